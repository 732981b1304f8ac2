/*
 * Carries one product entry as a mutable bean that can be passed between Android components
 * through a Parcel. Most values are strings, including ones that look numeric such as sellPrice,
 * mc_min_qty, batch_qty and lowest_price, while price, map and od_price are floats and externalMC
 * and mc_foc_item_qty are ints. The two long constructors each fill a different subset of fields,
 * and the copy constructor clones another instance field by field. writeToParcel and the Parcel
 * constructor form a matched pair: the first writes every field in one fixed order and the second
 * reads them back in that same order, and CREATOR calls the second when Android rebuilds the
 * object.
 */
package com.elnolor.DataBase;

import android.os.Parcel;
import android.os.Parcelable;

public class Products implements Parcelable {

    private String article;
    /**
     * These strings hold text as well as values that look like quantities, dates, prices or flags;
     * nothing in this class parses or checks them, so callers must convert and validate them.
     */
    private String articleDiscription,UOM,table,salType,customer_id,custGroup,saleDst,valFromDt,valToDt,sellPrice,currency,category,
            mc,devision,batch,mc_min_qty,mc_foc_qty,mc_uom,mc_foc_uom,mc_foc_item,batch_qty,mc_selection,country,barcode,remarks,subcategory,
            parent_article,price_return,batch_return,NO_STOCK_IND,NO_STOCK_FOC,PRC_DIFF_IND,PRC_DIFF_NEW,normalfoc_article,ESMA_Article,NewProduct_Article,lowest_price;
    /**
     * Raw image bytes; a null array survives writeToParcel and createByteArray and comes back as
     * null.
     */
    private byte[] image;
    /**
     * The only int fields; they default to 0 and go through writeInt, so unlike the strings they
     * are never null after a parcel round trip.
     */
    private int mc_foc_item_qty,externalMC;
    /**
     * Numeric floats defaulting to 0.0f, kept apart from the string-typed sellPrice and
     * lowest_price.
     */
    private float price,map,od_price;

    /**
     * Leaves every field null or 0 for callers to fill through the setters.
     */
    public Products(){

    }
    /**
     * Copies the field values of s one by one. Strings cannot change, so sharing them is harmless,
     * but image is assigned by reference, so both objects point to the same byte array and a write
     * into it through one shows in the other.
     */
    public Products(Products s) {
        this.article = s.article;
        this.articleDiscription = s.articleDiscription;
        this.UOM = s.UOM;
        this.table = s.table;
        this.salType = s.salType;
        this.customer_id = s.customer_id;
        this.custGroup = s.custGroup;
        this.saleDst = s.saleDst;
        this.valFromDt = s.valFromDt;
        this.valToDt = s.valToDt;
        this.sellPrice = s.sellPrice;
        this.currency = s.currency;
        this.mc = s.mc;
        this.devision = s.devision;
        this.batch = s.batch;
        this.mc_min_qty = s.mc_min_qty;
        this.mc_uom = s.mc_uom;
        this.mc_foc_qty = s.mc_foc_qty;
        this.mc_foc_uom = s.mc_foc_uom;
        this.mc_foc_item = s.mc_foc_item;
        this.batch_qty = s.batch_qty;
        this.mc_selection = s.mc_selection;
        this.country = s.country;
        this.parent_article = s.parent_article;

        this.barcode = s.barcode;
        this.ESMA_Article = s.ESMA_Article;
        this.mc_foc_item_qty = s.mc_foc_item_qty;
        this.price = s.price;
        this.category = s.category;
        this.subcategory = s.subcategory;
        this.image = s.image;
        this.externalMC = s.externalMC;
        this.od_price = s.od_price;
        this.map = s.map;
        this.normalfoc_article = s.normalfoc_article;
        this.NO_STOCK_IND = s.NO_STOCK_IND;
        this.NO_STOCK_FOC = s.NO_STOCK_FOC;
        this.PRC_DIFF_IND = s.PRC_DIFF_IND;
        this.PRC_DIFF_NEW = s.PRC_DIFF_NEW;
        this.batch_return = s.batch_return;
        this.remarks = s.remarks;
        this.NewProduct_Article = s.NewProduct_Article;
        this.lowest_price = s.lowest_price;
    }

