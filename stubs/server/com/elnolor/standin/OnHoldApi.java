// Stand-in for the back end's on-hold stock (westernsale/api/executive/onhold*): the lines an executive put on hold for a
// customer when the stock was short and uploaded from the phone (or sent along with the customer's sale order); listed by customer, by article and per customer, and
// removed when they go to a basket. Kept in memory as model onhold.Datum objects, starting empty.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.elnolor.standin.RestApi.string;

public class OnHoldApi {

    final JsonArray holds = new JsonArray();
    int lastId = 0;

    OnHoldApi(StandInServer server) {
        server.on("/westernsale/api/executive/onhold", this::upload);
        server.on("/westernsale/api/executive/onhold/get", r -> answer(r, select(r, "company_id", null), "id"));
        server.on("/westernsale/api/executive/onhold/article", r -> answer(r, select(r, "company_id", null), "article"));
        server.on("/westernsale/api/executive/onhold/customer/get", r -> answer(r, select(r, "company", null), "customer_id"));
        server.on("/westernsale/api/executive/onhold/customer/article", r -> answer(r, select(r, "company", r.field("article")), "customer_id"));
        server.on("/westernsale/api/executive/onhold/delete", this::delete);
    }

    void upload(Request request) throws IOException {
        store(request.json(), "article");
        reply(request, true, "On hold saved", new JsonArray());
    }

    /** Keeps the held lines of body's list: an OnHoldSubmitRequest's "article", or the "onhold" lines an ExecutiveOrderRequest
     *  carries for its customer. A line of the same customer, article and batch adds its quantity to the one stored. */
    void store(JsonObject body, String list) {
        for (JsonElement e : body.getAsJsonArray(list)) {
            JsonObject a = e.getAsJsonObject(), hold = null;
            for (String f : new String[]{"customer_id", "customer_name"})
                if (string(a, f).isEmpty())
                    a.addProperty(f, string(body, f));
            for (JsonElement h : holds)
                if (same(h.getAsJsonObject(), string(body, "executive_id"), string(body, "company_code"), string(a, "customer_id"), string(a, "article"))
                        && string(h.getAsJsonObject(), "batch").equals(string(a, "batch")))
                    hold = h.getAsJsonObject();
            if (hold != null) {
                hold.addProperty("quantity", "" + (Integer.parseInt(string(hold, "quantity")) + Integer.parseInt(string(a, "quantity"))));
                hold.addProperty("updated_at", string(body, "date"));
                continue;
            }
            hold = a.deepCopy();
            hold.addProperty("id", "" + ++lastId);
            hold.add("article_description", hold.remove("description"));
            hold.addProperty("executive_id", string(body, "executive_id"));
            hold.addProperty("company_id", string(body, "company_code"));
            hold.addProperty("country_id", string(body, "country_id"));
            hold.addProperty("created_at", string(body, "date"));
            hold.addProperty("updated_at", string(body, "date"));
            holds.add(hold);
        }
    }

    void delete(Request request) throws IOException {
        int before = holds.size();
        for (int i = holds.size() - 1; i >= 0; i--)
            if (same(holds.get(i).getAsJsonObject(), null, request.field("company_id"), request.field("customer_id"), request.field("article")))
                holds.remove(i);
        reply(request, holds.size() < before, holds.size() < before ? "Removed from on hold" : "No such hold", new JsonArray());
    }

    // the executive's holds in the company (field companyField), of the request's customer_id if any, of article if given
    JsonArray select(Request request, String companyField, String article) {
        JsonArray list = new JsonArray();
        for (JsonElement h : holds)
            if (same(h.getAsJsonObject(), request.field("executive_id"), request.field(companyField), request.field("customer_id"), article))
                list.add(h);
        return list;
    }

    boolean same(JsonObject hold, String executive, String company, String customer, String article) {
        return (executive == null || string(hold, "executive_id").equals(executive)) && string(hold, "company_id").equals(company)
                && (customer == null || string(hold, "customer_id").equals(customer)) && (article == null || string(hold, "article").equals(article));
    }

    // one row per value of key (a hold, an article, a customer) with the held quantities summed (also as total_article)
    void answer(Request request, JsonArray list, String key) throws IOException {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement h : list) {
            JsonObject row = h.getAsJsonObject(), first = rows.get(string(row, key));
            if (first == null)
                rows.put(string(row, key), first = row.deepCopy());
            else
                first.addProperty("quantity", "" + (Integer.parseInt(string(first, "quantity")) + Integer.parseInt(string(row, "quantity"))));
            first.addProperty("total_article", string(first, "quantity"));
        }
        JsonArray data = new JsonArray();
        rows.values().forEach(data::add);
        reply(request, true, data.size() > 0 ? "On hold" : "No data found", data);
    }

    static void reply(Request request, boolean status, String message, JsonArray data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        answer.add("data", data);
        request.json(answer);
    }
}
