/*
 * Holds the server addresses the app calls, each built by joining a base address with a path. Most
 * use ApiClient.BASE_URL2. The PHP scripts under GPS/ use the "elnolor.server" system property
 * instead, or a default host when that property is unset. The fields are public, static and not
 * final: they are set when the class loads, and creating an EndPoints recomputes every one of them
 * from the current base address and property.
 */
package com.elnolor.custType;

import com.elnolor.webservice.retrofit.ApiClient;

public class EndPoints {

    /**
     * This address ends with "?", ready for a query string to be appended.
     */
    public static String URL_getACustomerLocation = ApiClient.BASE_URL2 +"westernsale/api/get/location?";
    public static String URL_ExeVisit = ApiClient.BASE_URL2 +"westernsale/api/executive/checkinout";
    public static String URL_SAVE_GPSLOCATION = ApiClient.BASE_URL2+"westernsale/api/register/location";

    /**
     * Price request endpoints; the add address is a single hyphenated segment, unlike the /get,
     * /delete and /update forms.
     */
    public static String URL_INSERT_PRICEREQUEST =  ApiClient.BASE_URL2+"westernsale/api-price-request-add";
    public static String URL_GET_PRICEREQUEST = ApiClient.BASE_URL2+"westernsale/api-price-request/get";
    public static String URL_GET_PRICEREQUESTDETAILS = ApiClient.BASE_URL2+"westernsale/api-price-request-details/get";
    public static String URL_GET_PRICEREQUEST_DELETE = ApiClient.BASE_URL2+"westernsale/api-price-request/delete";
    public static String URL_GET_PRICEREQUEST_APPROVED_UPDATE = ApiClient.BASE_URL2+"westernsale/api-price-request-approved/update";


    /**
     * Credit note add, list and detail addresses; the credit note approval update is declared
     * separately below.
     */
    public static String URL_INSERT_CREDITNOTE =  ApiClient.BASE_URL2+"westernsale/api/creditnote/add";
    public static String URL_GET_CREDITNOTE = ApiClient.BASE_URL2+"westernsale/api/creditnote/get";
    public static String URL_GET_CREDITNOTEDETAILS = ApiClient.BASE_URL2+"westernsale/api/creditnote/get/details";

    /**
     * Read from the system property at class load rather than from BASE_URL2, and also ends with
     * "?"; the _NEW field beside it uses BASE_URL2.
     */
    public static String URL_GET_GPSLOCATION = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/GetRegisteredDevices2.php?";
    public static String URL_GET_GPSLOCATION_NEW = ApiClient.BASE_URL2 + "westernsale/api/get/registered-device";

    /**
     * Visit plan add, fetch by date range, and report for a single executive.
     */
    public static String URL_INSERT_VISIT_PLAN = ApiClient.BASE_URL2+"westernsale/api/visit/plan/add";
    public static String URL_GET_VISIT_PLAN = ApiClient.BASE_URL2+"westernsale/api/visit/plan/between/dates";
    public static String URL_GET_VISIT_PLAN_REPORT_SINGLE_EXE = ApiClient.BASE_URL2+"westernsale/api/visit/plan/report";


    /**
     * The GRV addresses sit under the webservice path rather than api.
     */
    public static String URL_INSERT_GRV = ApiClient.BASE_URL2+"westernsale/webservice/grvProcess";
    public static String URL_GET_GRV = ApiClient.BASE_URL2+"westernsale/webservice/getGRV";
    public static String URL_GET_GRV_DETAILS = ApiClient.BASE_URL2+"westernsale/webservice/grvDetailsGet";

    public static String URL_CREDITNOTE_APPROVED_UPDATE_EXE = ApiClient.BASE_URL2+"westernsale/api/creditnote/approved/update";





    
    /**
     * Four of these five use the property-based host; getServiceProduct uses BASE_URL2 under admin
     * rather than westernsale.
     */
    public static String URL_getVatCustomer = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/vat_collection_exe.php";
    public static String URL_DElETE_ORDER = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/delete_permission.php";
    public static String URL_getTypeCustomer = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/cust_type_collection_exe.php";
    public static String URL_getServiceProduct = ApiClient.BASE_URL2+"admin/webservice/customerNonCollectionList";
    public static String URL_meter_reading = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/meter_reading.php";

    public static String URL_app_version_check = ApiClient.BASE_URL2+"westernsale/api/app/version";

    /**
     * Reassigns all 26 fields with the same expressions as their declarations, so creating an
     * instance changes nothing unless BASE_URL2 or the property has changed since the class was
     * loaded.
     */
    public EndPoints() {
        URL_CREDITNOTE_APPROVED_UPDATE_EXE = ApiClient.BASE_URL2+"westernsale/api/creditnote/approved/update";
        URL_SAVE_GPSLOCATION = ApiClient.BASE_URL2+"westernsale/api/register/location";
        URL_INSERT_PRICEREQUEST = ApiClient.BASE_URL2+"westernsale/api-price-request-add";
        URL_GET_PRICEREQUEST = ApiClient.BASE_URL2+"westernsale/api-price-request/get";
        URL_GET_PRICEREQUESTDETAILS = ApiClient.BASE_URL2+"westernsale/api-price-request-details/get";
        URL_GET_PRICEREQUEST_DELETE = ApiClient.BASE_URL2+"westernsale/api-price-request/delete";
        URL_GET_PRICEREQUEST_APPROVED_UPDATE = ApiClient.BASE_URL2+"westernsale/api-price-request-approved/update";
        URL_INSERT_CREDITNOTE = ApiClient.BASE_URL2+"westernsale/api/creditnote/add";
        URL_GET_CREDITNOTE = ApiClient.BASE_URL2+"westernsale/api/creditnote/get";
        URL_GET_CREDITNOTEDETAILS = ApiClient.BASE_URL2+"westernsale/api/creditnote/get/details";
        URL_GET_GPSLOCATION = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/GetRegisteredDevices2.php?";
        URL_GET_GPSLOCATION_NEW = ApiClient.BASE_URL2 + "westernsale/api/get/registered-device";
        URL_INSERT_VISIT_PLAN = ApiClient.BASE_URL2+"westernsale/api/visit/plan/add";
        URL_GET_VISIT_PLAN = ApiClient.BASE_URL2+"westernsale/api/visit/plan/between/dates";
        URL_GET_VISIT_PLAN_REPORT_SINGLE_EXE = ApiClient.BASE_URL2+"westernsale/api/visit/plan/report";
        URL_INSERT_GRV = ApiClient.BASE_URL2+"westernsale/webservice/grvProcess";
        URL_GET_GRV = ApiClient.BASE_URL2+"westernsale/webservice/getGRV";
        URL_GET_GRV_DETAILS = ApiClient.BASE_URL2+"westernsale/webservice/grvDetailsGet";
        URL_getACustomerLocation = ApiClient.BASE_URL2 +"westernsale/api/get/location?";
        URL_getVatCustomer = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/vat_collection_exe.php";
        URL_ExeVisit = ApiClient.BASE_URL2 +"westernsale/api/executive/checkinout";
        URL_DElETE_ORDER = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/delete_permission.php";
        URL_getTypeCustomer = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/cust_type_collection_exe.php";
        URL_getServiceProduct = ApiClient.BASE_URL2+"admin/webservice/customerNonCollectionList";
        URL_meter_reading = System.getProperty("elnolor.server", "http://fileserver.example:81/") + "GPS/meter_reading.php";
        URL_app_version_check = ApiClient.BASE_URL2+"westernsale/api/app/version";
    }

}