    /**
     * Fills the values passed in, including barcode; image, normalfoc_article, parent_article, the
     * int and float fields and the stock, price-difference and return strings stay null or 0.
     */
    public Products(String article,String articleDis,String Art_uom,String table,String salType,String customer_id,String custGroup,String saleDst,String valFromDt,
                    String valToDt,String sellPrice,String currency,String mc,String devision,String batch,String mc_min_qty,String mc_foc_qty,String mc_uom,
                    String mc_foc_uom,String mc_foc_item,String batch_qty,String mc_select,String country,String barcode){
        this.article = article;
        this.articleDiscription = articleDis;
        this.UOM = Art_uom;
        this.table = table;
        this.salType = salType;
        this.customer_id = customer_id;
        this.custGroup = custGroup;
        this.saleDst = saleDst;
        this.valFromDt = valFromDt;
        this.valToDt = valToDt;
        this.sellPrice = sellPrice;
        this.currency = currency;
        this.mc = mc;
        this.devision = devision;
        this.batch = batch;
        this.mc_min_qty = mc_min_qty;
        this.mc_uom = mc_uom;
        this.mc_foc_qty = mc_foc_qty;
        this.mc_foc_uom = mc_foc_uom;
        this.mc_foc_item = mc_foc_item;
        this.batch_qty = batch_qty;
        this.mc_selection = mc_select;
        this.country = country;
        this.barcode = barcode;
    }

    /**
     * Takes the same first 23 values as the barcode form but then image bytes and
     * normalfoc_article instead of barcode, so barcode stays null here; the image array is stored
     * by reference, not copied.
     */
    public Products(String article,String articleDis,String Art_uom,String table,String salType,String customer_id,String custGroup,String saleDst,String valFromDt,
                    String valToDt,String sellPrice,String currency,String mc,String devision,String batch,String mc_min_qty,String mc_foc_qty,String mc_uom,
                    String mc_foc_uom,String mc_foc_item,String batch_qty,String mc_select,String country,byte[] image,String normalfoc_item){
        this.article = article;
        this.articleDiscription = articleDis;
        this.UOM = Art_uom;
        this.table = table;
        this.salType = salType;
        this.customer_id = customer_id;
        this.custGroup = custGroup;
        this.saleDst = saleDst;
        this.valFromDt = valFromDt;
        this.valToDt = valToDt;
        this.sellPrice = sellPrice;
        this.currency = currency;
        this.mc = mc;
        this.devision = devision;
        this.batch = batch;
        this.mc_min_qty = mc_min_qty;
        this.mc_uom = mc_uom;
        this.mc_foc_qty = mc_foc_qty;
        this.mc_foc_uom = mc_foc_uom;
        this.mc_foc_item = mc_foc_item;
        this.batch_qty = batch_qty;
        this.mc_selection = mc_select;
        this.country = country;
        this.image=image;
        this.normalfoc_article = normalfoc_item;
    }

