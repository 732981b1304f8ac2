package com.elnolor.DataBase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elnolor.CartActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.MCFocProformaActivity;
import com.elnolor.MyApp;
import com.elnolor.NewProductActivity;
import com.elnolor.ParentFOCActivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    MyApp globalVariable;

    //get all Products which need Arcticle wise Product information ByParent Chose

    public List<Products> selectAllParentProducts(String parentArticle, String customer_id, String group, String saleDst, String country, String tag) {
        List<Products> temp_products = null;
        List<Products> temp_products_error = null;

        if (tag != null) {
            temp_products = new ArrayList<>();
            temp_products_error = new ArrayList<>();
            ParentFOCActivity.mc_product1 = new LinkedHashMap<>();
        }
        String selectQuery = "select * from" +
                " (select * from " +
                " (SELECT  *,1 as priority FROM Products" +
                " WHERE  table_=\"A952\"" +
                " AND customer_id=? and parent_article=? and company=" + globalVariable.getCompany_code() +
                "  UNION SELECT  *,2 as priority FROM Products" +
                " WHERE  table_=\"A953\"" +
                " AND custGroup=?  and parent_article=?  and company=" + globalVariable.getCompany_code() +
                " UNION SELECT  *,3 as priority FROM Products" +
                " WHERE  table_=\"A954\"" +
                " AND saleDst=? and parent_article=?  and company=" + globalVariable.getCompany_code() +
                "  UNION SELECT  *,4 as priority FROM Products" +
                " WHERE  table_=\"A955\"" +
                " AND country=? and parent_article=? and company=" + globalVariable.getCompany_code() +
                "  UNION SELECT  *,5 as priority FROM Products" +
                " WHERE  table_=\"A956\" and parent_article=?  and company=" + globalVariable.getCompany_code() +
                " ) order by  priority) group by article HAVING MIN(priority)  order by priority,article";
        String[] selectArgs = new String[]{
                customer_id, parentArticle,
                group, parentArticle,
                saleDst, parentArticle,
                country, parentArticle,
                parentArticle};


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        // looping through all rows and adding to list
        List<Products> products = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Products product = new Products();
                product.setArticle(cursor.getString(0));
                product.setArticleDiscription(cursor.getString(1));
                product.setUOM(cursor.getString(2));
                product.setTable(cursor.getString(3));
                product.setSalType(cursor.getString(4));
                product.setCustomer_id(cursor.getString(5));
                product.setCustGroup(cursor.getString(6));
                product.setSaleDst(cursor.getString(7));
                product.setValFromDt(cursor.getString(8));
                product.setValToDt(cursor.getString(9));
                product.setSellPrice(cursor.getString(10));
                product.setCurrency(cursor.getString(11));
                product.setMc(cursor.getString(12));
                product.setDevision(cursor.getString(13));
                product.setBatch(cursor.getString(14));
                product.setMc_min_qty(cursor.getString(15));
                product.setMc_foc_qty(cursor.getString(16));
                product.setMc_uom(cursor.getString(17));
                product.setMc_foc_uom(cursor.getString(18));
                product.setMc_foc_item(cursor.getString(19));
                product.setBatch_qty(cursor.getString(20));
                product.setMc_selection(cursor.getString(21));
                product.setCountry(cursor.getString(22));
                product.setParent_article(cursor.getString(23));
                product.setBarcode(cursor.getString(24));


                List<Cart> carts = getCartProductUsingParent(cursor.getString(0), cursor.getString(23), cursor.getString(4), db);
                if (tag == null) {
                    int totalQty = 0;
                    for (Cart cart : carts) {
                        Products clone = new Products(product);
                        clone.setMc_foc_item_qty(Integer.parseInt(cart.getQuantity()));
                        ParentFOCActivity.mc_product1.put((cart.getArticle() + "_" + cart.getBatch()), clone);
                        totalQty = totalQty + Integer.parseInt(cart.getQuantity());
                        ParentFOCActivity.price = ParentFOCActivity.price + (Float.parseFloat(cart.getPrice()) * Integer.parseInt(cart.getQuantity()));
                    }
                    product.setMc_foc_item_qty(totalQty);
                    products.add(product);
                } else {
                    // once a cart line has an order response, it and every later line go to the error list
                    boolean temp = false;
                    if (carts.size() > 0) {
                        for (Cart cart : carts) {
                            PlaceOrderResponce data = CartActivity.list_placeOrderresponse_data.get(cart.getArticle() + "_" + cart.getBatch());
                            Products clone = new Products(product);
                            clone.setMc_foc_item_qty(Integer.parseInt(cart.getQuantity()));
                            clone.setBatch_return(cart.getBatch());
                            clone.setRemarks(cart.getRemarks());
                            if (data != null) {
                                clone.setNO_STOCK_IND(data.getNO_STOCK_IND());
                                clone.setPRC_DIFF_IND(data.getPRC_DIFF_IND());
                                clone.setPRC_DIFF_NEW(data.getPRC_DIFF_NEW());
                                if (data.getNO_STOCK_IND().equals("X") || data.getPRC_DIFF_IND().equals("X") || data.getNO_STOCK_FOC().equals("X")) {
                                    boolean ff = true;
                                    if (data.getNO_STOCK_IND().equals("X") || data.getPRC_DIFF_IND().equals("X")) {
                                        ff = false;
                                        ParentFOCActivity.error_num = ParentFOCActivity.error_num + 1;
                                    }
                                    if (data.getNO_STOCK_FOC().equals("X")) {
                                        if (data.getArticle().equals(data.getFOC_ITEM())) {
                                            ParentFOCActivity.foc_same_article = true;
                                            clone.setNO_STOCK_FOC(data.getNO_STOCK_FOC());
                                            if (ff) {
                                                ParentFOCActivity.error_num = ParentFOCActivity.error_num + 1;
                                            }

                                        } else {
                                            ParentFOCActivity.foc_same_article = false;
                                            clone.setNO_STOCK_FOC("0");
                                        }
                                        ParentFOCActivity.foc_error = true;
                                        ParentFOCActivity.foc_article = data.getFOC_ITEM();
                                        ParentFOCActivity.foc_article_price = data.getPrice();
                                    } else {
                                        clone.setNO_STOCK_FOC(data.getNO_STOCK_FOC());
                                    }

                                }
                                temp = true;
                            } else {
                                clone.setNO_STOCK_IND("0");
                                clone.setPRC_DIFF_IND("0");
                                clone.setNO_STOCK_FOC("0");
                            }
                            ParentFOCActivity.mc_product1.put((cart.getArticle() + cart.getUOM() + "_" + cart.getBatch()), clone);
                            if (temp) {
                                temp_products_error.add(clone);
                            } else {
                                temp_products.add(clone);
                            }
                            ParentFOCActivity.entered_allowed_num = ParentFOCActivity.entered_allowed_num + Integer.parseInt(cart.getQuantity());
                        }

                    } else {
                        product.setNO_STOCK_IND("0");
                        product.setPRC_DIFF_IND("0");
                        product.setNO_STOCK_FOC("0");
                        products.add(product);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (temp_products != null) {
            if (temp_products.size() > 0) {
                for (Products too : temp_products) {
                    products.add(0, too);
                }
            }
            if (temp_products_error.size() > 0) {
                CustomerActivity.Foc_product=temp_products_error.get(0);
                for (Products too : temp_products_error) {
                    products.add(0, too);
                }
            }

        }

        cursor.close();
        db.close();
        return products;
    }


    //get all Products which need MC wise Product information For MC Proforma

    public List<Products> selectAllMCProformaProducts(String mc, String mc_selection, String customer_id, String group, String saleDst, String country) {
        SQLiteDatabase db = this.getWritableDatabase();

        HashMap<String, String> proforma_qty = getProformaProductUsingMC(mc, db);

        String selectQuery = "SELECT * FROM Products" +
                " WHERE  table_=\"A952\"" +
                " AND customer_id=?" +
                " AND mc=?" +
                " AND mc_selection=? and company=" + globalVariable.getCompany_code() +

                " UNION SELECT  * FROM Products" +
                " WHERE  table_=\"A953\"" +
                " AND custGroup=?" +
                " AND mc=?" +
                " AND mc_selection=? and company=" + globalVariable.getCompany_code() +
                " AND article NOT IN " +
                "( SELECT DISTINCT article FROM Products" +
                " WHERE  table_ =\"A952\"" +
                " AND customer_id=? and company=" + globalVariable.getCompany_code() +
                " )" +

                " UNION SELECT  * FROM Products" +
                " WHERE  table_=\"A954\"" +
                " AND saleDst=?" +
                " AND mc=?" +
                "  AND mc_selection=? and company=" + globalVariable.getCompany_code() +
                " AND article NOT IN " +
                "(  SELECT DISTINCT article FROM Products" +
                " WHERE  table_ =\"A952\"" +
                " AND customer_id=?  and company=" + globalVariable.getCompany_code() +
                " UNION SELECT DISTINCT article FROM Products" +
                " WHERE  table_=\"A953\"" +
                " AND custGroup=? and company=" + globalVariable.getCompany_code() +
                " )" +

                " UNION SELECT  * FROM Products" +
                " WHERE  table_=\"A955\"" +
                " AND country=?" +
                " AND mc=?" +
                " AND mc_selection=? and company=" + globalVariable.getCompany_code() +
                " AND article NOT IN " +
                "( SELECT DISTINCT article FROM Products" +
                " WHERE  table_ =\"A952\"" +
                " AND customer_id=? and company=" + globalVariable.getCompany_code() +
                " UNION SELECT DISTINCT article FROM Products" +
                " WHERE  table_=\"A953\"" +
                " AND custGroup=?  and company=" + globalVariable.getCompany_code() +
                " UNION SELECT DISTINCT article FROM Products" +
                " WHERE  table_=\"A954\"" +
                " AND saleDst=?  and company=" + globalVariable.getCompany_code() +
                " )" +
                " UNION SELECT  * FROM Products" +
                " WHERE  table_=\"A956\"" +
                " AND mc=?" +
                " AND mc_selection=? and company=" + globalVariable.getCompany_code() +
                " AND article NOT IN " +
                "(  SELECT DISTINCT article FROM Products" +
                " WHERE  table_ =\"A952\"" +
                " AND customer_id=?  and company=" + globalVariable.getCompany_code() +
                " UNION SELECT DISTINCT article FROM Products" +
                " WHERE  table_=\"A953\"" +
                " AND custGroup=?  and company=" + globalVariable.getCompany_code() +
                " UNION SELECT DISTINCT article FROM Products" +
                " WHERE  table_=\"A954\"" +
                " AND saleDst=?  and company=" + globalVariable.getCompany_code() +
                " UNION SELECT DISTINCT article FROM Products" +
                " WHERE  table_=\"A955\"" +
                " AND country=?  and company=" + globalVariable.getCompany_code() +
                " )";
        String[] selectArgs = new String[]{
                customer_id, mc, mc_selection,
                group, mc, mc_selection, customer_id,
                saleDst, mc, mc_selection, customer_id, group,
                country, mc, mc_selection, customer_id, group, saleDst,
                mc, mc_selection, customer_id, group, saleDst, country};

        Cursor cursor = db.rawQuery(selectQuery, selectArgs);
        List<Products> products = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Products product = new Products();
                product.setArticle(cursor.getString(0));
                product.setArticleDiscription(cursor.getString(1));
                product.setUOM(cursor.getString(2));
                product.setTable(cursor.getString(3));
                product.setSalType(cursor.getString(4));
                product.setCustomer_id(cursor.getString(5));
                product.setCustGroup(cursor.getString(6));
                product.setSaleDst(cursor.getString(7));
                product.setSellPrice(cursor.getString(10));
                product.setCurrency(cursor.getString(11));
                product.setMc(cursor.getString(12));
                product.setDevision(cursor.getString(13));
                product.setBatch(cursor.getString(14));
                product.setMc_min_qty(cursor.getString(15));
                product.setMc_foc_qty(cursor.getString(16));
                product.setMc_uom(cursor.getString(17));
                product.setMc_foc_uom(cursor.getString(18));
                product.setMc_foc_item(cursor.getString(19));
                product.setBatch_qty(cursor.getString(20));
                product.setMc_selection(cursor.getString(21));
                if (proforma_qty.get(cursor.getString(0)) != null) {
                    Products clone = new Products(product);
                    // stored value is "<quantity>_<price>"
                    String arr[] = proforma_qty.get(cursor.getString(0)).split("_");
                    int qty = Integer.parseInt(arr[0]);
                    MCFocProformaActivity.entered_allowed_num = MCFocProformaActivity.entered_allowed_num + qty;
                    clone.setMc_foc_item_qty(qty);
                    clone.setPrice(Float.parseFloat(arr[1]));
                    MCFocProformaActivity.mc_product.put(cursor.getString(0), clone);
                } else {
                    product.setMc_foc_item_qty(0);
                    product.setPrice(0.0F);
                    products.add(product);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if (MCFocProformaActivity.mc_product.size() > 0) {
            for (String article : MCFocProformaActivity.mc_product.keySet()) {
                Products product = MCFocProformaActivity.mc_product.get(article);
                products.add(0, product);
            }
        }
        return products;
    }

    //Get All Article for Products information
    public List<Products> selectAllProductsArticle() {
        String selectQuery = "SELECT DISTINCT article, articleDiscription FROM Products WHERE company="+globalVariable.getCompany_code()+
                " ORDER BY article";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        List<Products> products = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Products product=new Products();
                product.setArticle(cursor.getString(0));
                product.setArticleDiscription(cursor.getString(1));
                products.add(product);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return products;
    }

    ///Count rows in ARTMERCH, NEWPRODUCTS, ESMA and SALES, then append the company's sender ids
    public String BUTTON_Exist(){
        String selectQuery = "SELECT * FROM ( SELECT  COUNT(*),0 as sort_ FROM  ARTMERCH WHERE company="+globalVariable.getCompany_code()+
                " UNION SELECT  COUNT(*),1 as sort_ FROM  NEWPRODUCTS WHERE company="+globalVariable.getCompany_code()+
                " UNION SELECT  COUNT(*),2 as sort_ FROM  ESMA WHERE company="+globalVariable.getCompany_code()+
                " UNION SELECT  COUNT(*),3 as sort_ FROM  SALES WHERE company="+globalVariable.getCompany_code()+
                " ) ORDER BY sort_";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        StringBuilder sb = new StringBuilder();
        if (cursor.moveToFirst()) {
            do {
                sb.append(cursor.getInt(0));
                sb.append("_");
            } while (cursor.moveToNext());
        }
        selectQuery="SELECT  cn_sender_id,pr_sender_id,grv_sender_id"+
                " FROM  CompanyAddress WHERE  id="+globalVariable.getCompany_code();
        cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            sb.append(cursor.getInt(0));
            sb.append(";");
            sb.append(cursor.getString(1));
            sb.append(";");
            sb.append(cursor.getString(2));
        }
        else{
            sb.append("0;0;0");
        }
        cursor.close();
        db.close();
        return sb.toString();
    }

    ////get All Month of Grn which is same in Arcticle table
    public List<String> selectAllGRNDate(String category,String subCategory) {
        try {
            String selectQuery = " SELECT DISTINCT strftime('%m-%Y', GRNDate) FROM NEWPRODUCTS AS NP " +
                    " JOIN ARTMERCH  AS ART "+
                    " ON NP.Article = ART.article " +
                    " and ART.company="+globalVariable.getCompany_code()   +
                    " WHERE NP.company="+globalVariable.getCompany_code() +
                    " wherecondition ORDER BY  GRNDate";

            String where_condition="";
            List<String> where_args = new ArrayList<>();
            if(!category.equals("All")){
                where_condition=where_condition+"ART.category=?";
                where_args.add(category);
            }
            if(!subCategory.equals("All")){
                if(where_condition.equals("")){
                    where_condition=where_condition+" ART.subCategory=? ";
                }
                else{
                    where_condition=where_condition+" AND ART.subCategory=? ";
                }
                where_args.add(subCategory);
            }
            if(where_condition.equals("")){
                selectQuery=selectQuery.replaceAll("wherecondition","");
            }
            else{
                selectQuery=selectQuery.replaceAll("wherecondition"," and  "+where_condition);
            }
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, where_args.toArray(new String[0]));
            List<String> GRND = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    if (!cursor.getString(0).equals("0000-00-00")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy");
                        Date d = sdf.parse(cursor.getString(0));
                        sdf = new SimpleDateFormat("MMM-yyyy");
                        GRND.add(sdf.format(d));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            if (GRND.size() == 0) {
                return null;
            } else {
                return GRND;
            }
        }
        catch (Exception e){
            Log.i("DDDDDDDDD","kjnck "+e.getMessage());
            return null;

        }

    }

    //get all Products which from table NEWPRODUCTS
    public List<NewProducts> selectAllNewProducts(String category, String subCategory, List<String> GRND) {

        String selectQuery = "SELECT  DISTINCT "+
                "ART.article,ART.articleDiscription,ART.category,ART.subCategory,ART.batch,NP.GRNDate,ESMA.Article"+
                " FROM  NEWPRODUCTS AS NP " +
                "   JOIN ARTMERCH  AS ART "+
                " ON NP.Article = ART.article and " +
                " ART.company="+globalVariable.getCompany_code() +
                " LEFT JOIN  ESMA"+
                " ON ESMA.Article=NP.Article and " +
                " ESMA.company="+globalVariable.getCompany_code() +

                " wherecondition ReplaceDate";


        String where_condition="";
        List<String> where_args = new ArrayList<>();
        if(!category.equals("All")){
            where_condition=where_condition+"ART.category=?";
            where_args.add(category);
        }
        if(!subCategory.equals("All")){
            if(where_condition.equals("")){
                where_condition=where_condition+" ART.subCategory=? ";
            }
            else{
                where_condition=where_condition+" AND ART.subCategory=? ";
            }
            where_args.add(subCategory);
        }
        if(where_condition.equals("")){
            selectQuery=selectQuery.replaceAll("wherecondition"," WHERE   NP.company="+globalVariable.getCompany_code());
        }
        else{
            selectQuery=selectQuery.replaceAll("wherecondition"," WHERE   NP.company="+globalVariable.getCompany_code()+" and "+where_condition);
        }


        // one sub-query per selected GRN month, joined with UNION
        StringBuilder sb = new StringBuilder();
        List<String> query_args = where_args;
        if(GRND.size()>0){
            if (!GRND.get(0).equals("ALL")) {
                query_args = new ArrayList<>();
                for (String date : GRND) {
                    if(!sb.toString().equals("")){
                        sb.append(" UNION ");
                    }
                    SimpleDateFormat sdf;
                    String f_date;
                    try {
                        sdf = new SimpleDateFormat("MMM-yyyy");
                        Date d = sdf.parse(date);
                        sdf = new SimpleDateFormat("MM-yyyy");
                        f_date = sdf.format(d);
                    } catch (ParseException e) {
                        Log.i("DDDDDDDDD", "cbvjvbdbv  " + e.getMessage());
                        e.printStackTrace();
                        f_date = "00-0000";
                    }
                    sb.append(selectQuery.replaceAll("ReplaceDate", " and   strftime('%m-%Y', GRNDate) =\"" + f_date + "\" "));
                    query_args.addAll(where_args);
                }
                selectQuery=sb.toString();
            } else {
                selectQuery = selectQuery.replaceAll("ReplaceDate", "ORDER BY NP.Article");
            }
        }
        else {
            selectQuery = selectQuery.replaceAll("ReplaceDate", "ORDER BY NP.Article");
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, query_args.toArray(new String[0]));

        // looping through all rows and adding to list
        List<NewProducts> products = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                NewProducts product = new NewProducts();
                product.setArticle(cursor.getString(0));
                product.setArticleDiscription(cursor.getString(1));
                try {
                    if (cursor.getString(5).equals("0000-00-00")) {
                        product.setGrnDate("");
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = sdf.parse(cursor.getString(5));
                        sdf = new SimpleDateFormat("MMM/yyyy");
                        product.setGrnDate(sdf.format(d));
                    }
                } catch (Exception e) {
                    Log.i("DDDDDDDDD", "vxcvmkfnkv " + e.getMessage());
                    product.setGrnDate("MMM/yyyy");
                }
                product.setESMA_Article(cursor.getString(6));

                products.add(product);
            } while (cursor.moveToNext());
        }
        if (NewProductActivity.category_list.size() == 1) {
            selectQuery = "SELECT DISTINCT category FROM ARTMERCH AS ART " +
                    "JOIN NEWPRODUCTS  AS NP "+
                    " ON NP.Article = ART.article  and NP.company="+globalVariable.getCompany_code() +

                    " WHERE     ART.company="+globalVariable.getCompany_code()+
                    " ORDER BY ART.category";

            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    NewProductActivity.category_list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }
        if (subCategory.equals("All")) {
            String[] subCategoryArgs = null;
            if (category.equals("All")) {
                selectQuery = "SELECT DISTINCT subCategory FROM ARTMERCH AS ART " +
                        "JOIN NEWPRODUCTS  AS NP "+
                        " ON NP.Article = ART.article  and NP.company="+globalVariable.getCompany_code()   +
                        " WHERE  ART.company="+globalVariable.getCompany_code()+
                        " ORDER BY ART.subCategory";
            } else {
                selectQuery = "SELECT DISTINCT subCategory FROM ARTMERCH AS ART " +
                        "JOIN NEWPRODUCTS  AS NP "+
                        " ON NP.Article = ART.article and NP.company="+globalVariable.getCompany_code() +
                        " WHERE   ART.company="+globalVariable.getCompany_code()+
                        " and  ART.category=? ORDER BY ART.subCategory";
                subCategoryArgs = new String[]{category};
            }
            cursor = db.rawQuery(selectQuery, subCategoryArgs);

            if (cursor.moveToFirst()) {
                do {
                    NewProductActivity.subCategory_list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        db.close();
        return products;
    }
}
