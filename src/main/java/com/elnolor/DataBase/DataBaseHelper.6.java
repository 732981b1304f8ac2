package com.elnolor.DataBase;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elnolor.CustomerActivity;
import com.elnolor.DateSummeryActivity;
import com.elnolor.MyApp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataBaseHelper extends SQLiteOpenHelper {

    SharedPreferences prefs;
    MyApp globalVariable;

    public String SelectFOCPriceRequest(String article) {
        Customer cust_selected= CustomerActivity.cust_selected;
        String customer_id=cust_selected.getId();
        String customer_group=cust_selected.getGroup();
        String customer_region=cust_selected.getSaleDst();
        String customer_country=cust_selected.getCountry();

        String query = "SELECT NormalFoc.article ,Prodcuts_.*,customer_min_qty,customer_foc,customer_foc_item,group_min_qty,group_foc,group_foc_item,pricelist_min_qty,pricelist_foc,pricelist_foc_item  FROM  " +
                " (SELECT * FROM (" +
                " SELECT  article,mc_min_qty,mc_foc_qty,mc_foc_item,table_ FROM Products WHERE  table_=\"A952\" AND customer_id=?  AND article = ? and company="+globalVariable.getCompany_code()+" " +
                " UNION " +
                " SELECT article,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A953\" AND custGroup=?   AND article = ? and company="+globalVariable.getCompany_code()+" " +
                "UNION " +
                "SELECT  article,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A954\" AND saleDst=? AND article = ? and company="+globalVariable.getCompany_code()+" " +
                "UNION " +
                "SELECT  article,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A955\" AND country=? AND article = ? and company="+globalVariable.getCompany_code()+" " +
                "UNION " +
                "SELECT   article,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A956\" AND article = ? and company="+globalVariable.getCompany_code()+" " +
                ") " +

                " a order by table_" +
                " LIMIT 1" +
                ") AS Prodcuts_ " +
                " LEFT JOIN NormalFoc ON " +
                " Prodcuts_.article=NormalFoc.article " +
                "and NormalFoc.company="+globalVariable.getCompany_code()+" and " +
                " ( NormalFoc.customer_id=? OR NormalFoc.customer_group=? "+
                "  OR NormalFoc.customer_pricelist ="+"\"03\""+"  )";

        String result = "0_0";


        SQLiteDatabase db = this.getReadableDatabase();



        Cursor cursor = db.rawQuery(query, new String[]{
                String.valueOf(customer_id), String.valueOf(article),
                String.valueOf(customer_group), String.valueOf(article),
                String.valueOf(customer_region), String.valueOf(article),
                String.valueOf(customer_country), String.valueOf(article),
                String.valueOf(article),
                String.valueOf(customer_id), String.valueOf(customer_group)});
        if (cursor.moveToFirst()) {

            String discount_total="0";
            String discount1_total="0";
            String discount2_total="";



            if (cursor.getString(2).equals(("0")) )
            {
                discount1_total="0_0_0";
            } else
            {
                discount1_total=cursor.getString(2)+"_"+cursor.getString(3)+"_"+cursor.getString(4);
            }

            // a NormalFoc row was joined: append its customer, group and pricelist FOC values
            if (cursor.getString(0)!=null )
            {
                discount_total="1";
                discount2_total=cursor.getString(6)+"_"+cursor.getString(7)+"_"+cursor.getString(8)+"_"+cursor.getString(9)+"_"+cursor.getString(10)+"_"+cursor.getString(11)+"_"+cursor.getString(12)+"_"+cursor.getString(13)+"_"+cursor.getString(14);
            }


            result=discount_total+"_"+discount1_total+"_"+discount2_total;
        } else
        {
            result="0_0";
        }
        cursor.close();
        db.close();

        return result;

    }

    public boolean SelectArticleExist(String article,String folder) {
        String query ;
        if (folder.equals("ARTMERCH"))
        {
            query = "SELECT  article FROM ARTMERCH WHERE article = ? and company="+globalVariable.getCompany_code()+"";

        } else
        {

            query = "SELECT  article FROM Products WHERE article = ? and company="+globalVariable.getCompany_code()+"";

        }
        boolean artExist=false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(article)});
        if (cursor.moveToFirst()) {

            artExist=true;
        }

        cursor.close();
        db.close();

        return artExist;

    }

    public String SelectArticleExistProforma(String article,String date,String customer_id) {
        String query;
        String dateFilter="0";
        if (date!=null)
        {

            try{
                DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date dateN = originalFormat.parse(DateSummeryActivity.date_);
                DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateFilter = targetFormat.format(dateN);
            }
            catch(Exception e){
                Log.i("DDDDDDDDD","qweee "+e.getMessage());
                dateFilter="0";
            }
        }

        query = "SELECT *  FROM " +
                "(SELECT  article,0 as sor FROM Products WHERE article = ? and company="+globalVariable.getCompany_code()+" " +
                "UNION " +
                " SELECT  article,1 as sor  FROM PROFORMA WHERE customer_id = ? and createdDate =?  and article = ? and company="+globalVariable.getCompany_code()+"" +
                " ) ORDER BY sor";


        String artExist="";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{
                String.valueOf(article), String.valueOf(customer_id), dateFilter, String.valueOf(article)});
        if (cursor.moveToFirst()) {
            do
            {
                int dateAr=cursor.getInt(1);
                artExist=artExist + dateAr+"_";

            }while (cursor.moveToNext());


        }

        cursor.close();
        db.close();

        return artExist;

    }

    public String SelectArticleExistProformaTable(String article,String date,String customer_id) {
        String query; String dateFilter="0";
        if (date!=null)
        {

            try{
                DateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date dateN = originalFormat.parse(DateSummeryActivity.date_);
                DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateFilter = targetFormat.format(dateN);
            }
            catch(Exception e){
                Log.i("DDDDDDDDD","ccmmc "+e.getMessage());
                dateFilter="0";
            }
        }
        query = "SELECT  article  FROM PROFORMA WHERE customer_id = ? and createdDate =?  and article = ? and company="+globalVariable.getCompany_code()+"";

        String artExist="0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{
                String.valueOf(customer_id), dateFilter, String.valueOf(article)});
        if (cursor.moveToFirst()) {

            artExist="1";
        }

        cursor.close();
        db.close();

        return artExist;

    }

    public String SelectArticleExistPricelistTable(String article,String customer_id,String cust_group) {
        String query;
        String[] args;
        if (cust_group.equals("0"))
        {
            query = "SELECT  article  FROM PRICE_REQUEST WHERE customer_id = ? and  article = ? and company="+globalVariable.getCompany_code()+"";
            args = new String[]{String.valueOf(customer_id), String.valueOf(article)};
        } else
        {
            query = "SELECT  article  FROM PRICE_REQUEST WHERE cust_group = ? and  article = ? and company="+globalVariable.getCompany_code()+"";
            args = new String[]{cust_group, String.valueOf(article)};
        }

        String artExist="0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {

            artExist="1";
        }

        cursor.close();
        db.close();

        return artExist;

    }


    public String SelectArticleDescORrcode(String article,String reason) {
        String query = "";
        String[] args;
        String articleDis = "";
        if (reason.equals("")) {
            query = "SELECT  articleDiscription FROM ARTMERCH WHERE article = ? and company="+globalVariable.getCompany_code()+"";
            args = new String[]{String.valueOf(article)};
        } else {
            query = "SELECT  rcode FROM REASON WHERE reason_ = ? ";
            args = new String[]{reason};
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {

            articleDis = cursor.getString(0);

        }

        cursor.close();
        db.close();

        return articleDis;

    }

    public String SelectArticleoldprice1(String article,String customer_id) {

        String articleDis = "";

        String query = "SELECT old_billed_date,price  FROM OLD_PRICE WHERE article = ? and customer_id=? and company="+globalVariable.getCompany_code()+"";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(article), String.valueOf(customer_id)});
        if (cursor.moveToFirst()) {
            String billed_date="0000-00-00";

            try{
                DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
                Date dateN = originalFormat.parse(cursor.getString(0));
                DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
                 billed_date = targetFormat.format(dateN);
            }
            catch(Exception e){
                Log.i("DDDDDDDDD","xcxhhxch "+e.getMessage());
                billed_date="0000-00-00";
            }


            articleDis = billed_date+";"+cursor.getString(1);

        } else
        {
            articleDis="0;0";
        }

        cursor.close();
        db.close();

        return articleDis;

    }


    public Products SelectArticleAndPriceProduct(String article,Customer customer) {
        String query;String customer_id;
        String[] args;
        Products productView=null;
        if ( customer!=null)
        {
            customer_id=customer.getId();
            String customer_group=customer.getGroup();
            String customer_region=customer.getSaleDst();
            String customer_country=customer.getCountry();

            query = "SELECT * FROM ( " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM,batch,batch_qty FROM Products WHERE  table_=\"A952\" AND customer_id=?  " +
                "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT articleDiscription ,table_ ,sellPrice,map,UOM,batch,batch_qty FROM Products WHERE  table_=\"A953\" AND custGroup=? " +
                " AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM,batch,batch_qty FROM Products WHERE  table_=\"A954\" AND saleDst=? " +
                "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM,batch,batch_qty FROM Products WHERE  table_=\"A955\" AND country=? " +
                "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM,batch,batch_qty FROM Products WHERE  table_=\"A956\" AND article = ? and company="+globalVariable.getCompany_code()+" "+
                " )  ORDER BY table_";
            args = new String[]{
                    String.valueOf(customer_id), String.valueOf(article),
                    String.valueOf(customer_group), String.valueOf(article),
                    String.valueOf(customer_region), String.valueOf(article),
                    String.valueOf(customer_country), String.valueOf(article),
                    String.valueOf(article)};
        } else
        {
            query = "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM,batch,batch_qty FROM Products WHERE  table_=\"A956\" AND article = ? and company="+globalVariable.getCompany_code()+"";
            args = new String[]{String.valueOf(article)};
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {
            productView=new Products();
            productView.setArticleDiscription(cursor.getString(0));
            productView.setTable(cursor.getString(1));
            productView.setSellPrice(cursor.getString(2));
            productView.setMap(cursor.getFloat(3));
            productView.setUOM(cursor.getString(4));
            productView.setBatch(cursor.getString(5));
            productView.setBatch_qty(cursor.getString(6));
        }

        cursor.close();
        db.close();
        return productView;
    }

    public Cart getCartProductDetails(String for_cart_article,String for_cart_customer_id,String for_cart_batch,String for_cart_salType) {

        String query = "SELECT  article,articleDiscription ,barcode,remarks,actual_price FROM Cart where customer_id=? AND article=? AND batch=?  and salType =? and company="+globalVariable.getCompany_code()+"";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{
                String.valueOf(for_cart_customer_id), String.valueOf(for_cart_article),
                String.valueOf(for_cart_batch), String.valueOf(for_cart_salType)});
        Cart articleDis=null;
        if (cursor.moveToFirst()) {

            articleDis = new Cart();
            articleDis.setArticle(cursor.getString(0));
            articleDis.setArticleDiscription(cursor.getString(1));
            articleDis.setBarcode(cursor.getString(2));
            articleDis.setRemarks(cursor.getString(3));
            articleDis.setActual_price(cursor.getString(4));

        }

        cursor.close();
        db.close();

        return articleDis;

    }

    public Cart getProductDetails(String for_cart_article) {

        String query = "SELECT  article,articleDiscription ,barcode FROM Products where article=?  and company="+globalVariable.getCompany_code()+"";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(for_cart_article)});
        Cart articleDis=null;
        if (cursor.moveToFirst()) {

            articleDis = new Cart();
            articleDis.setArticle(cursor.getString(0));
            articleDis.setArticleDiscription(cursor.getString(1));
            articleDis.setBarcode(cursor.getString(2));
            articleDis.setRemarks("");
            articleDis.setActual_price("");

        }

        cursor.close();
        db.close();

        return articleDis;

    }

    public String SelectArticlePrice(String article) {
        String query = "SELECT  sellPrice FROM Products WHERE  table_=\"A956\" AND article = ? and company="+globalVariable.getCompany_code()+"";
        String articleprice_ = "";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(article)});
        if (cursor.moveToFirst()) {

            // take the value after '^' in the first '|'-separated entry of sellPrice
            articleprice_ = cursor.getString(0);
            String[] article_price_C1 = articleprice_.split("\\|");
            article_price_C1 = article_price_C1[0].split("\\^");
            articleprice_ = article_price_C1[1];

        }

        cursor.close();
        db.close();

        return articleprice_;

    }

    public String SelectArticleAndPrice(String article,Customer customer) {
        String query;String customer_id;
        String[] args;
        if ( customer!=null)
        {
            customer_id=customer.getId();
            String customer_group=customer.getGroup();
            String customer_region=customer.getSaleDst();
            String customer_country=customer.getCountry();

            query = "SELECT * FROM ( " +
                    "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A952\" AND customer_id=?  " +
                    "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                    "SELECT articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A953\" AND custGroup=? " +
                    " AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                    "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A954\" AND saleDst=? " +
                    "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                    "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A955\" AND country=? " +
                    "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                    "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A956\" AND article = ? and company="+globalVariable.getCompany_code()+" "+
                     "UNION  SELECT articleDiscription,'A957' AS table_,0,0,'EA' AS UOM FROM  ARTMERCH WHERE  article = ? and company="+globalVariable.getCompany_code()+"  )  ORDER BY table_";
            args = new String[]{
                    String.valueOf(customer_id), String.valueOf(article),
                    String.valueOf(customer_group), String.valueOf(article),
                    String.valueOf(customer_region), String.valueOf(article),
                    String.valueOf(customer_country), String.valueOf(article),
                    String.valueOf(article),
                    String.valueOf(article)};
        } else
        {
            query = "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A956\" AND article = ? and company="+globalVariable.getCompany_code()+" ";
            args = new String[]{String.valueOf(article)};
        }

        String articleprice_="_0_0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {

              articleprice_ = cursor.getString(0)+"_"+cursor.getString(2)+"_"+cursor.getString(3)+"_"+cursor.getString(4);

        }

        cursor.close();
        db.close();
        return articleprice_;
    }

    public String SelectArticleAndPriceWithoutCountry(String article,String customer_id,String customer_group,String customer_region,String company,String dbType) {
        String query;
        String[] args;
        if (dbType.equals("1"))
        {
        query = "SELECT * FROM ( " +
                "SELECT  articleDiscription ,sellPrice,barcode,table_,salType,UOM,externalMC FROM Products WHERE  table_=\"A952\" AND customer_id=?  " +
                "AND article = ? and company="+company+" UNION " +
                "SELECT articleDiscription ,sellPrice,barcode,table_,salType,UOM,externalMC FROM Products WHERE  table_=\"A953\" AND custGroup=? " +
                " AND article = ? and company="+company+" UNION " +
                "SELECT  articleDiscription ,sellPrice,barcode,table_,salType,UOM,externalMC FROM Products WHERE  table_=\"A954\" AND saleDst=? " +
                "AND article = ? and company="+company+" UNION " +
                "SELECT  articleDiscription ,sellPrice,barcode,table_,salType,UOM,externalMC FROM Products WHERE  table_=\"A956\" AND article = ? and company="+company+" " +
                ") ORDER BY table_";
        args = new String[]{
                String.valueOf(customer_id), String.valueOf(article),
                String.valueOf(customer_group), String.valueOf(article),
                String.valueOf(customer_region), String.valueOf(article),
                String.valueOf(article)};
        } else
        {
            String order_type;
            if (!prefs.getString("order_type_liq", "").equals(""))
            {
                order_type=prefs.getString("order_type_liq", "");
            }
            else
            {
                order_type="ZWLS";
            }

            query = "SELECT * FROM ( " +
                    "SELECT  articleDiscription ,sellPrice,barcode,table_,salType,UOM,externalMC FROM Products WHERE  table_=\"A950\" AND customer_id=? " +
                    "AND article = ? AND salType=? and company="+company+" UNION " +
                     "SELECT articleDiscription ,sellPrice,barcode,table_,salType,UOM,externalMC FROM Products WHERE  table_=\"A951\" AND article = ? " +
                    " AND salType=? and company="+company+" ) ORDER BY table_";
            args = new String[]{
                    String.valueOf(customer_id), String.valueOf(article), order_type,
                    String.valueOf(article), order_type};
        }

        String articleprice_="0_0_0_0_0_0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        if (cursor.moveToFirst()) {

            articleprice_ = cursor.getString(0)+"_"+cursor.getString(1)+"_"+cursor.getString(2)+"_"+cursor.getString(4)+"_"+cursor.getString(5)+"_"+cursor.getInt(6);

        }

        cursor.close();
        db.close();
        return articleprice_;
    }

    public String SelectArticleAndPriceInPricerequest(String article,Customer customer) {
        String query;String customer_id;
        customer_id=customer.getId();
        String customer_group=customer.getGroup();
        String customer_region=customer.getSaleDst();
        String customer_country=customer.getCountry();

        query = "SELECT * FROM ( " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A952\" AND customer_id=?  " +
                "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A953\" AND custGroup=? " +
                " AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A954\" AND saleDst=? " +
                "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A955\" AND country=? " +
                "AND article = ? and company="+globalVariable.getCompany_code()+" UNION " +
                "SELECT  articleDiscription ,table_ ,sellPrice,map,UOM FROM Products WHERE  table_=\"A956\" AND article = ? and company="+globalVariable.getCompany_code()+" "+
                "  )  ORDER BY table_";

        String articleprice_="0_0_0_EA";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{
                String.valueOf(customer_id), String.valueOf(article),
                String.valueOf(customer_group), String.valueOf(article),
                String.valueOf(customer_region), String.valueOf(article),
                String.valueOf(customer_country), String.valueOf(article),
                String.valueOf(article)});
        if (cursor.moveToFirst()) {

            articleprice_ = cursor.getString(0)+"_"+cursor.getString(2)+"_"+cursor.getString(3)+"_"+cursor.getString(4);

        }

        cursor.close();
        db.close();
        return articleprice_;
    }



}
