/*
 * Holds one article entry of an error response: its name, two message texts, a stock count, a
 * price and a per-batch quantity list, all as mutable fields set through plain setters.
 */
package com.elnolor.model.sap_response_error;

import java.util.List;

public class SAPErrorArticle {
    String articleName;

    String displayMsg;

    String errorMsg;

    /**
     * Kept as text rather than a number, so callers must parse it before any arithmetic, and
     * newPrice below works the same way.
     */
    String totalStockCount;

    String newPrice;

    List<ArticleBatchWiseQty> articleBatchWiseQtyList;

    public String getArticleName() {
        return articleName;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getTotalStockCount() {
        return totalStockCount;
    }

    public void setTotalStockCount(String totalStockCount) {
        this.totalStockCount = totalStockCount;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public List<ArticleBatchWiseQty> getArticleBatchWiseQtyList() {
        return articleBatchWiseQtyList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter; the field is null until this runs.
     */
    public void setArticleBatchWiseQtyList(List<ArticleBatchWiseQty> articleBatchWiseQtyList) {
        this.articleBatchWiseQtyList = articleBatchWiseQtyList;
    }
}
