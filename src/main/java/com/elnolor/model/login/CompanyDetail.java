/*
 * Holds one company record that Gson builds from JSON, using each field's SerializedName key. Gson
 * writes the private fields directly by reflection, so the getters and setters serve the rest of
 * the app and play no part in the JSON mapping. Almost every value is kept as a String, including
 * ids, flags, dates and amounts, so callers convert the text wherever they need a number or a
 * boolean. The only int is receipt_auto. LoginResponse holds these records as a list under its
 * company_details key.
 */
package com.elnolor.model.login;

import com.google.gson.annotations.SerializedName;

public class CompanyDetail {

    /**
     * Each annotation string must match the JSON key exactly. The Java field name can change
     * freely, but a wrong key string leaves its field null with no error.
     */
    @SerializedName("company_address")
    private String mCompanyAddress;
    @SerializedName("company_details")
    private String mCompanyDetails;
    @SerializedName("company_email")
    private String mCompanyEmail;
    @SerializedName("company_fax")
    private String mCompanyFax;
    /**
     * company_id and id are separate keys with separate fields, and neither value is derived from
     * the other in this class.
     */
    @SerializedName("company_id")
    private String mCompanyId;
    /**
     * This field has no m prefix, unlike its neighbours, so its accessors are getTrnNo and
     * setTrnNo. The JSON key is just trn.
     */
    @SerializedName("trn")
    private String trnNo;
    @SerializedName("company_name")
    private String mCompanyName;
    @SerializedName("company_phone")
    private String mCompanyPhone;
    @SerializedName("country_id")
    private String mCountryId;
    @SerializedName("country_name")
    private String mCountryName;
    @SerializedName("driver_group_id")
    private String mDriverGroupId;
    @SerializedName("fraction_no")
    private String mFractionNo;
    @SerializedName("id")
    private String mId;
    /**
     * Stored exactly as received. Nothing checks that it is a well-formed URL or how it ends
     * before anyone joins paths onto it.
     */
    @SerializedName("image_product_base_url")
    private String mImageProductBaseUrl;
    /**
     * Held as a String rather than a Boolean, so the flag is whatever text the JSON carried. A
     * JSON number under this key is read in as its digits.
     */
    @SerializedName("is_active")
    private String mIsActive;
    /**
     * The date stays an unparsed string, and no format is assumed or checked here.
     */
    @SerializedName("last_updated_date")
    private String mLastUpdatedDate;
    @SerializedName("liquidation_uae_sale_type")
    private String mLiquidationUaeSaleType;
    @SerializedName("location")
    private String mLocation;
    @SerializedName("logo")
    private String mLogo;
    @SerializedName("normal_uae_sale_type")
    private String mNormalUaeSaleType;
    @SerializedName("oman_multiple_stock")
    private String mOmanMultipleStock;
    @SerializedName("parent_company")
    private String mParentCompany;
    @SerializedName("price_permission")
    private String mPricePermission;
    /**
     * This is the one primitive field. When receipt_auto is missing or null, Gson leaves it at 0,
     * so an absent key and a real 0 look the same.
     */
    @SerializedName("receipt_auto")
    private int mReceiptAuto;
    @SerializedName("sale_org")
    private String mSaleOrg;
    @SerializedName("site")
    private String mSite;
    @SerializedName("three_digit")
    private String mThreeDigit;
    /**
     * The VAT amount is text. A value such as "5" must be parsed by the caller before it is used
     * in any arithmetic.
     */
    @SerializedName("vat_amount")
    private String mVatAmount;
    @SerializedName("wigconnect_sale")
    private String mWigconnectSale;
    @SerializedName("younglife_identification")
    private String mYounglifeIdentification;

    /**
     * The accessors read and write the fields directly, with no validation, trimming or
     * defaulting. A key that was absent from the JSON comes back as null.
     */
    public String getTrnNo() {
        return trnNo;
    }

    public void setTrnNo(String trnNo) {
        this.trnNo = trnNo;
    }

    public String getCompanyAddress() {
        return mCompanyAddress;
    }

    public void setCompanyAddress(String mCompanyAddress) {
        this.mCompanyAddress = mCompanyAddress;
    }

