/*
 * Holds one user record that Gson builds from an element of the userData array in LoginResponse,
 * mapping each JSON key named in an @SerializedName annotation onto a field. Most values are
 * Strings, so numbers, flags and dates from the JSON arrive as text, and any test on them is a
 * string comparison. Three fields, last_login, profile_image and route_id, are typed Object, so
 * Gson picks their runtime type from the JSON token. Keys absent from the reply leave fields null,
 * and the accessors store and return values without checks.
 */
package com.elnolor.expense.models.login;

import com.google.gson.annotations.SerializedName;

public class UserDatum {

    @SerializedName("address")
    private String mAddress;
    @SerializedName("channel")
    private String mChannel;
    /**
     * The company_id here and the one in CompanyDetail come from separate parts of the reply;
     * these classes hold no link between them beyond the id text itself.
     */
    @SerializedName("company_id")
    private String mCompanyId;
    @SerializedName("country_id")
    private String mCountryId;
    @SerializedName("created_by")
    private String mCreatedBy;
    @SerializedName("created_date")
    private String mCreatedDate;
    @SerializedName("credit_note")
    private String mCreditNote;
    @SerializedName("division")
    private String mDivision;
    /**
     * driver_group_id also appears in CompanyDetail; the two are read independently and can
     * differ.
     */
    @SerializedName("driver_group_id")
    private String mDriverGroupId;
    @SerializedName("email_addr")
    private String mEmailAddr;
    @SerializedName("external_mc")
    private String mExternalMc;
    @SerializedName("external_mc_type")
    private String mExternalMcType;
    @SerializedName("first_name")
    private String mFirstName;
    @SerializedName("folder_name")
    private String mFolderName;
    @SerializedName("grv_order_type")
    private String mGrvOrderType;
    @SerializedName("grv_request")
    private String mGrvRequest;
    @SerializedName("id")
    private String mId;
    /**
     * is_active and is_super_admin are text, so a JSON true becomes "true" and a JSON 1 becomes
     * "1"; a check written for one form does not match the other.
     */
    @SerializedName("is_active")
    private String mIsActive;
    @SerializedName("is_super_admin")
    private String mIsSuperAdmin;
    /**
     * With Gson's default settings an Object field receives a String for a JSON string, a Double
     * for any number, a Boolean, a List for an array, a Map for an object, or null, so the type
     * has to be tested before a cast; a 5 in the JSON arrives as Double 5.0.
     */
    @SerializedName("last_login")
    private Object mLastLogin;
    @SerializedName("last_name")
    private String mLastName;
    @SerializedName("mob_no")
    private String mMobNo;
    @SerializedName("order_type_liq")
    private String mOrderTypeLiq;
    @SerializedName("order_type_normal")
    private String mOrderTypeNormal;
    @SerializedName("price_request")
    private String mPriceRequest;
    /**
     * profile_image is read the same way as last_login; a text value in the JSON comes back as a
     * String that has to be cast from Object.
     */
    @SerializedName("profile_image")
    private Object mProfileImage;
    /**
     * Unlike the other ids, route_id is Object, so a numeric route id such as 7 comes back as
     * Double 7.0, whose text is "7.0", not "7".
     */
    @SerializedName("route_id")
    private Object mRouteId;
    /**
     * target_count is text; counting against it needs Integer.parseInt or similar, which throws
     * NumberFormatException for null or non-numeric text.
     */
    @SerializedName("target_count")
    private String mTargetCount;
    @SerializedName("updated_by")
    private String mUpdatedBy;
    @SerializedName("updated_date")
    private String mUpdatedDate;
    @SerializedName("user_code")
    private String mUserCode;
    @SerializedName("user_group_id")
    private String mUserGroupId;
    /**
     * user_pwd is held and returned exactly as it came in the reply; the class does not change or
     * clear it.
     */
    @SerializedName("user_pwd")
    private String mUserPwd;
    /**
     * As in CompanyDetail, vat_amount is text; a missing key gives null rather than zero, so
     * arithmetic on it needs a null check and a parse.
     */
    @SerializedName("vat_amount")
    private String mVatAmount;
    @SerializedName("version_key")
    private String mVersionKey;
    /**
     * view_country_ids is stored as one String and this class does not split it into separate ids.
     */
    @SerializedName("view_country_ids")
    private String mViewCountryIds;
/**
 * three_digit is the only field without the m prefix, so its accessors are getThree_digit and
 * setThree_digit; CompanyDetail reads the same key, and the two values are stored separately.
 */
@SerializedName("three_digit")
private String three_digit;

