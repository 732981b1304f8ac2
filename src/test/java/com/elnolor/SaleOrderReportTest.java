/*
 * Robolectric test of the sale-order report: it opens the report from the dashboard, reads its
 * single KPI row, then clicks each KPI and reads the document rows shown below. rows turns any
 * ListView into one space-joined string per adapter row by building each row view from the
 * adapter.
 */
package com.elnolor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** The salesman's sale-order KPIs and their drill-downs, from the SALESRPT and SALESDET master data (SaleOrder_ReportActivity). */
public class SaleOrderReportTest extends StandIn {

    /** Per row of list: the texts of the views ids, joined by spaces. */
    static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Building each row with no recycled view covers every adapter row, laid out or not.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            for (int id : ids)
                line.append(line.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
            rows.add(line.toString());
        }
        return rows;
    }

    @Test
    public void kpisOfTheSalesmanAndTheirDocuments() throws Exception {
        login("5001", "Ahmed@123").findViewById(R.id.btnSaleOrderReport).performClick();
        SaleOrder_ReportActivity report = (SaleOrder_ReportActivity) next();

        // Total 125600 = 98500 confirmed + 14700 open orders + 12400 open deliveries, and achieved
        // 73.88 = 125600 / 170000 × 100 to two places.
        assertEquals(asList("170000 98500.00 14700.00 12400.00 125600.00 73.88 6200.00"), rows((ListView) report.findViewById(R.id.listView1),
                R.id.target, R.id.confirmedsales, R.id.openorder, R.id.opendel, R.id.totals, R.id.achieved, R.id.todayssale));
        // The document list stays hidden until a KPI is clicked.
        assertEquals(View.GONE, report.findViewById(R.id.layoutchild).getVisibility());
        ListView documents = report.findViewById(R.id.listViewchild);
        int[] columns = {R.id.txtdate, R.id.txtcustname, R.id.txtdocno, R.id.txttotamt};

        report.conf_sales.performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.layoutchild).getVisibility());
        // Confirmed documents add up to the KPI: 58300 + 40200 = 98500.
        assertEquals(asList("03.06.2024 AL NOOR BABY SHOP 1100004511 58300.00", "05.06.2024 GREEN LEAF SUPERMARKET 1100004530 40200.00"), rows(documents, columns));
        report.open_order.performClick();
        // Open orders add up likewise: 8500 + 6200 = 14700.
        assertEquals(asList("10.06.2024 AL NOOR BABY SHOP 1000077801 8500.00", "11.06.2024 CITY PHARMACY 1000077815 6200.00"), rows(documents, columns));
        report.open_delivery.performClick();
        assertEquals(asList("09.06.2024 GREEN LEAF SUPERMARKET 8000012001 12400.00"), rows(documents, columns));
        report.total_sale.performClick();
        // Total sale lists the five documents of the three lists above, 2 + 2 + 1.
        assertEquals(5, documents.getAdapter().getCount());
    }
}
