/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (not served by any
 * registry here). Writes the SOAP 1.1 envelope around the request object: the method as an element
 * in its namespace, each property a child element in the order added.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services take unqualified properties, as written here either way. */
    public boolean dotNet;
    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>")
                .append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.names.size(); i++) {
            String name = bodyOut.names.get(i);
            Object value = bodyOut.values.get(i);
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\" />");
            } else {
                String type = value instanceof Integer ? "d:int" : "d:string";
                xml.append('<').append(name).append(" i:type=\"").append(type).append("\">")
                        .append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        return xml.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
