package com.elnolor.DataBase;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.preference.PreferenceManager;
import android.util.Log;
import com.elnolor.CartActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.DashboardActivity;
import com.elnolor.DateSummeryActivity;
import com.elnolor.MCFocActivity;
import com.elnolor.MCFocProformaActivity;
import com.elnolor.MyApp;
import com.elnolor.NewProductActivity;
import com.elnolor.ParentFOCActivity;
import com.elnolor.SplashScreenActivity;
import com.elnolor.custType.CustomerTypeActivity;
import com.elnolor.model.onhold.Datum;
import com.elnolor.model.outstanding.OutstandingData;
import com.elnolor.model.transit_details.TransitDetails;
import com.elnolor.vatNumber.ViewPagerActivity;
import com.elnolor.visitplan.VisitPlanAddActivity;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Local SQLite helper with the database methods for inserting, deleting, selecting
 * and querying carts, on-hold items, credit notes, visit plans, price requests,
 * proformas, GRV requests, sale orders and customers.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	SharedPreferences register;
	SharedPreferences prefs;
	Context mycontext;
	public static final String DATABASE_FILE_PATH = "/Westerngroup";
    // All Static variables

    public static final int DATABASE_VERSION = 162;

    MyApp globalVariable;

    // Database Name
    public static final String DATABASE_NAME = "WesterngroupDB";


    // Table Names
    private static final String TABLE_SalesMan = "SalesMan";
    private static final String TABLE_Customer = "Customer";
    private static final String TABLE_CustomerOutstanding = "CustomerOutstanding";
    private static final String TABLE_PDC = "PDC";
    private static final String TABLE_FastMovingProduct = "FastMovingProduct";
    private static final String TABLE_Products = "Products";
    private static final String TABLE_NormalFoc = "NormalFoc";
    private static final String TABLE_SaleOrder = "SaleOrder";
    private static final String TABLE_SaleOrderFaild = "SaleOrderFaild";
    private static final String TABLE_Cart = "Cart";
    private static final String TABLE_ARTMERCH = "ARTMERCH";
    private static final String TABLE_REASON = "REASON";
    private static final String TABLE_CreditNote = "CreditNote";
    private static final String TABLE_Mail = "Mail";
    private static final String TABLE_WeeklyMail = "WeeklyMail";
    private static final String TABLE_SendMail = "SendMail";
    private static final String TABLE_COLLECTION = "COLLECTION";
    private static final String TABLE_Sales_Monthly = "SALES";
    private static final String TABLE_MarketSummary = "MARKETSUMMARY";
    private static final String TABLE_ESMA = "ESMA";
    private static final String TABLE_NEWPRODUCTS = "NEWPRODUCTS";
    private static final String TABLE_GRVRequest = "GRVRequest";
    private static final String TABLE_PROFORMA = "PROFORMA";
    private static final String TABLE_CompanyAddress = "CompanyAddress";
    private static final String TABLE_CreditNote_Approved = "CreditNoteApproved";
    private static final String TABLE_SaleOrderArticle = "SaleOrderArticle";
    private static final String TABLE_TransitDetails = "TransitDetails";
    private static final String TABLE_YoungLifeFOC = "YoungLifeFOC";
    private static final String TABLE_PRICE_REQUEST = "PRICE_REQUEST";
    private static final String TABLE_OLD_PRICE = "OLD_PRICE";

    private static final String TABLE_Purpose = "Purpose";

    private static final String TABLE_VisitPlan = "VisitPlan";

    private static final String TABLE_SaleOrderReport = "SaleOrderReport";
    private static final String TABLE_SaleOrderDetailReport = "SaleOrderDetailReport";
    private static final String TABLE_Visited = "visited";
    private static final String TABLE_Holding = "Holding";
    private static final String TABLE_OnHold = "OnHold";

    String error_table;

    private static final String KEY_Customer_id = "id";
    private static final String KEY_name = "name";
    private static final String KEY_Area = "Area";
    private static final String KEY_MArea = "Area";
    private static final String KEY_area = "area";
    private static final String KEY_article = "article";
    private static final String KEY_id = "cusid";
    private static final String KEY_date = "date";
    private static final String KEY_Customer_creditDays = "creditDays";

    private static final String KEY_SalesMan_image = "image";

    private static final String KEY_SaleOrder_date = "date";
    private static final String KEY_SaleOrder_customer_id = "customer_id";
    private static final String KEY_SaleOrder_customer_name = "customer_name";
    private static final String KEY_SaleOrder_saleorder_num = "saleorder_num";
    private static final String KEY_SaleOrder_amount = "amount";

    private static final String KEY_SaleOrderFaild_customer_id = "customer_id";
    private static final String KEY_SaleOrderFaild_reference_num = "reference_num";
    private static final String KEY_SaleOrderFaild_sale_type = "sale_type";
    private static final String KEY_SaleOrderFaild_date = "date";
    private static final String KEY_SaleOrderFaild_blocked = "blocked";

    private static final String KEY_Products_customer_id = "customer_id";
    private static final String KEY_Products_sellPrice = "sellPrice";
    private static final String KEY_Products_articleDiscription = "articleDiscription";
    private static final String KEY_Products_salType = "salType";
    private static final String KEY_Products_UOM = "UOM";
    private static final String KEY_Products_mc = "mc";


    private static final String KEY_Cart_customer_id = "customer_id";
    private static final String KEY_Cart_customer_name = "customer_name";
    private static final String KEY_Cart_item_quantity = "quantity";
    private static final String KEY_Cart_item_remarks = "remarks";
    private static final String KEY_Cart_item_price = "price";
    private static final String KEY_Cart_item_batch = "batch";
    private static final String KEY_Cart_item_mc_selection = "mc_selection";

    private static final String KEY_Cart_item_error_indicator = "error_indicator";
    private static final String KEY_Cart_item_foc_identification = "foc_identification";
    private static final String KEY_Cart_item_po_number = "po_number";

    private static final String KEY_MCustomerName = "CustomerName";
    private static final String KEY_MCustomerCode = "CustomerCode";
    private static final String KEY_MNoofVisit = "NoofVisit";
    private static final String KEY_MNoofOrder = "NoofOrder";
    private static final String KEY_MOrderValuet = "OrderValue";
    private static final String KEY_MCollectionValue = "CollectionValue";
    private static final String KEY_MOutstanding = "Outstanding";

    private static final String KEY_MEmployeeName = "EmployeeName";

    private static final String KEY_MY1 = "Y1";
    private static final String KEY_MY2 = "Y2";
    private static final String KEY_MY3 = "Y3";
    private static final String KEY_MY4 = "Y4";
    private static final String KEY_MY5 = "Y5";
    private static final String KEY_MY6 = "Y6";
    private static final String KEY_MY7 = "Y7";
    private static final String KEY_MY8 = "Y8";
    private static final String KEY_MY9 = "Y9";
    private static final String KEY_MY10 = "Y10";
    private static final String KEY_MY11 = "Y11";
    private static final String KEY_MY12 = "Y12";
    private static final String KEY_MY13 = "Y13";

    private static final String KEY_MTotal = "total";

    MarketVisitSummary marketVisitSummary;
    String tempname;
    String cust_ = "";


    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mycontext = context;
        register = PreferenceManager.getDefaultSharedPreferences(mycontext);
        prefs = mycontext.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        globalVariable = (MyApp)mycontext.getApplicationContext();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String SalesMan = "CREATE TABLE IF NOT EXISTS  " + TABLE_SalesMan + "("
                + "year INTEGER," +
                "month TEXT," +
                "target INTEGER," +
                "firstWeek_achived INTEGER," +
                "firstWeek_percentage REAL," +
                "secondWeek_achived INTEGER," +
                "secondWeek_percentage REAL," +
                "thirdWeek_achived INTEGER," +
                "thirdWeek_percentage REAL," +
                "forthWeek_achived INTEGER," +
                "forthWeek_percentage REAL," +
                "mtd_sale INTEGER," +
                "mtd_percentage REAL," +
                "company INTEGER," +
                KEY_SalesMan_image + " BLOB" + ")";
        db.execSQL(SalesMan);

        String Customer = "CREATE TABLE  IF NOT EXISTS " + TABLE_Customer + "( " + KEY_Customer_id
                + " INTEGER," +
                "name TEXT," +
                "creditLimit INTEGER," +
                "currency TEXT," +
                KEY_Customer_creditDays + " TEXT," +
                "totalOutstanding INTEGER," +
                "group_ TEXT," +
                "pdc INTEGER," +
                "customersale INTEGER," +
                "saleDst TEXT," +
                "pricelist TEXT," +
                "exposure INTEGER," +
                "country TEXT," +
                "email TEXT," +
                KEY_area + " TEXT," +
                "remOrderValue TEXT," +
                "duecreditdays INTEGER," +
                "group_name TEXT," +
                "salesOrderlimit INTEGER," +
                "pmSale INTEGER," +
                "type_code TEXT," +
                "type TEXT," +
                "teamleader INTEGER," +
                "manager INTEGER, " +
                "collections REAL," +
                "company INTEGER" + ")";
        db.execSQL(Customer);

        String CustomerOutstanding = "CREATE TABLE  IF NOT EXISTS " + TABLE_CustomerOutstanding + "( " + "customer_id"
                + " INTEGER," +
                "invoiceDate TEXT," +
                "invoicetype TEXT," +
                "invoiceNo INTEGER," +
                "LpoNo TEXT," +
                "Amount REAL," +
                "Adjust REAL," +
                "Balance REAL," +
                "CumBalance REAL," +
                "agedDays INTEGER," +
                "trade_disc REAL," +
                "amount_before_vat REAL," +
                "vat_amount REAL," +
                "company INTEGER" + ")";
        db.execSQL(CustomerOutstanding);

        String PDC = "CREATE TABLE  IF NOT EXISTS " + TABLE_PDC + "( " + "customer_id"
                + " INTEGER," +
                "doc_num INTEGER," +
                "receipt_date TEXT," +
                "cheque_date TEXT," +
                "bank_name TEXT," +
                "cheque_number TEXT," +
                "cheque_amount REAL," +
                "company INTEGER" + ")";
        db.execSQL(PDC);

        String FastMovingProduct = "CREATE TABLE  IF NOT EXISTS " + TABLE_FastMovingProduct + "( " +
                "article TEXT," +
                "target TEXT," +
                "totalsale TEXT," +
                "percentage TEXT," +
                "company INTEGER" + ")";
        db.execSQL(FastMovingProduct);

        String Products = "CREATE TABLE IF NOT EXISTS  " + TABLE_Products + "( " +
                "article TEXT," +
                "articleDiscription TEXT," +
                "UOM TEXT," +
                "table_ TEXT," +
                KEY_Products_salType + " TEXT," +
                "customer_id TEXT," +
                "custGroup TEXT," +
                "saleDst TEXT," +
                "valFromDt TEXT," +
                "valToDt TEXT," +
                "sellPrice TEXT,"+
                "currency Text,"+
                "mc TEXT," +
                "devision TEXT," +
                "batch TEXT," +
                "mc_min_qty TEXT," +
                "mc_foc_qty TEXT," +
                "mc_uom TEXT," +
                "mc_foc_uom TEXT," +
                "mc_foc_item TEXT," +
                "batch_qty TEXT," +
                "mc_selection TEXT," +
                "country TEXT," +
                "parent_article TEXT," +
                "barcode TEXT," +
                "externalMC INTEGER," +
                "od_price REAL," +
                "map REAL," +
                "category TEXT," +
                "subcategory TEXT," +
                "company INTEGER" + ")";
        db.execSQL(Products);

        String NormalFoc = "CREATE TABLE  IF NOT EXISTS " + TABLE_NormalFoc + "( " +
                "article TEXT," +
                "customer_id TEXT," +
                "customer_min_qty TEXT," +
                "customer_foc TEXT," +
                "customer_uom TEXT," +
                "customer_foc_uom TEXT," +
                "customer_foc_item TEXT," +
                "customer_group TEXT," +
                "group_min_qty TEXT," +
                "group_foc TEXT," +
                "group_uom TEXT," +
                "group_foc_uom TEXT," +
                "group_foc_item TEXT," +
                "customer_pricelist TEXT," +
                "pricelist_min_qty TEXT," +
                "pricelist_foc TEXT," +
                "pricelist_uom TEXT," +
                "pricelist_foc_uom TEXT," +
                "pricelist_foc_item TEXT," +
                "company INTEGER" + ")";
        db.execSQL(NormalFoc);

        String Cart = "CREATE TABLE IF NOT EXISTS " + TABLE_Cart + "( " + KEY_Cart_customer_id
                + " INTEGER," +
                "customer_name TEXT," +
                "article TEXT," +
                "articleDiscription TEXT," +
                "UOM TEXT," +
                "salType TEXT," +
                "price REAL," +
                "quantity INTEGER," +
                "batch TEXT," +
                "sellPrice TEXT," +
                "error_indicator TEXT," +
                "remarks TEXT," +
                "foc_identification TEXT," +
                "mc TEXT," +
                "mc_selection TEXT," +
                "po_number TEXT," +
                "company INTEGER," +
                "barcode TEXT," +
                "actual_price REAL," +
                "parent_article TEXT," +
                "foc_item TEXT " +
                ")";
        db.execSQL(Cart);

        String SaleOrder = "CREATE TABLE IF NOT EXISTS " + TABLE_SaleOrder + "( "
                + "date TEXT," +
                "customer_id INTEGER," +
                "customer_name TEXT," +
                "saleorder_num INTEGER," +
                "amount REAL," +
                "company INTEGER" + ")";
        db.execSQL(SaleOrder);

        String SaleOrderFaild = "CREATE TABLE IF NOT EXISTS " + TABLE_SaleOrderFaild + "( " + KEY_SaleOrderFaild_customer_id
                + " INTEGER," +
                "reference_num TEXT," +
                "sale_type TEXT," +
                "date TEXT," +
                "blocked TEXT," +
                "delivery_date TEXT," +
                "company INTEGER" + ")";
        db.execSQL(SaleOrderFaild);

        String SaleOrderReport = "CREATE TABLE IF NOT EXISTS " + TABLE_SaleOrderReport + "( " +
                "so_emp_id INTEGER," +
                "so_emp_name TEXT," +
                "so_emp_target TEXT," +
                "so_confirmed_sales TEXT," +
                "so_opendelivery TEXT," +
                "so_totalsales TEXT," +
                "so_achieved TEXT," +
                "so_openorder TEXT," +
                "so_todaysorder TEXT," +
                "company INTEGER" + ")";
        db.execSQL(SaleOrderReport);

        String SaleOrderDetailReport = "CREATE TABLE IF NOT EXISTS " + TABLE_SaleOrderDetailReport + "( " +
                "sod_code TEXT," +
                "sod_emp_id INTEGER," +
                "sod_documentdate TEXT," +
                "sod_cusname TEXT," +
                "sod_docno TEXT," +
                "sod_amount TEXT," +
                "company INTEGER" + ")";
        db.execSQL(SaleOrderDetailReport);

        String ARTMERCH = "CREATE TABLE IF NOT EXISTS " + TABLE_ARTMERCH + "( " +
                "article TEXT," +
                "articleDiscription TEXT," +
                "category TEXT," +
                "subCategory TEXT," +
                "batch TEXT," +
                "company INTEGER" + ")";
        db.execSQL(ARTMERCH);

        String REASON = "CREATE TABLE IF NOT EXISTS " + TABLE_REASON + "( " +
                "rcode TEXT," +
                "reason_ TEXT" + ")";
        db.execSQL(REASON);

        String CreditNote = "CREATE TABLE IF NOT EXISTS  " + TABLE_CreditNote + "(" +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "customer_id INTEGER," +
                "createdDate DATE," +
                "reference TEXT," +
                "article TEXT," +
                "reason TEXT," +
                "qty INTEGER," +
                "oldprice REAL," +
                "newprice REAL," +
                "total REAL," +
                "total_image INTEGER," +
                "remarks TEXT," +
                "old_billed_date TEXT," +
                "company INTEGER" + ")";
        db.execSQL(CreditNote);

        String Mail = "CREATE TABLE  IF NOT EXISTS " + TABLE_Mail + "( " + KEY_MArea
                + " TEXT," +
                "CustomerCode INTEGER," +
                "Name TEXT," +
                "OrderValue TEXT," +
                "CollectionValue TEXT," +
                "Date TEXT," +
                "Time TEXT," +
                "EmployeeName TEXT," +
                "Remarks TEXT," +
                "Systemtime TEXT," +
                "Latitude DOUBLE," +
                "Longitude DOUBLE," +
                "AreaMarked TEXT," +
                "Difference TEXT," +
                "company INTEGER" + ")";
        db.execSQL(Mail);

        String WeeklyMail = "CREATE TABLE  IF NOT EXISTS " + TABLE_WeeklyMail + "( " + KEY_MArea
                + " TEXT," +
                "CustomerCode INTEGER," +
                "Name TEXT," +
                "NoofVisit TEXT," +
                "NoofOrder TEXT," +
                "OrderValue TEXT," +
                "CollectionValue TEXT," +
                "Outstanding TEXT," +
                "EmployeeName TEXT," +
                "Remarks TEXT," +
                "Date TEXT," +
                "company INTEGER" + ")";
        db.execSQL(WeeklyMail);

        String SALES = "CREATE TABLE  IF NOT EXISTS " + TABLE_Sales_Monthly + "( " +
                "CustomerCode TEXT," +
                "Name TEXT," +
                "First_month TEXT," +
                "Second_month TEXT," +
                "Third_month TEXT," +
                "Fourth_month TEXT," +
                "Fifth_month TEXT," +
                "Sixth_month TEXT," +
                "Seventh_month TEXT," +
                "Eighth_month TEXT," +
                "Nineth_month TEXT," +
                "Tenth_month TEXT," +
                "Eleventh_month TEXT," +
                "Twelth_month TEXT," +
                "Thirteenth_month TEXT," +
                "Overall TEXT," +
                "company INTEGER" + ")";
        db.execSQL(SALES);

        String MarketSummary = "CREATE TABLE  IF NOT EXISTS " + TABLE_MarketSummary + "( " + "Area"
                + " TEXT," +
                "Customercode TEXT," +
                "CustomerName TEXT," +
                "EmpName TEXT," +
                "NoofVisit INTEGER," +
                "NoofOrder INTEGER," +
                "OrderValue INTEGER," +
                "CollectionValue INTEGER," +
                "EmployeeName TEXT," +
                "Outstanding INTEGER," +
                "Y1 INTEGER," +
                "Y2 INTEGER," +
                "Y3 INTEGER," +
                "Y4 INTEGER," +
                "Y5 INTEGER," +
                "Y6 INTEGER," +
                "Y7 INTEGER," +
                "Y8 INTEGER," +
                "Y9 INTEGER," +
                "Y10 INTEGER," +
                "Y11 INTEGER," +
                "Y12 INTEGER," +
                "Y13 INTEGER," +
                "total INTEGER," +
                "company INTEGER" + ")";
        db.execSQL(MarketSummary);

        String ESMA = "CREATE TABLE  IF NOT EXISTS " + TABLE_ESMA + "( " +
                "Article TEXT," +
                "CertificateArticle TEXT," +
                "CertificateNumber TEXT," +
                "StartDate DATE," +
                "EndDate DATE," +
                "company INTEGER" + ")";
        db.execSQL(ESMA);
        String NEWPRODUCTS = "CREATE TABLE  IF NOT EXISTS " + TABLE_NEWPRODUCTS + "( " +
                "Article TEXT," +
                "GRNDate DATE," +
                "company INTEGER" + ")";
        db.execSQL(NEWPRODUCTS);

        String GRV = "CREATE TABLE IF NOT EXISTS  " + TABLE_GRVRequest + "(" +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "customer_id INTEGER," +
                "article TEXT," +
                "description TEXT," +
                "batch TEXT," +
                "reason TEXT," +
                "qty INTEGER," +
                "curprice REAL," +
                "total REAL," +
                "UOM TEXT," +
                "company INTEGER," +
                "total_image INTEGER," +
                "reference TEXT DEFAULT '0'," +
                "createdDate DATE" + ")";
        db.execSQL(GRV);

        String Proforma = "CREATE TABLE IF NOT EXISTS  " + TABLE_PROFORMA + "(" +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "customer_id TEXT," +
                "article TEXT," +
                "qty INTEGER," +
                "price REAL," +
                "createdDate DATETIME," +
                "customer_name TEXT," +
                "discount REAL," +
                "mc TEXT," +
                "foc TEXT," +
                "batch TEXT," +
                "sellPrice TEXT," +
                "company INTEGER" + ")";
        db.execSQL(Proforma);

        String CompanyAddress = "CREATE TABLE IF NOT EXISTS  " + TABLE_CompanyAddress + "(" +
                "id INTEGER," +
                "name TEXT," +
                "address TEXT," +
                "po_box INTEGER," +
                "tel TEXT," +
                "fax TEXT," +
                "cn_sender_id TEXT," +
                "pr_sender_id TEXT," +
                "grv_sender_id TEXT," +
                "vat_iden INTEGER," +
                "price_increment INTEGER," +
                "recipt_auto INTEGER" + ")";
        db.execSQL(CompanyAddress);

        String CreditNoteApproved = "CREATE TABLE IF NOT EXISTS  " + TABLE_CreditNote_Approved + "(" +
                "id_A  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "customer_id_A TEXT," +
                "createdDate_A DATE," +
                "reference_A TEXT," +
                "article_A TEXT," +
                "reason_A TEXT," +
                "qty_A INTEGER," +
                "oldprice_A REAL," +
                "newprice_A REAL," +
                "total_A REAL," +
                "total_image_A INTEGER," +
                "remarks_A TEXT," +
                "employeename_A TEXT," +
                "employeeid_A TEXT," +
                "customername_A TEXT," +
                "status_A TEXT," +
                "reasoncode_A TEXT," +
                "time_A TEXT," +
                "so_A TEXT," +
                "company INTEGER" + ")";

        db.execSQL(CreditNoteApproved);

        String SaleOrderArticle = "CREATE TABLE IF NOT EXISTS  " + TABLE_SaleOrderArticle + "("
                + "so INTEGER," +
                "customer_id INTEGER," +
                "article TEXT," +
                "batch TEXT," +
                "qty INTEGER," +
                "price REAL" + ")";
        db.execSQL(SaleOrderArticle);

        String Visited = "CREATE TABLE  IF NOT EXISTS " + TABLE_Visited + "( " +
                "companycode INTEGER," +
                "name TEXT," +
                "date TEXT, "
                + "area TEXT, cusid INTEGER" + ")";

        db.execSQL(Visited);

        String PriceRequest = "CREATE TABLE  IF NOT EXISTS " + TABLE_PRICE_REQUEST + "( " +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "customer_id TEXT," +
                "article TEXT," +
                "cur_price DOUBLE," +
                "proposed_price DOUBLE," +
                "order_qty INTEGER," +
                "rsp DOUBLE," +
                "remarks TEXT," +
                "offer TEXT," +
                "offer_price DOUBLE," +
                "prop_offer_price DOUBLE," +
                "wac DOUBLE," +
                "current_gp DOUBLE," +
                "prop_gp DOUBLE," +
                "cust_group TEXT," +
                "UOM TEXT," +
                "company INTEGER" + ")";

        db.execSQL(PriceRequest);

        String OldPriceHistory = "CREATE TABLE  IF NOT EXISTS " + TABLE_OLD_PRICE + "(" +
                "customer_id TEXT," +
                "article TEXT," +
                "old_billed_date TEXT," +
                "price DOUBLE," +
                "company INTEGER" + ")";

        db.execSQL(OldPriceHistory);




        String VisitPlan = "CREATE TABLE  IF NOT EXISTS " + TABLE_VisitPlan + "" +
                "(id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "Area TEXT," +
                "CustomerCode INTEGER," +
                "Name TEXT," +
                "group_ TEXT , " +
                "Date TEXT," +
                "Time TEXT," +
                "overdue REAL," +
                "expCollection REAL," +
                "expSale REAL," +
                "maxdays INTEGER," +
                "maxdayvalue REAL," +
                "creditdays TEXT," +
                "company INTEGER" + ")";

        db.execSQL(VisitPlan);

        String Purpose = "CREATE TABLE  IF NOT EXISTS " + TABLE_Purpose + "(" +
                "value TEXT," +
                "disc TEXT," +
                "iden INTEGER" + ")";

        db.execSQL(Purpose);

        String SendMail = "CREATE TABLE  IF NOT EXISTS " + TABLE_SendMail + "(" +
                "company INTEGER," +
                "mail_to TEXT," +
                "mail_cc TEXT," +
                "identify INTEGER," +
                "channel TEXT" + ")";

        db.execSQL(SendMail);

        String Holding = "CREATE TABLE  IF NOT EXISTS " + TABLE_Holding + "(" +
                "date Date," +
                "document INTEGER," +
                "customer INTEGER," +
                "article TEXT," +
                "qty INTEGER," +
                "aged_days INTEGER," +
                "batch TEXT," +
                "company INTEGER" + ")";

        db.execSQL(Holding);

        String YoungLifeFOC = "CREATE TABLE IF NOT EXISTS " + TABLE_YoungLifeFOC + "( " +
                "yl_cus_id INTEGER," +
                "yl_p_article TEXT," +
                "yl_foc_for_qty INTEGER," +
                "yl_foc_p_uom TEXT," +
                "yl_foc_qty INTEGER," +
                "yl_foc_uom TEXT," +
                "company INTEGER" + ")";
        db.execSQL(YoungLifeFOC);

        String TransitDetails = "CREATE TABLE IF NOT EXISTS " + TABLE_TransitDetails + "( " +
                "company_name TEXT," +
                "category TEXT," +
                "sub_category TEXT," +
                "po_number INTEGER," +
                "article TEXT," +
                "article_description TEXT," +
                "stock TEXT," +
                "po_qty TEXT," +
                "pending_po_qty TEXT," +
                "uom TEXT," +
                "batch TEXT," +
                "po_date TEXT," +
                "etd_date TEXT," +
                "inbound_qty TEXT," +
                "eta TEXT," +
                "external_mc_name TEXT," +
                "document_type TEXT," +
                "your_reference TEXT," +
                "new_product_indicator TEXT," +
                "article_type TEXT," +
                "container_no TEXT," +
                "do_no TEXT," +
                "do_created_date TEXT," +
                "country_origin TEXT" + ")";
        db.execSQL(TransitDetails);

        String OnHold = "CREATE TABLE IF NOT EXISTS " + TABLE_OnHold + "( " + KEY_Cart_customer_id
                + " INTEGER," +
                "customer_name TEXT," +
                "article TEXT," +
                "articleDiscription TEXT," +
                "UOM TEXT," +
                "salType TEXT," +
                "price REAL," +
                "quantity INTEGER," +
                "batch TEXT," +
                "sellPrice TEXT," +
                "error_indicator TEXT," +
                "remarks TEXT," +
                "foc_identification TEXT," +
                "mc TEXT," +
                "mc_selection TEXT," +
                "po_number TEXT," +
                "company INTEGER," +
                "barcode TEXT," +
                "actual_price REAL," +
                "parent_article TEXT," +
                "foc_item TEXT " +
                ")";
        db.execSQL(OnHold);

        String COLLECTION = "CREATE TABLE IF NOT EXISTS " + TABLE_COLLECTION + "( " +
                "entryDate TEXT," +
                "company INTEGER" + ")";
        db.execSQL(COLLECTION);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed

        if(oldVersion != newVersion){
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CustomerOutstanding);
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_CompanyAddress);
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_ARTMERCH);
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_SendMail);
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_COLLECTION);
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_Products);
            db.execSQL("DROP TABLE IF EXISTS "+ TABLE_Customer);

            // Drop GRVRequest if it lacks the reason, total_image, reference or createdDate column
            String selectQuery = "SELECT  reason, total_image, reference, createdDate FROM " + TABLE_GRVRequest;
            try {
                db.rawQuery(selectQuery, null);

            } catch (SQLiteException e) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_GRVRequest);
            }

            // Drop VisitPlan if it lacks the group_ column
            try{
                String stmt = "SELECT group_ FROM " + TABLE_VisitPlan;
                db.rawQuery(stmt, null);
            }
            catch (SQLiteException e){
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_VisitPlan);
            }

            // Create tables again
            onCreate(db);
        }
    }

    /**
     * Method inserting into cart table.
     *
     * @param cart object holding the cart line passed to database
     */
    public long insertCart(Cart cart) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", cart.getCustomer_id());
        values.put("customer_name", cart.getCustomer_name());
        values.put("article", cart.getArticle());
        values.put("articleDiscription", cart.getArticleDiscription());
        values.put("UOM", cart.getUOM());
        values.put("salType", cart.getSalType());
        values.put("price", cart.getPrice());
        values.put("quantity", cart.getQuantity());
        if (globalVariable.getOman_multiple_stock() == 1) {
            values.put("batch", "0");
        } else {
            values.put("batch", cart.getBatch());
        }
        values.put("sellPrice", cart.getSellPrice());
        values.put("error_indicator", cart.getError_indicator());
        values.put("remarks", cart.getRemarks());
        values.put("foc_identification", cart.getFoc_identification());
        values.put("mc", cart.getMc());
        values.put("mc_selection", cart.getMc_selection());
        values.put("po_number", cart.getPo_number());
        values.put("company", globalVariable.getCompany_code());
        values.put("barcode", cart.getBarcode());
        values.put("actual_price", cart.getPrice());
        values.put("parent_article", cart.getParent_article());
        values.put("foc_item", cart.getFoc_item());

        long id = db.insert("Cart", null, values);
        db.close();
        return id;
    }


    /**
     * Method inserting into onHold table.
     *
     * @param cart object holding the onHold line passed to database
     */
    public long insertOnHold(Cart cart) {

        //check if the added item is already exist to update it qty
        boolean flag = false;
        int old_qty = 0;
        int new_qty = 0;
        String q = "";
        String batch;

        //Oman multi stock
        if (globalVariable.getOman_multiple_stock() == 1)
            batch = "0";
        else
            batch = cart.getBatch();
        q = "SELECT quantity FROM OnHold Where customer_id=? and article=? and batch=? and company=" + globalVariable.getCompany_code();

        SQLiteDatabase sdbb = this.getWritableDatabase();
        Cursor cc = sdbb.rawQuery(q, new String[]{String.valueOf(cart.getCustomer_id()),
                String.valueOf(cart.getArticle()), String.valueOf(batch)});
        if (cc.moveToFirst()) {

            // every matching row adds its quantity to the cart quantity
            do {
                old_qty = Integer.parseInt(cart.getQuantity());
                new_qty = Integer.parseInt(cc.getString(0));
                flag = true;
                new_qty = old_qty + new_qty;
                cart.setQuantity(String.valueOf(new_qty));
            } while (cc.moveToNext());
        }
        cc.close();
        sdbb.close();

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", cart.getCustomer_id());
        values.put("customer_name", cart.getCustomer_name());
        values.put("article", cart.getArticle());
        values.put("articleDiscription", cart.getArticleDiscription());
        values.put("UOM", cart.getUOM());
        values.put("salType", cart.getSalType());
        values.put("price", cart.getPrice());
        values.put("quantity", cart.getQuantity());
        if (globalVariable.getOman_multiple_stock() == 1) {
            values.put("batch", "0");
        } else {
            values.put("batch", cart.getBatch());
        }
        values.put("sellPrice", cart.getSellPrice());
        values.put("error_indicator", cart.getError_indicator());
        values.put("remarks", cart.getRemarks());
        values.put("foc_identification", cart.getFoc_identification());
        values.put("mc", cart.getMc());
        values.put("mc_selection", cart.getMc_selection());
        values.put("po_number", cart.getPo_number());
        values.put("company", globalVariable.getCompany_code());
        values.put("barcode", cart.getBarcode());
        values.put("actual_price", cart.getPrice());
        values.put("parent_article", cart.getParent_article());
        values.put("foc_item", cart.getFoc_item());

        long id;
        if (flag) {

            ContentValues values1 = new ContentValues();
            values1.put("quantity", cart.getQuantity());

            id = db.update("OnHold", values1, "article = ? and batch =?" + " and customer_id =? and company=" + globalVariable.getCompany_code(), new String[]{cart.getArticle(), batch, cart.getCustomer_id()});

        } else {

            // 3. insert
            id = db.insert("OnHold", null, values);
        }
        db.close();
        return id;
    }

    /**
     * Method deleting row from onHold table.
     *
     * @param customer_id customer_id of the row you need to delete
     */
    public long deleteOnHold(String customer_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        int row = db.delete("OnHold", "customer_id = ?" + " and company=" + globalVariable.getCompany_code(),
                new String[]{customer_id});
        db.close();
        return row;
    }

    /**
     * Method deleting all onHold rows of the current company.
     */
    public long deleteAllOnHold() {

        SQLiteDatabase db = this.getWritableDatabase();

        int row = db.delete("OnHold", "company" +
                " = ?", new String[]{String.valueOf(globalVariable.getCompany_code())});
        db.close();
        return row;
    }

    /**
     * Method returning all onhold items of a customer.
     *
     * @param id return all items related to this id
     */
    public List<Cart> selectAllOnHoldCustomerProducts(String id) {

        List<Cart> list = new ArrayList<Cart>();
        // 1. build the query
        String query = "SELECT  * FROM OnHold Where customer_id=? and company=" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build cart and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {

            do {
                Cart cart = new Cart();

                cart.setCustomer_id(cursor.getString(0));
                cart.setCustomer_name(cursor.getString(1));
                cart.setArticle(cursor.getString(2));
                cart.setArticleDiscription(cursor.getString(3));
                cart.setUOM(cursor.getString(4));
                cart.setSalType(cursor.getString(5));
                cart.setPrice(cursor.getString(6));
                cart.setQuantity(cursor.getString(7));
                cart.setBatch(cursor.getString(8));
                cart.setSellPrice(cursor.getString(9));
                cart.setError_indicator(cursor.getString(10));
                cart.setRemarks(cursor.getString(11));
                cart.setFoc_identification(cursor.getString(12));
                cart.setMc(cursor.getString(13));
                cart.setMc_selection(cursor.getString(14));
                cart.setBarcode(cursor.getString(17));
                cart.setActual_price(cursor.getString(18));
                cart.setParent_article(cursor.getString(19));
                cart.setFoc_item(cursor.getString(20));

                cart.setTotalOnHoldQty(cursor.getString(7));

                // Add cart to list
                list.add(cart);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Method returning the onhold items of the current company grouped by article,
     * with the summed quantity as total onhold quantity.
     */
    public List<Cart> selectAllDistinctOnHoldProducts() {

        List<Cart> list = new ArrayList<Cart>();
        // 1. build the query
        String query = "SELECT  *,sum(quantity) FROM OnHold Where company=" + globalVariable.getCompany_code() + " group by article";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build cart and add it to list
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {
                Cart cart = new Cart();

                cart.setCustomer_id(cursor.getString(0));
                cart.setCustomer_name(cursor.getString(1));
                cart.setArticle(cursor.getString(2));
                cart.setArticleDiscription(cursor.getString(3));
                cart.setUOM(cursor.getString(4));
                cart.setSalType(cursor.getString(5));
                cart.setPrice(cursor.getString(6));
                cart.setQuantity(cursor.getString(7));
                cart.setBatch(cursor.getString(8));
                cart.setSellPrice(cursor.getString(9));
                cart.setError_indicator(cursor.getString(10));
                cart.setRemarks(cursor.getString(11));
                cart.setFoc_identification(cursor.getString(12));
                cart.setMc(cursor.getString(13));
                cart.setMc_selection(cursor.getString(14));
                cart.setBarcode(cursor.getString(17));
                cart.setActual_price(cursor.getString(18));
                cart.setParent_article(cursor.getString(19));
                cart.setFoc_item(cursor.getString(20));

                cart.setTotalOnHoldQty(cursor.getString(21));

                // Add cart to list
                list.add(cart);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Method returning all onhold items of the current company.
     */
    public List<Cart> selectAllOnHoldProducts() {

        List<Cart> list = new ArrayList<Cart>();
        // 1. build the query
        String query = "SELECT  * FROM OnHold Where company=" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build cart and add it to list
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            do {
                Cart cart = new Cart();

                cart.setCustomer_id(cursor.getString(0));
                cart.setCustomer_name(cursor.getString(1));
                cart.setArticle(cursor.getString(2));
                cart.setArticleDiscription(cursor.getString(3));
                cart.setUOM(cursor.getString(4));
                cart.setSalType(cursor.getString(5));
                cart.setPrice(cursor.getString(6));
                cart.setQuantity(cursor.getString(7));
                cart.setBatch(cursor.getString(8));
                cart.setSellPrice(cursor.getString(9));
                cart.setError_indicator(cursor.getString(10));
                cart.setRemarks(cursor.getString(11));
                cart.setFoc_identification(cursor.getString(12));
                cart.setMc(cursor.getString(13));
                cart.setMc_selection(cursor.getString(14));
                cart.setBarcode(cursor.getString(17));
                cart.setActual_price(cursor.getString(18));
                cart.setParent_article(cursor.getString(19));
                cart.setFoc_item(cursor.getString(20));

                // Add cart to list
                list.add(cart);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Method returning all distinct onHold customers of the current company.
     */
    public List<Datum> selectAllOnHoldCustomer() {

        List<Datum> list = new ArrayList<Datum>();
        // 1. build the query
        String query = "SELECT DISTINCT customer_id,customer_name,company FROM OnHold WHERE company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build customer and add it to list
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Datum on_hold_customer = new Datum();

                on_hold_customer.setCustomerId(cursor.getString(0));
                on_hold_customer.setCustomerName(cursor.getString(1));
                on_hold_customer.setCompanyId(cursor.getString(2));

                // Add customer to list
                list.add(on_hold_customer);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }

    public List<Datum> selectAllOnHoldCustomerWithFilter(String prod) {

        List<Datum> list = new ArrayList<>();
        // 1. build the query
        String query = "SELECT DISTINCT customer_id,customer_name,company,quantity FROM OnHold WHERE article =? AND company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, build customer and add it to list
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(prod)});
        if (cursor.moveToFirst()) {
            do {
                Datum on_hold_customer = new Datum();
                on_hold_customer.setCustomerId(cursor.getString(0));
                on_hold_customer.setCustomerName(cursor.getString(1));
                on_hold_customer.setCompanyId(cursor.getString(2));
                on_hold_customer.setQuantity(cursor.getString(3));

                // Add customer to list
                list.add(on_hold_customer);

            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return list;
    }


    public long insertCreditNote(CreditNotes creditNotes) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", creditNotes.getCustomer_id());
        values.put("createdDate", creditNotes.getCreatedDate());
        values.put("reference", creditNotes.getReference());
        values.put("article", creditNotes.getArticle());
        values.put("reason", creditNotes.getReason());
        values.put("qty", creditNotes.getQty());
        values.put("oldprice", "" + creditNotes.getOldprice());
        values.put("newprice", "" + creditNotes.getNewprice());
        values.put("total", "" + creditNotes.getTotal());
        values.put("total_image", creditNotes.getTotal_image());
        values.put("remarks", creditNotes.getRemarks());
        values.put("old_billed_date", creditNotes.getOld_billed_date());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        long id = db.insert("CreditNote", null, values);
        db.close();
        return id;
    }

    public long insertVisitPlan(VisitPlan visitPlan) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("Area", visitPlan.getArea());
        values.put("CustomerCode", visitPlan.getCustomerCode());
        values.put("Name", visitPlan.getName());
        values.put("Date", visitPlan.getDate());
        values.put("Time", visitPlan.getTime());
        values.put("overdue", visitPlan.getOverdue());
        values.put("expCollection", visitPlan.getExpCollection());
        values.put("expSale", visitPlan.getExpSale());
        values.put("maxdays", visitPlan.getMaxdays());
        values.put("maxdayvalue", visitPlan.getMaxdayvalue());
        values.put("creditdays", visitPlan.getCreditdays());
        values.put("group_", visitPlan.getGroup_());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        long id = db.insert("VisitPlan", null, values);
        db.close();
        return id;
    }

    public long insertPriceRequest(PriceRequest priceRequest) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", priceRequest.getCustomer_id());
        values.put("article", priceRequest.getArticle());
        values.put("cur_price", priceRequest.getCurPrice());
        values.put("proposed_price", priceRequest.getProposedPrice());
        values.put("order_qty", priceRequest.getQty());
        values.put("rsp", priceRequest.getRsp());
        values.put("remarks", priceRequest.getRemarks());
        values.put("offer", priceRequest.getOffer());
        values.put("offer_price", priceRequest.getOffer_price());
        values.put("prop_offer_price", priceRequest.getProp_offer_price());
        values.put("wac", priceRequest.getWac());
        values.put("current_gp", priceRequest.getCurrent_gp());
        values.put("prop_gp", priceRequest.getProp_gp());
        values.put("cust_group", priceRequest.getCust_group());
        values.put("UOM", priceRequest.getUom());
        values.put("company", globalVariable.getCompany_code());


        // 3. insert
        long id = db.insert("PRICE_REQUEST", null, values);
        db.close();
        return id;
    }

    public long insertProforma(Proforma proforma) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", proforma.getCustomer_id());
        values.put("article", proforma.getArticle());
        values.put("qty", proforma.getQty());
        values.put("price", proforma.getPrice());
        values.put("createdDate", proforma.getCreatedDate());
        values.put("customer_name", proforma.getCustomer_name());
        values.put("mc", proforma.getMc());
        values.put("foc", proforma.getFoc());
        values.put("batch", proforma.getBatch());
        values.put("sellPrice", proforma.getSellPrice());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        long id = db.insert("PROFORMA", null, values);
        db.close();
        return id;
    }


    public long insertGRVRequest(GRVRequest grvRequest) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", grvRequest.getCustomer_id());
        values.put("article", grvRequest.getArticle());
        values.put("description", grvRequest.getArt_desc());
        values.put("batch", grvRequest.getBatch());
        values.put("reason", grvRequest.getReason());
        values.put("qty", grvRequest.getQty());
        values.put("curprice", "" + grvRequest.getCurprice());
        values.put("total", "" + grvRequest.getTotal());
        values.put("UOM", grvRequest.getUOM());
        values.put("company", globalVariable.getCompany_code());


        // 3. insert
        long id = db.insert("GRVRequest", null, values);
        db.close();
        return id;
    }


    public void insertSaleOrder(SaleOrder saleOrder) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("date", saleOrder.getDate());
        values.put("customer_id", saleOrder.getCustomer_id());
        values.put("customer_name", saleOrder.getCustomer_name());
        values.put("saleorder_num", saleOrder.getSaleorder_num());
        values.put("amount", saleOrder.getAmount());
        values.put("company", globalVariable.getCompany_code());

        // 3. insert
        db.insert("SaleOrder", null, values);
        db.close();

    }

    // a line of a sale order SAP created (read back by selectAllSaleorderArticle)
    public void insertSaleOrderArticle(SaleOrderArticle article) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("so", article.getSo());
        values.put("customer_id", article.getCustomer_id());
        values.put("article", article.getArticle());
        values.put("batch", article.getBatch());
        values.put("qty", article.getQty());
        values.put("price", article.getPrice());
        db.insert("SaleOrderArticle", null, values);
        db.close();
    }

    public long insertSaleorderFaild(SaleOrderFaild saleorderFaild) {
// 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("customer_id", saleorderFaild.getCustomer_id());
        values.put("reference_num", saleorderFaild.getReference_num());
        values.put("sale_type", saleorderFaild.getSale_type());
        values.put("date", saleorderFaild.getDate());
        values.put("blocked", saleorderFaild.getBlocked());
        values.put("company", globalVariable.getCompany_code());


        // 3. insert
        long id = db.insert("SaleOrderFaild", null, values);
        db.close();
        return id;
    }


    /**
     * All article names of the current company
     **/
    public ArrayList<String> getAllArticleNames() {

        // 1. build the query
        String query = "SELECT article FROM Products WHERE company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, add it to list
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<String> arrayList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String nmae = cursor.getString(0);
                arrayList.add(nmae);
            } while (cursor.moveToNext());
        }

        // return list
        cursor.close();
        db.close();
        return arrayList;
    }

    /**
     * Method returning Customer of the given code.
     *
     * @param id returns Customer related to this id
     * @return Customer returned Customer
     */
    public Customer selectCustomercode(String id) {

        Customer customer = null;
        // 1. build the query
        String query = "SELECT  * FROM Customer WHERE" + " id=? and company =" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row into the customer
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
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
        }
        // return customer
        cursor.close();
        db.close();
        return customer;
    }


    /**
     * Select company of the given customer; codes below 2000 get every company.
     *
     * @return String returned companies, comma separated
     */
    public String selectCompanyofCustomer(String code) {

        // 1. build the query
        String query;
        if (Integer.parseInt(code) < 2000)
            query = "SELECT   company FROM Customer GROUP BY company";
        else
            query = "SELECT  DISTINCT company FROM Customer WHERE id=" + code;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, append it to the string
        Cursor cursor = db.rawQuery(query, null);

        StringBuilder s = new StringBuilder();
        if (cursor.moveToFirst()) {

            do {
                s.append(cursor.getString(0));
                s.append(",");

            } while (cursor.moveToNext());
        }

        // return string
        cursor.close();
        db.close();

        return s.substring(0, s.length() - 1);
    }


    /**
     * get All AREAS LIKE the given text
     **/
    public List<String> getCustomerAreas(String area) {

        List<String> list = new LinkedList<String>();
        // 1. build the query
        String query = "SELECT DISTINCT area FROM Customer WHERE"
                + " area  LIKE ? and company=" + globalVariable.getCompany_code() + "  LIMIT 30";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, add it to list
        Cursor cursor = db.rawQuery(query, new String[]{"%" + area + "%"});
        if (cursor.moveToFirst()) {

            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        // return list
        db.close();
        return list;
    }


    /**
     * get Customer Code
     **/
    public String getCustomerCode() {

        // 1. build the query
        String query = "SELECT DISTINCT id FROM Customer WHERE company=" + globalVariable.getCompany_code();

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. go over each row, append it to the string
        Cursor cursor = db.rawQuery(query, null);
        StringBuilder s = new StringBuilder();

        if (cursor.moveToFirst()) {

            do {
                s.append(cursor.getString(0));
                s.append(",");

            } while (cursor.moveToNext());
        }

        // return string
        cursor.close();
        db.close();
        return s.substring(0, s.length() - 1);
    }


    /**
     * get Customer Country
     **/
    public String getCustomerCountry() {

        String country = "";
        // 1. build the query
        String query = "SELECT  country FROM Customer WHERE company=" + globalVariable.getCompany_code() + " LIMIT 1";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {

            country = cursor.getString(0);
        }

        // return country
        cursor.close();
        db.close();
        return country;
    }


    /**
     * get selected email
     **/
    public String getSendMail(String identification) {

        String mail = "";
        String channel = prefs.getString("channel", "");

        if (!channel.equals(""))
            channel = prefs.getString("channel", "");
        else
            channel = "02";


        // 1. build the query
        String query = "SELECT  mail_to,mail_cc FROM SendMail WHERE company=" + globalVariable.getCompany_code() +
                "  and channel=?  and identify=" + identification;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 3. read the first row
        Cursor cursor = db.rawQuery(query, new String[]{channel});
        if (cursor.moveToFirst()) {

            mail = cursor.getString(0) + ";" + cursor.getString(1);
        }

        // return mail
        cursor.close();
        db.close();
        return mail;
    }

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

    public List<Cart> selectAllCartOfCustomer(String customerID, String tabName) {
        List<Cart> cartList = new LinkedList<Cart>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery=null;
        String[] selectArgs;

        if (tabName.equals("all")){
            selectQuery = "SELECT  * FROM Cart Where customer_id=?" +
                    " and company=" + globalVariable.getCompany_code();
            selectArgs = new String[]{String.valueOf(customerID)};
        }
        else if (tabName.equals("error")){
            selectQuery = "SELECT  * FROM Cart Where customer_id=?" +
                    " and  company=" + globalVariable.getCompany_code()+"  ORDER BY error_indicator DESC";
            selectArgs = new String[]{String.valueOf(customerID)};

        }
        else{
            selectQuery = "SELECT  * FROM Cart Where customer_id=?" +
                    " AND company=" + globalVariable.getCompany_code()+"  and salType=?";
            selectArgs = new String[]{String.valueOf(customerID), tabName};

        }
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);
        if (cursor.moveToFirst()) {
            do {
                Cart cart = new Cart();
                cart.setCustomer_id(cursor.getString(0));
                cart.setCustomer_name(cursor.getString(1));
                cart.setArticle(cursor.getString(2));
                cart.setArticleDiscription(cursor.getString(3));
                cart.setUOM(cursor.getString(4));
                cart.setSalType(cursor.getString(5));
                cart.setPrice(cursor.getString(6));
                cart.setQuantity(cursor.getString(7));
                cart.setBatch(cursor.getString(8));
                cart.setSellPrice(cursor.getString(9));
                cart.setError_indicator(cursor.getString(10));
                cart.setRemarks(cursor.getString(11));
                cart.setFoc_identification(cursor.getString(12));
                cart.setMc(cursor.getString(13));
                cart.setMc_selection(cursor.getString(14));
                cart.setBarcode(cursor.getString(17));
                cart.setActual_price(cursor.getString(18));
                cart.setParent_article(cursor.getString(19));

                cart.setFoc_item(cursor.getString(20));
                // Adding cart item to list
                cartList.add(cart);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return cartList;

    }

    public String selectCartTotalItemPrice(String customerID) {
        String total_dist_price = "0";
        String total_product_count = "0";
        String selectQuery = "SELECT COUNT(*),COALESCE(SUM(price*quantity),0) FROM " +
                "Cart Where customer_id=? and company=" + globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID)});
        if (cursor.moveToFirst()) {
            total_product_count = cursor.getString(0);
            total_dist_price = cursor.getString(1);
        }
        cursor.close();
        db.close();
        return total_product_count + "_" + total_dist_price;

    }


    public String selectCartPONumber(String customerID) {

        String selectQuery = "SELECT  po_number FROM Cart Where " +
                "customer_id=? and company=" + globalVariable.getCompany_code();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID)});
        String po_num = "";
        if (cursor.moveToFirst()) {
            po_num = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return po_num != null ? po_num : "";
    }

    public int getCartProductExist(String article, String customerid, String batch, String salType) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM Cart" +
                " where customer_id=? AND article=? AND batch=? and salType =? and company=" + globalVariable.getCompany_code();
        int CartQuantity = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerid), String.valueOf(article), String.valueOf(batch), String.valueOf(salType)});
        if (cursor.moveToFirst()) {
            CartQuantity = Integer.parseInt(cursor.getString(7));
        }
        cursor.close();
        db.close();
        return CartQuantity;
    }

    public int getCartCount(String customerID) {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT COUNT(*) AS count FROM Cart where customer_id=? and company=" + globalVariable.getCompany_code();
        int product_count = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID)});
        if (cursor.moveToFirst()) {
            product_count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return product_count;
    }


    public Cart getCartProductExist1(String article, String customerid, String batch, String salType) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM Cart" +
                " where customer_id=? AND article=? AND batch=?  and salType =? and company=" + globalVariable.getCompany_code();
        Cart cart = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerid), String.valueOf(article), String.valueOf(batch), String.valueOf(salType)});
        if (cursor.moveToFirst()) {
            cart = new Cart();
            cart.setCustomer_id(cursor.getString(0));
            cart.setCustomer_name(cursor.getString(1));
            cart.setArticle(cursor.getString(2));
            cart.setArticleDiscription(cursor.getString(3));
            cart.setUOM(cursor.getString(4));
            cart.setSalType(cursor.getString(5));
            cart.setPrice(cursor.getString(6));
            cart.setQuantity(cursor.getString(7));
            cart.setBatch(cursor.getString(8));
            cart.setSellPrice(cursor.getString(9));
            cart.setError_indicator(cursor.getString(10));
            cart.setRemarks(cursor.getString(11));
            cart.setFoc_identification(cursor.getString(12));
            cart.setMc(cursor.getString(13));
            cart.setMc_selection(cursor.getString(14));

        }
        cursor.close();
        db.close();
        return cart;
    }

    public void UpdateCartPONUmber(String customerid, String ponumber) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("po_number", ponumber);
        // updating row
        db.update("Cart", values, "customer_id =?" + " and company=" + globalVariable.getCompany_code(), new String[]{customerid});
        db.close();
    }


    public List<Holding> selectHoldingProduct() {
        List<Holding> PList = new ArrayList<Holding>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT HO.*,CUS.name,ART.articleDiscription FROM Holding " + "AS HO" + " " + "INNER JOIN Customer " + "AS CUS On CUS.id=HO.customer" + " " + "INNER JOIN ARTMERCH " + "AS ART ON ART.article= HO.article" +" order by "+"HO.document", null);
        if (cursor.moveToFirst()) {
            do {
                Holding holding = new Holding(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(8), cursor.getString(9));
                // Adding holding to list
                PList.add(holding);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return PList;

    }


    public void UpdateCartError(Set<String> list, String message) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        for (String data : list) {
            PlaceOrderResponce place_data = CartActivity.list_placeOrderresponse_data.get(data);
            values.put("error_indicator", place_data.getNO_STOCK_IND() + "," + place_data.getPRC_DIFF_IND() + "," + place_data.getNO_STOCK_FOC() + "," + place_data.getINDICATOR1());
            // updating row
            db.update("Cart", values,
                    "article = ? and batch =? and customer_id =? and salType=? and company=" + globalVariable.getCompany_code(), new String[]{data.split("_")[0], data.split("_")[1], CustomerActivity.cust_selected.getId(), message});

        }
        db.close();
    }

    public int GetCartitemArticleCount(String article, String custId) {

        String selectQuery = "SELECT quantity FROM Cart " +
                "where customer_id=? and article !=? ";

        SQLiteDatabase db = this.getReadableDatabase();
        int qty = 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(custId), String.valueOf(article)});
        if (cursor.moveToFirst()) {
            qty = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return qty;
    }

    public int UpdateCartitemCount(String article, String custId, String batch, String price, String qty, String salType, String foc_ind) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        int val = 0;
        if (batch == null) {
            values.put("price", price);
            val = db.update("Cart",
                    values,
                    "article = ? and " + " " + "customer_id =? " +
                            " and salType=? and company=" + globalVariable.getCompany_code(),
                    new String[]{article, custId, salType});
        } else {
            values.put("quantity", qty);
            values.put("price", price);
            if (!foc_ind.equals("cart")) {
                values.put("foc_identification", foc_ind);
            }
            val = db.update("Cart",
                    values, "article = ? and batch= ? and customer_id =? " +
                            "and salType=? and company=" + globalVariable.getCompany_code(),
                    new String[]{article, batch, custId, salType});

        }
        db.close();
        return val;
    }

    public int UpdateSaleOrderFaildItemWithType(String custId, String blocked, String sale_type) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("blocked", blocked);
        int val = db.update("SaleOrderFaild", values, "customer_id = ? and sale_type=? and company=" + globalVariable.getCompany_code(), new String[]{custId, sale_type});
        db.close();
        return val;
    }




    public void UpdateCartitemReturnSap(String article, String batch, String price, String salType, String qty, String foc) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (!qty.equals("price_dif")) {
            values.put("quantity", qty);
        }
        values.put("price", price);
        values.put("error_indicator", "0");
        values.put("remarks", foc);
        values.put("actual_price", price);
        // updating row
        db.update("Cart", values,
                "article = ? and customer_id = ? and salType=? and batch =? and company=" + globalVariable.getCompany_code(),
                new String[]{article, CustomerActivity.cust_selected.getId(), salType, batch});
        db.close();
    }

    public void UpdateCartitemBatchReturnSap(String article, String batch, String newbatch, String price, String salType, String qty) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("quantity", qty);
        values.put("price", price);
        values.put("error_indicator", "0");
        values.put("batch", newbatch);
        // updating row
        db.update("Cart", values,
                "article = ? and customer_id = ? and batch =? and salType=? and company=" + globalVariable.getCompany_code(),
                new String[]{article, CustomerActivity.cust_selected.getId(), batch, salType});

        db.close();
    }

    public int UpdateCartfocIndication(String article, String custId, String batch, String foc_ind, String salType) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("remarks", foc_ind);

        // updating row
        int result = db.update("Cart", values,
                "article = ? and batch= ? and customer_id =? " +
                        "and salType=? and company=" + globalVariable.getCompany_code(),
                new String[]{article, batch, custId, salType});
        db.close();
        return result;
    }

    public int UpdateVisitPlan(VisitPlan visitPlan) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Area", visitPlan.getArea());
        values.put("CustomerCode", visitPlan.getCustomerCode());
        values.put("Name", visitPlan.getName());
        values.put("Date", visitPlan.getDate());
        values.put("Time", visitPlan.getTime());
        values.put("overdue", visitPlan.getOverdue());
        values.put("expCollection", visitPlan.getExpCollection());
        values.put("expSale", visitPlan.getExpSale());
        values.put("maxdays", visitPlan.getMaxdays());
        values.put("maxdayvalue", visitPlan.getMaxdayvalue());
        values.put("group_", visitPlan.getGroup_());
        values.put("creditdays", visitPlan.getCreditdays());
        // updating row
        String id = "" + visitPlan.getId();
        int result = db.update("VisitPlan", values,
                "id = ? and company=" + globalVariable.getCompany_code(), new String[]{id});
        db.close();
        return result;
    }

    public int UpdateCreditNoteALL(CreditNotes creditNotes) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("article", creditNotes.getArticle());
        values.put("reason", creditNotes.getReason());
        values.put("qty", creditNotes.getQty());
        values.put("oldprice", creditNotes.getOldprice());
        values.put("newprice", creditNotes.getNewprice());
        values.put("total", creditNotes.getTotal());
        values.put("old_billed_date", creditNotes.getOld_billed_date());
        String rowId = "" + creditNotes.getId();
        // updating row
        int result = db.update("CreditNote", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateProformaALL(Proforma proforma) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("article", proforma.getArticle());
        values.put("qty", proforma.getQty());
        values.put("price", proforma.getPrice());
        if (proforma.getFoc() != null) {
            values.put("foc", proforma.getFoc());
        }

        String rowId = "" + proforma.getId();
        // updating row
        int result = db.update("PROFORMA", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }

    public int UpdatePriceRequest(PriceRequest priceRequest) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cur_price", priceRequest.getCurPrice());
        values.put("proposed_price", priceRequest.getProposedPrice());
        values.put("order_qty", priceRequest.getQty());
        values.put("rsp", priceRequest.getRsp());
        values.put("remarks", priceRequest.getRemarks());
        values.put("offer", priceRequest.getOffer());
        values.put("offer_price", priceRequest.getOffer_price());
        values.put("prop_offer_price", priceRequest.getProp_offer_price());
        values.put("wac", priceRequest.getWac());
        values.put("current_gp", priceRequest.getCurrent_gp());
        values.put("prop_gp", priceRequest.getProp_gp());
        values.put("UOM", priceRequest.getUom());

        String rowId = "" + priceRequest.getId();
        // updating row
        int result = db.update("PRICE_REQUEST", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateGRVRequestALL(GRVRequest grvRequest) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("article", grvRequest.getArticle());
        values.put("description", grvRequest.getArt_desc());
        values.put("batch", grvRequest.getBatch());
        values.put("reason", grvRequest.getReason());
        values.put("qty", grvRequest.getQty());
        values.put("curprice", grvRequest.getCurprice());
        values.put("total", grvRequest.getTotal());
        values.put("UOM", grvRequest.getUOM());
        String rowId = "" + grvRequest.getId();
        // updating row
        int result = db.update("GRVRequest", values, "id = ? and company=" + globalVariable.getCompany_code(), new String[]{rowId});
        db.close(); // Closing database connection
        return result;
    }



    public int UpdateCreditNote(String cust_id, String createdDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("reference", "abc_test");
        values.put("createdDate", createdDate);

        // updating row
        int result = db.update("CreditNote", values, "customer_id = ? and reference = \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id});
        db.close(); // Closing database connection
        return result;
    }

    public void UpdateProforma(Customer customer, String date, String customerName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("createdDate", date);
        if (customerName != null)
            values.put("customer_name", customerName);

        if (customer == null) {
            // updating row
            db.update("PROFORMA", values,
                    "customer_id =\"0\" and customer_name=\"0\" and company=" + globalVariable.getCompany_code(),
                    new String[]{});
        } else {
            db.update("PROFORMA", values,
                    "customer_id =? and createdDate=\"0\" and company=" + globalVariable.getCompany_code(),
                    new String[]{customer.getId()});
        }
        db.close(); // Closing database connection
    }

    public int UpdateProformaDiscount(Customer customer, String date, String discount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("discount", discount);
        String proformaCreatedDate = "0";
        if (date != null) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dates = inputFormat.parse(date);
                String outputText = outputFormat.format(dates);
                proformaCreatedDate = outputText;
            } catch (Exception e) {
                Log.i("DDDDDDDDD", "qqazvvvbv " + e.getMessage());
            }
        }


        int result;
        if (customer == null) {
            // updating row
            result = db.update("PROFORMA", values, "customer_id = \"0\" and createdDate = ? and company=" + globalVariable.getCompany_code(), new String[]{proformaCreatedDate});
        } else {
            result = db.update("PROFORMA", values, "customer_id = ? and createdDate =? and company=" + globalVariable.getCompany_code(), new String[]{customer.getId(), proformaCreatedDate});
        }
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateCreditNoteImageCount(String cust_id, String createdDate, int existingImageCount) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("total_image", existingImageCount);


        int result;
        if (createdDate == null) {
            // updating row
            result = db.update("CreditNote", values, "customer_id = ? " + " and reference = \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id});
        } else {
            result = db.update("CreditNote", values, "customer_id = ? and createdDate = ? and reference != \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id, createdDate});
        }
        db.close(); // Closing database connection
        return result;
    }

    public int UpdateGRVRequestImageCount(String cust_id, String createdDate, int existingImageCount) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("total_image", existingImageCount);


        int result;
        if (createdDate == null) {
            // updating row
            result = db.update("GRVRequest", values, "customer_id = ? " + " and reference = \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id});
        } else {
            result = db.update("GRVRequest", values, "customer_id = ? and createdDate = ? and reference != \"0\" and company=" + globalVariable.getCompany_code(), new String[]{cust_id, createdDate});
        }
        db.close(); // Closing database connection
        return result;
    }

    public String CurrencyFromProduct() {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT  currency FROM Products " + "WHERE company=" + globalVariable.getCompany_code() + " LIMIT 1", null);
        String currency = "";
        if (cursor.moveToFirst()) {
            currency = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return currency;
    }

    public int getTotalProductCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  DISTINCT article FROM Products WHERE company=" + globalVariable.getCompany_code(), null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public void UpdateCreditNoteRemarks(String cust_id, String remarks) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remarks", remarks);
        db.update("CreditNote",
                values, "customer_id = ? " + " and reference = \"0\" and company=" + globalVariable.getCompany_code(),
                new String[]{cust_id});
        db.close();
    }

    public int DeleteVisitPlan(String Id) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (Id.equals("0")) {
            result = db.delete("VisitPlan", " company=" + globalVariable.getCompany_code(), new String[]{});
        } else {
            result = db.delete("VisitPlan", "id = ? ", new String[]{Id});
        }
        db.close(); // Closing database connection
        return result;
    }
    public int DeleteCreditNotes(String rowID,String customerId) {
        int result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        if (rowID.equals("0")) {
            result = db.delete("CreditNote", "customer_id = ? and company=" + globalVariable.getCompany_code(),
                    new String[]{customerId});
        } else {
            result = db.delete("CreditNote", "id = ? ", new String[]{rowID});
        }
        db.close(); // Closing database connection
        return result;
    }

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
                            ParentFOCActivity.mc_product1.put((cart.getArticle() + "_" + cart.getBatch()), clone);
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

	public List<ESMA> selectAllCertificate(boolean filter_edate,List<String> month_list,String filter_article) throws ParseException {
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_YEAR,30);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		String formattedDate = df.format(cal.getTime());

		StringBuilder selectQuery = new StringBuilder("");
		String[] selectionArgs = null;
		if(filter_edate){
			selectQuery = new StringBuilder(" SELECT ESMA.*,ARTMERCH.articleDiscription,1 as exp FROM ESMA " +
					"  INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
					" WHERE   ESMA.company="+globalVariable.getCompany_code()+" and EndDate <= \""+formattedDate+"\"");
		}else{
			if(filter_article != null){
				selectQuery = new StringBuilder(" SELECT ESMA.*,ARTMERCH.articleDiscription,0 as exp FROM ESMA " +
						"  INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
						" WHERE  ESMA.company="+globalVariable.getCompany_code()+" and ESMA.Article = ?");
				selectionArgs = new String[]{filter_article};
			}else{
				if(month_list == null){
					selectQuery = new StringBuilder(" SELECT * FROM ( " +
							"SELECT ESMA.*,ARTMERCH.articleDiscription,1 as exp FROM ESMA" +
							"   INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
							" WHERE ESMA.company="+globalVariable.getCompany_code()+" and EndDate <= \""+formattedDate+"\"" +
							" UNION " +
							"SELECT ESMA.*,ARTMERCH.articleDiscription,0 as exp FROM ESMA " +
							"  INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company="+globalVariable.getCompany_code()+
							"  WHERE   ESMA.company="+globalVariable.getCompany_code()+" and EndDate > \""+formattedDate+"\" ) ORDER BY  exp DESC");
				}else if(month_list!= null){
					for(String date:month_list) {
						if (!selectQuery.toString().equals("")) {
							selectQuery.append(" UNION ");
						}
						selectQuery.append("  SELECT ESMA.*,ARTMERCH.articleDiscription,0 " +
								"from ESMA INNER JOIN ARTMERCH  ON ARTMERCH.article = ESMA.Article and ARTMERCH.company=").append(globalVariable.getCompany_code()).append("" +
								"  WHERE   ESMA.company=").append(globalVariable.getCompany_code());

						selectQuery.append(" and strftime('%m-%Y', EndDate) = ?");
					}
					selectionArgs = month_list.toArray(new String[0]);
				}
			}
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;

		cursor = db.rawQuery(selectQuery.toString(), selectionArgs);
		List<ESMA> esmaList = new ArrayList<ESMA>();
		// looping through all rows and adding to list

		if (cursor.moveToFirst()) {
			do {
				ESMA esma = new ESMA();
				esma.setArticle(cursor.getString(0));
				esma.setCertificateArticle(cursor.getString(1));
				esma.setCertificateNumber(cursor.getString(2));
				Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(3));
				Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(4));
				esma.setStartDate(new SimpleDateFormat("dd/MM/yyyy").format(startDate));
				esma.setEndDate(new SimpleDateFormat("dd/MM/yyyy").format(endDate));
				esma.setDescription(cursor.getString(6));
				esma.setExpired(cursor.getInt(7));

				esmaList.add(esma);
			} while (cursor.moveToNext());
		}
		cursor.close(); // Dont forget to close your cursor
		db.close();

		return esmaList;
	}
	public List<String> selectAllEndDate(String article) {
		String selectQuery = null;
		String[] selectionArgs = null;
		try {
			if(article == null)
				selectQuery = " SELECT DISTINCT strftime('%m-%Y', EndDate ) as valMonth FROM ESMA WHERE company="+globalVariable.getCompany_code()+" ORDER BY  EndDate";
			else {
				selectQuery = " SELECT DISTINCT strftime('%m-%Y', EndDate ) as valMonth FROM ESMA  WHERE company="+globalVariable.getCompany_code()+" and Article = ? ORDER BY  EndDate";
				selectionArgs = new String[]{article};
			}

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = null;
			cursor = db.rawQuery(selectQuery, selectionArgs);
			List<String> months = new ArrayList<String>();
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				months.add("ALL");
				do {
					months.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}

			cursor.close(); // Dont forget to close your cursor
			db.close();
			return months;
		}catch (Exception e){
			Log.i("DDDDDDDDD", "csdcd " + e.getMessage());
			return null;
		}
	}
	public void removeallvisited(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("visited", null, null);
		db.close();
	}
	public long insertVisitedCustomers(Customer customer) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		String formattedDate = df.format(new Date());
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("companycode", Integer.valueOf(globalVariable.getCompany_code()));
		values.put("name", customer.getName());
		values.put("date", formattedDate);
		values.put("area", customer.getArea());
		values.put("cusid", customer.getId());

		long new_id = db.insert("visited", null, values);
		db.close();
		return new_id;
	}
	public List<Customer> selectAllVisited() {
		List<Customer> customerList = new LinkedList<Customer>();

		String selectQuery = "SELECT  * FROM visited WHERE companycode="+globalVariable.getCompany_code();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setName(cursor.getString(1));
				customer.setArea(cursor.getString(3));
				customer.setId(cursor.getString(4));

				customerList.add(customer);
			} while (cursor.moveToNext());
		}
		cursor.close(); // Dont forget to close your cursor
		db.close();
		return customerList;
	}
	public List<Customer> selectPendinGPSCollection() {
		List<Customer> customerList = new LinkedList<Customer>();
		String selectQuery = "SELECT name , area,id FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id NOT IN" +
				" (SELECT cusid FROM visited WHERE companycode="+globalVariable.getCompany_code()+" )";


		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setName(cursor.getString(0));
				customer.setArea(cursor.getString(1));
				customer.setId(cursor.getString(2));
				customerList.add(customer);
			} while (cursor.moveToNext());
		}
		cursor.close(); // Dont forget to close your cursor
		db.close();
		return customerList;
	}
	public void selectPendingVAT(String CustomersVAtFile,HashMap<String,String> seencustomers) {
		ViewPagerActivity.customer_pending = new ArrayList<>();
		ViewPagerActivity.customer_collected = new ArrayList<>();


		String[] idArgs = splitIdList(CustomersVAtFile);
		String selectQuery_collected = "SELECT id,name,area,group_,country,1 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id  IN (" + placeholders(idArgs.length) + ") order by name";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery_collected, idArgs);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor.getString(0));
				customer.setName(cursor.getString(1));
				customer.setArea(cursor.getString(2));
				customer.setGroup(cursor.getString(3));
				customer.setCountry(cursor.getString(4));
				customer.setCollected(cursor.getInt(5));
				String data = seencustomers.get(cursor.getString(0));
				assert data != null;
				// stored as "vatNumber;attachmentCount"
				String[]vat_attach_data = data.split(";");
				customer.setVat_num(vat_attach_data[0]);
				customer.setAttachment_count(Integer.parseInt(vat_attach_data[1]));
				ViewPagerActivity.customer_collected.add(customer);
			} while (cursor.moveToNext());
		}

		String selectQuery_pending = "SELECT id,name,area,group_,country,0 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and " +
				" id NOT IN (" + placeholders(idArgs.length) + ") order by name";

		Cursor cursor2 = db.rawQuery(selectQuery_pending, idArgs);

		if (cursor2.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor2.getString(0));
				customer.setName(cursor2.getString(1));
				customer.setArea(cursor2.getString(2));
				customer.setGroup(cursor2.getString(3));
				customer.setCountry(cursor2.getString(4));
				customer.setCollected(cursor2.getInt(5));
				ViewPagerActivity.customer_pending.add(customer);
			} while (cursor2.moveToNext());
		}

		cursor2.close();
		db.close();
	}
	public List<Customer> selectPendingCustType(String CustomersFile) {

		List<Customer> customer_collected = new ArrayList<>();
		List<Customer> customer_pending = new ArrayList<>();

		String[] idArgs = splitIdList(CustomersFile);
		String selectQuery_collected = "SELECT id,name,area,type_code,type, 1 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id  IN (" + placeholders(idArgs.length) + ") order by name";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery_collected, idArgs);

		if (cursor.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor.getString(0));
				customer.setName(cursor.getString(1));
				customer.setArea(cursor.getString(2));
				customer.setType_code(cursor.getString(3));
				customer.setType(cursor.getString(4));

				customer.setCollected(cursor.getInt(5));
				customer_collected.add(customer);
			} while (cursor.moveToNext());
		}

		String selectQuery_pending = "SELECT id,name,area,type_code,type,0 as collected FROM Customer WHERE company="+globalVariable.getCompany_code()+" and id NOT IN (" + placeholders(idArgs.length) + ") order by name";

		Cursor cursor2 = db.rawQuery(selectQuery_pending, idArgs);

		if (cursor2.moveToFirst()) {
			do {
				Customer customer = new Customer();
				customer.setId(cursor2.getString(0));
				customer.setName(cursor2.getString(1));
				customer.setArea(cursor2.getString(2));
				customer.setType_code(cursor2.getString(3));
				customer.setType(cursor2.getString(4));
				customer.setCollected(cursor2.getInt(5));
				customer_pending.add(customer);
			} while (cursor2.moveToNext());
		}
		cursor2.close();
		db.close();
		// pending customers are put in front of the collected ones
		if(customer_pending.size() > 0){
			for (Customer c :customer_pending) {
				customer_collected.add(0,c);
			}
		}
		return customer_collected;
	}
	public void selectAllProductsWithLiqudation(Customer customer) {
		String id = customer.getId();
		String custGroup = customer.getGroup();
		String custDistriChannel = customer.getSaleDst();
		String custCountry = customer.getCountry();
		// Select Liquidation with article filter
		String OrderType;
		if(!(prefs.getString("order_type_liq","")).equals(""))
			OrderType = prefs.getString("order_type_liq","");
		else
			OrderType = "ZWLS";

		String idArg = String.valueOf(id);
		String groupArg = String.valueOf(custGroup);
		String saleDstArg = String.valueOf(custDistriChannel);
		String countryArg = String.valueOf(custCountry);
		String orderTypeArg = String.valueOf(OrderType);
		String selectQuery = "select article from (SELECT  article FROM Products WHERE  table_=\"A952\" AND customer_id=? and company="+globalVariable.getCompany_code()+"  UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A953\" AND custGroup=? and company="+globalVariable.getCompany_code()+"  UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A954\" AND saleDst=? and company="+globalVariable.getCompany_code()+" UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A955\" AND country=? and company="+globalVariable.getCompany_code()+" UNION " +
				"SELECT  article FROM Products WHERE  table_=\"A956\" AND company="+globalVariable.getCompany_code()+"" +
				" ) WHERE article IN " +
				"( SELECT DISTINCT article FROM Products WHERE  table_=\"A950\" AND customer_id=? AND salType=? and company="+globalVariable.getCompany_code()+"  " +
				"UNION SELECT DISTINCT article FROM Products WHERE  table_=\"A951\" AND salType=? and company="+globalVariable.getCompany_code()+" )";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{idArg, groupArg, saleDstArg, countryArg, idArg, orderTypeArg, orderTypeArg});
		List<String>arraylist = new ArrayList<>();
		if (cursor.moveToFirst()) {
			do {
				String article = (cursor.getString(0));
				arraylist.add(article);
			} while (cursor.moveToNext());
		}
		CustomerActivity.commonArticle = arraylist;
		String query = " SELECT DISTINCT products.*, NormalFoc.article ,ESMA.Article,YoungLifeFOC.yl_p_article,NEWPRODUCTS.Article  FROM ( select * from (select * from (select * from (SELECT  *,1 as priority FROM Products WHERE  table_=\"A950\" AND customer_id=? AND salType=? and company="+globalVariable.getCompany_code()+" " +
				"UNION SELECT  *,2 as priority FROM Products WHERE  table_=\"A951\" AND salType=? and company="+globalVariable.getCompany_code()+"" +
				")order by  priority) group by article HAVING MIN(priority)  order by priority,article) " +
				" UNION select * from (select * from  (SELECT  *,1 as priority FROM Products WHERE  table_=\"A952\" AND customer_id=? and company="+globalVariable.getCompany_code()+"  " +
				"UNION SELECT  *,2 as priority FROM Products WHERE  table_=\"A953\" AND custGroup=? and company="+globalVariable.getCompany_code()+"  " +
				"UNION SELECT  *,3 as priority FROM Products WHERE  table_=\"A954\" AND saleDst=? and company="+globalVariable.getCompany_code()+" " +
				" UNION SELECT  *,4 as priority FROM Products WHERE  table_=\"A955\" AND country=? and company="+globalVariable.getCompany_code()+" " +
				" UNION SELECT  *,5 as priority FROM Products WHERE  table_=\"A956\" and company="+globalVariable.getCompany_code()+" )" +
				" order by  priority) group by article HAVING MIN(priority)  order by priority,article)" +
				" AS products LEFT JOIN NormalFoc ON products.article=NormalFoc.article and NormalFoc.company="+globalVariable.getCompany_code()+" " +
				" AND  ( " +
				" NormalFoc.customer_id=? OR " +
				"NormalFoc.customer_group=?  OR" +
				" NormalFoc.customer_pricelist =\"03\"  ) " +
				" LEFT JOIN ESMA ON ESMA.Article=products.article and ESMA.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN YoungLifeFOC ON YoungLifeFOC.yl_p_article=products.parent_article and YoungLifeFOC.yl_foc_p_uom=products.UOM and YoungLifeFOC.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN NEWPRODUCTS ON NEWPRODUCTS.Article=products.article and NEWPRODUCTS.company="+globalVariable.getCompany_code();
		Cursor cursor2 = db.rawQuery(query, new String[]{idArg, orderTypeArg, orderTypeArg, idArg, groupArg, saleDstArg, countryArg, idArg, groupArg});

		if (cursor2.moveToFirst()) {
			do {
				Products products = new Products();
				products.setArticle(cursor2.getString(0));
				products.setArticleDiscription(cursor2.getString(1));
				products.setUOM(cursor2.getString(2));
				products.setTable(cursor2.getString(3));
				products.setSalType(cursor2.getString(4));
				products.setCustomer_id(cursor2.getString(5));
				products.setCustGroup(cursor2.getString(6));
				products.setSaleDst(cursor2.getString(7));
				products.setValFromDt(cursor2.getString(8));
				products.setValToDt(cursor2.getString(9));
				products.setSellPrice(cursor2.getString(10));
				products.setCurrency(cursor2.getString(11));
				products.setMc(cursor2.getString(12));
				products.setDevision(cursor2.getString(13));
				products.setBatch(cursor2.getString(14));
				products.setMc_min_qty(cursor2.getString(15));
				products.setMc_foc_qty(cursor2.getString(16));
				products.setMc_uom(cursor2.getString(17));
				products.setMc_foc_uom(cursor2.getString(18));
				products.setMc_foc_item(cursor2.getString(19));
				products.setBatch_qty(cursor2.getString(20));
				products.setMc_selection(cursor2.getString(21));
				products.setCountry(cursor2.getString(22));
				products.setParent_article(cursor2.getString(23));
				products.setBarcode(cursor2.getString(24));
				products.setExternalMC(cursor2.getInt(25));
				products.setCategory(cursor2.getString(28));
				products.setSubcategory(cursor2.getString(29));
				products.setNormalfoc_article(cursor2.getString(32));
				products.setESMA_Article(cursor2.getString(33));
				products.setParent_article(cursor2.getString(34));
				products.setNewProduct_Article(cursor2.getString(35));

				if(products.getTable().equals("A950") || products.getTable().equals("A951")){
					CustomerActivity.liquidation.add(products);
				}else{
					if(!arraylist.contains(products.getArticle()))
						CustomerActivity.products_.add(products);
					else
						CustomerActivity.products_.add(0,products);
				}

			} while (cursor2.moveToNext());
		}
		cursor2.close(); // Dont forget to close your cursor
		db.close();
	}
	public ArrayList<List<Products>> getAllProductsWithoutCustomerFilter() {
		ArrayList<List<Products>> products_liquidation = new ArrayList<>();
		List<Products> list_liq = new ArrayList<>();
		List<Products> list_product = new ArrayList<>();
		String OrderType;
		if(!(prefs.getString("order_type_liq","")).equals(""))
			OrderType = prefs.getString("order_type_liq","");
		else
			OrderType = "ZWLS";
		String query = " SELECT DISTINCT products.*, NormalFoc.article ,ESMA.Article,YoungLifeFOC.yl_p_article,NEWPRODUCTS.Article  FROM " +
				" ( select * from (select * from (select * from ( SELECT  *,1 as priority FROM Products WHERE  table_=\"A951\" AND salType=? " +
				"and company="+globalVariable.getCompany_code()+")order by  priority) group by article HAVING MIN(priority)  order by priority,article) " +
				" UNION select * from (select * from  (SELECT  *,1 as priority FROM Products WHERE  table_=\"A956\" and company="+globalVariable.getCompany_code()+" )order by  priority)" +
				" group by article HAVING MIN(priority)  order by priority,article)" +
				" AS products LEFT JOIN NormalFoc ON products.article=NormalFoc.article and NormalFoc.company="+globalVariable.getCompany_code()+" " +
				" AND  ( " +
				" NormalFoc.customer_pricelist =\"03\"  ) " +
				" LEFT JOIN ESMA ON ESMA.Article=products.article and ESMA.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN YoungLifeFOC ON YoungLifeFOC.yl_p_article=products.parent_article and YoungLifeFOC.yl_foc_p_uom=products.UOM and YoungLifeFOC.company="+globalVariable.getCompany_code()+" " +
				" LEFT JOIN NEWPRODUCTS ON NEWPRODUCTS.Article=products.article and NEWPRODUCTS.company="+globalVariable.getCompany_code();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor2 = db.rawQuery(query, new String[]{String.valueOf(OrderType)});

		if (cursor2.moveToFirst()) {
			do {
				Products products = new Products();
				products.setArticle(cursor2.getString(0));
				products.setArticleDiscription(cursor2.getString(1));
				products.setUOM(cursor2.getString(2));
				products.setTable(cursor2.getString(3));
				products.setSalType(cursor2.getString(4));
				products.setCustomer_id(cursor2.getString(5));
				products.setCustGroup(cursor2.getString(6));
				products.setSaleDst(cursor2.getString(7));
				products.setValFromDt(cursor2.getString(8));
				products.setValToDt(cursor2.getString(9));
				products.setSellPrice(cursor2.getString(10));
				products.setCurrency(cursor2.getString(11));
				products.setMc(cursor2.getString(12));
				products.setDevision(cursor2.getString(13));
				products.setBatch(cursor2.getString(14));
				products.setMc_min_qty(cursor2.getString(15));
				products.setMc_foc_qty(cursor2.getString(16));
				products.setMc_uom(cursor2.getString(17));
				products.setMc_foc_uom(cursor2.getString(18));
				products.setMc_foc_item(cursor2.getString(19));
				products.setBatch_qty(cursor2.getString(20));
				products.setMc_selection(cursor2.getString(21));
				products.setCountry(cursor2.getString(22));
				products.setParent_article(cursor2.getString(23));
				products.setBarcode(cursor2.getString(24));
				products.setExternalMC(cursor2.getInt(25));
				products.setCategory(cursor2.getString(28));
				products.setSubcategory(cursor2.getString(29));
				products.setNormalfoc_article(cursor2.getString(32));
				products.setESMA_Article(cursor2.getString(33));
				products.setParent_article(cursor2.getString(34));
				products.setNewProduct_Article(cursor2.getString(35));

				if(products.getTable().equals("A951")){
					list_liq.add(products);
				}else{
					list_product.add(products);
				}

			} while (cursor2.moveToNext());
		}
		products_liquidation.add(0,list_product);
		products_liquidation.add(1,list_liq);
		cursor2.close(); // Dont forget to close your cursor
		db.close();
		return products_liquidation;
	}
	private static String[] splitIdList(String list) {
		List<String> ids = new ArrayList<>();
		if (list == null)
			return new String[0];
		for (String part : list.split(",")) {
			String id = part.trim();
			if (id.length() >= 2 && ((id.startsWith("'") && id.endsWith("'")) || (id.startsWith("\"") && id.endsWith("\""))))
				id = id.substring(1, id.length() - 1);
			if (!id.isEmpty())
				ids.add(id);
		}
		return ids.toArray(new String[0]);
	}
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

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
                        db = this.getWritableDatabase();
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

    // A market visit checked out in MapsActivity: a row of the daily report (Mail) and of the visit summary (WeeklyMail)
    public void insertMarketVisit(Customer customer, String order, String collection, String remarks, String latitude, String longitude, String employee) {
        SQLiteDatabase db = this.getWritableDatabase();
        Date now = new Date();
        ContentValues values = new ContentValues();
        values.put("Area", customer.getArea());
        values.put("CustomerCode", customer.getId());
        values.put("Name", customer.getName());
        values.put("OrderValue", order);
        values.put("CollectionValue", collection);
        values.put("Date", new SimpleDateFormat("yyyy-MM-dd").format(now));
        values.put("EmployeeName", employee);
        values.put("Remarks", remarks);
        values.put("company", globalVariable.getCompany_code());
        ContentValues weekly = new ContentValues(values);
        weekly.put("NoofVisit", "1");
        weekly.put("NoofOrder", order.matches("0*(\\.0*)?") ? "0" : "1");
        weekly.put("Outstanding", customer.getTotalOutstanding());
        db.insert("WeeklyMail", null, weekly);
        values.put("Time", new SimpleDateFormat("HH:mm:ss").format(now));
        values.put("Systemtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        values.put("Latitude", latitude);
        values.put("Longitude", longitude);
        db.insert("Mail", null, values);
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
            companyAddress.setFax(cursor.getString(5));
            companyAddress.setTel(cursor.getString(4));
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
            return "Table=> " + error_table + "  :  Cust=> " + cust_ + " Error=> " + thrown.toString();
        }
    }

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
