// Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision, not served by any registry):
// the image given to the recognizer (the stand-in recognizer reads nothing from it).
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

public class FirebaseVisionImage {
    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage();
    }
}