    public String getCompanyDetails() {
        return mCompanyDetails;
    }

    public void setCompanyDetails(String mCompanyDetails) {
        this.mCompanyDetails = mCompanyDetails;
    }

    public String getCompanyEmail() {
        return mCompanyEmail;
    }

    public void setCompanyEmail(String mCompanyEmail) {
        this.mCompanyEmail = mCompanyEmail;
    }

    public String getCompanyFax() {
        return mCompanyFax;
    }

    public void setCompanyFax(String mCompanyFax) {
        this.mCompanyFax = mCompanyFax;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getCompanyPhone() {
        return mCompanyPhone;
    }

    public void setCompanyPhone(String mCompanyPhone) {
        this.mCompanyPhone = mCompanyPhone;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String mCountryId) {
        this.mCountryId = mCountryId;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public void setCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public String getDriverGroupId() {
        return mDriverGroupId;
    }

    public void setDriverGroupId(String mDriverGroupId) {
        this.mDriverGroupId = mDriverGroupId;
    }

    public String getFractionNo() {
        return mFractionNo;
    }

    public void setFractionNo(String mFractionNo) {
        this.mFractionNo = mFractionNo;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getImageProductBaseUrl() {
        return mImageProductBaseUrl;
    }

    public void setImageProductBaseUrl(String mImageProductBaseUrl) {
        this.mImageProductBaseUrl = mImageProductBaseUrl;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public void setIsActive(String mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getLastUpdatedDate() {
        return mLastUpdatedDate;
    }

    public void setLastUpdatedDate(String mLastUpdatedDate) {
        this.mLastUpdatedDate = mLastUpdatedDate;
    }

    public String getLiquidationUaeSaleType() {
        return mLiquidationUaeSaleType;
    }

    public void setLiquidationUaeSaleType(String mLiquidationUaeSaleType) {
        this.mLiquidationUaeSaleType = mLiquidationUaeSaleType;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getNormalUaeSaleType() {
        return mNormalUaeSaleType;
    }

    public void setNormalUaeSaleType(String mNormalUaeSaleType) {
        this.mNormalUaeSaleType = mNormalUaeSaleType;
    }

    public String getOmanMultipleStock() {
        return mOmanMultipleStock;
    }

    public void setOmanMultipleStock(String mOmanMultipleStock) {
        this.mOmanMultipleStock = mOmanMultipleStock;
    }

    public String getParentCompany() {
        return mParentCompany;
    }

    public void setParentCompany(String mParentCompany) {
        this.mParentCompany = mParentCompany;
    }

    public String getPricePermission() {
        return mPricePermission;
    }

    public void setPricePermission(String mPricePermission) {
        this.mPricePermission = mPricePermission;
    }

    /**
     * Returns the primitive value, so a reply without receipt_auto reads as 0 here, never null.
     */
    public int getReceiptAuto() {
        return mReceiptAuto;
    }

    public void setReceiptAuto(int mReceiptAuto) {
        this.mReceiptAuto = mReceiptAuto;
    }

    public String getSaleOrg() {
        return mSaleOrg;
    }

    public void setSaleOrg(String mSaleOrg) {
        this.mSaleOrg = mSaleOrg;
    }

    public String getSite() {
        return mSite;
    }

    public void setSite(String mSite) {
        this.mSite = mSite;
    }

    public String getThreeDigit() {
        return mThreeDigit;
    }

    public void setThreeDigit(String mThreeDigit) {
        this.mThreeDigit = mThreeDigit;
    }

    public String getVatAmount() {
        return mVatAmount;
    }

    public void setVatAmount(String mVatAmount) {
        this.mVatAmount = mVatAmount;
    }

    public String getWigconnectSale() {
        return mWigconnectSale;
    }

    public void setWigconnectSale(String mWigconnectSale) {
        this.mWigconnectSale = mWigconnectSale;
    }

    public String getYounglifeIdentification() {
        return mYounglifeIdentification;
    }

    public void setYounglifeIdentification(String mYounglifeIdentification) {
        this.mYounglifeIdentification = mYounglifeIdentification;
    }

}
