// Stand-in for Firebase ML Vision (com.google.firebase:firebase-ml-vision, not served by any registry):
// the recognized text.
package com.google.firebase.ml.vision.text;

public class FirebaseVisionText {
    private final String text;

    public FirebaseVisionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
