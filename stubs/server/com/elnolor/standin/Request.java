// Part of the stand-in server (stubs/server): one request as received, with its query, form and multipart fields.
package com.elnolor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    public final String method, path, contentType;
    public final byte[] body;
    /** Query, url-encoded form and multipart text fields. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Multipart file parts: field name to content. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath().substring(1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        contentType = type == null ? "" : type;
        body = exchange.getRequestBody().readAllBytes();
        parse(exchange.getRequestURI().getRawQuery());
        if (contentType.startsWith("application/x-www-form-urlencoded"))
            parse(body());
        else if (contentType.startsWith("multipart/form-data"))
            multipart(contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
    }

    public String field(String name) {
        return fields.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String body() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonObject json() {
        return JsonParser.parseString(body()).getAsJsonObject();
    }

    /** The base URL the client used to reach this server, e.g. "http://127.0.0.1:4711/". */
    public String base() {
        return "http://" + header("Host") + "/";
    }

    public void reply(int status, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    public void reply(int status, String type, String content) throws IOException {
        reply(status, type + "; charset=utf-8", content.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers a list as the Volley back end does: {count, request_data}. */
    public void requestData(JsonArray rows) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("count", rows.size());
        answer.add("request_data", rows);
        json(answer);
    }

    public void json(JsonElement answer) throws IOException {
        reply(200, "application/json", answer.toString());
    }

    private void parse(String query) {
        if (query == null || query.isEmpty())
            return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0)
                continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = value(head, "name");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (value(head, "filename") != null) {
                files.put(name, bytes);
                fields.put(name, value(head, "filename"));
            } else
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String value(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0)
            at = head.indexOf(";" + key + "=\"");
        if (at < 0)
            return null;
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
