/*
 * Wraps one page of customer orders returned as JSON. Gson fills the list of order rows from data,
 * and fills the paging numbers, status flag, message and day total from their own keys, while the
 * accessors only read or replace them.
 */
package com.elnolor.model.my_order.my_order_customer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyOrderCustomerResponse {

    /**
     * Page numbers are boxed Long, so an absent or null key leaves them null rather than 0.
     */
    @SerializedName("current_page")
    private Long mCurrentPage;
    /**
     * Null when the data key is missing; the getter and setter pass the same list reference, so
     * changes made through it affect this object.
     */
    @SerializedName("data")
    private List<Datum> mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("next_page")
    private Long mNextPage;
    @SerializedName("previous_page")
    private Long mPreviousPage;
    @SerializedName("status")
    private Boolean mStatus;
    /**
     * A primitive int, so an absent key leaves 0 instead of null.
     */
    @SerializedName("total_page")
    private int mTotalPage;
    @SerializedName("todays_total_order")
    private String todays_total_order;

    public String getTodays_total_order() {
        return todays_total_order;
    }

    public void setTodays_total_order(String todays_total_order) {
        this.todays_total_order = todays_total_order;
    }

    public Long getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(Long currentPage) {
        mCurrentPage = currentPage;
    }

    public List<Datum> getData() {
        return mData;
    }

    public void setData(List<Datum> data) {
        mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Long getNextPage() {
        return mNextPage;
    }

    public void setNextPage(Long nextPage) {
        mNextPage = nextPage;
    }

    public Long getPreviousPage() {
        return mPreviousPage;
    }

    public void setPreviousPage(Long previousPage) {
        mPreviousPage = previousPage;
    }

    public Boolean getStatus() {
        return mStatus;
    }

    public void setStatus(Boolean status) {
        mStatus = status;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
    }

}
