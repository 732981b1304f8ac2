/*
 * Holds string keys shared across the app as public static fields. The fields are not final, so
 * any code can reassign one at runtime and every later reader sees the new value. Values mix
 * upper-case and camel-case spellings, and string keys are matched exactly, case included, so a
 * reader and a writer must use the same field rather than retyping the text.
 */
package com.elnolor.utility;

public class AppContants {
    public static String mART = "ART";
    public static String mARTICLENAME = "ARTICLENAME";
    public static String mCDUE = "CDUE";
    public static String mCOMPANYID = "companyID";
    public static String mCOUNTRYID = "countryID";
    public static String mCPDC = "CPDC";
    public static String mCUST = "CUST";
    public static String mCUSTOMER = "customer";
    public static String mCUSTOMERID = "customerID";
    public static String mCUSTOMERNAME = "CUSTOMERNAME";
    public static String mCUSTOMER_ORDER = "customerOrder";
    public static String mCurrentImagePosition = "ImagePosition";
    public static String mDATA = "DATA";
    public static String mExpense = "EXPENSE";
    public static String mFOC = "FOC";
    public static String mFROM = "FROM";
    public static String mImageBaseURL = "BASE_URL";
    public static String mImageURL = "IMAGE_URL";
    public static String mNewProducts = "NEWPRODUCTS";
    public static String mORDER_ID = "orderId";
    public static String mSALES = "SALES";
    public static String mSALESDET = "SALESDET";
    public static String mSALESRPT = "SALESRPT";
    public static String mSMAN = "SMAN";
    public static String mSTOCK_CHECK_RESULT_LIST = "STOCKCHECKRESULTLIST";
    public static String mShowSwitchButton = "ShowSwitchButton";
    public static String mTYPE = "TYPE";
    public static String mTripId = "TRIP_ID";
    public static String mTripName = "TRIP_NAME";
}
