/*
 * Sends a truck driver's fuel, location, order status, idle time, new order, text message and
 * proof-of-delivery data to a SOAP web service and reports whether each call worked. The
 * constructor reads the server address, service name, connection id and truck id from the "icom3"
 * shared preferences and builds one envelope and one HTTP transport that all sending methods
 * reuse. Each sending method puts a new request in the shared request field, calls the matching
 * SOAP action, keeps the raw response text in the shared result field, and judges success by
 * searching that text for a marker word. updateStatus copies order details from the response into
 * preferences, and createOrder parses its response into an object that getResult returns later.
 */
package com.daldeto.icom3.v2.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldeto.icom3.v2.model.CreateOrder;
import com.daldeto.icom3.v2.model.CreateOrderResult;
import com.daldeto.icom3.v2.model.CurrentLocation;
import com.daldeto.icom3.v2.model.EDoData;
import com.daldeto.icom3.v2.model.OrderStatusUpdate;
import com.daldeto.icom3.v2.model.TextMessageUpdate;
import com.daldeto.icom3.v2.parser.MyParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateDetails {
    /**
     * Read once in the constructor, so a later change to the "id" or "truckid" preference is not
     * seen by an existing instance.
     */
    private String Id, truckid;
    private String NAMESPACE, URL;
    /**
     * Each action string is NAMESPACE followed by the matching METHOD_ name, built in the
     * constructor.
     */
    private String SOAP_ACTION_UPDATE_STATUS, SOAP_ACTION_ATTENDANCE, SOAP_ACTION_CREATE_ORDER;
    private String SOAP_ACTION_CAN_CREATE_NEW, SOAP_ACTION_UPDATE_LOCATION, SOAP_ACTION_END_SHIFT;
    private String SOAP_ACTION_FUEL_REFILL, SOAP_ACTION_TRUCK_MESSAGE, SOAP_ACTION_UPDATE_PICKUP_IDLE_TIME;
    private String SOAP_ACTION_UPDATE_EDO;
    /**
     * Remote operation names; each is used both as the request element name and as the suffix of
     * its SOAP action.
     */
    private String METHOD_ATTENDANCE = "getDriverAttendanceInsert";
    private String METHOD_CREATE_ORDER = "getJobOrderInsert";
    private String METHOD_UPDATE_STATUS = "getStatusUpdate";
    private String METHOD_CAN_CREATE_NEW = "getTruckMaxID";
    private String METHOD_UPDATE_LOCATION = "getJobOrderTracking";
    private String METHOD_END_SHIFT = "getDriverShiftEndUpdate";
    private String METHOD_FUEL_REFILL = "getFleetFuelInsert";
    private String METHOD_TRUCK_MESSAGE = "getTruckMessage";
    private String METHOD_UPDATE_PICKUP_IDLE_TIME = "updatePickUpIdealTime";
    private String METHOD_UPDATE_EDO = "getProofOfDelivery";
    private String str_ip, str_port;
    /**
     * The transport, envelope and request are shared by every call; each call replaces the
     * envelope's output object with its own request before sending.
     */
    private HttpTransportSE androidHttpTransport;
    private SoapSerializationEnvelope envelope;
    private SoapObject request;
    SharedPreferences icom3_prefs;
    private SharedPreferences.Editor icom3_editor;
    /**
     * Set only when createOrder parses a response it treats as successful; it stays null until
     * then and keeps its old value after a failed call.
     */
    private CreateOrderResult create_result;
    /**
     * Raw XML of the most recent response, overwritten by every call.
     */
    private String result;

    public UpdateDetails(Context context) {
        icom3_prefs = context.getSharedPreferences("icom3", Context.MODE_PRIVATE);
        str_ip = icom3_prefs.getString("ip", "0");
        str_port = icom3_prefs.getString("port", "0");

        NAMESPACE = "http://" + str_ip + ":" + str_port + "/"
                + icom3_prefs.getString("customerservicename", null) + "/";
        // The transport posts every request to this service URL.
        URL = NAMESPACE + "Service.asmx?wsdl";
        SOAP_ACTION_UPDATE_STATUS = NAMESPACE + METHOD_UPDATE_STATUS;
        SOAP_ACTION_ATTENDANCE = NAMESPACE + METHOD_ATTENDANCE;

        SOAP_ACTION_CREATE_ORDER = NAMESPACE + METHOD_CREATE_ORDER;
        SOAP_ACTION_CAN_CREATE_NEW = NAMESPACE + METHOD_CAN_CREATE_NEW;
        SOAP_ACTION_UPDATE_LOCATION = NAMESPACE + METHOD_UPDATE_LOCATION;
        SOAP_ACTION_END_SHIFT = NAMESPACE + METHOD_END_SHIFT;
        SOAP_ACTION_FUEL_REFILL = NAMESPACE + METHOD_FUEL_REFILL;
        SOAP_ACTION_TRUCK_MESSAGE = NAMESPACE + METHOD_TRUCK_MESSAGE;
        SOAP_ACTION_UPDATE_PICKUP_IDLE_TIME = NAMESPACE + METHOD_UPDATE_PICKUP_IDLE_TIME;
        SOAP_ACTION_UPDATE_EDO = NAMESPACE + METHOD_UPDATE_EDO;
        Id = icom3_prefs.getString("id", "YOUR_CONNECTION_ID");
        truckid = icom3_prefs.getString("truckid", "0");

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Sets ksoap2 to serialize requests the way .NET ASMX services expect.
        envelope.dotNet = true;
        androidHttpTransport = new HttpTransportSE(URL);
        // With debug on, ksoap2 keeps the raw response in responseDump, which every method reads;
        // with it off responseDump stays null and each indexOf call would throw, ending in the
        // catch branch.
        androidHttpTransport.debug = true;


    }

    /**
     * Returns true only when the response text contains "Success"; any exception is printed and
     * reported as false.
     */
    public boolean fuelRefill(String driverid, String fuelpumpin, String fuelpumpout,
                              String fuelbalance) {
        request = new SoapObject(NAMESPACE, METHOD_FUEL_REFILL);
        try {
            request.addProperty("TruckID", truckid);
            request.addProperty("DriverID", driverid);
            request.addProperty("FuelPumpIn", fuelpumpin);
            request.addProperty("FuelPumpOut", fuelpumpout);
            // ReceiptNo is always sent as the literal "12"; none of the parameters supplies it.
            request.addProperty("ReceiptNo", "12");
            request.addProperty("FuelBalance", fuelbalance);
            request.addProperty("Id", Id);
            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_FUEL_REFILL, envelope);
            // The search runs over the whole response dump, so "Success" anywhere in the envelope
            // counts as success.
            result = androidHttpTransport.responseDump;
            if (result.indexOf("Success") >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            return false;
        }

    }

    /**
     * The job order number comes from the "current_order" preference, or "No" when none is stored;
     * coordinates, time and address come from cur_loc.
     */
    public boolean updateLocation(CurrentLocation cur_loc) {
        request = new SoapObject(NAMESPACE, METHOD_UPDATE_LOCATION);
        try {
            request.addProperty("Id", Id);
            request.addProperty("TruckID", truckid);
            request.addProperty("JobOrderNo", icom3_prefs.getString("current_order", "No"));
            request.addProperty("Longitude", cur_loc.getLongitude());
            request.addProperty("Latitude", cur_loc.getLatitude());
            request.addProperty("CurrentDateTime", cur_loc.getTime());
            request.addProperty("CurrentLocation", cur_loc.getLocationAddress());
            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_UPDATE_LOCATION, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.print(e.toString());
            return false;
        }
    }

    /**
     * Returns true when the response text contains "True"; an exception also returns false, so a
     * network failure looks the same as a refusal.
     */
    public boolean canCreateOrder() {
        request = new SoapObject(NAMESPACE, METHOD_CAN_CREATE_NEW);
        try {
            request.addProperty("Id", Id);
            request.addProperty("TruckID", truckid);
            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_CAN_CREATE_NEW, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("True") >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * On success, copies the order's pickup, delivery, distance and both factory contacts from the
     * response into preferences; on a non-success response it resets them to placeholders.
     */
    public boolean updateStatus(OrderStatusUpdate oU) {
        request = new SoapObject(NAMESPACE, METHOD_UPDATE_STATUS);

        try {
            request.addProperty("JobOrderNo", oU.getJobNumber());
            request.addProperty("Status", oU.getStatus());
            request.addProperty("TruckIdealTime", oU.getIdle());
            request.addProperty("TruckUnLoadTime", oU.getUnload());
            request.addProperty("UnDeliveredPallets", Integer.valueOf(oU.getUndeliver()));
            request.addProperty("Reason", oU.getReason());
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_UPDATE_STATUS, envelope);
            result = androidHttpTransport.responseDump;

            // Only this branch reads the tag values; a response without "Success" never reaches
            // the parsing below.
            if (result.indexOf("Success") >= 0) {

                // store the order details returned in the raw response
                String pickupdate = result.substring(result.indexOf("<PickupDate>") + "<PickupDate>".length(),
                        result.indexOf("</PickupDate>"));

                // Each value is the text between the first opening and closing tag; for
                // "<Distances>12.5</Distances>" the start is the opening tag's index plus its
                // length and the end is the closing tag's index, giving "12.5". A missing closing
                // tag makes indexOf return -1, substring throws, and the method returns false with
                // preferences unchanged.
                String delivereddate = result.substring(result.indexOf("<DeliveryDate>") + "<DeliveryDate>".length(),
                        result.indexOf("</DeliveryDate>"));

                String distance = result.substring(result.indexOf("<Distances>") + "<Distances>".length(),
                        result.indexOf("</Distances>"));

                String from_factoryname = result.substring(result.indexOf("<FromFactoryName>") + "<FromFactoryName>".length(),
                        result.indexOf("</FromFactoryName>"));

                String from_locationname = result.substring(result.indexOf("<FromFactoryLocation>") + "<FromFactoryLocation>".length(),
                        result.indexOf("</FromFactoryLocation>"));

                String from_contactno = result.substring(result.indexOf("<FromFactoryContactNo>") + "<FromFactoryContactNo>".length(),
                        result.indexOf("</FromFactoryContactNo>"));

                // The tag literal must match the service's element name character for character,
                // including its spelling.
                String from_contactname = result.substring(result.indexOf("<FromFactoryPeronsonInCharge>") + "<FromFactoryPeronsonInCharge>".length(),
                        result.indexOf("</FromFactoryPeronsonInCharge>"));

                String to_factoryname = result.substring(result.indexOf("<ToFactoryName>") + "<ToFactoryName>".length(),
                        result.indexOf("</ToFactoryName>"));

                String to_locationname = result.substring(result.indexOf("<ToFactoryLocation>") + "<ToFactoryLocation>".length(),
                        result.indexOf("</ToFactoryLocation>"));

                String to_contactno = result.substring(result.indexOf("<ToFactoryContactNo>") + "<ToFactoryContactNo>".length(),
                        result.indexOf("</ToFactoryContactNo>"));

                String to_contactname = result.substring(result.indexOf("<ToFactoryPeronsonInCharge>") + "<ToFactoryPeronsonInCharge>".length(),
                        result.indexOf("</ToFactoryPeronsonInCharge>"));

                // All values go through one editor and are written together by the single commit
                // below.
                icom3_editor = icom3_prefs.edit();

                icom3_editor.putString("pickupdate", pickupdate);
                icom3_editor.putString("delivereddate", delivereddate);
                icom3_editor.putString("distance", distance);
                icom3_editor.putString("from_factoryname", from_factoryname);
                icom3_editor.putString("from_locationname", from_locationname);
                icom3_editor.putString("from_contactno", from_contactno);
                icom3_editor.putString("from_contactname", from_contactname);
                icom3_editor.putString("to_factoryname", to_factoryname);
                icom3_editor.putString("to_locationname", to_locationname);
                icom3_editor.putString("to_contactno", to_contactno);
                icom3_editor.putString("to_contactname", to_contactname);
                // The destination contact number is stored a second time under this key.
                icom3_editor.putString("edo_phonenumber", to_contactno);

                // commit writes synchronously, so code that reads these preferences after a true
                // return sees the new values.
                icom3_editor.commit();

                return true;

            } else {
                // Placeholders replace the previous order's details; edo_phonenumber is not reset
                // and keeps its last value.
                icom3_editor = icom3_prefs.edit();

                icom3_editor.putString("pickupdate", "");
                icom3_editor.putString("delivereddate", "");
                icom3_editor.putString("distance", "0");
                icom3_editor.putString("from_factoryname", "-");
                icom3_editor.putString("from_locationname", "-");
                icom3_editor.putString("from_contactno", "-");
                icom3_editor.putString("from_contactname", "-");
                icom3_editor.putString("to_factoryname", "-");
                icom3_editor.putString("to_locationname", "-");
                icom3_editor.putString("to_contactno", "-");
                icom3_editor.putString("to_contactname", "-");

                icom3_editor.commit();
                return false;

            }
        } catch (Exception e) {
            // Network and parsing exceptions land here and return false without touching
            // preferences.
            return false;
        }
    }

    /**
     * Sends the pickup idle time for one job order and returns true when the response contains
     * "Success".
     */
    public boolean updateIdleTimeStatus(String strJobOrderNo, String time) {
        request = new SoapObject(NAMESPACE, METHOD_UPDATE_PICKUP_IDLE_TIME);
        try {
            request.addProperty("JobOrderNo", strJobOrderNo);
            request.addProperty("PickUpIdealTime", time);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_UPDATE_PICKUP_IDLE_TIME, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                return true;

            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns one of three status strings, "Fail", "DO No Already Exists" or "Success", and on
     * "Success" also stores the parsed result for getResult.
     */
    public String createOrder(CreateOrder create_order) {
        request = new SoapObject(NAMESPACE, METHOD_CREATE_ORDER);
        try {
            request.addProperty("PickUpDate", create_order.getPickUp());
            request.addProperty("Advance", create_order.getAdvance());
            request.addProperty("RouteID", create_order.getRouteId());
            request.addProperty("Driver1ID", create_order.getDriver1());
            request.addProperty("Driver2ID", create_order.getDriver2());
            request.addProperty("DONo", create_order.getDoNumber());
            request.addProperty("PalletDocket", create_order.getPalletDocket());
            request.addProperty("CargoID", create_order.getCargoId());
            request.addProperty("NoOfPallets", create_order.getNoPallet());
            request.addProperty("UserID", create_order.getUserId());
            request.addProperty("TruckID", truckid);
            request.addProperty("PickUpArrivalTime", create_order.getPickUpArrivalTime());
            request.addProperty("PickUpIdealTime", create_order.getPickUpIdealTime());
            request.addProperty("Remarks", create_order.getComments());

            request.addProperty("Id", Id);
            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_CREATE_ORDER, envelope);
            result = androidHttpTransport.responseDump;

            // Checked first, so a response containing both "Fail" and the duplicate message
            // returns "Fail".
            if (result.indexOf("Fail") >= 0) {
                return "Fail";
            } else {
                // a SOAP fault in the response also counts as failure
                if (result.indexOf("faultstring") >= 0)
                    return "Fail";
                // Reached only when the response has neither "Fail" nor a SOAP fault.
                if (result.indexOf("DO No Already Exists") >= 0)
                {
                    return "DO No Already Exists";
                }
                // Parsing happens only on this path; an exception thrown here is caught and turned
                // into "Fail", leaving the previous create_result in place.
                create_result = new MyParser().getCreateOrder(result);
                return "Success";
            }

        } catch (Exception e) {
            return "Fail";
        }
    }

    /**
     * Returns the result of the last successful createOrder, or null when none has succeeded on
     * this instance.
     */
    public CreateOrderResult getResult() {
        return create_result;
    }

    /**
     * The driver id comes from the "login_did" preference, or "No" when it is missing; every path
     * that does not find "Success" falls through to false.
     */
    public boolean textMessage(TextMessageUpdate tmu)
    {
        request = new SoapObject(NAMESPACE, METHOD_TRUCK_MESSAGE);
        try {
            request.addProperty("TruckID", truckid);
            request.addProperty("DriverID", icom3_prefs.getString("login_did", "No"));
            request.addProperty("ErrorMessage", tmu.getMessage());
            request.addProperty("Id", Id);
            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_TRUCK_MESSAGE, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                return true;
            }
        } catch (Exception e) {
            // The exception is printed and control falls through to the final false.
            System.out.println(e.toString());
        }
        return false;
    }

    /**
     * Sends proof of delivery (EDO) details to the service.
     */
    public boolean updateEDo(EDoData doc) {
        // This request carries no connection Id, unlike the other calls; the screenshot data is
        // sent under the OrderUrl property.
        request = new SoapObject(NAMESPACE, METHOD_UPDATE_EDO);
        try {
            request.addProperty("JobOrderNo", doc.getJobOrderNo());
            request.addProperty("ValidationType", doc.getValidationType());
            request.addProperty("ValidationMessage", doc.getValidationMessage());
            request.addProperty("OrderUrl", doc.getScreenshotData());
            request.addProperty("Latitude", doc.getLatitude());
            request.addProperty("Longitude", doc.getLongitude());
            request.addProperty("LocationAddress", doc.getLocationAddress());
            request.addProperty("UserID", doc.getUserID());

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_UPDATE_EDO, envelope);
            result = androidHttpTransport.responseDump;

            // Any response without "Success" skips this return and reaches the false at the end.
            if (result.indexOf("Success") >= 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
