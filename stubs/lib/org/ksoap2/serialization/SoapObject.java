/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (the library is not served by any registry).
 * Only the members the app calls. Primitive values are kept as Strings, nested objects as SoapObjects, in the
 * order they were added; several properties may share a name (the "item" rows of a table).
 * getPropertyName(int) is not in ksoap2: com.elnolor.sap.SAPServiceCaller uses it to write the envelope.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<Boolean> added = new ArrayList<>(); // true: added by addSoapObject (written inline by toString)

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        // A null value is stored here as the string "null", whereas ksoap2 keeps the null itself.
        values.add(value instanceof SoapObject ? value : String.valueOf(value));
        added.add(false);
        return this;
    }

    public SoapObject addSoapObject(SoapObject soapObject) {
        names.add(soapObject.getName());
        values.add(soapObject);
        added.add(true);
        return this;
    }

    public int getPropertyCount() {
        return values.size();
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public Object getProperty(String name) {
        int index = names.indexOf(name);
        if (index < 0)
            throw new RuntimeException("illegal property: " + name);
        return values.get(index);
    }

    // ksoap2's form: name{PROP=value; PROP=value; } with added SoapObjects written inline
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(name + "{");
        for (int i = 0; i < values.size(); i++) {
            if (added.get(i))
                buf.append(values.get(i));
            else
                buf.append(names.get(i)).append("=").append(values.get(i)).append("; ");
        }
        return buf.append("}").toString();
    }
}
