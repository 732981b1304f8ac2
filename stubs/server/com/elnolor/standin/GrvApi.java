// Stand-in for the back end's goods returns (GRV, westernsale/webservice/*): grvProcessPost stores an executive's return
// request (its lines in params {"params_i":"article;description;batch;qty;price;total;UOM;reason"}) under a new serial
// number; getGRV lists an executive's requests, pending (no decision yet) and completed (approved or rejected);
// grvDetailsGet answers the lines of one. Managers decide on the back end: admin/grv/decide (id, default the newest;
// approved 1 or 2) stands in for their screen.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import static com.elnolor.standin.RestApi.string;

public class GrvApi {

    /** The requests (as the rows of getGRV), each with its "lines" (as the rows of grvDetailsGet). */
    public final JsonArray requests = new JsonArray();

    GrvApi(StandInServer server) {
        server.on("/westernsale/webservice/grvProcessPost", this::add);
        server.on("/westernsale/webservice/getGRV", this::list);
        server.on("/westernsale/webservice/grvDetailsGet", this::details);
        server.on("/admin/grv/decide", this::decide);
    }

    synchronized void add(Request request) throws IOException {
        JsonObject answer = new JsonObject(), params = JsonParser.parseString(request.field("params")).getAsJsonObject();
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, JsonElement> p : params.entrySet()) {
            String[] v = p.getValue().getAsString().split(";", -1);
            JsonObject line = new JsonObject();
            line.addProperty("article", v[0]);
            line.addProperty("article_descriptions", v[1]);
            line.addProperty("batch", v[2]);
            line.addProperty("qty", v[3]);
            line.addProperty("manager_qty", "0");
            line.addProperty("approved_qty", "0");
            line.addProperty("price", v[4]);
            line.addProperty("total", v[5]);
            line.addProperty("uom", v[6]);
            line.addProperty("reason", v[7]);
            line.addProperty("approved", 0);
            lines.add(line);
        }
        String sender = request.field("sender_id");
        if (lines.size() == 0 || sender == null || sender.equals("0")) {
            answer.addProperty("result", false);
            answer.addProperty("msg", lines.size() == 0 ? "No articles in the request" : "No manager to send the request to");
            request.json(answer);
            return;
        }
        JsonObject grv = new JsonObject();
        int id = requests.size() + 1;
        grv.addProperty("id", id);
        for (String name : new String[]{"emp_id", "emp_name", "company_id", "cust_id", "cust_area", "sender_id", "reason", "rcode", "channel", "order_type", "remarks"})
            grv.addProperty(name, request.field(name));
        grv.addProperty("customer_name", request.field("cust_name"));
        grv.addProperty("dt", request.field("created_date"));
        grv.addProperty("cou", lines.size());
        grv.addProperty("succ", 0);
        for (String name : new String[]{"approved", "sk_collected_id", "driver_id", "manager_id", "teamleader_id", "reached"})
            grv.addProperty(name, 0);
        grv.addProperty("serial_number", "GRV" + request.field("company_id") + String.format("%05d", id));
        grv.add("lines", lines);
        requests.add(grv);
        answer.addProperty("result", true);
        answer.addProperty("msg", "GRV " + grv.get("serial_number").getAsString() + " sent for approval");
        request.json(answer);
    }

    synchronized void list(Request request) throws IOException {
        JsonArray pending = new JsonArray(), completed = new JsonArray();
        for (JsonElement e : requests) {
            JsonObject grv = e.getAsJsonObject().deepCopy();
            if (!string(grv, "emp_id").equals(request.field("emp_id"))
                    || !"0".equals(request.field("cust_id")) && !string(grv, "cust_id").equals(request.field("cust_id")))
                continue;
            grv.remove("lines");
            (grv.get("approved").getAsInt() == 0 ? pending : completed).add(grv);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        answer.add("request_pending", pending);
        answer.add("request_completed", completed);
        request.json(answer);
    }

    synchronized void details(Request request) throws IOException {
        JsonArray lines = new JsonArray();
        for (JsonElement e : requests)
            if (string(e.getAsJsonObject(), "id").equals(request.field("grv_id")))
                lines = e.getAsJsonObject().getAsJsonArray("lines");
        request.requestData(lines);
    }

    // the manager's decision: approved 1 (every line at its quantity) or 2 (rejected)
    synchronized void decide(Request request) throws IOException {
        JsonObject grv = requests.get(request.field("id") == null ? requests.size() - 1 : Integer.parseInt(request.field("id")) - 1).getAsJsonObject();
        int approved = Integer.parseInt(request.field("approved"));
        grv.addProperty("approved", approved);
        grv.addProperty("manager_id", string(grv, "sender_id"));
        for (JsonElement e : grv.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("approved", approved == 1 ? 1 : 0);
            line.addProperty("manager_qty", approved == 1 ? string(line, "qty") : "0");
        }
        request.json(grv);
    }
}
