package com.elnolor.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnolor.CartActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.DateSummeryActivity;
import com.elnolor.MCFocActivity;
import com.elnolor.MyApp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    MyApp globalVariable;

    public List<CreditNotes_approved> selectAllCredit(String employeeid, String status, String customername, String createdDate) {
        String query = "SELECT  * FROM CreditNoteApproved WHERE  employeeid_A= ? AND status_A= ? AND customername_A= ? AND createdDate_A= ? and " +
                "company=" + globalVariable.getCompany_code();
        List<CreditNotes_approved> cartList = new LinkedList<CreditNotes_approved>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(employeeid), String.valueOf(status),
                String.valueOf(customername), String.valueOf(createdDate)});
        if (cursor.moveToFirst()) {
            do {
                CreditNotes_approved softwarLicence = new CreditNotes_approved();
                softwarLicence.setId(cursor.getInt(0));
                softwarLicence.setCustomer_id(cursor.getString(1));
                softwarLicence.setCreatedDate(cursor.getString(2));
                softwarLicence.setReference(cursor.getString(3));
                softwarLicence.setArticle(cursor.getString(4));
                softwarLicence.setReason(cursor.getString(5));
                softwarLicence.setQty(cursor.getInt(6));
                softwarLicence.setOldprice(cursor.getFloat(7));
                softwarLicence.setNewprice(cursor.getFloat(8));
                softwarLicence.setTotal(cursor.getDouble(9));
                softwarLicence.setEmployeename(cursor.getString(12));
                softwarLicence.setEmployeeid(cursor.getString(13));
                softwarLicence.setCustomername(cursor.getString(14));
                softwarLicence.setReason_code(cursor.getString(16));
                softwarLicence.setRemarks(cursor.getString(11));
                softwarLicence.setTime(cursor.getString(17));
                softwarLicence.setSO_no(cursor.getString(18));
                cartList.add(softwarLicence);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cartList;
    }

    public List<SaleOrder> selectAllSaleOrderWithDate(String date) {
        String query = "SELECT  * FROM SaleOrder Where date=? and " +
                "company=" + globalVariable.getCompany_code();
        List<SaleOrder> cartList = new LinkedList<SaleOrder>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date)});
        if (cursor.moveToFirst()) {
            do {
                SaleOrder softwarLicence = new SaleOrder();
                softwarLicence.setDate(cursor.getString(0));
                softwarLicence.setCustomer_id(cursor.getString(1));
                softwarLicence.setCustomer_name(cursor.getString(2));
                softwarLicence.setSaleorder_num(cursor.getString(3));
                softwarLicence.setAmount(cursor.getString(4));
                cartList.add(softwarLicence);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cartList;
    }

    public List<SaleOrder> selectAllSaleOrderTotalWithDate() {
        String query = "SELECT date,SUM(amount) FROM SaleOrder WHERE " +
                "company=" + globalVariable.getCompany_code()
                + " GROUP by date";
        List<SaleOrder> cartList = new LinkedList<SaleOrder>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                SaleOrder softwarLicence = new SaleOrder();
                softwarLicence.setDate(cursor.getString(0));
                softwarLicence.setAmount(cursor.getString(1));
                cartList.add(softwarLicence);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cartList;
    }

    public boolean checkcustomerexist(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT COUNT(id) FROM Customer WHERE " +
                    "company=" + globalVariable.getCompany_code()
                    + " and id = ?";

            cursor = db.rawQuery(selectQuery, new String[]{id});

            int countWith = -1;
            if (cursor.moveToFirst()) {
                countWith = cursor.getInt(0);
            }

            if (countWith > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

    }
    public List<Cart> getCartProductUsingMC(String article, String mc, String saleType, SQLiteDatabase db) {
        List<Cart> cartList = new ArrayList<Cart>();
        String selectQuery = "SELECT  * FROM Cart where customer_id=? AND article=? AND mc=? and salType =? and company=" +
                globalVariable.getCompany_code();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(CustomerActivity.cust_selected.getId()),
                String.valueOf(article), String.valueOf(mc), String.valueOf(saleType)});
        if (cursor.moveToFirst()) {
            do {
                Cart cart = new Cart();
                cart.setArticle(cursor.getString(2));
                cart.setPrice(cursor.getString(6));
                cart.setQuantity(cursor.getString(7));
                cart.setBatch(cursor.getString(8));
                cartList.add(cart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartList;
    }

    public List<Cart> getCartProductUsingParent(String article, String parent_article, String saleType, SQLiteDatabase db) {
        List<Cart> cartList = new ArrayList<Cart>();
        String selectQuery = "SELECT  * FROM Cart where customer_id=? AND article=? AND parent_article=? and salType =? and company=" +
                globalVariable.getCompany_code();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(CustomerActivity.cust_selected.getId()),
                String.valueOf(article), String.valueOf(parent_article), String.valueOf(saleType)});
        if (cursor.moveToFirst()) {
            do {
                Cart cart = new Cart();
                cart.setArticle(cursor.getString(2));
                cart.setUOM(cursor.getString(4));
                cart.setPrice(cursor.getString(6));
                cart.setQuantity(cursor.getString(7));
                cart.setBatch(cursor.getString(8));
                cart.setParent_article(cursor.getString(19));
                cartList.add(cart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cartList;
    }
    public HashMap<String, String> getProformaProductUsingMC(String mc, SQLiteDatabase db) {
        HashMap<String, String> product_map = new HashMap<>();
        String customer_id = ((CustomerActivity.cust_selected != null) ? CustomerActivity.cust_selected.getId() : "0");
        String date_ = "0";
        if (DateSummeryActivity.date_ != null) {
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date date = sdf1.parse(DateSummeryActivity.date_);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date_ = sdf2.format(date);
            } catch (Exception ignore) {
            }

        }
        String selectQuery = "SELECT  * FROM PROFORMA where " +
                "customer_id=?" + "  AND " +
                "mc=? AND " +
                "createdDate =?  and company=" +
                globalVariable.getCompany_code();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customer_id), String.valueOf(mc),
                String.valueOf(date_)});
        if (cursor.moveToFirst()) {
            do {
                product_map.put(cursor.getString(2), cursor.getString(3) + "_" + cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return product_map;
    }

    public List<Products> selectAllMCProducts(String mc, String mc_selection, String customer_id, String customer_type, String distributionchannel_, String country_code, String flag) {
        List<Products> product_map = null;
        List<Products> Foc_product_list = null;
        if (flag != null) {
            product_map = new ArrayList<Products>();
            Foc_product_list = new ArrayList<Products>();
            MCFocActivity.mc_product1 = new HashMap<>();
        }

        // per article, only the row from the most specific condition table (lowest priority) is kept
        String product_query1 = "select * from (select * from  (SELECT  *,1 as priority FROM Products WHERE  table_=\"A952\" AND customer_id=? AND "
                + "mc=? AND "
                + "mc_selection=? and company=" + globalVariable.getCompany_code() + " "
                + " UNION SELECT  *,2 as priority FROM Products WHERE  table_=\"A953\" AND custGroup=?"
                + "  and mc=? AND "
                + "mc_selection=?  "
                + " and company=" + globalVariable.getCompany_code()
                + " UNION SELECT  *,3 as priority FROM Products WHERE  table_=\"A954\" AND saleDst=? and mc=? AND "
                + "mc_selection=?  "
                + " and company=" + globalVariable.getCompany_code() + " "
                + " UNION SELECT  *,4 as priority FROM Products WHERE  table_=\"A955\" AND country=? and mc=? AND "
                + "mc_selection=?"
                + " and company=" + globalVariable.getCompany_code() + " "
                + " UNION SELECT  *,5 as priority FROM Products WHERE  table_=\"A956\" and mc=? AND "
                + "mc_selection=? "
                + " and company=" + globalVariable.getCompany_code()
                + " ) order by  priority) group by article HAVING MIN(priority) "
                + " order by priority,article";

        String selectQuery = product_query1;
        String[] selectionArgs = new String[]{
                String.valueOf(customer_id), String.valueOf(mc), String.valueOf(mc_selection),
                String.valueOf(customer_type), String.valueOf(mc), String.valueOf(mc_selection),
                String.valueOf(distributionchannel_), String.valueOf(mc), String.valueOf(mc_selection),
                String.valueOf(country_code), String.valueOf(mc), String.valueOf(mc_selection),
                String.valueOf(mc), String.valueOf(mc_selection)};
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        List<Products> cartList = new ArrayList<Products>();

        if (cursor.moveToFirst()) {
            do {
                Products product_obj = new Products();
                product_obj.setArticle(cursor.getString(0));
                product_obj.setArticleDiscription(cursor.getString(1));
                product_obj.setUOM(cursor.getString(2));
                product_obj.setTable(cursor.getString(3));
                product_obj.setSalType(cursor.getString(4));
                product_obj.setCustomer_id(cursor.getString(5));
                product_obj.setCustGroup(cursor.getString(6));
                product_obj.setSaleDst(cursor.getString(7));
                product_obj.setValFromDt(cursor.getString(8));
                product_obj.setValToDt(cursor.getString(9));
                product_obj.setSellPrice(cursor.getString(10));
                product_obj.setCurrency(cursor.getString(11));
                product_obj.setMc(cursor.getString(12));
                product_obj.setDevision(cursor.getString(13));
                product_obj.setBatch(cursor.getString(14));
                product_obj.setMc_min_qty(cursor.getString(15));
                product_obj.setMc_foc_qty(cursor.getString(16));
                product_obj.setMc_uom(cursor.getString(17));
                product_obj.setMc_foc_uom(cursor.getString(18));
                product_obj.setMc_foc_item(cursor.getString(19));
                product_obj.setBatch_qty(cursor.getString(20));
                product_obj.setMc_selection(cursor.getString(21));
                product_obj.setCountry(cursor.getString(22));
                product_obj.setParent_article(cursor.getString(23));
                product_obj.setBarcode(cursor.getString(24));

                //check product from cart
                List<Cart> cartlist = getCartProductUsingMC(cursor.getString(0), cursor.getString(12), cursor.getString(4), db);
                if (flag == null) {
                    int qty = 0;
                    for (Cart cart : cartlist) {
                        Products product_obj1 = new Products(product_obj);
                        product_obj1.setMc_foc_item_qty(Integer.parseInt(cart.getQuantity()));
                        MCFocActivity.mc_product1.put(cart.getArticle() + "_" + cart.getBatch(), product_obj1);
                        qty += Integer.parseInt(cart.getQuantity());

                        MCFocActivity.price = MCFocActivity.price + (Float.parseFloat(cart.getPrice()) * Integer.parseInt(cart.getQuantity()));
                    }
                    product_obj.setMc_foc_item_qty(qty);
                    cartList.add(product_obj);
                } else {
                    if (cartlist.size() > 0) {
                        boolean valid_stock = false;
                        for (Cart cart : cartlist) {
                            PlaceOrderResponce placeOrderResponce = CartActivity.list_placeOrderresponse_data.get(cart.getArticle() + "_" + cart.getBatch());
                            Products product_obj1 = new Products(product_obj);
                            product_obj1.setMc_foc_item_qty(Integer.parseInt(cart.getQuantity()));
                            product_obj1.setBatch_return(cart.getBatch());
                            product_obj1.setRemarks(cart.getRemarks());
                            if (placeOrderResponce != null) {//if article exist in response...
                                product_obj1.setNO_STOCK_IND(placeOrderResponce.getNO_STOCK_IND());
                                product_obj1.setPRC_DIFF_IND(placeOrderResponce.getPRC_DIFF_IND());
                                product_obj1.setPRC_DIFF_NEW(placeOrderResponce.getPRC_DIFF_NEW());

                                if (placeOrderResponce.getNO_STOCK_IND().equals("X") || placeOrderResponce.getPRC_DIFF_IND().equals("X") || placeOrderResponce.getNO_STOCK_FOC().equals("X")) {
                                    boolean isError = false;
                                    if (placeOrderResponce.getNO_STOCK_IND().equals("X") || placeOrderResponce.getPRC_DIFF_IND().equals("X")) {

                                        isError = true;
                                        MCFocActivity.error_num += 1;
                                    }

                                    if (placeOrderResponce.getNO_STOCK_FOC().equals("X")) {
                                        if (placeOrderResponce.getArticle().equals(placeOrderResponce.getFOC_ITEM())) {
                                            MCFocActivity.foc_same_article = true;
                                            product_obj1.setNO_STOCK_FOC(placeOrderResponce.getNO_STOCK_FOC());
                                            if (!isError) {
                                                MCFocActivity.error_num += 1;
                                            }
                                        } else {
                                            MCFocActivity.foc_same_article = false;
                                            product_obj1.setNO_STOCK_FOC("0");
                                        }
                                        MCFocActivity.foc_error = true;
                                        MCFocActivity.foc_article = placeOrderResponce.getFOC_ITEM();
                                        MCFocActivity.foc_article_price = placeOrderResponce.getPrice();
                                    } else {
                                        product_obj1.setNO_STOCK_FOC(placeOrderResponce.getNO_STOCK_FOC());
                                    }
                                }
                                valid_stock=true;
                            }else{
                                product_obj1.setNO_STOCK_IND("0");
                                product_obj1.setPRC_DIFF_IND("0");
                                product_obj1.setNO_STOCK_FOC("0");
                            }


                            MCFocActivity.mc_product1.put(cart.getArticle() + "_" + cart.getBatch(), product_obj1);
                            MCFocActivity.price = MCFocActivity.price + (Float.parseFloat(cart.getPrice()) * Integer.parseInt(cart.getQuantity()));
                            if(valid_stock){
                                Foc_product_list.add(product_obj1);
                            }else{
                                product_map.add(product_obj1);
                            }
                            MCFocActivity.entered_allowed_num += Integer.parseInt(cart.getQuantity());
                        }
                    } else {
                        product_obj.setNO_STOCK_IND("0");
                        product_obj.setPRC_DIFF_IND("0");
                        product_obj.setNO_STOCK_FOC("0");
                        cartList.add(product_obj);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (product_map != null) {
            if (product_map.size() > 0) {
                for (Products products : product_map) {
                    cartList.add(0, products);
                }
            } if (Foc_product_list.size() > 0) {
                CustomerActivity.Foc_product = Foc_product_list.get(0);
                for (Products products : Foc_product_list) {
                    cartList.add(0, products);
                }
            }
        }
        cursor.close();
        db.close();
        return cartList;
    }

    public void UpdateCartPA_FOC_Item(String customerid, String focitem, String parent_article) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;
        values = new ContentValues();
        values.put("foc_item", focitem);
        db.update("Cart", values, " parent_article = ? and customer_id = ?",
                new String[]{String.valueOf(parent_article), String.valueOf(customerid)});
        db.close();
    }
    public ParentArticle selectParentNormalFoc(String cust_id, String article){
        String selectQuery = "SELECT * FROM YoungLifeFOC WHERE "
                +"yl_cus_id = ? AND yl_p_article=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cust_id), String.valueOf(article)});
        ParentArticle parentArticle = null;
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                parentArticle = new ParentArticle();
                parentArticle.setCustomer_id(cursor.getString(0));
                parentArticle.setArticle(cursor.getString(1));
                parentArticle.setFoc_min_qty(cursor.getString(2));
                parentArticle.setFoc_p_uom(cursor.getString(3));
                parentArticle.setFoc_item_qty(cursor.getString(4));
                parentArticle.setFoc_item_uom(cursor.getString(5));
            }

        }else{
            String query1 = "SELECT * FROM YoungLifeFOC WHERE yl_p_article="
                    + " ? ";
            Cursor cursor1 = db.rawQuery(query1, new String[]{String.valueOf(article)});
            if (cursor1 != null) {
                if (cursor1.moveToFirst()) {
                    parentArticle = new ParentArticle();
                    parentArticle.setCustomer_id(cursor1.getString(0));
                    parentArticle.setArticle(cursor1.getString(1));
                    parentArticle.setFoc_min_qty(cursor1.getString(2));
                    parentArticle.setFoc_p_uom(cursor1.getString(3));
                    parentArticle.setFoc_item_qty(cursor1.getString(4));
                    parentArticle.setFoc_item_uom(cursor1.getString(5));
                }
                cursor1.close();
            }
        }
        cursor.close();
        db.close();
        return parentArticle;
    }

}
