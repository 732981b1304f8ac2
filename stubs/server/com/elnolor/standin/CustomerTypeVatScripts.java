// Stand-in for the file server's PHP scripts that record what executives collect from their customers:
// GPS/cust_type_collection_exe.php (the customers whose hierarchy type was changed: search / insert) and
// GPS/vat_collection_exe.php (VAT number and certificate photos: search, insert or update with image1..N, and
// image=true to add one photo or delete the one at a position). Both answer {message, request_data} for "search".
// The photos kept are served as shared/imagesVat/<customer>_<n>.jpg, the names the app gives them.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerTypeVatScripts {

    /** Customer id to the fields of its type change. */
    public final Map<String, Map<String, String>> typeChanges = new LinkedHashMap<>();
    /** Customer id to its VAT record (the fields posted); its certificate photos in vatImages. */
    public final Map<String, Map<String, String>> vats = new LinkedHashMap<>();
    public final Map<String, List<byte[]>> vatImages = new LinkedHashMap<>();

    CustomerTypeVatScripts(StandInServer server) {
        server.on("/GPS/cust_type_collection_exe.php", this::customerType);
        server.on("/GPS/vat_collection_exe.php", this::vat);
        server.on("/shared/imagesVat/", this::vatImage);
    }

    synchronized void customerType(Request r) throws IOException {
        if ("true".equals(r.field("insert"))) {
            if (empty(r, "cust_id", "emp_id")) return;
            typeChanges.put(r.field("cust_id"), new LinkedHashMap<>(r.fields));
        }
        search(r, typeChanges, "cust_id");
    }

    synchronized void vat(Request r) throws IOException {
        String customer = r.field("cust_id");
        if ("true".equals(r.field("insert")) || "true".equals(r.field("update"))) {
            if (empty(r, "cust_id", "vat_num")) return;
            List<byte[]> images = new ArrayList<>();
            for (int i = 1; r.files.containsKey("image" + i); i++)
                images.add(r.files.get("image" + i));
            if ("true".equals(r.field("update")) && vats.containsKey(customer))
                vats.get(customer).putAll(r.fields);
            else
                vats.put(customer, new LinkedHashMap<>(r.fields));
            if (images.size() > 0 || "true".equals(r.field("insert")))
                vatImages.put(customer, images);
        } else if (r.fields.containsKey("image")) {
            if (!vats.containsKey(customer)) {
                message(r, "No VAT number collected for customer " + customer);
                return;
            }
            List<byte[]> images = vatImages.get(customer);
            if ("1".equals(r.field("delete")))
                images.remove(Integer.parseInt(r.field("position")) - 1);
            else
                images.add(r.files.get("image"));
            vats.get(customer).put("updatedDate", r.field("updatedDate"));
        }
        for (Map.Entry<String, Map<String, String>> v : vats.entrySet())
            v.getValue().put("attachment_count", String.valueOf(vatImages.get(v.getKey()).size()));
        search(r, vats, "cust_id", "vat_num", "attachment_count");
    }

    // shared/imagesVat/<customer>_<n>.jpg: the customer's n-th photo as uploaded
    synchronized void vatImage(Request r) throws IOException {
        Matcher name = Pattern.compile(".*/(.+)_(\\d+)\\.jpg").matcher(r.path);
        List<byte[]> images = name.matches() ? vatImages.getOrDefault(name.group(1), new ArrayList<>()) : new ArrayList<>();
        int n = images.isEmpty() ? 0 : Integer.parseInt(name.group(2));
        if (n >= 1 && n <= images.size())
            r.reply(200, "application/octet-stream", images.get(n - 1));
        else
            r.reply(404, "text/plain", "Not Found");
    }

    // the records of the customers in the list "customer" (the executive's customers), or "success" alone after a save
    void search(Request r, Map<String, Map<String, String>> records, String... fields) throws IOException {
        JsonObject answer = new JsonObject();
        JsonArray rows = new JsonArray();
        List<String> customers = Arrays.asList(r.fields.getOrDefault("customer", "").split(","));
        for (Map<String, String> record : records.values())
            if (customers.contains(record.get("cust_id"))) {
                JsonObject row = new JsonObject();
                for (String f : fields)
                    row.addProperty(f, record.get(f));
                rows.add(row);
            }
        answer.addProperty("message", "success");
        answer.add("request_data", rows);
        r.json(answer);
    }

    boolean empty(Request r, String... required) throws IOException {
        for (String f : required)
            if (r.field(f) == null || r.field(f).isEmpty()) {
                message(r, f + " is required");
                return true;
            }
        return false;
    }

    static void message(Request r, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        r.json(answer);
    }
}
