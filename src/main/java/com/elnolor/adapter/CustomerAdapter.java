/*
 * Shows each customer as a list row with credit, receivable and month-to-month sales figures.
 * Tapping a row swaps it for an action panel, and the panel's buttons open order, statement,
 * service, credit note, returns, price request, proforma and one-year-sale screens for that
 * customer. Most screens receive the customer through the static CustomerActivity.cust_selected
 * field; the order and statement buttons pass it as intent extras instead. Only one row is
 * expanded at a time: CustomerItemActivity.previousPosition and the viewhold field remember which
 * row that is, so the next expansion can collapse it. Filtering and reordering rewrite the list
 * that was passed to the constructor and then refresh the view.
 */
package com.elnolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.elnolor.CartActivity;
import com.elnolor.CustomerActivity;
import com.elnolor.CustomerInvoiceActivity;
import com.elnolor.CustomerItemActivity;
import com.elnolor.DataBase.Customer;
import com.elnolor.DataBase.SaleOrderFaild;
import com.elnolor.DateSummeryActivity;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.ServiceActivity;
import com.elnolor.SplashScreenActivity;
import com.elnolor.activity.BluetoothActivity;
import com.elnolor.credinoteprocess.CreditNoteTabsActivity;
import com.elnolor.custom.CustomCustomerOneYearSaleDialog;
import com.elnolor.grv.GRVTabsActivity;
import com.elnolor.model.customer_one_year_sale.CustomerOneYearSale;
import com.elnolor.priceRequest.PriceRequestTabsActivity;
import com.elnolor.utility.Utils;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerAdapter extends ArrayAdapter<Customer> {
    /**
     * Set to the position of the row most recently bound in getView, so it follows scrolling
     * rather than any selection.
     */
    public int pos;
    Context context;
    MyApp globalVariable;
    /**
     * True when the "external_mc" preference holds anything other than its default "0"; it changes
     * which failed-order records the add-product button deletes.
     */
    boolean external_mc_permission;
    SharedPreferences prefs;
    /**
     * Copy of the customer list taken once at construction, which filter draws from; OrderdBy does
     * not update it.
     */
    private final List<Customer> scoreList_filter;
    /**
     * The caller's own list: getItem and getCount read it, and filter and OrderdBy clear and
     * refill it in place.
     */
    private final List<Customer> scoreList;
    /**
     * Holder of the row whose action panel is currently shown, so the next row to expand can
     * collapse it.
     */
    private ItemViewHolder viewhold;

    public ItemViewHolder getViewhold() {
        return viewhold;
    }

    public void setViewhold(ItemViewHolder viewhold) {
        this.viewhold = viewhold;
    }

    public CustomerAdapter(Context context, int resourceId,
                           List<Customer> scoreList) {
        // No list is passed to ArrayAdapter, so getItem and getCount below are overridden to read
        // scoreList.
        super(context, resourceId);
        this.context = context;
        this.scoreList = scoreList;
        scoreList_filter = new ArrayList<>();
        scoreList_filter.addAll(scoreList);
        globalVariable = (MyApp) context.getApplicationContext();
        prefs = context.getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);
        String external_mc = prefs.getString("external_mc", "0");
        if (!external_mc.equals("0")) {
            external_mc_permission = true;
        }
    }

    @Override
    public Customer getItem(int arg0) {
        return scoreList.get(arg0);
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    /**
     * Binds one customer row, reusing the cached ItemViewHolder when convertView is recycled. Each
     * call sets fresh click listeners that capture this row's pos, rowItem and holder.
     */
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        this.pos = pos;
        ItemViewHolder ho;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.customerlist_item, parent, false);
            ho = new ItemViewHolder();
            ho.name = convertView.findViewById(R.id.name);
            ho.ids = (TextView) convertView.findViewById(R.id.cid);
            ho.Creditlimt = (TextView) convertView.findViewById(R.id.creditlimit);
            ho.ReceivableAmnt = convertView.findViewById(R.id.outamount);
            ho.AgedDays = (TextView) convertView.findViewById(R.id.ageddays);
            ho.Pdc = (TextView) convertView.findViewById(R.id.pdc);
            ho.cmsales = convertView.findViewById(R.id.cmsales);
            ho.pmsales = convertView.findViewById(R.id.pmsales);
            ho.mtdVariance = convertView.findViewById(R.id.mtdVariance);
            ho.salesorderlimit = (TextView) convertView.findViewById(R.id.salesorderlimit);

            ho.linear_main = (LinearLayout) convertView.findViewById(R.id.linear_customerdeatails);
            ho.shadow = (LinearLayout) convertView.findViewById(R.id.linear_customershadow);
            ho.txtexposure = (TextView) convertView.findViewById(R.id.txtexposure);
            ho.txt_credit_note = (TextView) convertView.findViewById(R.id.txt_credit_note);
            ho.rem_order_value = (TextView) convertView.findViewById(R.id.rem_order_value);
            ho.linear_target = (LinearLayout) convertView.findViewById(R.id.linear_target);

            ho.txt_grv_request = (TextView) convertView.findViewById(R.id.txt_grv_request);
            ho.txt_proforma = (TextView) convertView.findViewById(R.id.txt_proforma);
            ho.txt_price_request = (TextView) convertView.findViewById(R.id.txt_price_request);
            ho.linear_addproduct = (LinearLayout) convertView.findViewById(R.id.linear_addproduct);
            ho.linear_statement = (LinearLayout) convertView.findViewById(R.id.linear_statement);
            ho.txt_service = (TextView) convertView.findViewById(R.id.txt_service);
            ho.one_year_sale = (TextView) convertView.findViewById(R.id.one_year_sale);

            // The holder is stored in the view's tag so that a recycled view can skip every
            // findViewById lookup.
            convertView.setTag(ho);
        } else {
            ho = (ItemViewHolder) convertView.getTag();
        }
        Customer rowItem = getItem(pos);
        ho.name.setText(rowItem.getName());
        // Strips leading zeros but keeps a lone zero: "000123" shows as "123" and "000" as "0".
        ho.ids.setText(rowItem.getId().replaceFirst("^0+(?!$)", ""));
        ho.Creditlimt.setText(rowItem.getCreditLimit() + " " + rowItem.getCurrency());
        // Shows the outstanding amount in red by wrapping it in an HTML font tag.
        ho.ReceivableAmnt.setText(Html.fromHtml("<font color=\"#ff0000\">" + rowItem.getTotalOutstanding() + "</font>"));
        ho.AgedDays.setText(rowItem.getCreditDays());
        ho.Pdc.setText(rowItem.getPdc());
        ho.cmsales.setText(rowItem.getCustomer_sale());
        ho.pmsales.setText(rowItem.getPmSale());

        // Both sale strings must parse as numbers, or parseDouble throws NumberFormatException and
        // the row is not bound.
        double cmSales = Double.parseDouble(rowItem.getCustomer_sale());
        double pmSales = Double.parseDouble(rowItem.getPmSale());
        double variance;
        // Percentage change from previous to current month, set to 0 when the previous month is 0
        // to avoid dividing by zero. Example: cm 120, pm 100 gives ((120-100)/100)*100 = 20.
        if (pmSales == 0) {
            variance = 0;
        } else {
            variance = ((cmSales - pmSales) / pmSales) * 100;
        }
        // Rounded to a whole number with Locale.US digits, so -33.3 shows as "-33%".
        ho.mtdVariance.setText(String.format(Locale.US, "%.0f", (variance)) + "%");

        ho.txtexposure.setText(rowItem.getExposure());
        ho.rem_order_value.setText(rowItem.getRemainingOrderValue());
        ho.salesorderlimit.setText(rowItem.getSalesOrderlimit());

        // "NA" as the remaining order value hides the whole target block.
        if (rowItem.getRemainingOrderValue().equals("NA")) {
            ho.linear_target.setVisibility(View.GONE);
        } else {
            ho.linear_target.setVisibility(View.VISIBLE);
        }
        // A recycled view may have been expanded, so every bind resets it to the collapsed state.
        ho.linear_main.setVisibility(View.VISIBLE);
        ho.shadow.setVisibility(View.INVISIBLE);

        final ItemViewHolder finalHo = ho;
        ho.linear_main.setOnClickListener(v -> {
            ItemViewHolder holder = getViewhold();
            // Collapses the previously expanded row unless it is this same position; holder is
            // null before the first expansion.
            if (holder != null && CustomerItemActivity.previousPosition != pos) {
                holder.shadow.setVisibility(View.INVISIBLE);
                holder.linear_main.setVisibility(View.VISIBLE);
            }
            finalHo.shadow.setVisibility(View.VISIBLE);
            finalHo.linear_main.setVisibility(View.INVISIBLE);
            // The credit note, returns and price request buttons are shown only when the matching
            // app-wide flag in MyApp is set.
            if (globalVariable.isCreditnot()) {
                finalHo.txt_credit_note.setVisibility(View.VISIBLE);
            } else {
                finalHo.txt_credit_note.setVisibility(View.INVISIBLE);
            }

            if (globalVariable.isGrv()) {
                finalHo.txt_grv_request.setVisibility(View.VISIBLE);
            } else {
                finalHo.txt_grv_request.setVisibility(View.INVISIBLE);
            }

            if (globalVariable.isPricerequest()) {
                finalHo.txt_price_request.setVisibility(View.VISIBLE);
            } else {
                finalHo.txt_price_request.setVisibility(View.INVISIBLE);
            }

            // Records this row as the expanded one for the next tap on any row.
            CustomerItemActivity.previousPosition = pos;
            setViewhold(finalHo);
        });

        // Tapping the action panel collapses it back into the summary row.
        ho.shadow.setOnClickListener(v -> {
            finalHo.shadow.setVisibility(View.INVISIBLE);
            finalHo.linear_main.setVisibility(View.VISIBLE);
            CustomerItemActivity.previousPosition = pos;
            setViewhold(finalHo);
        });

        ho.linear_addproduct.setOnClickListener(v -> {
            // Looks up a stored failed sale order for this customer; when none exists, blocked
            // stays "N" and the order screen opens directly.
            SaleOrderFaild saleOrderFaild = SplashScreenActivity.dbHelper.selectSaleOrderFaild(rowItem.getId(), null);
            String blocked = "N";
            if (saleOrderFaild != null) {
                String failedBlocked = saleOrderFaild.getBlocked();
                // With an empty cart, the stale failed-order records are removed so a new order
                // can start. With items in the cart, the failed record's blocked flag decides
                // instead.
                if (SplashScreenActivity.dbHelper.getCartCount("" + rowItem.getId()) == 0) {
                    if (external_mc_permission) {
                        String external_mc_type = prefs.getString("external_mc_type", "");
                        // The external type preference is a comma-separated list, and a failed
                        // record is deleted for each type in it.
                        String[] caseArray = external_mc_type.split(",");
                        List<String> caseList = new ArrayList<>(Arrays.asList(caseArray));
                        for (int i = 0; i < caseList.size(); i++) {
                            SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(rowItem.getId(), caseList.get(i));
                        }
                    } else {
                        String order_type = !prefs.getString("order_type_normal", "").equals("") ? prefs.getString("order_type_normal", "") : "ZWIO";
                        SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(rowItem.getId(), order_type);
                    }
                    String liq_order_type = !prefs.getString("order_type_liq", "").equals("") ? prefs.getString("order_type_liq", "") : "ZWLS";
                    SplashScreenActivity.dbHelper.DeleteSaleOdrerFailditem(rowItem.getId(), liq_order_type);
                } else {
                    blocked = failedBlocked;
                }
            }
            // Only a "Y" flag on the failed record blocks a new order; the dialog then offers to
            // open the cart for this customer.
            if (blocked.equals("Y")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myDialog);
                builder.setMessage("Your previous order of this customer is on processing.. ")
                        .setTitle("Make An Order")
                        .setCancelable(false)
                        .setNegativeButton("Cancel", null)
                        .setPositiveButton("View Order", (dialog, which) -> {
                            CustomerActivity.cust_selected = rowItem;
                            Intent i = new Intent(context, CartActivity.class);
                            context.startActivity(i);
                        });
                builder.show();
            } else {
                // Any other case opens the order screen, passing the customer id as an extra.
                Intent i = new Intent(context, CustomerActivity.class);
                i.putExtra("customer_id", rowItem.getId());
                context.startActivity(i);
            }
        });

        ho.linear_statement.setOnClickListener(v -> {
            // Stores the customer's outstanding invoices in a static list on CustomerItemActivity
            // before either statement screen starts.
            CustomerItemActivity.customerInvoiceList = SplashScreenActivity.dbHelper.selectAllCustomerOutstanding(rowItem.getId());
            if (CustomerItemActivity.customerInvoiceList.size() > 0) {
                Intent i;
                // Goes through the Bluetooth screen when auto_receipt is 3 or the e_receipt
                // preference is 1; otherwise opens the invoice screen directly, with
                // isConnectionSkip set.
                if (globalVariable.getAuto_receipt() == 3 || prefs.getInt("e_receipt", 0) == 1) {
                    i = new Intent(context, BluetoothActivity.class);
                    i.putExtra("customer_name", rowItem.getName());
                    i.putExtra("customer_id", rowItem.getId());
                    i.putExtra("isFromInvoice", true);
                } else {
                    i = new Intent(context, CustomerInvoiceActivity.class);
                    i.putExtra("Connection", "BlueTooth");
                    i.putExtra("customer_name", rowItem.getName());
                    i.putExtra("customer_id", rowItem.getId());
                    i.putExtra("isConnectionSkip", true);
                }
                i.putExtra("email", rowItem.getEmail());
                context.startActivity(i);
            } else {
                // A customer with no outstanding invoices gets a toast, and no screen opens.
                Toast.makeText(context, "No Invoice", Toast.LENGTH_LONG).show();
            }
        });

        // Opens the service page for this customer
        ho.txt_service.setOnClickListener(v -> {
            CustomerActivity.cust_selected = rowItem;
            Intent i = new Intent(context, ServiceActivity.class);
            context.startActivity(i);
        });

        // Like the service button, this and the next three buttons pass the customer through
        // CustomerActivity.cust_selected instead of intent extras.
        ho.txt_credit_note.setOnClickListener(v -> {
            CustomerActivity.cust_selected = rowItem;
            Intent i = new Intent(context, CreditNoteTabsActivity.class);
            context.startActivity(i);
        });

        ho.txt_grv_request.setOnClickListener(v -> {
            CustomerActivity.cust_selected = rowItem;
            Intent i = new Intent(context, GRVTabsActivity.class);
            context.startActivity(i);
        });

        ho.txt_price_request.setOnClickListener(v -> {
            CustomerActivity.cust_selected = rowItem;
            Intent i = new Intent(context, PriceRequestTabsActivity.class);
            context.startActivity(i);
        });

        ho.txt_proforma.setOnClickListener(v -> {
            CustomerActivity.cust_selected = rowItem;
            Intent i = new Intent(context, DateSummeryActivity.class);
            i.putExtra("value", "Proforma");
            context.startActivity(i);
        });

        // Checks connectivity before the network request and sends the id with its leading zeros
        // stripped.
        ho.one_year_sale.setOnClickListener(v -> {
            if (Utils.isInternetOn(context)) {
                postOneYearSale(rowItem.getName(), rowItem.getId().replaceFirst("^0+(?!$)", ""), "" + globalVariable.getCompany_code());
            } else {
                Utils.toast(context, "Please check your internet connection");
            }
        });

        return convertView;
    }


    /**
     * Posts the customer and company ids to the remote service and shows the first returned record
     * in a dialog. A "Please wait" toast shows first because the call runs asynchronously through
     * Retrofit's enqueue.
     */
    private void postOneYearSale(String customerName, String customerId, String companyId) {
        Toast toast = Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        ApiInterface ai = ApiClient.getClient2(context).create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", customerId);
        map.put("company_id", companyId);
        Call<CustomerOneYearSale> call = ai.postCustomerOneYearSale(map);
        call.enqueue(new Callback<CustomerOneYearSale>() {
            @Override
            public void onResponse(@NonNull Call<CustomerOneYearSale> call, @NonNull Response<CustomerOneYearSale> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A reply can succeed at HTTP level and still carry status false, in which
                        // case the server's message is shown. The dialog uses element 0 of
                        // getData().
                        if (response.body().isStatus()) {
                            CustomCustomerOneYearSaleDialog dialog = new CustomCustomerOneYearSaleDialog(context, response.body().getData().get(0), customerName, customerId);
                            // A ColorDrawable of 0 is fully transparent, so only the dialog's own
                            // layout is visible.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.show();
                        } else {
                            Utils.toast(context, response.body().getMessage());
                        }
                    } else
                        Utils.toast(context, "Response getting Null");
                } else
                    Utils.toast(context, response.message());
            }

            // Network or conversion failures reach here and show the throwable's localized
            // message.
            @Override
            public void onFailure(@NonNull Call<CustomerOneYearSale> call, @NonNull Throwable t) {
                Utils.toast(context, t.getLocalizedMessage());
            }
        });
    }

    /**
     * Rebuilds the shown list from the construction-time copy. An empty query restores every
     * customer. Otherwise a customer matches when its name contains the query case-insensitively,
     * or its id contains the upper-cased query: "abc" matches the name "ABC Traders".
     */
    public void filter(String charText) {
        scoreList.clear();
        if (charText.length() == 0) {
            scoreList.addAll(scoreList_filter);
        } else {
            for (Customer wp : scoreList_filter) {
                if (wp.getName().toUpperCase().contains(charText.toUpperCase()) || wp.getId().contains(charText.toUpperCase())) {
                    scoreList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown customers with the given list in its order; the filter copy keeps the
     * construction-time list.
     */
    public void OrderdBy(List<Customer> selectedcustomerlist) {
        scoreList.clear();
        scoreList.addAll(selectedcustomerlist);
        notifyDataSetChanged();
    }

    /**
     * Caches one row's child views; the row's tag holds it.
     */
    static class ItemViewHolder {
        TextView name, ids, Creditlimt, AgedDays, Pdc, cmsales, pmsales, ReceivableAmnt, txtexposure, txt_credit_note, rem_order_value, salesorderlimit, txt_price_request, txt_grv_request, txt_proforma, txt_service, one_year_sale, mtdVariance;
        LinearLayout linear_main, shadow, linear_target, linear_addproduct, linear_statement;
    }
}
