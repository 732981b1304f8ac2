/*
 * Holds one user record from the login reply's userData list, with Gson mapping each snake_case
 * key to a field through SerializedName. Most values are strings, even ids, dates, flags and
 * counts. e_receipt is the only int, while last_login, profile_image and route_id are typed
 * Object. Gson fills the fields by reflection, so the accessors serve only the rest of the app,
 * and a missing key leaves a reference field null.
 */
package com.elnolor.model.login;

import com.google.gson.annotations.SerializedName;

public class UserDatum {

/**
 * A primitive int, so a missing or null e_receipt leaves it at 0. A string Gson cannot read as an
 * integer makes the whole parse fail with a JsonSyntaxException.
 */
@SerializedName("e_receipt")
private int eReceipt;
@SerializedName("address")
private String mAddress;
@SerializedName("app")
private String mApp;
@SerializedName("channel")
private String mChannel;
@SerializedName("company_id")
private String mCompanyId;
@SerializedName("country_id")
private String mCountryId;
@SerializedName("created_by")
private String mCreatedBy;
@SerializedName("created_date")
private String mCreatedDate;
/**
 * Here credit_note is a single string. SenderData uses the same key for a list of CreditNote
 * objects, so the two share a name but not a shape.
 */
@SerializedName("credit_note")
private String mCreditNote;
@SerializedName("division")
private String mDivision;
@SerializedName("driver_group_id")
private String mDriverGroupId;
@SerializedName("email_addr")
private String mEmailAddr;
@SerializedName("expense_company")
private String mExpenseCompany;
@SerializedName("external_mc")
private String mExternalMc;
@SerializedName("external_mc_type")
private String mExternalMcType;
@SerializedName("first_name")
private String mFirstName;
@SerializedName("folder_name")
private String mFolderName;
/**
 * Both grv values here are plain strings, separate from SenderData's list of GRV objects under the
 * key grv.
 */
@SerializedName("grv_order_type")
private String mGrvOrderType;
@SerializedName("grv_request")
private String mGrvRequest;
/**
 * id and user_code are separate keys. Neither is derived from the other in this class.
 */
@SerializedName("id")
private String mId;
@SerializedName("is_active")
private String mIsActive;
@SerializedName("is_super_admin")
private String mIsSuperAdmin;
/**
 * Typed Object so that any JSON value fits. Gson supplies a String, a Double for any number, a map
 * for an object, a list for an array, or null. Callers must check the runtime type before casting.
 */
@SerializedName("last_login")
private Object mLastLogin;
@SerializedName("last_name")
private String mLastName;
@SerializedName("mob_no")
private String mMobNo;
/**
 * Both order types are kept as raw strings with no set of allowed values enforced here.
 */
@SerializedName("order_type_liq")
private String mOrderTypeLiq;
@SerializedName("order_type_normal")
private String mOrderTypeNormal;
@SerializedName("price_reduction")
private String mPriceReduction;
@SerializedName("price_request")
private String mPriceRequest;
@SerializedName("price_request_shop_branch")
private String mPriceRequestShopBranch;
/**
 * Typed Object like last_login, so its runtime type depends on what the JSON held under
 * profile_image.
 */
@SerializedName("profile_image")
private Object mProfileImage;
/**
 * Typed Object, so a numeric route_id arrives as a Double, such as 7.0 for 7, rather than as an
 * int or a String.
 */
@SerializedName("route_id")
private Object mRouteId;
/**
 * target_count is text. A count such as "12" must be parsed before any arithmetic, and a
 * non-numeric value fails at that point, not while the JSON is read.
 */
@SerializedName("target_count")
private String mTargetCount;
@SerializedName("three_digit")
private String mThreeDigit;
@SerializedName("updated_by")
private String mUpdatedBy;
/**
 * Both the created and updated dates stay unparsed strings, and no format is assumed.
 */
@SerializedName("updated_date")
private String mUpdatedDate;
@SerializedName("user_code")
private String mUserCode;
@SerializedName("user_group_id")
private String mUserGroupId;
@SerializedName("user_pwd")
private String mUserPwd;
@SerializedName("vat_amount")
private String mVatAmount;
@SerializedName("version_key")
private String mVersionKey;
/**
 * This is one string even though the key speaks of several ids. This class never splits it into
 * parts.
 */
@SerializedName("view_country_ids")
private String mViewCountryIds;

/**
 * The accessors follow the field name exactly, giving geteReceipt and seteReceipt rather than
 * getEReceipt.
 */
public int geteReceipt() {
return eReceipt;
}

public void seteReceipt(int eReceipt) {
this.eReceipt = eReceipt;
}

public String getAddress() {
return mAddress;
}

public void setAddress(String mAddress) {
this.mAddress = mAddress;
}

public String getApp() {
return mApp;
}

public void setApp(String mApp) {
this.mApp = mApp;
}

public String getChannel() {
return mChannel;
}

public void setChannel(String mChannel) {
this.mChannel = mChannel;
}

public String getCompanyId() {
return mCompanyId;
}

public void setCompanyId(String mCompanyId) {
this.mCompanyId = mCompanyId;
}

public String getCountryId() {
return mCountryId;
}

public void setCountryId(String mCountryId) {
this.mCountryId = mCountryId;
}

public String getCreatedBy() {
return mCreatedBy;
}

public void setCreatedBy(String mCreatedBy) {
this.mCreatedBy = mCreatedBy;
}

public String getCreatedDate() {
return mCreatedDate;
}

public void setCreatedDate(String mCreatedDate) {
this.mCreatedDate = mCreatedDate;
}

public String getCreditNote() {
return mCreditNote;
}

public void setCreditNote(String mCreditNote) {
this.mCreditNote = mCreditNote;
}

public String getDivision() {
return mDivision;
}

public void setDivision(String mDivision) {
this.mDivision = mDivision;
}

public String getDriverGroupId() {
return mDriverGroupId;
}

public void setDriverGroupId(String mDriverGroupId) {
this.mDriverGroupId = mDriverGroupId;
}

public String getEmailAddr() {
return mEmailAddr;
}

public void setEmailAddr(String mEmailAddr) {
this.mEmailAddr = mEmailAddr;
}

public String getExpenseCompany() {
return mExpenseCompany;
}

public void setExpenseCompany(String mExpenseCompany) {
this.mExpenseCompany = mExpenseCompany;
}

public String getExternalMc() {
return mExternalMc;
}

public void setExternalMc(String mExternalMc) {
this.mExternalMc = mExternalMc;
}

public String getExternalMcType() {
return mExternalMcType;
}

public void setExternalMcType(String mExternalMcType) {
this.mExternalMcType = mExternalMcType;
}

public String getFirstName() {
return mFirstName;
}

public void setFirstName(String mFirstName) {
this.mFirstName = mFirstName;
}

public String getFolderName() {
return mFolderName;
}

public void setFolderName(String mFolderName) {
this.mFolderName = mFolderName;
}

public String getGrvOrderType() {
return mGrvOrderType;
}

public void setGrvOrderType(String mGrvOrderType) {
this.mGrvOrderType = mGrvOrderType;
}

public String getGrvRequest() {
return mGrvRequest;
}

public void setGrvRequest(String mGrvRequest) {
this.mGrvRequest = mGrvRequest;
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

public String getIsSuperAdmin() {
return mIsSuperAdmin;
}

public void setIsSuperAdmin(String mIsSuperAdmin) {
this.mIsSuperAdmin = mIsSuperAdmin;
}

/**
 * Returns the raw Object Gson built, whose runtime type depends on the JSON value.
 */
public Object getLastLogin() {
return mLastLogin;
}

public void setLastLogin(Object mLastLogin) {
this.mLastLogin = mLastLogin;
}

public String getLastName() {
return mLastName;
}

public void setLastName(String mLastName) {
this.mLastName = mLastName;
}

public String getMobNo() {
return mMobNo;
}

public void setMobNo(String mMobNo) {
this.mMobNo = mMobNo;
}

public String getOrderTypeLiq() {
return mOrderTypeLiq;
}

public void setOrderTypeLiq(String mOrderTypeLiq) {
this.mOrderTypeLiq = mOrderTypeLiq;
}

public String getOrderTypeNormal() {
return mOrderTypeNormal;
}

public void setOrderTypeNormal(String mOrderTypeNormal) {
this.mOrderTypeNormal = mOrderTypeNormal;
}

public String getPriceReduction() {
return mPriceReduction;
}

public void setPriceReduction(String mPriceReduction) {
this.mPriceReduction = mPriceReduction;
}

public String getPriceRequest() {
return mPriceRequest;
}

public void setPriceRequest(String mPriceRequest) {
this.mPriceRequest = mPriceRequest;
}

public String getPriceRequestShopBranch() {
return mPriceRequestShopBranch;
}

public void setPriceRequestShopBranch(String mPriceRequestShopBranch) {
this.mPriceRequestShopBranch = mPriceRequestShopBranch;
}

public Object getProfileImage() {
return mProfileImage;
}

public void setProfileImage(Object mProfileImage) {
this.mProfileImage = mProfileImage;
}

/**
 * The value comes back as Gson built it, so a number arrives as a Double, not an int.
 */
public Object getRouteId() {
return mRouteId;
}

public void setRouteId(Object mRouteId) {
this.mRouteId = mRouteId;
}

public String getTargetCount() {
return mTargetCount;
}

public void setTargetCount(String mTargetCount) {
this.mTargetCount = mTargetCount;
}

public String getThreeDigit() {
return mThreeDigit;
}

public void setThreeDigit(String mThreeDigit) {
this.mThreeDigit = mThreeDigit;
}

public String getUpdatedBy() {
return mUpdatedBy;
}

public void setUpdatedBy(String mUpdatedBy) {
this.mUpdatedBy = mUpdatedBy;
}

public String getUpdatedDate() {
return mUpdatedDate;
}

public void setUpdatedDate(String mUpdatedDate) {
this.mUpdatedDate = mUpdatedDate;
}

public String getUserCode() {
return mUserCode;
}

public void setUserCode(String mUserCode) {
this.mUserCode = mUserCode;
}

public String getUserGroupId() {
return mUserGroupId;
}

public void setUserGroupId(String mUserGroupId) {
this.mUserGroupId = mUserGroupId;
}

public String getUserPwd() {
return mUserPwd;
}

public void setUserPwd(String mUserPwd) {
this.mUserPwd = mUserPwd;
}

public String getVatAmount() {
return mVatAmount;
}

public void setVatAmount(String mVatAmount) {
this.mVatAmount = mVatAmount;
}

public String getVersionKey() {
return mVersionKey;
}

public void setVersionKey(String mVersionKey) {
this.mVersionKey = mVersionKey;
}

/**
 * Returns the whole id string exactly as received, with no splitting or trimming.
 */
public String getViewCountryIds() {
return mViewCountryIds;
}

public void setViewCountryIds(String mViewCountryIds) {
this.mViewCountryIds = mViewCountryIds;
}

}
