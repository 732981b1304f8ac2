package com.elnolor.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elnolor.MyApp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DataBaseHelper extends SQLiteOpenHelper {

    MyApp globalVariable;

    public List<CreditNotes> selectAllDateSummery(String customerid, String flaq){
        List<CreditNotes> creditNotesList = new LinkedList<CreditNotes>();
        String selectQuery="";
        String[] selectionArgs = null;
        if(flaq.equals("Credit Note")){
            selectQuery  = "SELECT  createdDate,COUNT(id),SUM(total) FROM CreditNote" +
                    " Where customer_id=?" +
                    " and reference !=\"0\" and company="+globalVariable.getCompany_code()+" GROUP BY createdDate ";
            selectionArgs = new String[]{String.valueOf(customerid)};
        }
        else if(flaq.equals("GRV Request")){
            selectQuery  = "SELECT  createdDate,COUNT(id),SUM(total) FROM GRVRequest" +
                    " Where customer_id=?" +
                    " and reference !=\"0\" and company="+globalVariable.getCompany_code()+" GROUP BY createdDate ";
            selectionArgs = new String[]{String.valueOf(customerid)};
        }

        else if(customerid!=null){
            selectQuery = "SELECT  createdDate,COUNT(id),SUM(qty*price) FROM PROFORMA" +
                    " Where customer_id=?" +
                    "   AND createdDate!=\"0\"  " +
                    "and company="+globalVariable.getCompany_code()+" GROUP BY createdDate ";
            selectionArgs = new String[]{customerid};
        }
        else{
            selectQuery = "SELECT  createdDate,COUNT(id),SUM(qty*price) FROM PROFORMA" +
                    " Where customer_id=\"0\" and customer_name !=\"0\"  " +
                    "AND createdDate!=\"0\" and company="+globalVariable.getCompany_code()+" GROUP BY createdDate ";
        }
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                CreditNotes creditNotes = null;
                String sDate=null;
                try {
                    if(flaq.equals("Proforma")) {
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cursor.getString(0));
                        sDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date1);
                    }else {
                        Date date1 = new SimpleDateFormat("yyyy/MM/dd").parse(cursor.getString(0));
                        sDate = new SimpleDateFormat("dd/MM/yyyy").format(date1);
                    }
                } catch (ParseException e) {
                    Log.i("DDDDDDDDD", "lkjhug "+e.getMessage());
                    e.printStackTrace();
                }
                double total;
                if(globalVariable.getThree_digit().equals("YES")){
                    total =Double.parseDouble(String.format(Locale.US, "%.3f",cursor.getDouble(2))) ;
                }else{
                    total =Double.parseDouble(String.format(Locale.US, "%.2f",cursor.getDouble(2))) ;
                }
                creditNotes = new CreditNotes(sDate,cursor.getInt(1),total);
                creditNotesList.add(creditNotes);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return note list
        return creditNotesList;
    }

    public HashMap<String,String> select_customer_group(String group){
        HashMap<String,String> customar_group=new HashMap<>();
        String[] ssgroup = group.split(",");
        StringBuilder result = new StringBuilder();
        // one placeholder per excluded group
        for (int i = 0; i < ssgroup.length; i++) {
            result.append("?");
            if (i != ssgroup.length - 1) {
                result.append(",");
            }
        }
        String selectQuery = "SELECT group_,group_name FROM Customer " +
                " WHERE group_ NOT IN ("+result+") "
                +" and company="+globalVariable.getCompany_code()
                +" GROUP BY group_";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, ssgroup);

        if (cursor.moveToFirst()) {
            do {
                customar_group.put(cursor.getString(1),cursor.getString(0));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return customar_group;
    }


    public List<PriceRequest> selectAllPricerequest(Customer customer,boolean acount){
        List<PriceRequest> priceRequests = new LinkedList<PriceRequest>();
        String id = customer.getId();
        String group = customer.getGroup();
        String selectQuery="";
        String[] selectionArgs;

        if(acount){
             selectQuery = "SELECT  PR.*,PRO.articleDiscription,PRO.UOM,PRO.barcode FROM PRICE_REQUEST AS PR " +
                    " LEFT JOIN ( SELECT article,articleDiscription,UOM,barcode FROM Products WHERE " +
                    " company="+globalVariable.getCompany_code()+" GROUP BY article) As PRO " +
                    "ON PR.article = PRO.article Where PR.customer_id=?"
                    + "  and PR.company=" + globalVariable.getCompany_code();
             selectionArgs = new String[]{String.valueOf(id)};
        }else {
            selectQuery = "SELECT  PR.*,PRO.articleDiscription,PRO.UOM,PRO.barcode FROM PRICE_REQUEST AS PR " +
                    " LEFT JOIN ( SELECT article,articleDiscription,UOM,barcode FROM Products WHERE " +
                    " company="+globalVariable.getCompany_code()+" GROUP BY article) As PRO " +
                    "ON PR.article = PRO.article Where PR.cust_group=?"
                    + " and PR.company=" + globalVariable.getCompany_code();
            selectionArgs = new String[]{String.valueOf(group)};
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                PriceRequest pr = new PriceRequest();
                pr.setId(cursor.getInt(0));
                pr.setCustomer_id(cursor.getString(1));
                pr.setArticle(cursor.getString(2));
                pr.setCurPrice(cursor.getFloat(3));
                pr.setProposedPrice(cursor.getFloat(4));
                pr.setQty(cursor.getInt(5));
                double total = pr.getQty()* pr.getProposedPrice();
                if(globalVariable.getThree_digit().equals("YES")){
                    total =Double.parseDouble(String.format(Locale.US, "%.3f",total)) ;
                }else{
                    total =Double.parseDouble(String.format(Locale.US, "%.2f",total)) ;
                }
                pr.setTotal(total );
                pr.setRsp(cursor.getFloat(6));
                pr.setRemarks(cursor.getString(7));
                pr.setOffer(cursor.getString(8));

                pr.setOffer_price(cursor.getDouble(9));
                pr.setProp_offer_price(cursor.getDouble(10));
                pr.setWac(cursor.getDouble(11));
                pr.setCurrent_gp(cursor.getDouble(12));

                pr.setProp_gp(cursor.getDouble(13));
                pr.setCust_group(cursor.getString(14));
                pr.setUom(cursor.getString(15));
                pr.setArt_desc(cursor.getString(17));

                priceRequests.add(pr);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return priceRequests;
    }

    public List<CreditNotes> selectAllCreditNoteWithDate( String id, String date){
        List<CreditNotes> creditNotesList = new LinkedList<CreditNotes>();
        String selectQuery="";
        String[] selectionArgs;
        if(date!=null){
            selectQuery = "SELECT  CN.*,AM.articleDiscription,RN.rcode  FROM CreditNote AS CN " +
                    "LEFT JOIN REASON AS RN ON CN.reason = RN.reason_ " +
                    " LEFT JOIN  ARTMERCH AS AM ON CN.article = AM.article" +
                    " and AM.company="+globalVariable.getCompany_code() +
                    " Where customer_id=?  and createdDate" +
                    " =? and reference != \"0\" and CN.company="+globalVariable.getCompany_code()+"  ORDER BY reason";
            selectionArgs = new String[]{String.valueOf(id), date};
        }else {
            selectQuery = "SELECT CN.*,AM.articleDiscription,RN.rcode FROM CreditNote"
                    + " AS CN LEFT JOIN REASON AS RN ON CN.reason = RN.reason_ " +
                    " LEFT JOIN  ARTMERCH AS AM ON CN.article = AM.article"+
                    " and AM.company="+globalVariable.getCompany_code() +
                    " Where customer_id=? " +
                    " and reference=\"0\"  and CN.company="+globalVariable.getCompany_code()+"  ORDER BY CN.reason";
            selectionArgs = new String[]{String.valueOf(id)};
        }
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        int totalqty=0;
        double totalvalue=0.00;
        if (cursor.moveToFirst()) {
            do {
                CreditNotes creditNotes = new CreditNotes();
                creditNotes.setId(cursor.getInt(0));
                creditNotes.setCustomer_id(cursor.getString(1));
                String createdDate="";
                try {
                    String dateSt=cursor.getString(2);
                    if(!dateSt.equals("")) {
                        Date date1 = new SimpleDateFormat("yyyy/MM/dd").parse(dateSt);
                        createdDate = new SimpleDateFormat("dd/MM/yyyy").format(date1);
                    }
                } catch (ParseException e) {
                    Log.i("DDDDDDDDD", "yigutyff  "+e.getMessage());
                    e.printStackTrace();
                }
                creditNotes.setCreatedDate(createdDate);
                creditNotes.setReference(cursor.getString(3));
                creditNotes.setArticle(cursor.getString(4));
                creditNotes.setReason(cursor.getString(5));
                int qty=cursor.getInt(6);
                creditNotes.setQty(qty);
                totalqty+=qty;
                creditNotes.setOldprice(cursor.getFloat(7));
                creditNotes.setNewprice(cursor.getFloat(8));
                double total= cursor.getDouble(9);
                creditNotes.setTotal(total);
                totalvalue+=total;
                creditNotes.setTotal_image(cursor.getInt(10));
                creditNotes.setRemarks(cursor.getString(11));
                creditNotes.setOld_billed_date(cursor.getString(12));
                creditNotes.setArt_desc(cursor.getString(14));
                creditNotes.setReason_code(cursor.getString(15));
                creditNotesList.add(creditNotes);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        if(creditNotesList.size()>0) {
            creditNotesList.add(new CreditNotes(0, "", "", "", "",
                    "", totalqty, 0.00f, 0.00f, totalvalue, 0,"","0"));
        }
        // return note list
        return creditNotesList;
    }




    public List<VisitPlan> selectAllVisitPlan(){
        List<VisitPlan> visitPlanList = new LinkedList<VisitPlan>();
        String selectQuery = "SELECT  *  FROM VisitPlan WHERE company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                VisitPlan visitPlan = new VisitPlan();
                visitPlan.setId(cursor.getInt(0));
                visitPlan.setArea(cursor.getString(1));
                visitPlan.setCustomerCode(cursor.getString(2));
                visitPlan.setName(cursor.getString(3));
                visitPlan.setGroup_(cursor.getString(4));
                String sDate="";
                try {
                String dateSt = cursor.getString(5);
                visitPlan.setDate_db(dateSt);
                    if(!dateSt.equals("")) {

                        Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(dateSt);
                         sDate = new SimpleDateFormat("dd-MM-yyyy").format(date1);


                    }
                } catch (ParseException e) {
                    Log.i("DDDDDDDDD", "xxxfskhsd "+e.getMessage());
                    e.printStackTrace();
                }
                visitPlan.setDate(sDate);
                visitPlan.setTime(cursor.getString(6));
                visitPlan.setOverdue(cursor.getString(7));
                visitPlan.setExpCollection(cursor.getString(8));
                visitPlan.setExpSale(cursor.getString(9));
                visitPlan.setMaxdays(cursor.getInt(10)+"");
                visitPlan.setMaxdayvalue(cursor.getFloat(11)+"");
                visitPlan.setCreditdays(cursor.getString(12));

                visitPlanList.add(visitPlan);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return visitPlanList;
    }


    public long insertCreaditNote_approved(CreditNotes_approved creditNoteObj) {
        // get db to write the data
        SQLiteDatabase db = this.getWritableDatabase();

        // create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put("customer_id_A", creditNoteObj.getCustomer_id());
        values.put("createdDate_A", creditNoteObj.getCreatedDate());
        values.put("reference_A", creditNoteObj.getReference());
        values.put("article_A", creditNoteObj.getArticle());
        values.put("reason_A", creditNoteObj.getReason());
        values.put("qty_A", creditNoteObj.getQty());
        values.put("oldprice_A", creditNoteObj.getOldprice()+"");
        values.put("newprice_A", creditNoteObj.getNewprice()+"");
        values.put("total_A", creditNoteObj.getTotal()+"");
        values.put("total_image_A", creditNoteObj.getTotal_image());
        values.put("employeename_A", creditNoteObj.getEmployeename());
        values.put("employeeid_A", creditNoteObj.getEmployeeid());
        values.put("customername_A", creditNoteObj.getCustomername());
        values.put("status_A", creditNoteObj.getStatus());
        values.put("reasoncode_A", creditNoteObj.getReason_code());
        values.put("remarks_A", creditNoteObj.getRemarks());
        values.put("time_A", creditNoteObj.getTime());
        values.put("so_A", creditNoteObj.getSO_no());
        values.put("company", globalVariable.getCompany_code()+"");

        // insert the new row, returning the primary key value of the new row
        long newRowId = db.insert("CreditNoteApproved", null, values);

        db.close(); // Closing database connection

        return newRowId;
    }



    public List<SaleOrderArticle> selectAllSaleorderArticle(String so){
        List<SaleOrderArticle> saleOrderArticles = new LinkedList<SaleOrderArticle>();
        String selectQuery = "SELECT  DISTINCT   SO.*,PRO.articleDiscription,PRO.UOM,PRO.barcode FROM SaleOrderArticle"
                +" AS SO  " +
                   "LEFT JOIN Products As PRO ON SO.article = PRO.article"+
                " and PRO.company="+globalVariable.getCompany_code() +
                " WHERE SO.so=?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(so)});
        SaleOrderArticle saleOrderArticle = null;
        int qty=0;
        double total=0;
        if (cursor.moveToFirst()) {
            do {
                saleOrderArticle = new SaleOrderArticle();
                saleOrderArticle.setSo(cursor.getString(0));
                saleOrderArticle.setCustomer_id(cursor.getString(1));
                saleOrderArticle.setArticle(cursor.getString(2));
                saleOrderArticle.setBatch(cursor.getString(3));
                qty=qty+cursor.getInt(4);
                saleOrderArticle.setQty(cursor.getInt(4));
                saleOrderArticle.setPrice(cursor.getDouble(5));
                saleOrderArticle.setArt_desc(cursor.getString(6));
                saleOrderArticle.setUom(cursor.getString(7));
                saleOrderArticle.setBarcode(cursor.getString(8));
                saleOrderArticle.setTotal(saleOrderArticle.getQty()*saleOrderArticle.getPrice());
                total+=saleOrderArticle.getTotal();
                saleOrderArticles.add(saleOrderArticle);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        if(saleOrderArticles.size()>0) {
            saleOrderArticles.add(new SaleOrderArticle( qty, total));
        }
        return saleOrderArticles;
    }


    public List<Proforma> selectAllProformaWithDate(Customer customer, String date){
        List<Proforma> proformas = new LinkedList<Proforma>();
        List<String> selectionArgs = new ArrayList<>();
        String selectQuery="";

             selectQuery = "SELECT  PROF.*,PRO.articleDiscription,PRO.UOM,PRO.barcode,PRO.mc_selection,externalMC FROM PROFORMA"+
                     " AS PROF  " +
            "LEFT JOIN ( SELECT article,articleDiscription,UOM,barcode,mc_selection,externalMC FROM Products WHERE"+
                     " company="+globalVariable.getCompany_code()+" GROUP BY article) AS PRO " +
            "ON PROF.article = PRO.article WHERE "+
                " PROF.company="+globalVariable.getCompany_code();

        if (customer!=null){
            selectQuery = selectQuery  +
                    " and " +
                    " PROF.customer_id=?  " ;
            selectionArgs.add(String.valueOf(customer.getId()));
        }else {
            selectQuery = selectQuery  +
                    "  and " +
                    "PROF.customer_id=\"0\" " ;
        }

        if (date != null) {
            String createdDate;
            try {
                String date_ = date;
                Date date1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(date_);
                createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date1);
            } catch (Exception e) {
                Log.i("DDDDDDDDD", "cscsfvfvwrvj " + e.getMessage());
                createdDate = "";
            }
            selectQuery = selectQuery  +
                    " and " +
                    "PROF.createdDate =?";
            selectionArgs.add(createdDate);

        } else {
            selectQuery = selectQuery  +
                    " and " +
                    "PROF.createdDate "
                    + "=" + "\""
                    + "0" + "\"";
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs.toArray(new String[0]));
        Proforma proforma = null;
        int qty=0;
        double total=0.00;
        if (cursor.moveToFirst()) {
            do {
                proforma = new Proforma();
                proforma.setId(cursor.getInt(0));
                proforma.setCustomer_id(cursor.getString(1));
                proforma.setArticle(cursor.getString(2));
                qty=qty+cursor.getInt(3);
                proforma.setQty(cursor.getInt(3));
                double price=cursor.getDouble(4);
                proforma.setPrice(cursor.getDouble(4)+"");
                String createdDate="";
                try {
                    String dateSt=cursor.getString(5);
                    if(!dateSt.equals("0")) {
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateSt);
                        createdDate = new SimpleDateFormat("dd/MM/yyyy").format(date1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                proforma.setCreatedDate(createdDate);
                proforma.setCustomer_name(cursor.getString(6));
                proforma.setDiscount(cursor.getFloat(7));
                proforma.setMc(cursor.getString(8));
                proforma.setFoc(cursor.getString(9));
                proforma.setBatch(cursor.getString(10));
                proforma.setSellPrice(cursor.getString(11));
                proforma.setArt_desc(cursor.getString(13));
                proforma.setUom(cursor.getString(14));
                proforma.setBarcode(cursor.getString(15));
                proforma.setMc_selection(cursor.getString(16));
                proforma.setExternalMc(cursor.getString(17));
                double total_=proforma.getQty()*price;

                double lineTotal;
                if(globalVariable.getThree_digit().equals("YES")){
                    lineTotal =Double.parseDouble(String.format(Locale.US, "%.3f",total_)) ;
                }else{
                    lineTotal =Double.parseDouble(String.format(Locale.US, "%.2f",total_)) ;
                }

                proforma.setTotal(lineTotal);
                total=total+proforma.getTotal();
                proformas.add(proforma);
            } while (cursor.moveToNext());
        }
        if(proformas.size()>0) {
            double total_price;
            if(globalVariable.getThree_digit().equals("YES")){
                total_price =Double.parseDouble(String.format(Locale.US, "%.3f",total)) ;
            }else{
                total_price =Double.parseDouble(String.format(Locale.US, "%.2f",total)) ;
            }
            proformas.add(new Proforma( qty, total_price));
        }


        cursor.close();
        db.close();
        return proformas;
    }




   public List<GRVRequest> selectAllGRVRequest(String custID){
        List<GRVRequest> gRVRequestList = new LinkedList<GRVRequest>();
        String selectQuery = "SELECT  *  FROM GRVRequest"+
                "  Where customer_id=? and "
                +"company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(custID)});
        GRVRequest gRVRequest = null;
        int qty=0;
        double totalPrice=0.00;
        if (cursor.moveToFirst()) {
            do {
                gRVRequest = new GRVRequest();
                gRVRequest.setId(cursor.getInt(0));
                gRVRequest.setCustomer_id(cursor.getString(1));
                gRVRequest.setArticle(cursor.getString(2));
                gRVRequest.setArt_desc(cursor.getString(3));
                gRVRequest.setBatch(cursor.getString(4));
                gRVRequest.setReason(cursor.getString(5));
                int quantity=cursor.getInt(6);
                gRVRequest.setQty(quantity);
                qty=qty+quantity;
                float price=cursor.getFloat(7);
                double totalprice=cursor.getDouble(8);

                gRVRequest.setCurprice(price);
                gRVRequest.setTotal(totalprice);
                totalPrice+=totalprice;
                gRVRequest.setUOM(cursor.getString(9));
                gRVRequestList.add(gRVRequest);
            } while (cursor.moveToNext());
        }
        if(gRVRequestList.size()>0) {
            double total;
            if(globalVariable.getThree_digit().equals("YES")){
                total =Double.parseDouble(String.format(Locale.UK, "%.3f",totalPrice)) ;
            }else{
                total =Double.parseDouble(String.format(Locale.UK, "%.2f",totalPrice)) ;
            }

            gRVRequestList.add(new GRVRequest( qty, 0,total));
        }

        cursor.close();
        db.close();
        return gRVRequestList;
    }



    public boolean checkGRVProductExist(String customerid,String articleid,String batch){
        String selectQuery = "SELECT  *  FROM GRVRequest"+
                "  Where customer_id=? and article=? and batch=" +
                   "? and company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerid),
                String.valueOf(articleid), String.valueOf(batch)});
        boolean exist=false;
        if (cursor.moveToFirst()) {
            exist=true;
        }
        cursor.close();
        db.close();
        return exist;
    }


    public List<String> selectCountOfZeroPriceGRV(String custID){
        List<String> gRVRequestList = new ArrayList<>();
        String selectQuery = "SELECT  article  FROM GRVRequest"+
                "  Where customer_id=? and "
                +"company="+globalVariable.getCompany_code()+"  and curprice=0";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(custID)});
        String article="";

        if (cursor.moveToFirst()) {
            do {
                article=cursor.getString(0);
                gRVRequestList.add(article);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return gRVRequestList;
    }

}
