/*
 * Carries one record of grouped customer figures that Gson parses from JSON. Each private String
 * field takes the value of the key named in its @SerializedName annotation, and every getter and
 * setter passes values through unchanged. The values come in parallel groups of six, suffixed one
 * to six: new customer sales, new customer counts, active customer counts and billed customer
 * counts. Company code, executive id, created date and record id sit alongside them. Nothing here
 * parses, totals or validates, so callers turn the strings into numbers themselves.
 */
package com.elnolor.model.artmas_data;

import com.google.gson.annotations.SerializedName;

/**
 * Suppresses unused-member warnings, since Gson assigns the fields reflectively and the compiler
 * sees no writes to them.
 */
@SuppressWarnings("unused")
public class Datum {

    /**
     * Declared apart from the other active customer counts further down. Gson matches by
     * annotation, not by position, so declaration order has no effect on parsing.
     */
    @SerializedName("active_customer_count_month_five")
    private String mActiveCustomerCountMonthFive;

    /**
     * These fields reuse the snake_case spelling of their JSON keys as Java names. Only the
     * annotation string controls the mapping, so renaming a field alone is harmless.
     */
    @SerializedName("new_cutomer_sale_one")
    private String new_cutomer_sale_one;
    @SerializedName("new_cutomer_sale_two")
    private String new_cutomer_sale_two;
    @SerializedName("new_cutomer_sale_three")
    private String new_cutomer_sale_three;
    @SerializedName("new_cutomer_sale_four")
    private String new_cutomer_sale_four;
    @SerializedName("new_cutomer_sale_five")
    private String new_cutomer_sale_five;
    @SerializedName("new_cutomer_sale_six")
    private String new_cutomer_sale_six;

    /**
     * Counts are stored as String like every other field, so a JSON number such as 12 arrives as
     * the text "12" and must be parsed before arithmetic. A missing key leaves null, which
     * Integer.parseInt rejects.
     */
    @SerializedName("new_cutomer_count_one")
    private String new_cutomer_count_one;
    @SerializedName("new_cutomer_count_two")
    private String new_cutomer_count_two;
    @SerializedName("new_cutomer_count_three")
    private String new_cutomer_count_three;
    @SerializedName("new_cutomer_count_four")
    private String new_cutomer_count_four;
    @SerializedName("new_cutomer_count_five")
    private String new_cutomer_count_five;
    @SerializedName("new_cutomer_count_six")
    private String new_cutomer_count_six;

    /**
     * Returns exactly what Gson stored, or null if the new_cutomer_sale_one key was absent. No
     * default or formatting is applied.
     */
    public String getNew_cutomer_sale_one() {
        return new_cutomer_sale_one;
    }

    /**
     * Setters overwrite without checks and are not needed for parsing, since Gson writes the field
     * directly.
     */
    public void setNew_cutomer_sale_one(String new_cutomer_sale_one) {
        this.new_cutomer_sale_one = new_cutomer_sale_one;
    }

    public String getNew_cutomer_sale_two() {
        return new_cutomer_sale_two;
    }

    public void setNew_cutomer_sale_two(String new_cutomer_sale_two) {
        this.new_cutomer_sale_two = new_cutomer_sale_two;
    }

    public String getNew_cutomer_sale_three() {
        return new_cutomer_sale_three;
    }

    public void setNew_cutomer_sale_three(String new_cutomer_sale_three) {
        this.new_cutomer_sale_three = new_cutomer_sale_three;
    }

    public String getNew_cutomer_sale_four() {
        return new_cutomer_sale_four;
    }

    public void setNew_cutomer_sale_four(String new_cutomer_sale_four) {
        this.new_cutomer_sale_four = new_cutomer_sale_four;
    }

    public String getNew_cutomer_sale_five() {
        return new_cutomer_sale_five;
    }

    public void setNew_cutomer_sale_five(String new_cutomer_sale_five) {
        this.new_cutomer_sale_five = new_cutomer_sale_five;
    }

    public String getNew_cutomer_sale_six() {
        return new_cutomer_sale_six;
    }

