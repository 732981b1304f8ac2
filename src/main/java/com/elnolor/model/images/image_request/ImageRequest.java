/*
 * Request body for Gson: only the list passed to setArticleList goes out, under the key
 * "articleList".
 */
package com.elnolor.model.images.image_request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageRequest {

    @SerializedName("articleList")
    private List<String> mArticleList;

    public void setArticleList(List<String> articleList) {
        mArticleList = articleList;
    }

}
