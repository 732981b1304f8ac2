// Part of the stand-in SAP gateway (SapGateway): the customer hierarchy (the customer type), per sales organisation and
// customer, loaded from the type codes of the master-data files <user>/<company>_CUST.txt.
//   ZAPP_CUSTOMER_HIERARCHIE_UPD: IM_HKUNNR_N (new), IM_HKUNNR_O (old), IM_KUNNR, IM_VKORG -> EX_SUCCESS_MSG, EX_ERROR_MSG;
//   refused (EX_SUCCESS_MSG "0") for a customer not in the sales organisation or whose hierarchy is not the old one sent.
package com.elnolor.standin;

import org.w3c.dom.Element;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.elnolor.standin.SapGateway.text;
import static com.elnolor.standin.SapGateway.xml;

public class SapCustomerHierarchy {

    /** "company customer" to its hierarchy (type code). */
    public final Map<String, String> hierarchy = new ConcurrentHashMap<>();

    SapCustomerHierarchy(SapGateway sap) {
        for (Map.Entry<String, byte[]> file : sap.server.files.files.entrySet())
            if (file.getKey().matches("\\d+/\\d+_CUST\\.txt"))
                for (String line : new String(file.getValue(), StandardCharsets.UTF_8).split("\n")) {
                    String[] f = line.split(";");
                    hierarchy.put(file.getKey().replaceAll(".*/(\\d+)_CUST\\.txt", "$1") + " " + f[0].substring(2), f[19]);
                }
    }

    String update(Element request) {
        String key = text(request, "IM_VKORG") + " " + text(request, "IM_KUNNR"), now = hierarchy.get(key);
        String customer = "Customer " + text(request, "IM_KUNNR");
        if (now == null)
            return xml("EX_ERROR_MSG", customer + " does not exist in sales organisation " + text(request, "IM_VKORG"), "EX_SUCCESS_MSG", "0");
        if (!now.equals(text(request, "IM_HKUNNR_O")))
            return xml("EX_ERROR_MSG", customer + " is under hierarchy " + now + ", not " + text(request, "IM_HKUNNR_O"), "EX_SUCCESS_MSG", "0");
        hierarchy.put(key, text(request, "IM_HKUNNR_N"));
        return xml("EX_ERROR_MSG", "", "EX_SUCCESS_MSG", customer + " moved from hierarchy " + now + " to " + text(request, "IM_HKUNNR_N"));
    }
}
