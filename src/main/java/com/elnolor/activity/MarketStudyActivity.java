/*
 * Collects a market-study report and uploads it as one multipart request. Country and our-brand
 * lists load from the server when the screen opens, and each our-brand choice fetches the matching
 * competitor brands. Customer area and name suggestions come from the local customer database, and
 * model-number suggestions come from a server search as the user types. Chosen spinner entries are
 * kept as numeric IDs in fields, and picked photos are kept as URI lists in fields, until Save
 * validates the IDs and submits everything. The image type must be set before the picker starts,
 * because the shared result callback uses it to decide which list receives the photos.
 */
package com.elnolor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elnolor.DataBase.Customer;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.model.article_search.ArticleSearchResponse;
import com.elnolor.model.article_search.Datum;
import com.elnolor.model.competitor_brand.CompetitorBrandResponse;
import com.elnolor.model.country.CountryResponse;
import com.elnolor.model.market_study.MarketStudyResponse;
import com.elnolor.model.our_brand.OurBrandResponse;
import com.elnolor.utility.Utils;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketStudyActivity extends AppCompatActivity implements View.OnClickListener {

    Spinner spCountry, spOurBrand, spCategory, spCompetitorBrand;
    LinearLayout llProductPhoto, llProductPriceTag;
    AutoCompleteTextView actvCustomerArea, actvCustomerName, actvOurModelNo;
    ImageView backButton;
    TextView tvProductDescription, tvProductCategory;
    EditText etCompetitorModelNo, etRegularPrice, etPromoPrice, etDescription, etUniqueSellingPoint, etNote;
    Button btnSave, btnClear;
    /**
     * The request code marks the storage and camera permission request. The two counters are set
     * from the URI list sizes after each pick and reset on clear.
     */
    int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x65, productImageCount = 0, mrpImageCount = 0;
    /**
     * When true, the next text change in the model-number box only resets this flag instead of
     * starting a search. Searches and item clicks set it.
     */
    boolean list_clicked = false;
    String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * Zero means nothing is chosen, because each spinner's index 0 is "Select". The validation
     * before submit rejects any zero here.
     */
    int selectedCountryId=0, selectedOurBrandId=0, selectedCompetitorBrandId=0, selectedIssueCategory=0;
    ArrayList<Uri> product_image_uris = new ArrayList<>();
    ArrayList<Uri> mrp_image_uris = new ArrayList<>();
    SharedPreferences prefs, defaultPrefs;
    String selectedCustomerGroup="";
    /**
     * Set by the two picker launchers, 1 for product photos and 2 for the price-tag photo, and
     * read in onActivityResult to route the result.
     */
    int imageType=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_study);
        // If the views fail to bind or the listeners fail to set up, a toast shows the exception
        // message instead of letting the activity crash.
        try{
            initViews();
            handleEvents();
        }catch (Exception e){
            Utils.toast(getApplicationContext(), e.getLocalizedMessage());
        }
    }

    /**
     * Sets up all data loading and listeners. It relies on initViews having bound every view
     * first, because the spinner and text-box fields are used right away.
     */
    private void handleEvents() {
        prefs = getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both calls run asynchronously, so the country and brand spinners stay empty until their
        // responses arrive. The issue-category spinner is filled locally and at once.
        getCountry();
        getOurBrand();
        addItemsOnIssueCategorySpinner();
        // Customers are read once from the local database. The area, name and group lookups below
        // all search this same list.
        List<Customer> customers = SplashScreenActivity.dbHelper.selectAllCustomer(false);
        actvOurModelNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box only closes the suggestion list, so clearing the field never starts
                // a search.
                if(actvOurModelNo.getText().toString().length()==0){
                    actvOurModelNo.dismissDropDown();
                    return;
                }
                // A set flag swallows exactly one text change. For example, typing "abc" searches
                // and sets the flag, typing "d" only resets it, and typing "e" searches "abcde".
                if (list_clicked) {
                    list_clicked = false;
                    actvOurModelNo.dismissDropDown();
                } else {
                    // Searching starts only once the text has at least three characters.
                    if(actvOurModelNo.getText().toString().length()>2){
                        String article = actvOurModelNo.getText().toString();
                        postSearchArticle(article);
                        list_clicked = true;
                    }
                }
            }
        });

        List<String> areasString = new ArrayList<>();
        for(Customer customer : customers){
            areasString.add(customer.getArea());
        }
        // Passing the areas through a HashSet removes exact duplicates but drops the database
        // order, so the area suggestions appear in no fixed order.
        List<String> customerAreas = new ArrayList<>(new HashSet<>(areasString));
        ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(this, R.layout.dropdown, customerAreas);
        actvCustomerArea.setAdapter(areaAdapter);
        // Choosing an area rebuilds the customer-name suggestions from customers in that area,
        // compared case-insensitively. It then moves focus to the name box.
        actvCustomerArea.setOnItemClickListener((parent, view, position, id) -> {
            List<String> customersString = new ArrayList<>();
            for(Customer customer : customers){
                if(customer.getArea().equalsIgnoreCase(parent.getItemAtPosition(position).toString())){
                    customersString.add(customer.getName());
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MarketStudyActivity.this, R.layout.dropdown, customersString);
            actvCustomerName.setAdapter(adapter);
            // Choosing a name stores the group of the first customer with that name in any area,
            // compared case-insensitively. That group is sent in the submit request.
            actvCustomerName.setOnItemClickListener((parent1, view1, position1, id1) -> {
                for(Customer customer : customers){
                    if(customer.getName().equalsIgnoreCase(parent1.getItemAtPosition(position1).toString())){
                        selectedCustomerGroup = customer.getGroup_name();
                        actvOurModelNo.requestFocus();
                        break;
                    }
                }
            });
            actvCustomerName.requestFocus();
        });

        // Logs one analytics event named after this activity's class. It carries the user name
        // values from the default and the named preference files.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, PreferenceManager.getDefaultSharedPreferences(this).getString("NAME", ""));
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getSharedPreferences("com.westernsale", MODE_PRIVATE).getString("name", ""));
        analyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
        firebaseAnalytics.logEvent(MarketStudyActivity.this.getClass().getSimpleName(), analyticsBundle);
    }

    /**
     * Posts the typed text as "article" and turns the results into the model-number suggestion
     * list. Each new response replaces the adapter and the item-click handler.
     */
    private void postSearchArticle(String article) {
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("article", article);
        Call<ArticleSearchResponse> call = apiInterface.postArticleSearch(map);
        call.enqueue(new Callback<ArticleSearchResponse>() {
            @Override
            public void onResponse(Call<ArticleSearchResponse> call, Response<ArticleSearchResponse> response) {
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        // Only a status of 1 fills the list. Any other status, or an empty body,
                        // leaves the old suggestions unchanged and shows no message.
                        if(response.body().getStatus()==1){
                            List<String> articleList = new ArrayList<>();
                            for (Datum datum : response.body().getData()){
                                articleList.add(datum.getArticle());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MarketStudyActivity.this, R.layout.dropdown, articleList);
                            actvOurModelNo.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            actvOurModelNo.showDropDown();
                            // Picking a suggestion fills the category and description text views
                            // from the first result whose article exactly matches the box text. It
                            // then moves focus to the competitor model field.
                            actvOurModelNo.setOnItemClickListener((parent, view, position, id) -> {
                                // Setting the flag makes the next text change skip the search, so
                                // filling in the chosen article does not start a new lookup.
                                list_clicked = true;
                                actvOurModelNo.dismissDropDown();
                                String selectedArticle = actvOurModelNo.getText().toString();
                                for (Datum selected : response.body().getData()){
                                    if(selectedArticle.equals(selected.getArticle())){
                                        tvProductCategory.setText(selected.getSubCategory());
                                        tvProductDescription.setText(selected.getArticleDescriptions());
                                        break;
                                    }
                                }
                                etCompetitorModelNo.requestFocus();
                                actvOurModelNo.dismissDropDown();
                            });
                        }
                    }
                }else{
                    Utils.toast(getApplicationContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ArticleSearchResponse> call, Throwable t) {
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds and sends the full report. It is reached only from the confirmation dialog, after
     * validateMandatoryFields has passed.
     */
    private void postMarketStudySubmit() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.please_wait));
        progressDialog.setMessage(getResources().getString(R.string.uploading));
        progressDialog.setIndeterminate(true);
        // The dialog cannot be dismissed by the user. Both the response callback and the failure
        // callback close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);

        MultipartBody.Part mrpImagePart = null;
        // Only the first price-tag URI is sent. When none was picked, the part stays null.
        if(mrp_image_uris.size()>0){
            File mrpImageFile = new File(mrp_image_uris.get(0).getPath());
            RequestBody requestBody =
                    RequestBody.create(
                            MediaType.parse("image/*"),
                            mrpImageFile
                    );
            mrpImagePart = MultipartBody.Part.createFormData("mrp_image", mrpImageFile.getName(), requestBody);
        }

        //products multiple images
        int i=0;
        // Each product photo becomes one part under the array name "product_image[]", so with
        // three photos the array holds three parts, all with that same field name.
        MultipartBody.Part[] filePart = new MultipartBody.Part[product_image_uris.size()];
        for(i=0;i<product_image_uris.size();i++){
            // Files are opened from the URI path, which onActivityResult built from the picker's
            // file path.
            File productImageFile = new File(product_image_uris.get(i).getPath());
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("image/*"), productImageFile
            );
            filePart[i] = MultipartBody.Part.createFormData("product_image[]", productImageFile.getName(), requestBody);
        }

        RequestBody rbCountry = RequestBody.create(MediaType.parse("text/plain"), selectedCountryId+"");
        RequestBody rbOurBrand = RequestBody.create(MediaType.parse("text/plain"), selectedOurBrandId+"");
        RequestBody rbCompetitorBrand = RequestBody.create(MediaType.parse("text/plain"), selectedCompetitorBrandId+"");
        // The category is sent as the spinner's visible text, for example "Price Issue", not as
        // the index held in selectedIssueCategory.
        RequestBody rbProductCategory = RequestBody.create(MediaType.parse("text/plain"), spCategory.getSelectedItem().toString());
        RequestBody rbDescription = RequestBody.create(MediaType.parse("text/plain"), tvProductDescription.getText().toString());
        RequestBody rbProductCategory2 = RequestBody.create(MediaType.parse("text/plain"), tvProductCategory.getText().toString());
        RequestBody rbOurModelNo = RequestBody.create(MediaType.parse("text/plain"), actvOurModelNo.getText().toString());
        RequestBody rbCompetitorModelNo = RequestBody.create(MediaType.parse("text/plain"), etCompetitorModelNo.getText().toString());
        RequestBody rbModelDescription = RequestBody.create(MediaType.parse("text/plain"), etDescription.getText().toString());
        RequestBody rbRegularPrice = RequestBody.create(MediaType.parse("text/plain"), etRegularPrice.getText().toString());
        RequestBody rbPromoPrice = RequestBody.create(MediaType.parse("text/plain"), etPromoPrice.getText().toString());
        RequestBody rbUniqueSellingPoint = RequestBody.create(MediaType.parse("text/plain"), etUniqueSellingPoint.getText().toString());
        RequestBody rbNote = RequestBody.create(MediaType.parse("text/plain"), etNote.getText().toString());
        RequestBody rbCustomerArea = RequestBody.create(MediaType.parse("text/plain"), actvCustomerArea.getText().toString());
        RequestBody rbCustomerName = RequestBody.create(MediaType.parse("text/plain"), actvCustomerName.getText().toString());
        // Latitude and longitude are sent as fixed strings, whatever the device's position.
        RequestBody rbLatitude = RequestBody.create(MediaType.parse("text/plain"), "24.9372247");
        RequestBody rbLongitude = RequestBody.create(MediaType.parse("text/plain"), "55.04572");
        // The supervisor name comes from the default preferences, while the manager name and
        // company come from the named preference file opened in handleEvents.
        RequestBody rbSupervisor = RequestBody.create(MediaType.parse("text/plain"), defaultPrefs.getString("NAME", ""));
        RequestBody rbCountrySalesManager = RequestBody.create(MediaType.parse("text/plain"), prefs.getString("name", ""));
        RequestBody rbCountryName = RequestBody.create(MediaType.parse("text/plain"), prefs.getString("COMPANY", ""));
        RequestBody rbCustomerGroup = RequestBody.create(MediaType.parse("text/plain"), selectedCustomerGroup);
        // The parts are passed by position, so this argument order must match the parameter order
        // of postMarketStudySubmit in ApiInterface.
        Call<MarketStudyResponse> submitCall = apiInterface.postMarketStudySubmit(filePart, mrpImagePart,
                rbCountry, rbOurBrand, rbCompetitorBrand, rbProductCategory,
                rbProductCategory2, rbOurModelNo, rbCompetitorModelNo, rbModelDescription,
                rbRegularPrice, rbPromoPrice, rbUniqueSellingPoint, rbNote, rbCustomerArea,
                rbCustomerName, rbLatitude, rbLongitude, rbSupervisor, rbCountrySalesManager,
                rbCountryName, rbDescription, rbCustomerGroup);
        submitCall.enqueue(new Callback<MarketStudyResponse>() {
            @Override
            public void onResponse(Call<MarketStudyResponse> call, Response<MarketStudyResponse> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        // Only status 1 opens the success dialog. The server's message is shown as
                        // a toast in either case.
                        if(response.body().getStatus() == 1){
                            showSuccessAlert();
                        }
                    }
                    Utils.toast(getApplicationContext(), response.body().getMessage());
                }else{
                    Utils.toast(getApplicationContext(), response.message());
                }
            }
            @Override
            public void onFailure(Call<MarketStudyResponse> call, Throwable t) {
                progressDialog.dismiss();
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
            }
        });
    }

    private void showSuccessAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Success");
        alertDialog.setMessage("Successfully uploaded");
        // The form is cleared only after the user presses OK, so an unsuccessful upload keeps the
        // entered data.
        alertDialog.setNegativeButton("OK", (dialog, which) -> {
            clearAllFields();
        });
        alertDialog.show();
    }

    /**
     * Loads the countries. A status other than 1 shows the server's message and leaves the spinner
     * without items.
     */
    private void getCountry() {
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<CountryResponse> call = apiInterface.getCountry();
        call.enqueue(new Callback<CountryResponse>() {
            @Override
            public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        if(response.body().getStatus()==1) {
                            addItemsOnCountrySpinner(response.body().getData());
                        }else{
                            Utils.toast(getApplicationContext(), response.body().getMessage());
                        }
                    }
                }else{
                    Utils.toast(getApplicationContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<CountryResponse> call, Throwable t) {
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
            }
        });
    }

    /**
     * Puts "Select" at index 0 ahead of the server's country names. When a name is chosen, it is
     * matched back to its ID by a case-insensitive name comparison.
     */
    public void addItemsOnCountrySpinner(List<com.elnolor.model.country.Datum> data) {
        List<String> list = new ArrayList<String>();
        for(com.elnolor.model.country.Datum datum : data){
            list.add(datum.getCountryName());
        }
        list.add(0, "Select");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCountry.setAdapter(dataAdapter);
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select")){
                    for(com.elnolor.model.country.Datum datum : data){
                        // With duplicate country names, the first matching entry's ID wins because
                        // of the break.
                        if(parent.getItemAtPosition(position).toString().equalsIgnoreCase(datum.getCountryName())){
                            selectedCountryId = datum.getId();
                            break;
                        }
                    }
                }else{
                    // Going back to "Select" clears the ID, so validation will fail again.
                    selectedCountryId = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The list is fixed, and index 0 is "Select". The stored position is 0 for no choice and 1 to
     * 5 for a real category.
     */
    public void addItemsOnIssueCategorySpinner() {
        List<String> list = new ArrayList<String>();
        list.add("Select");
        list.add("New Suggestion");
        list.add("Price Issue");
        list.add("Product Issue");
        list.add("Product Improvement");
        list.add("General");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCategory.setAdapter(dataAdapter);
        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIssueCategory = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the brands, and the result drives competitor-brand loading. The response handling
     * matches getCountry.
     */
    private void getOurBrand() {
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Call<OurBrandResponse> call = apiInterface.getOurBrand();
        call.enqueue(new Callback<OurBrandResponse>() {
            @Override
            public void onResponse(Call<OurBrandResponse> call, Response<OurBrandResponse> response) {
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        if(response.body().getStatus()==1) {
                            addItemsOnOurBrandSpinner(response.body().getData());
                        }else{
                            Utils.toast(getApplicationContext(), response.body().getMessage());
                        }
                    }
                }else{
                    Utils.toast(getApplicationContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<OurBrandResponse> call, Throwable t) {
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds the brand spinner with "Select" first. Each real selection stores the brand ID and
     * fetches that brand's competitors.
     */
    private void addItemsOnOurBrandSpinner(List<com.elnolor.model.our_brand.Datum> data) {
        List<String> list = new ArrayList<String>();
        for(com.elnolor.model.our_brand.Datum datum : data){
            list.add(datum.getBrandName());
        }
        list.add(0, "Select");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOurBrand.setAdapter(dataAdapter);
        spOurBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select")){
                    for(com.elnolor.model.our_brand.Datum datum : data){
                        if(parent.getItemAtPosition(position).toString().equalsIgnoreCase(datum.getBrandName())){
                            selectedOurBrandId = datum.getId();
                            // Every new brand choice starts a request that replaces the competitor
                            // spinner's adapter and listener when it answers.
                            postCompetitorBrand(datum.getId()+"");
                            break;
                        }
                    }
                }else{
                    selectedOurBrandId = 0;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sends the brand ID as "our_brand_id". The competitor spinner is filled only when the
     * response has status 1.
     */
    private void postCompetitorBrand(String ourBrandId) {
        ApiInterface apiInterface = ApiClient.getClient2(getApplicationContext()).create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("our_brand_id", ourBrandId);
        Call<CompetitorBrandResponse> call = apiInterface.postCompetitorBrand(map);
        call.enqueue(new Callback<CompetitorBrandResponse>() {
            @Override
            public void onResponse(Call<CompetitorBrandResponse> call, Response<CompetitorBrandResponse> response) {
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        if(response.body().getStatus()==1){
                            addItemsOnCompetitorBrandSpinner(response.body().getData());
                        }
                    }
                }else{
                    Utils.toast(getApplicationContext(), response.message());
                }
            }
            @Override
            public void onFailure(Call<CompetitorBrandResponse> call, Throwable t) {
                Utils.toast(getApplicationContext(), t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fills the competitor spinner with "Select" first. A chosen name is mapped to its competitor
     * ID, not to the plain ID field used for countries and brands.
     */
    public void addItemsOnCompetitorBrandSpinner(List<com.elnolor.model.competitor_brand.Datum> data) {
        List<String> list = new ArrayList<String>();
        for(com.elnolor.model.competitor_brand.Datum datum : data){
            list.add(datum.getCompetitorBrandName());
        }
        list.add(0, "Select");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCompetitorBrand.setAdapter(dataAdapter);
        spCompetitorBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(parent.getItemAtPosition(position).toString().equalsIgnoreCase("Select")){
                    selectedCompetitorBrandId=0;
                }else{
                    // The loop has no break, so with duplicate names the last matching entry's ID
                    // is kept.
                    for(com.elnolor.model.competitor_brand.Datum datum : data){
                        if(parent.getItemAtPosition(position).toString().equalsIgnoreCase(datum.getCompetitorBrandName())){
                            selectedCompetitorBrandId = datum.getCompetitorId();
                        }
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Binds every view and routes all clicks to onClick. It must run before handleEvents, which
     * uses these fields.
     */
    private void initViews() {
        spCountry = findViewById(R.id.spCountry);
        spOurBrand = findViewById(R.id.spOurBrand);
        spCategory = findViewById(R.id.spCategory);
        spCompetitorBrand = findViewById(R.id.spCompetitorBrand);
        llProductPhoto = findViewById(R.id.llProductPhoto);
        llProductPriceTag = findViewById(R.id.llProductPriceTag);
        actvCustomerArea = findViewById(R.id.actvCustomerArea);
        actvCustomerName = findViewById(R.id.actvCustomerName);
        actvOurModelNo = findViewById(R.id.actvOurModelNo);
        tvProductDescription = findViewById(R.id.tvProductDescription);
        tvProductCategory = findViewById(R.id.tvProductCategory);
        etCompetitorModelNo = findViewById(R.id.etCompetitorModelNo);
        etRegularPrice = findViewById(R.id.etRegularPrice);
        etPromoPrice = findViewById(R.id.etPromoPrice);
        etDescription = findViewById(R.id.etDescription);
        etUniqueSellingPoint = findViewById(R.id.etUniqueSellingPoint);
        etNote = findViewById(R.id.etNote);
        btnSave = findViewById(R.id.btnSave);
        btnClear = findViewById(R.id.btnClear);
        backButton = findViewById(R.id.backbutton);
        llProductPhoto.setOnClickListener(this);
        llProductPriceTag.setOnClickListener(this);
        backButton.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbutton:
                onBackPressed();
                break;
            case R.id.btnClear:
                clearAllFields();
                break;
            case R.id.btnSave:
                if(validateMandatoryFields()){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MarketStudyActivity.this);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Are you sure you want to submit ?");
                    alertDialog.setNegativeButton("Cancel", (dialog, which) -> {
                    });
                    alertDialog.setPositiveButton("OK", (dialog, which) -> {
                        postMarketStudySubmit();
                    });
                    alertDialog.show();
                }
                break;
            case R.id.llProductPhoto:
                // From API 23 on, the picker opens only when both permissions are already granted.
                // Otherwise this tap only asks for them, and the user must tap again.
                if (Build.VERSION.SDK_INT >= 23) {
                    if(!Utils.hasPermissions(getApplicationContext(), PERMISSIONS)){
                        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_ID_MULTIPLE_PERMISSIONS);
                    }else{
                        getProductImages();
                    }
                } else {
                    getProductImages();
                }
                break;
            case R.id.llProductPriceTag:
                // This uses the same permission gate as the product photo, but it opens the
                // single-image price-tag picker.
                if (Build.VERSION.SDK_INT >= 23) {
                    if(!Utils.hasPermissions(getApplicationContext(), PERMISSIONS)){
                        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_ID_MULTIPLE_PERMISSIONS);
                    }else{
                        getProductPriceImages();
                    }
                } else {
                    getProductPriceImages();
                }
                break;
        }
    }

    /**
     * Checks the four selections in a fixed order and stops at the first one still zero, showing
     * one toast for it. Text fields and photos are not required here.
     */
    private boolean validateMandatoryFields() {
        if(selectedCountryId==0){
            Utils.toast(getApplicationContext(), "Select Country");
            return false;
        }
        if(selectedOurBrandId==0){
            Utils.toast(getApplicationContext(), "Select Our Brand");
            return false;
        }
        if(selectedCompetitorBrandId == 0){
            Utils.toast(getApplicationContext(), "Select Competitor Brand");
            return false;
        }
        if(selectedIssueCategory==0){
            Utils.toast(getApplicationContext(), "Select Issue Category");
            return false;
        }
        return true;
    }

    /**
     * Resets the text fields, the competitor and category selections, the customer group and the
     * photo lists. The country and brand spinners and their IDs keep their values.
     */
    private void clearAllFields() {
        actvCustomerArea.setText("");
        actvCustomerName.setText("");
        actvOurModelNo.setText("");
        tvProductDescription.setText("");
        tvProductCategory.setText("");
        etCompetitorModelNo.setText("");
        etRegularPrice.setText("");
        etPromoPrice.setText("");
        etDescription.setText("");
        etUniqueSellingPoint.setText("");
        etNote.setText("");
        selectedCompetitorBrandId = 0;
        selectedIssueCategory = 0;
        spCompetitorBrand.setSelection(0);
        spCategory.setSelection(0);
        selectedCustomerGroup = "";
        productImageCount = 0;
        mrpImageCount = 0;
        // New empty lists replace the old ones, so any earlier picks are dropped and the next
        // submit sends no images.
        product_image_uris = new ArrayList<>();
        mrp_image_uris = new ArrayList<>();
    }

    /**
     * Setting imageType to 2 first sends the result to the price-tag list. The picker allows one
     * image here, matching the single part that the submit sends.
     */
    private void getProductPriceImages() {
        imageType = 2;
        ImagePicker.create(this)
                .toolbarFolderTitle("Select Product Price Images") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .toolbarArrowColor(Color.BLACK) // Toolbar 'up' arrow color
                .includeVideo(false) // no videos in the picker
                .multi() // multi mode
                .limit(1) // max images can be selected
                .showCamera(true) // show camera
                .imageDirectory("Camera")
                .start();
    }

    /**
     * Setting imageType to 1 first sends the result to the product list, which can hold up to five
     * images.
     */
    private void getProductImages() {
        imageType = 1;
        ImagePicker.create(this)
                .toolbarFolderTitle("Select Product Images") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .toolbarArrowColor(Color.BLACK) // Toolbar 'up' arrow color
                .includeVideo(false) // no videos in the picker
                .multi() // multi mode
                .limit(5) // max images can be selected
                .showCamera(true) // show camera
                .imageDirectory("Camera")
                .start(); // start image picker activity
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as picker output, whatever its request code. The list chosen by
        // imageType is then replaced, not added to.
        if (resultCode == RESULT_OK) {
            List<Image> images = ImagePicker.getImages(data);
            int i=0;
            if(imageType==1){
                product_image_uris = new ArrayList<>();
                for(i=0;i<images.size();i++){
                    product_image_uris.add(Uri.parse(images.get(i).getPath()));
                }
                productImageCount = product_image_uris.size();
            }else if(imageType==2){
                mrp_image_uris = new ArrayList<>();
                for(i=0;i<images.size();i++){
                    mrp_image_uris.add(Uri.parse(images.get(i).getPath()));
                }
                mrpImageCount = mrp_image_uris.size();
            }
        }
    }
}
