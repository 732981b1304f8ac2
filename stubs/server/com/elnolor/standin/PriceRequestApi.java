// Stand-in for the back end's price requests (westernsale/api-price-request*): add stores an executive's request for a
// customer or a customer group (lines in params {"params_i":"article;description;current price;proposed price;qty;RSP;
// remarks;offer;offer price;proposed offer price;WAC;current GP;proposed GP;UOM;previous price;billed date"}); get lists
// them (a customer's, all customers', or the group requests; search on names); details answers the lines of one; delete
// drops a request or one line; approved/update records the executive's step (2 = prices sent to SAP, 0 with resend =
// asked again). Managers decide on the back end: admin/price-request/decide (id, default the newest; and
// article=approved price for each article approved) stands in for their screen. Request states: 0 on process,
// 1 price changed by the manager, 3 rejected (in part), 2 approved; line states: 0 rejected, 1 changed, 2 as proposed.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import static com.elnolor.standin.RestApi.string;

public class PriceRequestApi {

    /** The requests (as the rows of get), each with its "lines" (as the rows of details). */
    public final JsonArray requests = new JsonArray();
    int lastLine = 0, lastId = 0;

    PriceRequestApi(StandInServer server) {
        server.on("/westernsale/api-price-request-add", this::add);
        server.on("/westernsale/api-price-request/get", this::list);
        server.on("/westernsale/api-price-request-details/get", this::details);
        server.on("/westernsale/api-price-request/delete", this::delete);
        server.on("/westernsale/api-price-request-approved/update", this::update);
        server.on("/admin/price-request/decide", this::decide);
    }

    synchronized void add(Request request) throws IOException {
        JsonObject answer = new JsonObject(), pr = new JsonObject();
        JsonArray lines = new JsonArray();
        LocalDate start = date(request.field("start_date")), end = date(request.field("end_date"));
        for (Map.Entry<String, JsonElement> p : JsonParser.parseString(request.field("params")).getAsJsonObject().entrySet()) {
            String[] v = p.getValue().getAsString().split(";", -1);
            JsonObject line = new JsonObject();
            line.addProperty("id", ++lastLine);
            String[] names = {"article", "art_desc", "cur_price", "proposed_price", "qty", "rsp", "remarks", "offer", "offer_price",
                    "prop_offer_price", "wac", "cur_gp", "prop_gp", "uom", "prev_price", "lastbilled_date"};
            for (int i = 0; i < names.length; i++)
                line.addProperty(names[i], v[i]);
            line.addProperty("approved_price", "0");
            line.addProperty("aproved_gp", "0");
            line.addProperty("sourcing_remarks", "");
            line.addProperty("validity_start", start.toString());
            line.addProperty("validity_end", end.toString());
            line.addProperty("dtv", start.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            line.addProperty("dte", end.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            line.addProperty("approved", 0);
            lines.add(line);
        }
        if (lines.size() == 0 || end.isBefore(start)) {
            answer.addProperty("message", lines.size() == 0 ? "No articles in the price request" : "The validity ends before it starts");
            request.json(answer);
            return;
        }
        pr.addProperty("id", ++lastId);
        for (String name : new String[]{"emp_id", "emp_name", "sender_id", "company_id", "cust_id", "cust_name", "cust_group", "cust_group_name"})
            pr.addProperty(name, request.field(name));
        pr.addProperty("dt", request.field("date"));
        pr.addProperty("cou", lines.size());
        pr.addProperty("approved", 0);
        pr.add("lines", lines);
        requests.add(pr);
        answer.addProperty("message", "success");
        request.json(answer);
    }

    synchronized void list(Request request) throws IOException {
        JsonArray data = new JsonArray();
        String customer = request.field("cust_id"), search = request.field("search").toLowerCase(Locale.ROOT);
        for (JsonElement e : requests) {
            JsonObject pr = e.getAsJsonObject().deepCopy();
            boolean group = string(pr, "cust_name").equals("0");
            if (!string(pr, "emp_id").equals(request.field("emp_id")) || group != "1".equals(request.field("cust_group"))
                    || !group && !"0".equals(customer) && !string(pr, "cust_id").equals(customer)
                    || !(string(pr, "cust_id") + " " + string(pr, "cust_name") + " " + string(pr, "cust_group_name")).toLowerCase(Locale.ROOT).contains(search))
                continue;
            pr.remove("lines");
            data.add(pr);
        }
        request.requestData(data);
    }

    synchronized void details(Request request) throws IOException {
        JsonObject pr = request(request.field("pr_id"));
        request.requestData(pr == null ? new JsonArray() : pr.getAsJsonArray("lines"));
    }

    synchronized void delete(Request request) throws IOException {
        JsonObject pr = request(request.field("id")), answer = new JsonObject();
        JsonArray lines = pr == null ? new JsonArray() : pr.getAsJsonArray("lines");
        if (pr != null && "details".equals(request.field("delete")))
            for (int i = 0; i < lines.size(); i++)
                if (string(lines.get(i).getAsJsonObject(), "id").equals(request.field("det_id")))
                    lines.remove(i);
        boolean all = pr != null && ("all".equals(request.field("delete")) || lines.size() == 0);
        if (all)
            requests.remove(pr);
        else if (pr != null)
            pr.addProperty("cou", lines.size());
        answer.addProperty("success", pr != null);
        answer.addProperty("delete_all", all);
        answer.add("request_data", all ? new JsonArray() : lines);
        request.json(answer);
    }

    synchronized void update(Request request) throws IOException {
        JsonObject pr = request(request.field("id")), answer = new JsonObject();
        if (pr != null) {
            pr.addProperty("approved", Integer.parseInt(request.field("approved")));
            if ("true".equals(request.field("resend")))
                for (JsonElement line : pr.getAsJsonArray("lines"))
                    line.getAsJsonObject().addProperty("approved", 0);
        }
        answer.addProperty("success", pr != null);
        request.json(answer);
    }

    JsonObject request(String id) {
        for (JsonElement e : requests)
            if (string(e.getAsJsonObject(), "id").equals(id))
                return e.getAsJsonObject();
        return null;
    }

    // the manager's decision: each article given gets that approved price, an article left out is rejected
    synchronized void decide(Request request) throws IOException {
        JsonObject pr = request.field("id") == null ? requests.get(requests.size() - 1).getAsJsonObject() : request(request.field("id"));
        int state = 2;
        for (JsonElement e : pr.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            Double price = request.field(string(line, "article")) == null ? null : Double.valueOf(request.field(string(line, "article")));
            double wac = Double.parseDouble(string(line, "wac"));
            int approved = price == null ? 0 : price == Double.parseDouble(string(line, "proposed_price")) ? 2 : 1;
            line.addProperty("approved", approved);
            line.addProperty("approved_price", price == null ? "0" : String.format(Locale.US, "%.2f", price));
            line.addProperty("aproved_gp", price == null ? "0" : String.format(Locale.US, "%.2f", (price - wac) / price * 100));
            state = approved == 0 ? 3 : state == 3 ? 3 : Math.min(state, approved);
        }
        pr.addProperty("approved", state);
        request.json(pr);
    }

    // the app sends dates as year-month-day without leading zeros
    static LocalDate date(String date) {
        String[] d = date.split("-");
        return LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
    }
}
