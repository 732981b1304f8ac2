/*
 * Holds one article search record that Gson parses from JSON. Each private String field takes the
 * value of the key named in its @SerializedName annotation, and plain getter and setter pairs pass
 * values in and out with no checks or conversion.
 */
package com.elnolor.model.article_search;

import com.google.gson.annotations.SerializedName;

/**
 * Silences unused-member warnings, because Gson writes these fields by reflection rather than
 * through calls the compiler can see.
 */
@SuppressWarnings("unused")
public class Datum {

    /**
     * Each annotation value must match the JSON key exactly. Renaming the Java field is harmless,
     * but changing the string breaks the mapping and leaves the field null.
     */
    @SerializedName("article")
    private String mArticle;
    @SerializedName("article_descriptions")
    private String mArticleDescriptions;
    @SerializedName("barcode")
    private String mBarcode;
    @SerializedName("batch")
    private String mBatch;
    @SerializedName("category")
    private String mCategory;
    /**
     * Identifiers are kept as String, so a JSON number is stored as its text and callers must
     * parse it before any numeric comparison.
     */
    @SerializedName("category_id")
    private String mCategoryId;
    @SerializedName("company_id")
    private String mCompanyId;
    @SerializedName("external_mc")
    private String mExternalMc;
    @SerializedName("external_mc_id")
    private String mExternalMcId;
    @SerializedName("id")
    private String mId;
    /**
     * Stored as the raw text the server sent. No boolean conversion happens here, so callers
     * compare the string themselves.
     */
    @SerializedName("is_active")
    private String mIsActive;
    @SerializedName("sub_category")
    private String mSubCategory;
    @SerializedName("sub_category_id")
    private String mSubCategoryId;

    /**
     * Returns null when the response had no article key, because Gson leaves unmatched fields at
     * their default.
     */
    public String getArticle() {
        return mArticle;
    }

    /**
     * Setters overwrite without validation. By default Gson omits null fields when serializing, so
     * a null here drops the key.
     */
    public void setArticle(String mArticle) {
        this.mArticle = mArticle;
    }

    public String getArticleDescriptions() {
        return mArticleDescriptions;
    }

    public void setArticleDescriptions(String mArticleDescriptions) {
        this.mArticleDescriptions = mArticleDescriptions;
    }

    public String getBarcode() {
        return mBarcode;
    }

    public void setBarcode(String mBarcode) {
        this.mBarcode = mBarcode;
    }

    public String getBatch() {
        return mBatch;
    }

    public void setBatch(String mBatch) {
        this.mBatch = mBatch;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public String getExternalMc() {
        return mExternalMc;
    }

    public void setExternalMc(String mExternalMc) {
        this.mExternalMc = mExternalMc;
    }

    public String getExternalMcId() {
        return mExternalMcId;
    }

    public void setExternalMcId(String mExternalMcId) {
        this.mExternalMcId = mExternalMcId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public void setIsActive(String mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getSubCategory() {
        return mSubCategory;
    }

    public void setSubCategory(String mSubCategory) {
        this.mSubCategory = mSubCategory;
    }

    public String getSubCategoryId() {
        return mSubCategoryId;
    }

    public void setSubCategoryId(String mSubCategoryId) {
        this.mSubCategoryId = mSubCategoryId;
    }

}
