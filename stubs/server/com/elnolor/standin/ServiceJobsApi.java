// Stand-in for the service desk of the back end (admin/webservice/customerNonCollectionList, ServiceActivity): the
// service and repair jobs of a customer that have not gone back to it yet, its portal login, its driver and helper, and
// its next delivery dates (the next two of its delivery weekdays), from stubs/data/service_jobs.json.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class ServiceJobsApi {

    final JsonObject data;

    ServiceJobsApi(StandInServer server) throws IOException {
        data = server.json("service_jobs.json").getAsJsonObject();
        server.on("/admin/webservice/customerNonCollectionList", this::list);
    }

    void list(Request request) throws IOException {
        String customer = request.field("group_id"), company = request.field("company");
        JsonObject answer = new JsonObject(), account = null;
        for (JsonElement c : data.getAsJsonArray("customers"))
            if (of(c.getAsJsonObject(), customer, company))
                account = c.getAsJsonObject();
        answer.addProperty("result", account != null);
        if (account == null) {
            answer.addProperty("message", "No service account for customer " + customer);
            request.json(answer);
            return;
        }
        JsonArray jobs = new JsonArray(), deliveries = new JsonArray();
        for (JsonElement j : data.getAsJsonArray("jobs"))
            if (of(j.getAsJsonObject(), customer, company) && !j.getAsJsonObject().get("returned_to_customer").getAsBoolean())
                jobs.add(j);
        for (LocalDate day = LocalDate.now().plusDays(1); deliveries.size() < 2; day = day.plusDays(1))
            for (JsonElement d : account.getAsJsonArray("delivery_days"))
                if (DayOfWeek.valueOf(d.getAsString()) == day.getDayOfWeek())
                    deliveries.add(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        answer.add("username", account.get("username"));
        answer.add("password", account.get("password"));
        answer.add("arrCollection", jobs);
        answer.add("arrDriver", account.get("drivers"));
        answer.add("arrNextDelivery", deliveries);
        request.json(answer);
    }

    static boolean of(JsonObject row, String customer, String company) {
        return row.get("group_id").getAsString().equals(customer) && row.get("company").getAsString().equals(company);
    }
}
