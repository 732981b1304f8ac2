/*
 * Builds a sales dashboard fragment for the signed-in salesman. onCreateView inflates the layout,
 * loads monthly SalesMan rows from the shared SplashScreenActivity.dbHelper, binds views in
 * initViews and then hands off to handleEvents. handleEvents labels three month tab strips, draws
 * the weekly target chart from local data, and starts three Retrofit requests whose callbacks fill
 * the customer charts, the product charts and the external MC rows. Each line chart keeps its
 * points in a float table field: a generate...Values method fills the table and the matching
 * generate...Data method turns it into hellocharts objects, so they must run in that order. Tab
 * listeners redraw the pie charts from the response their callback captured, the outstanding list
 * comes from the local database, and tapping the profile image stores a camera or gallery picture
 * in that database.
 */
package com.elnolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elnolor.DataBase.DataBaseHelper;
import com.elnolor.DataBase.SalesMan;
import com.elnolor.adapter.RvAdapterOutstanding;
import com.elnolor.csv.CircleImageView;
import com.elnolor.custom.CustomHigherTargetDialog;
import com.elnolor.model.artmas_data.ArtmasDataResponse;
import com.elnolor.model.external_mc.ExternalMCResponse;
import com.elnolor.model.higher_target.HigherTargetResponse;
import com.elnolor.model.outstanding.OutstandingData;
import com.elnolor.model.profile_product_data.Datum;
import com.elnolor.model.profile_product_data.ProfileProductResponse;
import com.elnolor.webservice.retrofit.ApiClient;
import com.elnolor.webservice.retrofit.ApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard screen hosted as a Fragment; it is its own click listener for the three collapsible
 * timeline cards, which onClick tells apart by view id.
 */
public class ProfileActivity extends Fragment implements View.OnClickListener {
    /**
     * Default shared preferences; this class reads only the "NAME" value from it, for the
     * designation line.
     */
    SharedPreferences set;
    Button btn_order_details, holding_stock;
    Context applicationContext;
    /**
     * Named private preferences file that supplies the "user_id" sent with every web request in
     * this class, or an empty string when the key is missing.
     */
    SharedPreferences prefs;
    /**
     * Application object cast to MyApp in onCreateView; its company code is sent with the artmas,
     * product and external MC requests. Being static, it holds whatever the most recently created
     * view of any instance assigned.
     */
    private static MyApp globalVariable;
    TextView txtcur_date, txtcur_target, txtcur_sales, txtcur_achieved, txtprev_mtddate, txtprevmtd_target, txtprevmtd_sales, txtprevmtd_achieved
            , txtprev_monthtotaldate, txtprevtotal_target, txtprevtotal_sales, txtprevtotal_achieved, txtcurrentpro, txtprevious;
    ProgressBar circle_progress_bar1, circle_progress_bar2, circle_progress_bar3, circle_progress_bar4;
    TextView percentage1, percentage2, percentage3, percentage4, target2, target1, target3, target4;
    LinearLayout lin1, lin2, lin3, lin4;
    CircleImageView salesimage;
    ImageView img_back;
    TextView txtprofilename, txtdesig;
    String Username;
    /**
     * Monthly rows from selectSalesMan. handleEvents reads indexes 0 to 5, and index 5 belongs to
     * the last tab, which is selected at start. The field stays null when the database read
     * throws.
     */
    List<SalesMan> salesDeatails;

    /**
     * Request codes passed to startActivityForResult in selectImage and matched again in
     * onActivityResult.
     */
    int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private PieChartView pieChart1;
    private PieChartView pieChart2;
    LineChartView lineChart1;
    LineChartView lineChart2;
    LineChartView lineChart3;
    RecyclerView rvOutstanding;
    TextView tvOverdueHeading;
    Switch switchSortByDays;

    /**
     * Color per line of lineChart1, indexed by line number: 0 is the target points and 1 is the
     * achieved line. The -1 entry is the ARGB int with every bit set, which is opaque white.
     */
    int[] colorForFirstLineChart = new int[]{Color.rgb(70, 201, 125),
            -1};

    /**
     * Point colors for the same two lines, applied before any pointsHaveDifferentColor override.
     */
    int[] colorForFirstLineChartPoints = new int[]{Color.rgb(70, 201, 125),
            Color.rgb(232, 232, 232)};

    /**
     * Slice colors for pieChart1 in slice order: new customers, other billed customers, unbilled
     * customers.
     */
    int[] colorForFirstPieChart = new int[]{Color.rgb(255, 163, 38),
            Color.rgb(247, 195, 77),
            Color.rgb(232, 232, 232)};

    /**
     * Line colors for lineChart2 in the row order of randomNumbersTab2: active, billed and new
     * customers.
     */
    int[] colorForSecondLineChart = new int[]{Color.rgb(70, 201, 125),
            Color.rgb(247, 195, 77),
            Color.rgb(255, 163, 38)};

    /**
     * Slice colors for pieChart2 in slice order: billed new products, other sold products, unsold
     * products.
     */
    int[] colorForSecondPieChart = new int[]{Color.rgb(45, 124, 204),
            Color.rgb(112, 177, 241),
            Color.rgb(232, 232, 232)};

    /**
     * Line colors for lineChart3 in the row order of randomNumbersTab3: total products, sold
     * products and billed new products.
     */
    int[] colorForThirdLineChart = new int[]{Color.rgb(70, 201, 125),
            Color.rgb(112, 177, 241),
            Color.rgb(45, 124, 204)};

    private final int maxNumberOfLines1 = 4;
    /**
     * Four points per line in lineChart1, one for each week of the month.
     */
    private final int numberOfPoints1 = 4;

    /**
     * Weekly values for lineChart1, indexed [line][week]. generateLineChart1Values1 fills rows 0
     * and 1, and generateLineChart1Data reads only those rows, so rows 2 and 3 stay at zero.
     */
    float[][] randomNumbersTab1 = new float[maxNumberOfLines1][numberOfPoints1];

    private final ValueShape shape1 = ValueShape.CIRCLE;
    private final boolean hasGradientToTransparent = false;

    private final int maxNumberOfLines2 = 3;
    private final int numberOfPoints2 = 6;

    /**
     * Six-month customer counts for lineChart2, indexed [series][month]. Column 0 is the month
     * labelled Six and column 5 the month labelled One.
     */
    float[][] randomNumbersTab2 = new float[maxNumberOfLines2][numberOfPoints2];

    private final ValueShape shape2 = ValueShape.CIRCLE;

    private final int maxNumberOfLines3 = 3;
    private final int numberOfPoints3 = 6;

    /**
     * Six-month product counts for lineChart3, with the same column order as randomNumbersTab2.
     */
    float[][] randomNumbersTab3 = new float[maxNumberOfLines3][numberOfPoints3];

    private final ValueShape shape3 = ValueShape.CIRCLE;

    /**
     * Pie options read by generatePieChart1Data and generatePieChart2Data. The centre texts are
     * only set while hasCenterText1 and hasCenterText2 are true.
     */
    private final boolean hasLabels = true;
    private final boolean hasLabelsOutside = true;
    private final boolean hasCenterCircle = true;
    private final boolean hasCenterText1 = true;
    private final boolean hasCenterText2 = true;
    private final boolean isExploded = true;
    private final boolean hasLabelForSelected = true;
    /**
     * When true, each line's points take a color from the ChartUtils palette, offset by one from
     * the line index. It defaults to false.
     */
    private boolean pointsHaveDifferentColor;


    /**
     * Collapsible sections. Each card toggles its matching llTimeline section and ivTimeline arrow
     * in onClick.
     */
    CardView cvTimeline1, cvTimeline2, cvTimeline3;
    ImageView ivTimeline1, ivTimeline2, ivTimeline3;
    LinearLayout llTimeline1, llTimeline2, llTimeline3;
    LinearLayout llCustomerBarGraph, llProductBarGraph, llExternalMC;
    LinearLayout llTargetLayout;
    TextView tvWeek, tvTargetAchieved, tvTarget;
    TextView tvWeekOneTotal, tvWeekTwoTotal, tvWeekThreeTotal, tvWeekFourTotal;
    TextView tvWeek4AchievedPercent, tvWeek3AchievedPercent, tvWeek2AchievedPercent, tvWeek1AchievedPercent;
    /**
     * Month strips for the week chart, the customer charts and the product charts. handleEvents
     * labels all three from salesDeatails.
     */
    TabLayout monthTabLayout, monthTabLayout2, monthTabLayout3;
    ProgressBar pbCustomerProgressBar, pbProductProgressBar;

