package com.elnolor.DataBase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.elnolor.MyApp;
import com.elnolor.model.outstanding.OutstandingData;
import com.elnolor.model.transit_details.TransitDetails;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    MyApp globalVariable;

    public String getTotalOutstandingCollection() {
        String str_tot_outstnding = "";
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "select SUM(totalOutstanding) as totalOutstanding, " +
                "SUM(collections) as collections FROM Customer";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            str_tot_outstnding = cursor.getString(0) + "_" +
                    cursor.getString(1);

        } else {
            str_tot_outstnding = "0_0_0_0";
        }

        cursor.close();
        db.close();
        return str_tot_outstnding;
    }


    /*
      OverDue function gets the balance value
     */
    public List<OutstandingData> getOutstandingDataListSortByOverdueValue() {

        String str_query_select = "SELECT cust.id,cust.name,SUM(Balance) as Balance,totalOutstanding,collections " +
                "FROM CustomerOutstanding as o " +
                "JOIN  Customer as cust " +
                "ON o.customer_id = cust.id  " +
                "AND (cust.duecreditdays" +
                " - o.agedDays ) <0 " + "and " + "cust.company=" + globalVariable.getCompany_code() +
                " where o.invoicetype = 'INV' and o.company=" + globalVariable.getCompany_code() +
                " group by o.customer_id order by Balance";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(str_query_select, null);
        List<OutstandingData> list = new ArrayList<OutstandingData>();

        // Rows are read from last to first, keeping a running total of the balances
        if (cursor.moveToLast()) {

            double totalBalance = 0.0d;
            do {
                OutstandingData data = new OutstandingData();
                data.setId(cursor.getString(0));
                data.setName(cursor.getString(1));
                data.setBalance(cursor.getString(2));
                data.setOutstanding(cursor.getString(3));
                data.setCollections(cursor.getString(4));
                data.setDays("-1");
                totalBalance = totalBalance + Double.parseDouble(cursor.getString(2));
                data.setTotalBalance(totalBalance);
                list.add(data);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return list;
    }

    /*
      OverDue function gets the days value
     */
    public List<OutstandingData> getOutstandingDataListSortByOverdueDays() {

        String str_query_select = "SELECT cust.id,cust.name,Balance,totalOutstanding,collections," +
                "(o.agedDays-cust.duecreditdays) as days " +
                "FROM CustomerOutstanding as o " +
                "JOIN  Customer as cust  " +
                "ON o.customer_id = cust.id " +
                "AND (o.agedDays - cust.duecreditdays) >0 and " + "cust.company=" + globalVariable.getCompany_code() +
                " " +
                " where o.invoicetype = 'INV' and o.company=" + globalVariable.getCompany_code() +
                " " +
                " order by days ";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(str_query_select, null);

        List<OutstandingData> list = new ArrayList<OutstandingData>();

        // Rows are read from last to first, keeping a running total of the balances
        if (cursor.moveToLast()) {
            double totalBalance = 0.0d;
            do {
                OutstandingData data = new OutstandingData();
                data.setId(cursor.getString(0));
                data.setName(cursor.getString(1));
                data.setBalance(cursor.getString(2));
                data.setOutstanding(cursor.getString(3));
                data.setCollections(cursor.getString(4));
                data.setDays(cursor.getString(5));
                totalBalance = totalBalance + Double.parseDouble(cursor.getString(2));
                data.setTotalBalance(totalBalance);
                list.add(data);
            } while (cursor.moveToPrevious());
        }

        cursor.close();
        db.close();
        return list;
    }

    public List<TransitDetails> selectAllTransitDetails(String sub_category, String company_name, String etaFrom, String etaTo) {
        List<TransitDetails> all_data = new LinkedList<TransitDetails>();

        String query = "";
        String[] args;

        // Filter values are passed as bind arguments; "All" means no filter on that column
        if (sub_category.equals("All") && company_name.equals("All")) {
            query =
                    "SELECT  * FROM TransitDetails WHERE " +
                            "document_type NOT LIKE '%WI Third Party PR%' AND " +
                            "article_type NOT LIKE '%HALB%' AND " +
                            "eta BETWEEN ? AND ? " +
                            "ORDER BY category";
            args = new String[]{String.valueOf(etaFrom), String.valueOf(etaTo)};
        } else if (company_name.equals("All")) {
            query =
                    "SELECT  * FROM TransitDetails WHERE " +
                            "document_type NOT LIKE '%WI Third Party PR%' AND " +
                            "article_type NOT LIKE '%HALB%' AND " +
                            "sub_category LIKE '%' || ? || '%' " + "AND " +
                            "eta BETWEEN ? AND ? " +
                            "ORDER BY category";
            args = new String[]{sub_category, String.valueOf(etaFrom), String.valueOf(etaTo)};
        } else if (sub_category.equals("All")) {
            query =
                    "SELECT  * FROM TransitDetails WHERE " +
                            "document_type NOT LIKE '%WI Third Party PR%' AND " +
                            "article_type NOT LIKE '%HALB%' AND " +
                            "company_name LIKE '%' || ? || '%' " + "AND " +
                            "eta BETWEEN ? AND ? " +
                            "ORDER BY category";
            args = new String[]{company_name, String.valueOf(etaFrom), String.valueOf(etaTo)};
        } else {
            query =
                    "SELECT  * FROM TransitDetails WHERE " +
                            "document_type NOT LIKE '%WI Third Party PR%' AND " +
                            "article_type NOT LIKE '%HALB%' AND " +
                            "sub_category LIKE '%' || ? || '%' " + "AND " +
                            "company_name LIKE '%' || ? || '%' " + "AND " +
                            "eta BETWEEN ? AND ? " +
                            "ORDER BY category";
            args = new String[]{sub_category, company_name, String.valueOf(etaFrom), String.valueOf(etaTo)};
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, args);
        // Move to first row
        if (cursor.moveToFirst()) {
            do {
                TransitDetails transit_list = new TransitDetails();

                transit_list.setCompanyName(cursor.getString(0));

                transit_list.setCategory(cursor.getString(1));

                transit_list.setSubCategory(cursor.getString(2));

                transit_list.setPo_number(cursor.getString(3));
                transit_list.setArticle(cursor.getString(4));
                transit_list.setArticleDescription(cursor.getString(5));
                transit_list.setStock(cursor.getString(6));
                transit_list.setPo_qty(cursor.getString(7));
                transit_list.setPending_po_qty(cursor.getString(8));
                transit_list.setUom(cursor.getString(9));
                transit_list.setBatch(cursor.getString(10));

                transit_list.setPo_date(cursor.getString(11));

                transit_list.setEtd_date(cursor.getString(12));
                transit_list.setInbound_qty(cursor.getString(13));

                transit_list.setEta(cursor.getString(14));
                transit_list.setExternal_mc_name(cursor.getString(15));
                transit_list.setDocument_type(cursor.getString(16));
                transit_list.setYour_reference(cursor.getString(17));
                transit_list.setNew_product_indicator(cursor.getString(18));
                transit_list.setArticle_type(cursor.getString(19));
                transit_list.setContainer_no(cursor.getString(20));
                transit_list.setDo_no(cursor.getString(21));
                transit_list.setDo_created_date(cursor.getString(22));
                transit_list.setCountry_origin(cursor.getString(23));

                all_data.add(transit_list);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return all_data;
    }
}
