/*
 * Gson-mapped reply with an int status code and "images_list" read as plain Strings, not objects.
 */
package com.elnolor.model.images;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageResponse {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("images_list")
    private List<String> mImagesList;

    public int getStatus() {
        return mStatus;
    }

    public List<String> getImagesList() {
        return mImagesList;
    }

}
