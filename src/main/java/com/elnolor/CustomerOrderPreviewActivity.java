/*
 * Previews one customer's order and sends it by email as an Excel or PDF file. When the "so" extra
 * is missing, the screen shows the cart of CustomerActivity.cust_selected. When it is present, the
 * screen shows that saved sale order's lines and turns them into Cart objects. In both modes
 * CustomCartList holds the export rows, and setQuantityAndPrice writes the total that the exports
 * read back from txt_total_payable. The mail button first asks whether to include on-hold items,
 * if the customer has any, then asks for a file format. Excel goes to MyTask and PDF to
 * AsyncTaskCreatePDF; each builds rows in the background and then opens an email intent with the
 * file attached.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.elnolor.DataBase.Cart;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.CompanyAddress;
import com.elnolor.DataBase.SaleOrderArticle;
import com.elnolor.adapter.CustomerOrderPreviewAdapter;
import com.elnolor.adapter.CustomerOrderProformaAdapter;
import com.elnolor.custom.CustomExcelCreator;
import com.elnolor.custom.CustomFileFormatSelectionDialog;
import com.elnolor.custom.CustomPDFCreator;
import com.elnolor.custom.CustomPriceRequestDialog;
import com.elnolor.model.my_order.my_order_customer.Datum;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CustomerOrderPreviewActivity extends Activity {

    // Declare Variables
    String date_;
    TextView tvPriceRequest;
    Customer customer;
    ImageView backButton, mail;
    LinearLayout total_payable;
    public String po_number = "";
    private MyApp globalVariable;
    SharedPreferences prefs;
    /**
     * Progress dialog for the Excel path, created in MyTask.onPreExecute; AsyncTaskCreatePDF has
     * its own field of the same name.
     */
    private ProgressDialog dialog;
    private TextView txt_total_payable;
    /**
     * Source of every exported order row; in cart mode, list positions also index into it, because
     * the adapter is built from the same list.
     */
    private List<Cart> CustomCartList;
    /**
     * Set to 0 on each mail tap; each progress step adds progressValue plus a fixed amount, so
     * with 0 an "+ 10" step moves the bar by 10.
     */
    int progressValue = 0;


    /**
     * Any exception during setup, such as a missing selected customer or an empty sale order, is
     * caught and shown in an error dialog, so the activity stays open with whatever listeners were
     * attached before the failure.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_preview_listview);
        try {
            globalVariable = (MyApp) getApplicationContext();
            backButton = findViewById(R.id.backbutton);
            ListView listView = findViewById(R.id.listView1);
            total_payable = findViewById(R.id.total_payable);
            TextView txt_cust_name = findViewById(R.id.txt_cust_name);
            tvPriceRequest = findViewById(R.id.tvPriceRequest);
            // The "name" and "USERNAME" values read from here go into the Excel email subject.
            prefs = getSharedPreferences("com.westernsale", MODE_PRIVATE);
            mail = findViewById(R.id.mail);
            String so = getIntent().getStringExtra("so");
            txt_total_payable = findViewById(R.id.txt_total_payable);
            if (so == null) {
                // Needs the static CustomerActivity.cust_selected to be set before this screen
                // opens; the "all" argument is passed straight to the database helper.
                CustomCartList = SplashScreenActivity.dbHelper.selectAllCartOfCustomer(CustomerActivity.cust_selected.getId(), "all");
                CustomerOrderPreviewAdapter customerOrderPreviewAdapter = new CustomerOrderPreviewAdapter(CustomerOrderPreviewActivity.this, CustomCartList);
                listView.setAdapter(customerOrderPreviewAdapter);
                // i is the row's position, which matches its index in CustomCartList.
                listView.setOnItemClickListener((adapterView, view, i, l) -> {
                    Cart cart = CustomCartList.get(i);
                    CustomPriceRequestDialog customPriceRequestDialog = new CustomPriceRequestDialog(CustomerOrderPreviewActivity.this, cart);
                    customPriceRequestDialog.show();

                });

                customer = CustomerActivity.cust_selected;
                txt_cust_name.setText(CustomerActivity.cust_selected.getName());

                setQuantityAndPrice(CustomCartList);

            } else {
                date_ = getIntent().getStringExtra("date");
                // The total row is hidden in this mode, but the total is still computed below
                // because the exports read it from txt_total_payable.
                total_payable.setVisibility(View.GONE);
                List<SaleOrderArticle> saleOrderArticleList = SplashScreenActivity.dbHelper.selectAllSaleorderArticle(so);
                // The customer comes from the first line, so an empty sale order throws here and
                // lands in the outer error dialog.
                customer = SplashScreenActivity.dbHelper.selectCustomer(saleOrderArticleList.get(0).getCustomer_id());
                CustomerOrderProformaAdapter customerOrderPreviewAdapter = new CustomerOrderProformaAdapter(CustomerOrderPreviewActivity.this, saleOrderArticleList);
                listView.setAdapter(customerOrderPreviewAdapter);
                txt_cust_name.setText(customer.getName());
                // the mail exports the order's lines
                CustomCartList = new ArrayList<>();
                for (SaleOrderArticle line : saleOrderArticleList) {
                    Cart cart = new Cart();
                    cart.setArticle(line.getArticle());
                    cart.setArticleDiscription(line.getArt_desc());
                    cart.setBarcode(line.getBarcode());
                    // Numbers are stored as strings, in the same form the cart rows use, so the
                    // shared parsing in setQuantityAndPrice and the exports works for both modes.
                    cart.setPrice("" + line.getPrice());
                    cart.setQuantity("" + line.getQty());
                    CustomCartList.add(cart);
                }
                setQuantityAndPrice(CustomCartList);
            }

            backButton.setOnClickListener(v -> finish());


            mail.setOnClickListener(v -> {
                progressValue = 0;
                // Looked up again on each tap for the customer being previewed.
                po_number = SplashScreenActivity.dbHelper.selectCartPONumber(customer.getId());
                List<Cart> onHold = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts("" + customer.getId());
                // A null or empty on-hold list skips the question and never includes on-hold rows.
                if (onHold != null && onHold.size() > 0) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(CustomerOrderPreviewActivity.this);
                    alert.setTitle("Alert");
                    alert.setMessage("Do you want to add On Hold Items along with cart Items");
                    alert.setPositiveButton("YES", (dialog, whichButton) -> {
                        dialog.dismiss();
                        showFileTypeSelectionDialog(true);
                    });
                    alert.setNegativeButton("No", (dialog, whichButton) -> {
                        dialog.dismiss();
                        showFileTypeSelectionDialog(false);
                    });
                    alert.show();
                } else {
                    showFileTypeSelectionDialog(false);
                }
            });

            tvPriceRequest.setOnClickListener(view -> {
                Intent intent = new Intent(getApplicationContext(), PriceRequestActivity.class);
                intent.putExtra("cust", true);
                startActivity(intent);
            });
        } catch (Exception e) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.myDialog);
            builder.setMessage("Error Message : " + e.getLocalizedMessage() + ". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            (dialog, id) -> dialog.dismiss());
            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * checked means include on-hold items and is passed through to the chosen task. The dialog is
     * shown first and then its public tvExcel and tvPDF views get listeners; each listener starts
     * one export and closes the dialog.
     */
    void showFileTypeSelectionDialog(boolean checked) {

        CustomFileFormatSelectionDialog customFileFormatSelectionDialog = new CustomFileFormatSelectionDialog(CustomerOrderPreviewActivity.this);
        customFileFormatSelectionDialog.show();

        customFileFormatSelectionDialog.tvExcel.setOnClickListener(view -> {
            // The thread-pool executor lets the Excel task run alongside other AsyncTasks, while
            // the PDF path uses execute(), which runs tasks one at a time.
            new MyTask(checked).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            customFileFormatSelectionDialog.dismiss();
        });

        customFileFormatSelectionDialog.tvPDF.setOnClickListener(view -> {
            createPDF(checked);
            customFileFormatSelectionDialog.dismiss();
        });

    }

    private void createPDF(boolean checked) {
        try {
            // Only errors from starting the task are caught here; failures inside the task are
            // handled in generatePDFWithoutImage.
            new AsyncTaskCreatePDF(checked).execute();
        } catch (Exception e) {
        }
    }