    public void setNew_cutomer_sale_six(String new_cutomer_sale_six) {
        this.new_cutomer_sale_six = new_cutomer_sale_six;
    }

    /**
     * The count getters mirror the sale getters suffix for suffix. Nothing in the class requires a
     * sale and the count with the same suffix to both be present.
     */
    public String getNew_cutomer_count_one() {
        return new_cutomer_count_one;
    }

    public void setNew_cutomer_count_one(String new_cutomer_count_one) {
        this.new_cutomer_count_one = new_cutomer_count_one;
    }

    public String getNew_cutomer_count_two() {
        return new_cutomer_count_two;
    }

    public void setNew_cutomer_count_two(String new_cutomer_count_two) {
        this.new_cutomer_count_two = new_cutomer_count_two;
    }

    public String getNew_cutomer_count_three() {
        return new_cutomer_count_three;
    }

    public void setNew_cutomer_count_three(String new_cutomer_count_three) {
        this.new_cutomer_count_three = new_cutomer_count_three;
    }

    public String getNew_cutomer_count_four() {
        return new_cutomer_count_four;
    }

    public void setNew_cutomer_count_four(String new_cutomer_count_four) {
        this.new_cutomer_count_four = new_cutomer_count_four;
    }

    public String getNew_cutomer_count_five() {
        return new_cutomer_count_five;
    }

    public void setNew_cutomer_count_five(String new_cutomer_count_five) {
        this.new_cutomer_count_five = new_cutomer_count_five;
    }

    public String getNew_cutomer_count_six() {
        return new_cutomer_count_six;
    }

    public void setNew_cutomer_count_six(String new_cutomer_count_six) {
        this.new_cutomer_count_six = new_cutomer_count_six;
    }

    /**
     * Gson fills this block the same way as the fields declared above the accessors; the split
     * placement does not affect mapping.
     */
    @SerializedName("active_customer_count_month_four")
    private String mActiveCustomerCountMonthFour;
    @SerializedName("active_customer_count_month_one")
    private String mActiveCustomerCountMonthOne;
    @SerializedName("active_customer_count_month_six")
    private String mActiveCustomerCountMonthSix;
    @SerializedName("active_customer_count_month_three")
    private String mActiveCustomerCountMonthThree;
    @SerializedName("active_customer_count_month_two")
    private String mActiveCustomerCountMonthTwo;
    /**
     * Company code and executive id stay text, so comparing them with other identifiers means
     * string equality unless the caller converts them.
     */
    @SerializedName("company_code")
    private String mCompanyCode;
    /**
     * Kept as the raw string from the server. No date parsing or time zone handling happens here.
     */
    @SerializedName("created_date")
    private String mCreatedDate;
    /**
     * Billed customer counts form another parallel group of six, and each may be null on its own
     * if the server omits that key.
     */
    @SerializedName("customer_billed_count_month_five")
    private String mCustomerBilledCountMonthFive;
    @SerializedName("customer_billed_count_month_four")
    private String mCustomerBilledCountMonthFour;
    @SerializedName("customer_billed_count_month_one")
    private String mCustomerBilledCountMonthOne;
    @SerializedName("customer_billed_count_month_six")
    private String mCustomerBilledCountMonthSix;
    @SerializedName("customer_billed_count_month_three")
    private String mCustomerBilledCountMonthThree;
    @SerializedName("customer_billed_count_month_two")
    private String mCustomerBilledCountMonthTwo;
    @SerializedName("executive_id")
    private String mExecutiveId;
    @SerializedName("id")
    private String mId;

    /**
     * Follows the same pass-through pattern as every other accessor in the class.
     */
    public String getActiveCustomerCountMonthFive() {
        return mActiveCustomerCountMonthFive;
    }

    public void setActiveCustomerCountMonthFive(String mActiveCustomerCountMonthFive) {
        this.mActiveCustomerCountMonthFive = mActiveCustomerCountMonthFive;
    }

    public String getActiveCustomerCountMonthFour() {
        return mActiveCustomerCountMonthFour;
    }

    public void setActiveCustomerCountMonthFour(String mActiveCustomerCountMonthFour) {
        this.mActiveCustomerCountMonthFour = mActiveCustomerCountMonthFour;
    }

