/*
 * Shows products from the local database, filtered by category, subcategory and a chosen set of
 * GRN months, with a text search over the loaded list. onCreateView loads the first list with
 * "All"/"All" and no months, then wires the listeners. Each spinner change clears the month
 * choice, reloads both the products and the month list through SplashScreenActivity.dbHelper, and
 * refreshes the one adapter. The month dialog edits selectedItems, and its OK or CLEAR button
 * reloads with that set. Typed search text goes only to the adapter's filter, with no database
 * call; the current filters sit in fields that all listeners share.
 */
package com.elnolor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elnolor.DataBase.NewProducts;
import com.elnolor.adapter.NewProductsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewProductActivity extends Fragment {
    Context applicationContext;
    /**
     * Static, so these lists are rebuilt on each onCreateView and can be seen outside this
     * fragment; each starts with the single entry "All".
     */
    public static List<String> category_list, subCategory_list;
    Spinner spinner_category, spinner_subcategory;
    LinearLayout linerHome;
    /**
     * Gate for both spinner listeners: it is false after setup, and the first subcategory callback
     * only sets it to true, so selection events that fire before then do not reload data.
     */
    boolean spinner_first;
    /**
     * Current filters passed to every database query; "All" is the starting value and the value
     * subcategory falls back to when the category changes.
     */
    String category_selected = "All", subCategory_selected = "All";
    List<NewProducts> newProducts = Collections.emptyList();
    AlertDialog alert = null;
    NewProductsAdapter adapter_newProduct;
    LinearLayout linear_grn_date;
    ImageView img_grn_date;
    LinearLayout Liner;
    ImageView SearchClose;
    /**
     * GRN months the user has ticked; final so the spinner listeners and the dialog callbacks all
     * change the same list, and an empty list means no month filter in the queries.
     */
    final ArrayList<String> selectedItems = new ArrayList<>();

    View rootView;
    ListView listview;
    ImageView backButton;
    private AutoCompleteTextView SearchEdit;
    ImageView img_search;
    ImageView searchBack;
    /**
     * Null means the database gave no months, which hides the month button and makes ShowDATELIST
     * return at once.
     */
    private List<String> GRNDate_List;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_new_products, container, false);
        category_list = new ArrayList<>();
        category_list.add("All");
        subCategory_list = new ArrayList<>();
        subCategory_list.add("All");

        listview = rootView.findViewById(R.id.rv);
        backButton = rootView.findViewById(R.id.backbutton);
        SearchEdit = rootView.findViewById(R.id.SearchEdit);
        // Autocomplete suggestions start after one typed character.
        SearchEdit.setThreshold(1);
        img_search = rootView.findViewById(R.id.searchbutton);
        searchBack = rootView.findViewById(R.id.SearchBack);
        SearchClose = rootView.findViewById(R.id.SearchClose);
        Liner = rootView.findViewById(R.id.LinearSearch);
        linerHome = rootView.findViewById(R.id.rlvt11);
        linear_grn_date = rootView.findViewById(R.id.linear_grn_date);
        img_grn_date = rootView.findViewById(R.id.img_grn_date);

        spinner_category = rootView.findViewById(R.id.spinner_category);
        spinner_subcategory = rootView.findViewById(R.id.spinner_subcategory);

        // First load uses the default "All"/"All" filters and the still-empty month list, so no
        // month filter applies yet.
        newProducts = SplashScreenActivity.dbHelper.selectAllNewProducts(category_selected, subCategory_selected, selectedItems);
        GRNDate_List = SplashScreenActivity.dbHelper.selectAllGRNDate(category_selected, subCategory_selected);
        if (GRNDate_List==null){
            // INVISIBLE hides the month button but keeps its layout space.
            linear_grn_date.setVisibility(View.INVISIBLE);
        }

        adapter_newProduct = new NewProductsAdapter(getActivity(), R.layout.new_products_item, newProducts);
        listview.setAdapter(adapter_newProduct);

        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, category_list);
        spinnerAdapter1.setDropDownViewResource(R.layout.custom_simple_spinner_item);
        spinner_category.setAdapter(spinnerAdapter1);

        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, subCategory_list);
        spinnerAdapter2.setDropDownViewResource(R.layout.custom_simple_spinner_item);
        spinner_subcategory.setAdapter(spinnerAdapter2);
        spinner_first = false;

        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinner_first) {
                    category_selected = adapterView.getItemAtPosition(i).toString();
                    subCategory_selected = "All";

                    // Reset subcategory to its first entry, "All", so the view matches
                    // subCategory_selected set just above.
                    spinner_subcategory.setSelection(0);
                    subCategory_list.clear();
                    subCategory_list.add("All");
                    // Month choices belong to the old category, so they are dropped and the month
                    // icon goes back to black, the colour that marks no month filter.
                    selectedItems.clear();
                    img_grn_date.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black));

                    newProducts = SplashScreenActivity.dbHelper.selectAllNewProducts(category_selected, subCategory_selected, selectedItems);
                    GRNDate_List = SplashScreenActivity.dbHelper.selectAllGRNDate(category_selected, subCategory_selected);
                    adapter_newProduct.refresh(newProducts);
                    if (GRNDate_List==null){
                        linear_grn_date.setVisibility(View.INVISIBLE);
                    } else {
                        linear_grn_date.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_subcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinner_first) {
                    subCategory_selected = adapterView.getItemAtPosition(i).toString();
                    selectedItems.clear();
                    img_grn_date.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black));

                    newProducts = SplashScreenActivity.dbHelper.selectAllNewProducts(category_selected, subCategory_selected, selectedItems);
                    GRNDate_List = SplashScreenActivity.dbHelper.selectAllGRNDate(category_selected, subCategory_selected);
                    adapter_newProduct.refresh(newProducts);
                    if (GRNDate_List==null){
                        linear_grn_date.setVisibility(View.INVISIBLE);
                    } else {
                        linear_grn_date.setVisibility(View.VISIBLE);
                    }

                } else spinner_first = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        linear_grn_date.setOnClickListener(v -> {
            ShowDATELIST();
        });

        backButton.setOnClickListener(v -> {
            requireActivity().finish();
        });

        searchBack.setOnClickListener(v -> {
            // Clearing the text fires the TextWatcher below, which hides the clear icon and passes
            // the empty string to the adapter's filter.
            SearchEdit.setText("");
            Liner.setVisibility(View.INVISIBLE);
            linerHome.setVisibility(View.VISIBLE);
        });

        img_search.setOnClickListener(v -> {
            Liner.setVisibility(View.VISIBLE);
            // The clear icon stays hidden until onTextChanged sees a non-empty text.
            SearchClose.setVisibility(View.INVISIBLE);
            linerHome.setVisibility(View.INVISIBLE);
        });
        SearchClose.setOnClickListener(v -> {
            SearchEdit.setText("");
            SearchClose.setVisibility(View.INVISIBLE);
        });

        SearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do Nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field instead of s; both hold the same text here, and its length
                // decides whether the clear icon shows.
                String text = SearchEdit.getText().toString();
                if (text.length() == 0) {
                    SearchClose.setVisibility(View.INVISIBLE);
                } else {
                    SearchClose.setVisibility(View.VISIBLE);
                }
                adapter_newProduct.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Do Nothing
            }
        });

        return rootView;
    }

    /**
     * Opens a multi-choice dialog of GRN months with the current picks ticked. A toggle changes
     * selectedItems at once, so picks remain even if the dialog is closed without OK. OK tints the
     * icon green and reloads with the picked months, and CLEAR empties the list, tints it black
     * and reloads without a month filter.
     */
    private void ShowDATELIST() {
        if (GRNDate_List==null) return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.myDialog);
        builder.setTitle("Please select GRN Month:-");
        //GRN months offered for selection
        final CharSequence[] items = GRNDate_List.toArray(new CharSequence[0]);

        // Ticked state for each row, matched by value. Example: months [A, B, C] with
        // selectedItems [B] give {false, true, false}.
        boolean[] ky = new boolean[GRNDate_List.size()];
        for (int m = 0; m < GRNDate_List.size(); m++) {
            if (selectedItems.contains(GRNDate_List.get(m))) {
                ky[m] = true;
            }
        }
        builder.setMultiChoiceItems(items, ky, (dialogInterface, i, b) -> {
            if (b) {
                selectedItems.add(items[i].toString());
                // alert is set by builder.create() before the dialog can take a click, so it is
                // not null inside this callback.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
            } else if (selectedItems.contains(items[i].toString())) {
                selectedItems.remove(items[i].toString());
                // Both buttons are disabled once the last tick is removed, so OK and CLEAR can
                // only run while at least one month is picked.
                if (selectedItems.size() == 0) {
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                }
            }
        }).setPositiveButton("OK", (dialogInterface, i) -> {
            if (selectedItems.size() == 0) return;
            img_grn_date.setColorFilter(ContextCompat.getColor(requireContext(), R.color.mstb_green));
            // Also stores the result in newProducts so the field matches what the adapter shows.
            List<NewProducts> lst = newProducts = SplashScreenActivity.dbHelper.selectAllNewProducts(category_selected, subCategory_selected, selectedItems);
            adapter_newProduct.refresh(lst);
        }).setNegativeButton("CLEAR", (dialogInterface, i) -> {
            selectedItems.clear();
            img_grn_date.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black));
            List<NewProducts> lst = newProducts = SplashScreenActivity.dbHelper.selectAllNewProducts(category_selected, subCategory_selected, selectedItems);
            adapter_newProduct.refresh(lst);
        });

        alert = builder.create();
        alert.show();
        // getButton is used only after show(), since the dialog's buttons exist only once it is
        // shown. This sets the starting state from any picks kept from an earlier dialog.
        if (selectedItems.size() > 0) {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
        } else {
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
        }
    }

    /**
     * Returns true if the Wi-Fi network, then the mobile network, reports connected; if neither
     * does, it returns the connected state of the active network, and false when there is none.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    /**
     * A null status shows no icon, true shows the success icon, and false shows the fail icon; the
     * single OK button closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null)
            alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
        alertDialog.setButton("OK", (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Orientation is reset only when the fragment becomes visible and is still attached to an
        // activity.
        if (isVisibleToUser)
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
