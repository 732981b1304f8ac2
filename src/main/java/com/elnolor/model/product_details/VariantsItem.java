/*
 * Holds one variant entry of product-details JSON, filled by Gson, which matches each
 * @SerializedName key to its field and leaves a field null when its key is absent. Every value
 * except images and productFeatures is kept as a raw String, so any numeric meaning in fields such
 * as moq is left for callers to parse. The accessors are plain field reads and writes with no
 * checks or copying, and toString renders the whole record for logging.
 */
package com.elnolor.model.product_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class VariantsItem {

	@SerializedName("images")
	private Images images;

	@SerializedName("color")
	private String color;

	@SerializedName("factory_code")
	private String factoryCode;

	@SerializedName("product_name")
	private String productName;

	@SerializedName("moq")
	private String moq;

	@SerializedName("material_type")
	private String materialType;

	@SerializedName("factory_notes")
	private String factoryNotes;

	@SerializedName("product_id")
	private String productId;

	@SerializedName("product_id_type")
	private String productIdType;

	@SerializedName("color_map")
	private String colorMap;

	/**
	 * Declared as List<Object>, so Gson builds each element from its JSON shape: objects become
	 * maps, numbers become Double and strings become String. Callers must check element types
	 * before casting.
	 */
	@SerializedName("product_features")
	private List<Object> productFeatures;

	@SerializedName("product_description")
	private String productDescription;

	@SerializedName("barcode")
	private String barcode;

	/**
	 * Gson sets fields directly by reflection, so these setters are not called during parsing;
	 * they only matter for code that builds or edits an item by hand.
	 */
	public void setImages(Images images){
		this.images = images;
	}

	public Images getImages(){
		return images;
	}

	public void setColor(String color){
		this.color = color;
	}

	public String getColor(){
		return color;
	}

	public void setFactoryCode(String factoryCode){
		this.factoryCode = factoryCode;
	}

	public String getFactoryCode(){
		return factoryCode;
	}

	public void setProductName(String productName){
		this.productName = productName;
	}

	public String getProductName(){
		return productName;
	}

	public void setMoq(String moq){
		this.moq = moq;
	}

	public String getMoq(){
		return moq;
	}

	public void setMaterialType(String materialType){
		this.materialType = materialType;
	}

	public String getMaterialType(){
		return materialType;
	}

	public void setFactoryNotes(String factoryNotes){
		this.factoryNotes = factoryNotes;
	}

	public String getFactoryNotes(){
		return factoryNotes;
	}

	public void setProductId(String productId){
		this.productId = productId;
	}

	public String getProductId(){
		return productId;
	}

	public void setProductIdType(String productIdType){
		this.productIdType = productIdType;
	}

	public String getProductIdType(){
		return productIdType;
	}

	public void setColorMap(String colorMap){
		this.colorMap = colorMap;
	}

	public String getColorMap(){
		return colorMap;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getProductFeatures.
	 */
	public void setProductFeatures(List<Object> productFeatures){
		this.productFeatures = productFeatures;
	}

	public List<Object> getProductFeatures(){
		return productFeatures;
	}

	public void setProductDescription(String productDescription){
		this.productDescription = productDescription;
	}

	public String getProductDescription(){
		return productDescription;
	}

	public void setBarcode(String barcode){
		this.barcode = barcode;
	}

	public String getBarcode(){
		return barcode;
	}

	@Override
 	public String toString(){
		// Labels use the JSON key names rather than the field names, and each value is wrapped in
		// single quotes even when null, so a missing barcode prints as barcode = 'null'. images
		// and productFeatures print through their own toString.
		return 
			"VariantsItem{" + 
			"images = '" + images + '\'' + 
			",color = '" + color + '\'' + 
			",factory_code = '" + factoryCode + '\'' + 
			",product_name = '" + productName + '\'' + 
			",moq = '" + moq + '\'' + 
			",material_type = '" + materialType + '\'' + 
			",factory_notes = '" + factoryNotes + '\'' + 
			",product_id = '" + productId + '\'' + 
			",product_id_type = '" + productIdType + '\'' + 
			",color_map = '" + colorMap + '\'' + 
			",product_features = '" + productFeatures + '\'' + 
			",product_description = '" + productDescription + '\'' + 
			",barcode = '" + barcode + '\'' + 
			"}";
		}
}
