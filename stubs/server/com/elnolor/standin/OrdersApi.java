// Stand-in for the back end's sale orders: westernsale/api/executive/order/add stores the sale order an executive placed at
// SAP (model executive_order.ExecutiveOrderRequest, kept in memory, starting with the earlier orders MyOrdersApi adds; the
// held lines it carries go on hold in OnHoldApi); westernsale/api/sale/one-year answers a
// customer's sale by calendar month: the twelve months up to this one of the master-data file ARTMAS/<company>/SALES_REMOVED.txt
// plus the orders stored this month; GPS/delete_permission.php lets a supervisor (stubs/data/supervisors.json) delete a locked basket.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.elnolor.standin.RestApi.string;

public class OrdersApi {

    /** The orders stored, as posted, with id and created_at added. */
    public final JsonArray orders = new JsonArray();
    final JsonArray supervisors;
    final StandInServer server;
    final OnHoldApi holds;

    OrdersApi(StandInServer server, OnHoldApi holds) throws IOException {
        this.server = server;
        this.holds = holds;
        supervisors = server.json("supervisors.json").getAsJsonArray();
        server.on("/westernsale/api/executive/order/add", this::add);
        server.on("/westernsale/api/sale/one-year", this::oneYearSale);
        server.on("/GPS/delete_permission.php", this::deletePermission);
    }

    void add(Request request) throws IOException {
        JsonObject order = request.json(), answer = new JsonObject();
        JsonArray data = new JsonArray();
        if (string(order, "executive_id").isEmpty() || string(order, "customer_id").isEmpty() || string(order, "sale_order_number").isEmpty()
                || order.get("article") == null || order.getAsJsonArray("article").size() == 0) {
            answer.addProperty("status", false);
            answer.addProperty("message", "executive_id, customer_id, sale_order_number and article are required");
        } else {
            String[] customer = CreditNoteApi.row(server, "/" + string(order, "company_code") + "_CUST.txt", "00" + string(order, "customer_id"));
            if (string(order, "customer_name").isEmpty() && customer != null)
                order.addProperty("customer_name", customer[1]);
            order.addProperty("id", "" + (orders.size() + 1));
            order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            orders.add(order);
            if (order.has("onhold"))   // the customer's held lines sent with the order stay on hold at the back end
                holds.store(order, "onhold");
            JsonObject stored = new JsonObject();
            for (String key : new String[]{"id", "executive_id", "customer_id", "customer_name", "total_price", "created_at"})
                stored.add(key, order.get(key));
            stored.addProperty("company_id", string(order, "company_code"));
            stored.addProperty("total_product", "" + order.getAsJsonArray("article").size());
            stored.addProperty("order_status", "1");
            data.add(stored);
            answer.addProperty("status", true);
            answer.addProperty("message", "Order " + string(order, "sale_order_number") + " saved");
        }
        answer.add("data", data);
        request.json(answer);
    }

    void oneYearSale(Request request) throws IOException {
        String customerId = request.field("customer_id"), company = request.field("company_id");
        String[] customer = CreditNoteApi.row(server, "/" + company + "_CUST.txt", "00" + customerId);
        JsonObject answer = new JsonObject();
        JsonArray data = new JsonArray();
        if (customer == null) {
            answer.addProperty("status", false);
            answer.addProperty("message", "No sale found for customer " + customerId);
        } else {
            Calendar now = Calendar.getInstance();
            int month = now.get(Calendar.MONTH) + 1;
            String[] sales = CreditNoteApi.row(server, "ARTMAS/" + company + "/SALES_REMOVED.txt", customerId);
            double ordered = 0;   // stored since the master data: this month's orders
            for (JsonElement o : orders) {
                JsonObject order = o.getAsJsonObject();
                if (string(order, "customer_id").equals(customerId) && string(order, "company_code").equals(company)
                        && string(order, "date").endsWith(new SimpleDateFormat("-MM-yyyy", Locale.US).format(now.getTime())))
                    ordered += Double.parseDouble(string(order, "total_price"));
            }
            JsonObject sale = new JsonObject();
            sale.addProperty("id", customerId);
            sale.addProperty("customer_id", customerId);
            sale.addProperty("company_id", company);
            for (int m = 1; m <= 12; m++) {
                int back = (month - m + 12) % 12;   // months before this one
                double value = (sales == null ? 0 : Double.parseDouble(sales[14 - back].replace(",", ""))) + (back == 0 ? ordered : 0);
                sale.addProperty("month" + m, String.format(Locale.US, "%.2f", value));
            }
            sale.addProperty("status", "1");
            data.add(sale);
            answer.addProperty("status", true);
            answer.addProperty("message", "One year sale");
        }
        answer.add("data", data);
        request.json(answer);
    }

    // form user, password: {"success":"true"} for a supervisor, else "false"
    void deletePermission(Request request) throws IOException {
        boolean allowed = false;
        for (JsonElement s : supervisors)
            allowed |= string(s.getAsJsonObject(), "user_name").equals(request.field("user"))
                    && string(s.getAsJsonObject(), "password").equals(request.field("password"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "" + allowed);
        answer.addProperty("message", allowed ? "Delete permitted" : "Not a supervisor or wrong password");
        request.json(answer);
    }
}
