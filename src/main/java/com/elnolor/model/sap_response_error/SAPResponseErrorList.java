/*
 * Wraps a list of SAPErrorArticle entries; the list is null until the setter runs, and the getter
 * returns the stored reference.
 */
package com.elnolor.model.sap_response_error;

import java.util.List;

public class SAPResponseErrorList {
    List<SAPErrorArticle> sapErrorArticleList;

    public List<SAPErrorArticle> getSapErrorArticleList() {
        return sapErrorArticleList;
    }

    public void setSapErrorArticleList(List<SAPErrorArticle> sapErrorArticleList) {
        this.sapErrorArticleList = sapErrorArticleList;
    }
}
