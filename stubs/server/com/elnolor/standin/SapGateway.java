// Stand-in for the SAP gateway (sap-gateway.example:8000, paths sap/bc/srt/rfc/sap/<service>/<client>/<service>/<binding>):
// SOAP 1.1 RFC calls as sap/SAPServiceCaller writes and reads them, dispatched by the function element of the body to one
// handler per function (add a function with on(name, handler) in the constructor).
// Its stock is kept per company, article and batch: loaded from the batches and batch quantities of the master-data files
// ARTMAS/<company>/ART.txt (the ones the app downloads); the lines of an order are checked together against it, but the
// orders it creates do not lower it (the master data stays SAP's stock, so every run starts from the same stock). Normal FOC rules come from
// ARTMAS/<company>/FOC.txt, MC offers from ART.txt, parent-article offers (lines naming their parent article, SATNR, as
// ZAPP_CREATE_SO_YL's do) from YLFOC.txt, customers (for their group and pricelist) from <user>/<company>_CUST.txt.
//   ZAPP_GET_STOCK_MULTIPLE: the stock rows (location, batch, quantity, price) of the articles asked.
//   ZAPP_ART_HOLDING: the sale documents holding an article (the <user>/<company>_HOLDING.txt files SAP exports).
//   ZAPP_CREATE_SO / ZAPP_CREATE_SO_YL: an order it numbers itself, with the FOC it grants, or (EX_VBELN 0) the lines it
//   lacks stock for, each with the stock it has (CHARG_LIST).
//   ZAPP_PRICE_CHECK, ZAPP_PRICE_WB: SapPricing. ZAPP_CREDIT_NOTE: SapCreditNote. ZAPP_CUSTOMER_HIERARCHIE_UPD: SapCustomerHierarchy.
package com.elnolor.standin;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class SapGateway {

    public interface Function {
        /** Answers the function element of a request with the XML of the answer's children. */
        String call(Element request) throws Exception;
    }

    public static class Batch {
        public final String location, batch;
        public final int quantity;

        Batch(String location, String batch, int quantity) {
            this.location = location;
            this.batch = batch;
            this.quantity = quantity;
        }
    }

    public static class Article {
        public String description, uom, price;
        public final List<Batch> batches = new ArrayList<>();
    }

    static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/", RFC = "urn:sap-com:document:sap:rfc:functions";

    final StandInServer server;
    final Map<String, Function> functions = new ConcurrentHashMap<>();
    /** "company article" to the article with its stock. */
    public final Map<String, Article> stock = new LinkedHashMap<>();
    /** Order number to the ZAPP_CREATE_SO request that made it. */
    public final Map<String, Element> orders = new LinkedHashMap<>();
    long lastOrder = 6000000000L;

    SapGateway(StandInServer server) {
        this.server = server;
        for (Map.Entry<String, byte[]> file : server.files.files.entrySet())
            if (file.getKey().matches("ARTMAS/\\d+/ART\\.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] f = line.split(";");
                    String key = file.getKey().split("/")[1] + " " + f[0];
                    if (f.length < 21 || stock.containsKey(key))
                        continue;
                    Article article = new Article();
                    article.description = f[1];
                    article.uom = f[2];
                    article.price = f[10].split("\\|")[0].split("\\^")[1];
                    String[] batches = f[14].split(","), quantities = f[20].split(",");
                    for (int i = 0; i < quantities.length; i++)
                        article.batches.add(new Batch(batches[i].split("\\^")[1], batches[i].split("\\^")[0], Integer.parseInt(quantities[i])));
                    stock.put(key, article);
                }
        on("ZAPP_GET_STOCK_MULTIPLE", this::stockMultiple);
        on("ZAPP_CREATE_SO", this::createOrder);
        on("ZAPP_CREATE_SO_YL", this::createOrder);
        on("ZAPP_ART_HOLDING", this::holding);
        SapPricing pricing = new SapPricing(this);
        on("ZAPP_PRICE_CHECK", pricing::priceCheck);
        on("ZAPP_PRICE_WB", pricing::priceChange);
        on("ZAPP_CREDIT_NOTE", new SapCreditNote(this)::creditNote);
        on("ZAPP_CUSTOMER_HIERARCHIE_UPD", new SapCustomerHierarchy(this)::update);
        server.on("/sap/bc/srt/rfc/sap/", this::call);
    }

    public void on(String function, Function handler) {
        functions.put(function, handler);
    }

    void call(Request request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(request.body))
                .getElementsByTagNameNS(SOAP, "Body").item(0);
        Element function = children(body).get(0);
        Function handler = functions.get(function.getLocalName());
        String name = function.getLocalName() + "Response", answer;
        try {
            if (handler == null)
                throw new IllegalArgumentException("Function " + function.getLocalName() + " not found");
            answer = handler.call(function);
        } catch (IllegalArgumentException e) {
            // what SAP refuses to run answers a SOAP fault
            request.reply(500, "text/xml", envelope("<soap-env:Fault><faultcode>soap-env:Client</faultcode><faultstring>"
                    + xml("x", e.getMessage()).replaceAll("</?x>", "") + "</faultstring></soap-env:Fault>"));
            return;
        }
        request.reply(200, "text/xml", envelope("<n0:" + name + " xmlns:n0=\"" + RFC + "\">" + answer + "</n0:" + name + ">"));
    }

    // ZAPP_GET_STOCK_MULTIPLE: IM_VKORG, T_DATA/item{MATNR} -> T_DATA/item per batch in stock
    String stockMultiple(Element request) {
        String company = text(request, "IM_VKORG");
        StringBuilder rows = new StringBuilder();
        for (Element item : rows(request, "T_DATA")) {
            Article article = stock.get(company + " " + text(item, "MATNR"));
            if (article != null)
                for (Batch b : article.batches)
                    if (b.quantity > 0)
                        rows.append("<item>").append(xml("MATNR", text(item, "MATNR"), "MAKTX", article.description, "LGORT", b.location,
                                "CHARG", b.batch, "MEINS", article.uom, "ATP", b.quantity + ".000", "TOT_QTY", b.quantity + ".000", "INSME", "0.000",
                                "KBETR_02", article.price, "NAME1", company(company, "company_name"), "WERKS", company(company, "site"))).append("</item>");
        }
        return "<T_DATA>" + rows + "</T_DATA>";
    }

    // ZAPP_CREATE_SO(_YL): the order if every line (with the FOC it earns) is in stock, else EX_VBELN 0 and the lines short of stock
    synchronized String createOrder(Element request) {
        String company = text(request, "IM_VKORG");
        String[] customer = CreditNoteApi.row(server, "/" + company + "_CUST.txt", "00" + text(request, "IM_KUNNR"));
        if (customer == null)
            throw new IllegalArgumentException("Customer " + text(request, "IM_KUNNR") + " does not exist in sales organisation " + company);
        StringBuilder errors = new StringBuilder(), lines = new StringBuilder();
        List<String> shortOf = new ArrayList<>();
        Map<Batch, Integer> left = new java.util.HashMap<>();   // what the order's lines so far leave of each batch
        Map<String, Integer> mcTotal = new java.util.HashMap<>();   // the quantity ordered toward each MC level or parent-article offer
        for (Element item : rows(request, "T_ITEM")) {
            String[] mc = offer(company, item, customer);
            if (mc != null)
                mcTotal.merge(mc[0], (int) Double.parseDouble(text(item, "QTY")), Integer::sum);
        }
        for (Element item : rows(request, "T_ITEM")) {
            String matnr = text(item, "MATNR"), charg = text(item, "CHARG");
            int qty = (int) Double.parseDouble(text(item, "QTY"));
            String[] foc = foc(company, matnr, qty, customer), mc = offer(company, item, customer);
            boolean parent = !text(item, "SATNR").isEmpty();
            boolean mcFoc = foc == null && mc != null && mcTotal.containsKey(mc[0]) && mcTotal.get(mc[0]) >= Integer.parseInt(mc[1]);
            if (mcFoc)   // the MC's (or parent article's) free goods go with its first line
                foc = new String[]{mc[4].equals("0") ? matnr : mc[4], "" + mcTotal.remove(mc[0]) / Integer.parseInt(mc[1]) * Integer.parseInt(mc[2]), mc[3]};
            String focArticle = foc == null ? "0" : foc[0];
            int free = foc == null ? 0 : Integer.parseInt(foc[1]);
            int available = available(left, company, matnr, charg);
            boolean noStock = qty > available;
            boolean noFoc = !noStock && free > (focArticle.equals(matnr) ? available - qty : available(left, company, focArticle, ""));
            if (noStock || noFoc) {
                shortOf.add(matnr);
                StringBuilder list = new StringBuilder();
                Article article = stock.get(company + " " + matnr);
                if (article != null)
                    for (Batch b : article.batches)
                        list.append(list.length() > 0 ? ";" : "").append(b.location).append(",").append(b.batch).append(",").append(left.getOrDefault(b, b.quantity)).append(".000");
                errors.append("<item>").append(xml("MATNR", matnr, "SPCL_TEXT", text(item, "SPCL_TEXT"), "PRC_DIFF_NEW", text(item, "MO_PRICE"),
                        "FOC_PAR", mcFoc && parent ? "X" : "", "QTY", text(item, "QTY"), "UOM", text(item, "UOM"), "MO_PRICE", text(item, "MO_PRICE"), "PRICE", text(item, "MO_PRICE"),
                        "CHARG", charg.isEmpty() ? "0" : charg, "NO_STOCK_IND", noStock ? "X" : "", "NO_STOCK_FOC", noFoc ? "X" : "", "PRC_DIFF_IND", "",
                        "FOC_STD", foc != null && !mcFoc ? "X" : "", "FOC_ART", "", "FOC_MCL", mcFoc && !parent ? "X" : "", "FOC_ITEM", foc == null ? "" : focArticle,
                        "CHARG_LIST", list.toString(), "INDICATOR1", "")).append("</item>");
                continue;
            }
            String batch = take(left, company, matnr, charg, qty);
            String focBatch = free > 0 ? take(left, company, focArticle, focArticle.equals(matnr) ? batch : "", free) : "";
            lines.append("<item>").append(xml("MATNR", matnr, "MO_PRICE", text(item, "MO_PRICE"), "QTY", qty + ".000", "CHARG", batch,
                    "UOM", text(item, "UOM"), "FOC_ITEM", focArticle, "FOC_QTY", free + ".000", "FOC_CHARG", focBatch,
                    "FOC_UOM", foc == null ? text(item, "UOM") : foc[2])).append("</item>");
        }
        if (!shortOf.isEmpty())
            return xml("EX_CL_MSG", "0", "EX_SO_MSG", "Stock not available for " + String.join(", ", shortOf), "EX_VBELN", "0")
                    + "<T_ITEM>" + errors + "</T_ITEM>";
        String number = "" + ++lastOrder;
        orders.put(number, request);
        // EX_SO_MSG "0": no message (the web order confirm reads any other as an error)
        return xml("EX_CL_MSG", "0", "EX_SO_MSG", "0", "EX_VBELN", number) + "<T_ITEM>" + lines + "</T_ITEM>";
    }

    // ZAPP_ART_HOLDING: IM_MATNR, IM_VKORG -> T_DATA/item per sale document holding the article, from the held stock that SAP
    // exports to the users' folders (<user>/<company>_HOLDING.txt: date;document;customer;article;qty;aged days;batch)
    String holding(Element request) {
        String company = text(request, "IM_VKORG"), matnr = text(request, "IM_MATNR");
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, byte[]> file : server.files.files.entrySet())
            if (file.getKey().matches("\\d+/" + company + "_HOLDING\\.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] f = line.split(";"), date = f[0].split("\\."), customer = CreditNoteApi.row(server, company + "_CUST.txt", "00" + f[2]);
                    String executive = new String(server.files.files.get(file.getKey().replace("HOLDING", "6MAN")), StandardCharsets.UTF_8).split(";")[1];
                    if (f[3].equals(matnr))
                        rows.append("<item>").append(xml("ERDAT", date[2] + "-" + date[1] + "-" + date[0], "VBELN", f[1], "KUNNR", f[2],
                                "NAME1", customer == null ? "" : customer[1], "MATNR", matnr, "MAKTX", stock.get(company + " " + matnr).description,
                                "KWMENG", f[4] + ".000", "AGED_DAYS", f[5], "CHARG", f[6], "ENAME", executive)).append("</item>");
                }
        return "<T_DATA>" + rows + "</T_DATA>";
    }

    // the stock of batch, or of all batches when batch is "", less what the order took (left)
    int available(Map<Batch, Integer> left, String company, String matnr, String batch) {
        Article article = stock.get(company + " " + matnr);
        int quantity = 0;
        if (article != null)
            for (Batch b : article.batches)
                if (batch.isEmpty() || b.batch.equals(batch))
                    quantity += left.getOrDefault(b, b.quantity);
        return quantity;
    }

    // takes qty for the order from batch (or from the batches in order when ""); returns the batch taken from first
    String take(Map<Batch, Integer> left, String company, String matnr, String batch, int qty) {
        String first = "";
        for (Batch b : stock.get(company + " " + matnr).batches) {
            int n = Math.min(qty, left.getOrDefault(b, b.quantity));
            if (n > 0 && (batch.isEmpty() || b.batch.equals(batch))) {
                left.put(b, left.getOrDefault(b, b.quantity) - n);
                qty -= n;
                first = first.isEmpty() ? b.batch : first;
            }
        }
        return first;
    }

    // the MC level offer of the ART row that prices matnr for the customer (its own, its group's, channel's, country's, all:
    // the first that applies): {MC and MC selection, min qty, free qty, free UOM, free item}, or null when it has none
    String[] mcOffer(String company, String matnr, String[] customer) {
        String[] row = null;
        for (String line : new String(server.files.files.get("ARTMAS/" + company + "/ART.txt"), StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split(";");
            String[] applies = {"A952", customer[0].substring(2), f[5], "A953", customer[6], f[6], "A954", customer[9], f[7], "A955", customer[12], f[22], "A956", "", ""};
            for (int i = 0; i < applies.length; i += 3)
                if (f[0].equals(matnr) && f[3].equals(applies[i]) && applies[i + 1].equals(applies[i + 2]) && (row == null || f[3].compareTo(row[3]) < 0))
                    row = f;
        }
        return row == null || row[15].equals("0") ? null : new String[]{row[12] + "/" + row[21], row[15], row[16], row[18], row[19]};
    }

    // the offer a line counts toward: its parent article's when it names one (SATNR, the free article chosen in FOC_ITEM; the
    // customer's rule of YLFOC.txt, else the parent's first, as the app shows it), else its MC's; fields as mcOffer's
    String[] offer(String company, Element item, String[] customer) {
        if (text(item, "SATNR").isEmpty())
            return mcOffer(company, text(item, "MATNR"), customer);
        String[] row = null;
        byte[] file = server.files.files.get("ARTMAS/" + company + "/YLFOC.txt");
        for (String line : file == null ? new String[0] : new String(file, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split(";");
            if (f[1].equals(text(item, "SATNR")) && (row == null || f[0].equals(customer[0].substring(2))))
                row = f;
        }
        return row == null ? null : new String[]{row[1], row[2], row[4], row[5], text(item, "FOC_ITEM")};
    }

    // the normal FOC a quantity earns for the customer (its own rule, else its group's, else the pricelist 03 one):
    // {free article, free quantity, free UOM}, or null when the article has no FOC rule or the quantity reaches no tier
    String[] foc(String company, String matnr, int qty, String[] customer) {
        for (Map.Entry<String, byte[]> file : server.files.files.entrySet())
            if (file.getKey().equals("ARTMAS/" + company + "/FOC.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] f = line.split(";");
                    if (!f[0].equals(matnr))
                        continue;
                    int rule = f[1].equals(customer[0]) ? 2 : f[7].equals(customer[6]) ? 8 : f[13].equals("03") ? 14 : -1;
                    if (rule < 0)
                        continue;
                    String[] min = f[rule].split(","), free = f[rule + 1].split(","), item = f[rule + 4].split(",");
                    for (int i = min.length - 1; i >= 0; i--) {
                        int tier = (int) Double.parseDouble(min[i]);
                        if (tier > 0 && qty >= tier)
                            return new String[]{item[i].equals("0") ? matnr : item[i], "" + qty / tier * (int) Double.parseDouble(free[i]), f[rule + 3]};
                    }
                }
        return null;
    }

    String company(String code, String field) {
        for (com.google.gson.JsonElement c : server.rest.companies)
            if (RestApi.string(c.getAsJsonObject(), "company_id").equals(code))
                return RestApi.string(c.getAsJsonObject(), field);
        return "";
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap-env:Envelope xmlns:soap-env=\"" + SOAP + "\"><soap-env:Header/><soap-env:Body>"
                + body + "</soap-env:Body></soap-env:Envelope>";
    }

    /** The element children of parent, in order. */
    public static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                list.add((Element) n);
        return list;
    }

    /** The text of the child called name ("" when it is missing or empty). */
    public static String text(Element parent, String name) {
        for (Element e : children(parent))
            if (e.getLocalName().equals(name))
                return e.getTextContent();
        return "";
    }

    /** The rows (item elements) of the table child called table. */
    public static List<Element> rows(Element parent, String table) {
        for (Element e : children(parent))
            if (e.getLocalName().equals(table))
                return children(e);
        return new ArrayList<>();
    }

    /** Elements from name, value pairs; an empty value gives an empty element, which the app reads as anyType{}. */
    public static String xml(String... pairs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            String v = pairs[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            out.append(v.isEmpty() ? "<" + pairs[i] + "/>" : "<" + pairs[i] + ">" + v + "</" + pairs[i] + ">");
        }
        return out.toString();
    }
}
