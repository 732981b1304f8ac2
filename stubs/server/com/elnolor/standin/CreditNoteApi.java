// Stand-in for the back end's credit notes (westernsale/api/creditnote/*): add stores an executive's credit note request
// (lines in params {"params_i":"article;qty;last billed price;new price;total;reason;reason code;billed date;SAP number|0"}),
// get lists the requests of an executive (of one customer, or all with cust_id 0), get/details answers the lines of one,
// approved/update records the credit notes SAP made for an approved request (params {"params_i":"reason code ; number"}).
// Managers decide on the back end: admin/creditnote/decide (id, default the newest; approved) stands in for their screen
// (3 = approved, to be posted to SAP; 2 = rejected; the app's approved/update then sets 1). Customer names and article
// descriptions come from the master-data files.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.elnolor.standin.RestApi.string;

public class CreditNoteApi {

    /** The requests (as the rows of creditnote/get), each with its "lines" (as the rows of get/details). */
    public final JsonArray requests = new JsonArray();
    final StandInServer server;

    CreditNoteApi(StandInServer server) {
        this.server = server;
        server.on("/westernsale/api/creditnote/add", this::add);
        server.on("/westernsale/api/creditnote/get", this::list);
        server.on("/westernsale/api/creditnote/get/details", this::details);
        server.on("/westernsale/api/creditnote/approved/update", this::update);
        server.on("/admin/creditnote/decide", this::decide);
    }

    synchronized void add(Request request) throws IOException {
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, JsonElement> p : JsonParser.parseString(request.field("params")).getAsJsonObject().entrySet()) {
            String[] v = p.getValue().getAsString().split(";", -1);
            String[] article = row(server, "/ARTMS.txt", v[0]);
            JsonObject line = new JsonObject();
            line.addProperty("article", v[0]);
            line.addProperty("art_desc", article == null ? "" : article[1]);
            line.addProperty("qty", v[1]);
            line.addProperty("old_price", v[2]);
            line.addProperty("approved_price", v[3]);
            line.addProperty("total", v[4]);
            line.addProperty("reason", v[5]);
            line.addProperty("rcode", v[6]);
            line.addProperty("lastbilled_date", v[7]);
            line.addProperty("reference", v[8]);
            line.addProperty("approved", 0);
            lines.add(line);
        }
        String[] customer = row(server, "_CUST.txt", "00" + request.field("cust_id"));
        JsonObject answer = new JsonObject(), note = new JsonObject();
        if (lines.size() == 0 || customer == null || "0".equals(request.field("sender_id"))) {
            answer.addProperty("message", lines.size() == 0 ? "No articles in the credit note" : customer == null ? "Unknown customer" : "No manager to send the credit note to");
            request.json(answer);
            return;
        }
        note.addProperty("id", requests.size() + 1);
        for (String name : new String[]{"emp_id", "sender_id", "company_id", "cust_id", "remarks", "channel"})
            note.addProperty(name, request.field(name));
        note.addProperty("cust_name", customer[1]);
        note.addProperty("dt", request.field("date"));
        note.addProperty("cou", lines.size());
        for (String name : new String[]{"approved", "teamleader_id", "reached"})
            note.addProperty(name, 0);
        note.add("lines", lines);
        requests.add(note);
        answer.addProperty("message", "success");
        request.json(answer);
    }

    synchronized void list(Request request) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement e : requests) {
            JsonObject note = e.getAsJsonObject().deepCopy();
            if (string(note, "emp_id").equals(request.field("emp_id"))
                    && ("0".equals(request.field("cust_id")) || string(note, "cust_id").equals(request.field("cust_id")))) {
                note.remove("lines");
                data.add(note);
            }
        }
        request.requestData(data);
    }

    synchronized void details(Request request) throws IOException {
        JsonObject note = note(request.field("cn_id"));
        request.requestData(note == null ? new JsonArray() : note.getAsJsonArray("lines"));
    }

    synchronized void update(Request request) throws IOException {
        JsonObject note = note(request.field("id")), answer = new JsonObject();
        if (note != null) {
            note.addProperty("approved", Integer.parseInt(request.field("approved")));
            for (Map.Entry<String, JsonElement> p : JsonParser.parseString(request.field("params")).getAsJsonObject().entrySet()) {
                String[] v = p.getValue().getAsString().split(";");
                for (JsonElement line : note.getAsJsonArray("lines"))
                    if (string(line.getAsJsonObject(), "rcode").equals(v[0].trim()))
                        line.getAsJsonObject().addProperty("reference", v[1].trim());
            }
        }
        answer.addProperty("success", note != null);
        request.json(answer);
    }

    JsonObject note(String id) {
        for (JsonElement e : requests)
            if (string(e.getAsJsonObject(), "id").equals(id))
                return e.getAsJsonObject();
        return null;
    }

    // the manager's decision: 3 approves every line at its new price, 2 rejects the request
    synchronized void decide(Request request) throws IOException {
        JsonObject note = note(request.field("id") == null ? "" + requests.size() : request.field("id"));
        int approved = Integer.parseInt(request.field("approved"));
        note.addProperty("approved", approved);
        for (JsonElement line : note.getAsJsonArray("lines"))
            line.getAsJsonObject().addProperty("approved", approved == 3 ? 1 : 0);
        request.json(note);
    }

    /** The columns of the first row whose first column is key, in the master-data files whose path ends with suffix. */
    static String[] row(StandInServer server, String suffix, String key) {
        for (Map.Entry<String, byte[]> file : server.files.files.entrySet())
            if (file.getKey().endsWith(suffix))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n"))
                    if (line.split(";")[0].equals(key))
                        return line.split(";", -1);
        return null;
    }
}
