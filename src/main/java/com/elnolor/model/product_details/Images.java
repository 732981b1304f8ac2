/*
 * Groups the image lists of a product details payload, each a List<String> under its own
 * snake_case key that Gson fills from a JSON array of strings. All 12 lists are handled alike:
 * setters store the caller's list reference, getters hand it back, and toString prints them for
 * debugging. Nothing here orders, deduplicates or checks the strings, so a list can hold repeats
 * or empty entries as received.
 */
package com.elnolor.model.product_details;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Images{

	/**
	 * A key absent from the JSON leaves its list null, not empty, so callers must null-check
	 * before iterating. An empty JSON array gives an empty list.
	 */
	@SerializedName("certificate_images")
	private List<String> certificateImages;

	@SerializedName("diecut_images")
	private List<String> diecutImages;

	@SerializedName("sub_images")
	private List<String> subImages;

	@SerializedName("ads_images")
	private List<String> adsImages;

	@SerializedName("pfl_images")
	private List<String> pflImages;

	/**
	 * pfl_generated_images is a separate key from pfl_images. Gson fills each only from its own
	 * array, with no merging between them.
	 */
	@SerializedName("pfl_generated_images")
	private List<String> pflGeneratedImages;

	@SerializedName("white_background_images")
	private List<String> whiteBackgroundImages;

	@SerializedName("lifestyle_images")
	private List<String> lifestyleImages;

	@SerializedName("aplus_content_images")
	private List<String> aplusContentImages;

	@SerializedName("transparent_images")
	private List<String> transparentImages;

	@SerializedName("main_images")
	private List<String> mainImages;

	@SerializedName("giftbox_images")
	private List<String> giftboxImages;

	/**
	 * The list is stored without a copy, so later changes made through the caller's reference show
	 * up here. The same holds the other way for lists returned by the getters.
	 */
	public void setCertificateImages(List<String> certificateImages){
		this.certificateImages = certificateImages;
	}

	public List<String> getCertificateImages(){
		return certificateImages;
	}

	public void setDiecutImages(List<String> diecutImages){
		this.diecutImages = diecutImages;
	}

	public List<String> getDiecutImages(){
		return diecutImages;
	}

	public void setSubImages(List<String> subImages){
		this.subImages = subImages;
	}

	public List<String> getSubImages(){
		return subImages;
	}

	public void setAdsImages(List<String> adsImages){
		this.adsImages = adsImages;
	}

	public List<String> getAdsImages(){
		return adsImages;
	}

	public void setPflImages(List<String> pflImages){
		this.pflImages = pflImages;
	}

	public List<String> getPflImages(){
		return pflImages;
	}

	public void setPflGeneratedImages(List<String> pflGeneratedImages){
		this.pflGeneratedImages = pflGeneratedImages;
	}

	public List<String> getPflGeneratedImages(){
		return pflGeneratedImages;
	}

	public void setWhiteBackgroundImages(List<String> whiteBackgroundImages){
		this.whiteBackgroundImages = whiteBackgroundImages;
	}

	public List<String> getWhiteBackgroundImages(){
		return whiteBackgroundImages;
	}

	public void setLifestyleImages(List<String> lifestyleImages){
		this.lifestyleImages = lifestyleImages;
	}

	public List<String> getLifestyleImages(){
		return lifestyleImages;
	}

	public void setAplusContentImages(List<String> aplusContentImages){
		this.aplusContentImages = aplusContentImages;
	}

	public List<String> getAplusContentImages(){
		return aplusContentImages;
	}

	public void setTransparentImages(List<String> transparentImages){
		this.transparentImages = transparentImages;
	}

	public List<String> getTransparentImages(){
		return transparentImages;
	}

	public void setMainImages(List<String> mainImages){
		this.mainImages = mainImages;
	}

	public List<String> getMainImages(){
		return mainImages;
	}

	public void setGiftboxImages(List<String> giftboxImages){
		this.giftboxImages = giftboxImages;
	}

	public List<String> getGiftboxImages(){
		return giftboxImages;
	}

	/**
	 * Each list is printed through its own toString inside quotes. A list holding "a.png" and
	 * "b.png" shows as main_images = '[a.png, b.png]', an empty list as '[]', and a null one as
	 * 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"Images{" + 
			"certificate_images = '" + certificateImages + '\'' + 
			",diecut_images = '" + diecutImages + '\'' + 
			",sub_images = '" + subImages + '\'' + 
			",ads_images = '" + adsImages + '\'' + 
			",pfl_images = '" + pflImages + '\'' + 
			",pfl_generated_images = '" + pflGeneratedImages + '\'' + 
			",white_background_images = '" + whiteBackgroundImages + '\'' + 
			",lifestyle_images = '" + lifestyleImages + '\'' + 
			",aplus_content_images = '" + aplusContentImages + '\'' + 
			",transparent_images = '" + transparentImages + '\'' + 
			",main_images = '" + mainImages + '\'' + 
			",giftbox_images = '" + giftboxImages + '\'' + 
			"}";
		}
}
