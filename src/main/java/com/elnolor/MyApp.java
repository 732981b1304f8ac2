/*
 * Holds the app's process-wide session and company configuration, built once at startup from
 * private shared preferences and rebuilt whenever a company is chosen. onCreate opens the
 * preferences and, if a company code is stored, calls setCompanyDetails. That method picks the
 * production or sandbox server from the TESTING flag, builds every web-service URL, and copies one
 * entry of the stored company list into the fields read by the getters. getCurrencyValue,
 * getCustomerOffice and getCustomerWarehouse branch on the loaded company name. They therefore
 * need setCompanyDetails to have run first.
 */
package com.elnolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.stetho.Stetho;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.elnolor.DataBase.Customer;
import com.elnolor.model.login.CompanyDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends  MultiDexApplication {

    /**
     * Stays null until onCreate runs, so no method that reads preferences may be called before the
     * application is created.
     */
    SharedPreferences prefs =null;
    /**
     * One editor is shared for the app's lifetime; onCreate uses it to clear a stored company code
     * that fails to load.
     */
    SharedPreferences.Editor editor;

    /* this is used for production */

    String ipAddressPortProduction = System.getProperty("elnolor.server", "https://sap-gateway.example:8000/");

    /**
     * Both base addresses read the same system property, so when it is set it replaces the
     * production and sandbox servers alike.
     */
    String ipAddressPortSandBox = System.getProperty("elnolor.server", "https://192.168.77.48:8000/");


    /**
     * Stays 0 until a company has been loaded through setCompanyDetails.
     */
    private int company_code;
    /**
     * default_location keeps its initial value only until setCompanyDetails overwrites it from the
     * selected company entry.
     */
    private String company_name,stock_check_url,place_order_url,place_order_url_younglife,
            default_location="AFS1",image,credit_note_url,image_product_url,three_digit,merchandiserfile,
            user_id,customer_type_url,collection_invoice,price_check_url,price_change_url,holding_stock;
    private boolean creditnot,pricerequest;
    private String manager_id,testing,produtionOrQuality;
    /**
     * Holds the company-list entry chosen by the most recent setCompanyDetails call, and is null
     * before any call.
     */
    CompanyDetail companyDetail;
    private int younglife_identification,oman_multiple_stock,auto_receipt;
    private String normal_uae_sale_type,liquidation_uae_sale_type,sale_org,site;

    //G.R.V.
    private String grv_sender_id,grv_url,pr_sender_id,cn_sender_id;
    private boolean grv;

    static {
        // Runs once when the class loads, before onCreate, so vector drawables from resources work
        // for every later screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    public String getGrv_url() {
        return grv_url;
    }

    public void setLiquidation_uae_sale_type(String liquidation_uae_sale_type) {
        this.liquidation_uae_sale_type = liquidation_uae_sale_type;
    }


    /**
     * The system calls this once per process before any activity, so every field filled here is
     * ready when screens read them.
     */
    @Override
    public void onCreate() {
        super.onCreate();


        Stetho.initializeWithDefaults(this);
        // Only on API level 19 does this ask Google Play services to update the security provider;
        // any failure is swallowed so startup still continues.
        if (Build.VERSION.SDK_INT == 19) {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (Exception e) {
            }
        }

        // These defaults hold even when no company is stored; creditnot starts true and can be
        // changed later through setCreditnot.
        user_id="";
        testing="";
        creditnot=true;

        // The builder enables no checks, so this installs an empty VM policy that replaces
        // whatever policy was active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        //to get the data from shared preferences
        prefs=getSharedPreferences("com.westernsale", MODE_PRIVATE);
        editor=prefs.edit();

        // An absent or empty COMPANY value skips loading, leaving every company field unset until
        // setCompanyDetails is called elsewhere.
        if(!prefs.getString("COMPANY","").equals("")){
            try {
                // COMPANY is stored as a string, so parsing can fail, and setCompanyDetails can
                // throw while reading the company list.
                company_code=Integer.parseInt(prefs.getString("COMPANY","0"));
                setCompanyDetails(company_code);
            }catch (Exception e){
                // Any failure removes the stored code, so the next start skips loading instead of
                // failing on the same value again.
                editor.remove("COMPANY").apply();
            }

        }
    }

    /**
     * This must run before getCurrencyValue, getCustomerOffice or getCustomerWarehouse, because
     * those read company_name. The selected code is matched as text against each entry's company
     * id, e.g. 5 matches "5".
     */
    public void setCompanyDetails(int company_code_selected) {

        user_id=prefs.getString("USERNAME","");
        // TESTING equal to 0, including when the key is absent, selects the production server with
        // client 300 in every path; any other value selects the sandbox with client 150.
        if(prefs.getInt("TESTING",0)==0){
            testing="no";
            produtionOrQuality="production";

            place_order_url=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_create_so/300/zser_create_so/zbin_create_so";
            place_order_url_younglife=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_create_so_yl/300/zser_create_so_yl/zbin_create_so_yl";
            stock_check_url=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_get_stock_mul/300/zser_get_stock_mul/zbin_get_stock_mul?sap-client=300";
            credit_note_url=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_credit_note/300/zser_credit_note/zbin_credit_note";
            price_check_url=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_price_check/300/zser_price_check/zbin_price_check";
            price_change_url=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_price_wb/300/zser_price_wb/zbin_price_wb";
            collection_invoice=ipAddressPortProduction+"sap/bc/srt/rfc/sap/zser_collection/300/zser_collection/zbin_collection";
            customer_type_url=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_customer_hierarchie_upd/300/zser_customer_hierarchie_upd/zbin_customer_hierarchie_upd";
            holding_stock=ipAddressPortProduction+ "sap/bc/srt/rfc/sap/zser_art_holding/300/zser_art_holding/zbin_art_holding";

        }else{
            testing="yes";
            produtionOrQuality="quality";

            place_order_url=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_create_so/150/zser_create_so/zbin_create_so";
            place_order_url_younglife=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_create_so_yl/150/zser_create_so_yl/zbin_create_so_yl";
            stock_check_url=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_get_stock_mul/150/zser_get_stock_mul/zbin_get_stock_mul";
            credit_note_url=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_credit_note/150/zser_credit_note/zbin_credit_note";
            price_check_url=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_price_check/150/zser_price_check/zbin_price_check";
            price_change_url=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_price_wb/150/zser_price_wb/zbin_price_wb";
            collection_invoice=ipAddressPortSandBox+"sap/bc/srt/rfc/sap/zser_collection/150/zser_collection/zbin_collection";
            customer_type_url=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_customer_hierarchie_upd/150/zser_customer_hierarchie_upd/zbin_customer_hierarchie_upd";
            holding_stock=ipAddressPortSandBox+ "sap/bc/srt/rfc/sap/zser_art_holding/150/zser_art_holding/zbin_art_holding";
        }
        // Reset before the lookup so that a value from a previously selected company does not
        // linger.
        younglife_identification=0;
        try {
            // Each array element is re-read through Gson as a CompanyDetail, and the loop stops on
            // the first entry whose id equals the selected code.
            JSONArray companyArray = new JSONArray(prefs.getString("COMPANY_LIST_DETAILS",""));
            for(int i=0;i< companyArray.length();i++)
            {
                JSONObject pagesObj = (JSONObject) companyArray.get(i);
                companyDetail=new Gson().fromJson(pagesObj.toString(), CompanyDetail.class);
                if(companyDetail.getCompanyId().equals(""+company_code_selected)){
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every field below comes from companyDetail, so company_code is re-derived from the entry
        // rather than taken from the argument. Integer.parseInt throws NumberFormatException on
        // non-numeric ids or flags.
        company_code=Integer.parseInt(companyDetail.getCompanyId());
        company_name=companyDetail.getCompanyName();
        image=companyDetail.getLogo();
        image_product_url=companyDetail.getImageProductBaseUrl();
        default_location=companyDetail.getLocation();
        // Only the exact string "1" gives "YES"; any other value gives "NO".
        if(companyDetail.getThreeDigit().equals("1"))
            three_digit="YES";
        else
            three_digit="NO";
        merchandiserfile=companyDetail.getParentCompany();
        younglife_identification=Integer.parseInt(companyDetail.getYounglifeIdentification());
        oman_multiple_stock=Integer.parseInt(companyDetail.getOmanMultipleStock());
        normal_uae_sale_type=companyDetail.getNormalUaeSaleType();
        liquidation_uae_sale_type=companyDetail.getLiquidationUaeSaleType();
        sale_org=companyDetail.getSaleOrg();
        site=companyDetail.getSite();
        auto_receipt=companyDetail.getReceiptAuto();
    }

    /**
     * The name checks run in order and the first hit wins, e.g. "ABRAJ_QATAR" falls through to the
     * QATAR test and yields "Dirham". A name matching nothing yields "Fils".
     */
    public String getCurrencyValue(){
        String currency="";
        if(company_name.contains("OMAN"))
            currency="Baisa";
        else if(company_name.contains("DAMMAM")||company_name.contains("JEDDAH")||company_name.contains("RIYADH"))
            currency="Halala";
        else if(company_name.contains("QATAR"))
            currency="Dirham";
        else
            currency="Fils";
        // A stored folder_name of "OM" forces "Baisa" whatever the company name gave; other
        // non-empty folder names leave the name-based result unchanged.
        String folderName=prefs.getString("folder_name","");
        if(!folderName.equals("")){
            if(folderName.equals("OM"))
                currency="Baisa";
        }
        return currency;
    }
    /**
     * Scans the stored company list for an exact id match and returns its parent company parsed as
     * an int. It returns 0 when nothing matches or the list is not valid JSON. A non-numeric
     * parent value throws NumberFormatException to the caller.
     */
    public int getMerchandiserCode(String company_id){
        int merchandiserCode=0;
        try {
            JSONArray companyArray = new JSONArray(prefs.getString("COMPANY_LIST_DETAILS",""));
            for(int i=0;i< companyArray.length();i++)
            {
                JSONObject pagesObj = (JSONObject) companyArray.get(i);
                CompanyDetail companyDetail=new Gson().fromJson(pagesObj.toString(), CompanyDetail.class);
                if(companyDetail.getCompanyId().equals(company_id)){
                    merchandiserCode = Integer.parseInt(companyDetail.getParentCompany());
                    return merchandiserCode;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return merchandiserCode;
    }
    /**
     * Never returns null: names matching no test get the UAE office with id "1000". Tests run top
     * to bottom, so the more specific names must come first.
     */
    public Customer getCustomerOffice(){
        Customer customer=null;
        // Checked before the plain QATAR test because "YOUNGLIFE_QATAR" also contains "QATAR" and
        // would otherwise get id "1009" instead of "1015".
        if(company_name.contains("YOUNGLIFE_QATAR")){
            customer=new Customer();
            customer.setName("OFFICE YOUNGLIFE");
            customer.setId("1015");
            customer.setArea("QATAR");
        }else if(company_name.contains("ABRAJ_QATAR")||company_name.contains("ABRAJ_WLL_QATAR")){
            customer=new Customer();
            customer.setName("OFFICE ABRAJ QATAR");
            customer.setId("1013");
            customer.setArea("QATAR");
        }else if(company_name.contains("ABRAJ")){
            customer=new Customer();
            customer.setName("OFFICE ABRAJ");
            customer.setId("1010");
            customer.setArea("UAE");
        }else if(company_name.contains("OMAN")){
            customer=new Customer();
            customer.setName("OFFICE OMAN");
            customer.setId("1001");
            customer.setArea("OMAN");
        }else if(company_name.contains("KUWAIT")){
            customer=new Customer();
            customer.setName("OFFICE KUWAIT");
            customer.setId("1002");
            customer.setArea("KUWAIT");
        }else if(company_name.contains("JEDDAH")){
            customer=new Customer();
            customer.setName("OFFICE JEDDAH");
            customer.setId("1004");
            customer.setArea("JEDDAH");
        }else if(company_name.contains("DAMMAM")){
            customer=new Customer();
            customer.setName("OFFICE DAMMAM");
            customer.setId("1006");
            customer.setArea("DAMMAM");
        }else if(company_name.contains("BAHRAIN")){
            customer=new Customer();
            customer.setName("OFFICE BAHRAIN");
            customer.setId("1007");
            customer.setArea("BAHRAIN");
        }else if(company_name.contains("QATAR")){
            customer=new Customer();
            customer.setName("OFFICE QATAR");
            customer.setId("1009");
            customer.setArea("QATAR");
        }else if(company_name.contains("RIYADH")){
            customer=new Customer();
            customer.setName("OFFICE RIYADH");
            customer.setId("1011");
            customer.setArea("RIYADH");
        }else if(company_name.contains("BABYPLUS_SAUDI")){
            customer=new Customer();
            customer.setName("BABYPLUS OFFICE");
            customer.setId("1014");
            customer.setArea("RIYADH");
        }else{
            customer=new Customer();
            customer.setName("OFFICE UAE");
            customer.setId("1000");
            customer.setArea("UAE");
        }

        return customer;
    }

    /**
     * Unlike getCustomerOffice, this returns null when the name contains none of the tested words,
     * so callers must check the result.
     */
    public Customer getCustomerWarehouse(){
        Customer customer=null;
        if(company_name.contains("KUWAIT")){
            customer=new Customer();
            customer.setName("WAREHOUSE KUWAIT");
            customer.setId("1003");
            customer.setArea("KUWAIT");
        }else if(company_name.contains("JEDDAH")){
            customer=new Customer();
            customer.setName("WAREHOUSE JEDDAH");
            customer.setId("1005");
            customer.setArea("JEDDAH");
        }else if(company_name.contains("BAHRAIN")){
            customer=new Customer();
            customer.setName("WAREHOUSE BAHRAIN");
            customer.setId("1008");
            customer.setArea("BAHRAIN");
        }else if(company_name.contains("RIYAD")){
            customer=new Customer();
            customer.setName("WAREHOUSE RIYAD");
            customer.setId("1012");
            customer.setArea("RIYAD");
        }
        return customer;
    }


    /**
     * Runs before onCreate, so secondary dex files are installed before any other code of the app
     * is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns the entry matched by the last setCompanyDetails call, or null if none has run.
     */
    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public String getSale_org() {
        return sale_org;
    }

    public void setSale_org(String sale_org) {
        this.sale_org = sale_org;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Holds the company entry's flag parsed as an int by setCompanyDetails, or 0 before any
     * company is loaded.
     */
    public int getOman_multiple_stock() {
        return oman_multiple_stock;
    }

    public String getNormal_uae_sale_type() {
        return normal_uae_sale_type;
    }

    public void setNormal_uae_sale_type(String normal_uae_sale_type) {
        this.normal_uae_sale_type = normal_uae_sale_type;
    }

    public String getLiquidation_uae_sale_type() {
        return liquidation_uae_sale_type;
    }

    public void setOman_multiple_stock(int oman_multiple_stock) {
        this.oman_multiple_stock = oman_multiple_stock;
    }

    /**
     * Reset to 0 at the start of each setCompanyDetails call, then replaced with the selected
     * entry's parsed value.
     */
    public int getYounglife_identification() {
        return younglife_identification;
    }

    public String getCustomer_type_url() {
        return customer_type_url;
    }

    public String getCollection_invoice() {
        return collection_invoice;
    }


    public String getMerchandiserfile() {
        return merchandiserfile;
    }

    public String getPrice_check_url() {
        return price_check_url;
    }


    public boolean isCreditnot() {
        return creditnot;
    }

    public void setCreditnot(boolean creditnot) {
        this.creditnot = creditnot;
    }

    /**
     * Returns "YES" or "NO" as derived in setCompanyDetails, or null before any company is loaded.
     */
    public String getThree_digit() {
        return three_digit;
    }

    public String getImage_product_url() {
        return image_product_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Null until setCompanyDetails runs; the currency and customer lookups all branch on
     * substrings of this value.
     */
    public String getCompany_name() {
        return company_name;
    }

    /**
     * Empty after onCreate, then replaced by the stored USERNAME each time setCompanyDetails runs.
     */
    public String getUser_id() {
        return user_id;
    }


    public int getCompany_code() {
        return company_code;
    }

    /**
     * Returns "production" or "quality", matching the server that setCompanyDetails used to build
     * the URLs.
     */
    public String getProdutionOrQuality() {
        return produtionOrQuality;
    }

    public String getStock_check_url() {
        return stock_check_url;
    }

    /**
     * All URL getters return null until setCompanyDetails has run, and change together whenever
     * the TESTING flag selects the other server.
     */
    public String getPlace_order_url() {
        return place_order_url;
    }

    public String getPlace_order_url_younglife() {
        return place_order_url_younglife;
    }

    public String getDefault_location() {
        return default_location;
    }

    public String getCredit_note_url() {
        return credit_note_url;
    }

    /**
     * False by default; only setGrv changes it, since no load step in this class reads it from
     * preferences.
     */
    public boolean isGrv() {
        return grv;
    }

    public void setGrv(boolean grv) {
        this.grv = grv;
    }


    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    /**
     * Returns "no" for production or "yes" for sandbox after a company loads, and the empty string
     * set in onCreate before that.
     */
    public String getTesting() {
        return testing;
    }

    public String getPr_sender_id() {
        return pr_sender_id;
    }

    public void setPr_sender_id(String pr_sender_id) {
        this.pr_sender_id = pr_sender_id;
    }

    public String getGrv_sender_id() {
        return grv_sender_id;
    }

    public void setGrv_sender_id(String grv_sender_id) {
        this.grv_sender_id = grv_sender_id;
    }

    public boolean isPricerequest() {
        return pricerequest;
    }

    public void setPricerequest(boolean pricerequest) {
        this.pricerequest = pricerequest;
    }



    public String getPrice_change_url() {
        return price_change_url;
    }

    public String getCn_sender_id() {
        return cn_sender_id;
    }

    public void setCn_sender_id(String cn_sender_id) {
        this.cn_sender_id = cn_sender_id;
    }

    /**
     * Like the other endpoint fields, this holds a full address built from the selected server,
     * not a stock quantity.
     */
    public String getHolding_stock() {
        return holding_stock;
    }

    /**
     * Copied unchanged from the selected company entry by setCompanyDetails, and 0 before any
     * company is loaded.
     */
    public int getAuto_receipt() {
        return auto_receipt;
    }

    public void setAuto_receipt(int auto_receipt) {
        this.auto_receipt = auto_receipt;
    }
}
