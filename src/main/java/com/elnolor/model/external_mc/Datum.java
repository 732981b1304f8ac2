/*
 * One named row of achieved against target, all four values as Strings; the percentage comes from
 * the server, not computed here. The SerializedName texts, spelling included, must match the JSON
 * keys.
 */
package com.elnolor.model.external_mc;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("name")
    private String mName;
    @SerializedName("achived")
    private String mAchived;
    @SerializedName("target")
    private String mTarget;
    @SerializedName("achived_percentage")
    private String mAchivedPercentage;

    public String getName() {
        return mName;
    }

    public String getAchived() {
        return mAchived;
    }

    public String getTarget() {
        return mTarget;
    }

    public String getAchivedPercentage() {
        return mAchivedPercentage;
    }

}
