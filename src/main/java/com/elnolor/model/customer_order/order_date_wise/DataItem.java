/*
 * Carries one per-date order summary (date, order count, article count and total price) from JSON,
 * all as strings. It has getters only, so its values come from Gson's reflective field writes.
 * Because it implements Serializable, whole instances can go through Java serialization.
 */
package com.elnolor.model.customer_order.order_date_wise;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataItem implements Serializable {

	@SerializedName("date")
	private String date;

	@SerializedName("order_count")
	private String orderCount;

	@SerializedName("total_price")
	private String totalPrice;

	@SerializedName("article_count")
	private String articleCount;

	public String getDate(){
		return date;
	}

	public String getOrderCount(){
		return orderCount;
	}

	public String getTotalPrice(){
		return totalPrice;
	}

	public String getArticleCount(){
		return articleCount;
	}
}
