package com.elnolor.DataBase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elnolor.MyApp;
import com.elnolor.SplashScreenActivity;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    String tempname;
    MarketVisitSummary marketVisitSummary;
    MyApp globalVariable;
    public List<PDC> selectAllCustomerPDC(String customerId) {
        List<PDC> pdcList = new LinkedList<PDC>();
        String query = "SELECT  * FROM PDC WHERE customer_id=? and company=" + globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{customerId});
        PDC pdc;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");
        if (cursor.moveToFirst()) {
            do {
                try {
                    pdc = new PDC();
                    pdc.setCustomer_id(cursor.getString(0));
                    pdc.setDoc_num(cursor.getString(1));
                    Date d1 = df.parse(cursor.getString(2));
                    Date d2 = df.parse(cursor.getString(3));
                    pdc.setReceipt_date(ddf.format(d1));
                    pdc.setCheque_date(ddf.format(d2));
                    pdc.setBank_name(cursor.getString(4));
                    pdc.setCheque_number(cursor.getString(5));
                    pdc.setCheque_amount(cursor.getString(6));
                    pdcList.add(pdc);
                } catch (ParseException e) {
                    Log.i("DDDDDDDDD", "ddwdwd " + e.getMessage());
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return pdcList;
    }

    public List<CustomerOutstanding> selectAllCustomerOutstanding(String customerId){
        List<CustomerOutstanding> customerOutstandingList = new LinkedList<CustomerOutstanding>();
        String query = "SELECT  * FROM CustomerOutstanding WHERE customer_id=? and company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{customerId});
        CustomerOutstanding customerOutstanding;
        if (cursor.moveToFirst()) {
            do {
                customerOutstanding = new CustomerOutstanding();
                customerOutstanding.setCustomer_id(cursor.getString(0));
                customerOutstanding.setInvoiceDate(cursor.getString(1));
                customerOutstanding.setInvoicetype(cursor.getString(2));
                customerOutstanding.setInvoiceNo(cursor.getString(3));
                customerOutstanding.setLpoNo(cursor.getString(4));
                customerOutstanding.setAmount(cursor.getString(5));
                customerOutstanding.setAdjust(cursor.getString(6));
                customerOutstanding.setBalance(cursor.getString(7));
                customerOutstanding.setCumBalance(cursor.getString(8));
                customerOutstanding.setAgedDays(cursor.getString(9));
                customerOutstanding.setTrade_disc(cursor.getString(10));
                customerOutstanding.setAmount_before_vat(cursor.getString(11));
                customerOutstanding.setVat_amount(cursor.getString(12));
                customerOutstandingList.add(customerOutstanding);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return customerOutstandingList;
    }



    public void inserMarketSummary(List<MarketVisitSummary> result) {
        SQLiteDatabase db = null;
        ContentValues values;
        String area;
        try {

            int i;
            for(i=0;i<result.size();i++) {
                 area=result.get(i).getArea();
                 tempname=area;
                 // the last entry of the list is not written
                 if (i >= result.size() - 1) {
                     continue;
                 }
                   boolean a = result.get(i+1).getArea().equals(tempname);
                    if (!a && SplashScreenActivity.dbHelper.checkvisitexist(result.get(i).getArea())) {
                        // last row of an area: write the row itself, then the area's total row
                        marketVisitSummary = new MarketVisitSummary();
                        ContentValues rowValues = new ContentValues();
                        rowValues.put("Area", result.get(i).getArea());
                        rowValues.put("CustomerName", result.get(i).getCustomerName());
                        rowValues.put("CustomerCode", result.get(i).getCustomerCode());
                        rowValues.put("EmployeeName", result.get(i).getEmployeeName());
                        rowValues.put("NoofVisit", result.get(i).getNoofVisit());
                        rowValues.put("NoofOrder", result.get(i).getNoofOrder());
                        rowValues.put("OrderValue", result.get(i).getOrderValue().replaceAll("[,]", ""));
                        rowValues.put("CollectionValue", result.get(i).getCollectionValue().replaceAll("[,]", ""));
                        rowValues.put("Outstanding", result.get(i).getOutstanding().replaceAll("[,]", ""));
                        rowValues.put("Y1", result.get(i).getY1().replaceAll("[,]", ""));
                        rowValues.put("Y2", result.get(i).getY2().replaceAll("[,]", ""));
                        rowValues.put("Y3", result.get(i).getY3().replaceAll("[,]", ""));
                        rowValues.put("Y4", result.get(i).getY4().replaceAll("[,]", ""));
                        rowValues.put("Y5", result.get(i).getY5().replaceAll("[,]", ""));
                        rowValues.put("Y6", result.get(i).getY6().replaceAll("[,]", ""));
                        rowValues.put("Y7", result.get(i).getY7().replaceAll("[,]", ""));
                        rowValues.put("Y8", result.get(i).getY8().replaceAll("[,]", ""));
                        rowValues.put("Y9", result.get(i).getY9().replaceAll("[,]", ""));
                        rowValues.put("Y10", result.get(i).getY10().replaceAll("[,]", ""));
                        rowValues.put("Y11", result.get(i).getY11().replaceAll("[,]", ""));
                        rowValues.put("Y12", result.get(i).getY12().replaceAll("[,]", ""));
                        rowValues.put("Y13", result.get(i).getY13().replaceAll("[,]", ""));
                        rowValues.put("total", result.get(i).getTotal().replaceAll("[,]", ""));
                        rowValues.put("company", "" + globalVariable.getCompany_code());
                        db = this.getWritableDatabase();
                        db.insert("MARKETSUMMARY", null, rowValues);
                        MarketVisitSummary summary = SplashScreenActivity.dbHelper.sumAllMarketReport(result.get(i).getArea());
                        values = new ContentValues();
                        values.put("Area", (result.get(i).getArea()) + "(" + (selectnoofCustomers(result.get(i).getArea()) + ")"));
                        values.put("CustomerName", "Total");
                        values.put("CustomerCode", result.get(i).getCustomerCode());
                        values.put("EmployeeName", result.get(i).getEmployeeName());
                        values.put("NoofVisit", summary.getNoofVisit());
                        values.put("NoofOrder", summary.getNoofOrder());
                        values.put("OrderValue", summary.getOrderValue());
                        values.put("CollectionValue", summary.getCollectionValue());
                        values.put("Outstanding", summary.getOutstanding());
                        values.put("Y1", summary.getY1());
                        values.put("Y2", summary.getY2());
                        values.put("Y3", summary.getY3());
                        values.put("Y4", summary.getY4());
                        values.put("Y5", summary.getY5());
                        values.put("Y6", summary.getY6());
                        values.put("Y7", summary.getY7());
                        values.put("Y8", summary.getY8());
                        values.put("Y9", summary.getY9());
                        values.put("Y10", summary.getY10());
                        values.put("Y11", summary.getY11());
                        values.put("Y12", summary.getY12());
                        values.put("Y13", summary.getY13());
                        values.put("total", summary.getTotal());
                        values.put("company", "" + globalVariable.getCompany_code());
                        tempname="";
                    }
                        else {
                            values = new ContentValues();
                            values.put("Area", result.get(i).getArea());
                            values.put("CustomerCode", result.get(i).getCustomerCode());
                            values.put("CustomerName", result.get(i).getCustomerName());
                            values.put("EmployeeName", result.get(i).getEmployeeName());
                            values.put("NoofVisit", result.get(i).getNoofVisit());
                            values.put("NoofOrder", result.get(i).getNoofOrder());
                            values.put("OrderValue", result.get(i).getOrderValue().replaceAll("[,]", ""));
                            values.put("CollectionValue", result.get(i).getCollectionValue().replaceAll("[,]", ""));
                            values.put("Outstanding", result.get(i).getOutstanding().replaceAll("[,]", ""));
                            values.put("Y1", result.get(i).getY1().replaceAll("[,]", ""));
                            values.put("Y2", result.get(i).getY2().replaceAll("[,]", ""));
                            values.put("Y3", result.get(i).getY3().replaceAll("[,]", ""));
                            values.put("Y4", result.get(i).getY4().replaceAll("[,]", ""));
                            values.put("Y5", result.get(i).getY5().replaceAll("[,]", ""));
                            values.put("Y6", result.get(i).getY6().replaceAll("[,]", ""));
                            values.put("Y7", result.get(i).getY7().replaceAll("[,]", ""));
                            values.put("Y8", result.get(i).getY8().replaceAll("[,]", ""));
                            values.put("Y9", result.get(i).getY9().replaceAll("[,]", ""));
                            values.put("Y10", result.get(i).getY10().replaceAll("[,]", ""));
                            values.put("Y11", result.get(i).getY11().replaceAll("[,]", ""));
                            values.put("Y12", result.get(i).getY12().replaceAll("[,]", ""));
                            values.put("Y13", result.get(i).getY13().replaceAll("[,]", ""));
                            values.put("total", result.get(i).getTotal().replaceAll("[,]", ""));
                            values.put("company", globalVariable.getCompany_code() + "");
                            db = this.getWritableDatabase();
                }
                db.insert("MARKETSUMMARY", null, values);
            }

            if(db != null)
                db.close();

        }catch(Exception e){
            Log.i("DDDDDDDDD","qefeff "+e.getMessage());
        }
    }

    public List<Customer> selectAllCustomer(boolean hasCustomerWarehouseAndOffice) {
        List<Customer> customerList = new LinkedList<Customer>();
        String query = "SELECT  * FROM Customer WHERE  company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Customer customer;
        if (cursor.moveToFirst()) {
            do {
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
                customer.setRemainingOrderValue(cursor.getString(15));
                customer.setGroup_name(cursor.getString(17));
                customer.setSalesOrderlimit(cursor.getString(18));
                customer.setPmSale(cursor.getString(19));
                customer.setType_code(cursor.getString(20));
                customer.setType(cursor.getString(21));
                customer.setTeamleader(cursor.getInt(22));
                customer.setManager(cursor.getInt(23));
                customer.setCollections(cursor.getString(24));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if(hasCustomerWarehouseAndOffice) {
            Customer customerWarehouse = globalVariable.getCustomerWarehouse();
            if(customerWarehouse != null) {
                customerWarehouse.setGroup_name("");
                customerList.add(0, customerWarehouse);
            }
            Customer customerOffice = globalVariable.getCustomerOffice();
            if(customerOffice != null) {
                customerOffice.setGroup_name("");
                customerList.add(0, customerOffice);
            }
        }
        return customerList;
    }
    
    public int selectnoofCustomers(String area){
        String query = "SELECT * FROM Customer WHERE area=? and company="+globalVariable.getCompany_code();
       SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{area});
       int a= cursor.getCount();
        cursor.close();
        db.close();
        return a;
    }
    public int selectnoofCustomers(){
        String query = "SELECT * FROM Customer WHERE  company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int a= cursor.getCount();
        cursor.close();
        db.close();
        return a;
    }
    public List<Customer> selectAllOrderdCustomer() {
        List<Customer> customerList = new LinkedList<Customer>();
        String query = "SELECT DISTINCT  Customer.id,Customer.name,Customer.group_,Customer.saleDst,Customer.country,Customer.email,Customer.area,Customer.remOrderValue FROM Customer INNER JOIN Cart ON Customer.id=Cart.customer_id and Cart.company="
                +globalVariable.getCompany_code()+ " WHERE Customer.company="+globalVariable.getCompany_code();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Customer customer;
        if (cursor.moveToFirst()) {
            do {
                customer = new Customer(cursor.getString(0),
                        cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),
                        cursor.getString(6),cursor.getString(7));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return customerList;
    }


    public List<Customer> selectAllCustomerOrderedBy(int orderByIndex) {
        List<Customer> customerList = new LinkedList<Customer>();
        String query = "SELECT  * FROM Customer WHERE company="+globalVariable.getCompany_code();
        switch(orderByIndex){
            case 1:
                query = "SELECT  * FROM Customer  WHERE company="+globalVariable.getCompany_code()+" ORDER BY CAST(REPLACE(creditLimit,\",\",\"\") AS INTEGER)";
                break;
            case 2:
                query = "SELECT  * FROM Customer WHERE company="+globalVariable.getCompany_code()+" ORDER BY creditDays";
                break;
            case 3:
                query = "SELECT  * FROM Customer WHERE company="+globalVariable.getCompany_code()
                        +" ORDER BY CAST(REPLACE(totalOutstanding,\",\",\"\")AS INTEGER)";
                break;
            case 4:
                query = "SELECT  * FROM Customer WHERE company="+globalVariable.getCompany_code()
                        +"  ORDER BY CAST(REPLACE(customersale,\",\",\"\")AS INTEGER)";
                break;
            case 5:
                query = "SELECT  * FROM Customer WHERE company="+globalVariable.getCompany_code()
                        +" ORDER BY CAST(REPLACE(pdc,\",\",\"\")AS INTEGER)";
                break;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Customer customer;
        if (cursor.moveToFirst()) {
            do {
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


                customer.setRemainingOrderValue(cursor.getString(15));
                customer.setGroup_name(cursor.getString(17));
                customer.setSalesOrderlimit(cursor.getString(18));
                customer.setPmSale(cursor.getString(19));
                customerList.add(customer);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return customerList;
    }
    
    public List<FastMovingProduct> selectAllFastMovingProduct() {
        List<FastMovingProduct> fastmovingproducts = new LinkedList<FastMovingProduct>();
        String query = "SELECT  * FROM FastMovingProduct WHERE company="+globalVariable.getCompany_code()+" ORDER BY CAST(percentage AS INTEGER)";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        FastMovingProduct product;
        if (cursor.moveToFirst()) {
            do {
                product = new FastMovingProduct();
                product.setArticle(cursor.getString(0));
                product.setTarget(cursor.getString(1));
                product.setTotalsale(cursor.getString(2));
                product.setPercentage(cursor.getString(3));
                fastmovingproducts.add(product);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return fastmovingproducts;
    }
    
    public boolean checkvisitexist(String area) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(NoofVisit) FROM WeeklyMail WHERE Area = ? and company="+globalVariable.getCompany_code();
            cursor = db.rawQuery(sql, new String[]{area});
            int output = -1;
            if(cursor.moveToFirst()) {
                output = cursor.getInt(0);
            }
            return output > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

    }

    public List<SalesMan> selectSalesMan() {
        String query = "SELECT  * FROM SalesMan WHERE company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        List<SalesMan> salesMenList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            for(int i=0;i<cursor.getCount();i++){
                SalesMan salesMan = new SalesMan();

                salesMan.setYear(cursor.getString(0));
                salesMan.setMonth(cursor.getString(1));
                salesMan.setTarget(cursor.getString(2));
                salesMan.setFirstWeek_achived(cursor.getString(3));
                salesMan.setFirstWeek_percentage(cursor.getString(4));
                salesMan.setSecondWeek_achived(cursor.getString(5));
                salesMan.setSecondWeek_percentage(cursor.getString(6));
                salesMan.setThirdWeek_achived(cursor.getString(7));
                salesMan.setThirdWeek_percentage(cursor.getString(8));
                salesMan.setForthWeek_achived(cursor.getString(9));
                salesMan.setForthWeek_percentage(cursor.getString(10));
                salesMan.setMtd_sale(cursor.getString(11));
                salesMan.setMtd_percentage(cursor.getString(12));
                salesMan.setCompany(cursor.getString(13));
                salesMenList.add(salesMan);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();


        return salesMenList;
    }
    
    public List<SaleOrderReport> selectSaleOrderReport(String userId){
        String query = "SELECT  * FROM SaleOrderReport WHERE so_emp_id=? and company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{userId});

        List<SaleOrderReport> saleOrderReport = new LinkedList<>();
        SaleOrderReport report;

        if (cursor.moveToFirst()) {

                report =new SaleOrderReport();
                report.setSo_emp_id(cursor.getString(0));
                report.setSo_emp_name(cursor.getString(1));
                report.setSo_emp_target(cursor.getString(2));
                report.setSo_confirmed_sales(cursor.getString(3));
                report.setSo_opendelivery(cursor.getString(4));
                report.setSo_totalsales(cursor.getString(5));
                report.setSo_achieved(cursor.getString(6));
                report.setSo_openorder(cursor.getString(7));
                report.setSo_todaysorder(cursor.getString(8));
                saleOrderReport.add(report);
        }
        cursor.close();
        db.close();
        return  saleOrderReport;
    }
    
    public  List<SaleOrderReportDetailed>  selectSaleOrderReportDetail(String code){
        String query = "SELECT * FROM SaleOrderDetailReport WHERE sod_code=? and company="+globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{code});

        SaleOrderReportDetailed reportDetailed;
           List<SaleOrderReportDetailed> saleOrderReportDetailed = new LinkedList<>();
        if (cursor.moveToFirst()) {
            do {
                reportDetailed = new SaleOrderReportDetailed();
                reportDetailed.setSod_code(cursor.getString(0));
                reportDetailed.setSod_emp_id(cursor.getString(1));
                reportDetailed.setSod_documentdate(cursor.getString(2));
                reportDetailed.setSod_cusname(cursor.getString(3));
                reportDetailed.setSod_docno(cursor.getString(4));
                reportDetailed.setsod_toatalamount(cursor.getString(5));
                saleOrderReportDetailed.add(reportDetailed);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return  saleOrderReportDetailed;
    }


}
