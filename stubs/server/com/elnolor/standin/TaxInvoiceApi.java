// Stand-in for the tax-invoice collection of the back end (westernsale/adminpanel/Externalmc/get_tax_invoice and collect_tax;
// stubs/data/tax_invoices.json, the model/tax_invoice DataItem keys): an executive (emp_id = user code) has the tax invoices
// to take to his customers; collecting one (miro_no) marks it collected (tax_status "1") by him at collected_date.
// Both answer {status, message, data: the executive's tax invoices}.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class TaxInvoiceApi {

    final JsonArray invoices;
    final StandInServer server;

    TaxInvoiceApi(StandInServer server) throws IOException {
        this.server = server;
        invoices = server.json("tax_invoices.json").getAsJsonArray();
        server.on("/westernsale/adminpanel/Externalmc/get_tax_invoice", r -> r.json(answer(r.field("emp_id"), null)));
        server.on("/westernsale/adminpanel/Externalmc/collect_tax", this::collect);
    }

    synchronized void collect(Request r) throws IOException {
        String emp = r.field("emp_id"), miro = r.field("miro_no");
        for (JsonElement e : invoices) {
            JsonObject invoice = e.getAsJsonObject();
            if (invoice.get("emp_id").getAsString().equals(emp) && invoice.get("miro_no").getAsString().equals(miro)) {
                if (invoice.get("tax_status").getAsString().equals("1")) {
                    r.json(answer(emp, "Tax invoice " + miro + " is already collected"));
                    return;
                }
                invoice.addProperty("tax_status", "1");
                invoice.addProperty("collected_by", name(emp));
                invoice.addProperty("collected_date", r.field("collected_date"));
                invoice.addProperty("updated_at", r.field("collected_date"));
                r.json(answer(emp, null));
                return;
            }
        }
        r.json(answer(emp, "Tax invoice " + miro + " not found"));
    }

    /** The executive's tax invoices; status false with error, or when no emp_id is given. */
    synchronized JsonObject answer(String emp, String error) {
        JsonObject answer = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonElement e : invoices)
            if (e.getAsJsonObject().get("emp_id").getAsString().equals(emp))
                data.add(e);
        if (error == null && (emp == null || emp.isEmpty()))
            error = "emp_id is required";
        answer.addProperty("status", error == null);
        answer.addProperty("message", error == null ? data.size() + " tax invoices" : error);
        answer.add("data", data);
        return answer;
    }

    String name(String emp) {
        for (JsonElement u : server.rest.users)
            if (u.getAsJsonObject().get("user_name").getAsString().equals(emp)) {
                JsonObject user = u.getAsJsonObject().getAsJsonObject("userData");
                return (user.get("first_name").getAsString() + " " + user.get("last_name").getAsString()).toUpperCase();
            }
        return emp;
    }
}
