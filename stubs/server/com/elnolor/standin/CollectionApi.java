// Stand-in for the two collection back ends (stubs/data/receipts.json):
// - cmts/employee/* (receipt books): cheque_list gives an executive's receipt books or a book's next number,
//   update_cheque_book records a receipt written on a book's number (status 1) or voids the number (status 2),
//   search_collection lists the receipts between two dates with the totals by payment mode, update_collection_data edits one.
// - receipt-backend/api/V1/* (e-receipts, numbered by the server): get/receipt/details gives the next number,
//   collections records a receipt under that number, get/collections lists them between two dates,
//   cancel/collections cancels one, collection/payment-location/update marks receipts deposited.
// Receipt dates are yyyy-MM-dd (the app may send yyyy-M-d); the totals leave cancelled receipts out.
package com.elnolor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CollectionApi {

    /** Receipt books: emp_id, company_code, cheque_book_number, cheque_range_start/end, last_used ("0" unused), status. */
    public final List<Map<String, String>> books, eBooks;
    /** Receipts (the search_collection.Datum keys; "is_cancelled" "0"/"1"). */
    public final List<Map<String, String>> collections, eCollections;

    CollectionApi(StandInServer server) throws IOException {
        JsonObject data = server.json("receipts.json").getAsJsonObject();
        books = list(data.get("receipt_books"));
        eBooks = list(data.get("e_receipt_books"));
        collections = list(data.get("collections"));
        eCollections = list(data.get("e_collections"));
        server.on("/cmts/employee/cheque_list", this::chequeList);
        server.on("/cmts/employee/update_cheque_book", this::updateChequeBook);
        server.on("/cmts/employee/search_collection", r -> r.json(search(collections, r.field("emp_id"), r.field("start_date"), r.field("end_date"), false)));
        server.on("/cmts/employee/update_collection_data", this::updateCollection);
        server.on("/receipt-backend/api/V1/get/receipt/details", this::receiptDetails);
        server.on("/receipt-backend/api/V1/collections", this::addCollection);
        server.on("/receipt-backend/api/V1/get/collections", r -> r.json(search(eCollections, r.field("empId"), r.field("dateFrom"), r.field("dateTo"), true)));
        server.on("/receipt-backend/api/V1/cancel/collections", this::cancel);
        server.on("/receipt-backend/api/V1/collection/payment-location/update", this::paymentLocation);
    }

    static List<Map<String, String>> list(JsonElement json) {
        return Collections.synchronizedList(new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType()));
    }

    /** No book number: the executive's books with numbers left (status 1); a book number: that book's next number (status 2). */
    synchronized void chequeList(Request r) throws IOException {
        JsonArray data = new JsonArray();
        String number = r.field("cheque_book_number");
        for (Map<String, String> book : books)
            if (book.get("emp_id").equals(r.field("emp_id")) && book.get("company_code").equals(r.field("company_code"))
                    && next(book) != null && (number.isEmpty() || book.get("cheque_book_number").equals(number)))
                data.add(book(book));
        if (data.size() == 0) {
            r.json(answer(0, number.isEmpty() ? "No receipt book assigned" : "Receipt book " + number + " is complete", null));
            return;
        }
        r.json(answer(number.isEmpty() ? 1 : 2, "", data));
    }

    /** Records receipt reciept_no of the executive's book holding that number; status 2 cancels it (or voids the unused number). */
    synchronized void updateChequeBook(Request r) throws IOException {
        String no = r.field("reciept_no");
        boolean cancel = "2".equals(r.field("status"));
        Map<String, String> book = null, c = find(collections, "reciept_no", no);
        for (Map<String, String> b : books)
            if (b.get("emp_id").equals(r.field("emp_id")) && b.get("company_code").equals(r.field("company")) && inRange(b, no))
                book = b;
        if (book == null || !cancel && (c != null || amount(r.field("amount")) <= 0)) {
            r.json(answer(0, book == null ? "Receipt " + no + " is in none of your books" : "Receipt " + no + " is used or has no amount", null));
            return;
        }
        if (c == null) {
            c = receipt(collections, r.field("emp_id"), r.field("company"), book.get("cheque_book_number"), no, r.field("reciept_date"));
            for (String f : new String[]{"customer_id", "customer_name", "mode_of_payment", "cheque_no", "cheque_date", "invoice_no", "amount",
                    "discount", "grv_amount", "deduction", "remarks"})
                c.put(f, r.field(f));
            c.put("cheque_amount", r.field("amount"));
            book.put("last_used", String.valueOf(Math.max(Long.parseLong(book.get("last_used")), Long.parseLong(no))));
        }
        c.put("is_cancelled", cancel ? "1" : "0");
        r.json(answer(1, null, null));
    }

    synchronized void updateCollection(Request r) throws IOException {
        Map<String, String> c = find(collections, "id", r.field("id"));
        if (c == null || !c.get("emp_id").equals(r.field("emp_id"))) {
            r.json(answer(0, "Collection " + r.field("id") + " not found", null));
            return;
        }
        for (String f : new String[]{"reciept_no", "reciept_date", "mode_of_payment", "cheque_no", "cheque_date", "invoice_no", "amount",
                "discount", "grv_amount", "deduction", "remarks"})
            c.put(f, r.field(f));
        r.json(search(collections, r.field("emp_id"), r.field("start_date"), r.field("end_date"), false));
    }

    synchronized void receiptDetails(Request r) throws IOException {
        Map<String, String> book = eBook(r.json().get("empId").getAsString());
        if (book == null || next(book) == null)
            r.json(answer(0, book == null ? "No e-receipt book assigned" : "E-receipt book is complete", null));
        else
            r.json(answer(1, null, book(book)));
    }

    /** Records an e-receipt under the executive's next number, dated the day it was created. */
    synchronized void addCollection(Request r) throws IOException {
        Map<String, String> book = eBook(r.field("empId"));
        if (book == null || next(book) == null || r.field("customerId") == null || amount(r.field("amount")) <= 0) {
            r.json(answer(0, "Receipt not saved", null));
            return;
        }
        String no = next(book);
        Map<String, String> c = receipt(eCollections, r.field("empId"), r.field("companyId"), book.get("cheque_book_number"), no,
                r.field("createdAt").substring(0, 10));
        String[][] fields = {{"customer_id", "customerId"}, {"customer_name", "customerName"}, {"mode_of_payment", "paymentMode"},
                {"cheque_no", "cheque_no"}, {"cheque_date", "cheque_date"}, {"cheque_amount", "cheque_amount"}, {"invoice_no", "invoice"},
                {"amount", "amount"}, {"discount", "discount"}, {"grv_amount", "grvAmount"}, {"deduction", "otherDeduction"},
                {"remarks", "remarks"}, {"payment_location", "paymentLocation"}, {"customer_email", "customerEmail"}, {"trn", "trnNo"}};
        for (String[] f : fields)
            c.put(f[0], r.field(f[1]));
        c.put("is_cancelled", "0");
        book.put("last_used", no);
        r.json(answer(1, null, null));
    }

    synchronized void cancel(Request r) throws IOException {
        Map<String, String> c = find(eCollections, "id", r.field("collectionId"));
        JsonObject answer = new JsonObject();
        boolean ok = c != null && c.get("emp_id").equals(r.field("empId")) && "0".equals(c.get("is_cancelled"));
        if (ok)
            c.put("is_cancelled", "1");
        answer.addProperty("status", ok);
        answer.addProperty("message", ok ? "Receipt " + c.get("reciept_no") + " cancelled" : "Receipt " + r.field("collectionId") + " can not be cancelled");
        r.json(answer);
    }

    synchronized void paymentLocation(Request r) throws IOException {
        JsonObject request = r.json();
        String emp = request.get("empId").getAsString();
        for (JsonElement id : request.getAsJsonArray("collectionId")) {
            Map<String, String> c = find(eCollections, "id", id.getAsString());
            if (c != null && c.get("emp_id").equals(emp))
                c.put("payment_location", request.get("paymentLocation").getAsString());
        }
        JsonObject list = search(eCollections, emp, request.get("dateFrom").getAsString(), request.get("dateTo").getAsString(), true), answer = new JsonObject();
        list.remove("data");
        list.remove("status");
        list.remove("message");
        answer.addProperty("status", true);
        answer.addProperty("message", "Payment location updated");
        answer.add("data", list);
        r.json(answer);
    }

    /** The executive's receipts dated from..to, with the totals: cash in hand, bank transfer, cheque, deposit (of which by cash). */
    synchronized JsonObject search(List<Map<String, String>> list, String emp, String from, String to, boolean eReceipt) {
        if (emp == null || emp.isEmpty() || from == null || to == null)
            return answer(0, "emp_id, start and end date are required", null);
        double[] totals = new double[5];
        JsonArray data = new JsonArray();
        for (Map<String, String> c : list)
            if (c.get("emp_id").equals(emp) && day(c.get("reciept_date")).compareTo(day(from)) >= 0 && day(c.get("reciept_date")).compareTo(day(to)) <= 0) {
                JsonObject row = new Gson().toJsonTree(c).getAsJsonObject();
                row.addProperty("is_cancelled", Integer.parseInt(c.get("is_cancelled")));
                data.add(row);
                if (c.get("is_cancelled").equals("1"))
                    continue;
                double amount = amount(c.get("amount"));
                String mode = c.get("mode_of_payment");
                if ("1".equals(c.get("payment_location"))) {
                    totals[3] += amount;
                    totals[4] += mode.equals("1") ? amount : 0;
                } else if (mode.equals("1") || mode.equals("4")) {
                    totals[mode.equals("1") ? 0 : 3] += amount;
                    totals[4] += mode.equals("4") ? amount : 0;
                } else
                    totals[mode.equals("3") || eReceipt && mode.equals("2") ? 2 : mode.equals("2") ? 1 : 3] += amount;
            }
        JsonObject answer = answer(1, data.size() + " collections", data);
        String[] names = {"cash_in_hand", "cash_at_bank", "cheque", "deposit", "deposit_by_cash"};
        for (int i = 0; i < names.length; i++)
            answer.addProperty(names[i], String.format("%.2f", totals[i]));
        return answer;
    }

    Map<String, String> eBook(String emp) {
        for (Map<String, String> b : eBooks)
            if (b.get("emp_id").equals(emp))
                return b;
        return null;
    }

    static Map<String, String> receipt(List<Map<String, String>> list, String emp, String company, String book, String no, String date) {
        Map<String, String> c = new java.util.LinkedHashMap<>();
        long id = 0;
        for (Map<String, String> other : list)
            id = Math.max(id, Long.parseLong(other.get("id")));
        c.put("id", String.valueOf(id + 1));
        c.put("emp_id", emp);
        c.put("company", company);
        c.put("receipt_book_number", book);
        c.put("reciept_no", no);
        c.put("reciept_date", day(date));
        c.put("payment_location", "0");
        list.add(c);
        return c;
    }

    static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> c : list)
            if (c.get(key).equals(value))
                return c;
        return null;
    }

    /** The book's next free number, or null once it is used up. */
    static String next(Map<String, String> book) {
        long last = Long.parseLong(book.get("last_used")), next = last == 0 ? Long.parseLong(book.get("cheque_range_start")) : last + 1;
        return "1".equals(book.get("status")) && next <= Long.parseLong(book.get("cheque_range_end")) ? String.valueOf(next) : null;
    }

    static boolean inRange(Map<String, String> book, String no) {
        try {
            long n = Long.parseLong(no);
            return n >= Long.parseLong(book.get("cheque_range_start")) && n <= Long.parseLong(book.get("cheque_range_end"));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static JsonObject book(Map<String, String> book) {
        JsonObject json = new Gson().toJsonTree(book).getAsJsonObject();
        json.addProperty("next_available", next(book));
        return json;
    }

    static double amount(String amount) {
        try {
            return Double.parseDouble(amount.replace(",", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** yyyy-M-d (or yyyy-MM-dd...) as yyyy-MM-dd. */
    static String day(String date) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Date d = new SimpleDateFormat("yyyy-M-d").parse(date);
            return day.format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    static JsonObject answer(int status, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (message != null)
            answer.addProperty("message", message);
        if (data != null)
            answer.add("data", data);
        return answer;
    }
}
