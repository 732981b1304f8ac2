package com.elnolor.DataBase;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

    SharedPreferences register, prefs;

    String cust_ = "", error_table;

    /**
     * Replaces the local sync tables with the given data inside one transaction.
     * Returns "no" on success, otherwise a description of the table and customer that failed.
     */
    public String insertTransaction(List<List<String[]>> values, List<String> codes, HashMap<String, String> CodePrice) {
        try {
        String res, sql;
        List<String> str = new ArrayList<String>();
        List<String> str_2 = new ArrayList<String>();
        List<String> str_3 = new ArrayList<String>();
        SQLiteDatabase dbWrite = this.getWritableDatabase();
        dbWrite.beginTransaction();
        try {

            //******** Clear old data *************

                SQLiteStatement statement;
                Iterator<String[]> vs;
                String[] arr_str;

                Cursor salemen = dbWrite.rawQuery("SELECT  * FROM SalesMan", null);
                if (salemen.moveToFirst()) {
                    dbWrite.delete("SalesMan", null, null);
                    dbWrite.delete("Customer", null, null);
                    dbWrite.delete("CustomerOutstanding", null, null);
                    dbWrite.delete("PDC", null, null);
                    dbWrite.delete("FastMovingProduct", null, null);
                    dbWrite.delete("NormalFoc", null, null);
                    dbWrite.delete("SaleOrderReport", null, null);
                    dbWrite.delete("SaleOrderDetailReport", null, null);
                    dbWrite.delete("REASON", null, null);
                    dbWrite.delete("SALES", null, null);
                    dbWrite.delete("ESMA", null, null);
                    dbWrite.delete("NEWPRODUCTS", null, null);
                    dbWrite.delete("CompanyAddress", null, null);
                    dbWrite.delete("OLD_PRICE", null, null);
                    dbWrite.delete("Purpose", null, null);
                    dbWrite.delete("SendMail", null, null);
                    dbWrite.delete("Holding", null, null);
                    dbWrite.delete("YoungLifeFOC", null, null);
                    dbWrite.delete("TransitDetails", null, null);

                    // Sale orders are only cleared when the month of the last opening differs from the current one
                    if (Integer.parseInt(register.getString("LAST_OPENED_DATE", "0").split(" ")[0].split("/")[0]) != Integer.parseInt(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()).split(" ")[0].split("/")[0])) {
                        dbWrite.delete("SaleOrder", null, null);
                        dbWrite.delete("SaleOrderArticle", null, null);
                    }


                }
                salemen.close();

                //**********SalesMan table (start)***********
                error_table = "SalesMan";
                vs = values.get(0).iterator();

                sql = "INSERT INTO SalesMan ( year  ," +
                        "month ," +
                        "target ," +
                        "firstWeek_achived ," +
                        "firstWeek_percentage ," +
                        "secondWeek_achived ," +
                        "secondWeek_percentage ," +
                        "thirdWeek_achived ," +
                        "thirdWeek_percentage ," +
                        "forthWeek_achived ," +
                        "forthWeek_percentage ," +
                        "mtd_sale," +
                        "mtd_percentage ," +
                        "company  ) " +
                        "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);
                while (vs.hasNext()) {
                    arr_str = vs.next();

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("name", arr_str[1]);
                    editor.putString("currency", arr_str[2]);
                    editor.apply();

                    for (int sch = 0; sch < 6; sch++) {
                        arr_str = vs.next();

                        statement.bindString(1, arr_str[0]);
                        statement.bindString(2, arr_str[1]);
                        statement.bindString(3, arr_str[2]);
                        statement.bindString(4, arr_str[3]);
                        statement.bindString(5, arr_str[4]);
                        statement.bindString(6, arr_str[5]);
                        statement.bindString(7, arr_str[6]);
                        statement.bindString(8, arr_str[7]);
                        statement.bindString(9, arr_str[8]);
                        statement.bindString(10, arr_str[9]);
                        statement.bindString(11, arr_str[10]);

                        if (arr_str.length == 14) {
                            statement.bindString(12, arr_str[11]);
                            statement.bindString(13, arr_str[12]);
                            statement.bindString(14, arr_str[13]);
                        } else {
                            statement.bindString(12, "0");
                            statement.bindString(13, "0");
                            statement.bindString(14, arr_str[11]);
                        }


                        statement.execute();
                        statement.clearBindings();

                    }
                }

                //**********SalesMan table (End)***********

                //**********Customer table (start)***********

                error_table = "Customer";
                vs = values.get(1).iterator();


                sql = "INSERT INTO Customer ( id, name, creditLimit, currency, creditDays, totalOutstanding, group_, pdc, customersale, saleDst, pricelist, exposure, country, email, area,remOrderValue,duecreditdays," +
                        "group_name,salesOrderlimit,pmSale,type_code,type,teamleader,manager,collections,company ) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);
                while (vs.hasNext()) {


                    arr_str = vs.next();

                    str.add(cust_ = arr_str[0].substring(2));
                    if (!arr_str[6].equals("0"))
                        str_2.add(arr_str[6]);
                    if (!arr_str[9].equals("0"))
                        str_3.add(arr_str[9]);

                    statement.bindString(1, arr_str[0].substring(2));
                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, arr_str[2]);
                    statement.bindString(4, arr_str[3]);
                    statement.bindString(5, arr_str[4]);

                    if (arr_str[5].contains("-"))
                        statement.bindString(6, "-" + arr_str[5].replaceAll("[-]", ""));
                    else
                        statement.bindString(6, arr_str[5]);

                    statement.bindString(7, arr_str[6]);
                    statement.bindString(8, arr_str[7]);

                    if (arr_str[8].contains("-"))
                        statement.bindString(9, "-" + arr_str[8].replaceAll("[-]", ""));
                    else
                        statement.bindString(9, arr_str[8]);

                    statement.bindString(10, arr_str[9]);
                    statement.bindString(11, arr_str[10]);

                    if (arr_str[11].contains("-"))
                        statement.bindString(12, "-" + arr_str[11].replaceAll("[-]", ""));
                    else
                        statement.bindString(12, arr_str[11]);

                    statement.bindString(13, arr_str[12]);
                    statement.bindString(14, arr_str[13]);
                    statement.bindString(15, arr_str[14]);

                    if (arr_str[15].contains("-"))
                        statement.bindString(16, "-" + arr_str[15].replaceAll("[-]", ""));
                    else
                        statement.bindString(16, arr_str[15]);

                    if (arr_str[4].equals("0"))
                        statement.bindString(17, "0");
                    else if (arr_str[4].length() < 9)
                        statement.bindString(17, arr_str[4].substring(0, arr_str[4].indexOf(" ")));
                    else {
                        int cre = Integer.parseInt(arr_str[4].substring(0, arr_str[4].indexOf(" ")));
                        cre = cre + 30;
                        statement.bindString(17, cre + "");
                    }

                    statement.bindString(18, arr_str[16]);
                    statement.bindString(19, arr_str[17]);

                    if (arr_str[18].contains("-"))
                        statement.bindString(20, "-" + arr_str[18].replaceAll("[-]", ""));
                    else
                        statement.bindString(20, arr_str[18]);

                    statement.bindString(21, arr_str[19]);
                    statement.bindString(22, arr_str[20]);

                    String auth_default = arr_str[21].replaceFirst("^0*", "");
                    if (auth_default.isEmpty())
                        auth_default = "0";
                    statement.bindString(23, auth_default);

                    String pmSale_default = arr_str[22].replaceFirst("^0*", "");
                    if (pmSale_default.isEmpty())
                        pmSale_default = "0";
                    statement.bindString(24, pmSale_default);

                    String promoTarget = CodePrice.get(cust_ + "_" + arr_str[arr_str.length - 1]);

                    if (promoTarget != null) {
                        statement.bindString(25, promoTarget);
                    } else {
                        statement.bindString(25, "0");
                    }

                    statement.bindString(26, arr_str[arr_str.length - 1]);


                    statement.execute();
                    statement.clearBindings();
                }



                //**********Customer table (End)***********


                //**********CustomerOutstanding/Aging table (start)***********

                error_table = "CustomerOutstanding";
                vs = values.get(2).iterator();

                SimpleDateFormat source, target;
                Date myDate;
                String st;

                sql = "INSERT INTO CustomerOutstanding ( customer_id, invoiceDate, invoicetype, invoiceNo, LpoNo, Amount, Adjust, Balance, CumBalance, agedDays,trade_disc,amount_before_vat,vat_amount,company ) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);

                source = new SimpleDateFormat("dd-MM-yyyy");
                target = new SimpleDateFormat("yyyy-MM-dd");


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[0].substring(2));

                    st = arr_str[1].replace(".", "-");

                    myDate = source.parse(st);

                    assert myDate != null;
                    statement.bindString(2, target.format(myDate));

                    statement.bindString(3, arr_str[2]);
                    statement.bindString(4, arr_str[3]);
                    statement.bindString(5, arr_str[4]);

                    if (!arr_str[5].contains("-"))
                        statement.bindString(6, arr_str[5]);
                    else
                        statement.bindString(6, "-" + arr_str[5].replace("-", ""));

                    if (!arr_str[6].contains("-"))
                        statement.bindString(7, arr_str[6]);
                    else
                        statement.bindString(7, "-" + arr_str[6].replace("-", ""));

                    if (!arr_str[7].contains("-"))
                        statement.bindString(8, arr_str[7]);
                    else
                        statement.bindString(8, "-" + arr_str[7].replace("-", ""));

                    statement.bindString(9, arr_str[8]);

                    statement.bindString(10, arr_str[9]);
                    statement.bindString(11, arr_str[10]);

                    if (!arr_str[11].contains("-"))
                        statement.bindString(12, arr_str[11]);
                    else
                        statement.bindString(12, "-" + arr_str[11].replace("-", ""));

                    if (!arr_str[12].contains("-"))
                        statement.bindString(13, arr_str[12]);
                    else
                        statement.bindString(13, "-" + arr_str[12].replace("-", ""));


                    statement.bindString(14, arr_str[arr_str.length - 1]);

                    statement.execute();
                    statement.clearBindings();

                }

                //**********CustomerOutstanding table (End)***********
                //**********PDC table (start)***********

                error_table = "PDC";
                vs = values.get(3).iterator();

                String doc = "INSERT INTO PDC ( customer_id, doc_num, receipt_date, cheque_date, bank_name, cheque_number,cheque_amount,company ) VALUES ( ?,?,?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(doc);


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[0].substring(2));
                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, target.format(source.parse(arr_str[2].replace(".", "-"))));
                    statement.bindString(4, target.format(source.parse(arr_str[3].replace(".", "-"))));
                    statement.bindString(5, arr_str[4]);
                    statement.bindString(6, arr_str[5]);
                    statement.bindString(7, arr_str[6].replace(",", ""));
                    statement.bindString(8, arr_str[arr_str.length - 1]);

                    statement.execute();
                    statement.clearBindings();

                }
                //**********PDC table (End)***********


                //**********FastMovingProduct table (start)***********
                error_table = "FastMovingProduct";
                vs = values.get(4).iterator();


                statement = dbWrite.compileStatement("INSERT INTO FastMovingProduct ( article, target, totalsale, percentage,company ) VALUES ( ?,?,?,?,?)");

                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[3]);
                    statement.bindString(2, arr_str[4].split("\\.", 2)[0]);

                    if (!arr_str[5].contains("-"))
                        statement.bindString(3, arr_str[5].split("\\.", 2)[0]);
                    else
                        statement.bindString(3, "-" + arr_str[5].replace("-", "").split("\\.", 2)[0]);

                    if (!arr_str[6].contains("-"))
                        statement.bindString(4, arr_str[6].split("\\.", 2)[0]);
                    else
                        statement.bindString(4, "-" + arr_str[6].replace("-", "").split("\\.", 2)[0]);

                    statement.bindString(5, arr_str[arr_str.length - 1]);


                    statement.execute();
                    statement.clearBindings();
                }
                //**********FastMovingProduct table (End)***********

                //**********SaleOrderReport table (start)***********
                error_table = "SaleOrderReport";
                vs = values.get(5).iterator();


                statement = dbWrite.compileStatement("INSERT INTO SaleOrderReport" +
                        " ( so_emp_id, so_emp_name, so_emp_target, so_confirmed_sales, so_opendelivery, so_totalsales, so_achieved, so_openorder, so_todaysorder,company) " +
                        "VALUES (?,?,?,?,?,?,?,?,?,?)");


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[0]);
                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, arr_str[2]);
                    statement.bindString(4, arr_str[3]);
                    statement.bindString(5, arr_str[4]);
                    statement.bindString(6, arr_str[5]);
                    statement.bindString(7, arr_str[6]);
                    statement.bindString(8, arr_str[7]);
                    statement.bindString(9, arr_str[8]);
                    statement.bindString(10, arr_str[arr_str.length - 1]);

                    statement.execute();
                    statement.clearBindings();
                }
                //**********SaleOrderReport table (End)***********

                //**********SaleOrderDetailReport table (start)***********
                error_table = "SaleOrderDetailReport";
                vs = values.get(6).iterator();


                statement = dbWrite.compileStatement("INSERT INTO SaleOrderDetailReport" +
                        " ( sod_code, sod_emp_id, sod_documentdate, sod_cusname, sod_docno, sod_amount,company) " +
                        "VALUES (?,?,?,?,?,?,?)");


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[0]);
                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, arr_str[2]);
                    statement.bindString(4, arr_str[3]);
                    statement.bindString(5, arr_str[4]);
                    statement.bindString(6, arr_str[5]);
                    statement.bindString(7, arr_str[arr_str.length - 1]);

                    statement.execute();
                    statement.clearBindings();
                }
                //**********SaleOrderDetailReport table (End)***********
                //**********SALES table (start)***********
                error_table = "SALES";
                vs = values.get(7).iterator();

                sql = "INSERT INTO SALES ( CustomerCode,Name,First_month,Second_month,Third_month,Fourth_month,Fifth_month,Sixth_month,Seventh_month,Eighth_month,Nineth_month,Tenth_month,Eleventh_month,Twelth_month,Thirteenth_month,Overall,company ) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    if (!arr_str[0].equals("Customer")) {

                        statement.bindString(1, arr_str[0]);
                        statement.bindString(2, arr_str[1]);
                        statement.bindString(3, Math.round(Double.parseDouble(arr_str[2].replaceAll("[,]", "")))+"");
                        statement.bindString(4, Math.round(Double.parseDouble(arr_str[3].replaceAll("[,]", "")))+"");
                        statement.bindString(5, Math.round(Double.parseDouble(arr_str[4].replaceAll("[,]", "")))+"");
                        statement.bindString(6, Math.round(Double.parseDouble(arr_str[5].replaceAll("[,]", "")))+"");
                        statement.bindString(7, Math.round(Double.parseDouble(arr_str[6].replaceAll("[,]", "")))+"");
                        statement.bindString(8, Math.round(Double.parseDouble(arr_str[7].replaceAll("[,]", "")))+"");
                        statement.bindString(9, Math.round(Double.parseDouble(arr_str[8].replaceAll("[,]", "")))+"");
                        statement.bindString(10,  Math.round(Double.parseDouble(arr_str[9].replaceAll("[,]", "")))+"");
                        statement.bindString(11, Math.round(Double.parseDouble(arr_str[10].replaceAll("[,]", "")))+"");
                        statement.bindString(12,  Math.round(Double.parseDouble(arr_str[11].replaceAll("[,]", "")))+"");
                        statement.bindString(13, Math.round(Double.parseDouble(arr_str[12].replaceAll("[,]", "")))+"");
                        statement.bindString(14, Math.round(Double.parseDouble(arr_str[13].replaceAll("[,]", "")))+"");
                        statement.bindString(15,  Math.round(Double.parseDouble(arr_str[14].replaceAll("[,]", "")))+"");
                        statement.bindString(16,  Math.round(Double.parseDouble(arr_str[15].replaceAll("[,]", "")))+"");
                        statement.bindString(17, arr_str[arr_str.length - 1]);

                    } else {
                        statement.bindString(1, arr_str[0]);
                        statement.bindString(2, arr_str[1]);
                        statement.bindString(3, arr_str[2]);
                        statement.bindString(4, arr_str[3]);
                        statement.bindString(5, arr_str[4]);
                        statement.bindString(6, arr_str[5]);
                        statement.bindString(7, arr_str[6]);
                        statement.bindString(8, arr_str[7]);
                        statement.bindString(9, arr_str[8]);
                        statement.bindString(10, arr_str[9]);
                        statement.bindString(11, arr_str[10]);
                        statement.bindString(12, arr_str[11]);
                        statement.bindString(13, arr_str[12]);
                        statement.bindString(14, arr_str[13]);
                        statement.bindString(15, arr_str[14]);
                        statement.bindString(16, arr_str[15]);
                        statement.bindString(17, arr_str[arr_str.length - 1]);
                    }
                    statement.execute();
                    statement.clearBindings();
                }
                //**********SALES table (End)***********

                //**********PRODUCTS table (Start)***********
                error_table = "Products";
                vs = values.get(8).iterator();

                sql = "INSERT INTO Products ( " +
                        "article, " +
                        "articleDiscription, " +
                        "UOM, " +
                        "table_ , " +
                        "salType, " +
                        "customer_id, " +
                        "custGroup, " +
                        "saleDst, " +
                        "valFromDt, " +
                        "valToDt," +
                        "sellPrice," +
                        "currency," +
                        "mc," +
                        "devision," +
                        "batch," +
                        "mc_min_qty," +
                        "mc_foc_qty," +
                        "mc_uom," +
                        "mc_foc_uom," +
                        "mc_foc_item," +
                        "batch_qty," +
                        "mc_selection," +
                        "country," +
                        "parent_article," +
                        "barcode," +
                        "externalMC," +
                        "od_price," +
                        "map," +
                        "category," +
                        "subcategory," +
                        "company )" +
                        " VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                statement = dbWrite.compileStatement(sql);

                if (values.get(8).size() > 0) {

                    dbWrite.delete("Products", null, null);

                    boolean emc = !prefs.getString("external_mc", "0").equals("0");
                    boolean dvs = !prefs.getString("division", "").equals("");

                    String order = prefs.getString("order_type_liq", "").equals("") ? "ZWLS" : prefs.getString("order_type_liq", "");

                    if (emc || dvs) {

                        String emc_ = prefs.getString("external_mc", "0");
                        String dpvs_ = prefs.getString("division", "");

                        List<String> emcList = new ArrayList<String>(Arrays.asList(emc_.split(",")));
                        List<String> dpvsList = new ArrayList<String>(Arrays.asList(dpvs_.split(",")));
                        boolean shouldInsert = false;

                        while (vs.hasNext()) {
                            arr_str = vs.next();
                            shouldInsert = false;
                            if (emc && emcList.contains(arr_str[25]))
                                shouldInsert = true;
                            if (dvs && dpvsList.contains(arr_str[13]))
                                shouldInsert = true;

                            if (shouldInsert) {

                                if (arr_str.length < 30)
                                    throw new EmptyStackException();
                                if ((arr_str[3].equals("A950") && str.contains(arr_str[5])) || (arr_str[3].equals("A951") && order.equals(arr_str[4])) || (arr_str[3].equals("A952") && str.contains(arr_str[5])) || (arr_str[3].equals("A953") && str_2.contains(arr_str[6])) || (arr_str[3].equals("A954") && str_3.contains(arr_str[7])) || (arr_str[3].equals("A955")) || (arr_str[3].equals("A956"))) {
                                    statement.bindString(1, arr_str[0]);
                                    statement.bindString(2, arr_str[1]);
                                    statement.bindString(3, arr_str[2]);
                                    statement.bindString(4, arr_str[3]);
                                    statement.bindString(5, arr_str[4]);
                                    statement.bindString(6, arr_str[5]);
                                    statement.bindString(7, arr_str[6]);
                                    statement.bindString(8, arr_str[7]);
                                    statement.bindString(9, arr_str[8]);
                                    statement.bindString(10, arr_str[9]);
                                    statement.bindString(11, arr_str[10]);
                                    statement.bindString(12, arr_str[11]);
                                    statement.bindString(13, arr_str[12]);
                                    statement.bindString(14, arr_str[13]);
                                    statement.bindString(15, arr_str[14]);
                                    statement.bindString(16, arr_str[15]);
                                    statement.bindString(17, arr_str[16]);
                                    statement.bindString(18, arr_str[17]);
                                    statement.bindString(19, arr_str[18]);
                                    statement.bindString(20, arr_str[19]);
                                    statement.bindString(21, arr_str[20]);
                                    statement.bindString(22, arr_str[21]);
                                    statement.bindString(23, arr_str[22]);
                                    statement.bindString(24, arr_str[23]);
                                    statement.bindString(25, arr_str[24]);
                                    statement.bindString(26, arr_str[25]);
                                    statement.bindString(27, arr_str[26]);
                                    statement.bindString(28, arr_str[27]);
                                    statement.bindString(29, arr_str[29]);
                                    statement.bindString(30, arr_str[30]);
                                    statement.bindString(31, arr_str[arr_str.length - 1]);
                                    statement.execute();
                                    statement.clearBindings();

                                }
                            }
                        }

                    } else {
                        while (vs.hasNext()) {

                            arr_str = vs.next();

                            if (arr_str.length < 30)
                                throw new EmptyStackException();
                            if ((arr_str[3].equals("A950") && str.contains(arr_str[5])) || (arr_str[3].equals("A951") && order.equals(arr_str[4])) || (arr_str[3].equals("A952") && str.contains(arr_str[5])) || (arr_str[3].equals("A953") && str_2.contains(arr_str[6])) || (arr_str[3].equals("A954") && str_3.contains(arr_str[7])) || (arr_str[3].equals("A955")) || (arr_str[3].equals("A956"))) {
                                statement.bindString(1, arr_str[0]);
                                statement.bindString(2, arr_str[1]);
                                statement.bindString(3, arr_str[2]);
                                statement.bindString(4, arr_str[3]);
                                statement.bindString(5, arr_str[4]);
                                statement.bindString(6, arr_str[5]);
                                statement.bindString(7, arr_str[6]);
                                statement.bindString(8, arr_str[7]);
                                statement.bindString(9, arr_str[8]);
                                statement.bindString(10, arr_str[9]);
                                statement.bindString(11, arr_str[10]);
                                statement.bindString(12, arr_str[11]);
                                statement.bindString(13, arr_str[12]);
                                statement.bindString(14, arr_str[13]);
                                statement.bindString(15, arr_str[14]);
                                statement.bindString(16, arr_str[15]);
                                statement.bindString(17, arr_str[16]);
                                statement.bindString(18, arr_str[17]);
                                statement.bindString(19, arr_str[18]);
                                statement.bindString(20, arr_str[19]);
                                statement.bindString(21, arr_str[20]);
                                statement.bindString(22, arr_str[21]);
                                statement.bindString(23, arr_str[22]);
                                statement.bindString(24, arr_str[23]);
                                statement.bindString(25, arr_str[24]);
                                statement.bindString(26, arr_str[25]);
                                statement.bindString(27, arr_str[26]);
                                statement.bindString(28, arr_str[27]);
                                statement.bindString(29, arr_str[29]);
                                statement.bindString(30, arr_str[30]);
                                statement.bindString(31, arr_str[arr_str.length - 1]);
                                statement.execute();
                                statement.clearBindings();

                            }
                        }
                    }


                }
                //**********PRODUCTS table (End)***********

                //**********NormalFoc table (start)***********
                error_table = "NormalFoc";
                vs = values.get(9).iterator();

                sql = "INSERT INTO NormalFoc ( article, customer_id, customer_min_qty, customer_foc , customer_uom, customer_foc_uom,customer_foc_item, customer_group, group_min_qty, group_foc,group_uom,group_foc_uom,group_foc_item,customer_pricelist,pricelist_min_qty,pricelist_foc, pricelist_uom,pricelist_foc_uom ,pricelist_foc_item,company) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                statement = dbWrite.compileStatement(sql);


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[0]);

                    if (!arr_str[1].equals("0"))
                        statement.bindString(2, arr_str[1].substring(2));
                    else
                        statement.bindString(2, arr_str[1]);

                    statement.bindString(3, arr_str[2]);
                    statement.bindString(4, arr_str[3]);
                    statement.bindString(5, arr_str[4]);
                    statement.bindString(6, arr_str[5]);
                    statement.bindString(7, arr_str[6]);
                    statement.bindString(8, arr_str[7]);
                    statement.bindString(9, arr_str[8]);
                    statement.bindString(10, arr_str[9]);
                    statement.bindString(11, arr_str[10]);
                    statement.bindString(12, arr_str[11]);
                    statement.bindString(13, arr_str[12]);
                    statement.bindString(14, arr_str[13]);
                    statement.bindString(15, arr_str[14]);
                    statement.bindString(16, arr_str[15]);
                    statement.bindString(17, arr_str[16]);
                    statement.bindString(18, arr_str[17]);
                    statement.bindString(19, arr_str[18]);
                    statement.bindString(20, arr_str[arr_str.length - 1]);


                    statement.execute();
                    statement.clearBindings();
                }
                //**********NormalFoc table (End)***********

                //**********Merch table (start)***********
                error_table = "ARTMERCH";
                vs = values.get(10).iterator();


                statement = dbWrite.compileStatement("INSERT INTO ARTMERCH ( article, articleDiscription,category,subCategory,batch,company) VALUES (?,?,?,?,?,? )");

                boolean emc = !prefs.getString("external_mc", "0").equals("0");


                if (values.get(10).size() > 0) {
                    dbWrite.delete("ARTMERCH", null, null);
                    if (emc) {

                        String emc_ = prefs.getString("external_mc", "0");

                        List<String> emcList = new ArrayList<String>(Arrays.asList(emc_.split(",")));


                        while (vs.hasNext()) {


                            arr_str = vs.next();

                            if (emcList.contains(arr_str[8])) {


                                statement.bindString(1, arr_str[0]);
                                statement.bindString(2, arr_str[1]);
                                statement.bindString(3, arr_str[5]);
                                statement.bindString(4, arr_str[7]);
                                statement.bindString(5, arr_str[10]);
                                statement.bindString(6, arr_str[arr_str.length - 1]);


                                statement.execute();
                                statement.clearBindings();

                            }

                        }
                    } else {
                        while (vs.hasNext()) {


                            arr_str = vs.next();


                            statement.bindString(1, arr_str[0]);
                            statement.bindString(2, arr_str[1]);
                            statement.bindString(3, arr_str[5]);
                            statement.bindString(4, arr_str[7]);
                            statement.bindString(5, arr_str[10]);
                            statement.bindString(6, arr_str[arr_str.length - 1]);


                            statement.execute();
                            statement.clearBindings();


                        }
                    }

                }
                //**********Merch table (End)***********

                //**********NEWPRODUCTS table (start)***********
                error_table = "NEWPRODUCTS";
                vs = values.get(11).iterator();


                statement = dbWrite.compileStatement("INSERT INTO NEWPRODUCTS ( Article ,GRNDate,company ) VALUES ( ?,?,? )");


                while (vs.hasNext()) {


                    arr_str = vs.next();
                    statement.bindString(1, arr_str[0]);

                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");

                    SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = originalFormat.parse(arr_str[1]);
                    String formattedDate = targetFormat.format(date);

                    statement.bindString(2, formattedDate);
                    statement.bindString(3, arr_str[arr_str.length - 1]);

                    statement.execute();
                    statement.clearBindings();
                }
                //**********NEWPRODUCTS table (End)***********

                //**********OLD_PRICE table (start)***********
                error_table = "OLD_PRICE";
                vs = values.get(12).iterator();


                sql = "INSERT INTO OLD_PRICE ( customer_id ,article,old_billed_date,price,company) VALUES ( ?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);

                while (vs.hasNext()) {


                    arr_str = vs.next();

                    if (str.contains(arr_str[0])) {

                        statement.bindString(1, arr_str[0]);
                        statement.bindString(2, arr_str[1]);
                        statement.bindString(3, arr_str[2]);
                        statement.bindString(4, arr_str[3]);
                        statement.bindString(5, arr_str[arr_str.length - 1]);


                        statement.execute();
                        statement.clearBindings();

                    }
                }
                //**********OLD_PRICE table (End)***********

                //**********Holding table (start)***********
                error_table = "Holding";
                vs = values.get(13).iterator();


                sql = "INSERT INTO Holding ( date,document,customer,article,qty,aged_days,batch,company ) VALUES ( ?,?,?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);

                source = new SimpleDateFormat("dd.MM.yyyy");
                target = new SimpleDateFormat("yyyy-MM-dd");

                while (vs.hasNext()) {

                    arr_str = vs.next();

                    try {

                        statement.bindString(1, target.format(source.parse(arr_str[0])));

                    } catch (Exception ex) {
                        Log.i("DDDDDDDDD", "qqdad" + ex.getMessage());
                        statement.bindString(1, "0000-00-00");
                    }

                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, arr_str[2]);
                    statement.bindString(4, arr_str[3]);
                    statement.bindString(5, arr_str[4]);
                    statement.bindString(6, arr_str[5]);
                    statement.bindString(7, arr_str[6]);
                    statement.bindString(8, arr_str[arr_str.length - 1]);


                    statement.execute();
                    statement.clearBindings();

                }
                //**********Holding table (End)***********
                //**********YoungLifeFOC table (start)***********
                error_table = "YoungLifeFOC";
                vs = values.get(14).iterator();


                statement = dbWrite.compileStatement("INSERT INTO YoungLifeFOC ( yl_cus_id, yl_p_article, yl_foc_for_qty, yl_foc_p_uom, yl_foc_qty, yl_foc_uom,company) VALUES (?,?,?,?,?,?,?)");


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[0]);
                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, arr_str[2]);
                    statement.bindString(4, arr_str[3]);
                    statement.bindString(5, arr_str[4]);
                    statement.bindString(6, arr_str[5]);
                    statement.bindString(7, arr_str[6]);

                    statement.execute();
                    statement.clearBindings();
                }
                //**********YoungLifeFOC table (End)***********

                //**********REASON table (start)***********
                error_table = "REASON";
                vs = values.get(15).iterator();


                sql = "INSERT INTO REASON ( rcode,reason_ ) VALUES ( ?,? )";

                statement = dbWrite.compileStatement(sql);


                while (vs.hasNext()) {


                    arr_str = vs.next();

                    statement.bindString(1, arr_str[0]);
                    statement.bindString(2, arr_str[1]);

                    statement.execute();
                    statement.clearBindings();


                }
                //**********REASON table (End)***********

                //**********SendMail table (start)***********
                error_table = "SendMail";
                vs = values.get(16).iterator();


                sql = "INSERT INTO SendMail ( company,mail_to,mail_cc,identify,channel ) VALUES ( ?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);


                while (vs.hasNext()) {


                    arr_str = vs.next();
                    statement.bindString(1, arr_str[0]);
                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, arr_str[2]);
                    if (arr_str[3].equals("PR")) {
                        statement.bindString(4, "1");
                    } else if (arr_str[3].equals("CN")) {
                        statement.bindString(4, "2");
                    } else
                        statement.bindString(4, "3");
                    statement.bindString(5, arr_str[4]);

                    statement.execute();
                    statement.clearBindings();


                }
                //**********SendMail table (End)***********

                //**********ESMA table (start)***********
                error_table = "ESMA";
                vs = values.get(17).iterator();

                List<String> str_esma = new ArrayList<String>();


                if (codes.contains("1000"))
                    str_esma.add("01");
                else if (codes.contains("1100"))
                    str_esma.add("03");
                else if (codes.contains("3000"))
                    str_esma.add("21");
                else if (codes.contains("2100")) {
                    str_esma.add("07");
                    str_esma.add("06");
                }


                sql = "INSERT INTO ESMA ( Article,CertificateArticle,CertificateNumber,StartDate,EndDate,company ) VALUES ( ?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);


                while (vs.hasNext()) {

                    arr_str = vs.next();

                    if (str_esma.contains(arr_str[5])) {

                        statement.bindString(1, arr_str[0]);
                        statement.bindString(2, arr_str[1]);
                        statement.bindString(3, arr_str[2]);


                        try {

                            source = new SimpleDateFormat("dd.MM.yyyy");
                            target = new SimpleDateFormat("yyyy-MM-dd");

                            myDate = source.parse(arr_str[3]);

                            assert myDate != null;
                            statement.bindString(4, target.format(myDate));

                        } catch (Exception ex) {
                            Log.i("DDDDDDDDD", "qscc" + ex.getMessage());
                            statement.bindString(4, "0000-00-00");
                        }


                        try {

                            source = new SimpleDateFormat("dd.MM.yyyy");
                            target = new SimpleDateFormat("yyyy-MM-dd");

                            myDate = source.parse(arr_str[4]);

                            assert myDate != null;
                            statement.bindString(5, target.format(myDate));

                        } catch (Exception ex) {
                            Log.i("DDDDDDDDD", "qqsxsds" + ex.getMessage());
                            statement.bindString(5, "0000-00-00");
                        }

                        switch (arr_str[5]) {
                            case "01":
                                statement.bindString(6, "1000");
                                break;
                            case "03":
                                statement.bindString(6, "1100");
                                break;
                            case "21":
                                statement.bindString(6, "3000");
                                break;
                            case "07":
                            case "06":
                                statement.bindString(6, "2100");
                                break;
                        }


                        statement.execute();
                        statement.clearBindings();


                    }
                }
                //**********ESMA table (End)***********

                //**********CompanyAddress table (start)***********
                error_table = "CompanyAddress";
                vs = values.get(18).iterator();


                sql = "INSERT INTO CompanyAddress ( id ,name,address,po_box,tel,fax,cn_sender_id,pr_sender_id,grv_sender_id,vat_iden,price_increment ,recipt_auto ) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,? )";

                statement = dbWrite.compileStatement(sql);


                while (vs.hasNext()) {


                    arr_str = vs.next();
                    // A faulty address row is logged and skipped
                    try {
                        statement.bindString(1, arr_str[0]);
                        statement.bindString(2, arr_str[1]);
                        statement.bindString(3, arr_str[2] + " , " + arr_str[3]);
                        if (arr_str[4].equals(""))
                            statement.bindString(4, "0");
                        else
                            statement.bindString(4, arr_str[4]);


                        statement.bindString(5, arr_str[5]);
                        statement.bindString(6, arr_str[6]);
                        statement.bindString(7, arr_str[8]);
                        statement.bindString(8, arr_str[9]);
                        statement.bindString(9, arr_str[10]);
                        statement.bindString(10, arr_str[11]);
                        statement.bindString(11, arr_str[12]);
                        statement.bindString(12, arr_str[13]);

                        statement.execute();
                        statement.clearBindings();
                    } catch (Exception ex) {
                        Log.i("DDDDDDDDD", "ppolioui " + ex.getMessage());
                    }
                }

                //**********CompanyAddress table (End)***********

                //**********Purpose table (start)***********
                error_table = "Purpose";
                vs = values.get(19).iterator();


                sql = "INSERT INTO Purpose (value,disc,iden) VALUES (?,?,?)";

                statement = dbWrite.compileStatement(sql);


                while (vs.hasNext()) {


                    arr_str = vs.next();
                    statement.bindString(1, arr_str[0]);
                    statement.bindString(2, arr_str[1]);
                    statement.bindString(3, arr_str[2]);

                    statement.execute();
                    statement.clearBindings();
                }

                //**********Purpose table (End)***********

                //********** Transit Details Table Start *******

                error_table = "TransitDetails";
                vs = values.get(20).iterator();

                String sqlQuery = "INSERT INTO TransitDetails ( company_name,category,sub_category,po_number,article,article_description,stock,po_qty,pending_po_qty,uom,batch,po_date,etd_date,inbound_qty,eta,external_mc_name,document_type,your_reference,new_product_indicator,article_type,container_no,do_no,do_created_date,country_origin ) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )";

                SQLiteStatement statement1 = dbWrite.compileStatement(sqlQuery);


                while (vs.hasNext()) {


                    arr_str = vs.next();
                    statement1.bindString(1, arr_str[0]);
                    statement1.bindString(2, arr_str[1]);
                    statement1.bindString(3, arr_str[2]);
                    statement1.bindString(4, arr_str[3]);
                    statement1.bindString(5, arr_str[4]);
                    statement1.bindString(6, arr_str[5]);
                    statement1.bindString(7, arr_str[6]);
                    statement1.bindString(8, arr_str[7]);
                    statement1.bindString(9, arr_str[8]);
                    statement1.bindString(10, arr_str[9]);
                    statement1.bindString(11, arr_str[10]);
                    statement1.bindString(12, arr_str[13]);
                    statement1.bindString(13, arr_str[14]);
                    statement1.bindString(14, arr_str[15]);

                    if (arr_str[16].equals("0")) {
                        statement1.bindString(15, "0000-00-00");
                    } else {
                        source = new SimpleDateFormat("dd.MM.yyyy");
                        target = new SimpleDateFormat("yyyy-MM-dd");

                        myDate = source.parse(arr_str[16]);

                        assert myDate != null;
                        statement1.bindString(15, target.format(myDate));
                    }


                    statement1.bindString(16, arr_str[18]);
                    statement1.bindString(17, arr_str[19]);
                    statement1.bindString(18, arr_str[22]);
                    statement1.bindString(19, arr_str[23]);
                    statement1.bindString(20, arr_str[25]);
                    statement1.bindString(21, arr_str[26]);
                    statement1.bindString(22, arr_str[27]);
                    statement1.bindString(23, arr_str[28]);
                    statement1.bindString(24, arr_str[32]);

                    statement1.execute();
                    statement1.clearBindings();


                }


                //********** Transit Details Table End *******

                dbWrite.setTransactionSuccessful();
                res = "no";
            } catch(Exception ex){
                res = "Table=> " + error_table + "  :  Cust=> " + cust_ + " Error=> " + ex.toString();
            } finally{
                dbWrite.endTransaction();
                dbWrite.close();
            }

            return res;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

}
