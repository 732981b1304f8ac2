// Stand-in for the back end's customer web orders (westernsale/api/service-sales/*): the orders customers placed in the
// web shop (stubs/data/customer_orders.json), which their executive reviews line by line (quantity, price, batch, reject),
// adds products to, gives a PO number, rejects, or sends to SAP; each line keeps the SAP reference and sale order number
// it got. Names, groups, areas, descriptions and barcodes come from the master-data files; totals from the lines.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.elnolor.standin.CreditNoteApi.row;
import static com.elnolor.standin.RestApi.string;

public class WebOrdersApi {

    /** The orders with their "products" (the lines, as model customer_order.order_details_response.DataItem). */
    final JsonArray orders;
    final StandInServer server;
    int lastLine = 0;

    WebOrdersApi(StandInServer server) throws IOException {
        this.server = server;
        orders = server.json("customer_orders.json").getAsJsonArray();
        for (JsonElement o : orders)
            for (JsonElement line : o.getAsJsonObject().getAsJsonArray("products"))
                complete(o.getAsJsonObject(), line.getAsJsonObject());
        String base = "/westernsale/api/service-sales/";
        server.on(base + "get-executive/customer-order", this::orders);
        server.on(base + "get-executive/customer-order/products", r -> lines(r, order(r), null));
        server.on(base + "add/po-number", this::poNumber);
        server.on(base + "executive/add-product", this::addProduct);
        server.on(base + "exicutive/updates", this::update);
        server.on(base + "complete/order", this::status);
        server.on(base + "sap/reference", this::sapReference);
    }

    // a line as the shop stored it, with what the back end adds: master data, the executive's copy of price and quantity
    void complete(JsonObject order, JsonObject line) {
        String[] art = row(server, "ARTMAS/" + order.get("company_id").getAsString() + "/ART.txt", string(line, "article"));
        lastLine = Math.max(lastLine, Integer.parseInt(string(line, "id")));
        line.addProperty("order_id", string(order, "id"));
        line.addProperty("product_id", string(line, "article"));
        String[][] defaults = {{"article_descriptions", art[1]}, {"uom", art[2]}, {"barcode", art[24]}, {"category", art[29]},
                {"sub_category", art[30]}, {"category_id", ""}, {"sub_category_id", ""}, {"change_price", string(line, "product_price")},
                {"change_quantity", string(line, "product_quantity")}, {"increment_price", "0"}, {"batch", ""}, {"action", "0"},
                {"executive_remarks", ""}, {"changed_by", ""}, {"changed_date", ""}, {"ref_no", ""}, {"sap_no", ""},
                {"sale_type", ""}, {"order_type", "1"}, {"external_mc", art[25]}, {"external_mc_id", art[12]}, {"customer_remarks", ""}};
        for (String[] d : defaults)
            if (!line.has(d[0]))
                line.addProperty(d[0], d[1]);
    }

