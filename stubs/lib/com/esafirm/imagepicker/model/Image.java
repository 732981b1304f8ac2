// Stand-in for esafirm Android Image Picker (com.esafirm.android-image-picker:imagepicker 1.13.1, not served by any registry):
// one picked image, by its file path.
package com.esafirm.imagepicker.model;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
