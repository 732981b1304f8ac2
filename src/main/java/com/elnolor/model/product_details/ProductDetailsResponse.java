/*
 * Top-level product details reply as Gson maps it: scalar product fields, a nested Dimensions
 * object under "dimensions" and a list of variant items under "variants". Gson builds the nested
 * objects by reflection, so nothing here has to construct Dimensions, and toString joins
 * everything into one debug line.
 */
package com.elnolor.model.product_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetailsResponse{

	@SerializedName("manufacturer_part_number")
	private String manufacturerPartNumber;

	@SerializedName("sub_category")
	private String subCategory;

	@SerializedName("seller_sku")
	private String sellerSku;

	@SerializedName("brand_name")
	private String brandName;

	@SerializedName("variants")
	private List<VariantsItem> variants;

	@SerializedName("category")
	private String category;

	@SerializedName("product_name")
	private String productName;

	/**
	 * status is a primitive int, so a reply without "status" reads as 0 and can't be told apart
	 * from an explicit 0.
	 */
	@SerializedName("status")
	private int status;

	@SerializedName("manufacturer")
	private String manufacturer;

	/**
	 * dimensions stays null when the key is missing or JSON null, so callers of getDimensions()
	 * must check before reading any measurement.
	 */
	@SerializedName("dimensions")
	private Dimensions dimensions;

	public void setManufacturerPartNumber(String manufacturerPartNumber){
		this.manufacturerPartNumber = manufacturerPartNumber;
	}

	public String getManufacturerPartNumber(){
		return manufacturerPartNumber;
	}

	public void setSubCategory(String subCategory){
		this.subCategory = subCategory;
	}

	public String getSubCategory(){
		return subCategory;
	}

	public void setSellerSku(String sellerSku){
		this.sellerSku = sellerSku;
	}

	public String getSellerSku(){
		return sellerSku;
	}

	public void setBrandName(String brandName){
		this.brandName = brandName;
	}

	public String getBrandName(){
		return brandName;
	}

	public void setVariants(List<VariantsItem> variants){
		this.variants = variants;
	}

	public List<VariantsItem> getVariants(){
		return variants;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setProductName(String productName){
		this.productName = productName;
	}

	public String getProductName(){
		return productName;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus(){
		return status;
	}

	public void setManufacturer(String manufacturer){
		this.manufacturer = manufacturer;
	}

	public String getManufacturer(){
		return manufacturer;
	}

	public void setDimensions(Dimensions dimensions){
		this.dimensions = dimensions;
	}

	public Dimensions getDimensions(){
		return dimensions;
	}

	/**
	 * Nests the element texts. variants prints through List.toString, so each item appears via its
	 * own toString, and dimensions prints the full Dimensions{…} text, or 'null' when unset.
	 * status, though numeric, is shown in quotes, e.g. status = '1'.
	 */
	@Override
 	public String toString(){
		return 
			"ProductDetailsResponse{" + 
			"manufacturer_part_number = '" + manufacturerPartNumber + '\'' + 
			",sub_category = '" + subCategory + '\'' + 
			",seller_sku = '" + sellerSku + '\'' + 
			",brand_name = '" + brandName + '\'' + 
			",variants = '" + variants + '\'' + 
			",category = '" + category + '\'' + 
			",product_name = '" + productName + '\'' + 
			",status = '" + status + '\'' + 
			",manufacturer = '" + manufacturer + '\'' + 
			",dimensions = '" + dimensions + '\'' + 
			"}";
		}
}
