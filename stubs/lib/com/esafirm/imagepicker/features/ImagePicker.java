// Stand-in for esafirm Android Image Picker (com.esafirm.android-image-picker:imagepicker 1.13.1, not served by any registry):
// start() opens the system picker (ACTION_GET_CONTENT, images) for a result; getImages reads the picked files from it.
// The toolbar, camera, folder and limit options belong to the library's own screen and have no effect on the system picker.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static final int RC_IMAGE_PICKER = 553;

    private final Activity activity;
    private final Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker toolbarFolderTitle(String folderTitle) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String imageTitle) {
        intent.putExtra(Intent.EXTRA_TITLE, imageTitle);
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        if (includeVideo) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        return this;
    }

    public ImagePicker multi() {
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return this;
    }

    public ImagePicker limit(int count) {
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public void start() {
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                images.add(new Image(clipData.getItemAt(i).getUri().getPath()));
            }
        } else if (data.getData() != null) {
            images.add(new Image(data.getData().getPath()));
        }
        return images;
    }
}
