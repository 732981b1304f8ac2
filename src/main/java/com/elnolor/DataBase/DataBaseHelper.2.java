package com.elnolor.DataBase;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.elnolor.MyApp;
import com.elnolor.model.onhold.Datum;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Local SQLite helper with the database methods for inserting, deleting, selecting
 * and querying carts, on-hold items, credit notes, visit plans, price requests,
 * proformas, GRV requests, sale orders and customers.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    SharedPreferences prefs;
    MyApp globalVariable;

    /**
     * Method inserting into cart table.
     *
     * @param cart object holding the cart line passed to database
     */
    public long insertCart(Cart cart) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", cart.getCustomer_id());
        values.put("customer_name", cart.getCustomer_name());
        values.put("article", cart.getArticle());
        values.put("articleDiscription", cart.getArticleDiscription());
        values.put("UOM", cart.getUOM());
        values.put("salType", cart.getSalType());
        values.put("price", cart.getPrice());
        values.put("quantity", cart.getQuantity());
        if (globalVariable.getOman_multiple_stock() == 1) {
            values.put("batch", "0");
        } else {
            values.put("batch", cart.getBatch());
        }
        values.put("sellPrice", cart.getSellPrice());
        values.put("error_indicator", cart.getError_indicator());
        values.put("remarks", cart.getRemarks());
        values.put("foc_identification", cart.getFoc_identification());
        values.put("mc", cart.getMc());
        values.put("mc_selection", cart.getMc_selection());
        values.put("po_number", cart.getPo_number());
        values.put("company", globalVariable.getCompany_code());
        values.put("barcode", cart.getBarcode());
        values.put("actual_price", cart.getPrice());
        values.put("parent_article", cart.getParent_article());
        values.put("foc_item", cart.getFoc_item());

        long id = db.insert("Cart", null, values);
        db.close();
        return id;
    }


    /**
     * Method inserting into onHold table.
     *
     * @param cart object holding the onHold line passed to database
     */
    public long insertOnHold(Cart cart) {

        //check if the added item is already exist to update it qty
        boolean flag = false;
        int old_qty = 0;
        int new_qty = 0;
        String q = "";
        String batch;

        //Oman multi stock
        if (globalVariable.getOman_multiple_stock() == 1)
            batch = "0";
        else
            batch = cart.getBatch();
        q = "SELECT quantity FROM OnHold Where customer_id=? and article=? and batch=? and company=" + globalVariable.getCompany_code();

        SQLiteDatabase sdbb = this.getWritableDatabase();
        Cursor cc = sdbb.rawQuery(q, new String[]{String.valueOf(cart.getCustomer_id()),
                String.valueOf(cart.getArticle()), String.valueOf(batch)});
        if (cc.moveToFirst()) {

            // every matching row adds its quantity to the cart quantity
            do {
                old_qty = Integer.parseInt(cart.getQuantity());
                new_qty = Integer.parseInt(cc.getString(0));
                flag = true;
                new_qty = old_qty + new_qty;
                cart.setQuantity(String.valueOf(new_qty));
            } while (cc.moveToNext());
        }
        cc.close();
        sdbb.close();

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", cart.getCustomer_id());
        values.put("customer_name", cart.getCustomer_name());
        values.put("article", cart.getArticle());
        values.put("articleDiscription", cart.getArticleDiscription());
        values.put("UOM", cart.getUOM());
        values.put("salType", cart.getSalType());
        values.put("price", cart.getPrice());
        values.put("quantity", cart.getQuantity());
        if (globalVariable.getOman_multiple_stock() == 1) {
            values.put("batch", "0");
        } else {
            values.put("batch", cart.getBatch());
        }
        values.put("sellPrice", cart.getSellPrice());
        values.put("error_indicator", cart.getError_indicator());
        values.put("remarks", cart.getRemarks());
        values.put("foc_identification", cart.getFoc_identification());
        values.put("mc", cart.getMc());
        values.put("mc_selection", cart.getMc_selection());
        values.put("po_number", cart.getPo_number());
        values.put("company", globalVariable.getCompany_code());
        values.put("barcode", cart.getBarcode());
        values.put("actual_price", cart.getPrice());
        values.put("parent_article", cart.getParent_article());
        values.put("foc_item", cart.getFoc_item());

        long id;
        if (flag) {

            ContentValues values1 = new ContentValues();
            values1.put("quantity", cart.getQuantity());

            id = db.update("OnHold", values1, "article = ? and batch =?" + " and customer_id =? and company=" + globalVariable.getCompany_code(), new String[]{cart.getArticle(), batch, cart.getCustomer_id()});

        } else {

            // 3. insert
            id = db.insert("OnHold", null, values);
        }
        db.close();
        return id;
    }

    /**
     * Method deleting row from onHold table.
     *
     * @param customer_id customer_id of the row you need to delete
     */
    public long deleteOnHold(String customer_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        int row = db.delete("OnHold", "customer_id = ?" + " and company=" + globalVariable.getCompany_code(),
                new String[]{customer_id});
        db.close();
        return row;
    }

    /**
     * Method deleting all onHold rows of the current company.
     */
    public long deleteAllOnHold() {

        SQLiteDatabase db = this.getWritableDatabase();

        int row = db.delete("OnHold", "company" +
                " = ?", new String[]{String.valueOf(globalVariable.getCompany_code())});
        db.close();
        return row;
    }

    /**
     * Method returning all onhold items of a customer.
     *
     * @param id return all items related to this id
     */
    public List<Cart> selectAllOnHoldCustomerProducts(String id) {

        List<Cart> list = new ArrayList<Cart>();
        // 1. build the query
        String query = "SELECT  * FROM OnHold Where customer_id=? and company=" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build cart and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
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

                cart.setTotalOnHoldQty(cursor.getString(7));

                // Add cart to list
                list.add(cart);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Method returning the onhold items of the current company grouped by article,
     * with the summed quantity as total onhold quantity.
     */
    public List<Cart> selectAllDistinctOnHoldProducts() {

        List<Cart> list = new ArrayList<Cart>();
        // 1. build the query
        String query = "SELECT  *,sum(quantity) FROM OnHold Where company=" + globalVariable.getCompany_code() + " group by article";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build cart and add it to list
        Cursor cursor = db.rawQuery(query, null);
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

                cart.setTotalOnHoldQty(cursor.getString(21));

                // Add cart to list
                list.add(cart);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Method returning all onhold items of the current company.
     */
    public List<Cart> selectAllOnHoldProducts() {

        List<Cart> list = new ArrayList<Cart>();
        // 1. build the query
        String query = "SELECT  * FROM OnHold Where company=" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build cart and add it to list
        Cursor cursor = db.rawQuery(query, null);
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

                // Add cart to list
                list.add(cart);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Method returning all distinct onHold customers of the current company.
     */
    public List<Datum> selectAllOnHoldCustomer() {

        List<Datum> list = new ArrayList<Datum>();
        // 1. build the query
        String query = "SELECT DISTINCT customer_id,customer_name,company FROM OnHold WHERE company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build customer and add it to list
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Datum on_hold_customer = new Datum();

                on_hold_customer.setCustomerId(cursor.getString(0));
                on_hold_customer.setCustomerName(cursor.getString(1));
                on_hold_customer.setCompanyId(cursor.getString(2));

                // Add customer to list
                list.add(on_hold_customer);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    public List<Datum> selectAllOnHoldCustomerWithFilter(String prod) {

        List<Datum> list = new ArrayList<>();
        // 1. build the query
        String query = "SELECT DISTINCT customer_id,customer_name,company,quantity FROM OnHold WHERE article =? AND company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build customer and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(prod)});
        if (cursor.moveToFirst()) {
            do {
                Datum on_hold_customer = new Datum();
                on_hold_customer.setCustomerId(cursor.getString(0));
                on_hold_customer.setCustomerName(cursor.getString(1));
                on_hold_customer.setCompanyId(cursor.getString(2));
                on_hold_customer.setQuantity(cursor.getString(3));

                // Add customer to list
                list.add(on_hold_customer);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }


    public long insertCreditNote(CreditNotes creditNotes) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", creditNotes.getCustomer_id());
        values.put("createdDate", creditNotes.getCreatedDate());
        values.put("reference", creditNotes.getReference());
        values.put("article", creditNotes.getArticle());
        values.put("reason", creditNotes.getReason());
        values.put("qty", creditNotes.getQty());
        values.put("oldprice", "" + creditNotes.getOldprice());
        values.put("newprice", "" + creditNotes.getNewprice());
        values.put("total", "" + creditNotes.getTotal());
        values.put("total_image", creditNotes.getTotal_image());
        values.put("remarks", creditNotes.getRemarks());
        values.put("old_billed_date", creditNotes.getOld_billed_date());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        long id = db.insert("CreditNote", null, values);
        db.close();
        return id;
    }

    public long insertVisitPlan(VisitPlan visitPlan) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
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
        values.put("creditdays", visitPlan.getCreditdays());
        values.put("group_", visitPlan.getGroup_());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        long id = db.insert("VisitPlan", null, values);
        db.close();
        return id;
    }

    public long insertPriceRequest(PriceRequest priceRequest) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", priceRequest.getCustomer_id());
        values.put("article", priceRequest.getArticle());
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
        values.put("cust_group", priceRequest.getCust_group());
        values.put("UOM", priceRequest.getUom());
        values.put("company", globalVariable.getCompany_code());


        // 3. insert
        long id = db.insert("PRICE_REQUEST", null, values);
        db.close();
        return id;
    }

    public long insertProforma(Proforma proforma) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", proforma.getCustomer_id());
        values.put("article", proforma.getArticle());
        values.put("qty", proforma.getQty());
        values.put("price", proforma.getPrice());
        values.put("createdDate", proforma.getCreatedDate());
        values.put("customer_name", proforma.getCustomer_name());
        values.put("mc", proforma.getMc());
        values.put("foc", proforma.getFoc());
        values.put("batch", proforma.getBatch());
        values.put("sellPrice", proforma.getSellPrice());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        long id = db.insert("PROFORMA", null, values);
        db.close();
        return id;
    }


    public long insertGRVRequest(GRVRequest grvRequest) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", grvRequest.getCustomer_id());
        values.put("article", grvRequest.getArticle());
        values.put("description", grvRequest.getArt_desc());
        values.put("batch", grvRequest.getBatch());
        values.put("reason", grvRequest.getReason());
        values.put("qty", grvRequest.getQty());
        values.put("curprice", "" + grvRequest.getCurprice());
        values.put("total", "" + grvRequest.getTotal());
        values.put("UOM", grvRequest.getUOM());
        values.put("company", globalVariable.getCompany_code());


        // 3. insert
        long id = db.insert("GRVRequest", null, values);
        db.close();
        return id;
    }


    public void insertSaleOrder(SaleOrder saleOrder) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("date", saleOrder.getDate());
        values.put("customer_id", saleOrder.getCustomer_id());
        values.put("customer_name", saleOrder.getCustomer_name());
        values.put("saleorder_num", saleOrder.getSaleorder_num());
        values.put("amount", saleOrder.getAmount());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        db.insert("SaleOrder", null, values);
        db.close();

    }

    public long insertSaleorderFaild(SaleOrderFaild saleorderFaild) {
// 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", saleorderFaild.getCustomer_id());
        values.put("reference_num", saleorderFaild.getReference_num());
        values.put("sale_type", saleorderFaild.getSale_type());
        values.put("date", saleorderFaild.getDate());
        values.put("blocked", saleorderFaild.getBlocked());
        values.put("company", globalVariable.getCompany_code());


        // 3. insert
        long id = db.insert("SaleOrderFaild", null, values);
        db.close();
        return id;
    }


    /**
     * All article names of the current company
     **/
    public ArrayList<String> getAllArticleNames() {

        // 1. build the query
        String query = "SELECT article FROM Products WHERE company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, add it to list
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<String> arrayList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String nmae = cursor.getString(0);
                arrayList.add(nmae);
            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Method returning Customer of the given code.
     *
     * @param id returns Customer related to this id
     * @return Customer returned Customer
     */
    public Customer selectCustomercode(String id) {

        Customer customer = null;
        // 1. build the query
        String query = "SELECT  * FROM Customer WHERE" + " id=? and company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row into the customer
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            customer = new Customer();

            customer.setId(cursor.getString(0));
            customer.setName(cursor.getString(1));
            customer.setCreditLimit(cursor.getString(2));
            customer.setCurrency(cursor.getString(3));
            customer.setCreditDays(cursor.getString(4));
            customer.setTotalOutstanding(cursor.getString(5));
            customer.setGroup(cursor.getString(6));
            customer.setPdc(cursor.getString(7));
            customer.setCustomer_sale(cursor.getString(8));
            customer.setSaleDst(cursor.getString(9));
            customer.setPricelist(cursor.getString(10));
            customer.setExposure(cursor.getString(11));
            customer.setCountry(cursor.getString(12));
            customer.setEmail(cursor.getString(13));
            customer.setArea(cursor.getString(14));
        }
        // return customer
        cursor.close();
        db.close();
        return customer;
    }


    /**
     * Select company of the given customer; codes below 2000 get every company.
     *
     * @return String returned companies, comma separated
     */
    public String selectCompanyofCustomer(String code) {

        // 1. build the query
        String query;
        if (Integer.parseInt(code) < 2000)
            query = "SELECT   company FROM Customer GROUP BY company";
        else
            query = "SELECT  DISTINCT company FROM Customer WHERE id=" + code;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, append it to the string
        Cursor cursor = db.rawQuery(query, null);

        StringBuilder s = new StringBuilder();
        if (cursor.moveToFirst()) {

            do {
                s.append(cursor.getString(0));
                s.append(",");

            } while (cursor.moveToNext());
        }

        // return string
        cursor.close();
        db.close();

        return s.substring(0, s.length() - 1);
    }


    /**
     * get All AREAS LIKE the given text
     **/
    public List<String> getCustomerAreas(String area) {

        List<String> list = new LinkedList<String>();
        // 1. build the query
        String query = "SELECT DISTINCT area FROM Customer WHERE"
                + " area  LIKE ? and company=" + globalVariable.getCompany_code() + "  LIMIT 30";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, add it to list
        Cursor cursor = db.rawQuery(query, new String[]{"%" + area + "%"});
        if (cursor.moveToFirst()) {

            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // return list
        db.close();
        return list;
    }


    /**
     * get Customer Code
     **/
    public String getCustomerCode() {

        // 1. build the query
        String query = "SELECT DISTINCT id FROM Customer WHERE company=" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, append it to the string
        Cursor cursor = db.rawQuery(query, null);
        StringBuilder s = new StringBuilder();

        if (cursor.moveToFirst()) {

            do {
                s.append(cursor.getString(0));
                s.append(",");

            } while (cursor.moveToNext());
        }

        // return string
        cursor.close();
        db.close();
        return s.substring(0, s.length() - 1);
    }


    /**
     * get Customer Country
     **/
    public String getCustomerCountry() {

        String country = "";
        // 1. build the query
        String query = "SELECT  country FROM Customer WHERE company=" + globalVariable.getCompany_code() + " LIMIT 1";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            country = cursor.getString(0);
        }

        // return country
        cursor.close();
        db.close();
        return country;
    }


    /**
     * get selected email
     **/
    public String getSendMail(String identification) {

        String mail = "";
        String channel = prefs.getString("channel", "");

        if (!channel.equals(""))
            channel = prefs.getString("channel", "");
        else
            channel = "02";


        // 1. build the query
        String query = "SELECT  mail_to,mail_cc FROM SendMail WHERE company=" + globalVariable.getCompany_code() +
                "  and channel=?  and identify=" + identification;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row
        Cursor cursor = db.rawQuery(query, new String[]{channel});
        if (cursor.moveToFirst()) {

            mail = cursor.getString(0) + ";" + cursor.getString(1);
        }

        // return mail
        cursor.close();
        db.close();
        return mail;
    }


}
