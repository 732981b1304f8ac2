/*
 * Lists the line items of one customer order in a RecyclerView, colours each row by its action
 * code and SAP state, and opens dialogs from each row. Tapping the article shows a SAP error
 * dialog chosen by the item's error code. Tapping the price opens a price request built from the
 * item and the order header. Tapping the edit icon opens a details dialog, loads the product image
 * over the network and wires its Reject and Update buttons, which hand the item and dialog to the
 * CartUpdateListener with true for reject and false for update. The order header is shared by all
 * rows and decides whether an item may still be edited.
 */
package com.elnolor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolor.DataBase.Cart;
import com.elnolor.MyApp;
import com.elnolor.R;
import com.elnolor.activity.CustomerOrderDetailsActivity;
import com.elnolor.custom.CustomPriceRequestDialog;
import com.elnolor.custom.CustomStockListDialog;
import com.elnolor.custom.MyOrderDetailsDialog;
import com.elnolor.interfaces.CartUpdateListener;
import com.elnolor.model.customer_order.order_details_response.DataItem;
import com.elnolor.model.images.ImageResponse;
import com.elnolor.model.images.image_request.ImageRequest;
import com.elnolor.model.sap_response_error.ArticleBatchWiseQty;
import com.elnolor.utility.Utils;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RvAdapterCustomerOrderDetails extends RecyclerView.Adapter<RvAdapterCustomerOrderDetails.MyOrderViewHolder> {
    Context context;
    List<DataItem> data;
    /**
     * Header of the order these items belong to; its status, customer and PO number feed the edit
     * checks and the Cart built for price requests.
     */
    com.elnolor.model.customer_order.order_response.DataItem orderResponse;
    /**
     * Receives reject and update requests from the details dialog; the adapter itself does not
     * change the item list.
     */
    CartUpdateListener cartUpdateListener;
    /**
     * Application object, read here only for the Oman multiple-stock flag during the stock check
     * on Update.
     */
    MyApp globalVariable;


    public RvAdapterCustomerOrderDetails(Context context, List<DataItem> data, com.elnolor.model.customer_order.order_response.DataItem orderResponse, CartUpdateListener cartUpdateListener) {
        this.context = context;
        this.data = data;
        this.orderResponse = orderResponse;
        this.cartUpdateListener = cartUpdateListener;
        // The cast requires the application object to be a MyApp, otherwise construction throws a
        // ClassCastException.
        globalVariable = (MyApp) context.getApplicationContext();
    }

    @Override
    public MyOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_single2, viewGroup, false);
        return new MyOrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyOrderViewHolder viewHolder, final int position) {
        // The serial number is one-based, so adapter position 0 shows "1".
        viewHolder.tvSlNo.setText("" + (viewHolder.getAdapterPosition() + 1));
        viewHolder.tvArticle.setText(data.get(viewHolder.getAdapterPosition()).getArticle());
        viewHolder.tvPrice.setText(data.get(viewHolder.getAdapterPosition()).getProductPrice());
        viewHolder.tvQty.setText(data.get(viewHolder.getAdapterPosition()).getProductQuantity());
        viewHolder.tvUpdatedQty.setText(data.get(viewHolder.getAdapterPosition()).getChangeQuantity());
        viewHolder.tvUpdatedPrice.setText(data.get(viewHolder.getAdapterPosition()).getChangePrice());
        viewHolder.tvBatch.setText(data.get(viewHolder.getAdapterPosition()).getBatch());

        // The action code picks the base row colour: "0" is yellow, "2" is red and "1" is white;
        // any other code sets no colour on the row here.
        if (data.get(viewHolder.getAdapterPosition()).getAction().equals("0"))
        {
            viewHolder.llRow.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        } else if (data.get(viewHolder.getAdapterPosition()).getAction().equals("2")) {
            viewHolder.llRow.setBackgroundColor(context.getResources().getColor(R.color.red));
        } else if (data.get(viewHolder.getAdapterPosition()).getAction().equals("1")) {
            viewHolder.llRow.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // A non-empty SAP number overrides the action colour with dark green, which is why this
        // check comes after the action branch.
        if (!data.get(viewHolder.getAdapterPosition()).getSapNo().equals("")) {
            viewHolder.llRow.setBackgroundColor(context.getResources().getColor(R.color.dark_green));
        }

        // Red article text marks a row whose article can be tapped to explain its SAP error.
        if (data.get(viewHolder.getAdapterPosition()).isSapErrorExist())
            viewHolder.tvArticle.setTextColor(context.getResources().getColor(R.color.red));

        // Only items of an order with status "0" and no SAP number get the edit icon; others get
        // the view icon, though tapping opens the same details dialog either way.
        if (orderResponse.getOrderStatus().equals("0") && data.get(viewHolder.getAdapterPosition()).getSapNo().equals(""))
            viewHolder.ivEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_edit_black));
        else
            viewHolder.ivEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_image_view));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds one row's views and routes taps on the article, edit icon and price to onClick, which
     * reads the row's item by its current adapter position.
     */
    public class MyOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvArticle, tvQty, tvSlNo, tvPrice, tvUpdatedQty, tvUpdatedPrice, tvBatch;
        LinearLayout llRow;
        ImageView ivEdit;

        public MyOrderViewHolder(View itemView) {
            super(itemView);
            tvArticle = itemView.findViewById(R.id.tvArticle);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvSlNo = itemView.findViewById(R.id.tvSlNo);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            tvUpdatedQty = itemView.findViewById(R.id.tvUpdatedQty);
            tvUpdatedPrice = itemView.findViewById(R.id.tvUpdatedPrice);
            tvBatch = itemView.findViewById(R.id.tvBatch);
            llRow = itemView.findViewById(R.id.llRow);

            // Only these three views respond to taps; the row itself has no listener.
            tvArticle.setOnClickListener(this);
            ivEdit.setOnClickListener(this);
            tvPrice.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvArticle:
                    // Rows without a SAP error ignore article taps; with one, the error code picks
                    // the dialog, and a code matching none of the four shows nothing.
                    if (data.get(getAdapterPosition()).isSapErrorExist()) {

                        // NO_STOCK gets a custom dialog listing the item's batch-wise quantities;
                        // the other codes get a plain alert showing the server's display message.
                        if (data.get(getAdapterPosition()).getSapErrorMsg().equals("NO_STOCK"))
                            showStockListAlert("Stock not available", data.get(getAdapterPosition()).getSapErrorDisplayMsg(), data.get(getAdapterPosition()).getArticleBatchWiseQties());
                        else if (data.get(getAdapterPosition()).getSapErrorMsg().equals("PRICE_CHNGE")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setTitle("Price Mismatch");

                            alertDialog.setMessage(data.get(getAdapterPosition()).getSapErrorDisplayMsg());
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                        } else if (data.get(getAdapterPosition()).getSapErrorMsg().equals("REMOVE_PRODUCT")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setTitle("Remove Product");

                            alertDialog.setMessage(data.get(getAdapterPosition()).getSapErrorDisplayMsg());
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                        } else if (data.get(getAdapterPosition()).getSapErrorMsg().equals("NO_FOC_STOCK")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setTitle("FOC Stock not Available");

                            alertDialog.setMessage(data.get(getAdapterPosition()).getSapErrorDisplayMsg());
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                        }
                    }
                    break;
                case R.id.tvPrice: {
                    DataItem item = data.get(getAdapterPosition());

                    // Same rule as the edit icon in onBindViewHolder: a price request is only
                    // possible for an order with status "0" whose item has no SAP number.
                    if (orderResponse.getOrderStatus().equals("0") && item.getSapNo().equals("")) {
                        // The Cart takes customer and PO number from the order header and article
                        // data from the item, using the changed quantity rather than the original;
                        // the remaining fields are empty strings and one "0".
                        Cart cart = new Cart(orderResponse.getCustomerId(), orderResponse.getCustomerName(), item.getArticle(),
                                item.getArticleDescriptions(), item.getUom(), item.getOrderType(), "",
                                item.getChangeQuantity(), item.getBatch(), "", "0", "", "",
                                "", "", orderResponse.getPoNumber(), item.getBarcode(), "", "");

                        CustomPriceRequestDialog priceRequestDialog = new CustomPriceRequestDialog(context, cart);
                        priceRequestDialog.show();
                    }
                    break;
                }
                // Opens the details dialog for the row whatever the order status.
                case R.id.ivEdit: {
                    showProductDetails(data.get(getAdapterPosition()));
                    break;
                }
            }
        }
    }

    /**
     * Casts the context to CustomerOrderDetailsActivity, so the adapter must be created with that
     * activity as context for NO_STOCK taps to work.
     */
    private void showStockListAlert(String title, String message, List<ArticleBatchWiseQty> stockList) {
        CustomStockListDialog stockListDialog = new CustomStockListDialog((CustomerOrderDetailsActivity) context, title, message, stockList);
        stockListDialog.show();
    }

    /**
     * The image request starts after the dialog is shown and fills the dialog's ImageView whenever
     * the response arrives.
     */
    private void showProductDetails(DataItem ent) {
        final MyOrderDetailsDialog cartDetailsDialog = new MyOrderDetailsDialog(context, ent, orderResponse);
        cartDetailsDialog.show();
        postArticleImage(ent.getArticle(), cartDetailsDialog.ivProduct);

        cartDetailsDialog.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every press reveals the reason spinner; while position 0 is still selected only
                // a toast appears, and once another reason is chosen the reject goes to the
                // listener with true.
                cartDetailsDialog.llReasonSpinner.setVisibility(View.VISIBLE);
                if (cartDetailsDialog.spReasonSpinner.getSelectedItemPosition() == 0) {
                    Utils.toast(context, "Select Reject Reason");
                } else {
                    cartUpdateListener.updateCart(ent, cartDetailsDialog, true);
                }
            }
        });

        cartDetailsDialog.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: batch selected, entered quantity positive, quantity within
                // stock, updated price present, price not below the database price, then no
                // reference number; the first failing check shows its toast and stops.
                if (cartDetailsDialog.spin_batch.getSelectedItem() != null) {
                    cartDetailsDialog.tvBatch.setText(cartDetailsDialog.spin_batch.getSelectedItem().toString());
                    // Passes only when edit_qty is non-empty and parses to more than 0: "2.5"
                    // passes, while "0" or "" leads to the Please enter Qty toast.
                    if (!(cartDetailsDialog.edit_qty.getText().toString().isEmpty() || !(Float.parseFloat(cartDetailsDialog.edit_qty.getText().toString()) > 0))) {
                        // Copies the entered quantity into etUpdatedQty, the field the checks
                        // below read.
                        cartDetailsDialog.etUpdatedQty.setText(cartDetailsDialog.edit_qty.getText().toString());

                        // stock_count stays 0 when neither location has batches, so any positive
                        // quantity then fails the stock check.
                        int batch_position, stock_count = 0;
                        if (cartDetailsDialog.batchUAE.size() > 0 || cartDetailsDialog.batchMain.size() > 0) {
                            // The checked country radio button chooses between the UAE and Main
                            // batch and quantity lists; a batch list whose first entry is "0" has
                            // its quantity read at index 0 instead of the spinner position.
                            int selectedId = cartDetailsDialog.rgroupCountry.getCheckedRadioButtonId();
                            RadioButton radioCountry = cartDetailsDialog.rgroupCountry.findViewById(selectedId);
                            String radioCountryName = radioCountry.getText().toString();

                            if (radioCountryName.equals("UAE")) {
                                if (cartDetailsDialog.batchUAE.get(0).equals("0"))//No batch for UAE
                                    batch_position = 0;
                                else
                                    batch_position = cartDetailsDialog.spin_batch.getSelectedItemPosition();

                                stock_count = Integer.valueOf(cartDetailsDialog.quantityUAE.get(batch_position));
                                stock_count = cartDetailsDialog.totalUAEStock;
                            } else {
                                if (cartDetailsDialog.batchMain.get(0).equals("0"))//No batch for Main
                                    batch_position = 0;
                                else
                                    batch_position = cartDetailsDialog.spin_batch.getSelectedItemPosition();
                                // Main stock is the quantity of the chosen batch; e.g. with
                                // quantityMain ["5","8"] and the second batch selected,
                                // stock_count is 8.
                                stock_count = Integer.valueOf(cartDetailsDialog.quantityMain.get(batch_position));

                                // With the Oman multiple-stock flag at 1, the total across Main
                                // batches replaces the single-batch quantity.
                                if (globalVariable.getOman_multiple_stock() == 1) {
                                    stock_count = cartDetailsDialog.totalMainStock;
                                }
                            }
                        }


                        if (cartDetailsDialog.etUpdatedQty.getText().toString().isEmpty() || Float.parseFloat(cartDetailsDialog.etUpdatedQty.getText().toString()) == 0) {
                            Utils.toast(context, "Please enter Quantity");
                        } else if (Float.parseFloat(cartDetailsDialog.etUpdatedQty.getText().toString()) > Float.parseFloat(String.valueOf(stock_count))) {
                            Utils.toast(context, "Approved Quantity is greater than Available Stock");
                        } else if (cartDetailsDialog.etUpdatedPrice.getText().toString().isEmpty() || Float.parseFloat(cartDetailsDialog.etUpdatedPrice.getText().toString()) == 0) {
                            Utils.toast(context, "Please enter Updated Price");
                        } else if (Float.parseFloat(cartDetailsDialog.etUpdatedPrice.getText().toString()) < Float.parseFloat(cartDetailsDialog.productActualPriceFromDB)) {
                            Utils.toast(context, "Updated Price should not be less than Article Price");
                        }

                        else {
                            // An empty reference number lets the update go to the listener with
                            // false; a non-empty one means the item was already sent to SAP, so
                            // only a toast is shown.
                            if (ent.getRefNo().isEmpty())
                                cartUpdateListener.updateCart(ent, cartDetailsDialog, false);
                            else {
                                Utils.toast(context, "Cannot Update.\nReason : Item already sent to SAP. ");
                            }
                        }
                    } else {
                        Utils.toast(context, "Please enter Qty");
                    }
                } else {
                    Utils.toast(context, "Batch not able to update.Please try again later");
                }
            }
        });
    }

    /**
     * Requests image URLs for one article and loads the first one into the given view with Glide,
     * using the app icon as placeholder.
     */
    private void postArticleImage(String articleNo, ImageView ivItem) {
        ApiInterface apiService = ApiClient.getClient3().create(ApiInterface.class);

        ImageRequest imageRequest = new ImageRequest();
        imageRequest.setArticleList(Collections.singletonList(articleNo));

        Call<ImageResponse> call = apiService.postImages(imageRequest);

        call.enqueue(new Callback<ImageResponse>() {
            @Override
            public void onResponse(Call<ImageResponse> call, final Response<ImageResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Besides HTTP success, the body's own status must be 200; an empty image list
                    // throws inside the try and is ignored, leaving the view as it was.
                    if (response.body().getStatus() == 200) {
                        try {
                            if (context != null) {
                                Glide.with(context).load(response.body().getImagesList().get(0)).placeholder(R.drawable.icon).dontAnimate().into(ivItem);
                            }

                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            // Network failures are ignored, so the dialog keeps its current image.
            @Override
            public void onFailure(Call<ImageResponse> call, Throwable t) {
            }
        });
    }
}
