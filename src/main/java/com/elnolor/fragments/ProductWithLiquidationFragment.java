/*
 * Shows CustomerActivity.liquidation in a list, with the same drawer-based category filter and
 * price-sort dialog as the main catalogue, using productLiquidationGridViewAdapter rows.
 * onCreateView binds the list and calls setCategories, which derives the drawer titles and child
 * lists from gridAdapterLiquidation.data_liquidation through createSubCategory. A child click
 * rebuilds subCatList and swaps adapters. The dialog's onApplyClicked sorts subCatList by the
 * price parsed from getSellPrice(), or the whole liquidation list when nothing is selected. The
 * drawer handler and both sort methods reassign the static gridAdapterLiquidation, so other
 * readers of that field see the adapter assigned last.
 */
package com.elnolor.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.elnolor.CustomerActivity;
import com.elnolor.DataBase.Products;
import com.elnolor.R;
import com.elnolor.activity.productList.ProductImageListActivity;
import com.elnolor.adapter.CustomExpandableListAdapter;
import com.elnolor.adapter.productLiquidationGridViewAdapter;
import com.elnolor.custom.CustomProductFilterDialog;
import com.elnolor.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductWithLiquidationFragment extends Fragment
        implements productLiquidationGridViewAdapter.AdapterListener, CustomProductFilterDialog.FiletDialogListener {
    /**
     * Empty until a drawer child is chosen; the sort methods use this emptiness to decide whether
     * to sort the whole list instead.
     */
    List<Products> subCatList = new ArrayList<>();
    /**
     * Static fields, shared by every instance of this fragment.
     */
    public static productLiquidationGridViewAdapter gridAdapterLiquidation;
    public static ListView grid;
    ImageView ivCategory, ivFilter;
    ExpandableListView expandableListView;
    CustomExpandableListAdapter adapter;
    List<String> titleList;
    LinkedHashMap<String, List<String>> data;
    /**
     * Refers to the same list as CustomerActivity.liquidation, so in-place sorts also reorder that
     * list.
     */
    List<Products> allLiquidatedProducts;
    private Context context;
    DrawerLayout drawer_layout;

    // newInstance constructor for creating fragment with arguments
    public static Fragment newInstance(String text) {
        ProductWithLiquidationFragment productWithLiquidationFragment = new ProductWithLiquidationFragment();
        Bundle args = new Bundle();
        args.putString("TEXT_FRAGMENT", text);
        productWithLiquidationFragment.setArguments(args);
        return productWithLiquidationFragment;
    }

    /**
     * newInstance takes this no-argument path, which leaves context null.
     */
    public ProductWithLiquidationFragment() {
    }

    public ProductWithLiquidationFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.gridview, container, false);
        // Setup any handles to view objects here
        grid = (ListView) view.findViewById(R.id.gridView1);
        ivCategory = view.findViewById(R.id.ivCategory);
        ivFilter = view.findViewById(R.id.ivFilter);
        drawer_layout = view.findViewById(R.id.drawer_layout);
        expandableListView = view.findViewById(R.id.right_drawer);

        // The adapter must exist before setCategories runs, since the category tree is read back
        // out of it.
        allLiquidatedProducts = CustomerActivity.liquidation;
        gridAdapterLiquidation = new productLiquidationGridViewAdapter(getActivity(), R.layout.gridview_row, allLiquidatedProducts, this);
        grid.setAdapter(gridAdapterLiquidation);
        // Not consuming the touch (returning false) lets the list keep its own scrolling and item
        // taps.
        grid.setOnTouchListener((v, event) -> {
            //hides the keyboard when the list is touched
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(null, 0);
            return false;
        });

        // Toggles the end-edge drawer, closing it when open and opening it otherwise.
        ivCategory.setOnClickListener(view12 -> {
            if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                drawer_layout.closeDrawer(GravityCompat.END);
            } else {
                drawer_layout.openDrawer(GravityCompat.END);
            }
        });

        setCategories();

        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        return view;
    }

    private void setCategories() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Reads one category per adapter position, repeats included.
        for (int i = 0; i < gridAdapterLiquidation.getCount(); i++) {
            arrayList.add(i, gridAdapterLiquidation.data_liquidation.get(i).getCategory());
        }
        // The list is deduplicated, sorted in String's case-sensitive order, and given "All" at
        // index 0; Watches, Bags, Watches becomes All, Bags, Watches.
        ArrayList<String> listWithoutDuplicates = new ArrayList<>(new HashSet<>(arrayList));
        Collections.sort(listWithoutDuplicates);
        listWithoutDuplicates.add(0, "All");

        data = createSubCategory(listWithoutDuplicates);

        if (expandableListView != null) {
            titleList = new ArrayList<>(data.keySet());
            adapter = new CustomExpandableListAdapter(requireContext(), titleList, data);
            expandableListView.setAdapter(adapter);

            expandableListView.setOnGroupExpandListener(groupPosition ->
                    Toast.makeText(getContext(),
                            titleList.get(groupPosition) + " List Expanded.",
                            Toast.LENGTH_SHORT).show());

            expandableListView.setOnGroupCollapseListener(groupPosition ->
                    Toast.makeText(getContext(),
                            titleList.get(groupPosition) + " List Collapsed.",
                            Toast.LENGTH_SHORT).show());

            // Closes the drawer and starts a new subCatList on every child click.
            expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                drawer_layout.closeDrawer(GravityCompat.END);
                subCatList = new ArrayList<>();
                // If the group has no child list, the toast is shown and subCatList stays empty.
                // The adapter below is still replaced, so the list then shows nothing.
                if (data.get(titleList.get(groupPosition)) != null) {

                    List<String> selected = data.get(titleList.get(groupPosition));
                    // "All" under the "All" group takes every liquidated product, and subCatList
                    // then is allLiquidatedProducts itself. "All" under a category keeps only
                    // exact category matches.
                    if (selected.get(childPosition).equals("All")) {
                        if (titleList.get(groupPosition).equals("All"))
                            subCatList = allLiquidatedProducts;
                        else {
                            for (Products products : allLiquidatedProducts) {
                                if (products.getCategory().equals(titleList.get(groupPosition)))
                                    subCatList.add(products);
                            }
                        }
                    } else {
                        // Other children are subcategory names, matched across all categories
                        // rather than only the clicked group.
                        for (Products productLiquidation : allLiquidatedProducts) {
                            if (productLiquidation.getSubcategory().equals(data.get(titleList.get(groupPosition)).get(childPosition)))
                                subCatList.add(productLiquidation);
                        }
                    }

                } else {
                    Toast.makeText(getContext(), "Subcategory Data might have issue", Toast.LENGTH_SHORT).show();
                }
                // Runs in every branch, including the one with no child data, and replaces the
                // static adapter with one over the new selection.
                gridAdapterLiquidation = new productLiquidationGridViewAdapter(getActivity(), R.layout.gridview_row, subCatList, this);
                grid.setAdapter(gridAdapterLiquidation);

                return false;
            });
        }
    }

    /**
     * Builds one child list per title: "All" first, then the subcategory of each product whose
     * category equals the title, ignoring case. The list is deduplicated through a HashSet, so
     * child order follows HashSet iteration rather than insertion, and "All" is not kept at index
     * 0. The click handler finds "All" by comparing text, not by position. Titles keep their input
     * order in the LinkedHashMap.
     */
    public LinkedHashMap<String, List<String>> createSubCategory(ArrayList<String> arrayList) {
        LinkedHashMap<String, List<String>> linkedHashMap = new LinkedHashMap<String, List<String>>();
        for (int i = 0; i < arrayList.size(); i++) {
            ArrayList<String> arrayList2 = new ArrayList<>();
            arrayList2.add(0, "All");
            for (int j = 0; j < gridAdapterLiquidation.data_liquidation.size(); j++) {
                if (arrayList.get(i).equalsIgnoreCase(gridAdapterLiquidation.data_liquidation.get(j).getCategory())) {
                    arrayList2.add(gridAdapterLiquidation.data_liquidation.get(j).getSubcategory());
                }
            }
            linkedHashMap.put(arrayList.get(i), new ArrayList<>(new HashSet<String>(arrayList2)));
        }
        return linkedHashMap;
    }

    private void showFilterDialog() {
        CustomProductFilterDialog filterDialog = new CustomProductFilterDialog(getActivity(), this);
        // The window animation is set before the dialog is shown.
        filterDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        filterDialog.show();
    }

    @Override
    public void onProductImageClick(ArrayList<Products> productList, int pos) {
        // The product list reaches the next screen through the static Utils.filteredArtList; the
        // intent carries only the tapped index, under "pos".
        Utils.filteredArtList = productList;
        Intent i = new Intent(requireContext(), ProductImageListActivity.class);
        i.putExtra("pos", pos);
        startActivity(i);
    }

    /**
     * Sorts by price, lowest first. The price is the text after the first "^" in the first "|"
     * part of getSellPrice(), with commas stripped, so "X^2,400|Y^10" compares as 2400. A missing
     * "^" throws ArrayIndexOutOfBoundsException, and non-numeric text throws
     * NumberFormatException.
     */
    void setProductsToLowToHigh() {
        // Sorts the current selection when there is one; otherwise sorts allLiquidatedProducts in
        // place.
        if (subCatList.size() > 0) {
            Collections.sort(subCatList, (Products s1, Products s2) ->
                    Float.compare(Float.parseFloat(s1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")),
                            Float.parseFloat(s2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")))
            );
            gridAdapterLiquidation = new productLiquidationGridViewAdapter(getActivity(), R.layout.gridview_row, subCatList, this);
        } else {
            Collections.sort(allLiquidatedProducts, (Products s1, Products s2) ->
                    Float.compare(Float.parseFloat(s1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")),
                            Float.parseFloat(s2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")))

            );
            gridAdapterLiquidation = new productLiquidationGridViewAdapter(getActivity(), R.layout.gridview_row, allLiquidatedProducts, this);
        }
        grid.setAdapter(gridAdapterLiquidation);
    }

    /**
     * Mirrors setProductsToLowToHigh with the comparison arguments reversed, so the highest price
     * comes first.
     */
    void setProductsHighToLow() {
        if (subCatList.size() > 0) {
            Collections.sort(subCatList, (Products s1, Products s2) ->
                    Float.compare(Float.parseFloat(s2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")),
                            Float.parseFloat(s1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")))
            );
            gridAdapterLiquidation = new productLiquidationGridViewAdapter(getActivity(), R.layout.gridview_row, subCatList, this);
        } else {
            Collections.sort(allLiquidatedProducts, (Products s1, Products s2) ->
                    Float.compare(Float.parseFloat(s2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")),
                            Float.parseFloat(s1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",", "")))

            );
            gridAdapterLiquidation = new productLiquidationGridViewAdapter(getActivity(), R.layout.gridview_row, allLiquidatedProducts, this);

        }
        grid.setAdapter(gridAdapterLiquidation);
    }

    /**
     * The Boolean is unboxed, so a null flag throws NullPointerException; true means descending
     * and false means ascending.
     */
    @Override
    public void onApplyClicked(Boolean flag) {
        if (flag)//if HighToLow
            setProductsHighToLow();
        else //LowToHigh
            setProductsToLowToHigh();
    }
}
