/*
 * Shows the product catalogue in two tabs, normal and liquidated, each with a search box, a
 * right-side category drawer and a price-sort dialog. Both lists are loaded once from the splash
 * screen's database helper in setData. A single adapter field always serves the visible tab, so
 * tab switches, search text, drawer picks and sorting all act on it. Drawer picks fill subCatList,
 * and sorting uses that list while it is non-empty, falling back to the whole tab's list
 * otherwise. Tapping a product image passes the current list through a static field to an image
 * viewer.
 */
package com.elnolor.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elnolor.DataBase.Products;
import com.elnolor.R;
import com.elnolor.SplashScreenActivity;
import com.elnolor.activity.productList.ProductImageListActivity;
import com.elnolor.adapter.CustomExpandableListAdapter;
import com.elnolor.adapter.RvAdapterCategoryProducts;
import com.elnolor.custom.CustomProductFilterDialog;
import com.elnolor.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public class AllProductFragment extends Fragment implements View.OnClickListener, RvAdapterCategoryProducts.AdapterListener, CustomProductFilterDialog.FiletDialogListener{
    /**
     * Copies of the helper's first and second lists, so sorting here reorders only this fragment's
     * data.
     */
    ArrayList<com.elnolor.DataBase.Products> normalProductsData;
    ArrayList<com.elnolor.DataBase.Products> liquidatedProductsData;
    Context applicationContext;
    RecyclerView rvNormalProducts,rvLiquidatedProducts,rvNewProducts;
    SearchView svNormalSearch,svLiquidatedSearch,svNewSearch;
    LinearLayout llNormal,llLiquidated,llNew,llNext;
    ImageView ivNormalFiler,ivLiquidatedFiler,ivNewFiler;
    ImageView ivCategoryNormal,ivCategoryLiquidated;
    TabLayout tabLayout;
    /**
     * Replaced on every tab change; the search listeners read this field when they fire, so they
     * always filter whichever tab is showing.
     */
    RvAdapterCategoryProducts rvAdapterCategoryProducts;
    TextView tvItemsAndUnits,tvAmount;

    View rootView;


    public AllProductFragment() {
        // Required empty public constructor
    }
    DrawerLayout drawer_layout;
    ExpandableListView expandableListView;
    CustomExpandableListAdapter adapter;
    List<String> titleList;
    LinkedHashMap<String, List<String>> data;
    /**
     * Products chosen in the drawer. While it is empty, the sort methods fall back to the full
     * list of the selected tab.
     */
    ArrayList<com.elnolor.DataBase.Products> subCatList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_all_product, container, false);
        // initViews must run first because handleEvents and setData use the views it looks up, all
        // through rootView.
        initViews();
        handleEvents();
        return rootView;
    }

    private void handleEvents() {
        llNormal.setVisibility(View.VISIBLE);
        rvNormalProducts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLiquidatedProducts.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNewProducts.setLayoutManager(new LinearLayoutManager(getContext()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the drawer selection makes a later sort act on the whole list of the
                // new tab.
                subCatList = new ArrayList<>();
                if (tab.getPosition()==0){
                    llLiquidated.setVisibility(View.GONE);
                    llNormal.setVisibility(View.VISIBLE);
                    // Detaching first and building a fresh adapter keeps the adapter field bound
                    // to this tab's list only.
                    rvNormalProducts.setAdapter(null);
                    rvAdapterCategoryProducts=new RvAdapterCategoryProducts(requireContext(),AllProductFragment.this);
                    rvAdapterCategoryProducts.setArtList(normalProductsData);
                    rvNormalProducts.setAdapter(rvAdapterCategoryProducts);
                    // Rebuilds the drawer from this tab's products, so its groups and children
                    // match what is shown.
                    setCategories(normalProductsData);

                }
                else{
                    llNormal.setVisibility(View.GONE);
                    llLiquidated.setVisibility(View.VISIBLE);
                    rvLiquidatedProducts.setAdapter(null);
                    rvAdapterCategoryProducts=new RvAdapterCategoryProducts(requireContext(),AllProductFragment.this);
                    rvAdapterCategoryProducts.setArtList(liquidatedProductsData);
                    rvLiquidatedProducts.setAdapter(rvAdapterCategoryProducts);
                    setCategories(liquidatedProductsData);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The SearchView's inner text field is reached through the appcompat id to recolour the
        // typed text.
        EditText searchNormal =  (EditText) svNormalSearch.findViewById(androidx.appcompat.R.id.search_src_text);
        searchNormal.setTextColor(getResources().getColor(R.color.black));
        EditText searchLiquidated =  (EditText) svLiquidatedSearch.findViewById(androidx.appcompat.R.id.search_src_text);
        searchLiquidated.setTextColor(getResources().getColor(R.color.black));
        EditText searchNew =  (EditText) svNewSearch.findViewById(androidx.appcompat.R.id.search_src_text);
        searchNew.setTextColor(getResources().getColor(R.color.black));
        // Loading data comes last, after the layout managers and tab listener are set up.
        setData();
    }

    private void setData() {
        // The result holds at least two lists: index 0 feeds the normal tab and index 1 the
        // liquidated tab.
        ArrayList<List<com.elnolor.DataBase.Products>> allProducts =SplashScreenActivity.dbHelper.getAllProductsWithoutCustomerFilter();
        normalProductsData = new ArrayList<>(allProducts.get(0));
        liquidatedProductsData = new ArrayList<>(allProducts.get(1));

        // The normal tab is shown first, so its list gets the initial adapter.
        rvAdapterCategoryProducts=new RvAdapterCategoryProducts(requireContext(),this);
        rvAdapterCategoryProducts.setArtList(normalProductsData);
        rvNormalProducts.setAdapter(rvAdapterCategoryProducts);

        svNormalSearch.setOnClickListener(view -> svNormalSearch.setIconified(false));
        // Submit and every text change both filter, so results update while typing; returning
        // false leaves default handling to the SearchView.
        svNormalSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                rvAdapterCategoryProducts.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                rvAdapterCategoryProducts.getFilter().filter(newText);
                return false;
            }

        });

        svLiquidatedSearch.setOnClickListener(view -> svLiquidatedSearch.setIconified(false));
        svLiquidatedSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                rvAdapterCategoryProducts.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                rvAdapterCategoryProducts.getFilter().filter(newText);
                return false;
            }

        });

        // Toggles the drawer on the end side: closes it if open, otherwise opens it.
        ivCategoryNormal.setOnClickListener(view -> {
            if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                drawer_layout.closeDrawer(GravityCompat.END);
            }else{
                drawer_layout.openDrawer(GravityCompat.END);

            }
        });

        ivCategoryLiquidated.setOnClickListener(view -> {
            if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                drawer_layout.closeDrawer(GravityCompat.END);
            }else{
                drawer_layout.openDrawer(GravityCompat.END);

            }
        });
        // Fills the drawer for the normal tab, matching the initial selection.
        setCategories(normalProductsData);
    }

    /**
     * Looks up every view from rootView and wires the filter icons to onClick.
     */
    private void initViews() {
        rvNormalProducts=rootView.findViewById(R.id.rvNormalProducts);
        rvLiquidatedProducts=rootView.findViewById(R.id.rvLiquidatedProducts);
        rvNewProducts=rootView.findViewById(R.id.rvNewProducts);

        svNormalSearch=rootView.findViewById(R.id.svNormalSearch);
        svLiquidatedSearch=rootView.findViewById(R.id.svLiquidatedSearch);
        svNewSearch=rootView.findViewById(R.id.svNewSearch);

        llNormal=rootView.findViewById(R.id.llNormal);
        llLiquidated=rootView.findViewById(R.id.llLiquidated);
        llNew=rootView.findViewById(R.id.llNew);

        ivNormalFiler=rootView.findViewById(R.id.ivNormalFiler);
        ivLiquidatedFiler=rootView.findViewById(R.id.ivLiquidatedFiler);
        ivNewFiler=rootView.findViewById(R.id.ivNewFiler);
        ivCategoryNormal=rootView.findViewById(R.id.ivCategoryNormal);
        ivCategoryLiquidated=rootView.findViewById(R.id.ivCategoryLiquidated);

        drawer_layout =rootView.findViewById(R.id.drawer_layout);
        expandableListView = rootView.findViewById(R.id.right_drawer);

        tabLayout=rootView.findViewById(R.id.tabLayout);

        ivNormalFiler.setOnClickListener(this);
        ivLiquidatedFiler.setOnClickListener(this);
        ivNewFiler.setOnClickListener(this);

        llNext= rootView.findViewById(R.id.llNext);
        tvItemsAndUnits= rootView.findViewById(R.id.tvItemsAndUnits);
        tvAmount= rootView.findViewById(R.id.tvAmount);
        llNext.setOnClickListener(this);
    }

    /**
     * All three filter icons open the same sort dialog; any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivNormalFiler:
            case R.id. ivLiquidatedFiler:
            case R.id.ivNewFiler:
                showFilterDialog();
                break;


        }

    }
    /**
     * Builds the drawer from the given products: one group per distinct category, sorted by
     * natural string order, with an "All" group first. Each group lists its subcategories. For
     * categories Tools, Paint, Tools the groups are All, Paint, Tools.
     */
    private void setCategories(ArrayList<com.elnolor.DataBase.Products> allCategories){
        ArrayList<String> listgroup = new ArrayList<>();
        for (int i=0; i<allCategories.size();i++){
            listgroup.add(i,allCategories.get(i).getCategory());
        }
        // Passing through a HashSet removes duplicate categories but loses order, which is why the
        // sort follows.
        listgroup = new ArrayList<>(new HashSet<>(listgroup));

        Collections.sort(listgroup);

        listgroup.add(0,"All");
        // Map keys become the group titles in order; a category literally named "All" collapses
        // into the prepended group because map keys are unique.
        LinkedHashMap<String, List<String>> listItem = createSubCategory(listgroup,allCategories);

        data = listItem;
        // The adapter and listeners are set only when the layout has the drawer list.
        if (expandableListView != null) {
            titleList = new ArrayList<>(listItem.keySet());
            adapter = new CustomExpandableListAdapter(requireContext(), titleList, listItem);
            expandableListView.setAdapter(adapter);

            expandableListView.setOnGroupExpandListener(groupPosition ->
                    Toast.makeText(getContext(), titleList.get(groupPosition) + " List Expanded.",
                            Toast.LENGTH_SHORT).show());

            expandableListView.setOnGroupCollapseListener(groupPosition ->
                    Toast.makeText(getContext(), titleList.get(groupPosition) + " List Collapsed.",
                            Toast.LENGTH_SHORT).show());

            // A child click closes the drawer, rebuilds subCatList from this call's product list
            // and shows the result in the current adapter.
            expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                drawer_layout.closeDrawer(GravityCompat.END);
                subCatList = new ArrayList<>();
                // The "All" child picks a whole category rather than one subcategory.
                if (Objects.requireNonNull(listItem.get(titleList.get(groupPosition))).get(childPosition).equals("All")){
                    if (titleList.get(groupPosition).equals("All")){
                        // "All" under the "All" group uses the tab's full list itself, not a copy,
                        // so sorting subCatList afterwards also reorders that list.
                        subCatList=allCategories;
                    }else{
                        for (com.elnolor.DataBase.Products product: allCategories){
                            if (product.getCategory().equals(titleList.get(groupPosition))){
                                subCatList.add(product);

                            }
                        }
                    }
                }
                else {
                    // Matching is on subcategory alone, so a subcategory name shared by two
                    // categories brings in products from both.
                    for (com.elnolor.DataBase.Products product: allCategories){
                        if (product.getSubcategory().equals(Objects.requireNonNull(listItem.get(titleList.get(groupPosition))).get(childPosition))){
                            subCatList.add(product);

                        }
                    }
                }
                // If nothing matches, subCatList is empty and a later sort falls back to the full
                // tab list.
                rvAdapterCategoryProducts.setArtList(subCatList);

                rvAdapterCategoryProducts.notifyDataSetChanged();

                Toast.makeText(getContext(), "Clicked: " + titleList.get(groupPosition) + " -> " + Objects.requireNonNull(listItem.get(titleList.get(groupPosition))).get(childPosition), Toast.LENGTH_SHORT).show();
                // Returning false reports the click as not consumed to the ExpandableListView.
                return false;
            });
        }
    }

    /**
     * Maps each group title to "All" followed by the distinct subcategories of products whose
     * category equals the title, ignoring case, in order of first appearance. With products
     * (Tools, Drills), (Tools, Saws), (Tools, Drills) the Tools entry is All, Drills, Saws.
     */
    public LinkedHashMap<String, List<String>> createSubCategory(ArrayList<String> listgroup, ArrayList<com.elnolor.DataBase.Products> allCategories) {
        LinkedHashMap<String, List<String>> listItem = new LinkedHashMap<>();
        for (int i=0; i<listgroup.size();i++){
            ArrayList<String> allSubCatList = new ArrayList<>();
            // "All" goes in first so it survives deduplication at index 0 as the
            // select-whole-category entry; the "All" group itself gets other children only from
            // products whose category is "All" ignoring case.
            allSubCatList.add(0,"All");
            for (int j=0; j<allCategories.size();j++){
                if (listgroup.get(i).equalsIgnoreCase(allCategories.get(j).getCategory())){
                    allSubCatList.add(allCategories.get(j).getSubcategory());
                }
            }
            // LinkedHashSet drops repeats while keeping insertion order, unlike the HashSet used
            // for the groups.
            ArrayList<String> distinctSubCategoryList = new ArrayList<>(new LinkedHashSet<>(allSubCatList));

            listItem.put(listgroup.get(i),distinctSubCategoryList);
        }
        return listItem;
    }

    /**
     * The dialog gets this fragment as its listener, which is how onApplyClicked is reached.
     */
    private void showFilterDialog() {
        CustomProductFilterDialog dialog = new CustomProductFilterDialog(getActivity(), AllProductFragment.this);
        // The window animation is set before show so it applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
    }

    /**
     * Only the position travels in the intent; the list itself is handed over through the static
     * Utils field.
     */
    @Override
    public void onProductImageClick(ArrayList<com.elnolor.DataBase.Products> filteredArtList, int pos) {
        Utils.filteredArtList = filteredArtList;
        Intent i = new Intent(getActivity(), ProductImageListActivity.class);
        i.putExtra("pos",pos);
        startActivity(i);
    }

    /**
     * Sorts ascending by price: the drawer selection when non-empty, otherwise the selected tab's
     * full list, then asks the adapter to redraw.
     */
    void setProductsToLowToHigh(){
        if (tabLayout.getSelectedTabPosition()==0){
            if (subCatList.size()>0){
                // The price is taken from getSellPrice: the text before the first "|", then the
                // part after the first "^", with commas removed, parsed as a float. For
                // "X^1,250.50|Y^900" that gives 1250.50. A value without "^" before its first "|"
                // throws an index exception.
                Collections.sort(subCatList,  (p1, p2) -> Float.compare(Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }
            else{
                Collections.sort(normalProductsData,  (p1, p2) -> Float.compare(Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }

        }
        else{
            if (subCatList.size()>0){
                Collections.sort(subCatList,  (p1, p2) -> Float.compare(Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }
            else{
                Collections.sort(liquidatedProductsData,  (p1, p2) -> Float.compare(Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }
        }

        // Redraws the current adapter; the tab index only chose which list was sorted.
        rvAdapterCategoryProducts.notifyDataSetChanged();

    }

    /**
     * Same list choice and price parsing as the ascending sort, with p1 and p2 swapped in the
     * comparison to order from highest price down.
     */
    void setProductsHighToLow(){
        if (tabLayout.getSelectedTabPosition()==0){
            if (subCatList.size()>0){
                Collections.sort(subCatList,  (p1, p2) -> Float.compare(Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }
            else{
                Collections.sort(normalProductsData,  (p1, p2) -> Float.compare(Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }

        }
        else{
            if (subCatList.size()>0){
                Collections.sort(subCatList,  (p1, p2) -> Float.compare(Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }
            else{
                Collections.sort(liquidatedProductsData,  (p1, p2) -> Float.compare(Float.parseFloat(p2.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",","")),Float.parseFloat(p1.getSellPrice().split("\\|")[0].split("\\^")[1].replace(",",""))));
            }
        }

        rvAdapterCategoryProducts.notifyDataSetChanged();

    }

    /**
     * Callback from the filter dialog; the flag is unboxed, so it must not be null.
     */
    @Override
    public void onApplyClicked(Boolean isFromHighToLow) {
        // True sorts from highest price down, false from lowest up.
        if (isFromHighToLow){
            setProductsHighToLow();
        }
        else{
            setProductsToLowToHigh();
        }
    }
}
