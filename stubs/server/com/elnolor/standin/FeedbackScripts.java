// Stand-in for the PHP scripts of the feedback server (feedback-server.example:81, FeedBack/*.php, NewFeedbackActivity):
// getfeedbackdata.php answers the survey's choices: districts, emirates, competitors and statuses from
// stubs/data/feedback.json, the product hierarchy (heir3 MC names, heir4 categories, heir5 subcategories) from the
// merchandise master MERCHANDISERS/<parent>/ARTMS.txt; insertnewcustomertoserver.php stores a new-customer survey.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackScripts {

    final JsonObject choices;
    final StandInServer server;
    /** The stored surveys, as posted. */
    public final List<Map<String, String>> surveys = new CopyOnWriteArrayList<>();

    FeedbackScripts(StandInServer server) throws IOException {
        this.server = server;
        choices = server.json("feedback.json").getAsJsonObject();
        server.on("/FeedBack/getfeedbackdata.php", this::choices);
        server.on("/FeedBack/insertnewcustomertoserver.php", this::insert);
    }

    void choices(Request request) throws IOException {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, JsonElement> list : choices.entrySet())
            record.addProperty(list.getKey(), join(list.getValue().getAsJsonArray()));
        Set<String> mcs = new TreeSet<>(), categories = new TreeSet<>(), subcategories = new TreeSet<>();
        for (Map.Entry<String, byte[]> file : server.files.files.entrySet())
            if (file.getKey().startsWith("MERCHANDISERS/") && file.getKey().endsWith("/ARTMS.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] v = line.trim().split(";", -1);
                    if (v.length < 8)
                        continue;
                    mcs.add(v[3]);
                    categories.add(v[5]);
                    subcategories.add(v[7]);
                }
        record.addProperty("heir3", String.join(",", mcs));
        record.addProperty("heir4", String.join(",", categories));
        record.addProperty("heir5", String.join(",", subcategories));
        JsonArray records = new JsonArray();
        records.add(record);
        JsonObject answer = new JsonObject();
        answer.add("record", records);
        request.json(answer);
    }

    static String join(JsonArray values) {
        StringBuilder out = new StringBuilder();
        for (JsonElement v : values)
            out.append(out.length() > 0 ? "," : "").append(v.getAsString());
        return out.toString();
    }

    /** Answers the plain text "Saved", or what is missing. */
    void insert(Request request) throws IOException {
        String missing = null;
        for (String field : new String[]{"VisitedDate", "CustomerName", "SalesDistrict", "Emirate", "Status"})
            if (missing == null && (request.field(field) == null || request.field(field).trim().isEmpty()))
                missing = field + " is required";
        if (missing == null)
            surveys.add(new LinkedHashMap<>(request.fields));
        request.reply(200, "text/plain", missing == null ? "Saved" : missing);
    }
}