    TextView tvCustomerBilledCount, tvCutomerRemainingCount, tvCutomerNewCount, tvNewCustomerCount, tvCustomerCoverageCount, tvCustomerRemainingCount, tvNewProductCount, tvProductCoverageCount, tvProductRemainingCount, tvProductBilledCount;
    TextView tvCustomerCoveragePercent, tvCustomerRemainingPercent, tvNewCustomerPercent, tvNewProductPercent, tvProductCoveragePercent, tvProductRemainingPercent;
    TextView tvCustomerMonthOne, tvCustomerMonthTwo, tvCustomerMonthThree, tvCustomerMonthFour, tvCustomerMonthFive, tvCustomerMonthSix;
    TextView tvProductMonthOne, tvProductMonthTwo, tvProductMonthThree, tvProductMonthFour, tvProductMonthFive, tvProductMonthSix;
    TextView tvProductRemainingCountMain, tvNewProductTotalCount, tvNewProductBilledCount, tvNewProductSaleCount;
    TextView tvTotalOutstanding, tvTotalOverdue, tvTotalCollection;

    /**
     * Scroll container that onClick animates and scrolls when a timeline section opens.
     */
    NestedScrollView parentScroll;

    /**
     * Inflated layout, kept so that initViews and the later helpers can look up views after
     * onCreateView.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_profile, container, false);

        set = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs = getActivity().getSharedPreferences("com.westernsale", Context.MODE_PRIVATE);

        // The database helper is a static shared with SplashScreenActivity. It is created here
        // only when that field is still null, so every later dbHelper call in this class has an
        // instance.
        if (SplashScreenActivity.dbHelper == null)
            SplashScreenActivity.dbHelper = new DataBaseHelper(getActivity());
        // On failure the exception text is shown and salesDeatails stays null; handleEvents checks
        // for null before indexing it.
        try {
            salesDeatails = SplashScreenActivity.dbHelper.selectSalesMan();
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }

        // The application context is expected to be MyApp; any other Application type makes this
        // cast throw ClassCastException.
        globalVariable = (MyApp) getActivity().getApplicationContext();

        btn_order_details = rootView.findViewById(R.id.btn_order_details);
        holding_stock = rootView.findViewById(R.id.holding_stock);
        txtcur_date = rootView.findViewById(R.id.current_date);
        txtprev_mtddate = rootView.findViewById(R.id.previousmtd_date);
        txtprev_monthtotaldate = rootView.findViewById(R.id.previous_date);
        txtcur_target = rootView.findViewById(R.id.current_target);
        txtprevmtd_target = rootView.findViewById(R.id.previousmtd_target);
        txtprevtotal_target = rootView.findViewById(R.id.previous_totaltarget);
        txtcur_sales = rootView.findViewById(R.id.current_sales);
        txtprevmtd_sales = rootView.findViewById(R.id.previousmtd_sales);
        txtprevtotal_sales = rootView.findViewById(R.id.previous_totalsales);
        txtcur_achieved = rootView.findViewById(R.id.current_perct);
        txtprevmtd_achieved = rootView.findViewById(R.id.previousmtd_perct);
        txtprevtotal_achieved = rootView.findViewById(R.id.previous_totalperct);
        circle_progress_bar1 = rootView.findViewById(R.id.circle_progress_bar1);
        circle_progress_bar2 = rootView.findViewById(R.id.circle_progress_bar2);
        circle_progress_bar3 = rootView.findViewById(R.id.circle_progress_bar3);
        circle_progress_bar4 = rootView.findViewById(R.id.circle_progress_bar4);

        percentage1 = rootView.findViewById(R.id.percentage1);
        percentage2 = rootView.findViewById(R.id.percentage2);
        percentage3 = rootView.findViewById(R.id.percentage3);
        percentage4 = rootView.findViewById(R.id.percentage4);

        txtcurrentpro = rootView.findViewById(R.id.txtname2);
        txtprevious = rootView.findViewById(R.id.previous);

        target2 = rootView.findViewById(R.id.target2);
        target1 = rootView.findViewById(R.id.target1);
        target2 = rootView.findViewById(R.id.target2);
        target3 = rootView.findViewById(R.id.target3);
        target4 = rootView.findViewById(R.id.target4);


        lin1 = rootView.findViewById(R.id.lin1);
        lin2 = rootView.findViewById(R.id.lin2);
        lin3 = rootView.findViewById(R.id.lin3);
        lin4 = rootView.findViewById(R.id.lin4);

        salesimage = rootView.findViewById(R.id.roundedImageView1);
        img_back = rootView.findViewById(R.id.backbutton);

        txtprofilename = rootView.findViewById(R.id.txtprofilename);
        parentScroll = rootView.findViewById(R.id.parentScroll);

        llExternalMC = rootView.findViewById(R.id.llExternalMC);
        llTargetLayout = rootView.findViewById(R.id.llTargetLayout);

        // Empty when no name has been saved, in which case the designation shows an empty pair of
        // brackets.
        Username = set.getString("NAME", "");

        txtdesig = rootView.findViewById(R.id.txtdesig);
        txtdesig.setText("Sales Executive (" + Username + ")");
        tvOverdueHeading = rootView.findViewById(R.id.tvOverdueHeading);
        // Both buttons open their screen with an explicit intent and pass no extras.
        btn_order_details.setOnClickListener(view -> startActivity(new Intent(getActivity(), com.elnolor.SaleOrderActivity.class)));

        holding_stock.setOnClickListener(view -> startActivity(new Intent(getActivity(), com.elnolor.HoldingProductActivity.class)));

        salesimage.setOnClickListener(view -> selectImage());

        // initViews must run before handleEvents, because handleEvents uses the tab layouts,
        // charts and text views that initViews binds.
        initViews();
        handleEvents(salesDeatails);

        return rootView;
    }

    /**
     * Labels the month tabs, draws the week chart from local data, wires its tab listener and
     * starts the remote loads and the outstanding list. The code inside the try needs at least six
     * entries in salesDeatails. With fewer, get throws, the catch shows the message, and every
     * later step in the try is skipped, including the three requests and the outstanding list. The
     * target layout click handler is set after the try, so it is wired in every case.
     */
    private void handleEvents(List<SalesMan> salesDeatails) {
        try {
            if (salesDeatails != null && monthTabLayout != null) {
                // Tab i shows the month of salesDeatails[i] in all three strips, and each strip
                // then selects tab 5.
                monthTabLayout.getTabAt(0).setText(Utils.getMonth(salesDeatails.get(0).getMonth()));
                monthTabLayout.getTabAt(1).setText(Utils.getMonth(salesDeatails.get(1).getMonth()));
                monthTabLayout.getTabAt(2).setText(Utils.getMonth(salesDeatails.get(2).getMonth()));
                monthTabLayout.getTabAt(3).setText(Utils.getMonth(salesDeatails.get(3).getMonth()));
                monthTabLayout.getTabAt(4).setText(Utils.getMonth(salesDeatails.get(4).getMonth()));
                monthTabLayout.getTabAt(5).setText(Utils.getMonth(salesDeatails.get(5).getMonth()));
                // Tab 5 is selected before any listener is attached, so no onTabSelected fires for
                // it. That is why the data for index 5 is drawn explicitly at the end of this
                // block.
                monthTabLayout.getTabAt(5).select();

                monthTabLayout2.getTabAt(0).setText(Utils.getMonth(salesDeatails.get(0).getMonth()));
                monthTabLayout2.getTabAt(1).setText(Utils.getMonth(salesDeatails.get(1).getMonth()));
                monthTabLayout2.getTabAt(2).setText(Utils.getMonth(salesDeatails.get(2).getMonth()));
                monthTabLayout2.getTabAt(3).setText(Utils.getMonth(salesDeatails.get(3).getMonth()));
                monthTabLayout2.getTabAt(4).setText(Utils.getMonth(salesDeatails.get(4).getMonth()));
                monthTabLayout2.getTabAt(5).setText(Utils.getMonth(salesDeatails.get(5).getMonth()));
                monthTabLayout2.getTabAt(5).select();

                monthTabLayout3.getTabAt(0).setText(Utils.getMonth(salesDeatails.get(0).getMonth()));
                monthTabLayout3.getTabAt(1).setText(Utils.getMonth(salesDeatails.get(1).getMonth()));
                monthTabLayout3.getTabAt(2).setText(Utils.getMonth(salesDeatails.get(2).getMonth()));
                monthTabLayout3.getTabAt(3).setText(Utils.getMonth(salesDeatails.get(3).getMonth()));
                monthTabLayout3.getTabAt(4).setText(Utils.getMonth(salesDeatails.get(4).getMonth()));
                monthTabLayout3.getTabAt(5).setText(Utils.getMonth(salesDeatails.get(5).getMonth()));
                monthTabLayout3.getTabAt(5).select();

                // The caption views run in reverse: the ...Six views get index 0 and the ...One
                // views get index 5. This matches the column order of randomNumbersTab2 and
                // randomNumbersTab3, where month Six is column 0.
                tvCustomerMonthSix.setText(Utils.getMonth(salesDeatails.get(0).getMonth()));
                tvCustomerMonthFive.setText(Utils.getMonth(salesDeatails.get(1).getMonth()));
                tvCustomerMonthFour.setText(Utils.getMonth(salesDeatails.get(2).getMonth()));
                tvCustomerMonthThree.setText(Utils.getMonth(salesDeatails.get(3).getMonth()));
                tvCustomerMonthTwo.setText(Utils.getMonth(salesDeatails.get(4).getMonth()));
                tvCustomerMonthOne.setText(Utils.getMonth(salesDeatails.get(5).getMonth()));
                tvProductMonthSix.setText(Utils.getMonth(salesDeatails.get(0).getMonth()));
                tvProductMonthFive.setText(Utils.getMonth(salesDeatails.get(1).getMonth()));
                tvProductMonthFour.setText(Utils.getMonth(salesDeatails.get(2).getMonth()));
                tvProductMonthThree.setText(Utils.getMonth(salesDeatails.get(3).getMonth()));
                tvProductMonthTwo.setText(Utils.getMonth(salesDeatails.get(4).getMonth()));
                tvProductMonthOne.setText(Utils.getMonth(salesDeatails.get(5).getMonth()));

                // Index 5 matches the tab just selected in all three strips.
                SalesMan salesMan = salesDeatails.get(5);
                generateLineChart1Values1(salesMan);
            } else
                Toast.makeText(getActivity(), "Sales Details have no value", Toast.LENGTH_LONG).show();
            // Runs on both branches. With no sales details it draws whatever randomNumbersTab1
            // already holds, which is zeros on first use.
            generateLineChart1Data();

            monthTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab position is used directly as the index into salesDeatails, so tab i
                    // redraws the week chart for the month it was labelled with.
                    int position = tab.getPosition();
                    if (salesDeatails != null) {
                        tvWeekOneTotal.setText(salesDeatails.get(position).getTarget());
                        tvWeekTwoTotal.setText(salesDeatails.get(position).getTarget());
                        tvWeekThreeTotal.setText(salesDeatails.get(position).getTarget());
                        tvWeekFourTotal.setText(salesDeatails.get(position).getTarget());
                        generateLineChart1Values1(salesDeatails.get(position));
                        generateLineChart1Data();
                    } else
                        Toast.makeText(getActivity(), "Sales Details have no value", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // The three requests run asynchronously and their callbacks may arrive in any order.
            // Each callback touches only its own section.
            postArtMassData();
            postProductData();
            postExternalMC();
            // Two lists of the same outstanding rows, one sorted by overdue value and one by
            // overdue days. The switch in setOuststandingData swaps between them.
            setOuststandingData(SplashScreenActivity.dbHelper.getOutstandingDataListSortByOverdueValue(), SplashScreenActivity.dbHelper.getOutstandingDataListSortByOverdueDays());
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

        // Higher targets are only requested while tab 5, the month selected at start, is current;
        // clicks on any other tab do nothing.
        llTargetLayout.setOnClickListener(v -> {
            if (monthTabLayout.getSelectedTabPosition() == 5)
                postGetHigherTarget();
        });
    }

    /**
     * Posts emp_id and company_id as a form map. On status 1 with data, it shows llExternalMC and
     * appends one inflated row per item. An empty data list or a failed call hides the section. A
     * status other than 1, a null body or an unsuccessful HTTP response leaves the section as it
     * was.
     */
    private void postExternalMC() {
        ApiInterface ai = ApiClient.getClient2(requireContext()).create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("emp_id", prefs.getString("user_id", ""));
        // Concatenating with "" turns the company code into a String whatever type the getter
        // returns.
        map.put("company_id", globalVariable.getCompany_code() + "");

        ai.postExternalMC(map).enqueue(new Callback<ExternalMCResponse>() {
            @Override
            public void onResponse(@NonNull Call<ExternalMCResponse> call, @NonNull Response<ExternalMCResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData().size() > 0) {
                                llExternalMC.setVisibility(View.VISIBLE);
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    // Each row gets the name, achieved value, target and achieved
                                    // percentage exactly as the server sent them, without number
                                    // formatting.
                                    addExternalMCLayout(response.body().getData().get(i).getName(), response.body().getData().get(i).getAchived(), response.body().getData().get(i).getTarget(), response.body().getData().get(i).getAchivedPercentage());
                                }
                            } else
                                llExternalMC.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ExternalMCResponse> call, @NonNull Throwable t) {
                Toast.makeText(getActivity(), "" + t.toString(), Toast.LENGTH_SHORT).show();
                llExternalMC.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks for higher targets by employee_id alone. Here the status is a boolean, unlike the int
     * status of the other three calls. A true status with data opens CustomHigherTargetDialog,
     * which setCancelable(false) keeps open against back presses and outside taps. Empty data
     * toasts "No data found", a false status toasts the server message, and an unsuccessful
     * response toasts the HTTP message.
     */
    private void postGetHigherTarget() {
        ApiInterface ai = ApiClient.getClient2(requireContext()).create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("employee_id", prefs.getString("user_id", ""));
        ai.postHigherTarget(map).enqueue(new Callback<HigherTargetResponse>() {
            @Override
            public void onResponse(@NonNull Call<HigherTargetResponse> call, @NonNull Response<HigherTargetResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isStatus()) {
                            if (response.body().getData().size() > 0) {
                                CustomHigherTargetDialog dialog = new CustomHigherTargetDialog(requireContext(), response.body().getData());
                                dialog.setCancelable(false);
                                dialog.show();
                            } else
                                com.elnolor.utility.Utils.toast(getActivity(), "No data found");
                        } else
                            com.elnolor.utility.Utils.toast(getActivity(), response.body().getMessage());
                    }
                } else
                    com.elnolor.utility.Utils.toast(getActivity(), response.message());
            }

            @Override
            public void onFailure(@NonNull Call<HigherTargetResponse> call, @NonNull Throwable t) {
                Toast.makeText(getActivity(), "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflates one row with llExternalMC as the parent for layout params but attachToRoot false,
     * fills its four text views, and adds the row at the end of the container.
     */
    private void addExternalMCLayout(String name, String achieved, String target, String achivedPercentage) {
        View itemExtMC = LayoutInflater.from(getActivity()).inflate(R.layout.custom_external_mc_single, llExternalMC, false);
        TextView tvExternalMC = itemExtMC.findViewById(R.id.tvExternalMC);
        TextView tvEMCAchieved = itemExtMC.findViewById(R.id.tvEMCAchieved);
        TextView tvEMCTarget = itemExtMC.findViewById(R.id.tvEMCTarget);
        TextView tvEMCAchievedPercent = itemExtMC.findViewById(R.id.tvEMCAchievedPercent);
        tvExternalMC.setText(name);
        tvEMCAchieved.setText(achieved);
        tvEMCTarget.setText(target);
        tvEMCAchievedPercent.setText(achivedPercentage);
        llExternalMC.addView(itemExtMC);
    }

    /**
     * Sends the user id and company code as two text/plain request bodies. On status 1 with data,
     * only the first Datum is used: it fills lineChart3, draws pieChart2 for month One and
     * installs the monthTabLayout3 listener. That listener keeps the Datum, so later tab changes
     * redraw without a new request. Empty data hides llProductBarGraph.
     */
    private void postProductData() {
        ApiClient.getClient2(requireContext()).create(ApiInterface.class).postGetProductData(
                RequestBody.create(MediaType.parse("text/plain"), prefs.getString("user_id", "")),
                RequestBody.create(MediaType.parse("text/plain"), globalVariable.getCompany_code() + "")
        ).enqueue(new Callback<ProfileProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProfileProductResponse> call, @NonNull Response<ProfileProductResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData().size() > 0) {
                                Datum datumList = response.body().getData().get(0);
                                generateLineChart3Values(datumList);
                                generateLineChart3Data();
                                // The first draw is wrapped so that a malformed count leaves the
                                // pie chart as it was, while the tab listener below is still
                                // installed.
                                try {
                                    generatePieChart2Data(datumList.getTotalNewProductOne().trim(), datumList.getBilledNewProductOne(), datumList.getNewProductSaleOne(), datumList.getTotalProductMonthOne().trim(), datumList.getProductSellCountMonthOne().trim());
                                } catch (Exception e) {
                                }
                                monthTabLayout3.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int tabPosition = tab.getPosition();
                                        // Tab 0 reads the Six fields and tab 5 the One fields. Tab
                                        // 5 therefore redraws the month that was drawn above while
                                        // tab 5 was already selected.
                                        switch (tabPosition) {
                                            case 0:
                                                generatePieChart2Data(datumList.getTotalNewProductSix().trim(), datumList.getBilledNewProductSix(), datumList.getNewProductSaleSix(), datumList.getTotalProductMonthSix().trim(), datumList.getProductSellCountMonthSix().trim());
                                                break;
                                            case 1:
                                                generatePieChart2Data(datumList.getTotalNewProductFive().trim(), datumList.getBilledNewProductFive(), datumList.getNewProductSaleFive(), datumList.getTotalProductMonthFive().trim(), datumList.getProductSellCountMonthFive().trim());
                                                break;
                                            case 2:
                                                generatePieChart2Data(datumList.getTotalNewProductFour().trim(), datumList.getBilledNewProductFour(), datumList.getNewProductSaleFour(), datumList.getTotalProductMonthFour().trim(), datumList.getProductSellCountMonthFour().trim());
                                                break;
                                            case 3:
                                                generatePieChart2Data(datumList.getTotalNewProductThree().trim(), datumList.getBilledNewProductThree(), datumList.getNewProductSaleThree(), datumList.getTotalProductMonthThree().trim(), datumList.getProductSellCountMonthThree().trim());
                                                break;
                                            case 4:
                                                generatePieChart2Data(datumList.getTotalNewProductTwo().trim(), datumList.getBilledNewProductTwo(), datumList.getNewProductSaleTwo(), datumList.getTotalProductMonthTwo().trim(), datumList.getProductSellCountMonthTwo().trim());
                                                break;
                                            case 5:
                                                generatePieChart2Data(datumList.getTotalNewProductOne().trim(), datumList.getBilledNewProductOne(), datumList.getNewProductSaleOne(), datumList.getTotalProductMonthOne().trim(), datumList.getProductSellCountMonthOne().trim());
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            } else
                                llProductBarGraph.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // A failed call only shows a toast; the product charts keep their previous contents.
            @Override
            public void onFailure(@NonNull Call<ProfileProductResponse> call, @NonNull Throwable t) {
                Toast.makeText(getActivity(), "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the charts, timeline cards and text views used by later steps. Each chart gets its own
     * ValueTouchListener, and zoom is switched off on the three line charts.
     */
    private void initViews() {
        lineChart1 = rootView.findViewById(R.id.lineChart1);
        lineChart1.setOnValueTouchListener(new ValueTouchListener());
        lineChart1.setZoomEnabled(false);

        lineChart2 = rootView.findViewById(R.id.lineChart2);
        lineChart2.setOnValueTouchListener(new ValueTouchListener());
        lineChart2.setZoomEnabled(false);

        lineChart3 = rootView.findViewById(R.id.lineChart3);
        lineChart3.setOnValueTouchListener(new ValueTouchListener());
        lineChart3.setZoomEnabled(false);

        pieChart1 = rootView.findViewById(R.id.pieChart1);
        pieChart2 = rootView.findViewById(R.id.pieChart2);
        pieChart1.setOnValueTouchListener(new ValueTouchListener());
        pieChart2.setOnValueTouchListener(new ValueTouchListener());

        rvOutstanding = rootView.findViewById(R.id.rvOutstanding);
        ivTimeline1 = rootView.findViewById(R.id.ivTimeline1);
        ivTimeline2 = rootView.findViewById(R.id.ivTimeline2);
        ivTimeline3 = rootView.findViewById(R.id.ivTimeline3);
        cvTimeline1 = rootView.findViewById(R.id.cvTimeline1);
        cvTimeline2 = rootView.findViewById(R.id.cvTimeline2);
        cvTimeline3 = rootView.findViewById(R.id.cvTimeline3);
        // The fragment itself handles these clicks; onClick separates them by id.
        cvTimeline1.setOnClickListener(this);
        cvTimeline2.setOnClickListener(this);
        cvTimeline3.setOnClickListener(this);
        llTimeline1 = rootView.findViewById(R.id.llTimeline1);
        llTimeline2 = rootView.findViewById(R.id.llTimeline2);
        llTimeline3 = rootView.findViewById(R.id.llTimeline3);
        tvWeek = rootView.findViewById(R.id.tvWeek);
        tvTargetAchieved = rootView.findViewById(R.id.tvTargetAchieved);
        tvTarget = rootView.findViewById(R.id.tvTarget);
        tvWeekOneTotal = rootView.findViewById(R.id.tvWeekOneTotal1);
        tvWeekTwoTotal = rootView.findViewById(R.id.tvWeekTwoTotal1);
        tvWeekThreeTotal = rootView.findViewById(R.id.tvWeekThreeTotal1);
        tvWeekFourTotal = rootView.findViewById(R.id.tvWeekFourTotal1);
        monthTabLayout = rootView.findViewById(R.id.monthTabLayout);
        monthTabLayout2 = rootView.findViewById(R.id.monthTabLayout2);
        monthTabLayout3 = rootView.findViewById(R.id.monthTabLayout3);
        pbCustomerProgressBar = rootView.findViewById(R.id.pbCustomerProgressBar);
        pbProductProgressBar = rootView.findViewById(R.id.pbProductProgressBar);
        llCustomerBarGraph = rootView.findViewById(R.id.llCustomerBarGraph);
        llProductBarGraph = rootView.findViewById(R.id.llProductBarGraph);
        tvCustomerBilledCount = rootView.findViewById(R.id.tvCustomerBilledCount);
        tvCutomerRemainingCount = rootView.findViewById(R.id.tvCutomerRemainingCount);
        tvCutomerNewCount = rootView.findViewById(R.id.tvCutomerNewCount);
        tvNewCustomerPercent = rootView.findViewById(R.id.tvNewCustomerPercent);
        tvNewCustomerCount = rootView.findViewById(R.id.tvNewCustomerCount);
        tvCustomerCoveragePercent = rootView.findViewById(R.id.tvCustomerCoveragePercent);
        tvCustomerCoverageCount = rootView.findViewById(R.id.tvCustomerCoverageCount);
        tvCustomerRemainingPercent = rootView.findViewById(R.id.tvCustomerRemainingPercent);
        tvCustomerRemainingCount = rootView.findViewById(R.id.tvCustomerRemainingCount);
        tvNewProductPercent = rootView.findViewById(R.id.tvNewProductPercent);
        tvNewProductCount = rootView.findViewById(R.id.tvNewProductCount);
        tvProductCoveragePercent = rootView.findViewById(R.id.tvProductCoveragePercent);
        tvProductCoverageCount = rootView.findViewById(R.id.tvProductCoverageCount);
        tvProductRemainingPercent = rootView.findViewById(R.id.tvProductRemainingPercent);
        tvProductRemainingCount = rootView.findViewById(R.id.tvProductRemainingCount);
        tvCustomerMonthOne = rootView.findViewById(R.id.tvCustomerMonthOne);
        tvCustomerMonthTwo = rootView.findViewById(R.id.tvCustomerMonthTwo);
        tvCustomerMonthThree = rootView.findViewById(R.id.tvCustomerMonthThree);
        tvCustomerMonthFour = rootView.findViewById(R.id.tvCustomerMonthFour);
        tvCustomerMonthFive = rootView.findViewById(R.id.tvCustomerMonthFive);
        tvCustomerMonthSix = rootView.findViewById(R.id.tvCustomerMonthSix);
        tvProductMonthOne = rootView.findViewById(R.id.tvProductMonthOne);
        tvProductMonthTwo = rootView.findViewById(R.id.tvProductMonthTwo);
        tvProductMonthThree = rootView.findViewById(R.id.tvProductMonthThree);
        tvProductMonthFour = rootView.findViewById(R.id.tvProductMonthFour);
        tvProductMonthFive = rootView.findViewById(R.id.tvProductMonthFive);
        tvProductMonthSix = rootView.findViewById(R.id.tvProductMonthSix);
        tvProductBilledCount = rootView.findViewById(R.id.tvProductBilledCount);
        tvProductRemainingCountMain = rootView.findViewById(R.id.tvProductRemainingCountMain);
        tvNewProductTotalCount = rootView.findViewById(R.id.tvNewProductTotalCount);
        tvNewProductBilledCount = rootView.findViewById(R.id.tvNewProductBilledCount);
        tvNewProductSaleCount = rootView.findViewById(R.id.tvNewProductSaleCount);
        tvTotalOutstanding = rootView.findViewById(R.id.tvTotalOutstanding);
        tvTotalOverdue = rootView.findViewById(R.id.tvTotalOverdue);
        tvTotalCollection = rootView.findViewById(R.id.tvTotalCollection);
        switchSortByDays = rootView.findViewById(R.id.switchSortByDays);
        tvWeek1AchievedPercent = rootView.findViewById(R.id.tvWeek1AchievedPercent);
        tvWeek2AchievedPercent = rootView.findViewById(R.id.tvWeek2AchievedPercent);
        tvWeek3AchievedPercent = rootView.findViewById(R.id.tvWeek3AchievedPercent);
        tvWeek4AchievedPercent = rootView.findViewById(R.id.tvWeek4AchievedPercent);
    }

    /**
     * Fills the week headline, target text, weekly captions and both rows of randomNumbersTab1
     * from one SalesMan. The headline shows the latest week whose achieved text is non-empty and
     * above zero, checking week 4 down to week 2 and falling back to week 1. Example: achieved
     * texts "12000", "18500", "", "" for weeks 1 to 4 give week 2 and "18,500". An empty or
     * non-numeric target makes Float.parseFloat throw NumberFormatException.
     */
    private void generateLineChart1Values1(SalesMan salesMan) {
        if (!salesMan.getForthWeek_achived().isEmpty() && Float.parseFloat(salesMan.getForthWeek_achived()) > 0) {
            tvWeek.setText("4");
            // Math.round of a float returns an int, which %,d prints with the locale's grouping
            // separator, so 18500.6 becomes "18,501".
            tvTargetAchieved.setText(String.format("%,d", Math.round(Float.parseFloat(salesMan.getForthWeek_achived()))));
        } else if (!salesMan.getThirdWeek_achived().isEmpty() && Float.parseFloat(salesMan.getThirdWeek_achived()) > 0) {
            tvWeek.setText("3");
            tvTargetAchieved.setText(String.format("%,d", Math.round(Float.parseFloat(salesMan.getThirdWeek_achived()))));
        } else if (!salesMan.getSecondWeek_achived().isEmpty() && Float.parseFloat(salesMan.getSecondWeek_achived()) > 0) {
            tvWeek.setText("2");
            tvTargetAchieved.setText(String.format("%,d", Math.round(Float.parseFloat(salesMan.getSecondWeek_achived()))));
        } else {
            tvWeek.setText("1");
            // Week 1 is the fallback even when its own value is empty or zero; an empty string
            // shows as "0".
            tvTargetAchieved.setText(String.format("%,d", Math.round(salesMan.getFirstWeek_achived().isEmpty() ? 0 : Float.parseFloat(salesMan.getFirstWeek_achived()))));
        }
        // The target is rounded and grouped for the headline, but the weekly captions below show
        // the raw text.
        tvTarget.setText(String.format("%,d", Math.round(Float.parseFloat(salesMan.getTarget()))));

        // All four week captions show the full monthly target text as received, not a quarter of
        // it.
        tvWeekOneTotal.setText(salesMan.getTarget());
        tvWeekTwoTotal.setText(salesMan.getTarget());
        tvWeekThreeTotal.setText(salesMan.getTarget());
        tvWeekFourTotal.setText(salesMan.getTarget());

        // Percentages come from the record as text, with "%" appended and no rounding.
        tvWeek4AchievedPercent.setText(salesMan.getForthWeek_percentage() + "%");
        tvWeek3AchievedPercent.setText(salesMan.getThirdWeek_percentage() + "%");
        tvWeek2AchievedPercent.setText(salesMan.getSecondWeek_percentage() + "%");
        tvWeek1AchievedPercent.setText(salesMan.getFirstWeek_percentage() + "%");

        // Row 0 spreads the target evenly over four weeks as running totals: a target of 40000
        // gives 10000, 20000, 30000 and 40000.
        randomNumbersTab1[0][0] = Float.parseFloat(salesMan.getTarget()) / 4;
        randomNumbersTab1[0][1] = Float.parseFloat(salesMan.getTarget()) * 2 / 4;
        randomNumbersTab1[0][2] = Float.parseFloat(salesMan.getTarget()) * 3 / 4;
        randomNumbersTab1[0][3] = Float.parseFloat(salesMan.getTarget());

        // Row 1 holds each week's achieved value, with an empty string read as 0, so the chart
        // compares it point by point with row 0.
        randomNumbersTab1[1][0] = salesMan.getFirstWeek_achived().isEmpty() ? 0 : Float.parseFloat(salesMan.getFirstWeek_achived());
        randomNumbersTab1[1][1] = salesMan.getSecondWeek_achived().isEmpty() ? 0 : Float.parseFloat(salesMan.getSecondWeek_achived());
        randomNumbersTab1[1][2] = salesMan.getThirdWeek_achived().isEmpty() ? 0 : Float.parseFloat(salesMan.getThirdWeek_achived());
        randomNumbersTab1[1][3] = salesMan.getForthWeek_achived().isEmpty() ? 0 : Float.parseFloat(salesMan.getForthWeek_achived());
    }

    /**
     * Copies three six-month customer series into randomNumbersTab2: row 0 active customers, row 1
     * billed customers, row 2 new customers. Month Six goes to column 0 and month One to column 5.
     * Each field must parse as a float; an empty or non-numeric value throws before the later
     * cells are written.
     */
    private void generateLineChart2Values(com.elnolor.model.artmas_data.Datum datum) {
        randomNumbersTab2[0][0] = Float.parseFloat(datum.getActiveCustomerCountMonthSix());
        randomNumbersTab2[0][1] = Float.parseFloat(datum.getActiveCustomerCountMonthFive());
        randomNumbersTab2[0][2] = Float.parseFloat(datum.getActiveCustomerCountMonthFour());
        randomNumbersTab2[0][3] = Float.parseFloat(datum.getActiveCustomerCountMonthThree());
        randomNumbersTab2[0][4] = Float.parseFloat(datum.getActiveCustomerCountMonthTwo());
        randomNumbersTab2[0][5] = Float.parseFloat(datum.getActiveCustomerCountMonthOne());

        randomNumbersTab2[1][0] = Float.parseFloat(datum.getCustomerBilledCountMonthSix());
        randomNumbersTab2[1][1] = Float.parseFloat(datum.getCustomerBilledCountMonthFive());
        randomNumbersTab2[1][2] = Float.parseFloat(datum.getCustomerBilledCountMonthFour());
        randomNumbersTab2[1][3] = Float.parseFloat(datum.getCustomerBilledCountMonthThree());
        randomNumbersTab2[1][4] = Float.parseFloat(datum.getCustomerBilledCountMonthTwo());
        randomNumbersTab2[1][5] = Float.parseFloat(datum.getCustomerBilledCountMonthOne());

        randomNumbersTab2[2][0] = Float.parseFloat(datum.getNew_cutomer_count_six());
        randomNumbersTab2[2][1] = Float.parseFloat(datum.getNew_cutomer_count_five());
        randomNumbersTab2[2][2] = Float.parseFloat(datum.getNew_cutomer_count_four());
        randomNumbersTab2[2][3] = Float.parseFloat(datum.getNew_cutomer_count_three());
        randomNumbersTab2[2][4] = Float.parseFloat(datum.getNew_cutomer_count_two());
        randomNumbersTab2[2][5] = Float.parseFloat(datum.getNew_cutomer_count_one());
    }

    /**
     * Product version of generateLineChart2Values: row 0 total products, row 1 products sold, row
     * 2 billed new products, again with month Six at column 0 and the same parse rule.
     */
    private void generateLineChart3Values(Datum datum) {
        randomNumbersTab3[0][0] = Float.parseFloat(datum.getTotalProductMonthSix());
        randomNumbersTab3[0][1] = Float.parseFloat(datum.getTotalProductMonthFive());
        randomNumbersTab3[0][2] = Float.parseFloat(datum.getTotalProductMonthFour());
        randomNumbersTab3[0][3] = Float.parseFloat(datum.getTotalProductMonthThree());
        randomNumbersTab3[0][4] = Float.parseFloat(datum.getTotalProductMonthTwo());
        randomNumbersTab3[0][5] = Float.parseFloat(datum.getTotalProductMonthOne());

        randomNumbersTab3[1][0] = Float.parseFloat(datum.getProductSellCountMonthSix());
        randomNumbersTab3[1][1] = Float.parseFloat(datum.getProductSellCountMonthFive());
        randomNumbersTab3[1][2] = Float.parseFloat(datum.getProductSellCountMonthFour());
        randomNumbersTab3[1][3] = Float.parseFloat(datum.getProductSellCountMonthThree());
        randomNumbersTab3[1][4] = Float.parseFloat(datum.getProductSellCountMonthTwo());
        randomNumbersTab3[1][5] = Float.parseFloat(datum.getProductSellCountMonthOne());

        randomNumbersTab3[2][0] = Float.parseFloat(datum.getBilledNewProductSix());
        randomNumbersTab3[2][1] = Float.parseFloat(datum.getBilledNewProductFive());
        randomNumbersTab3[2][2] = Float.parseFloat(datum.getBilledNewProductFour());
        randomNumbersTab3[2][3] = Float.parseFloat(datum.getBilledNewProductThree());
        randomNumbersTab3[2][4] = Float.parseFloat(datum.getBilledNewProductTwo());
        randomNumbersTab3[2][5] = Float.parseFloat(datum.getBilledNewProductOne());
    }

    /**
     * Builds lineChart1 from randomNumbersTab1 and switches off scrolling, clicks and interaction,
     * so the chart is for display only. Call it after generateLineChart1Values1 so the table holds
     * the month being shown.
     */
    private void generateLineChart1Data() {
        List<Line> lines = new ArrayList<>();
        // only the target line and the achieved line are drawn
        for (int i = 0; i < 2; ++i) {
            List<PointValue> values = new ArrayList<>();
            for (int j = 0; j < numberOfPoints1; ++j) {
                values.add(new PointValue(j, randomNumbersTab1[i][j]));
            }

            Line line = new Line(values);
            line.setColor(colorForFirstLineChart[i]);
            line.setPointColor(colorForFirstLineChartPoints[i]);
            line.setShape(shape1);
            line.setCubic(true);
            line.setFilled(false);
            line.setHasLabelsOnlyForSelected(false);
            line.setHasLines(true);
            line.setHasLabels(true);
            line.setHasPoints(true);
            if (i != 1) {
                line.setHasLines(false);
                line.setHasPoints(true);
            }
            if (pointsHaveDifferentColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }

            lines.add(line);
        }

        LineChartData data = new LineChartData(lines);

        // Setting both axes to null draws the chart without axes.
        data.setAxisXBottom(null);
        data.setAxisYLeft(null);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        lineChart1.setScrollEnabled(false);
        lineChart1.setClickable(false);
        lineChart1.setInteractive(false);
        lineChart1.setLineChartData(data);
        // The maximum viewport is only known once setLineChartData has run, so the copy is taken
        // afterwards. Each edge is then moved by a tenth of itself: a top of 40000 becomes 44000,
        // a bottom of 5000 becomes 4500, and a bottom of 0 stays 0.
        Viewport v = new Viewport(lineChart1.getMaximumViewport());
        v.top = v.top + v.top / 10;
        v.bottom = v.bottom - v.bottom / 10;
        lineChart1.setMaximumViewport(v);
        lineChart1.setCurrentViewport(v);
    }

    private void generateLineChart2Data() {
        List<Line> lines = new ArrayList<>();
        for (int i = 0; i < maxNumberOfLines2; ++i) {
            List<PointValue> values = new ArrayList<>();
            for (int j = 0; j < numberOfPoints2; ++j) {
                values.add(new PointValue(j, randomNumbersTab2[i][j]));
            }

            Line line = new Line(values);
            line.setColor(colorForSecondLineChart[i]);
            line.setShape(shape2);
            line.setCubic(true);
            if (i == 0) {
                line.setFilled(false);
                // Dash pattern of 2 pixels on and 10 off, starting 10 into the pattern.
                line.setPathEffect(new DashPathEffect(new float[]{2, 10}, 10));
            } else {
                line.setFilled(true);
            }
            line.setHasLabels(true);
            line.setHasLabelsOnlyForSelected(false);
            line.setHasLines(true);
            line.setHasPoints(true);
            if (pointsHaveDifferentColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }

            lines.add(line);
        }

        LineChartData data = new LineChartData(lines);

        data.setAxisXBottom(null);
        data.setAxisYLeft(null);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        lineChart2.setClickable(false);
        lineChart2.setInteractive(false);
        lineChart2.setLineChartData(data);
        Viewport v = new Viewport(lineChart2.getMaximumViewport());
        v.top = v.top + v.top / 10;
        v.bottom = v.bottom - v.bottom / 10;
        lineChart2.setMaximumViewport(v);
        lineChart2.setCurrentViewport(v);
    }

    /**
     * Product version of generateLineChart2Data. It reads randomNumbersTab3 and uses the same
     * dashed first line, the same filled other lines and the same viewport padding.
     */
    private void generateLineChart3Data() {
        List<Line> lines = new ArrayList<>();
        for (int i = 0; i < maxNumberOfLines3; ++i) {
            List<PointValue> values = new ArrayList<>();
            for (int j = 0; j < numberOfPoints3; ++j) {
                values.add(new PointValue(j, randomNumbersTab3[i][j]));
            }

            Line line = new Line(values);
            line.setColor(colorForThirdLineChart[i]);
            line.setShape(shape3);
            line.setCubic(true);
            if (i == 0) {
                line.setFilled(false);
                line.setPathEffect(new DashPathEffect(new float[]{2, 10}, 10));
            } else {
                line.setFilled(true);
            }
            line.setHasLabels(true);
            line.setHasLabelsOnlyForSelected(false);
            line.setHasLines(true);
            line.setHasPoints(true);
            if (pointsHaveDifferentColor) {
                line.setPointColor(ChartUtils.COLORS[(i + 1) % ChartUtils.COLORS.length]);
            }

            lines.add(line);
        }

        LineChartData data = new LineChartData(lines);

        data.setAxisXBottom(null);
        data.setAxisYLeft(null);
        data.setBaseValue(Float.NEGATIVE_INFINITY);

        lineChart3.setClickable(false);
        lineChart3.setInteractive(false);
        lineChart3.setLineChartData(data);
        Viewport v = new Viewport(lineChart3.getMaximumViewport());
        v.top = v.top + v.top / 10;
        v.bottom = v.bottom - v.bottom / 10;
        lineChart3.setMaximumViewport(v);
        lineChart3.setCurrentViewport(v);
    }

    /**
     * Updates the customer progress bar, captions, percentages and pieChart1 for one month. All
     * three arguments are numeric strings. A parse failure is caught at the end, so views updated
     * before the failing call keep their new values and the rest keep their old ones. Example:
     * total 120, billed 90 and new 15 give coverage 75.00%, new 12.50%, and 30 remaining at
     * 25.00%.
     */
    private void generatePieChart1Data(String newCustomerCount, String totalCustomer, String billedCustomerCount) {
        try {
            // The bar's maximum is the customer total and its progress is the billed count, so the
            // filled share equals the coverage percentage.
            pbCustomerProgressBar.setMax(Integer.parseInt(totalCustomer.trim()));
            pbCustomerProgressBar.setProgress(Integer.parseInt(billedCustomerCount.trim()));
            tvCustomerBilledCount.setText("Billed: " + billedCustomerCount);
            tvCutomerRemainingCount.setText("Remaining: " + (Integer.parseInt(totalCustomer.trim()) - Integer.parseInt(billedCustomerCount.trim())));
            tvCutomerNewCount.setText("New Customer: " + newCustomerCount);
            tvNewCustomerCount.setText("New: " + newCustomerCount);

            // A percentage is only computed when the total text is not exactly "0"; otherwise "0%"
            // is shown.
            if (!totalCustomer.equals("0"))
                tvCustomerCoveragePercent.setText(String.format("%.02f", (Float.parseFloat(billedCustomerCount) / Float.parseFloat(totalCustomer)) * 100) + "%");
            else
                tvCustomerCoveragePercent.setText("0%");
            if (!totalCustomer.equals("0"))
                tvNewCustomerPercent.setText(String.format("%.02f", (Float.parseFloat(newCustomerCount) / Float.parseFloat(totalCustomer)) * 100) + "%");
            else
                tvNewCustomerPercent.setText("0%");

            if (!totalCustomer.equals("0"))
                tvCustomerCoveragePercent.setText(String.format("%.02f", (Float.parseFloat(billedCustomerCount) / Float.parseFloat(totalCustomer)) * 100) + "%");
            else
                tvCustomerCoveragePercent.setText("0%");
            tvCustomerCoverageCount.setText("Coverage: " + billedCustomerCount);

            int remainingCustomer = Integer.parseInt(totalCustomer) - Integer.parseInt(billedCustomerCount);
            if (!totalCustomer.equals("0"))
                tvCustomerRemainingPercent.setText(String.format("%.02f", (Float.parseFloat(String.valueOf(remainingCustomer)) / Float.parseFloat(totalCustomer)) * 100) + "%");
            else
                tvCustomerRemainingPercent.setText("0%");
            tvCustomerRemainingCount.setText("Remaining: " + remainingCustomer);

            // The slices split the total into new customers, billed customers that are not new,
            // and unbilled customers. With the numbers above they are 15, 75 and 30, which add up
            // to the total of 120.
            List<SliceValue> values = new ArrayList<>();
            values.add(new SliceValue(Float.parseFloat(newCustomerCount), colorForFirstPieChart[0]));
            values.add(new SliceValue(Float.parseFloat(billedCustomerCount) - Float.parseFloat(newCustomerCount), colorForFirstPieChart[1]));
            values.add(new SliceValue(Float.parseFloat(totalCustomer) - Float.parseFloat(billedCustomerCount), colorForFirstPieChart[2]));

            PieChartData data = new PieChartData(values);
            data.setHasLabels(hasLabels);
            // Slice labels only appear for the selected slice.
            data.setHasLabelsOnlyForSelected(true);
            data.setHasLabelsOutside(hasLabelsOutside);
            data.setHasCenterCircle(true);
            data.setSlicesSpacing(0);

            if (hasCenterText1) {
                // The centre shows the total count above the word "Total". px2sp converts the 36
                // and 32 pixel sizes using the display's scaled density.
                data.setCenterText1(totalCustomer);
                data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, 36));
            }

            if (hasCenterText2) {
                data.setCenterText2("Total");
                data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, 32));

            }

            pieChart1.setChartRotationEnabled(false);
            pieChart1.setClickable(false);
            pieChart1.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);
            pieChart1.setPieChartData(data);

        } catch (Exception e) {
        }
    }

    /**
     * Product counterpart of generatePieChart1Data for pbProductProgressBar, the product captions
     * and pieChart2. Nothing here is caught, so a bad number propagates to the caller. Example:
     * total 400, sold 250 and billed new 40 give coverage 62.50%, 150 remaining at 37.50%, and a
     * new-product share of 16.00%, measured against the sold count rather than the total.
     */
    private void generatePieChart2Data(String totalNewProduct, String billedNewProduct, String newProductSale, String totalProduct, String productSellCount) {
        pbProductProgressBar.setMax(Integer.parseInt(totalProduct.trim()));
        pbProductProgressBar.setProgress(Integer.parseInt(productSellCount.trim()));
        tvProductRemainingCountMain.setText("Remaining: " + (Integer.parseInt(totalProduct.trim()) - Integer.parseInt(productSellCount.trim())));
        tvProductBilledCount.setText("Billed: " + productSellCount);
        tvNewProductTotalCount.setText("Total New Product: " + totalNewProduct);
        tvNewProductBilledCount.setText("Billed New Product: " + billedNewProduct);
        // The sale amount is rounded to a whole number and grouped, so "15234.7" becomes "15,235".
        tvNewProductSaleCount.setText("New Product Sale: " + String.format("%,d", Math.round(Float.parseFloat(newProductSale))));
        tvNewProductCount.setText("Billed New: " + billedNewProduct);

        if (!totalProduct.equals("0"))
            tvProductCoveragePercent.setText(String.format("%.02f", (Float.parseFloat(productSellCount) / Float.parseFloat(totalProduct)) * 100) + "%");
        else
            tvProductCoveragePercent.setText("0%");
        // The new-product share divides by the sold count, so this guard checks productSellCount,
        // not totalProduct, against exactly "0".
        if (!productSellCount.equals("0"))
            tvNewProductPercent.setText(String.format("%.02f", (Float.parseFloat(billedNewProduct) / Float.parseFloat(productSellCount)) * 100) + "%");
        else
            tvNewProductPercent.setText("0%");

        tvProductCoverageCount.setText("Coverage: " + productSellCount);

        int remainingProduct = Integer.parseInt(totalProduct) - Integer.parseInt(productSellCount);
        if (!totalProduct.equals("0"))
            tvProductRemainingPercent.setText(String.format("%.02f", (Float.parseFloat(String.valueOf(remainingProduct)) / Float.parseFloat(totalProduct)) * 100) + "%");
        else
            tvProductRemainingPercent.setText("0%");
        tvProductRemainingCount.setText("Remaining: " + remainingProduct);

        // The slices are billed new products, sold products that are not new, and unsold products.
        // With the example above they are 40, 210 and 150, which add up to totalProduct.
        List<SliceValue> values = new ArrayList<>();
        values.add(new SliceValue(Float.parseFloat(billedNewProduct), colorForSecondPieChart[0]));
        values.add(new SliceValue(Float.parseFloat(productSellCount) - Float.parseFloat(billedNewProduct), colorForSecondPieChart[1]));
        values.add(new SliceValue(Float.parseFloat(totalProduct) - Float.parseFloat(productSellCount), colorForSecondPieChart[2]));

        PieChartData data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(true);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(true);
        data.setSlicesSpacing(0);

        if (hasCenterText1) {
            data.setCenterText1(totalProduct);
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, 36));
        }

        if (hasCenterText2) {
            data.setCenterText2("Total");
            data.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, 32));
        }

        pieChart2.setChartRotationEnabled(false);
        pieChart2.setClickable(false);
        pieChart2.setContainerScrollEnabled(true, ContainerScrollType.VERTICAL);
        pieChart2.setPieChartData(data);
    }

    /**
     * Fills the outstanding section from two lists that hold the same rows in different orders. An
     * empty value-sorted list hides cvTimeline3 and skips everything else, including the switch
     * listener. The outstanding and collection totals come from one database string split on "_",
     * so "125000.4_80000" shows 125,000 and 80,000. The overdue total is the getTotalBalance of
     * the last row in the value-sorted list.
     */
    private void setOuststandingData(List<OutstandingData> datas, List<OutstandingData> sortDatas) {
        if (datas.size() == 0) {
            cvTimeline3.setVisibility(View.GONE);
        } else {
            String tot_out_coll_ovre = SplashScreenActivity.dbHelper.getTotalOutstandingCollection();
            String[] split = tot_out_coll_ovre.split("_");
            tvTotalOutstanding.setText("Total Outstanding: " + String.format("%,d", Math.round(Double.parseDouble(split[0]))));
            tvTotalOverdue.setText("Total Overdue: " + String.format("%,d", Math.round(datas.get(datas.size() - 1).getTotalBalance())));
            tvTotalCollection.setText("Total Collection: " + String.format("%,d", Math.round(Double.parseDouble(split[1]))));
            // One adapter serves both orders. The switch replaces its list and then calls
            // notifyDataSetChanged so the rows redraw.
            RvAdapterOutstanding rvAdapterOutstanding = new RvAdapterOutstanding(getActivity());
            rvAdapterOutstanding.setDatas(datas);

            rvOutstanding.setLayoutManager(new LinearLayoutManager(getContext()));
            rvOutstanding.setAdapter(rvAdapterOutstanding);

            // Checked shows the days order and unchecked the value order. The listener captures
            // both lists and the adapter, so it needs no field lookups.
            switchSortByDays.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    tvOverdueHeading.setText("Overdue Customer’s Sorted By Days");
                    rvAdapterOutstanding.setDatas(sortDatas);
                } else {
                    tvOverdueHeading.setText("Overdue Customer’s Sorted By Value");
                    rvAdapterOutstanding.setDatas(datas);
                }
                rvAdapterOutstanding.notifyDataSetChanged();
            });
        }
    }

    /**
     * Toggles the section under the tapped timeline card. Closing swaps the arrow and hides the
     * section at once. Opening swaps the arrow, starts a layout transition on parentScroll for API
     * 19 and above, shows the section, and 400 ms later scrolls parentScroll to the section's
     * getTop value.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvTimeline1:
                if (llTimeline1.getVisibility() == View.VISIBLE) {
                    ivTimeline1.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_arrow_icon_close));
                    llTimeline1.setVisibility(View.GONE);
                } else {
                    ivTimeline1.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_arrow_icon_open));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        TransitionManager.beginDelayedTransition(parentScroll);
                    }
                    llTimeline1.setVisibility(View.VISIBLE);
                    // getTop is read inside the runnable, so it uses the layout as it stands 400
                    // ms after the section became visible. The runnable scrolls by 1 pixel first
                    // and then starts the smooth scroll.
                    new Handler().postDelayed(() -> {
                        parentScroll.scrollBy(0, 1);
                        parentScroll.smoothScrollTo(0, llTimeline1.getTop());
                    }, 400);
                }
                break;
            case R.id.cvTimeline2:
                if (llTimeline2.getVisibility() == View.VISIBLE) {
                    ivTimeline2.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_arrow_icon_close));
                    llTimeline2.setVisibility(View.GONE);
                } else {
                    ivTimeline2.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_arrow_icon_open));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        TransitionManager.beginDelayedTransition(parentScroll);
                    }
                    llTimeline2.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        parentScroll.scrollBy(0, 1);
                        parentScroll.smoothScrollTo(0, llTimeline2.getTop());
                    }, 400);
                }
                break;
            case R.id.cvTimeline3:
                if (llTimeline3.getVisibility() == View.VISIBLE) {
                    ivTimeline3.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_arrow_icon_close));
                    llTimeline3.setVisibility(View.GONE);
                } else {
                    ivTimeline3.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_arrow_icon_open));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        TransitionManager.beginDelayedTransition(parentScroll);
                    }
                    llTimeline3.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        parentScroll.scrollBy(0, 1);
                        parentScroll.smoothScrollTo(0, llTimeline3.getTop());
                    }, 400);
                }
                break;
        }
    }

    /**
     * Shared listener for both chart kinds. A selected slice or point is shown in a short toast
     * using the value's string form, and deselection does nothing.
     */
    private class ValueTouchListener implements PieChartOnValueSelectListener, LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
            Toast.makeText(getActivity(), "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            Toast.makeText(getActivity(), "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {

        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled camera or picker, are ignored. Request
     * code 1 goes to the gallery handler and 0 to the camera handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);

        }
    }

    /**
     * Shows a three-item dialog. The choice is matched by its label text, so changing an item's
     * text needs the same change in the comparisons below. The camera intent carries no output
     * URI, so the photo comes back as a small bitmap in the "data" extra, which
     * onCaptureImageResult reads.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, (dialog, item) -> {
            if (items[item].equals("Take Photo")) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                startActivityForResult(intent, REQUEST_CAMERA);
            } else if (items[item].equals("Choose from Library")) {
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(intent, "Select File"),
                        SELECT_FILE);
            } else if (items[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Handles a camera result: the thumbnail from the "data" extra is stored in the database and
     * shown in the profile image.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A null thumbnail leaves both the image view and the database unchanged. PNG is lossless,
        // so the quality argument of 100 has no effect.
        if (thumbnail != null) {
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bb = bos.toByteArray();
            SplashScreenActivity.dbHelper.insertImage(bb);
            salesimage.setImageBitmap(thumbnail);
        }
    }

    /**
     * Loads the picked gallery image, applies its EXIF rotation, stores it as PNG and shows it.
     * The file path comes from the DATA column of a managedQuery on the returned URI, and both the
     * size probe and the decode read that path.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bitmap = null;
        int rotate = 0;
        Uri uri = data.getData();

        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor2 = getActivity().managedQuery(uri, projection, null, null, null);
        int column_index2 = cursor2.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor2.moveToFirst();

        String selectedImagePath = cursor2.getString(column_index2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded. Those sizes drive the sample size below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImagePath, options);

        try {


            if (uri != null) {
                getActivity().getContentResolver().notifyChange(uri, null);
            }

            // read the EXIF orientation; no rotation if anything goes wrong
            File f = new File(selectedImagePath);
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation tags map to degrees; flips and any other value leave rotate
            // at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                default:
                    rotate = 0;
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resize image
        final int REQUIRED_SIZE = 200;
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / scale / 2 < REQUIRED_SIZE
                    || height_tmp / scale / 2 < REQUIRED_SIZE) {
                break;
            }
            scale *= 10;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two and divides each side by the
        // result, so a value of 10 decodes at one eighth of the width and height.
        options2.inSampleSize = scale;
        options2.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(selectedImagePath, options2);
        // A file that cannot be decoded ends the method with nothing stored or shown.
        if (bitmap == null) {
            return;
        }


        // Rotate bitmap
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        // createBitmap applies the rotation matrix to the whole bitmap, and filter true smooths
        // the turned pixels. When rotate is 0 the matrix is the identity.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // Stored as lossless PNG, the same format the camera path uses, so both sources share one
        // database format.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bb = bos.toByteArray();
        SplashScreenActivity.dbHelper.insertImage(bb);
        salesimage.setImageBitmap(bitmap);

    }

    /**
     * Customer-side request, sent with the same two text/plain parts as postProductData. On status
     * 1 with data, the first Datum fills lineChart2, draws pieChart1 for month One and installs
     * the monthTabLayout2 listener, which holds that Datum. Empty data hides llCustomerBarGraph,
     * and a failed call only shows a toast.
     */
    private void postArtMassData() {
        ApiClient.getClient2(requireContext()).create(ApiInterface.class).postGetArtmasData(RequestBody.create(MediaType.parse("text/plain"), prefs.getString("user_id", "")),
                RequestBody.create(MediaType.parse("text/plain"), globalVariable.getCompany_code() + "")).enqueue(new Callback<ArtmasDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<ArtmasDataResponse> call, @NonNull Response<ArtmasDataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData().size() > 0) {
                                com.elnolor.model.artmas_data.Datum datumList = response.body().getData().get(0);
                                generateLineChart2Values(datumList);
                                generateLineChart2Data();
                                // The arguments are the new, active and billed counts, in the
                                // order generatePieChart1Data takes them as new, total and billed.
                                generatePieChart1Data(datumList.getNew_cutomer_count_one(), datumList.getActiveCustomerCountMonthOne(), datumList.getCustomerBilledCountMonthOne());
                                monthTabLayout2.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int tabPosition = tab.getPosition();
                                        // Tab 0 reads the Six fields and tab 5 the One fields, so
                                        // tab 5 redraws the same month as the first draw above.
                                        switch (tabPosition) {
                                            case 0:
                                                generatePieChart1Data(datumList.getNew_cutomer_count_six(), datumList.getActiveCustomerCountMonthSix(), datumList.getCustomerBilledCountMonthSix());
                                                break;
                                            case 1:
                                                generatePieChart1Data(datumList.getNew_cutomer_count_five(), datumList.getActiveCustomerCountMonthFive(), datumList.getCustomerBilledCountMonthFive());
                                                break;
                                            case 2:
                                                generatePieChart1Data(datumList.getNew_cutomer_count_four(), datumList.getActiveCustomerCountMonthFour(), datumList.getCustomerBilledCountMonthFour());
                                                break;
                                            case 3:
                                                generatePieChart1Data(datumList.getNew_cutomer_count_three(), datumList.getActiveCustomerCountMonthThree(), datumList.getCustomerBilledCountMonthThree());
                                                break;
                                            case 4:
                                                generatePieChart1Data(datumList.getNew_cutomer_count_two(), datumList.getActiveCustomerCountMonthTwo(), datumList.getCustomerBilledCountMonthTwo());
                                                break;
                                            case 5:
                                                generatePieChart1Data(datumList.getNew_cutomer_count_one(), datumList.getActiveCustomerCountMonthOne(), datumList.getCustomerBilledCountMonthOne());
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            } else
                                llCustomerBarGraph.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArtmasDataResponse> call, @NonNull Throwable t) {
                Toast.makeText(getActivity(), "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
