package com.elnolor.sap;

import android.util.Xml;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a SAP RFC web service: the request SoapObject goes out as a SOAP 1.1 envelope (HTTP POST to the service URL
 * of MyApp) and the body's "...Response" element comes back as a SoapObject: elements with children become nested
 * SoapObjects (a table's rows are its "item" properties), leaves become Strings, empty elements read "anyType{}" as
 * in ksoap2. Returns null when the call fails or SAP answers with a fault.
 */
public class SAPServiceCaller {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * timeout is in milliseconds. It bounds the connect and, separately, each read.
     */
    public static SoapObject webServiceCall(SoapObject request, String url, boolean dotNet, int timeout, String produtionOrQuality) {
        try {
            // the SAP client of the system: 300 production, 150 quality (as in MyApp's service paths)
            if (!url.contains("sap-client="))
                url += (url.contains("?") ? "&" : "?") + "sap-client=" + ("production".equals(produtionOrQuality) ? "300" : "150");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // For example "urn:sap-com:document:sap:rfc:functions:ZAPP_PRICE_CHECK".
            connection.setRequestProperty("SOAPAction", request.getNamespace() + ":" + request.getName());

            OutputStream out = connection.getOutputStream();
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", null);
            xml.setPrefix("soapenv", SOAP_ENV);
            // With an empty namespace no urn prefix is declared, and the body element is written
            // unqualified.
            if (!request.getNamespace().isEmpty())
                xml.setPrefix("urn", request.getNamespace());
            xml.startTag(SOAP_ENV, "Envelope");
            xml.startTag(SOAP_ENV, "Header");
            xml.endTag(SOAP_ENV, "Header");
            xml.startTag(SOAP_ENV, "Body");
            xml.startTag(request.getNamespace(), request.getName());
            writeProperties(xml, request);
            xml.endTag(request.getNamespace(), request.getName());
            xml.endTag(SOAP_ENV, "Body");
            xml.endTag(SOAP_ENV, "Envelope");
            xml.endDocument();
            // The envelope must be complete before getResponseCode, which sends the request and
            // waits for the answer.
            out.close();

            // SOAP 1.1 sends faults with HTTP 500, so most faults already return null here.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing, getName() gives the local name, so "Body" and "Fault"
            // match under any prefix.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(connection.getInputStream(), null);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Body")) {
                    // nextTag skips whitespace to the first element inside Body: the "...Response"
                    // element or a Fault.
                    parser.nextTag();
                    if (parser.getName().equals("Fault"))
                        return null;
                    // If the response element holds only text, read returns a String. The cast
                    // then throws, and the call answers null.
                    return (SoapObject) read(parser, parser.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void writeProperties(XmlSerializer xml, SoapObject object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            // Parameters are written without a namespace, e.g. <IM_MATNR>..</IM_MATNR>. A null
            // value throws, and the call answers null.
            xml.startTag("", name);
            if (value instanceof SoapObject)
                writeProperties(xml, (SoapObject) value);
            else
                xml.text(value.toString());
            xml.endTag("", name);
        }
    }

    // the parser stands on a START_TAG; returns the element as a SoapObject (children) or a String (text)
    private static Object read(XmlPullParser parser, String name) throws Exception {
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        // Each recursive read consumes its child's END_TAG, so this loop ends only at this
        // element's own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null)
                    object = new SoapObject("", name);
                String child = parser.getName();
                // Children are keyed by their own tag name, so every row of a table is keyed
                // "item".
                object.addProperty(child, read(parser, "anyType"));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                // Text between child elements is collected but dropped once the element has a
                // child.
                text.append(parser.getText());
            }
        }
        if (object != null)
            return object;
        return text.length() > 0 ? text.toString() : new SoapObject("", "anyType");
    }
}
