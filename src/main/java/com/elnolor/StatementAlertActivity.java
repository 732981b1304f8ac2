/*
 * Shows a customer due report split into three tabs, each a StatementDueFragment created with key
 * "1", "2" or "3", with the total outstanding amount in the toolbar subtitle. onCreate builds the
 * toolbar from SplashScreenActivity.dbHelper, fills the static viewPager through ViewPagerAdapter
 * and binds the TabLayout to it. The search field in the options menu filters both adapters of the
 * fragment the pager currently shows. Setup failures are caught and reported in a non-cancelable
 * alert.
 */
package com.elnolor;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Slide;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elnolor.fragments.StatementDueFragment;

import java.util.ArrayList;
import java.util.List;

public class StatementAlertActivity extends AppCompatActivity {

    /**
     * Overwritten by ViewPagerAdapter.getItem with the label of the most recently requested page.
     */
    String tabName="Due in 5 days";

    /**
     * Indexed by pager position in getItem, so its order must match the titles passed to addFrag.
     */
    private static final String[] CONTENT = new String[]{ "Due in 5 days", "Overdue by 1-10 days", "Overdue by 10/above days"};

    /**
     * Static, so other classes can reach the pager; each onCreate replaces it.
     */
    public static ViewPager viewPager;
    EditText searchPlate;
    StatementDueFragment statementFragment1,statementFragment2,statementFragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statementdue);

        try {

            getWindow().getAttributes().windowAnimations = R.style.Fade;
            // The Slide exit transition is set only on API levels above 21.
            if (Build.VERSION.SDK_INT > 21) {
                setupWindowAnimations();
            }

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            String val[] = null;


            // Depends on SplashScreenActivity having created dbHelper. The result is split on
            // underscores, and only the first part, the total, is used.
            String totalOutstanding = SplashScreenActivity.dbHelper.getTotalOutstandingCollection();
            val = totalOutstanding.split("_");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("CUSTOMER DUE REPORT");
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.home_header_blue_color)));
                // Rounded and printed with grouping separators, so "1234567.6" shows as 1,234,568
                // in an English locale; a non-numeric first part throws and ends in the alert
                // below.
                getSupportActionBar().setSubtitle("Total Outstanding : " + String.format("%,d", Long.valueOf(Math.round(Double.parseDouble(val[0])))));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            // A limit of 3 exceeds the two neighbours of any tab, so all three fragments stay
            // attached while switching tabs.
            viewPager.setOffscreenPageLimit(3);
            final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            // The tab labels come from ViewPagerAdapter.getPageTitle.
            tabLayout.setupWithViewPager(viewPager);


        }catch(Exception e)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(StatementAlertActivity.this, R.style.myDialog);
            builder.setMessage("Error Message : "+e.getLocalizedMessage()+". Please contact application team.")
                    .setTitle("Error Found")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            builder.show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {

            final SearchView searchView = (SearchView) menuItem.getActionView();
            // Returning true consumes the close event, so the SearchView does not collapse itself.
            searchView.setOnCloseListener(() -> true);
            searchView.setOnSearchClickListener(view -> {
            });

            // search_src_text and search_plate are the appcompat SearchView's internal views; the
            // hint and the transparent background are applied to them directly.
            searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
            searchPlate.setHint("Search");
            searchPlate.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the EditText rather than s; both hold the same text at this point.
                    String searchContent = searchPlate.getText().toString();

                    // Positions 0 to 2 map to statementFragment1 to 3 in the order added in
                    // setupViewPager, and both adapters of that fragment receive the same query.
                    if (viewPager.getCurrentItem() == 0) {
                        statementFragment1.itemArrayAdapter1.filter(searchContent);
                        statementFragment1.itemArrayAdapter2.filter(searchContent);

                    } else if (viewPager.getCurrentItem() == 1) {
                        statementFragment2.itemArrayAdapter1.filter(searchContent);
                        statementFragment2.itemArrayAdapter2.filter(searchContent);

                    } else if (viewPager.getCurrentItem() == 2) {
                        statementFragment3.itemArrayAdapter1.filter(searchContent);
                        statementFragment3.itemArrayAdapter2.filter(searchContent);

                    }
                }
            });

            View searchPlateView = searchView.findViewById(R.id.search_plate);
            searchPlateView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            // use this method when query submitted

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves the default submit handling in place after the toast.
                    Toast.makeText(StatementAlertActivity.this, query, Toast.LENGTH_SHORT).show();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });


            // Links the widget to this activity's searchable configuration, as looked up by
            // SearchManager.
            searchView.setSearchableInfo(
                    ((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));


        }


        return super.onCreateOptionsMenu(menu);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Each instance gets this activity and a distinct key, "1" to "3", matching its tab order.
        statementFragment1 = StatementDueFragment.newInstance(this,"1");
        statementFragment2 = StatementDueFragment.newInstance(this,"2");
        statementFragment3 = StatementDueFragment.newInstance(this,"3");

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(statementFragment1, "Due in 5 days");
        adapter.addFrag(statementFragment2, "Overdue by 1-10 days");
        adapter.addFrag(statementFragment3, "Overdue by 10/above days");
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to RESUMED; the
            // other pages stop at STARTED.
            super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Records the label for the requested position, which can be an offscreen page rather
            // than the visible one.
            tabName = CONTENT[position];
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Fragments and titles are appended together, so the two lists stay index-aligned for
         * getItem and getPageTitle.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * Sets a slide exit transition on the window.
     */
    private void setupWindowAnimations() {
        // Slides the window's views out over 1000 ms when this activity exits.
        Slide slideTransition = new Slide();
        slideTransition.setDuration(1000);
        getWindow().setExitTransition(slideTransition);
    }
}