    public String getThree_digit() {
        return three_digit;
    }

    public void setThree_digit(String three_digit) {
        this.three_digit = three_digit;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(String companyId) {
        mCompanyId = companyId;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public void setCountryId(String countryId) {
        mCountryId = countryId;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }

    public String getCreditNote() {
        return mCreditNote;
    }

    public void setCreditNote(String creditNote) {
        mCreditNote = creditNote;
    }

    public String getDivision() {
        return mDivision;
    }

    public void setDivision(String division) {
        mDivision = division;
    }

    public String getDriverGroupId() {
        return mDriverGroupId;
    }

    public void setDriverGroupId(String driverGroupId) {
        mDriverGroupId = driverGroupId;
    }

    public String getEmailAddr() {
        return mEmailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        mEmailAddr = emailAddr;
    }

    public String getExternalMc() {
        return mExternalMc;
    }

    public void setExternalMc(String externalMc) {
        mExternalMc = externalMc;
    }

    public String getExternalMcType() {
        return mExternalMcType;
    }

    public void setExternalMcType(String externalMcType) {
        mExternalMcType = externalMcType;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getFolderName() {
        return mFolderName;
    }

    public void setFolderName(String folderName) {
        mFolderName = folderName;
    }

    public String getGrvOrderType() {
        return mGrvOrderType;
    }

    public void setGrvOrderType(String grvOrderType) {
        mGrvOrderType = grvOrderType;
    }

    public String getGrvRequest() {
        return mGrvRequest;
    }

    public void setGrvRequest(String grvRequest) {
        mGrvRequest = grvRequest;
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

    public String getIsSuperAdmin() {
        return mIsSuperAdmin;
    }

    public void setIsSuperAdmin(String isSuperAdmin) {
        mIsSuperAdmin = isSuperAdmin;
    }

    public Object getLastLogin() {
        return mLastLogin;
    }

    public void setLastLogin(Object lastLogin) {
        mLastLogin = lastLogin;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getMobNo() {
        return mMobNo;
    }

    public void setMobNo(String mobNo) {
        mMobNo = mobNo;
    }

    public String getOrderTypeLiq() {
        return mOrderTypeLiq;
    }

    public void setOrderTypeLiq(String orderTypeLiq) {
        mOrderTypeLiq = orderTypeLiq;
    }

    public String getOrderTypeNormal() {
        return mOrderTypeNormal;
    }

    public void setOrderTypeNormal(String orderTypeNormal) {
        mOrderTypeNormal = orderTypeNormal;
    }

    public String getPriceRequest() {
        return mPriceRequest;
    }

    public void setPriceRequest(String priceRequest) {
        mPriceRequest = priceRequest;
    }

    public Object getProfileImage() {
        return mProfileImage;
    }

    public void setProfileImage(Object profileImage) {
        mProfileImage = profileImage;
    }

    public Object getRouteId() {
        return mRouteId;
    }

    public void setRouteId(Object routeId) {
        mRouteId = routeId;
    }

    public String getTargetCount() {
        return mTargetCount;
    }

    public void setTargetCount(String targetCount) {
        mTargetCount = targetCount;
    }

    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        mUpdatedBy = updatedBy;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        mUpdatedDate = updatedDate;
    }

    public String getUserCode() {
        return mUserCode;
    }

    public void setUserCode(String userCode) {
        mUserCode = userCode;
    }

    public String getUserGroupId() {
        return mUserGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        mUserGroupId = userGroupId;
    }

    public String getUserPwd() {
        return mUserPwd;
    }

    public void setUserPwd(String userPwd) {
        mUserPwd = userPwd;
    }

    public String getVatAmount() {
        return mVatAmount;
    }

    public void setVatAmount(String vatAmount) {
        mVatAmount = vatAmount;
    }

    public String getVersionKey() {
        return mVersionKey;
    }

    public void setVersionKey(String versionKey) {
        mVersionKey = versionKey;
    }

    public String getViewCountryIds() {
        return mViewCountryIds;
    }

    public void setViewCountryIds(String viewCountryIds) {
        mViewCountryIds = viewCountryIds;
    }

}
