/*
 * Maps one element of profile product data JSON onto String fields through Gson, which assigns
 * each @SerializedName key to its m-prefixed field and leaves the field null when the key is
 * missing. Besides a few identity fields, the class holds five families of six slots each,
 * suffixed One to Six. Every value, counts and dates included, stays as text, so parsing and any
 * arithmetic across slots belong to callers. The accessors only read and write fields, and the
 * class overrides no toString, equals or hashCode.
 */
package com.elnolor.model.profile_product_data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Datum {

    /**
     * Within each family the fields are declared in alphabetical order of their JSON keys (Five,
     * Four, One, Six, Three, Two), so code that walks fields by reflection or in declaration order
     * will not meet the slots in numeric order.
     */
    @SerializedName("billed_new_product_five")
    private String mBilledNewProductFive;
    @SerializedName("billed_new_product_four")
    private String mBilledNewProductFour;
    @SerializedName("billed_new_product_one")
    private String mBilledNewProductOne;
    @SerializedName("billed_new_product_six")
    private String mBilledNewProductSix;
    @SerializedName("billed_new_product_three")
    private String mBilledNewProductThree;
    @SerializedName("billed_new_product_two")
    private String mBilledNewProductTwo;
    /**
     * Identity values are kept exactly as received, with no format or emptiness check, so a key
     * sent with an empty value ends up as an empty String while a missing key stays null.
     */
    @SerializedName("company_code")
    private String mCompanyCode;
    /**
     * Kept as raw text with no date parsing; getCreatedDate returns whatever format the server
     * sent.
     */
    @SerializedName("created_date")
    private String mCreatedDate;
    @SerializedName("executive_id")
    private String mExecutiveId;
    /**
     * Held as a String even if the server sends a number: Gson reads a JSON number into a String
     * field as its text, so an id of 42 reads back as "42".
     */
    @SerializedName("id")
    private String mId;
    /**
     * Stored as text; nothing in this class ties it to the One to Six slots, so any link between
     * them is left to callers.
     */
    @SerializedName("last_update_month")
    private String mLastUpdateMonth;
    /**
     * new_product_sale family of six slots. A caller summing them must parse each one and handle
     * null for any key the server left out, since Integer.parseInt(null) throws
     * NumberFormatException.
     */
    @SerializedName("new_product_sale_five")
    private String mNewProductSaleFive;
    @SerializedName("new_product_sale_four")
    private String mNewProductSaleFour;
    @SerializedName("new_product_sale_one")
    private String mNewProductSaleOne;
    @SerializedName("new_product_sale_six")
    private String mNewProductSaleSix;
    @SerializedName("new_product_sale_three")
    private String mNewProductSaleThree;
    @SerializedName("new_product_sale_two")
    private String mNewProductSaleTwo;
    /**
     * product_sell_count_month family; like the other families these hold text, so a value such as
     * "12" has to be parsed before it can be compared or added.
     */
    @SerializedName("product_sell_count_month_five")
    private String mProductSellCountMonthFive;
    @SerializedName("product_sell_count_month_four")
    private String mProductSellCountMonthFour;
    @SerializedName("product_sell_count_month_one")
    private String mProductSellCountMonthOne;
    @SerializedName("product_sell_count_month_six")
    private String mProductSellCountMonthSix;
    @SerializedName("product_sell_count_month_three")
    private String mProductSellCountMonthThree;
    @SerializedName("product_sell_count_month_two")
    private String mProductSellCountMonthTwo;
    /**
     * total_new_product family of six String slots, read and written independently of the
     * billed_new_product family with the same suffixes.
     */
    @SerializedName("total_new_product_five")
    private String mTotalNewProductFive;
    @SerializedName("total_new_product_four")
    private String mTotalNewProductFour;
    @SerializedName("total_new_product_one")
    private String mTotalNewProductOne;
    @SerializedName("total_new_product_six")
    private String mTotalNewProductSix;
    @SerializedName("total_new_product_three")
    private String mTotalNewProductThree;
    @SerializedName("total_new_product_two")
    private String mTotalNewProductTwo;
    /**
     * total_product_month family; nothing here checks that its slots agree with
     * product_sell_count_month or any other family.
     */
    @SerializedName("total_product_month_five")
    private String mTotalProductMonthFive;
    @SerializedName("total_product_month_four")
    private String mTotalProductMonthFour;
    @SerializedName("total_product_month_one")
    private String mTotalProductMonthOne;
    @SerializedName("total_product_month_six")
    private String mTotalProductMonthSix;
    @SerializedName("total_product_month_three")
    private String mTotalProductMonthThree;
    @SerializedName("total_product_month_two")
    private String mTotalProductMonthTwo;

    /**
     * Each getter returns the field as stored: null when its key was absent, with no default value
     * or trimming.
     */
    public String getBilledNewProductFive() {
        return mBilledNewProductFive;
    }

    /**
     * Setters overwrite the field without checks. Gson fills fields by reflection, so these run
     * only when code builds or edits a Datum itself.
     */
    public void setBilledNewProductFive(String billedNewProductFive) {
        mBilledNewProductFive = billedNewProductFive;
    }

    public String getBilledNewProductFour() {
        return mBilledNewProductFour;
    }

    public void setBilledNewProductFour(String billedNewProductFour) {
        mBilledNewProductFour = billedNewProductFour;
    }

    public String getBilledNewProductOne() {
        return mBilledNewProductOne;
    }

    public void setBilledNewProductOne(String billedNewProductOne) {
        mBilledNewProductOne = billedNewProductOne;
    }

    public String getBilledNewProductSix() {
        return mBilledNewProductSix;
    }

    public void setBilledNewProductSix(String billedNewProductSix) {
        mBilledNewProductSix = billedNewProductSix;
    }

    public String getBilledNewProductThree() {
        return mBilledNewProductThree;
    }

    public void setBilledNewProductThree(String billedNewProductThree) {
        mBilledNewProductThree = billedNewProductThree;
    }

    public String getBilledNewProductTwo() {
        return mBilledNewProductTwo;
    }

    public void setBilledNewProductTwo(String billedNewProductTwo) {
        mBilledNewProductTwo = billedNewProductTwo;
    }

    /**
     * Returns the company_code value unchanged; a null result means the key was missing from the
     * JSON or was never set.
     */
    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        mCompanyCode = companyCode;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }

    public String getExecutiveId() {
        return mExecutiveId;
    }

    public void setExecutiveId(String executiveId) {
        mExecutiveId = executiveId;
    }

    /**
     * Returns the JSON id as text; two records with equal ids are still unequal objects, because
     * equals is not overridden.
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * Returns last_update_month as raw text; any comparison with dates or slot suffixes needs
     * parsing by the caller.
     */
    public String getLastUpdateMonth() {
        return mLastUpdateMonth;
    }

    public void setLastUpdateMonth(String lastUpdateMonth) {
        mLastUpdateMonth = lastUpdateMonth;
    }

    public String getNewProductSaleFive() {
        return mNewProductSaleFive;
    }

    public void setNewProductSaleFive(String newProductSaleFive) {
        mNewProductSaleFive = newProductSaleFive;
    }

    public String getNewProductSaleFour() {
        return mNewProductSaleFour;
    }

    public void setNewProductSaleFour(String newProductSaleFour) {
        mNewProductSaleFour = newProductSaleFour;
    }

    public String getNewProductSaleOne() {
        return mNewProductSaleOne;
    }

    public void setNewProductSaleOne(String newProductSaleOne) {
        mNewProductSaleOne = newProductSaleOne;
    }

    public String getNewProductSaleSix() {
        return mNewProductSaleSix;
    }

    public void setNewProductSaleSix(String newProductSaleSix) {
        mNewProductSaleSix = newProductSaleSix;
    }

    public String getNewProductSaleThree() {
        return mNewProductSaleThree;
    }

    public void setNewProductSaleThree(String newProductSaleThree) {
        mNewProductSaleThree = newProductSaleThree;
    }

    public String getNewProductSaleTwo() {
        return mNewProductSaleTwo;
    }

    public void setNewProductSaleTwo(String newProductSaleTwo) {
        mNewProductSaleTwo = newProductSaleTwo;
    }

    /**
     * Slot getters in every family follow the same pattern, so reading all six values means
     * calling six named getters; no indexed or array accessor exists.
     */
    public String getProductSellCountMonthFive() {
        return mProductSellCountMonthFive;
    }

    public void setProductSellCountMonthFive(String productSellCountMonthFive) {
        mProductSellCountMonthFive = productSellCountMonthFive;
    }

    public String getProductSellCountMonthFour() {
        return mProductSellCountMonthFour;
    }

    public void setProductSellCountMonthFour(String productSellCountMonthFour) {
        mProductSellCountMonthFour = productSellCountMonthFour;
    }

    public String getProductSellCountMonthOne() {
        return mProductSellCountMonthOne;
    }

    public void setProductSellCountMonthOne(String productSellCountMonthOne) {
        mProductSellCountMonthOne = productSellCountMonthOne;
    }

    public String getProductSellCountMonthSix() {
        return mProductSellCountMonthSix;
    }

    public void setProductSellCountMonthSix(String productSellCountMonthSix) {
        mProductSellCountMonthSix = productSellCountMonthSix;
    }

    public String getProductSellCountMonthThree() {
        return mProductSellCountMonthThree;
    }

    public void setProductSellCountMonthThree(String productSellCountMonthThree) {
        mProductSellCountMonthThree = productSellCountMonthThree;
    }

    public String getProductSellCountMonthTwo() {
        return mProductSellCountMonthTwo;
    }

    public void setProductSellCountMonthTwo(String productSellCountMonthTwo) {
        mProductSellCountMonthTwo = productSellCountMonthTwo;
    }

    /**
     * Returns the text from total_new_product_five, or null if the key was absent, so callers
     * should guard before parsing it.
     */
    public String getTotalNewProductFive() {
        return mTotalNewProductFive;
    }

    public void setTotalNewProductFive(String totalNewProductFive) {
        mTotalNewProductFive = totalNewProductFive;
    }

    public String getTotalNewProductFour() {
        return mTotalNewProductFour;
    }

    public void setTotalNewProductFour(String totalNewProductFour) {
        mTotalNewProductFour = totalNewProductFour;
    }

    public String getTotalNewProductOne() {
        return mTotalNewProductOne;
    }

    public void setTotalNewProductOne(String totalNewProductOne) {
        mTotalNewProductOne = totalNewProductOne;
    }

    public String getTotalNewProductSix() {
        return mTotalNewProductSix;
    }

    public void setTotalNewProductSix(String totalNewProductSix) {
        mTotalNewProductSix = totalNewProductSix;
    }

    public String getTotalNewProductThree() {
        return mTotalNewProductThree;
    }

    public void setTotalNewProductThree(String totalNewProductThree) {
        mTotalNewProductThree = totalNewProductThree;
    }

    public String getTotalNewProductTwo() {
        return mTotalNewProductTwo;
    }

    public void setTotalNewProductTwo(String totalNewProductTwo) {
        mTotalNewProductTwo = totalNewProductTwo;
    }

    /**
     * The total_product_month getters return text that may be empty, null or non-numeric, and
     * parsing is left to the caller.
     */
    public String getTotalProductMonthFive() {
        return mTotalProductMonthFive;
    }

    public void setTotalProductMonthFive(String totalProductMonthFive) {
        mTotalProductMonthFive = totalProductMonthFive;
    }

    public String getTotalProductMonthFour() {
        return mTotalProductMonthFour;
    }

    public void setTotalProductMonthFour(String totalProductMonthFour) {
        mTotalProductMonthFour = totalProductMonthFour;
    }

    public String getTotalProductMonthOne() {
        return mTotalProductMonthOne;
    }

    public void setTotalProductMonthOne(String totalProductMonthOne) {
        mTotalProductMonthOne = totalProductMonthOne;
    }

    public String getTotalProductMonthSix() {
        return mTotalProductMonthSix;
    }

    public void setTotalProductMonthSix(String totalProductMonthSix) {
        mTotalProductMonthSix = totalProductMonthSix;
    }

    public String getTotalProductMonthThree() {
        return mTotalProductMonthThree;
    }

    public void setTotalProductMonthThree(String totalProductMonthThree) {
        mTotalProductMonthThree = totalProductMonthThree;
    }

    public String getTotalProductMonthTwo() {
        return mTotalProductMonthTwo;
    }

    /**
     * Last setter of the class; like the rest, it stores the reference it receives and passes a
     * null straight through to the next getter call.
     */
    public void setTotalProductMonthTwo(String totalProductMonthTwo) {
        mTotalProductMonthTwo = totalProductMonthTwo;
    }

}
