/*
 * Maps one competitor brand row from JSON, pairing a competitor's brand name with an
 * our_brand_name entry and a numeric id, using @SerializedName to bind snake_case keys.
 */
package com.elnolor.model.competitor_brand;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Datum {

    @SerializedName("competitor_brand_name")
    private String mCompetitorBrandName;
    /**
     * Held as an int, so a JSON object without competitor_id leaves it at 0 rather than null.
     */
    @SerializedName("competitor_id")
    private int mCompetitorId;
    @SerializedName("our_brand_name")
    private String mOurBrandName;

    public String getCompetitorBrandName() {
        return mCompetitorBrandName;
    }

    public void setCompetitorBrandName(String competitorBrandName) {
        mCompetitorBrandName = competitorBrandName;
    }

    public int getCompetitorId() {
        return mCompetitorId;
    }

    public void setCompetitorId(int competitorId) {
        mCompetitorId = competitorId;
    }

    public String getOurBrandName() {
        return mOurBrandName;
    }

    public void setOurBrandName(String ourBrandName) {
        mOurBrandName = ourBrandName;
    }

}
