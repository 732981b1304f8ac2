/*
 * Describes one country record decoded by Gson from JSON, binding country_name, id, status and the
 * two timestamps to fields through @SerializedName; the accessors only read or replace those
 * fields.
 */
package com.elnolor.model.country;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Datum {

    @SerializedName("country_name")
    private String mCountryName;
    /**
     * Timestamps stay as raw strings; no date format is parsed or enforced.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * An int, so a missing id key leaves it at 0, which callers cannot tell apart from a real id
     * of 0.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        mCreatedAt = createdAt;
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

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        mUpdatedAt = updatedAt;
    }


}
