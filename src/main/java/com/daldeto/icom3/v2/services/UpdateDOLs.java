/*
 * Builds a ksoap2 client for the same "icom3" preference-driven service as DownloadDOLs, with one
 * operation name and its SOAP action, a parser, an envelope and a debug-enabled transport, all
 * prepared in the constructor.
 */
package com.daldeto.icom3.v2.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldeto.icom3.v2.parser.MyParser;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateDOLs {
    Context ctx;
    SharedPreferences icom3_prefs;
    private SharedPreferences.Editor icom3_editor;

    String str_ip;
    String str_port, str_service_name;

    private String NAMESPACE, URL;

    private String METHOD_UPDATE_USERSHIFT_START = "getDriverAttendanceInsert";
    private String SOAP_ACTION_UPDATE_USERSHIFT_START;

    private String result, id;
    String value, Id, truckID, devid;

    private MyParser readXMLFile;

    private SoapObject request;
    private SoapSerializationEnvelope envelope;
    private HttpTransportSE transport;

    public UpdateDOLs(Context cont) {
        ctx = cont;
        icom3_prefs = ctx.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        // The editor is opened here once, at construction.
        icom3_editor = icom3_prefs.edit();

        str_ip = icom3_prefs.getString("ip", "0");
        str_port = icom3_prefs.getString("port", "0");
        // The fallback service name differs from DownloadDOLs, so when the key is absent the two
        // classes build different namespaces.
        str_service_name = icom3_prefs.getString("customerservicename", "ICOM3_Services");

        NAMESPACE = "http://" + str_ip + ":" + str_port + "/" + str_service_name + "/";
        URL = NAMESPACE + "Service.asmx?wsdl";

        SOAP_ACTION_UPDATE_USERSHIFT_START = NAMESPACE + METHOD_UPDATE_USERSHIFT_START;

        Id = icom3_prefs.getString("id", "YOUR_SERVICE_ID");
        truckID = icom3_prefs.getString("truckid", "0");
        devid = icom3_prefs.getString("devid", "0");

        readXMLFile = new MyParser();

        envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        transport = new HttpTransportSE(URL);
        // Debug mode lets ksoap2 keep the raw reply in responseDump.
        transport.debug = true;
    }
}