    /**
     * Reads values by position, because each read takes the next value written. This sequence must
     * mirror writeToParcel exactly: adding, removing or reordering a field on only one side shifts
     * every later read, and later fields then get the wrong data.
     */
    protected Products(Parcel in) {
        article = in.readString();
        articleDiscription = in.readString();
        UOM = in.readString();
        table = in.readString();
        salType = in.readString();
        customer_id = in.readString();
        custGroup = in.readString();
        saleDst = in.readString();
        valFromDt = in.readString();
        valToDt = in.readString();
        sellPrice = in.readString();
        currency = in.readString();
        mc = in.readString();
        devision = in.readString();
        batch = in.readString();
        mc_min_qty = in.readString();
        mc_foc_qty = in.readString();
        mc_uom = in.readString();
        mc_foc_uom = in.readString();
        mc_foc_item = in.readString();
        batch_qty = in.readString();
        mc_selection = in.readString();
        country = in.readString();
        parent_article = in.readString();
        image = in.createByteArray();
        externalMC = in.readInt();

        // od_price comes before map on both sides; since both are floats, swapping them on one
        // side alone would silently exchange their values rather than fail.
        od_price = in.readFloat();
        map = in.readFloat();
        normalfoc_article = in.readString();
        mc_foc_item_qty = in.readInt();
        NO_STOCK_IND = in.readString();
        NO_STOCK_FOC = in.readString();
        PRC_DIFF_IND = in.readString();
        PRC_DIFF_NEW = in.readString();
        // batch_return precedes price_return on both sides; both are strings, so a one-sided swap
        // would go unnoticed and exchange their contents.
        batch_return = in.readString();
        price_return = in.readString();
        remarks = in.readString();
        barcode = in.readString();
        ESMA_Article = in.readString();
        NewProduct_Article = in.readString();
        lowest_price = in.readString();
        // price is read here, after lowest_price and apart from the other floats, because
        // writeToParcel writes it at this position.
        price = in.readFloat();
        category = in.readString();
        subcategory = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a Products from a Parcel and newArray to allocate
     * typed arrays; the framework finds this field only because it is public, static and named
     * CREATOR.
     */
    public static final Creator<Products> CREATOR = new Creator<Products>() {
        @Override
        public Products createFromParcel(Parcel in) {
            return new Products(in);
        }

        @Override
        public Products[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Products[size];
        }
    };

    public String getNewProduct_Article() {
        return NewProduct_Article;
    }

    public void setNewProduct_Article(String newProduct_Article) {
        // The parameter starts with a lowercase n, so the bare name NewProduct_Article here refers
        // to the field.
        NewProduct_Article = newProduct_Article;
    }

    public String getESMA_Article() {
        return ESMA_Article;
    }

    public void setESMA_Article(String ESMA_Article) {
        this.ESMA_Article = ESMA_Article;
    }

    public int getExternalMC() {
        return externalMC;
    }

    public void setExternalMC(int externalMC) {
        this.externalMC = externalMC;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMc_selection() {
        return mc_selection;
    }

    public void setMc_selection(String mc_selection) {
        this.mc_selection = mc_selection;
    }

    public String getBatch_qty() {
        return batch_qty;
    }

    public void setBatch_qty(String batch_qty) {
        this.batch_qty = batch_qty;
    }

    public int getMc_foc_item_qty() {
        return mc_foc_item_qty;
    }

    public void setMc_foc_item_qty(int mc_foc_item_qty) {
        this.mc_foc_item_qty = mc_foc_item_qty;
    }

    public String getArticle() {
        return article;
    }
    public void setArticle(String article) {
        this.article = article;
    }
    public String getArticleDiscription() {
        return articleDiscription;
    }
    public void setArticleDiscription(String articleDiscription) {
        this.articleDiscription = articleDiscription;
    }
    public String getUOM() {
        return UOM;
    }
    public void setUOM(String UOM) {
        this.UOM = UOM;
    }
    public String getTable() {
        return table;
    }
    public void setTable(String table) {
        this.table = table;
    }

    public String getSalType() {
        return salType;
    }
    public void setSalType(String salType) {
        this.salType = salType;
    }
    public String getCustomer_id() {
        return customer_id;
    }
    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
    public String getCustGroup() {
        return custGroup;
    }
    public void setCustGroup(String custGroup) {
        this.custGroup = custGroup;
    }
    public String getSaleDst() {
        return saleDst;
    }
    public void setSaleDst(String saleDst) {
        this.saleDst = saleDst;
    }
    public String getValFromDt() {
        return valFromDt;
    }
    public void setValFromDt(String valFromDt) {
        this.valFromDt = valFromDt;
    }
    public String getValToDt() {
        return valToDt;
    }
    public void setValToDt(String valToDt) {
        this.valToDt = valToDt;
    }
    public String getSellPrice() {
        return sellPrice;
    }
    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }
    public String getCurrency() {
        return currency;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    public String getMc() {
        return mc;
    }
    public void setMc(String mc) {
        this.mc = mc;
    }
    public String getDevision() {
        return devision;
    }
    public void setDevision(String devision) {
        this.devision = devision;
    }
    public String getBatch() {
        return batch;
    }
    public void setBatch(String batch) {
        this.batch = batch;
    }
    /**
     * Hands out and stores the array itself, not a copy, so changing its bytes changes this
     * object's image.
     */
    public byte[] getImage() {return image; }
    public void setImage(byte[] image) {this.image = image; }

    public String getNormalfoc_article() {
        return normalfoc_article;
    }
    public void setNormalfoc_article(String normalfoc_article) {
        this.normalfoc_article = normalfoc_article;
    }

    public String getMc_min_qty() {return mc_min_qty;}

    public void setMc_min_qty(String mc_min_qty) {this.mc_min_qty = mc_min_qty;}

    public String getMc_uom() {return mc_uom;}

    public void setMc_uom(String mc_uom) {this.mc_uom = mc_uom; }

    public String getMc_foc_qty() {return mc_foc_qty; }

    public void setMc_foc_qty(String mc_foc_qty) {this.mc_foc_qty = mc_foc_qty; }

    public String getMc_foc_uom() {return mc_foc_uom; }

    public void setMc_foc_uom(String mc_foc_uom) {this.mc_foc_uom = mc_foc_uom; }

    public String getMc_foc_item() {return mc_foc_item; }

    public void setMc_foc_item(String mc_foc_item) {this.mc_foc_item = mc_foc_item; }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPrice_return() {
        return price_return;
    }

    public void setPrice_return(String price_return) {
        this.price_return = price_return;
    }

    public String getBatch_return() {
        return batch_return;
    }

    public void setBatch_return(String batch_return) {
        this.batch_return = batch_return;
    }

    public String getNO_STOCK_IND() {
        return NO_STOCK_IND;
    }

    public void setNO_STOCK_IND(String NO_STOCK_IND) {
        this.NO_STOCK_IND = NO_STOCK_IND;
    }

    public String getNO_STOCK_FOC() {
        return NO_STOCK_FOC;
    }

    public void setNO_STOCK_FOC(String NO_STOCK_FOC) {
        this.NO_STOCK_FOC = NO_STOCK_FOC;
    }

    public String getPRC_DIFF_IND() {
        return PRC_DIFF_IND;
    }

    public void setPRC_DIFF_IND(String PRC_DIFF_IND) {
        this.PRC_DIFF_IND = PRC_DIFF_IND;
    }

    public String getPRC_DIFF_NEW() {
        return PRC_DIFF_NEW;
    }

    public void setPRC_DIFF_NEW(String PRC_DIFF_NEW) {
        this.PRC_DIFF_NEW = PRC_DIFF_NEW;
    }

    /**
     * price is a float while sellPrice is a String; the two are set independently and are never
     * converted into each other here.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOd_price() {
        return od_price;
    }

    public void setOd_price(float od_price) {
        this.od_price = od_price;
    }

    public float getMap() {
        return map;
    }

    public void setMap(float map) {
        this.map = map;
    }

    /**
     * lowest_price is kept as a String, unlike the float fields price, map and od_price.
     */
    public String getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(String lowest_price) {
        this.lowest_price = lowest_price;
    }

    public String getParent_article() {
        return parent_article;
    }

    public void setParent_article(String parent_article) {
        this.parent_article = parent_article;
    }
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only thing the
     * CONTENTS_FILE_DESCRIPTOR bit would flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the fixed order the Parcel constructor reads them back; flags is not
     * used. Strings and the image array may be null, while the ints and floats always carry a
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(article);
        dest.writeString(articleDiscription);
        dest.writeString(UOM);
        dest.writeString(table);
        dest.writeString(salType);
        dest.writeString(customer_id);
        dest.writeString(custGroup);
        dest.writeString(saleDst);
        dest.writeString(valFromDt);
        dest.writeString(valToDt);
        dest.writeString(sellPrice);
        dest.writeString(currency);
        dest.writeString(mc);
        dest.writeString(devision);
        dest.writeString(batch);
        dest.writeString(mc_min_qty);
        dest.writeString(mc_foc_qty);
        dest.writeString(mc_uom);
        dest.writeString(mc_foc_uom);
        dest.writeString(mc_foc_item);
        dest.writeString(batch_qty);
        dest.writeString(mc_selection);
        dest.writeString(country);
        dest.writeString(parent_article);
        // writeByteArray records the length before the bytes, so createByteArray on the reading
        // side allocates a fresh array of that size.
        dest.writeByteArray(image);
        dest.writeInt(externalMC);
        dest.writeFloat(od_price);
        dest.writeFloat(map);
        dest.writeString(normalfoc_article);
        dest.writeInt(mc_foc_item_qty);
        dest.writeString(NO_STOCK_IND);
        dest.writeString(NO_STOCK_FOC);
        dest.writeString(PRC_DIFF_IND);
        dest.writeString(PRC_DIFF_NEW);
        dest.writeString(batch_return);
        dest.writeString(price_return);
        dest.writeString(remarks);
        dest.writeString(barcode);
        dest.writeString(ESMA_Article);
        dest.writeString(NewProduct_Article);
        dest.writeString(lowest_price);
        // price is written after lowest_price to match where the Parcel constructor reads it, and
        // category and subcategory follow as the final two values.
        dest.writeFloat(price);
        dest.writeString(category);
        dest.writeString(subcategory);
    }
}
