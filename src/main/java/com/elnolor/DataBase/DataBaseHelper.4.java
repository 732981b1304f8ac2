package com.elnolor.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elnolor.CartActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.MyApp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DataBaseHelper extends SQLiteOpenHelper {

    MyApp globalVariable;

    public List<Cart> selectAllCartOfCustomer(String customerID, String tabName) {
        List<Cart> cartList = new LinkedList<Cart>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery=null;
        String[] selectArgs;

        if (tabName.equals("all")){
            selectQuery = "SELECT  * FROM Cart Where customer_id=?" +
                    " and company=" + globalVariable.getCompany_code();
            selectArgs = new String[]{String.valueOf(customerID)};
        }
        else if (tabName.equals("error")){
            selectQuery = "SELECT  * FROM Cart Where customer_id=?" +
                    " and  company=" + globalVariable.getCompany_code()+"  ORDER BY error_indicator DESC";
            selectArgs = new String[]{String.valueOf(customerID)};

        }
        else{
            selectQuery = "SELECT  * FROM Cart Where customer_id=?" +
                    " AND company=" + globalVariable.getCompany_code()+"  and salType=?";
            selectArgs = new String[]{String.valueOf(customerID), tabName};

        }
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);
        if (cursor.moveToFirst()) {
            do {
                Cart cart = new Cart();
                cart.setCustomer_id(cursor.getString(0));
                cart.setCustomer_name(cursor.getString(1));
                cart.setArticle(cursor.getString(2));
                cart.setArticleDiscription(cursor.getString(3));
                cart.setUOM(cursor.getString(4));
                cart.setSalType(cursor.getString(5));
                cart.setPrice(cursor.getString(6));
                cart.setQuantity(cursor.getString(7));
                cart.setBatch(cursor.getString(8));
                cart.setSellPrice(cursor.getString(9));
                cart.setError_indicator(cursor.getString(10));
                cart.setRemarks(cursor.getString(11));
                cart.setFoc_identification(cursor.getString(12));
                cart.setMc(cursor.getString(13));
                cart.setMc_selection(cursor.getString(14));
                cart.setBarcode(cursor.getString(17));
                cart.setActual_price(cursor.getString(18));
                cart.setParent_article(cursor.getString(19));

                cart.setFoc_item(cursor.getString(20));
                // Adding cart item to list
                cartList.add(cart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cartList;

    }

    public String selectCartTotalItemPrice(String customerID) {
        String total_dist_price = "0";
        String total_product_count = "0";
        String selectQuery = "SELECT COUNT(*),COALESCE(SUM(price*quantity),0) FROM " +
                "Cart Where customer_id=? and company=" + globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID)});
        if (cursor.moveToFirst()) {
            total_product_count = cursor.getString(0);
            total_dist_price = cursor.getString(1);
        }
        cursor.close();
        db.close();
        return total_product_count + "_" + total_dist_price;

    }


    public String selectCartPONumber(String customerID) {

        String selectQuery = "SELECT  po_number FROM Cart Where " +
                "customer_id=? and company=" + globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID)});
        String po_num = "";
        if (cursor.moveToFirst()) {
            po_num = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return po_num != null ? po_num : "";
    }

    public int getCartProductExist(String article, String customerid, String batch, String salType) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM Cart" +
                " where customer_id=? AND article=? AND batch=? and salType =? and company=" + globalVariable.getCompany_code();
        int CartQuantity = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerid), String.valueOf(article), String.valueOf(batch), String.valueOf(salType)});
        if (cursor.moveToFirst()) {
            CartQuantity = Integer.parseInt(cursor.getString(7));
        }
        cursor.close();
        db.close();
        return CartQuantity;
    }

    public int getCartCount(String customerID) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT COUNT(*) AS count FROM Cart where customer_id=? and company=" + globalVariable.getCompany_code();
        int product_count = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID)});
        if (cursor.moveToFirst()) {
            product_count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return product_count;
    }


    public Cart getCartProductExist1(String article, String customerid, String batch, String salType) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM Cart" +
                " where customer_id=? AND article=? AND batch=?  and salType =? and company=" + globalVariable.getCompany_code();
        Cart cart = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerid), String.valueOf(article), String.valueOf(batch), String.valueOf(salType)});
        if (cursor.moveToFirst()) {
            cart = new Cart();
            cart.setCustomer_id(cursor.getString(0));
            cart.setCustomer_name(cursor.getString(1));
            cart.setArticle(cursor.getString(2));
            cart.setArticleDiscription(cursor.getString(3));
            cart.setUOM(cursor.getString(4));
            cart.setSalType(cursor.getString(5));
            cart.setPrice(cursor.getString(6));
            cart.setQuantity(cursor.getString(7));
            cart.setBatch(cursor.getString(8));
            cart.setSellPrice(cursor.getString(9));
            cart.setError_indicator(cursor.getString(10));
            cart.setRemarks(cursor.getString(11));
            cart.setFoc_identification(cursor.getString(12));
            cart.setMc(cursor.getString(13));
            cart.setMc_selection(cursor.getString(14));

        }
        cursor.close();
        db.close();
        return cart;
    }

    public void UpdateCartPONUmber(String customerid, String ponumber) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("po_number", ponumber);
        // updating row
        db.update("Cart", values, "customer_id =?" + " and company=" + globalVariable.getCompany_code(), new String[]{customerid});
        db.close();
    }


    public List<Holding> selectHoldingProduct() {
        List<Holding> PList = new ArrayList<Holding>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT HO.*,CUS.name,ART.articleDiscription FROM Holding " + "AS HO" + " " + "INNER JOIN Customer " + "AS CUS On CUS.id=HO.customer" + " " + "INNER JOIN ARTMERCH " + "AS ART ON ART.article= HO.article" +" order by "+"HO.document", null);
        if (cursor.moveToFirst()) {
            do {
                Holding holding = new Holding(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(8), cursor.getString(9));
                // Adding holding to list
                PList.add(holding);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return PList;

    }


    public void UpdateCartError(Set<String> list, String message) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (String data : list) {
            PlaceOrderResponce place_data = CartActivity.list_placeOrderresponse_data.get(data);
            values.put("error_indicator", place_data.getNO_STOCK_IND() + "," + place_data.getPRC_DIFF_IND() + "," + place_data.getNO_STOCK_FOC() + "," + place_data.getINDICATOR1());
            // updating row
            db.update("Cart", values,
                    "article = ? and batch =? and customer_id =? and salType=? and company=" + globalVariable.getCompany_code(), new String[]{data.split("_")[0], data.split("_")[1], CustomerActivity.cust_selected.getId(), message});

        }
        db.close();
    }

    public int GetCartitemArticleCount(String article, String custId) {

        String selectQuery = "SELECT quantity FROM Cart " +
                "where customer_id=? and article !=? ";

        SQLiteDatabase db = this.getReadableDatabase();
        int qty = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(custId), String.valueOf(article)});
        if (cursor.moveToFirst()) {
            qty = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return qty;
    }

    public int UpdateCartitemCount(String article, String custId, String batch, String price, String qty, String salType, String foc_ind) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        int val = 0;
        if (batch == null) {
            values.put("price", price);
            val = db.update("Cart",
                    values,
                    "article = ? and " + " " + "customer_id =? " +
                            " and salType=? and company=" + globalVariable.getCompany_code(),
                    new String[]{article, custId, salType});
        } else {
            values.put("quantity", qty);
            values.put("price", price);
            if (!foc_ind.equals("cart")) {
                values.put("foc_identification", foc_ind);
            }
            val = db.update("Cart",
                    values, "article = ? and batch= ? and customer_id =? " +
                            "and salType=? and company=" + globalVariable.getCompany_code(),
                    new String[]{article, batch, custId, salType});

        }
        db.close();
        return val;
    }

    public int UpdateSaleOrderFaildItemWithType(String custId, String blocked, String sale_type) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("blocked", blocked);
        int val = db.update("SaleOrderFaild", values, "customer_id = ? and sale_type=? and company=" + globalVariable.getCompany_code(), new String[]{custId, sale_type});
        db.close();
        return val;
    }




    public void UpdateCartitemReturnSap(String article, String batch, String price, String salType, String qty, String foc) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (!qty.equals("price_dif")) {
            values.put("quantity", qty);
        }
        values.put("price", price);
        values.put("error_indicator", "0");
        values.put("remarks", foc);
        values.put("actual_price", price);
        // updating row
        db.update("Cart", values,
                "article = ? and customer_id = ? and salType=? and batch =? and company=" + globalVariable.getCompany_code(),
                new String[]{article, CustomerActivity.cust_selected.getId(), salType, batch});
        db.close();
    }

    public void UpdateCartitemBatchReturnSap(String article, String batch, String newbatch, String price, String salType, String qty) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("quantity", qty);
        values.put("price", price);
        values.put("error_indicator", "0");
        values.put("batch", newbatch);
        // updating row
        db.update("Cart", values,
                "article = ? and customer_id = ? and batch =? and salType=? and company=" + globalVariable.getCompany_code(),
                new String[]{article, CustomerActivity.cust_selected.getId(), batch, salType});

        db.close();
    }

    public int UpdateCartfocIndication(String article, String custId, String batch, String foc_ind, String salType) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("remarks", foc_ind);

        // updating row
        int result = db.update("Cart", values,
                "article = ? and batch= ? and customer_id =? " +
                        "and salType=? and company=" + globalVariable.getCompany_code(),
                new String[]{article, batch, custId, salType});
        db.close();
        return result;
    }

    public int UpdateVisitPlan(VisitPlan visitPlan) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Area", visitPlan.getArea());
        values.put("CustomerCode", visitPlan.getCustomerCode());
        values.put("Name", visitPlan.getName());
        values.put("Date", visitPlan.getDate());
        values.put("Time", visitPlan.getTime());
        values.put("overdue", visitPlan.getOverdue());
        values.put("expCollection", visitPlan.getExpCollection());
        values.put("expSale", visitPlan.getExpSale());
        values.put("maxdays", visitPlan.getMaxdays());
        values.put("maxdayvalue", visitPlan.getMaxdayvalue());
        values.put("group_", visitPlan.getGroup_());
        values.put("creditdays", visitPlan.getCreditdays());
        // updating row
        String id = "" + visitPlan.getId();
        int result = db.update("VisitPlan", values,
                "id = ? and company=" + globalVariable.getCompany_code(), new String[]{id});
        db.close();
        return result;
    }

    public int UpdateCreditNoteALL(CreditNotes creditNotes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("article", creditNotes.getArticle());
        values.put("reason", creditNotes.getReason());
        values.put("qty", creditNotes.getQty());
        values.put("oldprice", creditNotes.getOldprice());
        values.put("newprice", creditNotes.getNewprice());
        values.put("total", creditNotes.getTotal());
        values.put("old_billed_date", creditNotes.getOld_billed_date());
        String rowId = "" + creditNotes.getId();
        // updating row
        int result = db.update("CreditNote", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateProformaALL(Proforma proforma) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("article", proforma.getArticle());
        values.put("qty", proforma.getQty());
        values.put("price", proforma.getPrice());
        if (proforma.getFoc() != null) {
            values.put("foc", proforma.getFoc());
        }

        String rowId = "" + proforma.getId();
        // updating row
        int result = db.update("PROFORMA", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }

    public int UpdatePriceRequest(PriceRequest priceRequest) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cur_price", priceRequest.getCurPrice());
        values.put("proposed_price", priceRequest.getProposedPrice());
        values.put("order_qty", priceRequest.getQty());
        values.put("rsp", priceRequest.getRsp());
        values.put("remarks", priceRequest.getRemarks());
        values.put("offer", priceRequest.getOffer());
        values.put("offer_price", priceRequest.getOffer_price());
        values.put("prop_offer_price", priceRequest.getProp_offer_price());
        values.put("wac", priceRequest.getWac());
        values.put("current_gp", priceRequest.getCurrent_gp());
        values.put("prop_gp", priceRequest.getProp_gp());
        values.put("UOM", priceRequest.getUom());

        String rowId = "" + priceRequest.getId();
        // updating row
        int result = db.update("PRICE_REQUEST", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateGRVRequestALL(GRVRequest grvRequest) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("article", grvRequest.getArticle());
        values.put("description", grvRequest.getArt_desc());
        values.put("batch", grvRequest.getBatch());
        values.put("reason", grvRequest.getReason());
        values.put("qty", grvRequest.getQty());
        values.put("curprice", grvRequest.getCurprice());
        values.put("total", grvRequest.getTotal());
        values.put("UOM", grvRequest.getUOM());
        String rowId = "" + grvRequest.getId();
        // updating row
        int result = db.update("GRVRequest", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }



    public int UpdateCreditNote(String cust_id, String createdDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("reference", "abc_test");
        values.put("createdDate", createdDate);

        // updating row
        int result = db.update("CreditNote", values, "customer_id = ? and reference = \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id});
        db.close(); // Closing database connection
        return result;
    }

    public void UpdateProforma(Customer customer, String date, String customerName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("createdDate", date);
        if (customerName != null)
            values.put("customer_name", customerName);

        if (customer == null) {
            // updating row
            db.update("PROFORMA", values,
                    "customer_id =\"0\" and customer_name=\"0\" and company=" + globalVariable.getCompany_code(),
                    new String[]{});
        } else {
            db.update("PROFORMA", values,
                    "customer_id =? and createdDate=\"0\" and company=" + globalVariable.getCompany_code(),
                    new String[]{customer.getId()});
        }
        db.close(); // Closing database connection
    }

    public int UpdateProformaDiscount(Customer customer, String date, String discount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("discount", discount);
        String proformaCreatedDate = "0";
        if (date != null) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dates = inputFormat.parse(date);
                String outputText = outputFormat.format(dates);
                proformaCreatedDate = outputText;
            } catch (Exception e) {
                Log.i("DDDDDDDDD", "qqazvvvbv " + e.getMessage());
            }
        }


        int result;
        if (customer == null) {
            // updating row
            result = db.update("PROFORMA", values, "customer_id = \"0\" and createdDate = ? and company=" + globalVariable.getCompany_code(), new String[]{proformaCreatedDate});
        } else {
            result = db.update("PROFORMA", values, "customer_id = ? and createdDate =? and company=" + globalVariable.getCompany_code(), new String[]{customer.getId(), proformaCreatedDate});
        }
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateCreditNoteImageCount(String cust_id, String createdDate, int existingImageCount) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("total_image", existingImageCount);


        int result;
        if (createdDate == null) {
            // updating row
            result = db.update("CreditNote", values, "customer_id = ? " + " and reference = \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id});
        } else {
            result = db.update("CreditNote", values, "customer_id = ? and createdDate = ? and reference != \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id, createdDate});
        }
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateGRVRequestImageCount(String cust_id, String createdDate, int existingImageCount) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("total_image", existingImageCount);


        int result;
        if (createdDate == null) {
            // updating row
            result = db.update("GRVRequest", values, "customer_id = ? " + " and reference = \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id});
        } else {
            result = db.update("GRVRequest", values, "customer_id = ? and createdDate = ? and reference != \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id, createdDate});
        }
        db.close(); // Closing database connection
        return result;
    }

    public String CurrencyFromProduct() {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT  currency FROM Products " + "WHERE company=" + globalVariable.getCompany_code() + " LIMIT 1", null);
        String currency = "";
        if (cursor.moveToFirst()) {
            currency = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return currency;
    }

    public int getTotalProductCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  DISTINCT article FROM Products WHERE company=" + globalVariable.getCompany_code(), null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public void UpdateCreditNoteRemarks(String cust_id, String remarks) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remarks", remarks);
        db.update("CreditNote",
                values, "customer_id = ? " + " and reference = \"0\" and company=" + globalVariable.getCompany_code(),
                new String[]{cust_id});
        db.close();
    }

    public int DeleteVisitPlan(String Id) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (Id.equals("0")) {
            result = db.delete("VisitPlan", " company=" + globalVariable.getCompany_code(), new String[]{});
        } else {
            result = db.delete("VisitPlan", "id = ? ", new String[]{Id});
        }
        db.close(); // Closing database connection
        return result;
    }
    public int DeleteCreditNotes(String rowID,String customerId) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (rowID.equals("0")) {
            result = db.delete("CreditNote", "customer_id = ? and company=" + globalVariable.getCompany_code(),
                    new String[]{customerId});
        } else {
            result = db.delete("CreditNote", "id = ? ", new String[]{rowID});
        }
        db.close(); // Closing database connection
        return result;
    }


}
