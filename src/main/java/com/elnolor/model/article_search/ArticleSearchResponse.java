/*
 * Gson-mapped article search reply; its status is an int code, 0 when the key is absent, beside a
 * Datum list.
 */
package com.elnolor.model.article_search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleSearchResponse {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("data")
    private List<Datum> mData;

    public int getStatus() {
        return mStatus;
    }

    public List<Datum> getData() {
        return mData;
    }

}
