/*
 * Empty class: Gson maps any reply onto it and keeps nothing.
 */
package com.elnolor.model.product_count;

public class ProductCountResponse {
}
