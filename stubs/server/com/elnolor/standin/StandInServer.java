// Stand-in for every server the app calls (the master-data file server, the REST and PHP back ends, the SAP gateway):
// one HTTP server on 127.0.0.1 that the app reaches through the system property elnolor.server.
// Its data are loaded from stubs/data (relative to the working directory) and kept in memory.
package com.elnolor.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class StandInServer {

    public interface Handler {
        void handle(Request request) throws Exception;
    }

    public final Path data;
    /** Every request received, in order. */
    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    public final FileServer files;
    public final RestApi rest;
    public final PhpScripts php;
    private final HttpServer http;

    public StandInServer(Path data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        files = new FileServer(this);
        rest = new RestApi(this);
        php = new PhpScripts(this);
        new ProductApi(this);
        new EsmaFtp(this);
        new MarketVisitApi(this);
        new CustomerTypeVatScripts(this);
        new GrvApi(this);
        new CreditNoteApi(this);
        new PriceRequestApi(this);
        new WebOrdersApi(this);
        new SapGateway(this);
        new MyOrdersApi(this, new OrdersApi(this, new OnHoldApi(this)));
        new CollectionApi(this);
        new TaxInvoiceApi(this);
        new ServiceJobsApi(this);
        new MarketStudyApi(this);
        new FeedbackScripts(this);
        new ProfileReports(this);
        new ExpenseApi(this);
        http.start();
    }

    /** Starts on a free port whose next port (the FTP service's) is free too, with the data of stubs/data. */
    public static StandInServer start() throws IOException {
        while (true) {
            int port;
            try (java.net.ServerSocket probe = new java.net.ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
            try (java.net.ServerSocket next = new java.net.ServerSocket(port + 1, 0, InetAddress.getLoopbackAddress())) {
            } catch (IOException taken) {
                continue;
            }
            return new StandInServer(Paths.get("stubs", "data"), port);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers path (e.g. "/westernsale/adminpanel/adminApi/userLogin"); a path ending in "/" answers everything below it. */
    public void on(String path, Handler handler) {
        http.createContext(path, exchange -> {
            Request request = new Request(exchange);
            received.add(request);
            try {
                String p = "/" + request.path;
                if (!path.endsWith("/") && !p.equals(path) && !p.equals(path + "/"))
                    request.reply(404, "text/plain", "Not Found");
                else
                    handler.handle(request);
            } catch (Exception e) {
                e.printStackTrace();
                request.reply(500, "text/plain", e.toString());
            }
            exchange.close();
        });
    }

    /** The requests whose path contains part, in order. */
    public List<Request> received(String part) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request r : received)
                if (r.path.contains(part))
                    list.add(r);
        }
        return list;
    }

    JsonElement json(String file) throws IOException {
        try (Reader reader = java.nio.file.Files.newBufferedReader(data.resolve(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    /** Runs the stand-in by hand: optional argument the port (default a free one). */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Paths.get("stubs", "data"), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + server.baseUrl() + " (run the app with -Delnolor.server=" + server.baseUrl() + ")");
    }
}
