/*
 * Holds packing and product measurements from a product details reply, one String per JSON key,
 * mapped by Gson through @SerializedName. The 24 keys form four groups (export_carton_quantity,
 * export_carton_crm, product_dimension and giftbox), each with l, b and h values and a _metric
 * twin of each, giving 4 × 3 × 2 fields. Values stay as received text: nothing converts between a
 * plain value and its _metric twin or checks that they agree. toString is the only method with
 * logic, and it builds a debug string from all fields.
 */
package com.elnolor.model.product_details;

import com.google.gson.annotations.SerializedName;

public class Dimensions{

	/**
	 * Fields are declared in no grouped order, and toString follows this declaration order.
	 * Reordering fields changes its output but not the JSON mapping, which goes by key name.
	 */
	@SerializedName("export_carton_quantity_h")
	private String exportCartonQuantityH;

	/**
	 * A key missing from the JSON leaves its field null, and an empty string stays empty, so
	 * callers that display or parse a measurement must handle both.
	 */
	@SerializedName("giftbox_l")
	private String giftboxL;

	/**
	 * Each _metric field is read independently of its plain sibling (here giftbox_b). If the
	 * server sends only one of the pair, the other stays null.
	 */
	@SerializedName("giftbox_b_metric")
	private String giftboxBMetric;

	@SerializedName("export_carton_quantity_l")
	private String exportCartonQuantityL;

	@SerializedName("export_carton_quantity_l_metric")
	private String exportCartonQuantityLMetric;

	/**
	 * The crm group repeats the l, b, h and _metric pattern of export_carton_quantity under its
	 * own keys, and the two groups share no fields.
	 */
	@SerializedName("export_carton_crm_l_metric")
	private String exportCartonCrmLMetric;

	@SerializedName("export_carton_crm_h_metric")
	private String exportCartonCrmHMetric;

	@SerializedName("export_carton_quantity_h_metric")
	private String exportCartonQuantityHMetric;

	/**
	 * The l, b and h suffixes are used the same way in each group. Code reading one group, for
	 * example product_dimension_l, _b and _h, can read another by swapping the prefix.
	 */
	@SerializedName("product_dimension_l_metric")
	private String productDimensionLMetric;

	@SerializedName("export_carton_crm_b")
	private String exportCartonCrmB;

	@SerializedName("product_dimension_b")
	private String productDimensionB;

	@SerializedName("export_carton_quantity_b")
	private String exportCartonQuantityB;

	@SerializedName("product_dimension_b_metric")
	private String productDimensionBMetric;

	@SerializedName("product_dimension_h")
	private String productDimensionH;

	@SerializedName("product_dimension_h_metric")
	private String productDimensionHMetric;

	@SerializedName("giftbox_h")
	private String giftboxH;

	@SerializedName("export_carton_crm_b_metric")
	private String exportCartonCrmBMetric;

	@SerializedName("giftbox_h_metric")
	private String giftboxHMetric;

	@SerializedName("export_carton_crm_l")
	private String exportCartonCrmL;

	@SerializedName("product_dimension_l")
	private String productDimensionL;

	@SerializedName("giftbox_b")
	private String giftboxB;

	@SerializedName("export_carton_quantity_b_metric")
	private String exportCartonQuantityBMetric;

	@SerializedName("export_carton_crm_h")
	private String exportCartonCrmH;

	@SerializedName("giftbox_l_metric")
	private String giftboxLMetric;

	/**
	 * Setters and getters come in set-then-get pairs with no logic. A setter replaces the stored
	 * string, null included, and Gson does not call them when parsing.
	 */
	public void setExportCartonQuantityH(String exportCartonQuantityH){
		this.exportCartonQuantityH = exportCartonQuantityH;
	}

	public String getExportCartonQuantityH(){
		return exportCartonQuantityH;
	}

	public void setGiftboxL(String giftboxL){
		this.giftboxL = giftboxL;
	}

	public String getGiftboxL(){
		return giftboxL;
	}

	public void setGiftboxBMetric(String giftboxBMetric){
		this.giftboxBMetric = giftboxBMetric;
	}

	public String getGiftboxBMetric(){
		return giftboxBMetric;
	}

	public void setExportCartonQuantityL(String exportCartonQuantityL){
		this.exportCartonQuantityL = exportCartonQuantityL;
	}

	public String getExportCartonQuantityL(){
		return exportCartonQuantityL;
	}

	public void setExportCartonQuantityLMetric(String exportCartonQuantityLMetric){
		this.exportCartonQuantityLMetric = exportCartonQuantityLMetric;
	}

	public String getExportCartonQuantityLMetric(){
		return exportCartonQuantityLMetric;
	}

	public void setExportCartonCrmLMetric(String exportCartonCrmLMetric){
		this.exportCartonCrmLMetric = exportCartonCrmLMetric;
	}

	public String getExportCartonCrmLMetric(){
		return exportCartonCrmLMetric;
	}

	public void setExportCartonCrmHMetric(String exportCartonCrmHMetric){
		this.exportCartonCrmHMetric = exportCartonCrmHMetric;
	}

	public String getExportCartonCrmHMetric(){
		return exportCartonCrmHMetric;
	}

	public void setExportCartonQuantityHMetric(String exportCartonQuantityHMetric){
		this.exportCartonQuantityHMetric = exportCartonQuantityHMetric;
	}

	public String getExportCartonQuantityHMetric(){
		return exportCartonQuantityHMetric;
	}

	public void setProductDimensionLMetric(String productDimensionLMetric){
		this.productDimensionLMetric = productDimensionLMetric;
	}

	public String getProductDimensionLMetric(){
		return productDimensionLMetric;
	}

