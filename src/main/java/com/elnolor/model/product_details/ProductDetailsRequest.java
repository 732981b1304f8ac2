/*
 * Request body carrying one article number, sent under the camelCase key "articleNumber" rather
 * than snake_case.
 */
package com.elnolor.model.product_details;

import com.google.gson.annotations.SerializedName;

public class ProductDetailsRequest{

	@SerializedName("articleNumber")
	private String articleNumber;

	public void setArticleNumber(String articleNumber){
		this.articleNumber = articleNumber;
	}

	public String getArticleNumber(){
		return articleNumber;
	}

}
