/*
 * One brand record as Gson maps it from JSON: name, status and the created and updated timestamps
 * stay as raw strings, and only the id is numeric.
 */
package com.elnolor.model.our_brand;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("brand_name")
    private String mBrandName;
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * A primitive int, so a record lacking "id" reads as 0 rather than null, and a caller can't
     * tell a missing id from a real 0.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandName(String mBrandName) {
        this.mBrandName = mBrandName;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

}
