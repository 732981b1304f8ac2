// Stand-in for the back end's "my orders" (westernsale/api/executive/order/executive/date-wise, customer/get, product/get):
// the sale orders an executive sent (the ExecutiveOrderRequests that OrdersApi stores from executive/order/add) by day, the
// orders of a day page by page, and the lines of one order. Orders placed before are in stubs/data/executive_orders.json,
// added to that store at the start.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static com.elnolor.standin.CreditNoteApi.row;
import static com.elnolor.standin.RestApi.string;

public class MyOrdersApi {

    static final int PAGE = 10;
    final JsonArray orders;
    final StandInServer server;

    MyOrdersApi(StandInServer server, OrdersApi sales) throws IOException {
        this.server = server;
        orders = sales.orders;
        orders.addAll(server.json("executive_orders.json").getAsJsonArray());
        server.on("/westernsale/api/executive/order/executive/date-wise", this::dateWise);
        server.on("/westernsale/api/executive/order/customer/get", this::customers);
        server.on("/westernsale/api/executive/order/product/get", this::products);
    }

    // the orders of executive in company (all when null), newest first
    List<JsonObject> orders(String executive, String company) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement o : orders)
            if (executive == null || string(o.getAsJsonObject(), "executive_id").equals(executive) && string(o.getAsJsonObject(), "company_code").equals(company))
                list.add(o.getAsJsonObject());
        list.sort((a, b) -> string(b, "created_at").compareTo(string(a, "created_at")));
        return list;
    }

    // the order's day as yyyy-MM-dd (the app sends dd-MM-yyyy)
    static String day(JsonObject order) {
        String[] d = string(order, "date").split("-");
        return d[0].length() == 4 ? string(order, "date") : d[2] + "-" + d[1] + "-" + d[0];
    }

    static double total(JsonObject order) {
        double total = 0;
        for (JsonElement a : order.getAsJsonArray("article"))
            total += Double.parseDouble(string(a.getAsJsonObject(), "price")) * Double.parseDouble(string(a.getAsJsonObject(), "quantity"));
        return total;
    }

    void dateWise(Request request) throws IOException {
        Map<String, double[]> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject order : orders(request.field("executive_id"), request.field("company_id"))) {
            double[] day = days.computeIfAbsent(day(order), d -> new double[3]);
            day[0]++;
            day[1] += total(order);
            day[2] += order.getAsJsonArray("article").size();
        }
        JsonArray data = new JsonArray();
        days.forEach((date, d) -> {
            JsonObject item = new JsonObject();
            item.addProperty("date", date);
            item.addProperty("order_count", "" + (int) d[0]);
            item.addProperty("total_price", String.format(Locale.US, "%.2f", d[1]));
            item.addProperty("article_count", "" + (int) d[2]);
            data.add(item);
        });
        request.json(answer(data, "No orders found"));
    }

    void customers(Request request) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        double total = 0;
        for (JsonObject order : orders(request.field("executive_id"), request.field("company_id")))
            if (day(order).compareTo(request.field("date_from")) >= 0 && day(order).compareTo(request.field("date_to")) <= 0) {
                list.add(order);
                total += total(order);
            }
        int page = Integer.parseInt(request.field("page_no")), pages = (list.size() + PAGE - 1) / PAGE;
        JsonArray data = new JsonArray();
        for (JsonObject order : list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE))) {
            JsonObject item = new JsonObject();
            String company = string(order, "company_code");
            item.addProperty("id", string(order, "id"));
            item.addProperty("company_code", company);
            for (JsonElement c : server.rest.companies)
                if (string(c.getAsJsonObject(), "company_id").equals(company))
                    item.addProperty("company_name", string(c.getAsJsonObject(), "company_name"));
            item.addProperty("counrty_id", string(order, "country_id"));
            item.addProperty("customer_id", string(order, "customer_id"));
            String[] customer = row(server, "/" + company + "_CUST.txt", "00" + string(order, "customer_id"));
            item.addProperty("customer_name", customer != null ? customer[1] : string(order, "customer_name"));
            item.addProperty("date", day(order));
            item.addProperty("executive_id", string(order, "executive_id"));
            item.addProperty("sale_order_number", string(order, "sale_order_number"));
            item.addProperty("sale_type", string(order, "sale_type"));
            item.addProperty("total_price", String.format(Locale.US, "%.2f", total(order)));
            item.addProperty("create_at", string(order, "created_at"));
            item.addProperty("update_at", string(order, "created_at"));
            data.add(item);
        }
        JsonObject answer = answer(data, "No orders on this day");
        answer.addProperty("current_page", page);
        answer.addProperty("next_page", page < pages ? page + 1 : 0);
        answer.addProperty("previous_page", page - 1);
        answer.addProperty("total_page", pages);
        answer.addProperty("todays_total_order", String.format(Locale.US, "%.2f", total));
        request.json(answer);
    }

    void products(Request request) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonObject order : orders(null, null))
            if (string(order, "sale_order_number").equals(request.field("sale_order_number"))) {
                int n = 0;
                for (JsonElement a : order.getAsJsonArray("article")) {
                    JsonObject line = a.getAsJsonObject().deepCopy();
                    line.addProperty("id", string(order, "id") + "-" + ++n);
                    line.addProperty("order_id", string(order, "id"));
                    line.addProperty("total_price", String.format(Locale.US, "%.2f",
                            Double.parseDouble(string(line, "price")) * Double.parseDouble(string(line, "quantity"))));
                    line.addProperty("created_at", string(order, "created_at"));
                    line.addProperty("update_at", string(order, "created_at"));
                    data.add(line);
                }
            }
        request.json(answer(data, "Order not found"));
    }

    static JsonObject answer(JsonArray data, String none) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", data.size() > 0);
        answer.addProperty("message", data.size() > 0 ? "Orders" : none);
        answer.add("data", data);
        return answer;
    }
}
