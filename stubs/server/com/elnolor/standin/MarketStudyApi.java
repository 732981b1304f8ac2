// Stand-in for the market-study service of the back end (westernsale/api/market/*, activity/MarketStudyActivity):
// countries, our brands and their competitor brands from stubs/data/market_study.json; the article search reads the
// merchandise master (MERCHANDISERS/<parent>/ARTMS.txt of the file server); add/product checks the chosen country and
// brands and stores the report with its product photos and price-tag photo.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarketStudyApi {

    final JsonObject data;
    final StandInServer server;
    /** The stored reports: their text fields, and "product_image[]" / "mrp_image" as lists of {name, size}. */
    public final JsonArray reports = new JsonArray();

    MarketStudyApi(StandInServer server) throws IOException {
        this.server = server;
        data = server.json("market_study.json").getAsJsonObject();
        server.on("/westernsale/api/market/country", r -> r.json(answer(data.getAsJsonArray("countries"))));
        server.on("/westernsale/api/market/our/brand", r -> r.json(answer(data.getAsJsonArray("our_brands"))));
        server.on("/westernsale/api/market/competitor/brand", this::competitors);
        server.on("/westernsale/api/market/article", this::articles);
        server.on("/westernsale/api/market/add/product", this::add);
    }

    static JsonObject answer(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", rows.size() > 0 ? 1 : 0);
        answer.addProperty("message", rows.size() > 0 ? "Success" : "No data found");
        answer.add("data", rows);
        return answer;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonElement row : data.getAsJsonArray(table))
            if (row.getAsJsonObject().get(key).getAsString().equals(value))
                return row.getAsJsonObject();
        return null;
    }

    void competitors(Request request) throws IOException {
        JsonObject brand = find("our_brands", "id", request.field("our_brand_id"));
        JsonArray rows = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("competitor_brands"))
            if (brand != null && c.getAsJsonObject().get("our_brand_id").equals(brand.get("id"))) {
                JsonObject row = c.getAsJsonObject().deepCopy();
                row.add("our_brand_name", brand.get("brand_name"));
                rows.add(row);
            }
        request.json(answer(rows));
    }

    /** article: part of an article number; the ARTMS rows (article;description;MC;MC name;category code;category;subcategory code;subcategory;external MC;brand;batch). */
    void articles(Request request) throws IOException {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, byte[]> file : server.files.files.entrySet())
            if (file.getKey().startsWith("MERCHANDISERS/") && file.getKey().endsWith("/ARTMS.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] v = line.trim().split(";", -1);
                    if (v.length < 11 || !v[0].contains(request.field("article")))
                        continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", rows.size() + 1);
                    row.addProperty("article", v[0]);
                    row.addProperty("article_descriptions", v[1]);
                    row.addProperty("category_id", v[4]);
                    row.addProperty("category", v[5]);
                    row.addProperty("sub_category_id", v[6]);
                    row.addProperty("sub_category", v[7]);
                    row.addProperty("external_mc", v[8]);
                    row.addProperty("batch", v[10]);
                    rows.add(row);
                }
        request.json(answer(rows));
    }

    synchronized void add(Request request) throws IOException {
        JsonObject answer = new JsonObject(), brand = find("our_brands", "id", request.field("our_brand")),
                competitor = find("competitor_brands", "competitor_id", request.field("competitor_brand"));
        String refused = find("countries", "id", request.field("country")) == null ? "Unknown country"
                : brand == null ? "Unknown brand"
                : competitor == null || !competitor.get("our_brand_id").equals(brand.get("id")) ? "Competitor brand is not one of " + brand.get("brand_name").getAsString()
                : null;
        if (refused == null) {
            JsonObject report = new JsonObject();
            report.addProperty("id", reports.size() + 1);
            for (Map.Entry<String, String> f : request.fields.entrySet())
                if (!request.files.containsKey(f.getKey()))
                    report.addProperty(f.getKey(), f.getValue());
            report.add("product_image[]", new JsonArray());
            report.add("mrp_image", new JsonArray());
            // Request keeps one file a field name, and product_image[] repeats: read the file parts from the body
            String boundary = request.contentType.substring(request.contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(request.body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                Matcher head = Pattern.compile("name=\"([^\"]+)\"; filename=\"([^\"]+)\"[^\\n]*\n(?:.+\r\n)*\r\n").matcher(part);
                if (head.find() && report.has(head.group(1))) {
                    JsonObject image = new JsonObject();
                    image.addProperty("name", head.group(2));
                    image.addProperty("size", part.length() - head.end() - 2);
                    report.getAsJsonArray(head.group(1)).add(image);
                }
            }
            reports.add(report);
        }
        answer.addProperty("status", refused == null ? 1 : 0);
        answer.addProperty("message", refused == null ? "Market study saved" : refused);
        request.json(answer);
    }
}
