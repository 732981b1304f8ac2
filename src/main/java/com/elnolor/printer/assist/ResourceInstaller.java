/*
 * Walks one assets folder and writes each file byte for byte into the folder of the same name
 * under the external storage root, replacing files of the same name.
 */
package com.elnolor.printer.assist;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the printer resources of an assets folder (logos, fonts) to the same folder on external storage. */
public class ResourceInstaller {

    public void copyAssets(AssetManager assets, String folder) {
        try {
            String[] files = assets.list(folder);
            // An absent or empty folder returns before any directory is made.
            if (files == null || files.length == 0)
                return;
            File target = new File(Environment.getExternalStorageDirectory(), folder);
            // A failure here shows up when the output stream opens; that throws into the outer
            // catch and ends the loop for the files still left.
            target.mkdirs();
            for (String name : files) {
                try (InputStream in = assets.open(folder + "/" + name);
                     OutputStream out = new FileOutputStream(new File(target, name))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; )
                        out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so the caller cannot tell a partial copy from a full one.
            e.printStackTrace();
        }
    }
}
