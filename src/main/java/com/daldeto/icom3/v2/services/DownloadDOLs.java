/*
 * Wraps a SOAP web service for the driver app. Each public method builds a request for one service
 * operation, sends it through one shared ksoap2 transport, and turns the raw XML reply into
 * MyParser model objects, a plain result, or values saved in the "icom3" shared preferences. Host,
 * port, service name and client Id are read from those preferences once, in the constructor. Every
 * call overwrites the shared request, envelope output and result fields, and failure is detected
 * by searching the raw reply text for markers such as "Error", "Fail" or "No Records" rather than
 * by parsing it.
 */
package com.daldeto.icom3.v2.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldeto.icom3.v2.model.CargoList;
import com.daldeto.icom3.v2.model.DriverInfo;
import com.daldeto.icom3.v2.model.JobOrder;
import com.daldeto.icom3.v2.model.MyInfoList;
import com.daldeto.icom3.v2.model.RouteList;
import com.daldeto.icom3.v2.model.TruckDispatch;
import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.model.TruckList;
import com.daldeto.icom3.v2.parser.MyParser;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DownloadDOLs {
    private ResourceBundle rb;
    /**
     * Raw XML of the most recent reply, overwritten by every service call.
     */
    String result;
    private Context ctx;

    /**
     * Preferences file "icom3", which supplies the connection settings and receives values saved
     * by checkLogin and getEPOD.
     */
    SharedPreferences icom3_prefs;
    private SharedPreferences.Editor icom3_editor;

    private String str_ip;
    private String str_port;

    /**
     * Operation names on the service; each SOAP action below is NAMESPACE followed by one of these
     * names.
     */
    private String METHOD_VIEW_ORDERS = "getOrderView";
    private String METHOD_CHECK_LOGIN = "getDriverLogin";
    private String METHOD_GET_ROUTES = "getRouteList";
    private String METHOD_GET_CARGO_LIST = "getCargoList";
    private String METHOD_GET_DRIVER_INFO = "getDriversInfo";
    private String METHOD_GET_TRUCK_INFO = "getTruckInfo";
    /**
     * Same operation name as METHOD_GET_DRIVER_INFO, so getMyInfo and getDriverInfo call one
     * operation and differ only in how the reply is parsed.
     */
    private String METHOD_GET_MYINFO = "getDriversInfo";
    private String METHOD_GET_TRUCKLIST = "getTruckList";
    private String METHOD_GET_TRUCK_DISPATCH = "getTruckDespatch";
    private String METHOD_GET_VERSION = "getVersionSelect";
    private String METHOD_GET_EPOD = "getePODInfo";

    /**
     * Built once in the constructor from preferences; URL points the transport at the service's
     * WSDL endpoint.
     */
    String NAMESPACE, URL;

    private String SOAP_ACTION_GET_DRIVER_INFO;
    private String SOAP_ACTION_VIEW_ORDERS;
    private String SOAP_ACTION_CHECK_LOGIN;
    private String SOAP_ACTION_GET_ROUTES;
    private String SOAP_ACTION_GET_CARGO_LIST;
    private String SOAP_ACTION_GET_TRUCK_INFO;
    private String SOAP_ACTION_GET_MYINFO;
    private String SOAP_ACTION_GET_TRUCKLIST;
    private String SOAP_ACTION_GET_TRUCK_DISPATCH;
    private String SOAP_ACTION_GET_VERSION;
    private String SOAP_ACTION_GET_EPOD;

    /**
     * Client Id sent as the "Id" property in every request; trucknum is the default truck for
     * getTruckInfo and getViewOrders.
     */
    private String Id;
    private String trucknum;
    private String devid;

    private MyParser readXMLFile;

    /**
     * One request, envelope and transport are reused by all methods, so each call replaces the
     * request set on the envelope.
     */
    private SoapObject request;
    private SoapSerializationEnvelope envelope;
    private HttpTransportSE androidHttpTransport;

    private String value;

    String str_demo_data = "<DOListBO>" +
            "<JobOrderNo>NS/00382/08/2013</JobOrderNo>" +
            "<DONo>123456</DONo>" +
            "<From>Selengor</From>" +
            "<To>BDP5</To>" +
            "<CargoName>Maggie</CargoName>" +
            "<PalletDocket>1133</PalletDocket>" +
            "<Pallets>134</Pallets>" +
            "<Status>2</Status>" +
            "</DOListBO>" +

            "<DOListBO>" +
            "<JobOrderNo>NS/00666/08/2013</JobOrderNo>" +
            "<DONo>554563</DONo>" +
            "<From>NDUT-RS</From>" +
            "<To>BDP10</To>" +
            "<CargoName>Milk</CargoName>" +
            "<PalletDocket>1657</PalletDocket>" +
            "<Pallets>186</Pallets>" +
            "<Status>2</Status>" +
            "</DOListBO>" +

            "<DOListBO>" +
            "<JobOrderNo>NS/00712/08/2014</JobOrderNo>" +
            "<DONo>244624</DONo>" +
            "<From>HQ</From>" +
            "<To>Facility</To>" +
            "<CargoName>Energy Drink</CargoName>" +
            "<PalletDocket>3556</PalletDocket>" +
            "<Pallets>289</Pallets>" +
            "<Status>77</Status>" +
            "</DOListBO>";

    String str_assign_truck_data =
            "<DOListBO>" +
                    "<JobOrderNo>NS/00382/08/2013</JobOrderNo>" +
                    "<DONo>123456</DONo>" +
                    "<From>Selengor</From>" +
                    "<To>BDP5</To>" +
                    "<CargoName>Maggie</CargoName>" +
                    "<PalletDocket>1133</PalletDocket>" +
                    "<Pallets>134</Pallets>" +
                    "<Status>2</Status>" +
                    "</DOListBO>" +

                    "<DOListBO>" +
                    "<JobOrderNo>NS/00666/08/2013</JobOrderNo>" +
                    "<DONo>554563</DONo>" +
                    "<From>NDUT-RS</From>" +
                    "<To>BDP10</To>" +
                    "<CargoName>Milk</CargoName>" +
                    "<PalletDocket>1657</PalletDocket>" +
                    "<Pallets>186</Pallets>" +
                    "<Status>2</Status>" +
                    "</DOListBO>" +

                    "<DOListBO>" +
                    "<JobOrderNo>NS/00712/08/2014</JobOrderNo>" +
                    "<DONo>244624</DONo>" +
                    "<From>HQ</From>" +
                    "<To>Facility</To>" +
                    "<CargoName>Energy Drink</CargoName>" +
                    "<PalletDocket>3556</PalletDocket>" +
                    "<Pallets>289</Pallets>" +
                    "<Status>77</Status>" +
                    "</DOListBO>";


    public DownloadDOLs(Context cont) {
        ctx = cont;
        // Settings are read only here, so changing ip, port, service name, id or truckid later has
        // no effect on an existing instance.
        icom3_prefs = ctx.getSharedPreferences("icom3", Context.MODE_PRIVATE);

        str_ip = icom3_prefs.getString("ip", "0");
        str_port = icom3_prefs.getString("port", "0");

        readXMLFile = new MyParser();

        NAMESPACE = "http://" + str_ip + ":" + str_port + "/" + icom3_prefs.getString("customerservicename", "ICOM3_Indonesia_Services") + "/";
        URL = NAMESPACE + "Service.asmx?wsdl";

        SOAP_ACTION_GET_DRIVER_INFO = NAMESPACE + METHOD_GET_DRIVER_INFO;
        SOAP_ACTION_VIEW_ORDERS = NAMESPACE + METHOD_VIEW_ORDERS;
        SOAP_ACTION_CHECK_LOGIN = NAMESPACE + METHOD_CHECK_LOGIN;
        SOAP_ACTION_GET_ROUTES = NAMESPACE + METHOD_GET_ROUTES;
        SOAP_ACTION_GET_CARGO_LIST = NAMESPACE + METHOD_GET_CARGO_LIST;
        SOAP_ACTION_GET_TRUCK_INFO = NAMESPACE + METHOD_GET_TRUCK_INFO;
        SOAP_ACTION_GET_MYINFO = NAMESPACE + METHOD_GET_MYINFO;
        SOAP_ACTION_GET_TRUCKLIST = NAMESPACE + METHOD_GET_TRUCKLIST;
        SOAP_ACTION_GET_TRUCK_DISPATCH = NAMESPACE + METHOD_GET_TRUCK_DISPATCH;
        SOAP_ACTION_GET_VERSION = NAMESPACE + METHOD_GET_VERSION;
        SOAP_ACTION_GET_EPOD = NAMESPACE + METHOD_GET_EPOD;

        Id = icom3_prefs.getString("id", "YOUR_SERVICE_ID");
        trucknum = icom3_prefs.getString("truckid", "0");
        devid = icom3_prefs.getString("devid", "0");

        envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        // Makes ksoap2 encode request parameters the way ASP.NET .asmx services expect.
        envelope.dotNet = true;
        androidHttpTransport = new HttpTransportSE(URL);
        // ksoap2 fills responseDump with the raw reply only when debug is on, and every method
        // below reads its reply from responseDump.
        androidHttpTransport.debug = true;

    }

    /*****************
     * get driver info
     *********************************/
    public DriverInfo getDriverInfo(String str_driverid) {
        // Sends DriverID and Id; returns null if the reply text contains "Error" anywhere or if
        // the call or parsing throws.
        request = new SoapObject(NAMESPACE, METHOD_GET_DRIVER_INFO);

        try {
            request.addProperty("DriverID", str_driverid);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_DRIVER_INFO, envelope);
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Error") >= 0) {
                return null;
            } else {
                String str_ip_port = "http://" + str_ip + ":" + str_port;
                return readXMLFile.getDriverInfo(result, str_ip_port);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /*****************
     * get truck info
     *********************************/
    public TruckInfo getTruckInfo() {
        // Uses the truck id read from preferences at construction time, not a parameter.
        request = new SoapObject(NAMESPACE, METHOD_GET_TRUCK_INFO);

        try {
            request.addProperty("TruckID", trucknum);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_TRUCK_INFO, envelope);
            result = androidHttpTransport.responseDump;
            // Any occurrence of "Error" in the raw reply, including inside an element name, yields
            // null.
            if (result.indexOf("Error") >= 0) {
                return null;
            } else {
                return readXMLFile.getTruckInfo(result);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /*****************
     * get cargo list
     *********************************/
    public ArrayList<CargoList> getCargos() {
        // Returns null for a "Fail" reply, a "No Records" reply and an exception alike, so callers
        // cannot tell an empty cargo list from a failed call.
        request = new SoapObject(NAMESPACE, METHOD_GET_CARGO_LIST);

        try {
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_CARGO_LIST, envelope);
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Fail") >= 0) {
                return null;
            } else if (result.indexOf("No Records") >= 0) {
                return null;
            } else {
                return readXMLFile.getCargoList(result);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /*****************
     * get routes list
     *********************************/
    public ArrayList<RouteList> getRoutesList() {
        // Same checks as getCargos: "Fail", "No Records" or an exception all give null.
        request = new SoapObject(NAMESPACE, METHOD_GET_ROUTES);

        try {
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_ROUTES, envelope);
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Fail") >= 0) {
                return null;
            } else if (result.indexOf("No Records") >= 0) {
                return null;
            } else {
                return readXMLFile.getRouteList(result);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /***************
     * check login
     *******************************/
    public boolean checkLogin(String username, String pass) {
        // On success saves driver name, driver id, the given username and contact number to
        // preferences and returns true; "Fail" anywhere in the reply or any exception returns
        // false.
        request = new SoapObject(NAMESPACE, METHOD_CHECK_LOGIN);

        try {
            request.addProperty("UserName", username);
            request.addProperty("Password", pass);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_CHECK_LOGIN, envelope);
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Fail") >= 0) {
                return false;
            } else {
                // Cuts the text between the opening and closing tags: if "<DriverName>" starts at
                // index 100, the value starts at 112, and with "</DriverName>" at 115 the name is
                // 3 characters; a missing tag makes indexOf return -1, substring throws, and the
                // catch returns false.
                String str_driver_name = result.substring(result.indexOf("<DriverName>")
                        + "<DriverName>".length(), result.indexOf("</DriverName>"));
                String str_driver_id = result.substring(result.indexOf("<DriverID>")
                        + "<DriverID>".length(), result.indexOf("</DriverID>"));
                String str_contactno = result.substring(result.indexOf("<ContactNo>")
                        + "<ContactNo>".length(), result.indexOf("</ContactNo>"));

                // Reached only after all three values were extracted, so a reply missing any tag
                // saves nothing.
                icom3_editor = icom3_prefs.edit();
                icom3_editor.putString("login_name", str_driver_name);
                icom3_editor.putString("login_did", str_driver_id);
                icom3_editor.putString("login_user", username);
                icom3_editor.putString("contactno", str_contactno);
                icom3_editor.commit();
                return true;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
            return false;
        }
    }

    /***********************
     * GET ALL ORDERS DETAILS
     **************************************/
    public ArrayList<JobOrder> getViewOrders() {
        // Sends Id and the stored truck id; a reply is parsed only when it has no "Error" and
        // contains "JobOrderNo", otherwise null.
        request = new SoapObject(NAMESPACE, METHOD_VIEW_ORDERS);

        try {
            request.addProperty("Id", Id);
            request.addProperty("TruckID", trucknum);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_VIEW_ORDERS, envelope);
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Error") >= 0) {
                return null;
            } else if (result.indexOf("JobOrderNo") >= 0) {
                // The context is passed on to the parser together with the reply.
                return readXMLFile.getViewOrders(result, ctx);
            } else {
                return null;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
            return null;
        }
    }

    /*****************
     * get my info
     *********************************/
    public MyInfoList getMyInfo(String str_driverid) {
        // Calls the same operation as getDriverInfo but parses the reply into a MyInfoList without
        // the server base address.
        request = new SoapObject(NAMESPACE, METHOD_GET_MYINFO);

        try {
            request.addProperty("DriverID", str_driverid);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_MYINFO, envelope);
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Error") >= 0) {
                return null;
            } else {
                return readXMLFile.getMyInfo(result);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /*****************
     * get truck list
     *********************************/
    public ArrayList<TruckList> getTruckList(String str_accounttype) {
        // A null account type throws inside the try and returns null.
        request = new SoapObject(NAMESPACE, METHOD_GET_TRUCKLIST);

        try {
            // One account type, matched ignoring case, is replaced by a fixed spelling with an
            // apostrophe before sending; any other value is sent unchanged.
            if (str_accounttype.equalsIgnoreCase("Yeos")) {
                request.addProperty("AccountType", "Yeo's");
            } else {
                request.addProperty("AccountType", str_accounttype);
            }

            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_TRUCKLIST, envelope);
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Error") >= 0) {
                return null;
            } else {
                return readXMLFile.getTruckLists(result);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /*****************
     * get truck dispatch list
     *********************************/
    public ArrayList<TruckDispatch> getTruckDispatchList(String str_truckid) {
        // Unlike the other list methods there is no error-marker check; the reply is parsed only
        // if it contains "JobOrderNo", otherwise null.
        request = new SoapObject(NAMESPACE, METHOD_GET_TRUCK_DISPATCH);

        try {
            request.addProperty("TruckID", str_truckid);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_TRUCK_DISPATCH, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("JobOrderNo") >= 0) {

                return readXMLFile.getTruckDispatchInfo(result);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /***************
     * check version code
     *******************************/
    public String getVersionCode() {
        // Returns the version as name "." code, for example name "2.1" and code "7" give "2.1.7";
        // every failure returns the literal string "Fail", so callers must compare against it.
        request = new SoapObject(NAMESPACE, METHOD_GET_VERSION);

        try {
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_VERSION, envelope);
            result = androidHttpTransport.responseDump;

            // The reply must contain "DOListBO" and its <Error> element must read "Success",
            // ignoring case, before the version tags are read.
            if (result.indexOf("DOListBO") >= 0) {
                value = result.substring(result.indexOf("<Error>") + "<Error>".length(),
                        result.indexOf("</Error>"));

                if (value.equalsIgnoreCase("Success")) {
                    String str_vname = result.substring(result.indexOf("<VersionName>") + "<VersionName>".length(),
                            result.indexOf("</VersionName>"));
                    String str_code = result.substring(result.indexOf("<VersionCode>") + "<VersionCode>".length(),
                            result.indexOf("</VersionCode>"));

                    return str_vname + "." + str_code;
                } else {
                    return "Fail";
                }
            } else {
                return "Fail";
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
            return "Fail";
        }
    }

    /***************
     * get epod value
     *******************************/
    public boolean getEPOD(String str_jo) {
        // Fetches delivery details for one job order and saves them to preferences; returns true
        // on success, false otherwise.
        request = new SoapObject(NAMESPACE, METHOD_GET_EPOD);

        try {
            request.addProperty("JobOrderNo", str_jo);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_EPOD, envelope);
            result = androidHttpTransport.responseDump;

            // "Success" appearing anywhere in the reply counts as success; each tag below is then
            // cut out by position, and a missing tag throws, which returns false before anything
            // is committed.
            if (result.indexOf("Success") >= 0) {
                String str_pickupdate = result.substring(result.indexOf("<PickupDate>") + "<PickupDate>".length(),
                        result.indexOf("</PickupDate>"));
                String str_delivereddate = result.substring(result.indexOf("<DeliveryDate>") + "<DeliveryDate>".length(),
                        result.indexOf("</DeliveryDate>"));
                String str_distance = result.substring(result.indexOf("<Distances>") + "<Distances>".length(),
                        result.indexOf("</Distances>"));
                String str_fromfactoryname = result.substring(result.indexOf("<FromFactoryName>") + "<FromFactoryName>".length(),
                        result.indexOf("</FromFactoryName>"));
                String str_fromlocationname = result.substring(result.indexOf("<FromFactoryLocation>") + "<FromFactoryLocation>".length(),
                        result.indexOf("</FromFactoryLocation>"));
                String str_fromcontactNo = result.substring(result.indexOf("<FromFactoryContactNo>") + "<FromFactoryContactNo>".length(),
                        result.indexOf("</FromFactoryContactNo>"));
                String str_fromcontactname = result.substring(result.indexOf("<FromFactoryPeronsonInCharge>") + "<FromFactoryPeronsonInCharge>".length(),
                        result.indexOf("</FromFactoryPeronsonInCharge>"));
                String str_tofactoryname = result.substring(result.indexOf("<ToFactoryName>") + "<ToFactoryName>".length(),
                        result.indexOf("</ToFactoryName>"));
                String str_tolocationname = result.substring(result.indexOf("<ToFactoryLocation>") + "<ToFactoryLocation>".length(),
                        result.indexOf("</ToFactoryLocation>"));
                String str_tofactorycontactNo = result.substring(result.indexOf("<ToFactoryContactNo>") + "<ToFactoryContactNo>".length(),
                        result.indexOf("</ToFactoryContactNo>"));
                String str_tofactorycontactname = result.substring(result.indexOf("<ToFactoryPeronsonInCharge>") + "<ToFactoryPeronsonInCharge>".length(),
                        result.indexOf("</ToFactoryPeronsonInCharge>"));
                String str_idlingtime = result.substring(result.indexOf("<IdlingTime>") + "<IdlingTime>".length(),
                        result.indexOf("</IdlingTime>"));
                String str_unloadtime = result.substring(result.indexOf("<UnloadingTime>") + "<UnloadingTime>".length(),
                        result.indexOf("</UnloadingTime>"));
                String str_delivertimeinmins = result.substring(result.indexOf("<DeliverTimeInMins>") + "<DeliverTimeInMins>".length(),
                        result.indexOf("</DeliverTimeInMins>"));

                // The destination contact number is saved both as to_contactno and as
                // edo_phonenumber.
                icom3_editor = icom3_prefs.edit();
                icom3_editor.putString("pickupdate", str_pickupdate);
                icom3_editor.putString("delivereddate", str_delivereddate);
                icom3_editor.putString("distance", str_distance);
                icom3_editor.putString("from_factoryname", str_fromfactoryname);
                icom3_editor.putString("from_locationname", str_fromlocationname);
                icom3_editor.putString("from_contactno", str_fromcontactNo);
                icom3_editor.putString("from_contactname", str_fromcontactname);
                icom3_editor.putString("to_factoryname", str_tofactoryname);
                icom3_editor.putString("to_locationname", str_tolocationname);
                icom3_editor.putString("to_contactno", str_tofactorycontactNo);
                icom3_editor.putString("to_contactname", str_tofactorycontactname);
                icom3_editor.putString("edo_phonenumber", str_tofactorycontactNo);
                icom3_editor.putString("idling_time", str_idlingtime);
                icom3_editor.putString("unload_time", str_unloadtime);


                icom3_editor.putString("edo_phonenumber", str_tofactorycontactNo);
                icom3_editor.commit();

                return true;
            } else {
                // A reply without "Success" resets the same keys so screens do not show an earlier
                // job's details; distance becomes "0" and the rest become empty strings.
                icom3_editor = icom3_prefs.edit();
                icom3_editor.putString("pickupdate", "");
                icom3_editor.putString("delivereddate", "");
                icom3_editor.putString("distance", "0");
                icom3_editor.putString("from_factoryname", "");
                icom3_editor.putString("from_locationname", "");
                icom3_editor.putString("from_contactno", "");
                icom3_editor.putString("from_contactname", "");
                icom3_editor.putString("to_factoryname", "");
                icom3_editor.putString("to_locationname", "");
                icom3_editor.putString("to_contactno", "");
                icom3_editor.putString("to_contactname", "");
                icom3_editor.putString("edo_phonenumber", "");
                icom3_editor.putString("idling_time", "");
                icom3_editor.putString("unload_time", "");
                icom3_editor.commit();
                return false;
            }
        } catch (Exception e) {
            // An exception leaves the preferences as they were, unlike the reset branch above.
            return false;
        }
    }
}
