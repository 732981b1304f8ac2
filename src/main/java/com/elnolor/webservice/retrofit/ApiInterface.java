/*
 * Declares the HTTP endpoints of several backend services as Retrofit method signatures, from
 * which a Retrofit instance generates an implementation that builds each request from the
 * annotations. Every method returns a Call that sends nothing until the caller runs execute or
 * enqueue, and one Call runs at most once, so a retry needs clone. Every path is relative, with no
 * leading slash, so it is resolved against the base URL given to Retrofit, which must end in a
 * slash. Requests use three encodings: an object serialized with @Body, form fields under
 * @FormUrlEncoded, and parts under @Multipart. The converter registered on that Retrofit instance
 * turns each response into the model type.
 */
package com.elnolor.webservice.retrofit;

import com.elnolor.expense.models.add_expense.AddExpenseResponse;
import com.elnolor.expense.models.add_trip.AddTripResponse;
import com.elnolor.expense.models.dashboard_data.DashboardResponse;
import com.elnolor.expense.models.delete_trip.DeleteTripResponse;
import com.elnolor.expense.models.edit_trip.EditTripResponse;
import com.elnolor.expense.models.expense_type.ExpenseTypeResponse;
import com.elnolor.expense.models.get_trip.GetTripResponse;
import com.elnolor.expense.models.trip_expense.TripExpenseResponse;
import com.elnolor.expense.models.update_expense.UpdateExpenseResponse;
import com.elnolor.model.article_search.ArticleSearchResponse;
import com.elnolor.model.artmas_data.ArtmasDataResponse;
import com.elnolor.model.cheque_list.ChequeListResponse;
import com.elnolor.model.collection_report.UpdatePaymentLocationRequest;
import com.elnolor.model.competitor_brand.CompetitorBrandResponse;
import com.elnolor.model.country.CountryResponse;
import com.elnolor.model.customer_one_year_sale.CustomerOneYearSale;
import com.elnolor.model.customer_order.order_date_wise.MyOrderDateWiseResponse;
import com.elnolor.model.customer_order.order_details_response.OrderDetailsResponse;
import com.elnolor.model.customer_order.order_response.CustomerOrderResponse;
import com.elnolor.model.executive_order.ExecutiveOrderRequest;
import com.elnolor.model.external_mc.ExternalMCResponse;
import com.elnolor.model.grv_request.GRVRequestResponse;
import com.elnolor.model.higher_target.HigherTargetResponse;
import com.elnolor.model.images.ImageResponse;
import com.elnolor.model.images.image_request.ImageRequest;
import com.elnolor.model.invoice.LastReceiptResponse;
import com.elnolor.model.invoice.ReceiptNumberRequest;
import com.elnolor.model.login.LoginRequest;
import com.elnolor.model.login.LoginResponse;
import com.elnolor.model.market_study.MarketStudyResponse;
import com.elnolor.model.message.MessageResponse;
import com.elnolor.model.my_order.my_order_customer.MyOrderCustomerResponse;
import com.elnolor.model.my_order.my_order_customer_products.MyOrderDetailsResponse;
import com.elnolor.model.onhold.on_hold_customer_with_article.OnHoldCustomerWithArticleResponse;
import com.elnolor.model.onhold.onhold_customer.OnHoldCustomerResponse;
import com.elnolor.model.onhold.onhold_get.OnHoldListResponse;
import com.elnolor.model.onhold.onhold_submit.OnHoldSubmitRequest;
import com.elnolor.model.our_brand.OurBrandResponse;
import com.elnolor.model.product_count.ProductCountResponse;
import com.elnolor.model.product_details.ProductDetailsRequest;
import com.elnolor.model.product_details.ProductDetailsResponse;
import com.elnolor.model.profile_product_data.ProfileProductResponse;
import com.elnolor.model.search_collection.SearchListResponse;
import com.elnolor.model.tax_invoice.TaxInvoiceResponse;
import com.elnolor.model.update_receipt.PaymentLocationUpdateResponse;
import com.elnolor.model.update_receipt.UpdateReceiptResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * employeeId is appended to the URL as the emp_id query parameter. If the argument is null,
     * Retrofit leaves the parameter out instead of sending it empty.
     */
    @GET("expense/api/trip/get")
    Call<GetTripResponse> getAllTrips(@Query("emp_id") String employeeId);

    /**
     * Takes no arguments, so every request is identical, and a cloned Call can be reissued
     * unchanged to reload the brand list.
     */
    @GET("westernsale/api/market/our/brand")
    Call<OurBrandResponse> getOurBrand();

    @GET("westernsale/api/market/country")
    Call<CountryResponse> getCountry();

    /**
     * The converter serializes the LoginRequest into the body, so the field names the server
     * receives come from that model, not from anything set here.
     */
    @POST("westernsale/adminpanel/adminApi/userLogin")
    Call<LoginResponse> postLogin(@Body LoginRequest loginRequest);

    /**
     * This path and the next both end in a slash, and Retrofit keeps it. Removing it changes the
     * URL the server sees.
     */
    @POST("fetch-product-details/")
    Call<ProductDetailsResponse> postProductDetails(@Body ProductDetailsRequest productDetailsRequest);

    /**
     * Also sends a serialized object, but the reply is parsed as ImageResponse rather than
     * ProductDetailsResponse.
     */
    @POST("fetch-bulk-product-details/")
    Call<ImageResponse> postImages(@Body ImageRequest imageRequest);

    /**
     * In each multipart method, a RequestBody parameter becomes one form-data part named by its
     * annotation, with the content type the caller gave that RequestBody. A null argument leaves
     * the part out.
     */
    @Multipart
    @POST("western_sale_cron_ARTMAS/artmas_data.php")
    Call<ArtmasDataResponse> postGetArtmasData(@Part("executive_id") RequestBody executive_id, @Part("company_code") RequestBody company_code);

    @Multipart
    @POST("western_sale_cron_ARTMAS/list_lines_per_month_data.php")
    Call<ProfileProductResponse> postGetProductData(@Part("executive_id") RequestBody executive_id, @Part("company_code") RequestBody company_code);

    /**
     * Takes the same executive_id and company_code parts as the two calls above, plus
     * total_product, so a caller builds three RequestBody values for one upload.
     */
    @Multipart
    @POST("western_sale_cron_ARTMAS/lines_per_month_data.php")
    Call<ProductCountResponse> postSendProductCount(@Part("executive_id") RequestBody executive_id, @Part("company_code") RequestBody company_code, @Part("total_product") RequestBody total_product);

    @FormUrlEncoded
    @POST("westernsale/api/executive/order/customer/get")
    Call<MyOrderCustomerResponse> postGetMyOrderCustomers(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/executive/order/executive/date-wise")
    Call<MyOrderDateWiseResponse> postGetMyOrderDateWise(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/executive/order/product/get")
    Call<MyOrderDetailsResponse> postGetMyOrderDetails(@FieldMap Map<String, String> map);

    /**
     * Unlike the form calls around it, the order travels as a serialized ExecutiveOrderRequest.
     * The reply uses CustomerOrderResponse, which postCustomerOrders and the on-hold add and
     * delete calls also use.
     */
    @POST("westernsale/api/executive/order/add")
    Call<CustomerOrderResponse> postOrderToServer(@Body ExecutiveOrderRequest executiveOrderRequest);

    /**
     * postCompleteOrder, postCustomerOrderDetails, postUpdatePONumber,
     * postUpdatePriceQtyRemarksBatch, postAddToCustomerCart and postSendSAPAndReference all parse
     * into OrderDetailsResponse, so a change to that model affects all six calls.
     */
    @FormUrlEncoded
    @POST("westernsale/api/service-sales/complete/order")
    Call<OrderDetailsResponse> postCompleteOrder(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/service-sales/get-executive/customer-order")
    Call<CustomerOrderResponse> postCustomerOrders(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/service-sales/get-executive/customer-order/products")
    Call<OrderDetailsResponse> postCustomerOrderDetails(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("receipt-backend/api/V1/get/collections")
    Call<SearchListResponse> postGetCollections(@Field("empId") String empId, @Field("dateFrom") String dateFrom, @Field("dateTo") String dateTo);

    /**
     * collectionId is a primitive int, so it can never be left out. Retrofit sends its decimal
     * text, so 42 becomes collectionId=42.
     */
    @FormUrlEncoded
    @POST("receipt-backend/api/V1/cancel/collections")
    Call<MessageResponse> postCancelCollections(@Field("empId") String empId, @Field("collectionId") int collectionId);

    @FormUrlEncoded
    @POST("cmts/employee/update_cheque_book")
    Call<UpdateReceiptResponse> postUpdateReceipt(@FieldMap Map<String, String> map);

    /**
     * Sends the cheque list request as multipart even though all three parts are plain text.
     */
    @Multipart
    @POST("cmts/employee/cheque_list")
    Call<ChequeListResponse> postCheckList(@Part("emp_id") RequestBody emp_id, @Part("company_code") RequestBody company_code, @Part("cheque_book_number") RequestBody cheque_book_number);

    /**
     * Despite the get prefix, this sends a POST with four form fields. Its reply type,
     * SearchListResponse, is shared with postGetCollections above and postUpdateCollection below.
     */
    @FormUrlEncoded
    @POST("cmts/employee/search_collection")
    Call<SearchListResponse> getSearchCollection(@Field("emp_id") String emp_id, @Field("company_code") String company_code,
                                                 @Field("start_date") String start_date, @Field("end_date") String end_date);

    @FormUrlEncoded
    @POST("cmts/employee/update_collection_data")
    Call<SearchListResponse> postUpdateCollection(@FieldMap Map<String, String> map);

    /**
     * Adds a collection on the receipt-backend service but parses the reply as
     * UpdateReceiptResponse, the same type the cheque book update returns.
     */
    @FormUrlEncoded
    @POST("receipt-backend/api/V1/collections")
    Call<UpdateReceiptResponse> postAddCollection(@FieldMap Map<String, String> map);

    //For Onhold

    @FormUrlEncoded
    @POST("westernsale/api/executive/onhold/customer/get")
    Call<OnHoldCustomerResponse> postGetOnHoldCustomers(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/executive/onhold/customer/article")
    Call<OnHoldCustomerWithArticleResponse> postOnHoldCustomerWithArticle(@FieldMap Map<String, String> map);


    /**
     * This call and the next both return OnHoldListResponse. Only the path and the fields the
     * caller puts in the map tell them apart.
     */
    @FormUrlEncoded
    @POST("westernsale/api/executive/onhold/article")
    Call<OnHoldListResponse> postOnHoldProducts(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/executive/onhold/get")
    Call<OnHoldListResponse> postOnHoldProductsOfSingleCustomer(@FieldMap Map<String, String> map);

    /**
     * Submits on-hold items as a serialized OnHoldSubmitRequest, while the delete call below uses
     * form fields. Both parse into CustomerOrderResponse.
     */
    @POST("westernsale/api/executive/onhold")
    Call<CustomerOrderResponse> postAddExecutiveOnHold(@Body OnHoldSubmitRequest onHoldSubmitRequest);

    @FormUrlEncoded
    @POST("westernsale/api/executive/onhold/delete")
    Call<CustomerOrderResponse> postDeleteOnHold(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/service-sales/add/po-number")
    Call<OrderDetailsResponse> postUpdatePONumber(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/service-sales/exicutive/updates")
    Call<OrderDetailsResponse> postUpdatePriceQtyRemarksBatch(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/service-sales/executive/add-product")
    Call<OrderDetailsResponse> postAddToCustomerCart(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/api/service-sales/sap/reference")
    Call<OrderDetailsResponse> postSendSAPAndReference(@FieldMap Map<String, String> map);

    //Trip manage
    @FormUrlEncoded
    @POST("expense/api/trip/delete")
    Call<DeleteTripResponse> postDeleteTrip(@FieldMap Map<String, String> map);

    /**
     * This call and postAddTrip POST to the same path, expense/api/trip. Which operation the
     * request carries depends only on the map contents the caller sends. The two differ otherwise
     * only in the model their replies are parsed into.
     */
    @FormUrlEncoded
    @POST("expense/api/trip")
    Call<EditTripResponse> postEditTrip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("expense/api/trip")
    Call<AddTripResponse> postAddTrip(@FieldMap Map<String, String> map);

    //Expense Manage
    @Multipart
    @POST("expense/api/expense")
    Call<AddExpenseResponse> postAddExpense(@Part MultipartBody.Part[] file, @Part("employee_id") RequestBody emp_id,
                                            @Part("trip_type") RequestBody trip_type, @Part("expense_type") RequestBody expense_type,
                                            @Part("expense_date") RequestBody expense_date, @Part("amount") RequestBody amount,
                                            @Part("remarks") RequestBody remarks, @Part("vehicle_no") RequestBody vehicle_no,
                                            @Part("vat_indication") RequestBody vat_indication, @Part("expense_group") RequestBody expense_group);

    /**
     * The listing, dashboard and expense-type calls are all read-style requests sent as form
     * POSTs. The map carries every filter value, because none is fixed in the path.
     */
    @FormUrlEncoded
    @POST("expense/api/get/expense")
    Call<TripExpenseResponse> postListExpense(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("expense/api/dashboard/data")
    Call<DashboardResponse> postDashboardData(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("expense/api/expense-type/get")
    Call<ExpenseTypeResponse> postListExpenseType(@FieldMap Map<String, String> map);

    //Update Expense
    @Multipart
    @POST("expense/api/expense/edit")
    Call<UpdateExpenseResponse> postUpdateExpense(@Part MultipartBody.Part[] file, @Part("employee_id") RequestBody emp_id,
                                                  @Part("trip_type") RequestBody trip_type, @Part("expense_type") RequestBody expense_type,
                                                  @Part("expense_date") RequestBody expense_date, @Part("amount") RequestBody amount,
                                                  @Part("remarks") RequestBody remarks, @Part("vehicle_no") RequestBody vehicle_no,
                                                  @Part("vat_indication") RequestBody vat_indication, @Part("expense_group") RequestBody expense_group,
                                                  @Part("id") RequestBody id, @Part("deleted") RequestBody deleted);

    /**
     * Deletion uses a plain form map. The edit call above is multipart and sends the same nine
     * named parts as postAddExpense, plus id and deleted. In both, the MultipartBody.Part array
     * has no name in its annotation, because each element carries its own part headers and file
     * data.
     */
    @FormUrlEncoded
    @POST("expense/api/expense/delete")
    Call<UpdateExpenseResponse> postDeleteExpense(@FieldMap Map<String, String> map);

    // External MC

    @FormUrlEncoded
    @POST("westernsale/adminpanel/Externalmc/get_higher_target")
    Call<HigherTargetResponse> postHigherTarget(@FieldMap Map<String, String> map);

    /**
     * The External MC calls share one admin panel path prefix. postTaxInvoice and postCollectTax
     * both parse into TaxInvoiceResponse, so a change to that model affects both.
     */
    @FormUrlEncoded
    @POST("westernsale/adminpanel/Externalmc/external_mc_api")
    Call<ExternalMCResponse> postExternalMC(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/adminpanel/Externalmc/get_tax_invoice")
    Call<TaxInvoiceResponse> postTaxInvoice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("westernsale/adminpanel/Externalmc/collect_tax")
    Call<TaxInvoiceResponse> postCollectTax(@FieldMap Map<String, String> map);

    //Article Search
    @FormUrlEncoded
    @POST("westernsale/api/market/article")
    Call<ArticleSearchResponse> postArticleSearch(@FieldMap Map<String, String> map);

    //Customer One Year Sale
    @FormUrlEncoded
    @POST("westernsale/api/sale/one-year")
    Call<CustomerOneYearSale> postCustomerOneYearSale(@FieldMap Map<String, String> map);

    /**
     * Posts a GRV request as form fields to a webservice path, not to the api paths most other
     * westernsale calls use.
     */
    @FormUrlEncoded
    @POST("westernsale/webservice/grvProcessPost")
    Call<GRVRequestResponse> postGRVRequest(@FieldMap Map<String, String> map);

    //Market Study
    @Multipart
    @POST("westernsale/api/market/add/product")
    Call<MarketStudyResponse> postMarketStudySubmit(@Part MultipartBody.Part[] files, @Part MultipartBody.Part sales_problem_image,
                                                    @Part("country") RequestBody country,
                                                    @Part("our_brand") RequestBody our_brand,
                                                    @Part("competitor_brand") RequestBody competitor_brand,
                                                    @Part("Issue_category") RequestBody Issue_category,
                                                    @Part("product_category") RequestBody product_category,
                                                    @Part("our_model_no") RequestBody our_model_no,
                                                    @Part("competitor_model_no") RequestBody competitor_model_no,
                                                    @Part("product_description") RequestBody product_description,
                                                    @Part("regular_price") RequestBody regular_price,
                                                    @Part("promotion_price") RequestBody promotion_price,
                                                    @Part("unique_selling_point") RequestBody unique_selling_point,
                                                    @Part("note") RequestBody note,
                                                    @Part("customer_area") RequestBody customer_area,
                                                    @Part("customer_name") RequestBody customer_name,
                                                    @Part("latitude") RequestBody latitude,
                                                    @Part("longitude") RequestBody longitude,
                                                    @Part("employee_id") RequestBody employee_id,
                                                    @Part("employee_name") RequestBody employee_name,
                                                    @Part("employee_comapny") RequestBody employee_comapny,
                                                    @Part("our_description") RequestBody our_description,
                                                    @Part("customer_group_name") RequestBody customer_group_name);

    /**
     * The competitor brand list comes from a form POST. The market study upload above is
     * multipart: files is an array of unnamed parts, sales_problem_image is a single unnamed part,
     * and twenty-one named text parts follow. Each part name is sent exactly as spelled, so
     * renaming one changes the field the server receives.
     */
    @FormUrlEncoded
    @POST("westernsale/api/market/competitor/brand")
    Call<CompetitorBrandResponse> postCompetitorBrand(@FieldMap Map<String, String> map);

    //Collection Tracker

    @POST("receipt-backend/api/V1/get/receipt/details")
    Call<LastReceiptResponse> postGetCheckList(@Body ReceiptNumberRequest receiptNumberRequest);

    /**
     * Both receipt-backend calls here send serialized request objects rather than form fields. The
     * call above fetches receipt details from a ReceiptNumberRequest, and this one sends an
     * UpdatePaymentLocationRequest.
     */
    @POST("receipt-backend/api/V1/collection/payment-location/update")
    Call<PaymentLocationUpdateResponse> postUpdatePaymentLocation(@Body UpdatePaymentLocationRequest updatePaymentLocationRequest);



}
