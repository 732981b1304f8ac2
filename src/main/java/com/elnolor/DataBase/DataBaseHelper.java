package com.elnolor.DataBase;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import com.elnolor.MyApp;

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
                "company INTEGER" + ")";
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
                "company INTEGER" + ")";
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

            // Drop GRVRequest if it lacks the reason column
            String selectQuery = "SELECT  reason FROM " + TABLE_GRVRequest;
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
}
