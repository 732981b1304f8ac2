package com.elnolor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, against the stand-in server: mvn -q test -Dtest=StartApp
 * Prints the texts of the first screen after the splash and writes it to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandIn {

    @Test
    public void startApp() throws Exception {
        Activity screen = start();
        System.out.println("Stand-in server " + server.baseUrl() + ", screen " + screen.getClass().getSimpleName() + ":");
        System.out.print(texts(screen));
        View root = screen.getWindow().getDecorView();
        // This needs the NATIVE graphics mode set on the class to get real pixels. The bitmap
        // takes the decor view's laid-out size, and createBitmap throws if that width or height is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }
}