////////MyTask is for Excel creation////////

    class MyTask extends AsyncTask<Integer, Integer, String> {

        /**
         * Fixed name, so each export overwrites the last one; onPostExecute looks for it under
         * getExternalFilesDir(null).
         */
        String fileName = "order_request.xls";
        boolean addOnHoldItems = false;

        public MyTask(boolean checked) {
            this.addOnHoldItems = checked;
        }

        @Override
        protected String doInBackground(Integer... params) {

            // Runs on a worker thread, so progress changes are posted to the UI thread; the three
            // +10 steps bring the bar to 30.
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 10));
            HSSFWorkbook workbook = new HSSFWorkbook();
            HSSFSheet sheet = workbook.createSheet("proforma");

            // Must come first: the CustomExcelCreator calls below take no workbook, so they work
            // on the workbook and sheet given here, and their call order is the row order in the
            // sheet.
            CustomExcelCreator.initialiseRequiredFieldsForExcel(getApplicationContext(), workbook, sheet);
            Datum proformaDto = new Datum();
            proformaDto.setCustomerName(customer.getName());
            proformaDto.setCustomerId(customer.getId());
            proformaDto.setDate(com.elnolor.utility.Utils.getDate());
            proformaDto.setCompanyName(globalVariable.getCompany_name());
            // The total is the text setQuantityAndPrice wrote, such as "37.0", not a fresh sum.
            proformaDto.setTotalPrice(txt_total_payable.getText().toString());
            proformaDto.setSaleOrderNumber("");


            List<com.elnolor.model.my_order.my_order_customer_products.Datum> orderList = new ArrayList<>();
            for (int i = 0; i < CustomCartList.size(); i++) {
                Cart w = CustomCartList.get(i);
                com.elnolor.model.my_order.my_order_customer_products.Datum data = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                data.setArticle(w.getArticle());
                data.setDescription(w.getArticleDiscription());
                data.setBarcode(w.getBarcode());
                data.setBatch("");
                data.setPrice(w.getPrice());
                data.setQuantity(w.getQuantity());
                // Row total is price × quantity as floats, for example "2.5" and "4" give "10.0";
                // a non-numeric price or quantity throws NumberFormatException and ends the
                // background work.
                data.setTotalPrice("" + (Float.parseFloat(w.getPrice()) * Float.parseFloat(w.getQuantity())));
                data.setRemarks(w.getRemarks());
                orderList.add(data);
            }

            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 10));
            CustomExcelCreator.addExcelHeading("SALE ORDER REQUEST");
            CustomExcelCreator.addExcelCustomerDetails(proformaDto);
            CustomExcelCreator.addExcelTable(orderList);
            CustomExcelCreator.addExcelSubTotal(proformaDto);
            // Three blank rows and an "ON HOLD" subheading set this table apart. The on-hold list
            // is queried again, so it reflects the database at export time, and these rows get no
            // remarks.
            if (addOnHoldItems) {
                CustomExcelCreator.addNewRow();
                CustomExcelCreator.addNewRow();
                CustomExcelCreator.addNewRow();
                CustomExcelCreator.addSubHeading("ON HOLD");
                List<Cart> originalOnHoldList = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts("" + customer.getId());
                List<com.elnolor.model.my_order.my_order_customer_products.Datum> onHoldOrderList = new ArrayList<>();
                for (int i = 0; i < originalOnHoldList.size(); i++) {
                    Cart w = originalOnHoldList.get(i);
                    com.elnolor.model.my_order.my_order_customer_products.Datum data = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                    data.setArticle(w.getArticle());
                    data.setDescription(w.getArticleDiscription());
                    data.setBatch("");
                    data.setPrice(w.getPrice());
                    data.setBarcode(w.getBarcode());
                    data.setQuantity(w.getQuantity());
                    data.setTotalPrice("" + (Float.parseFloat(w.getPrice()) * Float.parseFloat(w.getQuantity())));
                    onHoldOrderList.add(data);
                }
                CustomExcelCreator.addExcelTable(onHoldOrderList);
            }
            // Writes the workbook under fileName; only after this does the email step attach the
            // file.
            CustomExcelCreator.createExcelFile(fileName);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 10));
            return "Task Completed.";
        }

        @Override
        protected void onPostExecute(String result) {

            // Runs on the UI thread after the file is written. The recipient arrays are empty, so
            // the user fills in addresses in the chosen mail app.
            dialog.dismiss();

            File outputFile = new File(getExternalFilesDir(null), fileName);
            Uri path = Utils.getUri(CustomerOrderPreviewActivity.this, outputFile);

            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("vnd.android.cursor.dir/email");
            String to[] = {};
            String cc[] = {};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_CC, cc);

            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(path);
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            // Missing preference values fall back to empty strings, which leaves empty spots in
            // the subject.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ORDER Request From " + prefs.getString("name", "") + " (" + prefs.getString("USERNAME", "") + " )");
            // Request code 3 identifies this chooser if a result comes back.
            startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), 3);
        }

        @Override
        protected void onPreExecute() {
            //initialize dialog
            dialog = new ProgressDialog(CustomerOrderPreviewActivity.this);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Creating File...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setCanceledOnTouchOutside(false);
            // Back can close the dialog, but closing it does not stop the task, so the email step
            // still runs.
            dialog.setCancelable(true);
            dialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //Here values is what you sent in the publishProgress() method
            //To show the progress value on the progress bar
            dialog.incrementProgressBy(1);
        }
    }

    /**
     * Runs on AsyncTaskCreatePDF's worker thread. Writes a first PDF, named from the customer's
     * name followed by "without_page_no", into the "Order Request" folder. manipulatePdf then
     * writes a second file named from the customer alone, and only that second file is emailed.
     */
    private void generatePDFWithoutImage(ProgressDialog dialog, boolean addOnHold) {

        File file = new File(getExternalFilesDir("Order Request"), customer.getName()
                + "without_page_no".replace("[^a-zA-Z]+", "") + ".pdf");
        Document document = new Document(PageSize.A4);
        try {
            // The writer must be bound before open(), and close() at the end completes the file;
            // an exception in between is printed and the email step below still runs.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();

            CompanyAddress companyAddress = SplashScreenActivity.dbHelper.SelectCompnayAddress();

            CustomPDFCreator.addHeading(document, companyAddress);
            // The initial +2 in doInBackground and these five +2 steps bring the bar to 12 of 100;
            // the table call receives the dialog and progressValue to go on stepping.
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CustomPDFCreator.addParagraph(document);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CustomPDFCreator.addLineSeparator(document);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            Datum proformaDto = new Datum();
            proformaDto.setCustomerName(customer.getName());
            proformaDto.setCustomerId(customer.getId());
            proformaDto.setDate(com.elnolor.utility.Utils.getDate());
            proformaDto.setCompanyName(globalVariable.getCompany_name());
            proformaDto.setTotalPrice(txt_total_payable.getText().toString());
            proformaDto.setSaleOrderNumber("");
            CustomPDFCreator.addCustomerDetails(document, proformaDto);

            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            CustomPDFCreator.addParagraph(document);
            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));

            List<com.elnolor.model.my_order.my_order_customer_products.Datum> orderList = new ArrayList<>();
            for (int i = 0; i < CustomCartList.size(); i++) {
                Cart w = CustomCartList.get(i);
                com.elnolor.model.my_order.my_order_customer_products.Datum data = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                data.setArticle(w.getArticle());
                data.setDescription(w.getArticleDiscription());
                data.setBatch("");
                data.setBarcode(w.getBarcode());
                data.setPrice(w.getPrice());
                data.setQuantity(w.getQuantity());
                // Same price × quantity float product as the Excel export, stored as text.
                data.setTotalPrice("" + (Float.parseFloat(w.getPrice()) * Float.parseFloat(w.getQuantity())));
                data.setRemarks(w.getRemarks());
                orderList.add(data);
            }
            CustomPDFCreator.addProductTableWithoutImage(document, orderList, dialog, progressValue, 0.0, 0.0F);
            CustomPDFCreator.addParagraph(document);
            CustomPDFCreator.addParagraph(document);
            // When on-hold rows are included, they go under a plain "On Hold" heading in a second
            // table of the same layout.
            if (addOnHold) {
                List<Cart> originalOnHoldList = SplashScreenActivity.dbHelper.selectAllOnHoldCustomerProducts("" + customer.getId());
                List<com.elnolor.model.my_order.my_order_customer_products.Datum> onHoldOrderList = new ArrayList<>();
                for (int i = 0; i < originalOnHoldList.size(); i++) {
                    Cart w = originalOnHoldList.get(i);
                    com.elnolor.model.my_order.my_order_customer_products.Datum data = new com.elnolor.model.my_order.my_order_customer_products.Datum();
                    data.setArticle(w.getArticle());
                    data.setDescription(w.getArticleDiscription());
                    data.setBatch("");
                    data.setPrice(w.getPrice());
                    data.setBarcode(w.getBarcode());
                    data.setQuantity(w.getQuantity());
                    data.setTotalPrice("" + (Float.parseFloat(w.getPrice()) * Float.parseFloat(w.getQuantity())));
                    onHoldOrderList.add(data);
                }
                document.add(new Paragraph("On Hold", new Font(Font.FontFamily.HELVETICA, 12)));
                CustomPDFCreator.addParagraph(document);
                CustomPDFCreator.addProductTableWithoutImage(document, onHoldOrderList, dialog, progressValue, 0.0, 0.0F);
                CustomPDFCreator.addParagraph(document);
            }
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("vnd.android.cursor.dir/email");
        // The second setType replaces the first, so the intent type is message/rfc822.
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Order");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find below the attached Order Details");
        try {
            File without_page = new File(getExternalFilesDir("Order Request"), customer.getName()
                    .replace("[^a-zA-Z]+", "") + ".pdf");
            // manipulatePdf reads the first file and writes the second; a failure here or in
            // getUri lands in the empty catch, so no email opens and the user sees no message.
            CustomPDFCreator.manipulatePdf(file.getPath(), without_page.getPath());
            Uri path = Utils.getUri(this, without_page);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(path);
            emailIntent.putExtra(Intent.EXTRA_STREAM, uris);
            startActivity(emailIntent);

        } catch (Exception ignored) {

        }
    }

    class AsyncTaskCreatePDF extends AsyncTask<String, Void, Void> {

        /**
         * Separate from the activity's dialog field; it reaches generatePDFWithoutImage as a
         * parameter.
         */
        ProgressDialog dialog;
        boolean includeOnHoldItems = false;

        public AsyncTaskCreatePDF(boolean checked) {
            this.includeOnHoldItems = checked;
        }

        @Override
        protected Void doInBackground(String... strings) {

            runOnUiThread(() -> dialog.incrementProgressBy(progressValue + 2));
            // Must run before generatePDFWithoutImage, which uses CustomPDFCreator's methods
            // without passing this context.
            CustomPDFCreator.initialiseRequiredFieldsForPDF(getApplicationContext());
            generatePDFWithoutImage(dialog, includeOnHoldItems);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed only after generatePDFWithoutImage has returned, which is after it has
            // started the email intent.
            dialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CustomerOrderPreviewActivity.this);
            dialog.setTitle("Please wait ...");
            dialog.setMessage("Creating File...");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setProgress(0);
            dialog.setMax(100);
            dialog.setCanceledOnTouchOutside(false);
            // Unlike the Excel dialog, this one can't be closed by the user, so it stays until the
            // task ends.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Sums price × quantity over the rows and shows the float as text, for example prices "12.5"
     * and "3" with quantities "2" and "4" give 25 + 12 = "37.0". Quantity is parsed with
     * Integer.parseInt, so a value such as "2.0" throws NumberFormatException; from onCreate that
     * shows the error dialog.
     */
    private void setQuantityAndPrice(List<com.elnolor.DataBase.Cart> carts) {
        float quantityAndPrice = 0;
        for (Cart w : carts) {
            quantityAndPrice += Float.parseFloat(w.getPrice()) * Integer.parseInt(w.getQuantity());
        }
        txt_total_payable.setText("" + quantityAndPrice);
    }

}
