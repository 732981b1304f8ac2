package com.elnolor.DataBase;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.DateSummeryActivity;
import com.elnolor.MyApp;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custType.CustomerTypeActivity;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DataBaseHelper extends SQLiteOpenHelper {

    MyApp globalVariable;

    public int DeleteProforma(String id, String customerId, String date) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String createdDate;
        if (date != null) {
            try {
                Date parsed = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(DateSummeryActivity.date_);
                createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parsed);
            } catch (Exception e) {
                Log.i("DDDDDDDDD", "piili" + e.getMessage());
                createdDate = "0";
            }
        } else {
            createdDate = "0";
        }
        int deleted;
        if (id.equals("0")) {
            if (customerId == null) {
                deleted = writableDatabase.delete("PROFORMA",
                        "customer_id = \"0\" and createdDate = ?  and company=" + globalVariable.getCompany_code(),
                        new String[]{createdDate});
            } else {
                deleted = writableDatabase.delete("PROFORMA",
                        "customer_id = ? and createdDate =? and company=" + globalVariable.getCompany_code(),
                        new String[]{customerId, createdDate});
            }
        } else {
            deleted = writableDatabase.delete("PROFORMA", "id = ? ", new String[]{id});
        }
        writableDatabase.close();
        return deleted;
    }

    public int DeletePriceRequest(int id, String customerId, String custGroup) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int deleted = 0;
        if (id != 0) {
            deleted = writableDatabase.delete("PRICE_REQUEST", "id = ? ", new String[]{"" + id});
        } else if (!customerId.equals("0")) {
            deleted = writableDatabase.delete("PRICE_REQUEST",
                    "customer_id = ? and company=" + globalVariable.getCompany_code(), new String[]{customerId});
        } else if (!custGroup.equals("0")) {
            deleted = writableDatabase.delete("PRICE_REQUEST",
                    "cust_group = ? and company=" + globalVariable.getCompany_code(), new String[]{custGroup});
        }
        writableDatabase.close();
        return deleted;
    }

    public void DeleteProformaFOC(String foc) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String createdDate;
        if (DateSummeryActivity.date_ != null) {
            try {
                Date parsed = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(DateSummeryActivity.date_);
                createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parsed);
            } catch (Exception e) {
                Log.i("DDDDDDDDD", "ytttctc " + e.getMessage());
                createdDate = "0";
            }
        } else {
            createdDate = "0";
        }
        writableDatabase.delete("PROFORMA",
                "foc = ? and createdDate = ? and company=" + globalVariable.getCompany_code(),
                new String[]{foc, createdDate});
        writableDatabase.close();
    }

    public int DeleteGRVRequest(String id, String customerId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int deleted;
        if (id.equals("0")) {
            deleted = writableDatabase.delete("GRVRequest",
                    "customer_id = ? and company=" + globalVariable.getCompany_code(), new String[]{customerId});
        } else {
            deleted = writableDatabase.delete("GRVRequest", "id = ? ", new String[]{id});
        }
        writableDatabase.close();
        return deleted;
    }

    public int DeleteSaleOdrerFailditem(String customerId, String saleType) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int deleted = writableDatabase.delete("SaleOrderFaild",
                "customer_id = ? and sale_type= ? and company=" + globalVariable.getCompany_code(),
                new String[]{customerId, saleType});
        writableDatabase.close();
        return deleted;
    }

    public void DeleteCartitem(String article, String batch, String salType, String customerId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("Cart",
                "article = ? and batch= ? and salType=? and customer_id =? and company="
                        + globalVariable.getCompany_code(), new String[]{article, batch, salType, customerId});
        writableDatabase.close();
    }

    public int DeleteOnHolditem(String article, String customerId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        int deleted = writableDatabase.delete("OnHold", "article = ? and customer_id =? ",
                new String[]{article, customerId});
        writableDatabase.close();
        return deleted;
    }

    public void DeleteMCCartitem(String mc, String mcSelection, String customerId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("Cart",
                "mc = ? and mc_selection= ? and customer_id =? and company=" + globalVariable.getCompany_code(),
                new String[]{mc, mcSelection, customerId});
        writableDatabase.close();
    }

    public void DeleteParentCartitem(String parentArticle, String customerId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("Cart",
                "parent_article = ?  and customer_id =? and company=" + globalVariable.getCompany_code(),
                new String[]{parentArticle, customerId});
        writableDatabase.close();
    }

    // The same value is matched against both the foc and the mc column.
    public void DeleteMCProformaitem(String mc, String customerId, String date) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String createdDate;
        if (date != null) {
            try {
                Date parsed = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(DateSummeryActivity.date_);
                createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(parsed);
            } catch (Exception e) {
                Log.i("DDDDDDDDD", "cccmc " + e.getMessage());
                createdDate = "0";
            }
        } else {
            createdDate = "0";
        }
        writableDatabase.delete("PROFORMA",
                " foc = ? and customer_id =? and createdDate=? and company=" + globalVariable.getCompany_code(),
                new String[]{mc, customerId, createdDate});
        writableDatabase.delete("PROFORMA",
                " mc = ? and customer_id =? and createdDate=? and company=" + globalVariable.getCompany_code(),
                new String[]{mc, customerId, createdDate});
        writableDatabase.close();
    }

    public void DeleteCustomerCartitem(String customerId, String salType) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        if (salType == null) {
            writableDatabase.delete("Cart", "customer_id =? and company=" + globalVariable.getCompany_code(),
                    new String[]{customerId});
        } else {
            writableDatabase.delete("Cart",
                    "salType = ? and customer_id =? and company=" + globalVariable.getCompany_code(),
                    new String[]{salType, customerId});
        }
        writableDatabase.close();
    }

    // Uses the given open database; the due credit days are stored in the credit limit field.
    public Customer Customername(String customerId, SQLiteDatabase database) {
        String query = "SELECT name, creditDays, duecreditdays FROM Customer WHERE id=? and company="
                + globalVariable.getCompany_code();
        Customer customer = null;
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(customerId)});
        if (cursor.moveToFirst()) {
            customer = new Customer();
            customer.setName(cursor.getString(0));
            customer.setCreditDays(cursor.getString(1));
            customer.setCreditLimit(String.valueOf(cursor.getInt(2)));
        }
        cursor.close();
        return customer;
    }

    // dueRange "1": due within 5 days, "2": overdue up to 10 days, "3": overdue more than 11 days.
    public List<CustomerOutstanding> selectAllCustomerOutstandingDue(String dueRange) {
        List<CustomerOutstanding> list = new LinkedList<>();
        String query;
        switch (dueRange) {
            case "1":
                query = "SELECT * FROM CustomerOutstanding as o WHERE invoicetype = 'INV' and company="
                        + globalVariable.getCompany_code()
                        + " AND EXISTS (SELECT *  FROM Customer as i WHERE o.customer_id = i.id AND (i.duecreditdays - CAST(o.agedDays AS INT)) <6 AND (i.duecreditdays - CAST(o.agedDays AS INT)) >0 and company="
                        + globalVariable.getCompany_code() + " )";
                break;
            case "2":
                query = "SELECT * FROM CustomerOutstanding as o WHERE invoicetype = 'INV' and company="
                        + globalVariable.getCompany_code()
                        + " AND EXISTS (SELECT *  FROM Customer as i WHERE o.customer_id = i.id AND (i.duecreditdays - CAST(o.agedDays AS INT)) <0 AND (i.duecreditdays - CAST(o.agedDays AS INT)) >-11 and company="
                        + globalVariable.getCompany_code() + " )";
                break;
            case "3":
                query = "SELECT * FROM CustomerOutstanding as o WHERE invoicetype = 'INV' and company="
                        + globalVariable.getCompany_code()
                        + " AND EXISTS (SELECT *  FROM Customer as i WHERE o.customer_id = i.id AND (i.duecreditdays - CAST(o.agedDays AS INT)) <-11 and company="
                        + globalVariable.getCompany_code() + " )";
                break;
            default:
                query = "";
                break;
        }
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery(query, null);
        DateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
        if (cursor.moveToFirst()) {
            double totalAmount = 0.0;
            double totalAdjust = 0.0;
            double totalBalance = 0.0;
            do {
                try {
                    Date invoiceDate = dbFormat.parse(cursor.getString(1));
                    CustomerOutstanding outstanding = new CustomerOutstanding();
                    Customer customer = SplashScreenActivity.dbHelper.Customername(cursor.getString(0),
                            writableDatabase);
                    outstanding.setCusname(customer.getName());
                    outstanding.setCustomer_id(cursor.getString(0));
                    outstanding.setInvoiceDate(displayFormat.format(invoiceDate));
                    outstanding.setInvoicetype(cursor.getString(2));
                    outstanding.setInvoiceNo(cursor.getString(3));
                    outstanding.setLpoNo(customer.getCreditDays());
                    outstanding.setAmount(cursor.getString(5));
                    // A trailing "-" is dropped before adding the value to the total.
                    totalAmount += cursor.getString(5).endsWith("-")
                            ? Double.parseDouble(cursor.getString(5).substring(0, cursor.getString(5).length() - 1))
                            : Double.parseDouble(cursor.getString(5));
                    outstanding.setAdjust(cursor.getString(6));
                    totalAdjust += cursor.getString(6).endsWith("-")
                            ? Double.parseDouble(cursor.getString(6).substring(0, cursor.getString(6).length() - 1))
                            : Double.parseDouble(cursor.getString(6));
                    outstanding.setBalance(cursor.getString(7));
                    double balance;
                    if (cursor.getString(7).endsWith("-")) {
                        balance = Double.parseDouble(cursor.getString(7)
                                .substring(0, cursor.getString(7).length() - 1));
                    } else {
                        balance = Double.parseDouble(cursor.getString(7));
                    }
                    totalBalance += balance;
                    outstanding.setCumBalance(cursor.getString(8));
                    outstanding.setAgedDays(""
                            + (Integer.parseInt(customer.getCreditLimit()) - Integer.parseInt(cursor.getString(9))));
                    Integer.parseInt(customer.getCreditLimit());
                    Integer.parseInt(cursor.getString(9));
                    outstanding.setTrade_disc(cursor.getString(10));
                    outstanding.setAmount_before_vat(cursor.getString(11));
                    outstanding.setVat_amount(cursor.getString(12));
                    list.add(outstanding);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            CustomerOutstanding total = new CustomerOutstanding();
            total.setCusname("Total");
            total.setCustomer_id("");
            total.setInvoiceDate("");
            total.setInvoicetype("");
            total.setInvoiceNo("");
            total.setLpoNo("");
            total.setAmount(NumberFormat.getNumberInstance(Locale.US).format(totalAmount));
            total.setAdjust(NumberFormat.getNumberInstance(Locale.US).format(totalAdjust));
            total.setBalance(NumberFormat.getNumberInstance(Locale.US).format(totalBalance));
            total.setCumBalance("");
            total.setAgedDays("");
            total.setTrade_disc("");
            total.setAmount_before_vat("");
            total.setVat_amount("");
            list.add(total);
        }
        cursor.close();
        writableDatabase.close();
        return list;
    }

    // Returns "sum;maxOverdueDays;creditDays;oldestBalance".
    public String selectCustomerOutstandingDue(String customerId) {
        String query = "SELECT SUM(Balance),MAX(agedDays-duecreditdays),creditDays FROM CustomerOutstanding  as o INNER JOIN Customer as cus ON  o.customer_id = cus.id and cus.company="
                + globalVariable.getCompany_code()
                + " AND (cus.duecreditdays - CAST(o.agedDays AS INT)) <0  WHERE invoicetype = 'INV' AND  customer_id=? and o.company="
                + globalVariable.getCompany_code();
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery(query, new String[]{String.valueOf(customerId)});
        String result;
        if (cursor.moveToFirst()) {
            String summary = cursor.getDouble(0) + ";" + cursor.getInt(1) + ";" + cursor.getString(2);
            if (cursor.getDouble(0) > 0.0) {
                String balanceQuery = "SELECT Balance FROM CustomerOutstanding  WHERE invoicetype = 'INV' AND   customer_id=?  and company="
                        + globalVariable.getCompany_code() + " order by agedDays DESC LIMIT 1";
                writableDatabase = getWritableDatabase();
                cursor = writableDatabase.rawQuery(balanceQuery, new String[]{String.valueOf(customerId)});
                result = cursor.moveToFirst() ? summary + ";" + cursor.getString(0) : summary + ";0";
            } else {
                result = summary + ";0";
            }
        } else {
            result = "0;0;0;0";
        }
        cursor.close();
        writableDatabase.close();
        return result;
    }

    public List<String> SelectReason() {
        List<String> list = new LinkedList<>();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT  * FROM REASON order by  reason_", null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(1));
                DashboardActivity.reason_code.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }

    public List<String> selectAllPurpose(int iden) {
        List<String> list = new LinkedList<>();
        String query = "SELECT  disc,value  FROM Purpose WHERE iden=" + iden;
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
                CustomerTypeActivity.cust_type_code.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }

    public List<String> SelectArticleSearch(String text) {
        List<String> list = new LinkedList<>();
        String query = "SELECT  article FROM ARTMERCH WHERE article LIKE ?  and company="
                + globalVariable.getCompany_code() + " LIMIT 30";
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{"%" + text + "%"});
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }

    public String SelectArticleBatch(String article) {
        String query = "SELECT  batch FROM ARTMERCH WHERE article = ?  and company="
                + globalVariable.getCompany_code();
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{String.valueOf(article)});
        String batch = cursor.moveToFirst() && !cursor.getString(0).equals("0") ? cursor.getString(0) : "";
        cursor.close();
        readableDatabase.close();
        return batch;
    }

    public List<String> SelectArticleSearchPRODUCT(String text) {
        List<String> list = new LinkedList<>();
        String query = "SELECT DISTINCT  article FROM Products WHERE article LIKE ? and company="
                + globalVariable.getCompany_code() + "  LIMIT 30";
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{"%" + text + "%"});
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }

    // Returns "hasNormalFoc_mcSelection_minQty_focQty_focItem_table_mc" for the selected customer.
    public String SelectFOCProforma(String article) {
        Customer cust_selected = CustomerActivity.cust_selected;
        String id = String.valueOf(cust_selected.getId());
        String group = String.valueOf(cust_selected.getGroup());
        String saleDst = String.valueOf(cust_selected.getSaleDst());
        String country = String.valueOf(cust_selected.getCountry());
        String articleArg = String.valueOf(article);
        String query = "SELECT NormalFoc.article ,Prodcuts_.* FROM  (SELECT * FROM ( SELECT  article,mc,mc_selection,mc_min_qty,mc_foc_qty,mc_foc_item,table_ FROM Products WHERE  table_=\"A952\" AND customer_id=?"
                + "  AND article = ? and company=" + globalVariable.getCompany_code()
                + " UNION  SELECT article,mc,mc_selection,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A953\" AND custGroup=?"
                + "   AND article = ? and company=" + globalVariable.getCompany_code()
                + " UNION SELECT  article,mc,mc_selection,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A954\" AND saleDst=?"
                + " AND article = ? and company=" + globalVariable.getCompany_code()
                + " UNION SELECT  article,mc,mc_selection,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A955\" AND country=?"
                + " AND article = ? and company=" + globalVariable.getCompany_code()
                + " UNION SELECT   article,mc,mc_selection,mc_min_qty,mc_foc_qty,mc_foc_item,table_  FROM Products WHERE  table_=\"A956\" AND article = ?"
                + " and company=" + globalVariable.getCompany_code()
                + " )  a order by table_ LIMIT 1 ) AS Prodcuts_ LEFT JOIN NormalFoc ON  Prodcuts_.article=NormalFoc.article  and NormalFoc.company="
                + globalVariable.getCompany_code() + " AND ( NormalFoc.customer_id=?"
                + " OR NormalFoc.customer_group=?   OR NormalFoc.customer_pricelist =\"03\"  )";
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery(query, new String[]{
                id, articleArg,
                group, articleArg,
                saleDst, articleArg,
                country, articleArg,
                articleArg,
                id, group});
        String result;
        if (cursor.moveToFirst()) {
            String focDetails = !cursor.getString(4).equals("0")
                    ? cursor.getString(2) + "_" + cursor.getString(3) + "_" + cursor.getString(4) + "_"
                    + cursor.getString(5) + "_" + cursor.getString(6) + "_" + cursor.getString(1)
                    : "0_0_0_0_0_" + cursor.getString(1);
            result = (cursor.getString(0) != null ? "1" : "0") + "_" + focDetails;
        } else {
            result = "0_0_0_0_0_0_0";
        }
        cursor.close();
        readableDatabase.close();
        return result;
    }
}
