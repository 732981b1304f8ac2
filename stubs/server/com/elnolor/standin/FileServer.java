// Stand-in for the master-data file server (sales-files.example) that adapter/HTTPConnection reads with Basic auth:
// the ';'-separated files of stubs/data/files (<user folder>/<company>_6MAN.txt, ARTMAS/, MERCHANDISERS/, PURCHASE/ ...)
// and an HTML listing of each folder, as a web server's directory index.
package com.elnolor.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;

public class FileServer {

    /** Path below the root (e.g. "ARTMAS/1000/ART.txt") to content. */
    public final Map<String, byte[]> files = new TreeMap<>();

    FileServer(StandInServer server) throws IOException {
        Path root = server.data.resolve("files");
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator)
                files.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
        }
        server.on("/", this::get);
    }

    void get(Request request) throws IOException {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            request.exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"files\"");
            request.reply(401, "text/plain", "Unauthorized");
            return;
        }
        String path = request.path.endsWith("/") ? request.path.substring(0, request.path.length() - 1) : request.path;
        byte[] file = files.get(path);
        if (file != null) {
            request.reply(200, "text/plain", file);
            return;
        }
        TreeSet<String> names = new TreeSet<>();
        for (String name : files.keySet())
            if (path.isEmpty() || name.startsWith(path + "/")) {
                String rest = path.isEmpty() ? name : name.substring(path.length() + 1);
                names.add(rest.contains("/") ? rest.substring(0, rest.indexOf('/') + 1) : rest);
            }
        if (names.isEmpty()) {
            request.reply(404, "text/plain", "Not Found");
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><title>Index of /" + path + "</title></head><body><h1>Index of /" + path
                + "</h1><ul><li><a href=\"/\"> Parent Directory</a></li>\n");
        for (String name : names)
            html.append("<li><a href=\"/").append(path.isEmpty() ? "" : path + "/").append(name).append("\"> ").append(name).append("</a></li>\n");
        request.reply(200, "text/html", html.append("</ul></body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
