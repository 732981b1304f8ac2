// Stand-in for the PHP scripts of the back end (western_sale_cron_ARTMAS/*.php, GPS/*.php, FeedBack/*.php):
// western_sale_cron_ARTMAS/lines_per_month_data.php stores the product count that HTTPConnection posts after each download.
package com.elnolor.standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PhpScripts {

    /** "executive_id company_code" to the last total_product posted. */
    public final Map<String, Integer> productCounts = new ConcurrentHashMap<>();

    PhpScripts(StandInServer server) {
        server.on("/western_sale_cron_ARTMAS/lines_per_month_data.php", this::linesPerMonth);
    }

    void linesPerMonth(Request request) throws IOException {
        JsonObject answer = new JsonObject();
        String executive = request.field("executive_id"), company = request.field("company_code"), total = request.field("total_product");
        if (executive == null || company == null || total == null) {
            answer.addProperty("status", 0);
            answer.addProperty("message", "executive_id, company_code and total_product are required");
        } else {
            productCounts.put(executive + " " + company, Integer.parseInt(total.trim()));
            answer.addProperty("status", 1);
            answer.addProperty("message", "Product count saved");
        }
        request.json(answer);
    }
}
