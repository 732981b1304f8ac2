// Stand-in for the salesman-profile reports of the back end (ProfileActivity): the PHP cron reports
// western_sale_cron_ARTMAS/artmas_data.php (customer coverage) and list_lines_per_month_data.php (product coverage), and the
// REST westernsale/adminpanel/Externalmc/external_mc_api (target against sale per MC) and get_higher_target (the higher
// targets per MC and subcategory). All are computed from the executive's invoice lines in stubs/data/profile.json over the
// six months of its salesman file (<user>/<company>_6MAN.txt; "one" is the last month), with the customer file, the product
// count that lines_per_month_data.php stored, the new products (ARTMAS/<company>/NewProduct1.txt) and the merchandise
// master (MC and subcategory of each article, MERCHANDISERS/<parent>/ARTMS.txt).
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileReports {

    static final String[] NUMBERS = {"one", "two", "three", "four", "five", "six"};
    final JsonObject data;
    final StandInServer server;

    ProfileReports(StandInServer server) throws IOException {
        this.server = server;
        data = server.json("profile.json").getAsJsonObject();
        server.on("/western_sale_cron_ARTMAS/artmas_data.php", this::customers);
        server.on("/western_sale_cron_ARTMAS/list_lines_per_month_data.php", this::products);
        server.on("/westernsale/adminpanel/Externalmc/external_mc_api", this::externalMc);
        server.on("/westernsale/adminpanel/Externalmc/get_higher_target", this::higherTarget);
    }

    String[] lines(String file) {
        byte[] content = server.files.files.get(file);
        return content == null ? new String[0] : new String(content, StandardCharsets.UTF_8).trim().split("\r?\n");
    }

    /** The six months of the salesman file as yyyy-MM, the last first; empty without a file. */
    List<String> months(String executive, String company) {
        List<String> months = new ArrayList<>();
        String[] rows = lines(executive + "/" + company + "_6MAN.txt");
        for (int i = rows.length - 1; i > 0; i--)
            months.add(rows[i].split(";")[0] + "-" + rows[i].split(";")[1]);
        return months;
    }

    /** The invoice lines of executive and company: month, customer, article, amount. */
    List<String[]> sales(String executive, String company) {
        List<String[]> sales = new ArrayList<>();
        for (JsonElement s : data.getAsJsonArray("sales")) {
            JsonArray v = s.getAsJsonArray();
            if (v.get(0).getAsString().equals(executive) && v.get(1).getAsString().equals(company))
                sales.add(new String[]{v.get(2).getAsString(), v.get(3).getAsString(), v.get(4).getAsString(), v.get(5).getAsString()});
        }
        return sales;
    }

    /** Article to its ARTMS row (article;description;MC;MC name;category code;category;subcategory code;...). */
    Map<String, String[]> merchandise() {
        Map<String, String[]> articles = new HashMap<>();
        for (String name : server.files.files.keySet())
            if (name.startsWith("MERCHANDISERS/") && name.endsWith("/ARTMS.txt"))
                for (String line : lines(name))
                    articles.put(line.split(";")[0], line.split(";", -1));
        return articles;
    }

    static JsonObject answer(Object status, JsonArray rows) {
        JsonObject answer = new JsonObject();
        if (status instanceof Boolean)
            answer.addProperty("status", (Boolean) status);
        else
            answer.addProperty("status", (Integer) status);
        answer.addProperty("message", rows.size() > 0 ? "Success" : "No data found");
        answer.add("data", rows);
        return answer;
    }

    JsonObject row(String executive, String company, String month) {
        JsonObject row = new JsonObject();
        row.addProperty("id", 1);
        row.addProperty("executive_id", executive);
        row.addProperty("company_code", company);
        row.addProperty("last_update_month", month);
        return row;
    }

    void customers(Request request) throws IOException {
        String executive = request.field("executive_id"), company = request.field("company_code");
        List<String> months = months(executive, company);
        JsonArray rows = new JsonArray();
        if (!months.isEmpty()) {
            JsonObject row = row(executive, company, months.get(0));
            Map<String, String> first = new HashMap<>();
            for (String[] s : sales(executive, company))
                first.merge(s[1], s[0], (a, b) -> a.compareTo(b) <= 0 ? a : b);
            for (int i = 0; i < 6; i++) {
                Set<String> billed = new HashSet<>(), fresh = new HashSet<>();
                double freshSale = 0;
                for (String[] s : sales(executive, company))
                    if (s[0].equals(months.get(i))) {
                        billed.add(s[1]);
                        if (first.get(s[1]).equals(s[0])) {
                            fresh.add(s[1]);
                            freshSale += Double.parseDouble(s[3]);
                        }
                    }
                row.addProperty("active_customer_count_month_" + NUMBERS[i], "" + lines(executive + "/" + company + "_CUST.txt").length);
                row.addProperty("customer_billed_count_month_" + NUMBERS[i], "" + billed.size());
                row.addProperty("new_cutomer_count_" + NUMBERS[i], "" + fresh.size());
                row.addProperty("new_cutomer_sale_" + NUMBERS[i], String.format("%.2f", freshSale));
            }
            rows.add(row);
        }
        request.json(answer(rows.size(), rows));
    }

    void products(Request request) throws IOException {
        String executive = request.field("executive_id"), company = request.field("company_code");
        List<String> months = months(executive, company);
        JsonArray rows = new JsonArray();
        if (!months.isEmpty()) {
            JsonObject row = row(executive, company, months.get(0));
            Map<String, String> grn = new HashMap<>();
            for (String line : lines("ARTMAS/" + company + "/NewProduct1.txt"))
                grn.put(line.split(";")[0], line.split(";")[1].substring(0, 4) + "-" + line.split(";")[1].substring(4, 6));
            for (int i = 0; i < 6; i++) {
                String month = months.get(i);
                Set<String> sold = new HashSet<>(), soldNew = new HashSet<>();
                double newSale = 0;
                for (String[] s : sales(executive, company))
                    if (s[0].equals(month)) {
                        sold.add(s[2]);
                        if (grn.containsKey(s[2]) && grn.get(s[2]).compareTo(month) <= 0) {
                            soldNew.add(s[2]);
                            newSale += Double.parseDouble(s[3]);
                        }
                    }
                row.addProperty("total_product_month_" + NUMBERS[i], "" + server.php.productCounts.getOrDefault(executive + " " + company, 0));
                row.addProperty("product_sell_count_month_" + NUMBERS[i], "" + sold.size());
                row.addProperty("total_new_product_" + NUMBERS[i], "" + grn.values().stream().filter(m -> m.compareTo(month) <= 0).count());
                row.addProperty("billed_new_product_" + NUMBERS[i], "" + soldNew.size());
                row.addProperty("new_product_sale_" + NUMBERS[i], String.format("%.2f", newSale));
            }
            rows.add(row);
        }
        request.json(answer(rows.size(), rows));
    }

    /** The sale of the last month of executive and company in articles of mc (and of subcategory, unless null). */
    double sale(String executive, String company, String mc, String subcategory) {
        List<String> months = months(executive, company);
        Map<String, String[]> articles = merchandise();
        double sale = 0;
        for (String[] s : sales(executive, company)) {
            String[] article = articles.get(s[2]);
            if (!months.isEmpty() && s[0].equals(months.get(0)) && article != null && article[2].equals(mc)
                    && (subcategory == null || article[6].equals(subcategory)))
                sale += Double.parseDouble(s[3]);
        }
        return sale;
    }

    void externalMc(Request request) throws IOException {
        String executive = request.field("emp_id"), company = request.field("company_id");
        JsonArray rows = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("external_mc_targets")) {
            JsonObject target = t.getAsJsonObject();
            if (!target.get("emp_id").getAsString().equals(executive) || !target.get("company_id").getAsString().equals(company))
                continue;
            double sale = sale(executive, company, target.get("external_mc").getAsString(), null), goal = target.get("target").getAsDouble();
            JsonObject row = new JsonObject();
            row.add("name", target.get("name"));
            row.addProperty("achived", String.format("%.2f", sale));
            row.addProperty("target", String.format("%.2f", goal));
            row.addProperty("achived_percentage", String.format("%.2f%%", goal == 0 ? 0 : sale * 100 / goal));
            rows.add(row);
        }
        request.json(answer(1, rows));
    }

    void higherTarget(Request request) throws IOException {
        String executive = request.field("employee_id");
        JsonArray rows = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("higher_targets"))
            if (t.getAsJsonObject().get("employee_id").getAsString().equals(executive)) {
                JsonObject row = t.getAsJsonObject().deepCopy();
                row.addProperty("sale", String.format("%.2f", sale(executive, row.get("company_id").getAsString(),
                        row.get("external_mc").getAsString(), row.get("sub_category_id").getAsString())));
                rows.add(row);
            }
        JsonObject answer = answer(executive != null && !executive.isEmpty(), rows);
        if (executive == null || executive.isEmpty())
            answer.addProperty("message", "employee_id is required");
        request.json(answer);
    }
}