	public void setExportCartonCrmB(String exportCartonCrmB){
		this.exportCartonCrmB = exportCartonCrmB;
	}

	public String getExportCartonCrmB(){
		return exportCartonCrmB;
	}

	public void setProductDimensionB(String productDimensionB){
		this.productDimensionB = productDimensionB;
	}

	public String getProductDimensionB(){
		return productDimensionB;
	}

	public void setExportCartonQuantityB(String exportCartonQuantityB){
		this.exportCartonQuantityB = exportCartonQuantityB;
	}

	public String getExportCartonQuantityB(){
		return exportCartonQuantityB;
	}

	public void setProductDimensionBMetric(String productDimensionBMetric){
		this.productDimensionBMetric = productDimensionBMetric;
	}

	public String getProductDimensionBMetric(){
		return productDimensionBMetric;
	}

	public void setProductDimensionH(String productDimensionH){
		this.productDimensionH = productDimensionH;
	}

	public String getProductDimensionH(){
		return productDimensionH;
	}

	public void setProductDimensionHMetric(String productDimensionHMetric){
		this.productDimensionHMetric = productDimensionHMetric;
	}

	public String getProductDimensionHMetric(){
		return productDimensionHMetric;
	}

	public void setGiftboxH(String giftboxH){
		this.giftboxH = giftboxH;
	}

	public String getGiftboxH(){
		return giftboxH;
	}

	public void setExportCartonCrmBMetric(String exportCartonCrmBMetric){
		this.exportCartonCrmBMetric = exportCartonCrmBMetric;
	}

	public String getExportCartonCrmBMetric(){
		return exportCartonCrmBMetric;
	}

	public void setGiftboxHMetric(String giftboxHMetric){
		this.giftboxHMetric = giftboxHMetric;
	}

	public String getGiftboxHMetric(){
		return giftboxHMetric;
	}

	public void setExportCartonCrmL(String exportCartonCrmL){
		this.exportCartonCrmL = exportCartonCrmL;
	}

	public String getExportCartonCrmL(){
		return exportCartonCrmL;
	}

	public void setProductDimensionL(String productDimensionL){
		this.productDimensionL = productDimensionL;
	}

	public String getProductDimensionL(){
		return productDimensionL;
	}

	public void setGiftboxB(String giftboxB){
		this.giftboxB = giftboxB;
	}

	public String getGiftboxB(){
		return giftboxB;
	}

	public void setExportCartonQuantityBMetric(String exportCartonQuantityBMetric){
		this.exportCartonQuantityBMetric = exportCartonQuantityBMetric;
	}

	public String getExportCartonQuantityBMetric(){
		return exportCartonQuantityBMetric;
	}

	public void setExportCartonCrmH(String exportCartonCrmH){
		this.exportCartonCrmH = exportCartonCrmH;
	}

	public String getExportCartonCrmH(){
		return exportCartonCrmH;
	}

	public void setGiftboxLMetric(String giftboxLMetric){
		this.giftboxLMetric = giftboxLMetric;
	}

	public String getGiftboxLMetric(){
		return giftboxLMetric;
	}

	/**
	 * Builds a text of the form Dimensions{export_carton_quantity_h = '…',giftbox_l = '…',…},
	 * using the JSON key names rather than the Java field names. A null field prints as 'null'
	 * inside the quotes, so it can't be told apart from the string "null". Example: with giftboxL
	 * set to "12" and everything else unset, the second segment is ",giftbox_l = '12'" and the
	 * rest read 'null'.
	 */
	@Override
 	public String toString(){
		// Each segment after the first starts with a comma and no space, and the last is followed
		// by the closing brace. A field added to the class must get its own ",key = '" + field +
		// '\'' line here, or it is silently left out of the text.
		return 
			"Dimensions{" + 
			"export_carton_quantity_h = '" + exportCartonQuantityH + '\'' + 
			",giftbox_l = '" + giftboxL + '\'' + 
			",giftbox_b_metric = '" + giftboxBMetric + '\'' + 
			",export_carton_quantity_l = '" + exportCartonQuantityL + '\'' + 
			",export_carton_quantity_l_metric = '" + exportCartonQuantityLMetric + '\'' + 
			",export_carton_crm_l_metric = '" + exportCartonCrmLMetric + '\'' + 
			",export_carton_crm_h_metric = '" + exportCartonCrmHMetric + '\'' + 
			",export_carton_quantity_h_metric = '" + exportCartonQuantityHMetric + '\'' + 
			",product_dimension_l_metric = '" + productDimensionLMetric + '\'' + 
			",export_carton_crm_b = '" + exportCartonCrmB + '\'' + 
			",product_dimension_b = '" + productDimensionB + '\'' + 
			",export_carton_quantity_b = '" + exportCartonQuantityB + '\'' + 
			",product_dimension_b_metric = '" + productDimensionBMetric + '\'' + 
			",product_dimension_h = '" + productDimensionH + '\'' + 
			",product_dimension_h_metric = '" + productDimensionHMetric + '\'' + 
			",giftbox_h = '" + giftboxH + '\'' + 
			",export_carton_crm_b_metric = '" + exportCartonCrmBMetric + '\'' + 
			",giftbox_h_metric = '" + giftboxHMetric + '\'' + 
			",export_carton_crm_l = '" + exportCartonCrmL + '\'' + 
			",product_dimension_l = '" + productDimensionL + '\'' + 
			",giftbox_b = '" + giftboxB + '\'' + 
			",export_carton_quantity_b_metric = '" + exportCartonQuantityBMetric + '\'' + 
			",export_carton_crm_h = '" + exportCartonCrmH + '\'' + 
			",giftbox_l_metric = '" + giftboxLMetric + '\'' + 
			"}";
		}
}
