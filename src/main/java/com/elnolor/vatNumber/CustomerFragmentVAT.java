/*
 * Shows one of two customer lists in a ListView, chosen by a boolean fragment argument. With true,
 * it shows ViewPagerActivity.customer_collected; with false, it shows customer_pending. Each
 * creation of the view replaces the matching public static adapter, so other code can reach the
 * current adapter through these fields.
 */
package com.elnolor.vatNumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.elnolor.R;

public class CustomerFragmentVAT extends Fragment {

    public static VATCustomerAdapter gridAdapter1;
    public static VATCustomerAdapter gridAdapter2;
    public ListView gridProduct;

    /**
     * Puts the flag in the arguments bundle so it survives the fragment being re-created by the
     * system.
     */
    public static Fragment newInstance(boolean identification) {
        CustomerFragmentVAT myFragment = new CustomerFragmentVAT();
        Bundle args = new Bundle();
        args.putBoolean("IDENTIFICATION", identification);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gridview, container, false);
        gridProduct = rootView.findViewById(R.id.gridView1);
        AppCompatImageView filterImageView = rootView.findViewById(R.id.ivFilter);
        ImageView categoryIconImageView = rootView.findViewById(R.id.ivCategory);
        // INVISIBLE hides both icons but keeps their layout space.
        filterImageView.setVisibility(View.INVISIBLE);
        categoryIconImageView.setVisibility(View.INVISIBLE);

        // Without arguments, no adapter is set and the list stays empty.
        if (getArguments() != null) {

            if (getArguments().getBoolean("IDENTIFICATION")) {
                // Passes the shared list directly to the adapter, with no copy made here.
                gridAdapter2 = new VATCustomerAdapter(getActivity(), R.layout.customer_vat_item, ViewPagerActivity.customer_collected, true);
                gridProduct.setAdapter(gridAdapter2);
            } else {
                gridAdapter1 = new VATCustomerAdapter(getActivity(), R.layout.customer_vat_item, ViewPagerActivity.customer_pending, false);
                gridProduct.setAdapter(gridAdapter1);
            }
        }
        return rootView;
    }
}
