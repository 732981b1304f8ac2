// Part of the stand-in SAP gateway (SapGateway): ZAPP_CREDIT_NOTE, the credit notes (IM_AUART ZWCN) for a customer.
// IM_KUNNR, IM_VKORG, IM_ID, T_ITEM/item{REASON, MATNR, QTY, UOM, AMOUNT, SPCL_TEXT, INDICATOR1} -> one credit note per
// order reason, numbered by SAP: T_RETURN/item{VBELN, ORD_REASON}; the rows it refuses (unknown customer or article,
// no quantity, no amount) are left out and told in T_MESSAGE/item{ORD_REASON, MSG}.
package com.elnolor.standin;

import org.w3c.dom.Element;

import java.util.LinkedHashMap;
import java.util.Map;

public class SapCreditNote {

    final SapGateway sap;
    /** Credit note number to its reason and the request that made it. */
    public final Map<String, Element> creditNotes = new LinkedHashMap<>();
    long lastNumber = 6500000000L;

    SapCreditNote(SapGateway sap) {
        this.sap = sap;
    }

    synchronized String creditNote(Element request) {
        String company = SapGateway.text(request, "IM_VKORG"), customer = SapGateway.text(request, "IM_KUNNR");
        boolean known = CreditNoteApi.row(sap.server, company + "_CUST.txt", "00" + customer) != null;
        Map<String, String> numbers = new LinkedHashMap<>();
        StringBuilder messages = new StringBuilder(), made = new StringBuilder();
        for (Element item : SapGateway.rows(request, "T_ITEM")) {
            String reason = SapGateway.text(item, "REASON"), article = SapGateway.text(item, "MATNR");
            String fault = !known ? "Customer " + customer + " not found" : sap.stock.get(company + " " + article) == null ? "Material " + article + " not found"
                    : !SapGateway.text(item, "QTY").matches("[1-9]\\d*") ? "Material " + article + ": no quantity"
                    : !SapGateway.text(item, "AMOUNT").matches("\\d*\\.?\\d+") || Double.parseDouble(SapGateway.text(item, "AMOUNT")) <= 0
                    ? "Material " + article + ": no credit amount" : null;
            if (fault != null)
                messages.append("<item>").append(SapGateway.xml("ORD_REASON", reason, "MSG", fault)).append("</item>");
            else if (!numbers.containsKey(reason)) {
                numbers.put(reason, "" + ++lastNumber);
                creditNotes.put("" + lastNumber, request);
                made.append("<item>").append(SapGateway.xml("VBELN", "" + lastNumber, "ORD_REASON", reason)).append("</item>");
            }
        }
        if (SapGateway.rows(request, "T_ITEM").isEmpty())
            messages.append("<item>").append(SapGateway.xml("ORD_REASON", "", "MSG", "No items to credit")).append("</item>");
        return "<T_MESSAGE>" + messages + "</T_MESSAGE><T_RETURN>" + made + "</T_RETURN>";
    }
}
