// Stand-in for the back end's field-work API (westernsale/api/...): the executives' market visits (executive/checkinout:
// the open check-in, check-in and check-out with the device's location), the customers' registered locations
// (get/registered-device; stubs/data/customer_locations.json) and the visit plans (visit/plan/add, visit/plan/between/dates,
// visit/plan/report: each plan beside the visit made, with the distance from the registered location).
// An executive is known by user id or user code (users.json); his customers are those of his master-data folder.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketVisitApi {

    /** The visits (the check-in fields, "emp" the user id, "id"; the check-out fields once checked out). */
    public final List<Map<String, String>> visits = Collections.synchronizedList(new ArrayList<>());
    /** The planned visits ("emp" the user id, "dt" yyyy-MM-dd HH:mm:ss, the fields of the plan's line). */
    public final List<Map<String, String>> plans = Collections.synchronizedList(new ArrayList<>());
    final JsonObject locations;
    final StandInServer server;

    MarketVisitApi(StandInServer server) throws IOException {
        this.server = server;
        locations = server.json("customer_locations.json").getAsJsonObject();
        server.on("/westernsale/api/executive/checkinout", this::checkInOut);
        server.on("/westernsale/api/get/registered-device", this::registered);
        server.on("/westernsale/api/visit/plan/add", this::addPlan);
        server.on("/westernsale/api/visit/plan/between/dates", r -> report(r, false));
        server.on("/westernsale/api/visit/plan/report", r -> report(r, true));
    }

    synchronized void checkInOut(Request r) throws IOException {
        JsonObject answer = new JsonObject(), data = new JsonObject();
        Map<String, String> visit = null;
        if ("true".equals(r.field("logincheck"))) {
            String emp = userId(r.field("empId"));
            for (Map<String, String> v : visits)
                if (v.get("emp").equals(emp) && !v.containsKey("date_out"))
                    visit = v;
        } else if (r.field("lat_in") != null) {
            visit = new LinkedHashMap<>(r.fields);
            visit.put("emp", userId(r.field("emp_id")));
            visit.put("id", String.valueOf(visits.size() + 1));
            visits.add(visit);
        } else {
            for (Map<String, String> v : visits)
                if (v.get("id").equals(r.field("id")) && v.get("cust_id").equals(r.field("cust_id")) && !v.containsKey("date_out"))
                    visit = v;
            if (visit == null) {
                answer.addProperty("status", false);
                answer.addProperty("message", "No open check-in " + r.field("id") + " for customer " + r.field("cust_id"));
                r.json(answer);
                return;
            }
            for (String f : new String[]{"lat_out", "lon_out", "order", "collection", "remarks", "date_out"})
                visit.put(f, r.field(f));
        }
        Map<String, String> plan = visit == null ? null : plan(visit);
        data.add("id", visit == null ? JsonNull.INSTANCE : new JsonPrimitive(Long.parseLong(visit.get("id"))));
        data.add("cust", visit == null ? JsonNull.INSTANCE : new JsonPrimitive(Long.parseLong(visit.get("cust_id"))));
        data.add("visit", plan == null ? JsonNull.INSTANCE : new JsonPrimitive(plan.get("id")));
        answer.addProperty("status", true);
        answer.add("data", data);
        r.json(answer);
    }

    void registered(Request r) throws IOException {
        JsonObject data = new JsonObject(), answer = new JsonObject();
        data.add("no_location", new JsonArray());
        data.add("with_location", new JsonArray());
        for (String[] c : customers(userId(r.field("emp_id")))) {
            JsonObject row = new JsonObject();
            row.addProperty("customer_code", c[0]);
            row.addProperty("customer_name", c[1]);
            row.addProperty("area", c[14]);
            data.getAsJsonArray(locations.has(c[0]) ? "with_location" : "no_location").add(row);
        }
        answer.add("data", data);
        r.json(answer);
    }

    // params: {"params_i": "area;code;name;date time;overdue;expColl;expSale;maxdays;maxdayvalue;creditdays;group"}
    synchronized void addPlan(Request r) throws IOException, ParseException {
        JsonObject answer = new JsonObject();
        String[] names = {"cust_area", "cust_id", "cust_name", "dt", "overdue", "exp_collection", "exp_sale", "maxdays", "maxdayvalue", "creditdays", "group"};
        for (Map.Entry<String, JsonElement> line : JsonParser.parseString(r.field("params")).getAsJsonObject().entrySet()) {
            String[] values = line.getValue().getAsString().split(";", -1);
            Map<String, String> plan = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++)
                plan.put(names[i], values[i]);
            plan.put("dt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("yyyy-M-d H:m").parse(plan.get("dt"))));
            plan.put("emp", userId(r.field("emp_id")));
            plan.put("company_code", r.field("company_code"));
            plan.put("country", r.field("country"));
            plan.put("id", String.valueOf(plans.size() + 1));
            plans.add(plan);
        }
        answer.addProperty("message", "Success");
        r.json(answer);
    }

    // between/dates: the plans of emp_id from date_from to date_to; report: the same beside the visits made, and the visits not planned
    synchronized void report(Request r, boolean visited) throws IOException, ParseException {
        String emp = userId(r.field("emp_id")), from = day(r.field("date_from")), to = day(r.field("date_to"));
        JsonArray rows = new JsonArray();
        List<Map<String, String>> seen = new ArrayList<>();
        for (Map<String, String> p : plans) {
            String date = p.get("dt").substring(0, 10);
            if (!p.get("emp").equals(emp) || date.compareTo(from) < 0 || date.compareTo(to) > 0)
                continue;
            Map<String, String> visit = null;
            for (Map<String, String> v : visits)
                if (p == plan(v))
                    visit = v;
            seen.add(visit);
            JsonObject row = visited ? visitRow(p, visit) : new JsonObject();
            if (!visited) {
                row.addProperty("emp_id", emp);
                row.addProperty("emp_name", name(emp));
                for (String f : new String[]{"cust_area", "cust_id", "cust_name", "dt", "overdue", "exp_collection", "exp_sale"})
                    row.addProperty(f, p.get(f));
            }
            rows.add(row);
        }
        for (Map<String, String> v : visits) {
            String date = v.get("date_in").substring(0, 10);
            if (visited && v.get("emp").equals(emp) && !seen.contains(v) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0)
                rows.add(visitRow(null, v));
        }
        r.requestData(rows);
    }

    JsonObject visitRow(Map<String, String> plan, Map<String, String> visit) throws ParseException {
        JsonObject row = new JsonObject();
        Map<String, String> any = plan != null ? plan : visit;
        row.addProperty("cust_id", any.get("cust_id"));
        row.addProperty("customer_name", plan != null ? plan.get("cust_name") : visit.get("customer_name"));
        row.addProperty("area", plan != null ? plan.get("cust_area") : visit.get("area"));
        row.addProperty("pending", plan != null && visit == null ? "1" : "0");
        row.addProperty("planned", plan != null ? "YES" : "NO");
        row.addProperty("visited", visit != null ? "YES" : "NO");
        for (String f : new String[]{"overdue", "exp_collection", "exp_sale"})
            row.addProperty(f, plan == null ? null : plan.get(f));
        row.addProperty("visitdate", plan == null ? null : plan.get("dt"));
        for (String f : new String[]{"date_in", "date_out", "order", "collection", "remarks"})
            row.addProperty(f, visit == null ? null : visit.get(f));
        row.addProperty("distance_in", distance(visit, "lat_in", "lon_in"));
        row.addProperty("distance_out", distance(visit, "lat_out", "lon_out"));
        String timediff = null;
        if (visit != null && visit.get("date_out") != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long s = (f.parse(visit.get("date_out")).getTime() - f.parse(visit.get("date_in")).getTime()) / 1000;
            timediff = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        row.addProperty("timediff", timediff);
        return row;
    }

    // km between the customer's registered location and where the visit was marked (haversine); null if either is unknown
    Double distance(Map<String, String> visit, String lat, String lon) {
        if (visit == null || visit.get(lat) == null || !locations.has(visit.get("cust_id")))
            return null;
        JsonObject at = locations.getAsJsonObject(visit.get("cust_id"));
        double p1 = Math.toRadians(at.get("lat").getAsDouble()), p2 = Math.toRadians(Double.parseDouble(visit.get(lat)));
        double dl = Math.toRadians(Double.parseDouble(visit.get(lon)) - at.get("lon").getAsDouble());
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // the plan of the visit's executive for its customer on the day of the check-in
    Map<String, String> plan(Map<String, String> visit) {
        for (Map<String, String> p : plans)
            if (p.get("emp").equals(visit.get("emp")) && p.get("cust_id").equals(visit.get("cust_id"))
                    && p.get("dt").substring(0, 10).equals(visit.get("date_in").substring(0, 10)))
                return p;
        return null;
    }

    static String day(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(date));
    }

    String userId(String emp) {
        for (JsonElement u : server.rest.users) {
            JsonObject data = u.getAsJsonObject().getAsJsonObject("userData");
            if (data.get("user_code").getAsString().equals(emp) || u.getAsJsonObject().get("user_name").getAsString().equals(emp))
                return data.get("id").getAsString();
        }
        return emp;
    }

    String name(String userId) {
        for (JsonElement u : server.rest.users) {
            JsonObject data = u.getAsJsonObject().getAsJsonObject("userData");
            if (data.get("id").getAsString().equals(userId))
                return data.get("first_name").getAsString() + " " + data.get("last_name").getAsString();
        }
        return "";
    }

    /** The customer lines of the executive's folder (<user id>/<co>_CUST.txt), the id without its 2-character prefix. */
    List<String[]> customers(String userId) {
        List<String[]> list = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : server.files.files.entrySet())
            if (file.getKey().startsWith(userId + "/") && file.getKey().endsWith("_CUST.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] c = line.split(";", -1);
                    c[0] = c[0].substring(2);
                    list.add(c);
                }
        return list;
    }
}
