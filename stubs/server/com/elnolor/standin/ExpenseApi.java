// Stand-in for the expense back end (expense/api/*, the screens of expense/activity): the expense types of
// stubs/data/expense_types.json (per category and country); the executives' trips and expenses, kept in memory with their
// bill photos (served under expense/uploads/); the dashboard totals computed from them. An expense is pending
// (expense_status 1, the executive may edit or delete it) until the manager approves it (2): admin/expense/approve (id)
// stands in for the manager's screen. Deleting a trip deletes its expenses.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpenseApi {

    final JsonArray types;
    final List<JsonObject> trips = new ArrayList<>(), expenses = new ArrayList<>();
    final Map<String, byte[]> bills = new ConcurrentHashMap<>();
    int lastTrip, lastExpense, lastImage;

    ExpenseApi(StandInServer server) throws IOException {
        types = server.json("expense_types.json").getAsJsonArray();
        server.on("/expense/api/expense-type/get", this::types);
        server.on("/expense/api/trip", this::saveTrip);
        server.on("/expense/api/trip/get", r -> r.json(answer(true, "", trips(r.field("emp_id")))));
        server.on("/expense/api/trip/delete", this::deleteTrip);
        server.on("/expense/api/expense", this::addExpense);
        server.on("/expense/api/expense/edit", this::editExpense);
        server.on("/expense/api/expense/delete", this::deleteExpense);
        server.on("/expense/api/get/expense", this::listExpenses);
        server.on("/expense/api/dashboard/data", this::dashboard);
        server.on("/admin/expense/approve", this::approve);
        server.on("/expense/uploads/", r -> {
            byte[] bill = bills.get(r.path.substring("expense/uploads/".length()));
            r.reply(bill == null ? 404 : 200, "image/png", bill == null ? new byte[0] : bill);
        });
    }

    static JsonObject answer(boolean status, String message, JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        if (data != null)
            answer.add("data", data);
        return answer;
    }

    static String s(JsonObject o, String name) {
        return RestApi.string(o, name);
    }

    JsonObject find(Iterable<? extends JsonElement> rows, String id) {
        for (JsonElement row : rows)
            if (s(row.getAsJsonObject(), "id").equals(id))
                return row.getAsJsonObject();
        return null;
    }

    /** expense_category, and country_id when given. */
    void types(Request request) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonElement t : types)
            if (s(t.getAsJsonObject(), "expense_category").equals(request.field("expense_category"))
                    && (request.field("country_id") == null || s(t.getAsJsonObject(), "country_id").equals(request.field("country_id"))))
                rows.add(t);
        request.json(answer(rows.size() > 0, rows.size() > 0 ? "" : "No expense types found", rows));
    }

    /** The trips of an employee, each with the sum of its expenses. */
    synchronized JsonArray trips(String employee) {
        JsonArray rows = new JsonArray();
        for (JsonObject trip : trips)
            if (s(trip, "employee_id").equals(employee)) {
                JsonObject row = trip.deepCopy();
                BigDecimal amount = BigDecimal.ZERO;
                for (JsonObject e : expenses)
                    if (s(e, "trip_type").equals(s(trip, "id")))
                        amount = amount.add(new BigDecimal(s(e, "amount")));
                row.addProperty("amount", amount.toPlainString());
                rows.add(row);
            }
        return rows;
    }

    /** Adds a trip, or with id changes it (answering the employee's trips). */
    synchronized void saveTrip(Request request) throws IOException {
        JsonObject trip = request.field("id") == null ? new JsonObject() : find(trips, request.field("id"));
        if (trip == null) {
            request.json(answer(false, "Trip not found", null));
            return;
        }
        for (String f : new String[]{"employee_id", "trip_name", "country_from", "country_to", "date_from", "date_to"})
            trip.addProperty(f, request.field(f));
        if (request.field("id") != null) {
            request.json(answer(true, "Trip updated successfully", trips(request.field("employee_id"))));
            return;
        }
        trip.addProperty("id", String.valueOf(++lastTrip));
        trips.add(trip);
        JsonObject answer = answer(true, "Trip added successfully", null);
        answer.addProperty("trip_id", String.valueOf(lastTrip));
        request.json(answer);
    }

    synchronized void deleteTrip(Request request) throws IOException {
        JsonObject trip = find(trips, request.field("id"));
        if (trip == null || !s(trip, "employee_id").equals(request.field("emp_id"))) {
            request.json(answer(false, "Trip not found", null));
            return;
        }
        trips.remove(trip);
        expenses.removeIf(e -> s(e, "trip_type").equals(s(trip, "id")));
        request.json(answer(true, "Trip deleted successfully", trips(request.field("emp_id"))));
    }

    synchronized void addExpense(Request request) throws IOException {
        JsonObject expense = new JsonObject();
        expense.addProperty("id", String.valueOf(++lastExpense));
        expense.addProperty("expense_status", "1");
        expense.add("image", new JsonArray());
        fill(expense, request);
        expenses.add(expense);
        request.json(answer(true, "Expense added successfully", null));
    }

    /** As add, with id and deleted (the removed bills, JSON [{id, name}]); only while pending. */
    synchronized void editExpense(Request request) throws IOException {
        JsonObject expense = pending(request);
        if (expense == null)
            return;
        for (JsonElement gone : JsonParser.parseString(request.field("deleted")).getAsJsonArray())
            for (JsonElement image : expense.getAsJsonArray("image"))
                if (s(image.getAsJsonObject(), "image_id").equals(s(gone.getAsJsonObject(), "id"))) {
                    expense.getAsJsonArray("image").remove(image);
                    bills.remove(s(image.getAsJsonObject(), "name"));
                    break;
                }
        fill(expense, request);
        request.json(answer(true, "Expense updated successfully", null));
    }

    synchronized void deleteExpense(Request request) throws IOException {
        JsonObject expense = pending(request);
        if (expense != null) {
            expenses.remove(expense);
            request.json(answer(true, "Expense deleted successfully", null));
        }
    }

    /** The expense of field id if it is still pending; else answers why not and returns null. */
    JsonObject pending(Request request) throws IOException {
        JsonObject expense = find(expenses, request.field("id"));
        if (expense == null || !s(expense, "expense_status").equals("1"))
            request.json(answer(false, expense == null ? "Expense not found" : "Expense already approved", null));
        return expense == null || !s(expense, "expense_status").equals("1") ? null : expense;
    }

    void fill(JsonObject expense, Request request) {
        for (String f : new String[]{"employee_id", "trip_type", "expense_type", "expense_date", "amount", "remarks", "vehicle_no", "vat_indication", "expense_group"})
            expense.addProperty(f, request.field(f));
        // Request keeps one file a field; the bills all come as "image[]"
        String boundary = request.contentType.substring(request.contentType.indexOf("boundary=") + 9);
        Pattern head = Pattern.compile("name=\"image\\[\\]\"; filename=\"([^\"]*)\"");
        for (String part : new String(request.body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = head.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find())
                continue;
            JsonObject image = new JsonObject();
            image.addProperty("image_id", String.valueOf(++lastImage));
            image.addProperty("name", lastImage + "_" + m.group(1));
            bills.put(lastImage + "_" + m.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            expense.getAsJsonArray("image").add(image);
        }
    }

    /** emp_id, and trip_id for a trip's expenses (else the normal ones), as the rows of the lists. */
    synchronized void listExpenses(Request request) throws IOException {
        String trip = request.field("trip_id") == null ? "0" : request.field("trip_id");
        JsonArray rows = new JsonArray();
        for (JsonObject e : expenses)
            if (s(e, "employee_id").equals(request.field("emp_id")) && s(e, "trip_type").equals(trip)) {
                JsonObject row = e.deepCopy(), type = find(types, s(e, "expense_type")), t = find(trips, trip);
                row.add("expense_type", type.get("expense_type"));
                row.add("expense_category", type.get("expense_category"));
                for (String f : new String[]{"trip_name", "country_from", "country_to", "date_from", "date_to"})
                    row.addProperty(f, t == null ? "" : s(t, f));
                rows.add(row);
            }
        JsonObject answer = answer(true, "", rows);
        answer.addProperty("image_base_url", request.base() + "expense/uploads");
        request.json(answer);
    }

    synchronized void dashboard(Request request) throws IOException {
        BigDecimal normal = BigDecimal.ZERO, trip = BigDecimal.ZERO, pending = BigDecimal.ZERO, approved = BigDecimal.ZERO;
        int normalCount = 0;
        Map<YearMonth, BigDecimal> months = new TreeMap<>();
        Map<String, BigDecimal> perType = new TreeMap<>();
        YearMonth first = YearMonth.now().minusMonths(4);
        for (JsonObject e : expenses) {
            if (!s(e, "employee_id").equals(request.field("emp_id")))
                continue;
            BigDecimal amount = new BigDecimal(s(e, "amount"));
            if (s(e, "trip_type").equals("0")) {
                normal = normal.add(amount);
                normalCount++;
            } else
                trip = trip.add(amount);
            if (s(e, "expense_status").equals("1"))
                pending = pending.add(amount);
            else
                approved = approved.add(amount);
            YearMonth month = YearMonth.from(LocalDate.parse(s(e, "expense_date")));
            if (!month.isBefore(first))
                months.merge(month, amount, BigDecimal::add);
            perType.merge(s(e, "expense_type"), amount, BigDecimal::add);
        }
        JsonObject sum = new JsonObject(), data = new JsonObject();
        sum.addProperty("normal_amount", normal.toPlainString());
        sum.addProperty("trip_amount", trip.toPlainString());
        sum.addProperty("expense_count", String.valueOf(normalCount));
        sum.addProperty("trip_count", String.valueOf(trips(request.field("emp_id")).size()));
        sum.addProperty("pending_amount", pending.toPlainString());
        sum.addProperty("approved_amount", approved.toPlainString());
        JsonArray lastFive = new JsonArray(), topFive = new JsonArray();
        months.forEach((month, amount) -> {
            JsonObject row = new JsonObject();
            row.addProperty("amount", amount.toPlainString());
            row.addProperty("month", String.valueOf(month.getMonthValue()));
            lastFive.add(row);
        });
        perType.entrySet().stream().sorted(Map.Entry.<String, BigDecimal>comparingByValue().reversed()).limit(5).forEach(t -> {
            JsonObject row = new JsonObject(), type = find(types, t.getKey());
            row.addProperty("amount", t.getValue().toPlainString());
            row.add("expense_type", type.get("expense_type"));
            row.add("expense_category", type.get("expense_category"));
            topFive.add(row);
        });
        data.add("sum_count_expense", sum);
        data.add("last_five_month_expense", lastFive);
        data.add("top_five_expense", topFive);
        JsonObject answer = answer(true, "", null);
        answer.add("data", data);
        request.json(answer);
    }

    synchronized void approve(Request request) throws IOException {
        JsonObject expense = find(expenses, request.field("id"));
        expense.addProperty("expense_status", "2");
        expense.addProperty("approved_by", "Manager");
        expense.addProperty("approved_date", LocalDate.now().toString());
        request.json(answer(true, "Expense approved", null));
    }
}