    void orders(Request request) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject(), item = order.deepCopy();
            if (!string(order, "executive_id").equals(request.field("executive_id")) || !string(order, "company_id").equals(request.field("company_id")))
                continue;
            item.remove("products");
            String[] customer = row(server, "/" + string(order, "company_id") + "_CUST.txt", "00" + string(order, "customer_id"));
            item.addProperty("customer_name", customer[1]);
            item.addProperty("customer_group", customer[6]);
            item.addProperty("customer_group_name", customer[16]);
            item.addProperty("area", customer[14]);
            item.addProperty("area_name", customer[14]);
            for (JsonElement c : server.rest.companies)
                if (string(c.getAsJsonObject(), "company_id").equals(string(order, "company_id"))) {
                    item.addProperty("company_name", string(c.getAsJsonObject(), "company_name"));
                    item.addProperty("three_digit", string(c.getAsJsonObject(), "three_digit"));
                    item.addProperty("oman_multiple_stock", string(c.getAsJsonObject(), "oman_multiple_stock"));
                    item.addProperty("default_location", string(c.getAsJsonObject(), "location"));
                }
            double total = 0;
            for (JsonElement l : order.getAsJsonArray("products"))
                if (!string(l.getAsJsonObject(), "action").equals("2"))
                    total += Double.parseDouble(string(l.getAsJsonObject(), "change_price")) * Double.parseDouble(string(l.getAsJsonObject(), "change_quantity"));
            item.addProperty("total_price", String.format(Locale.US, "%.2f", total));
            item.addProperty("total_product", "" + order.getAsJsonArray("products").size());
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", data.size() > 0);
        answer.addProperty("message", data.size() > 0 ? "Customer orders" : "No customer orders");
        answer.add("data", data);
        request.json(answer);
    }

    void poNumber(Request request) throws IOException {
        JsonObject order = order(request);
        if (order != null)
            order.addProperty("po_number", request.field("po_number"));
        lines(request, order, null);
    }

    void addProduct(Request request) throws IOException {
        JsonObject order = order(request), line = new JsonObject();
        if (order != null) {
            line.addProperty("id", "" + (lastLine + 1));
            for (String f : Arrays.asList("article", "product_price", "product_quantity", "change_price", "change_quantity", "changed_by",
                    "article_descriptions", "barcode", "batch", "order_type", "sale_type", "uom"))
                line.addProperty(f, request.field(f));
            line.addProperty("changed_date", request.field("created_at"));
            line.addProperty("action", "1");
            complete(order, line);
            order.getAsJsonArray("products").add(line);
        }
        lines(request, order, null);
    }

    // the executive's decision on one line: action 1 (accepted with batch and sale type) or 2 (rejected with a reason)
    void update(Request request) throws IOException {
        JsonObject order = order(request), line = null;
        for (JsonElement l : order == null ? new JsonArray() : order.getAsJsonArray("products"))
            if (string(l.getAsJsonObject(), "id").equals(request.field("order_product_id")))
                line = l.getAsJsonObject();
        if (line == null) {
            lines(request, null, null);
            return;
        }
        for (String f : Arrays.asList("executive_remarks", "change_price", "change_quantity", "changed_by", "action", "reject_reason_id",
                "batch", "sale_type", "increment_price"))
            if (request.field(f) != null)
                line.addProperty(f, request.field(f));
        line.addProperty("changed_date", request.field("updated_at"));
        lines(request, order, request.field("updated_at"));
    }

    void status(Request request) throws IOException {
        JsonObject order = order(request);
        if (order != null) {
            order.addProperty("order_status", request.field("order_status"));
            order.addProperty("updated_at", request.field("updated_at"));
        }
        lines(request, order, null);
    }

    // the SAP reference (ref_no) tried or the sale order number (sap_no) got for the lines of product_id
    void sapReference(Request request) throws IOException {
        JsonObject order = order(request);
        List<String> ids = Arrays.asList(("" + request.field("product_id")).split(","));
        for (JsonElement l : order == null ? new JsonArray() : order.getAsJsonArray("products"))
            if (ids.contains(string(l.getAsJsonObject(), "id")))
                for (String f : Arrays.asList("ref_no", "sap_no"))
                    if (request.field(f) != null)
                        l.getAsJsonObject().addProperty(f, request.field(f));
        lines(request, order, request.field("updated_at"));
    }

    JsonObject order(Request request) {
        for (JsonElement o : orders)
            if (string(o.getAsJsonObject(), "id").equals(request.field("order_id")))
                return o.getAsJsonObject();
        return null;
    }

    // answers the lines of order and whether it is completed (every line rejected or at SAP); a completed order is closed
    void lines(Request request, JsonObject order, String now) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", order != null);
        answer.addProperty("message", order != null ? "Order details" : "Order or line not found");
        if (order != null) {
            boolean completed = true, sent = false;
            for (JsonElement l : order.getAsJsonArray("products")) {
                boolean atSap = !string(l.getAsJsonObject(), "sap_no").isEmpty();
                sent |= atSap;
                completed &= atSap || string(l.getAsJsonObject(), "action").equals("2");
            }
            if (completed && now != null) {
                order.addProperty("order_status", sent ? "1" : "2");
                order.addProperty("updated_at", now);
            }
            answer.add("data", order.getAsJsonArray("products"));
            answer.addProperty("completed", completed ? "1" : "0");
        }
        request.json(answer);
    }
}
