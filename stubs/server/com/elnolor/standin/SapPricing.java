// Part of the stand-in SAP gateway (SapGateway): its price conditions, loaded from the price-list rows of the master-data
// files ARTMAS/<company>/ART.txt (table, sale type, customer, group, channel, validity, first price; the customer's group,
// channel and country from <user>/<company>_CUST.txt) and extended by ZAPP_PRICE_WB.
//   ZAPP_PRICE_CHECK: IM_KUNNR, IM_MATNR, IM_VKORG -> EX_KBETR, the customer's price today: the newest valid condition of
//   the customer (A952), its group (A953), channel (A954), country (A955) or all (A956), else the article's list price
//   (the KBETR_02 of the stock check); an error answer (HTTP 500) for an article SAP does not know.
//   ZAPP_PRICE_WB: T_ITEM/item{VKORG, MATNR, KDGRP, AUART, KUNNR, VRKME, KBETR, DATAB, DATBI, TABLE (A950 customer
//   liquidation, A952 customer, A953 group), ...} -> the conditions, each numbered (KNUMH) and EX_MSG "Success"; or
//   nothing created and EX_MSG the first row's fault.
package com.elnolor.standin;

import org.w3c.dom.Element;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SapPricing {

    public static class Condition {
        public String number, company, article, table, saleType, customer, group, channel, country, from, to;
        public double price;
    }

    final SapGateway sap;
    /** The conditions, oldest first. */
    public final List<Condition> conditions = new ArrayList<>();
    long lastNumber = 1000000000L;

    SapPricing(SapGateway sap) {
        this.sap = sap;
        for (Map.Entry<String, byte[]> file : sap.server.files.files.entrySet())
            if (file.getKey().matches("ARTMAS/\\d+/ART\\.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] f = line.split(";");
                    Condition c = new Condition();
                    c.number = "" + ++lastNumber;
                    c.company = file.getKey().split("/")[1];
                    c.article = f[0];
                    c.table = f[3];
                    c.saleType = f[4];
                    c.customer = f[5];
                    c.group = f[6];
                    c.channel = f[7];
                    c.from = f[8];
                    c.to = f[9];
                    c.price = Double.parseDouble(f[10].split("\\|")[0].split("\\^")[1]);
                    c.country = f[22];
                    conditions.add(c);
                }
    }

    synchronized String priceCheck(Element request) {
        String company = SapGateway.text(request, "IM_VKORG"), article = SapGateway.text(request, "IM_MATNR");
        SapGateway.Article listed = sap.stock.get(company + " " + article);
        if (listed == null)
            throw new IllegalArgumentException("Material " + article + " not found in sales organisation " + company);
        String[] customer = CreditNoteApi.row(sap.server, company + "_CUST.txt", "00" + SapGateway.text(request, "IM_KUNNR"));
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        String[][] keys = {{"A952", customer == null ? null : customer[0].substring(2)}, {"A953", customer == null ? null : customer[6]},
                {"A954", customer == null ? null : customer[9]}, {"A955", customer == null ? null : customer[12]}, {"A956", null}};
        for (String[] key : keys)
            for (int i = conditions.size() - 1; i >= 0; i--) {
                Condition c = conditions.get(i);
                String value = key[0].equals("A952") ? c.customer : key[0].equals("A953") ? c.group : key[0].equals("A954") ? c.channel : c.country;
                if (c.company.equals(company) && c.article.equals(article) && c.table.equals(key[0]) && c.from.compareTo(today) <= 0
                        && c.to.compareTo(today) >= 0 && (key[1] == null ? key[0].equals("A956") : value.equals(key[1])))
                    return SapGateway.xml("EX_KBETR", String.format(Locale.US, "%.2f", c.price));
            }
        return SapGateway.xml("EX_KBETR", listed.price);
    }

    synchronized String priceChange(Element request) {
        List<Condition> made = new ArrayList<>();
        StringBuilder rows = new StringBuilder();
        for (Element item : SapGateway.rows(request, "T_ITEM")) {
            Condition c = new Condition();
            c.company = SapGateway.text(item, "VKORG");
            c.article = SapGateway.text(item, "MATNR");
            c.table = SapGateway.text(item, "TABLE");
            c.saleType = c.table.equals("A950") ? SapGateway.text(item, "AUART") : "ZWIO";
            c.customer = SapGateway.text(item, "KUNNR");
            c.group = SapGateway.text(item, "KDGRP");
            c.from = SapGateway.text(item, "DATAB").replace("-", "");
            c.to = SapGateway.text(item, "DATBI").replace("-", "");
            String price = SapGateway.text(item, "KBETR");
            String fault = sap.stock.get(c.company + " " + c.article) == null ? "material not found in sales organisation " + c.company
                    : !price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0 ? "the price must be above 0"
                    : c.from.isEmpty() || c.to.compareTo(c.from) < 0 ? "the validity ends before it starts"
                    : c.table.matches("A95[02]") && CreditNoteApi.row(sap.server, c.company + "_CUST.txt", "00" + c.customer) == null ? "customer " + c.customer + " not found"
                    : c.table.equals("A950") && !c.saleType.equals("ZWLS") ? "a customer liquidation price needs sale type ZWLS"
                    : c.table.equals("A953") && c.group.isEmpty() ? "a group price needs the customer group"
                    : !c.table.matches("A95[023]") ? "condition table " + c.table + " not allowed" : null;
            if (fault != null)
                return SapGateway.xml("EX_MSG", "Article " + c.article + ": " + fault);
            c.price = Double.parseDouble(price);
            c.channel = "";
            c.country = "";
            c.number = "" + ++lastNumber;
            made.add(c);
            rows.append("<item>").append(SapGateway.xml("VKORG", c.company, "MATNR", c.article, "KDGRP", c.group, "AUART", SapGateway.text(item, "AUART"),
                    "KUNNR", c.customer, "VRKME", SapGateway.text(item, "VRKME"), "KBETR", price, "DATAB", SapGateway.text(item, "DATAB"),
                    "DATBI", SapGateway.text(item, "DATBI"), "TABLE", c.table, "INDICATOR", "", "KNUMH", c.number, "STATUS", "S")).append("</item>");
        }
        conditions.addAll(made);
        return SapGateway.xml("EX_MSG", "Success") + "<T_ITEM>" + rows + "</T_ITEM>";
    }
}
