package com.elnolor.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elnolor.CustomerActivity;
import com.elnolor.MyApp;
import com.elnolor.visitplan.VisitPlanAddActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    MyApp globalVariable;

    /* QUERY FOR CART: rows grouped by sale type */
    public List<List<Cart>> selectAllCartOfCustomer_new(String id) {
        List<List<Cart>> contactListt = new LinkedList<List<Cart>>();

        String selectQuery = "SELECT  * FROM Cart"
                + " Where customer_id=? and company=" + globalVariable.getCompany_code() +"  ORDER BY salType";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        String s1="";
        String s2="";
        List<Cart> contactList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            s1=cursor.getString(5);

            do {
                s2=cursor.getString(5);

                if(!s1.equals(s2)){
                    s1= cursor.getString(5);
                    contactListt.add(contactList);
                    contactList = new ArrayList<>();
                }

                Cart item = new Cart();
                item.setCustomer_id(cursor.getString(0));
                item.setCustomer_name(cursor.getString(1));
                item.setArticle(cursor.getString(2));
                item.setArticleDiscription(cursor.getString(3));
                item.setUOM(cursor.getString(4));
                item.setSalType(cursor.getString(5));
                item.setPrice(cursor.getString(6));
                item.setQuantity(cursor.getString(7));
                item.setBatch(cursor.getString(8));
                item.setSellPrice(cursor.getString(9));
                item.setError_indicator(cursor.getString(10));
                item.setRemarks(cursor.getString(11));
                item.setFoc_identification(cursor.getString(12));
                item.setMc(cursor.getString(13));
                item.setMc_selection(cursor.getString(14));
                item.setBarcode(cursor.getString(17));
                item.setActual_price(cursor.getString(18));
                item.setParent_article( cursor.getString(19));
                item.setFoc_item( cursor.getString(20));
                contactList.add(item);
            } while (cursor.moveToNext());

            contactListt.add(contactList);
        }

        cursor.close();
        db.close();
        return contactListt;
    }


    public List<String> selectAllCustomeronThisArea(String q,String area) {
        List<String> contactList = new LinkedList<String>();
        String selectQuery;
        String[] args;

        VisitPlanAddActivity.visit_cust.clear();
        if(!area.equals("")) {
            selectQuery = "SELECT  name,id,area,group_name FROM Customer"
                    + " Where name LIKE ? and area=? and company=" + globalVariable.getCompany_code() + " LIMIT 30";
            args = new String[]{"%" + q + "%", area};
        }
        else {
            selectQuery = "SELECT  name,id,area,group_name FROM Customer"
                    + " Where name LIKE ? and company=" + globalVariable.getCompany_code() + " LIMIT 30";
            args = new String[]{"%" + q + "%"};
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, args);

        if (cursor.moveToFirst()) {
            do {

                VisitPlanAddActivity.visit_cust.add((cursor.getString(0))+";"+cursor.getString(1)+";"+cursor.getString(2)+";"+cursor.getString(3));
                contactList.add((cursor.getString(0))+";"+cursor.getString(1));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }


    public boolean CustomerExistonThisArea(String id,String area) {
        String selectQuery = "SELECT  id FROM Customer"
                    + " Where id=? and area=? and company=" + globalVariable.getCompany_code();


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(area)});

        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return true;
        }
        else {

            cursor.close();
            db.close();
            return false;
        }
    }


    public List<MarketVisit> selectAllVisits() {
        List<MarketVisit> contactList = new LinkedList<MarketVisit>();

        String selectQuery = "SELECT  * FROM Mail WHERE company=" + globalVariable.getCompany_code();


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MarketVisit contact = new MarketVisit();
                contact.setArea(cursor.getString(0));
                contact.setCustomerCode(cursor.getString(1));
                contact.setName(cursor.getString(2));
                contact.setOrderValue(cursor.getString(3));
                contact.setCollectionValue(cursor.getString(4));
                contact.setDate(cursor.getString(5));
                contact.setTime(cursor.getString(6));
                contact.setEmployeeName(cursor.getString(7));
                contact.setRemarks(cursor.getString(8));
                contact.setSystemtime(cursor.getString(9));

                if(cursor.getString(10)!= null) {
                    contact.setLatitude(""+cursor.getString(10));
                    contact.setLongitude(""+cursor.getString(11));
                    contact.setAreaMarked(cursor.getString(12));
                    contact.setDifference(cursor.getString(13));
                }else{
                    contact.setLatitude("");
                    contact.setLongitude("");
                    contact.setAreaMarked("");
                    contact.setDifference("");}

                contactList.add(contact);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }


        public List<Sales_Monthly> selectAllMonthlySales() {
            List<Sales_Monthly> contactList = new LinkedList<Sales_Monthly>();

            String selectQuery = "SELECT  * FROM SALES WHERE company=" + globalVariable.getCompany_code() ;

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Sales_Monthly contact = new Sales_Monthly();

                    contact.setCustomerCode(cursor.getString(0));
                    contact.setName(cursor.getString(1));
                    contact.setFirst_month(cursor.getString(2));
                    contact.setSecond_month(cursor.getString(3));
                    contact.setThird_month(cursor.getString(4));
                    contact.setFourth_month(cursor.getString(5));
                    contact.setFifth_month(cursor.getString(6));
                    contact.setSixth_month(cursor.getString(7));
                    contact.setSeventh_month(cursor.getString(8));
                    contact.setEighth_month(cursor.getString(9));
                    contact.setNineth_month(cursor.getString(10));
                    contact.setTenth_month(cursor.getString(11));
                    contact.setEleventh_month(cursor.getString(12));
                    contact.setTwelth_month(cursor.getString(13));
                    contact.setThirteenth_month(cursor.getString(14));
                    contact.setOverall(cursor.getString(15));

                    contactList.add(contact);

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return contactList;
        }



        public List<Sales_Monthly> selectAllMonthlySales(String area) {
        List<Sales_Monthly> contactList = new LinkedList<Sales_Monthly>();

        String selectQuery = "SELECT  * FROM SALES Where CustomerCode=? and company=" + globalVariable.getCompany_code() ;


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(area)});
        if (cursor.moveToFirst()) {
            do {
                Sales_Monthly contact = new Sales_Monthly();
                contact.setCustomerCode(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setFirst_month(cursor.getString(2));
                contact.setSecond_month(cursor.getString(3));
                contact.setThird_month(cursor.getString(4));
                contact.setFourth_month(cursor.getString(5));
                contact.setFifth_month(cursor.getString(6));
                contact.setSixth_month(cursor.getString(7));
                contact.setSeventh_month(cursor.getString(8));
                contact.setEighth_month(cursor.getString(9));
                contact.setNineth_month(cursor.getString(10));
                contact.setTenth_month(cursor.getString(11));
                contact.setEleventh_month(cursor.getString(12));
                contact.setTwelth_month(cursor.getString(13));
                contact.setThirteenth_month(cursor.getString(14));
                contact.setOverall(cursor.getString(15));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }


    public MarketVisitSummary sumAllMarketReport(String v) {
        MarketVisitSummary obj = null;
        String selectQuery = "SELECT Customercode, EmpName, SUM(NoofVisit),SUM(NoofOrder),SUM(OrderValue),SUM(CollectionValue),SUM(Outstanding),"+
                "SUM(Y1),SUM(Y2),SUM(Y3),SUM(Y4),SUM(Y5),SUM(Y6),SUM(Y7),SUM(Y8),SUM(Y9),SUM(Y10),SUM(Y11),SUM(Y12),SUM(Y13),SUM(total) FROM MARKETSUMMARY Where area=?" + " and company=" + globalVariable.getCompany_code() ;
        String selectQueryy = "SELECT Count(NoofVisit) FROM MARKETSUMMARY Where NoofVisit!='0' and CustomerName!='Total' and area=?" + " and company=" + globalVariable.getCompany_code() ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQueryy, new String[]{String.valueOf(v)});
        Cursor cursorr = db.rawQuery(selectQuery, new String[]{String.valueOf(v)});
        if (cursorr.moveToFirst() && cursor.moveToFirst()) {
            do {

                obj = new MarketVisitSummary();

                obj.setArea("");
                obj.setCustomerCode(cursorr.getString(0));
                obj.setEmployeeName(cursorr.getString(1));
                obj.setCustomerName("Total( " + cursorr.getCount() + " )");
                obj.setNoofVisit(cursor.getString(0));
                obj.setNoofOrder(cursorr.getString(3));
                obj.setOrderValue(cursorr.getString(4));
                obj.setCollectionValue(cursorr.getString(5));
                obj.setOutstanding(cursorr.getString(6));
                obj.setY1(cursorr.getString(7));
                obj.setY2(cursorr.getString(8));
                obj.setY3(cursorr.getString(9));
                obj.setY4(cursorr.getString(10));
                obj.setY5(cursorr.getString(11));
                obj.setY6(cursorr.getString(12));
                obj.setY7(cursorr.getString(13));
                obj.setY8(cursorr.getString(14));
                obj.setY9(cursorr.getString(15));
                obj.setY10(cursorr.getString(16));
                obj.setY11(cursorr.getString(17));
                obj.setY12(cursorr.getString(18));
                obj.setY13(cursorr.getString(19));
                obj.setTotal(cursorr.getString(20));
            } while (cursorr.moveToNext());
        }

        cursorr.close();
        cursor.close();
        db.close();
        return obj;
    }

    public MarketVisitSummary sumAllMarketReport() {
        MarketVisitSummary obj = null;
        String selectQuery = "SELECT SUM(NoofVisit),SUM(NoofOrder),SUM(OrderValue),SUM(CollectionValue),SUM(Outstanding),"+
                "SUM(Y1),SUM(Y2),SUM(Y3),SUM(Y4),SUM(Y5),SUM(Y6),SUM(Y7),SUM(Y8),SUM(Y9),SUM(Y10),SUM(Y11),"+
                "SUM(Y12),SUM(Y13),SUM(total) FROM MARKETSUMMARY Where CustomerName!='Total' and company=" + globalVariable.getCompany_code() ;
        String selectQueryy = "SELECT Count(NoofVisit) FROM MARKETSUMMARY Where NoofVisit!='0' and CustomerName!='Total' and company=" + globalVariable.getCompany_code() ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Cursor cursorr = db.rawQuery(selectQueryy, null);
        if (cursor.moveToFirst()&&cursorr.moveToFirst()) {
            do {
                obj = new MarketVisitSummary();
                obj.setArea("All");
                obj.setCustomerName("Grand Total( "+selectnoofCustomers()+" )");
                obj.setNoofVisit(cursorr.getString(0));
                obj.setNoofOrder(cursor.getString(1));
                obj.setOrderValue(cursor.getString(2));
                obj.setCollectionValue(cursor.getString(3));
                BigDecimal d = new BigDecimal(cursor.getString(4));
                obj.setOutstanding(d.toPlainString() );
                obj.setY1(cursor.getString(5));
                obj.setY2(cursor.getString(6));
                obj.setY3(cursor.getString(7));
                obj.setY4(cursor.getString(8));
                obj.setY5(cursor.getString(9));
                obj.setY6(cursor.getString(10));
                obj.setY7(cursor.getString(11));
                obj.setY8(cursor.getString(12));
                obj.setY9(cursor.getString(13));
                obj.setY10(cursor.getString(14));
                obj.setY11(cursor.getString(15));
                obj.setY12(cursor.getString(16));
                obj.setY13(cursor.getString(17));
                obj.setTotal(cursor.getString(18));
            } while (cursor.moveToNext());
        }

        cursor.close();
        cursorr.close();
        db.close();
        return obj;
    }




    public List<WeeklyVisit> selectAllWeeklyVisits(String start, String end) {
        List<WeeklyVisit> contactList = new LinkedList<WeeklyVisit>();
    String selectQuery = "SELECT * FROM WeeklyMail WHERE DATE(Date) BETWEEN ? AND ? and company=" + globalVariable.getCompany_code() +" ORDER BY Area DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(start), String.valueOf(end)});
        if (cursor.moveToFirst()) {
            do {
                WeeklyVisit contact = new WeeklyVisit();
                contact.setArea(cursor.getString(0));
                contact.setCustomerCode(cursor.getString(1));
                contact.setName(cursor.getString(2));
                contact.setNoofVisit(cursor.getString(3));
                contact.setNoofOrder(cursor.getString(4));
                contact.setOrderValue(cursor.getString(5));
                contact.setCollectionValue(cursor.getString(6));
                contact.setOutstanding(cursor.getString(7));
                contact.setEmployeeName(cursor.getString(8));
                contact.setDate(cursor.getString(10));
                contactList.add(contact);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }
    public List<MarketVisitSummary> selectAllMarketSummary() {
        List<MarketVisitSummary> contactList = new LinkedList<MarketVisitSummary>();

        String selectQuery = "SELECT * FROM MARKETSUMMARY WHERE company=" + globalVariable.getCompany_code() ;


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MarketVisitSummary contact = new MarketVisitSummary();
                contact.setArea(cursor.getString(0));
                contact.setCustomerCode(cursor.getString(1));
                contact.setCustomerName(cursor.getString(2));
                contact.setNoofVisit(cursor.getString(4));
                contact.setNoofOrder(cursor.getString(5));
                contact.setOrderValue(cursor.getString(6));
                contact.setCollectionValue(cursor.getString(7));
                contact.setEmployeeName(cursor.getString(8));
                contact.setOutstanding(cursor.getString(9));
                contact.setY1(cursor.getString(10));
                contact.setY2(cursor.getString(11));
                contact.setY3(cursor.getString(12));
                contact.setY4(cursor.getString(13));
                contact.setY5(cursor.getString(14));
                contact.setY6(cursor.getString(15));
                contact.setY7(cursor.getString(16));
                contact.setY8(cursor.getString(17));
                contact.setY9(cursor.getString(18));
                contact.setY10(cursor.getString(19));
                contact.setY11(cursor.getString(20));
                contact.setY12(cursor.getString(21));
                contact.setY13(cursor.getString(22));
                contact.setTotal(cursor.getString(23));


                contactList.add(contact);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }


    public void insertImage(byte[] array) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("image", array);
        db.update("SalesMan",values,null,null);
        db.close();
    }


    /* Resets the error flag on all cart rows of the selected customer */
    public void ClearCartError() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("error_indicator", "0");
            db.update("Cart", values, "customer_id =? and  company=" + globalVariable.getCompany_code() + " ",
                    new String[]{CustomerActivity.cust_selected.getId()});
            db.close();
        } catch (Exception ex) {
        }
    }


    public List<MarketVisit> selectAllRemainingNonVisited(String dateF,String dateS) {
        List<MarketVisit> contactList = new LinkedList<MarketVisit>();

        String selectQuery = "SELECT * FROM Customer WHERE company=" + globalVariable.getCompany_code() + "  AND area NOT IN (SELECT Area FROM WeeklyMail WHERE Date BETWEEN ? AND ?"+" and company=" + globalVariable.getCompany_code() +"  ORDER BY Area ASC)";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dateF), String.valueOf(dateS)});
        if (cursor.moveToFirst()) {
            do {
                MarketVisit contact = new MarketVisit();
                contact.setArea(cursor.getString(14));
                contact.setCustomerCode(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setOrderValue("0");
                contact.setCollectionValue("0");
                contact.setDate("0");
                contact.setTime("0");
                contact.setEmployeeName("0");
                contact.setRemarks("0");
                contact.setSystemtime("0");
                contact.setOutstanding(cursor.getString(5));

                contactList.add(contact);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }

    public List<WeeklyVisit> selectAllDates() {
        List<WeeklyVisit> contactList = new LinkedList<WeeklyVisit>();

        String selectQuery = "SELECT Date FROM WeeklyMail" +
                " WHERE company=" + globalVariable.getCompany_code() +"  GROUP BY Date ORDER BY Date ASC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                WeeklyVisit contact = new WeeklyVisit();
                SimpleDateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd");
                Date myDate = null;
                try {
                    myDate = inputDate.parse(cursor.getString(0));
                }catch (Exception e){

                    Log.i("DDDDDDDDD", "ascdvb"+e.getMessage());
                    e.printStackTrace();
                }


                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String date2 = dateFormat.format(myDate);

                contact.setDate(date2);
                contactList.add(contact);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }


    public List<MarketVisitSummary> selectAllMarketSummary(String area) {
        List<MarketVisitSummary> contactList = new LinkedList<MarketVisitSummary>();

        String selectQuery = "SELECT DISTINCT Area FROM MARKETSUMMARY WHERE company=" + globalVariable.getCompany_code() ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                MarketVisitSummary contact = new MarketVisitSummary();
                contact.setArea(cursor.getString(0));
                contactList.add(contact);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }

    public List<MarketVisitSummary> selectAllMarketSummarys(String area) {
        List<MarketVisitSummary> contactList = new LinkedList<MarketVisitSummary>();

        String selectQuery = "SELECT * FROM MARKETSUMMARY Where Area=?"  + "  and company=" + globalVariable.getCompany_code() ;


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(area)});
        if (cursor.moveToFirst()) {
            do {
                MarketVisitSummary contact = new MarketVisitSummary();
                contact.setArea(cursor.getString(0));
                contact.setCustomerCode(cursor.getString(1));
                contact.setCustomerName(cursor.getString(2));
                contact.setNoofVisit(cursor.getString(4));
                contact.setNoofOrder(cursor.getString(5));
                contact.setOrderValue(cursor.getString(6));
                contact.setCollectionValue(cursor.getString(7));
                contact.setEmployeeName(cursor.getString(8));
                contact.setOutstanding(cursor.getString(9));
                contact.setY1(cursor.getString(10));
                contact.setY2(cursor.getString(11));
                contact.setY3(cursor.getString(12));
                contact.setY4(cursor.getString(13));
                contact.setY5(cursor.getString(14));
                contact.setY6(cursor.getString(15));
                contact.setY7(cursor.getString(16));
                contact.setY8(cursor.getString(17));
                contact.setY9(cursor.getString(18));
                contact.setY10(cursor.getString(19));
                contact.setY11(cursor.getString(20));
                contact.setY12(cursor.getString(21));
                contact.setY13(cursor.getString(22));
                contact.setTotal(cursor.getString(23));


                contactList.add(contact);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return contactList;
    }
}
