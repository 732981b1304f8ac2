package com.elnolor.DataBase;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.elnolor.CustomerActivity;
import com.elnolor.MyApp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DataBaseHelper extends SQLiteOpenHelper {


    MyApp globalVariable;

    SharedPreferences prefs;



    public List<CustomerOutstanding> selectAllCustomerOutstanding(String customer_id, List<String> months) {

        SQLiteDatabase db = this.getWritableDatabase();

        List<CustomerOutstanding> customerOutstandingList = new LinkedList<CustomerOutstanding>();
        float bal;
        float cum_bal = 0;
        for (int i = 0; i < months.size(); i++) {

            String query = "SELECT  * FROM CustomerOutstanding WHERE company=" + globalVariable.getCompany_code()+" and customer_id=?"
                    + " and  strftime('%m-%Y',  invoiceDate)= ?";

            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(customer_id), String.valueOf(months.get(i))});

            if (cursor.moveToFirst()) {
                do {

                    CustomerOutstanding cusO = new CustomerOutstanding();

                    cusO.setCustomer_id(cursor.getString(0));
                    cusO.setInvoiceDate(cursor.getString(1));
                    cusO.setInvoicetype(cursor.getString(2));
                    cusO.setInvoiceNo(cursor.getString(3));
                    cusO.setLpoNo(cursor.getString(4));
                    cusO.setAmount(cursor.getString(5));
                    cusO.setAdjust(cursor.getString(6));
                    cusO.setBalance(cursor.getString(7));
                    bal=Float.parseFloat(cursor.getString(7));
                    cum_bal+=bal;
                    if(globalVariable.getThree_digit().equals("YES")){
                        cusO.setCumBalance(String.format(Locale.US,"%.3f", cum_bal));
                    }else{
                        cusO.setCumBalance(String.format(Locale.US,"%.2f", cum_bal));
                    }
                    cusO.setAgedDays(cursor.getString(9));
                    cusO.setTrade_disc(cursor.getString(10));
                    cusO.setAmount_before_vat(cursor.getString(11));
                    cusO.setVat_amount(cursor.getString(12));

                    customerOutstandingList.add(cusO);

                } while (cursor.moveToNext());

            }

            cursor.close();
        }

        db.close();

        return customerOutstandingList;
    }

    public List<String> selectDistictMonths(String customer_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT distinct strftime(\'%m-%Y\',invoiceDate) FROM CustomerOutstanding Where company=" + globalVariable.getCompany_code() + " and customer_id=? ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(customer_id)});

        List<String> months = new ArrayList<String>();
        months.add("All");
        if (cursor.moveToFirst()) {
            do {

                months.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return months;
    }

    public void removeAllCollection() {
        Calendar calendarCurrent = Calendar.getInstance();

        SQLiteDatabase db = this.getWritableDatabase();

        int lastDate = calendarCurrent.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDate = calendarCurrent.getActualMinimum(Calendar.DAY_OF_MONTH);
        int month = calendarCurrent.get(Calendar.MONTH);
        int year = calendarCurrent.get(Calendar.YEAR);
        String dateStart = year + "-" + month + "-" + firstDate;
        String dateEnd = year + "-" + month + "-" + lastDate;


        db.execSQL("DELETE FROM COLLECTION WHERE entryDate BETWEEN  '" + dateStart + "' AND '" + dateEnd + "' and company=" + globalVariable.getCompany_code());
        db.close();

    }

    public Customer selectCustomer(String customer_id) {


        String query = "SELECT  * FROM Customer WHERE company=" + globalVariable.getCompany_code()+" and id=?";

        SQLiteDatabase db = this.getWritableDatabase();

        Customer customer = null;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(customer_id)});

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
            customer.setRemainingOrderValue(cursor.getString(15));
            customer.setGroup_name(cursor.getString(17));
            customer.setSalesOrderlimit(cursor.getString(18));
            customer.setPmSale(cursor.getString(19));
            customer.setType_code(cursor.getString(20));
            customer.setType(cursor.getString(21));
            customer.setTeamleader(cursor.getInt(22));
            customer.setManager(cursor.getInt(23));


        }
        cursor.close();
        db.close();
        return customer;
    }



    public float getCustomerCartPrice(String customer_id) {


        String query = "SELECT  SUM(price * quantity) FROM Cart Where customer_id=? and company=" + globalVariable.getCompany_code();

        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(customer_id)});

        if (cursor.moveToFirst()) {

            float price = cursor.getFloat(0);
            cursor.close();
            db.close();

            return price;


        }
        cursor.close();
        db.close();
        return 0;
    }

    public HashMap<String, String> selectAllCustomerWithGroup(String group_id) {
        HashMap<String, String> allcustomers = new HashMap<String, String>();

        String query = "SELECT  * FROM Customer WHERE company=" + globalVariable.getCompany_code()+" and group_=?";

        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(group_id)});

        if (cursor.moveToFirst()) {


            do {

                allcustomers.put(cursor.getString(1), cursor.getString(0));

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return allcustomers;
    }

    public Customer selectCustomerWithGroup(String group) {


        String query = "SELECT  * FROM Customer WHERE company=" + globalVariable.getCompany_code()+" and group_=?";

        SQLiteDatabase db = this.getWritableDatabase();

        Customer customer = null;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(group)});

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
            customer.setRemainingOrderValue(cursor.getString(15));
            customer.setGroup_name(cursor.getString(17));
            customer.setSalesOrderlimit(cursor.getString(18));
            customer.setPmSale(cursor.getString(19));


        }
        cursor.close();
        db.close();
        return customer;
    }


    public SaleOrderFaild selectSaleOrderFaild(String customer_id, String order_type) {

        String query;
        String[] args;
        if (order_type != null) {
            query = "SELECT  * FROM SaleOrderFaild WHERE customer_id=? and sale_type=? and company=" + globalVariable.getCompany_code();
            args = new String[]{String.valueOf(customer_id), order_type};
        } else {

            // No explicit type given: match every configured normal/external and liquidation sale type
            StringBuilder builder = new StringBuilder();
            if (!prefs.getString("external_mc", "0").equals("0")) {
                String ext_mc_types = prefs.getString("external_mc_type", "");
                List<String> types = new ArrayList<String>(Arrays.asList(ext_mc_types.split(",")));
                for (String type : types) {
                    builder.append("sale_type=\"");
                    builder.append(type);
                    builder.append("\" OR ");
                }
            } else {
                if (!prefs.getString("order_type_normal", "").equals("")) {
                    builder.append("sale_type=\"");
                    builder.append(prefs.getString("order_type_normal", ""));
                    builder.append("\" OR ");
                } else {
                    builder.append("sale_type=\"ZWIO\" OR ");
                }
            }

            if (!prefs.getString("order_type_liq", "").equals("")) {
                builder.append("sale_type=\"");
                builder.append(prefs.getString("order_type_liq", ""));
                builder.append("\"");
            } else {
                builder.append("sale_type=\"ZWLS\" ");
            }

            query = "SELECT  * FROM SaleOrderFaild WHERE company=" + globalVariable.getCompany_code() + " and customer_id=? and (" + builder + " )";
            args = new String[]{String.valueOf(customer_id)};
        }

        SQLiteDatabase db = this.getWritableDatabase();

        SaleOrderFaild saleOrderFaild = null;
        Cursor cursor = db.rawQuery(query, args);

        if (cursor.moveToFirst()) {

            saleOrderFaild = new SaleOrderFaild();
            saleOrderFaild.setCustomer_id(cursor.getString(0));
            saleOrderFaild.setReference_num(cursor.getString(1));
            saleOrderFaild.setSale_type(cursor.getString(2));
            saleOrderFaild.setDate(cursor.getString(3));
            saleOrderFaild.setBlocked(cursor.getString(4));
            saleOrderFaild.setDelivery_date(cursor.getString(5));

        }
        cursor.close();
        db.close();
        return saleOrderFaild;
    }


    public NormalFoc selectNormalFoc(String article) {

        String query = "SELECT  * FROM NormalFoc WHERE company=" + globalVariable.getCompany_code()+" and article=? and ( customer_id=? OR  customer_group=? OR customer_pricelist=\"03\" )";

        SQLiteDatabase db = this.getWritableDatabase();

        NormalFoc normalFoc = null;
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(article),
                String.valueOf(CustomerActivity.cust_selected.getId()),
                String.valueOf(CustomerActivity.cust_selected.getGroup())});

        if (cursor.moveToFirst()) {


            normalFoc = new NormalFoc();
            normalFoc.setArticle(cursor.getString(0));
            normalFoc.setCustomer_id(cursor.getString(1));
            normalFoc.setCustomer_min_qty(cursor.getString(2));
            normalFoc.setCustomer_foc(cursor.getString(3));
            normalFoc.setCustomer_uom(cursor.getString(4));
            normalFoc.setCustomer_foc_uom(cursor.getString(5));
            normalFoc.setCustomer_foc_item(cursor.getString(6));
            normalFoc.setCustomer_group(cursor.getString(7));
            normalFoc.setGroup_min_qty(cursor.getString(8));
            normalFoc.setGroup_foc(cursor.getString(9));
            normalFoc.setGroup_uom(cursor.getString(10));
            normalFoc.setGroup_foc_uom(cursor.getString(11));
            normalFoc.setGroup_foc_item(cursor.getString(12));
            normalFoc.setCustomer_pricelist(cursor.getString(13));
            normalFoc.setPricelist_min_qty(cursor.getString(14));
            normalFoc.setPricelist_foc(cursor.getString(15));
            normalFoc.setPricelist_uom(cursor.getString(16));
            normalFoc.setPricelist_foc_uom(cursor.getString(17));
            normalFoc.setPricelist_foc_item(cursor.getString(18));

        }
        cursor.close();
        db.close();
        return normalFoc;
    }

    public void removeAllMails() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("Mail", "company=" + globalVariable.getCompany_code(), null);
        db.close();

    }

    public void removeAllVisitSummary() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("MARKETSUMMARY", "company=" + globalVariable.getCompany_code(), null);
        db.close();

    }

    public List<MarketVisit> selectNotVisited(String from, String to) {
        List<MarketVisit> marketnotVisitsList = new LinkedList<MarketVisit>();

        String query = "SELECT id,name,totalOutstanding,area FROM Customer WHERE company=" + globalVariable.getCompany_code()+" and id NOT IN (SELECT CustomerCode FROM WeeklyMail WHERE Date BETWEEN ? AND ? and company=" + globalVariable.getCompany_code() + " )";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(from), String.valueOf(to)});

        if (cursor.moveToFirst()) {
            do {

                MarketVisit marketVisit = new MarketVisit();

                marketVisit.setCustomerCode(cursor.getString(0));
                marketVisit.setName(cursor.getString(1));
                marketVisit.setOutstanding(cursor.getString(2));
                marketVisit.setArea(cursor.getString(3));


                marketnotVisitsList.add(marketVisit);

            } while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return marketnotVisitsList;
    }

    public CompanyAddress SelectCompnayAddress() {

        String query = "SELECT  * FROM CompanyAddress Where id=" + globalVariable.getCompany_code();

        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(query, null);
        CompanyAddress companyAddress = null;
        if (cursor.moveToFirst()) {
            companyAddress = new CompanyAddress();
            companyAddress.setId(cursor.getInt(0));
            companyAddress.setName(cursor.getString(1));
            companyAddress.setAddress(cursor.getString(2));
            companyAddress.setPo_box(cursor.getInt(3));
            companyAddress.setFax(cursor.getString(4));
            companyAddress.setTel(cursor.getString(5));
            companyAddress.setVat_iden(cursor.getInt(9));
            companyAddress.setPrice_increment(cursor.getInt(10));
            companyAddress.setRecipt_auto(cursor.getInt(11));

        }
        cursor.close();
        db.close();
        return companyAddress;
    }
    public int SelectPriceRequestIncrement() {

        String query = "SELECT  price_increment FROM CompanyAddress Where id=" + globalVariable.getCompany_code();

        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.rawQuery(query, null);
        int increment = 0;
        if (cursor.moveToFirst()) {
            increment = cursor.getInt(0);

        }
        cursor.close();
        db.close();
        return increment;
    }
    public boolean insertProformaToCart(List<Proforma> proformas, String customer_name) {

        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement stmt;

        List<String> mcs = new ArrayList<String>();
        String salType;
        List<String> sales_types = null;
        boolean externalMc = !prefs.getString("external_mc", "0").equals("0");
        if (externalMc) {
            String mc_ids = prefs.getString("external_mc", "");
            mcs = new ArrayList<String>(Arrays.asList(mc_ids.split(",")));
            if (mcs.size() == 1)
                salType = prefs.getString("external_mc_type", "");
            else {
                String ext_mc_types = prefs.getString("external_mc_type", "");
                sales_types = new ArrayList<String>(Arrays.asList(ext_mc_types.split(",")));
                salType = sales_types.get(mcs.indexOf("" + CustomerActivity.Foc_product.getExternalMC()));
            }
        } else {
            if (!prefs.getString("order_type_normal", "").equals("")) {
                salType = prefs.getString("order_type_normal", "");
            } else {
                salType = "ZWIO";
            }
        }

        try {


            String sql = "INSERT INTO Cart ( customer_id, customer_name, article, articleDiscription , UOM, salType,price,quantity, batch, sellPrice,error_indicator,remarks,foc_identification,mc,mc_selection,po_number,company,barcode,actual_price,parent_article ,foc_item) " +
                    "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            stmt = db.compileStatement(sql);

            for (Proforma proforma : proformas) {

                if (!proforma.getPrice().equals("0.0")) {

                    stmt.bindString(1, proforma.getCustomer_id());
                    stmt.bindString(2, customer_name);
                    stmt.bindString(3, proforma.getArticle());

                    stmt.bindString(4, proforma.getArt_desc());
                    stmt.bindString(5, proforma.getUom());
                    if (externalMc && mcs.size() > 1)
                        stmt.bindString(6, sales_types.get(mcs.indexOf(proforma.getExternalMc())));
                    else
                        stmt.bindString(6, salType);


                    stmt.bindString(7, proforma.getPrice());
                    stmt.bindString(8, proforma.getQty() + "");
                    stmt.bindString(9, proforma.getBatch());
                    stmt.bindString(10, proforma.getSellPrice());
                    stmt.bindString(11, "0");
                    stmt.bindString(12, "");

                    if (proforma.getFoc().equals("X")) {
                        stmt.bindString(13, "0");
                    } else {
                        stmt.bindString(13, "NF/MF");
                    }

                    stmt.bindString(14, proforma.getMc());
                    stmt.bindString(15, proforma.getMc_selection());

                    stmt.bindString(16, "");
                    stmt.bindString(17, "" + globalVariable.getCompany_code());
                    stmt.bindString(18, proforma.getBarcode());
                    stmt.bindString(19, proforma.getPrice());
                    stmt.bindString(20, "");
                    stmt.bindString(21, "");
                    stmt.execute();
                    stmt.clearBindings();
                }
            }

        } catch (Exception e) {
            Log.i("DDDDDDDDD", "vsddghfg " + e.getMessage());
            if (db != null)
                db.close();
            return false;
        }

        db.close();
        return true;
    }


}
