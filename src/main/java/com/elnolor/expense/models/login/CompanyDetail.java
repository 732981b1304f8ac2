/*
 * Holds one company record that Gson builds from an element of the company_details array in
 * LoginResponse, each value a String under the key in its @SerializedName annotation. The m prefix
 * is only on the fields; the accessors drop it, and neither name affects the JSON key. Fields left
 * out of the JSON stay null, and every accessor reads or writes its field directly with no check
 * or conversion.
 */
package com.elnolor.expense.models.login;

import com.google.gson.annotations.SerializedName;

public class CompanyDetail {

    @SerializedName("company_address")
    private String mCompanyAddress;
    /**
     * company_details is also the key of the whole list in LoginResponse; here the same key holds
     * a single String inside one company element.
     */
    @SerializedName("company_details")
    private String mCompanyDetails;
    @SerializedName("company_email")
    private String mCompanyEmail;
    @SerializedName("company_fax")
    private String mCompanyFax;
    /**
     * mCompanyId and mId come from two distinct keys, company_id and id, and nothing here keeps
     * them equal.
     */
    @SerializedName("company_id")
    private String mCompanyId;
    @SerializedName("company_name")
    private String mCompanyName;
    @SerializedName("company_phone")
    private String mCompanyPhone;
    @SerializedName("country_id")
    private String mCountryId;
    @SerializedName("driver_group_id")
    private String mDriverGroupId;
    @SerializedName("id")
    private String mId;
    /**
     * is_active is kept as text, so a test on it is a string comparison; a JSON true arrives as
     * "true" and a JSON 1 as "1".
     */
    @SerializedName("is_active")
    private String mIsActive;
    @SerializedName("last_updated_date")
    private String mLastUpdatedDate;
    /**
     * parent_company also appears at the top level of LoginResponse; the two are stored separately
     * and nothing here links them.
     */
    @SerializedName("parent_company")
    private String mParentCompany;
    @SerializedName("sale_org")
    private String mSaleOrg;
    @SerializedName("site")
    private String mSite;
    @SerializedName("three_digit")
    private String mThreeDigit;
    /**
     * vat_amount is text, so any figure worked out from it needs parsing first, and a missing key
     * gives null, not zero.
     */
    @SerializedName("vat_amount")
    private String mVatAmount;

    public String getCompanyAddress() {
        return mCompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        mCompanyAddress = companyAddress;
    }

    public String getCompanyDetails() {
        return mCompanyDetails;
    }

    public void setCompanyDetails(String companyDetails) {
        mCompanyDetails = companyDetails;
    }

    public String getCompanyEmail() {
        return mCompanyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        mCompanyEmail = companyEmail;
    }

    public String getCompanyFax() {
        return mCompanyFax;
    }

    public void setCompanyFax(String companyFax) {
        mCompanyFax = companyFax;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String companyId) {
        mCompanyId = companyId;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    public String getCompanyPhone() {
        return mCompanyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        mCompanyPhone = companyPhone;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String countryId) {
        mCountryId = countryId;
    }

    public String getDriverGroupId() {
        return mDriverGroupId;
    }

    public void setDriverGroupId(String driverGroupId) {
        mDriverGroupId = driverGroupId;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public void setIsActive(String isActive) {
        mIsActive = isActive;
    }

    public String getLastUpdatedDate() {
        return mLastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        mLastUpdatedDate = lastUpdatedDate;
    }

    public String getParentCompany() {
        return mParentCompany;
    }

    public void setParentCompany(String parentCompany) {
        mParentCompany = parentCompany;
    }

    public String getSaleOrg() {
        return mSaleOrg;
    }

    public void setSaleOrg(String saleOrg) {
        mSaleOrg = saleOrg;
    }

    public String getSite() {
        return mSite;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public String getThreeDigit() {
        return mThreeDigit;
    }

    public void setThreeDigit(String threeDigit) {
        mThreeDigit = threeDigit;
    }

    public String getVatAmount() {
        return mVatAmount;
    }

    public void setVatAmount(String vatAmount) {
        mVatAmount = vatAmount;
    }

}
