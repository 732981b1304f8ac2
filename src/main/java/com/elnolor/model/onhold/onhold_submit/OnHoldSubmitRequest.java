/*
 * Top-level body of an on-hold submission: Gson writes the header fields under their snake_case
 * keys and the article list as a JSON array of Article objects under the single key "article".
 */
package com.elnolor.model.onhold.onhold_submit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnHoldSubmitRequest {

    /**
     * Set the list before serializing. An empty list gives "article": [], while a null list is
     * dropped from the JSON under default Gson settings.
     */
    @SerializedName("article")
    private List<Article> mArticle;
    @SerializedName("company_code")
    private String mCompanyCode;
    @SerializedName("country_id")
    private String mCountryId;
    @SerializedName("date")
    private String mDate;
    @SerializedName("executive_id")
    private String mExecutiveId;

    public List<Article> getArticle() {
        return mArticle;
    }

    public void setArticle(List<Article> mArticle) {
        this.mArticle = mArticle;
    }

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String mCompanyCode) {
        this.mCompanyCode = mCompanyCode;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getExecutiveId() {
        return mExecutiveId;
    }

    public void setExecutiveId(String mExecutiveId) {
        this.mExecutiveId = mExecutiveId;
    }

}