    public String getActiveCustomerCountMonthOne() {
        return mActiveCustomerCountMonthOne;
    }

    public void setActiveCustomerCountMonthOne(String mActiveCustomerCountMonthOne) {
        this.mActiveCustomerCountMonthOne = mActiveCustomerCountMonthOne;
    }

    public String getActiveCustomerCountMonthSix() {
        return mActiveCustomerCountMonthSix;
    }

    public void setActiveCustomerCountMonthSix(String mActiveCustomerCountMonthSix) {
        this.mActiveCustomerCountMonthSix = mActiveCustomerCountMonthSix;
    }

    public String getActiveCustomerCountMonthThree() {
        return mActiveCustomerCountMonthThree;
    }

    public void setActiveCustomerCountMonthThree(String mActiveCustomerCountMonthThree) {
        this.mActiveCustomerCountMonthThree = mActiveCustomerCountMonthThree;
    }

    public String getActiveCustomerCountMonthTwo() {
        return mActiveCustomerCountMonthTwo;
    }

    public void setActiveCustomerCountMonthTwo(String mActiveCustomerCountMonthTwo) {
        this.mActiveCustomerCountMonthTwo = mActiveCustomerCountMonthTwo;
    }

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String mCompanyCode) {
        this.mCompanyCode = mCompanyCode;
    }

    /**
     * Returns the creation date string unparsed, or null if the created_date key was missing.
     */
    public String getCreatedDate() {
        return mCreatedDate;
    }

    public void setCreatedDate(String mCreatedDate) {
        this.mCreatedDate = mCreatedDate;
    }

    /**
     * Returns text like the other count getters, so a caller summing the six billed counts must
     * parse each one and decide how to treat nulls.
     */
    public String getCustomerBilledCountMonthFive() {
        return mCustomerBilledCountMonthFive;
    }

    public void setCustomerBilledCountMonthFive(String mCustomerBilledCountMonthFive) {
        this.mCustomerBilledCountMonthFive = mCustomerBilledCountMonthFive;
    }

    public String getCustomerBilledCountMonthFour() {
        return mCustomerBilledCountMonthFour;
    }

    public void setCustomerBilledCountMonthFour(String mCustomerBilledCountMonthFour) {
        this.mCustomerBilledCountMonthFour = mCustomerBilledCountMonthFour;
    }

    public String getCustomerBilledCountMonthOne() {
        return mCustomerBilledCountMonthOne;
    }

    public void setCustomerBilledCountMonthOne(String mCustomerBilledCountMonthOne) {
        this.mCustomerBilledCountMonthOne = mCustomerBilledCountMonthOne;
    }

    public String getCustomerBilledCountMonthSix() {
        return mCustomerBilledCountMonthSix;
    }

    public void setCustomerBilledCountMonthSix(String mCustomerBilledCountMonthSix) {
        this.mCustomerBilledCountMonthSix = mCustomerBilledCountMonthSix;
    }

    public String getCustomerBilledCountMonthThree() {
        return mCustomerBilledCountMonthThree;
    }

    public void setCustomerBilledCountMonthThree(String mCustomerBilledCountMonthThree) {
        this.mCustomerBilledCountMonthThree = mCustomerBilledCountMonthThree;
    }

    public String getCustomerBilledCountMonthTwo() {
        return mCustomerBilledCountMonthTwo;
    }

    public void setCustomerBilledCountMonthTwo(String mCustomerBilledCountMonthTwo) {
        this.mCustomerBilledCountMonthTwo = mCustomerBilledCountMonthTwo;
    }

    public String getExecutiveId() {
        return mExecutiveId;
    }

    public void setExecutiveId(String mExecutiveId) {
        this.mExecutiveId = mExecutiveId;
    }

    /**
     * Returns the record id as text, or null when the id key was absent. Nothing here guarantees
     * uniqueness across records.
     */
    public String getId() {
        return mId;
    }

    /**
     * Overwrites the id without validation. Gson skips null fields when serializing by default, so
     * a null id drops the id key from JSON built from this object.
     */
    public void setId(String mId) {
        this.mId = mId;
    }

}
