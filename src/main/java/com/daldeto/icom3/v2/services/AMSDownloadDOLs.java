/*
 * Talks to a SOAP web service for a driver and fleet app. Each public method builds a ksoap2
 * request for one service operation, sends it through a single shared envelope and HTTP transport,
 * and decides its result by searching the raw response text for marker words or tags. The host,
 * port and a service id come from the "icom3" shared preferences, and the attendance and
 * time-interval methods write fields from the response back into those preferences. Replies that
 * carry records go whole to MyParser, which builds the model objects. The request, envelope,
 * result, value and str_Status fields are reused by every call, so one call on an instance should
 * finish before the next begins.
 */
package com.daldeto.icom3.v2.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldeto.icom3.v2.model.AccountList;
import com.daldeto.icom3.v2.model.AllocationDetails;
import com.daldeto.icom3.v2.model.AllocationStatus;
import com.daldeto.icom3.v2.model.CurrentLocation;
import com.daldeto.icom3.v2.model.DriverAttendance;
import com.daldeto.icom3.v2.model.DriverCommission;
import com.daldeto.icom3.v2.model.DriverCommissionItemized;
import com.daldeto.icom3.v2.model.DriverLeave;
import com.daldeto.icom3.v2.model.EndShift;
import com.daldeto.icom3.v2.model.FuelLog;
import com.daldeto.icom3.v2.model.FuelRequestStatus;
import com.daldeto.icom3.v2.model.InsertPickUP;
import com.daldeto.icom3.v2.model.LeaveHistory;
import com.daldeto.icom3.v2.model.PickUPDetails;
import com.daldeto.icom3.v2.model.TruckConsumptionInfo;
import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.model.TruckList;
import com.daldeto.icom3.v2.parser.MyParser;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AMSDownloadDOLs {
    private ResourceBundle rb;
    /**
     * Built in the constructor from the stored host and port. It ends with a slash, so appending
     * an operation name gives that operation's SOAP action.
     */
    String NAMESPACE;
    /**
     * Endpoint the transport posts every request to, built from the same stored host and port as
     * NAMESPACE.
     */
    String URL;
    /**
     * Return value of callAlert, getServiceTimeInterval, updateFuelRequest and
     * checkChecklistStatus. Each of these assigns it on every branch, including its catch, before
     * returning it.
     */
    private String value;
    private String str_ip, str_port;
    /**
     * Rebuilt at the start of every method with that method's operation name, filled with
     * properties, then attached to the shared envelope.
     */
    private SoapObject request;
    /**
     * One SOAP 1.1 envelope used by all calls. setOutputSoapObject replaces its body each time, so
     * a request is only valid until the next method call.
     */
    private SoapSerializationEnvelope envelope;
    /**
     * Created once from URL with debug switched on, so that responseDump holds the raw reply text
     * each method inspects.
     */
    private HttpTransportSE androidHttpTransport;
    private Context ctx;
    /**
     * Private preferences file "icom3". It is read for connection settings and several request
     * fields, and written by getAttendanceDetails, checkAttendance and getServiceTimeInterval.
     */
    SharedPreferences icom3_prefs;
    /**
     * Turns a raw response XML string into model lists or single model objects for the list and
     * info methods.
     */
    private MyParser readXMLFile;
    /**
     * Holds the AttendanceStatus text parsed by getAttendanceDetails and checkAttendance, or
     * "Fail" after an exception; both methods return it.
     */
    String str_Status;
    /**
     * Editor on icom3_prefs. The two attendance methods fetch a fresh editor before writing, while
     * getServiceTimeInterval writes through the one created in the constructor.
     */
    private SharedPreferences.Editor icom3_editor;

    /**
     * Each METHOD_ string is a service operation name. It serves both as the request element name
     * and, after NAMESPACE, as the SOAP action. Several are shared: both attendance checks call
     * AttendanceDetails, the fuel request and the refill both call GetFuelRequestInsert, and the
     * fuel request status and the fuel log both call GetFuelRequest.
     */
    private String METHOD_GET_ACCOUNT_LIST = "getAccountTypeList";

    private String METHOD_INSERT_ATTENDANCE = "DriverLogin";
    private String METHOD_GET_ALLOCATION_STATUS = "AllocationStatus";
    private String METHOD_GET_ALLOCATION_DETAILS = "AllocationDetails";
    private String METHOD_GET_PICKUPDETAILS = "GetPickUpDetails";
    private String METHOD_INSERT_PICKUP = "PickUpDetails";
    private String METHOD_END_SHIFT = "StopDetails";
    private String METHOD_GET_ATTENDANCE_DETAILS = "AttendanceDetails";
    private String METHOD_CALL_SOS_ALERT = "GetSOSAlert";
    private String METHOD_CHECK_ATTENDANCE = "AttendanceDetails";
    private String METHOD_GET_TIME = "GetTimeSet";
    private String METHOD_UPDATE_LOCATION = "UserLocationUpdate";
    private String METHOD_UPDATE_CHECKLIST = "TruckCheckListInsert";
    private String METHOD_UPDATE_ACCOUNTCHANGE = "GetDriverAccountChange";
    private String METHOD_UPDATE_FUEL_REQUEST = "GetFuelRequestInsert";
    private String METHOD_GET_FUEL_REQUEST_STATUS = "GetFuelRequest";
    private String METHOD_GET_TRUCKLIST = "GetTruckNoCheckByOperation";
    private String METHOD_GET_TRUCK_INFO = "GetTruckInfo";
    private String METHOD_FUEL_REFILL = "GetFuelRequestInsert";
    private String METHOD_GET_TRUCK_CONSUMPTION_INFO = "GetFuelConsumption";
    private String METHOD_GET_FUEL_LOG = "GetFuelRequest";
    private String METHOD_GET_DRIVER_COMMISSION = "getDriverCommissionReport";
    private String METHOD_GET_DRIVER_COMMISSION_SUMMARY = "getDriverCommissionSummary";
    private String METHOD_GET_TRUCK_CHECKLIST = "GetTruckCheckLists";
    private String METHOD_GET_LEAVEHISTORY = "getDriverLeaveHistory";
    private String METHOD_APPLY_LEAVE = "getDriverLeaveInsert";

    /**
     * Filled in the constructor as NAMESPACE followed by the matching METHOD_ string. Each method
     * must pass the action that pairs with the operation it used to build its request.
     */
    private String SOAP_ACTION_INSERT_ATTENDANCE, SOAP_ACTION_GET_ALLOCATION_STATUS,
            SOAP_ACTION_GET_ALLOCATION_DETAILS, SOAP_ACTION_GET_PICKUPDETAILS, SOAP_ACTION_INSERT_PICKUP,
            SOAP_ACTION_END_SHIFT, SOAP_ACTION_GET_ATTENDANCE_DETAILS, SOAP_ACTION_CALL_SOS_ALERT,
            SOAP_ACTION_CHECK_ATTENDANCE, SOAP_ACTION_GET_TIME, SOAP_ACTION_UPDATE_LOCATION,
            SOAP_ACTION_UPDATE_CHECKLIST, SOAP_ACTION_UPDATE_ACCOUNTCHANGE, SOAP_ACTION_UPDATE_FUEL_REQUEST,
            SOAP_ACTION_GET_FUEL_REQUEST_STATUS, SOAP_ACTION_GET_TRUCKLIST, SOAP_ACTION_GET_TRUCK_INFO,
            SOAP_ACTION_FUEL_REFILL, SOAP_ACTION_GET_TRUCK_CONSUMPTION_INFO, SOAP_ACTION_GET_FUEL_LOG,
            SOAP_ACTION_GET_DRIVER_COMMISSION, SOAP_ACTION_GET_DRIVER_COMMISSION_SUMMARY,
            SOAP_ACTION_GET_TRUCK_CHECKLIST, SOAP_ACTION_GET_ACCOUNT_LIST, SOAP_ACTION_GET_LEAVEHISTORY,
            SOAP_ACTION_APPLY_LEAVE;

    /**
     * Service id read from the "id" preference, with a fixed fallback when the key is absent. It
     * is sent as the "Id" property in both commission requests.
     */
    private String Id;

    /**
     * Raw response text of the most recent call. Every method overwrites it and then runs its
     * substring checks on it.
     */
    String result;

    /**
     * Reads the host and port from preferences, then derives the namespace, the endpoint URL and
     * every SOAP action from them and prepares the envelope and transport. All these strings are
     * computed only here, so a changed host or port in preferences affects only instances
     * constructed afterwards.
     */
    public AMSDownloadDOLs(Context ctx) {
        this.ctx = ctx;

        icom3_prefs = ctx.getSharedPreferences("icom3", Context.MODE_PRIVATE);

        icom3_editor = icom3_prefs.edit();

        // Falls back to fixed defaults when the connection keys have never been stored.
        str_ip = icom3_prefs.getString("ams_ip", "203.0.113.10");
        str_port = icom3_prefs.getString("ams_port", "61");

        readXMLFile = new MyParser();

        // The action for an operation is this namespace plus its name. For example, DriverLogin's
        // action is NAMESPACE followed directly by "DriverLogin", which relies on the trailing
        // slash here.
        NAMESPACE = "http://" + str_ip + ":" + str_port
                + "/fleetplus_inds/AMS_Services/";

        URL = "http://" + str_ip + ":" + str_port
                + "/FleetPlus_Inds/AMS_Services/AMSService.asmx?wsdl";

        SOAP_ACTION_INSERT_ATTENDANCE = NAMESPACE + this.METHOD_INSERT_ATTENDANCE;
        SOAP_ACTION_GET_ALLOCATION_STATUS = NAMESPACE + this.METHOD_GET_ALLOCATION_STATUS;
        SOAP_ACTION_GET_ALLOCATION_DETAILS = NAMESPACE + this.METHOD_GET_ALLOCATION_DETAILS;
        SOAP_ACTION_GET_PICKUPDETAILS = NAMESPACE + this.METHOD_GET_PICKUPDETAILS;
        SOAP_ACTION_INSERT_PICKUP = NAMESPACE + this.METHOD_INSERT_PICKUP;
        SOAP_ACTION_END_SHIFT = NAMESPACE + this.METHOD_END_SHIFT;
        SOAP_ACTION_GET_ATTENDANCE_DETAILS = NAMESPACE + this.METHOD_GET_ATTENDANCE_DETAILS;
        SOAP_ACTION_CALL_SOS_ALERT = NAMESPACE + this.METHOD_CALL_SOS_ALERT;
        SOAP_ACTION_CHECK_ATTENDANCE = NAMESPACE + this.METHOD_CHECK_ATTENDANCE;
        SOAP_ACTION_GET_TIME = NAMESPACE + this.METHOD_GET_TIME;
        SOAP_ACTION_UPDATE_LOCATION = NAMESPACE + this.METHOD_UPDATE_LOCATION;
        SOAP_ACTION_UPDATE_CHECKLIST = NAMESPACE + this.METHOD_UPDATE_CHECKLIST;
        SOAP_ACTION_UPDATE_ACCOUNTCHANGE = NAMESPACE + this.METHOD_UPDATE_ACCOUNTCHANGE;
        SOAP_ACTION_UPDATE_FUEL_REQUEST = NAMESPACE + this.METHOD_UPDATE_FUEL_REQUEST;
        SOAP_ACTION_GET_FUEL_REQUEST_STATUS = NAMESPACE + this.METHOD_GET_FUEL_REQUEST_STATUS;
        SOAP_ACTION_GET_TRUCKLIST = NAMESPACE + this.METHOD_GET_TRUCKLIST;
        SOAP_ACTION_GET_TRUCK_INFO = NAMESPACE + this.METHOD_GET_TRUCK_INFO;
        SOAP_ACTION_FUEL_REFILL = NAMESPACE + this.METHOD_FUEL_REFILL;
        SOAP_ACTION_GET_TRUCK_CONSUMPTION_INFO = NAMESPACE + this.METHOD_GET_TRUCK_CONSUMPTION_INFO;
        SOAP_ACTION_GET_FUEL_LOG = NAMESPACE + this.METHOD_GET_FUEL_LOG;
        SOAP_ACTION_GET_DRIVER_COMMISSION = NAMESPACE + this.METHOD_GET_DRIVER_COMMISSION;
        SOAP_ACTION_GET_DRIVER_COMMISSION_SUMMARY = NAMESPACE + this.METHOD_GET_DRIVER_COMMISSION_SUMMARY;
        SOAP_ACTION_GET_TRUCK_CHECKLIST = NAMESPACE + this.METHOD_GET_TRUCK_CHECKLIST;
        SOAP_ACTION_GET_ACCOUNT_LIST = NAMESPACE + this.METHOD_GET_ACCOUNT_LIST;
        SOAP_ACTION_GET_LEAVEHISTORY = NAMESPACE + this.METHOD_GET_LEAVEHISTORY;
        SOAP_ACTION_APPLY_LEAVE = NAMESPACE + this.METHOD_APPLY_LEAVE;

        Id = icom3_prefs.getString("id", "YOUR_SERVICE_ID");

        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet mode makes ksoap2 format the request the way ASP.NET services such as this .asmx
        // endpoint expect.
        envelope.dotNet = true;
        androidHttpTransport = new HttpTransportSE(URL);
        // Without debug, ksoap2 does not fill responseDump, and every method here decides its
        // outcome from responseDump.
        androidHttpTransport.debug = true;
    }

    /**
     * Asks AttendanceDetails about the user at the given time and returns the text between the
     * AttendanceStatus tags, or "Fail" on any exception. Only an "Active" status, in any letter
     * case, causes the log time, start date, start time and active hours to be copied into
     * preferences.
     */
    public String getAttendanceDetails(String userid, String datetime) {
        request = new SoapObject(NAMESPACE, METHOD_GET_ATTENDANCE_DETAILS);
        try {

            request.addProperty("userid", userid);
            request.addProperty("datetime", datetime);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_ATTENDANCE_DETAILS, envelope);
            // The reply is taken as raw XML text rather than a parsed SOAP body, so all checks
            // below are plain string searches.
            result = androidHttpTransport.responseDump;

            // The check matches the bare word, and the cut then uses the full tags. For a body
            // containing "<AttendanceStatus>Active</AttendanceStatus>", the start is the opening
            // tag's position plus 18, its length, and the end is the closing tag's position,
            // giving "Active". If the tags themselves are missing, indexOf gives -1, substring
            // throws, and the catch returns "Fail".
            if (result.indexOf("AttendanceStatus") >= 0) {

                String s = "<AttendanceStatus>";
                String e = "</AttendanceStatus>";
                str_Status = result.substring(result.indexOf(s) + s.length(),
                        result.indexOf(e));

                if (str_Status.equalsIgnoreCase("Active")) {
                    // Each value is cut out the same way. A missing tag throws before any
                    // preference is written, because the writes start only after all four values
                    // are extracted.
                    String tempstartdatetime = result.substring(
                            result.indexOf("<LogDateTime>") + "<LogDateTime>".length(),
                            result.indexOf("</LogDateTime>"));
                    String tempstartdate = result
                            .substring(result.indexOf("<AttendanceStartDate>")
                                            + "<AttendanceStartDate>".length(),
                                    result.indexOf("</AttendanceStartDate>"));
                    String tempstarttime = result
                            .substring(result.indexOf("<AttendanceStartTime>")
                                            + "<AttendanceStartTime>".length(),
                                    result.indexOf("</AttendanceStartTime>"));
                    String temphours = result.substring(
                            result.indexOf("<ActiveHours>") + "<ActiveHours>".length(),
                            result.indexOf("</ActiveHours>"));

                    // commit writes synchronously. "adate" receives the status text itself.
                    // "starteddate" and "startedtime" are also written by checkAttendance, so
                    // whichever of the two ran last decides them.
                    icom3_editor = icom3_prefs.edit();
                    icom3_editor.putString("starteddatetime", tempstartdatetime);
                    icom3_editor.putString("starteddate", tempstartdate);
                    icom3_editor.putString("startedtime", tempstarttime);
                    icom3_editor.putString("activehours", temphours);
                    icom3_editor.putString("adate", str_Status);
                    icom3_editor.commit();
                }

            }

        } catch (Exception e) {
            System.out.println(e.toString());
            str_Status = "Fail";
        }

        return str_Status;

    }

    /**
     * Sends a DriverLogin record built from the attendance object: user, name, login time,
     * coordinates, address and operation. Returns true only when "Success" appears anywhere in the
     * raw reply; any other reply gives false.
     */
    public boolean saveAMSAttendance(DriverAttendance driverattendance) {
        request = new SoapObject(NAMESPACE, METHOD_INSERT_ATTENDANCE);
        try {
            request.addProperty("userid", driverattendance.getUserID());
            request.addProperty("drivername", driverattendance.getDriverName());
            request.addProperty("logdatetime",
                    driverattendance.getLoginDateTime());
            request.addProperty("longitude", driverattendance.getLongitude());
            request.addProperty("latitude", driverattendance.getLatitude());
            request.addProperty("address", driverattendance.getAddress());
            request.addProperty("operationname", driverattendance.getOperationName());


            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_INSERT_ATTENDANCE, envelope);

            result = androidHttpTransport.responseDump;

            // This is a plain substring test over the whole XML, so the word matching in an
            // element name or a value counts as well.
            if (result.indexOf("Success") >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // Reached only after an exception, such as a network failure, which is printed and
        // reported as false.
        return false;
    }

    /**
     * Returns the parsed allocation statuses only when the reply contains the
     * ResultAllocationStatus marker. A missing marker or any exception gives null, so callers must
     * handle null as well as whatever the parser returns.
     */
    public ArrayList<AllocationStatus> getAllocationStatus(String userid,
                                                           String operationname) {
        request = new SoapObject(NAMESPACE, METHOD_GET_ALLOCATION_STATUS);
        try {
            request.addProperty("userid", userid);
            // Property keys are sent exactly as written, so "OperationName" keeps its capitals
            // while "userid" stays lowercase.
            request.addProperty("OperationName", operationname);
            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_ALLOCATION_STATUS, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("ResultAllocationStatus") >= 0) {
                return readXMLFile.getAllocationStatus(result);
            } else {
                return null;
            }
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Same pattern for AllocationDetails, keyed by user and date-time. Null is returned when the
     * ResultAllocationDetails marker is absent or the call throws.
     */
    public ArrayList<AllocationDetails> getAllocationDetails(String userid,
                                                             String datetime) {
        request = new SoapObject(NAMESPACE, METHOD_GET_ALLOCATION_DETAILS);
        try {
            request.addProperty("userid", userid);
            request.addProperty("datetime", datetime);
            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_ALLOCATION_DETAILS, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("ResultAllocationDetails") >= 0) {
                return readXMLFile.getAllocationDetails(result);

            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same pattern for GetPickUpDetails. The reply is parsed only when it contains the
     * ResultGetPickUpDetails marker; otherwise, or on an exception, null is returned.
     */
    public ArrayList<PickUPDetails> getPickUPDetails(String userid, String datetime) {
        request = new SoapObject(NAMESPACE, METHOD_GET_PICKUPDETAILS);
        try {
            request.addProperty("userid", userid);
            request.addProperty("datetime", datetime);
            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_PICKUPDETAILS, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("ResultGetPickUpDetails") >= 0) {

                return readXMLFile.getPickupDetails(result);

            } else {
                return null;
            }
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Posts one PickUpDetails record with the pickup time, address and coordinates. Returns true
     * only when the raw reply contains "Success"; any other reply, or a printed exception, gives
     * false.
     */
    public boolean insertPickup(InsertPickUP insertpickup) {

        request = new SoapObject(NAMESPACE, METHOD_INSERT_PICKUP);
        try {
            request.addProperty("userid", insertpickup.getUserName());
            request.addProperty("username", insertpickup.getUserName());
            request.addProperty("pickupdatetime",
                    insertpickup.getPickupDateTime());
            request.addProperty("pickupaddress",
                    insertpickup.getPickupAddress());
            request.addProperty("PickupLongitude",
                    insertpickup.getPickupLongitude());
            request.addProperty("PickupLatitude",
                    insertpickup.getPickupLatitude());

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_INSERT_PICKUP, envelope);

            result = androidHttpTransport.responseDump;


            if (result.indexOf("Success") >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return false;

    }

    /**
     * Sends StopDetails with the driver id, user name, stop time, address, coordinates and end
     * odometer. Returns true only when the reply contains "Success"; otherwise, or after an
     * exception, false.
     */
    public boolean EndAMSAttendance(EndShift endshift) {

        request = new SoapObject(NAMESPACE, METHOD_END_SHIFT);
        try {
            request.addProperty("userid", endshift.getDriverID());

            request.addProperty("username", endshift.getUserName());
            request.addProperty("stopdatetime", endshift.getStopDateTime());
            request.addProperty("stopaddress", endshift.getAddress());
            request.addProperty("stopLongitude", endshift.getLongitude());
            request.addProperty("stopLatitude", endshift.getLatitude());
            request.addProperty("OdometerEnd", endshift.getOdometer());

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_END_SHIFT, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return false;

    }

    /**
     * Sends GetSOSAlert with the driver's identity, location, contact number and truck, plus the
     * fixed message "Help". Returns a status string chosen from the reply.
     */
    public String callAlert(String userid, String driver_name, String address,
                            String latitude, String longitude, String phoneNo, String truckNo) {

        request = new SoapObject(NAMESPACE, METHOD_CALL_SOS_ALERT);
        try {

            request.addProperty("userid", userid);
            request.addProperty("drivername", driver_name);
            request.addProperty("locationaddress", address);
            request.addProperty("latitude", latitude);
            request.addProperty("longitude", longitude);
            request.addProperty("contactno", phoneNo);
            request.addProperty("message", "Help");
            request.addProperty("truckno", truckNo);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_CALL_SOS_ALERT, envelope);
            result = androidHttpTransport.responseDump;

            // The order of checks matters. "Error" is tested first, so a reply holding both Error
            // and Success yields the Error element's text. A SOAP fault gives "invalid", a Success
            // reply gives the Status element's text, and anything else gives "Fail". If the word
            // Error appears without the <Error> tags, substring throws and the catch returns
            // "Fail".
            if (result.indexOf("Error") >= 0) {
                value = result.substring(result.indexOf("<Error>")
                        + "<Error>".length(), result.indexOf("</Error>"));

            } else if (result.indexOf("faultstring") >= 0) {
                value = "invalid";
            } else if (result.indexOf("Success") >= 0) {
                value = result.substring(result.indexOf("<Status>")
                        + "<Status>".length(), result.indexOf("</Status>"));

            } else {
                value = "Fail";
            }

        } catch (Exception exception) {
            value = "Fail";
        }
        return value;
    }

    /**
     * Calls the same AttendanceDetails operation as getAttendanceDetails and extracts the status
     * the same way. On an "Active" status it stores a different set of fields: the UserID text,
     * the start date and time, and the operation name.
     */
    public String checkAttendance(String userid, String datetime) {

        request = new SoapObject(NAMESPACE, METHOD_CHECK_ATTENDANCE);
        try {

            request.addProperty("userid", userid);
            request.addProperty("datetime", datetime);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_CHECK_ATTENDANCE, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("AttendanceStatus") >= 0) {

                String s = "<AttendanceStatus>";
                String e = "</AttendanceStatus>";
                str_Status = result.substring(result.indexOf(s) + s.length(),
                        result.indexOf(e));

                if (str_Status.equalsIgnoreCase("Active")) {

                    // Four tagged values are cut as in getAttendanceDetails. Any missing tag
                    // throws before anything is written and makes the method return "Fail".
                    String tempDriver = result.substring(
                            result.indexOf("<UserID>") + "<UserID>".length(),
                            result.indexOf("</UserID>"));
                    String tempstartdate = result
                            .substring(result.indexOf("<AttendanceStartDate>")
                                            + "<AttendanceStartDate>".length(),
                                    result.indexOf("</AttendanceStartDate>"));
                    String tempstarttime = result
                            .substring(result.indexOf("<AttendanceStartTime>")
                                            + "<AttendanceStartTime>".length(),
                                    result.indexOf("</AttendanceStartTime>"));
                    String operationName = result
                            .substring(result.indexOf("<OperationName>")
                                            + "<OperationName>".length(),
                                    result.indexOf("</OperationName>"));

                    // The UserID text goes under "driveridlogintime" and the operation name under
                    // "operationlogintime". "starteddate" and "startedtime" are shared with
                    // getAttendanceDetails.
                    icom3_editor = icom3_prefs.edit();
                    icom3_editor.putString("driveridlogintime", tempDriver);
                    icom3_editor.putString("starteddate", tempstartdate);
                    icom3_editor.putString("startedtime", tempstarttime);
                    icom3_editor.putString("operationlogintime", operationName);
                    icom3_editor.commit();
                }

            }
        } catch (Exception e) {
            System.out.println(e.toString());
            str_Status = "Fail";
        }
        return str_Status;
    }

    /**
     * Fetches the service's time setting for the fixed user name "demo_user", stores it as an int
     * under "icom3_timeinterval" and returns "Success". Otherwise it returns the Error element's
     * text or "Fail".
     */
    public String getServiceTimeInterval() {
        request = new SoapObject(NAMESPACE, METHOD_GET_TIME);
        try {
            request.addProperty("username", "demo_user");
            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_GET_TIME, envelope);
            result = androidHttpTransport.responseDump;

            // The checks run in the order Error, SOAP fault, then the ResultGetTimeSet marker. A
            // reply mentioning Error anywhere never reaches the interval branch.
            if (result.indexOf("Error") >= 0) {
                value = result.substring(result.indexOf("<Error>")
                        + "<Error>".length(), result.indexOf("</Error>"));
            } else if (result.indexOf("faultstring") >= 0) {
                value = "Fail";
            } else if (result.indexOf("ResultGetTimeSet") >= 0) {
                // For example, "<TimeSet>30</TimeSet>" yields "30" and then 30. Non-numeric text,
                // or spaces around the number, make parseInt throw, so nothing is stored and
                // "Fail" is returned.
                String tempTimeIntValue = result.substring(
                        result.indexOf("<TimeSet>") + "<TimeSet>".length(),
                        result.indexOf("</TimeSet>"));

                int int_TimeInt = Integer.parseInt(tempTimeIntValue);

                // Writes through the constructor's editor; commit applies the value immediately.
                icom3_editor.putInt("icom3_timeinterval", int_TimeInt);
                icom3_editor.commit();
                value = "Success";

            } else {
                value = "Fail";
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            value = "Fail";
        }

        return value;
    }

    /**
     * Sends the current address and coordinates under the user id stored as "login_user", or an
     * empty string if that key is unset. Returns true only when the reply contains "Success", and
     * false on any other reply or exception.
     */
    public boolean updateLocation(CurrentLocation location) {
        boolean insertLocation = false;
        request = new SoapObject(NAMESPACE, METHOD_UPDATE_LOCATION);
        try {

            request.addProperty("userid", icom3_prefs.getString("login_user", ""));
            request.addProperty("Address", location.getLocationAddress());
            request.addProperty("Latitude", location.getLatitude());
            request.addProperty("Longitude", location.getLongitude());
            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_UPDATE_LOCATION, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                insertLocation = true;

            } else {
                insertLocation = false;
            }

        } catch (Exception e) {
            System.out.print(e.toString());
            insertLocation = false;
        }

        return insertLocation;
    }

    /**
     * Sends one TruckCheckListInsert made of the truck, trailer, BF number and two driver ids read
     * from preferences, plus each check value passed in. Returns true only when the reply contains
     * "Success".
     */
    public boolean updateChecklist(String checklistdate, String EngineOil,
                                   String GpsPanicButton, String Puspakom,
                                   String MirrorWindScreen, String BreakLights,
                                   String ClearAirTank, String Permit, String RoadTax,
                                   String Pto, String HydraulicPump, String HydraulicHose,
                                   String TyreS1, String TyreS2, String TyreD1,
                                   String TyreD2, String TyreD3, String TyreD4,
                                   String TyreD5, String TyreD6, String TyreD7,
                                   String TyreD8, String TT1, String TT2, String TT3,
                                   String TT4, String TT5, String TT6, String TT7,
                                   String TT8, String TT9, String TT10, String TT11,
                                   String TT12, String TT13, String TT14, String TT15,
                                   String TT16, String TT17, String TT18, String TT19,
                                   String TT20, String TT21, String TT22, String TT23,
                                   String TT24, String RadiatorWater, String TyreCond,
                                   String Diesel, String Container, String Odometer,
                                   String CheckedCount, String TotalCount, String userid) {

        request = new SoapObject(NAMESPACE, METHOD_UPDATE_CHECKLIST);
        boolean insertChecklist = false;
        try {

            // The fallbacks differ: the truck number defaults to an empty string, the trailer and
            // BF numbers to a single space, and both driver ids to "0".
            request.addProperty("TruckNo", icom3_prefs.getString("trucknum", ""));
            request.addProperty("CheckListDate", checklistdate);
            request.addProperty("TrailerNo",
                    icom3_prefs.getString("trailernumber", " "));
            request.addProperty("BFNo", icom3_prefs.getString("bfnumber", " "));
            request.addProperty("DriverID1",
                    icom3_prefs.getString("login_did", "0"));
            request.addProperty("DriverID2",
                    icom3_prefs.getString("login_did2", "0"));
            request.addProperty("EngineOil", EngineOil);
            request.addProperty("Puspakom", Puspakom);
            request.addProperty("BreakLights", BreakLights);
            request.addProperty("Permit", Permit);
            request.addProperty("Pto", Pto);
            request.addProperty("HydraulicPump", HydraulicPump);
            request.addProperty("HydraulicHose", HydraulicHose);
            request.addProperty("GpsPanicButton", GpsPanicButton);
            request.addProperty("MirrorWindScreen", MirrorWindScreen);
            request.addProperty("ClearAirTank", ClearAirTank);
            request.addProperty("RoadTax", RoadTax);
            // The wire keys differ from the parameter names: TyreS1 is sent as S1, TyreD1 as D1,
            // TT1 as T1, TyreCond as TyreCondition, TotalCount as TotalCheckBox and userid as
            // userID. Only the key strings reach the service, so renaming a parameter changes
            // nothing on the wire, but editing a key does.
            request.addProperty("S1", TyreS1);
            request.addProperty("S2", TyreS2);
            request.addProperty("D1", TyreD1);
            request.addProperty("D2", TyreD2);
            request.addProperty("D3", TyreD3);
            request.addProperty("D4", TyreD4);
            request.addProperty("D5", TyreD5);
            request.addProperty("D6", TyreD6);
            request.addProperty("D7", TyreD7);
            request.addProperty("D8", TyreD8);
            request.addProperty("T1", TT1);
            request.addProperty("T2", TT2);
            request.addProperty("T3", TT3);
            request.addProperty("T4", TT4);
            request.addProperty("T5", TT5);
            request.addProperty("T6", TT6);
            request.addProperty("T7", TT7);
            request.addProperty("T8", TT8);
            request.addProperty("T9", TT9);
            request.addProperty("T10", TT10);
            request.addProperty("T11", TT11);
            request.addProperty("T12", TT12);
            request.addProperty("T13", TT13);
            request.addProperty("T14", TT14);
            request.addProperty("T15", TT15);
            request.addProperty("T16", TT16);
            request.addProperty("T17", TT17);
            request.addProperty("T18", TT18);
            request.addProperty("T19", TT19);
            request.addProperty("T20", TT20);
            request.addProperty("T21", TT21);
            request.addProperty("T22", TT22);
            request.addProperty("T23", TT23);
            request.addProperty("T24", TT24);
            request.addProperty("RadiatorWater", RadiatorWater);
            request.addProperty("TyreCondition", TyreCond);
            request.addProperty("Container", Container);
            request.addProperty("Diesel", Diesel);
            request.addProperty("Odometer", Odometer);
            request.addProperty("CheckedCount", CheckedCount);
            request.addProperty("TotalCheckBox", TotalCount);
            request.addProperty("userID", userid);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_UPDATE_CHECKLIST, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                insertChecklist = true;

            } else {
                insertChecklist = false;
            }

        } catch (Exception e) {
            System.out.print(e.toString());
            insertChecklist = false;
        }
        return insertChecklist;
    }

    /**
     * Sends GetDriverAccountChange for the user and the new operation name. Returns true only if
     * the reply contains "Success", and false on any other reply or exception.
     */
    public boolean updateAccountChange(String Userid, String operationName) {

        request = new SoapObject(NAMESPACE, METHOD_UPDATE_ACCOUNTCHANGE);
        boolean updateStatus = false;
        try {
            request.addProperty("UserID", Userid);
            request.addProperty("OperationName", operationName);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_UPDATE_ACCOUNTCHANGE, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                updateStatus = true;

            } else {
                updateStatus = false;
            }

        } catch (Exception e) {
            System.out.print(e.toString());
            updateStatus = false;
        }
        return updateStatus;
    }

    /**
     * Sends GetFuelRequestInsert with the quantity, user and truck. It reduces every outcome
     * except a confirmed success to "Server Busy", so callers see only those two strings.
     */
    public String updateFuelRequest(String FuelQty, String username,
                                    String TruckNo) {

        request = new SoapObject(NAMESPACE, METHOD_UPDATE_FUEL_REQUEST);
        try {

            request.addProperty("FuelQty", FuelQty);
            request.addProperty("UserID", username);
            request.addProperty("TruckNo", TruckNo);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_UPDATE_FUEL_REQUEST, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Error") >= 0) {
                value = "Server Busy";

            } else if (result.indexOf("faultstring") >= 0) {
                value = "Server Busy";
            } else if (result.indexOf("Success") >= 0) {

                // A reply containing Success still needs its Status element to read "Success" in
                // any letter case: "SUCCESS" gives "Success", while "Pending" gives "Server Busy".
                // Missing Status tags make substring throw, which also ends in "Server Busy".
                value = result.substring(result.indexOf("<Status>")
                        + "<Status>".length(), result.indexOf("</Status>"));

                if (value.equalsIgnoreCase("Success")) {
                    value = "Success";
                } else {
                    value = "Server Busy";
                }

            } else {

                value = "Server Busy";
            }

        } catch (Exception exception) {
            value = "Server Busy";
        }
        return value;
    }

    /**
     * Calls GetFuelRequest with the user and date-time. The reply is parsed only if it carries the
     * ResultGetFuelRequest marker and does not contain the word "Fail"; otherwise, or on an
     * exception, null is returned.
     */
    public ArrayList<FuelRequestStatus> getFuelRequestStatus(String username,
                                                             String datetime) {
        request = new SoapObject(NAMESPACE, METHOD_GET_FUEL_REQUEST_STATUS);
        try {
            request.addProperty("userid", username);
            request.addProperty("datetime", datetime);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_FUEL_REQUEST_STATUS, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("ResultGetFuelRequest") >= 0) {
                // The search covers the whole reply, so "Fail" appearing even inside a data value
                // returns null.
                if (result.indexOf("Fail") >= 0) {
                    return null;
                } else {
                    return readXMLFile.getFuelRequestStatusDetails(result);
                }

            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls GetTruckNoCheckByOperation with the user, operation and truck number. It returns null
     * when the reply mentions "Fail" or a SOAP fault, and otherwise whatever the parser builds. A
     * null operationName throws at equalsIgnoreCase, and that exception, like any other, falls
     * through to null.
     */
    public ArrayList<TruckList> getTruckContains(String userid,
                                                 String operationName, String truckno) {

        request = new SoapObject(NAMESPACE, METHOD_GET_TRUCKLIST);
        try {

            request.addProperty("username", userid);
            // The service stores this operation name with an apostrophe
            if (operationName.equalsIgnoreCase("Yeos")) {
                request.addProperty("OperationName", "Yeo's");
            } else {
                request.addProperty("OperationName", operationName);
            }

            request.addProperty("TruckNo", truckno);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_TRUCKLIST, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Fail") >= 0) {
                return null;
            } else if (result.indexOf("faultstring") >= 0) {
                return null;
            } else {
                return readXMLFile.getTruckLists(result);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Calls GetTruckInfo for one truck number. It returns null if "Error" appears anywhere in the
     * reply or the call throws, and otherwise the parser's single TruckInfo.
     */
    public TruckInfo getTruckInfo(String truckno) {

        request = new SoapObject(NAMESPACE, METHOD_GET_TRUCK_INFO);
        try {
            request.addProperty("TruckNo", truckno);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_TRUCK_INFO, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Error") >= 0) {
                return null;
            } else {
                return readXMLFile.getTruckInfo(result);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Calls the same GetFuelRequestInsert operation as updateFuelRequest but reads the reply
     * differently, as one of three words. "Success" is checked before "Exist", so a reply
     * containing both returns "Success". Any other reply, or an exception, returns "Fail".
     */
    public String fuelRefill(String Fuelqty, String userid, String truckno) {

        request = new SoapObject(NAMESPACE, METHOD_FUEL_REFILL);
        try {

            request.addProperty("FuelQty", Fuelqty);
            request.addProperty("UserID", userid);
            request.addProperty("TruckNo", truckno);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_FUEL_REFILL, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                return "Success";
            } else if (result.indexOf("Exist") >= 0) {
                return "Exist";
            } else {
                return "Fail";
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return "Fail";
    }

    /**
     * Calls GetFuelConsumption by user id. It returns null when the reply mentions "Fail", holds a
     * SOAP fault, or the call throws, and otherwise the parser's single consumption object.
     */
    public TruckConsumptionInfo getTruckConsumptionInfo(String userid) {

        request = new SoapObject(NAMESPACE, METHOD_GET_TRUCK_CONSUMPTION_INFO);
        try {

            request.addProperty("UserID", userid);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_TRUCK_CONSUMPTION_INFO, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Fail") >= 0) {
                return null;
            } else if (result.indexOf("faultstring") >= 0) {
                return null;
            } else {
                return readXMLFile.getTruckConsumptionInfo(result);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Calls GetFuelRequest, the operation getFuelRequestStatus also uses, but sends only a UserID.
     * The checks run in the order "Error", "Fail", then "No Records", and any match returns null
     * before the parser is reached.
     */
    public ArrayList<FuelLog> getFuelLog(String userid) {

        request = new SoapObject(NAMESPACE, METHOD_GET_FUEL_LOG);
        try {

            request.addProperty("UserID", userid);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_FUEL_LOG, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Error") >= 0) {
                return null;
            } else if (result.indexOf("Fail") >= 0) {
                return null;
            } else if (result.indexOf("No Records") >= 0) {
                return null;
            } else {
                return readXMLFile.getFuelLogInfo(result);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Sends the getDriverCommissionSummary operation with the user and the stored Id. It returns
     * null on an "Error" reply or an exception; otherwise it passes through the parser's result,
     * null included.
     */
    public ArrayList<DriverCommission> getDriverCommission(String userid) {

        request = new SoapObject(NAMESPACE, METHOD_GET_DRIVER_COMMISSION_SUMMARY);
        try {

            request.addProperty("UserID", userid);
            request.addProperty("Id", Id);
            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_DRIVER_COMMISSION_SUMMARY, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Error") >= 0) {
                return null;
            } else {
                ArrayList<DriverCommission> driverCommissionArray = readXMLFile
                        .getDriverCommission(result);
                if (driverCommissionArray != null) {
                    return driverCommissionArray;

                } else {
                    return null;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Sends the getDriverCommissionReport operation with the user, the date range and the stored
     * Id, and parses the reply with getDriverPayroll. It returns null on an "Error" reply or an
     * exception.
     */
    public ArrayList<DriverCommissionItemized> getDriverCommissionItemized(
            String userid, String fromdate, String todate) {

        request = new SoapObject(NAMESPACE, METHOD_GET_DRIVER_COMMISSION);
        try {

            request.addProperty("UserID", userid);
            request.addProperty("FromDate", fromdate);
            request.addProperty("ToDate", todate);
            request.addProperty("Id", Id);

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_GET_DRIVER_COMMISSION, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Error") >= 0) {
                return null;
            } else {
                ArrayList<DriverCommissionItemized> driverPayRollArray = readXMLFile
                        .getDriverPayroll(result);
                if (driverPayRollArray != null) {
                    return driverPayRollArray;
                } else {
                    return null;
                }

            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Calls GetTruckCheckLists and gives three outcomes. An Error reply, a fault or an exception
     * gives "Server Busy", a reply containing Success gives "Success", and any other answer gives
     * "Fail". So "Fail" means the service replied, just without Success.
     */
    public String checkChecklistStatus(String username, String userid) {

        request = new SoapObject(NAMESPACE, METHOD_GET_TRUCK_CHECKLIST);
        try {

            request.addProperty("username", username);
            request.addProperty("UserID", userid);


            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_GET_TRUCK_CHECKLIST, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Error") >= 0) {
                value = "Server Busy";
            } else if (result.indexOf("faultstring") >= 0) {
                value = "Server Busy";
            } else if (result.indexOf("Success") >= 0) {
                value = "Success";
            } else {
                value = "Fail";
            }
        } catch (Exception exception) {
            value = "Server Busy";
        }
        return value;
    }

    /**
     * Calls getAccountTypeList for the user. "Error" is tested before the AccountType marker, so
     * an error reply returns null even if it also names AccountType. A reply without the marker,
     * or an exception, also gives null.
     */
    public ArrayList<AccountList> getAccountList(String userid) {

        request = new SoapObject(NAMESPACE, METHOD_GET_ACCOUNT_LIST);
        try {
            request.addProperty("UserID", userid);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_GET_ACCOUNT_LIST, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("Error") >= 0) {
                return null;
            } else if (result.indexOf("AccountType") >= 0) {
                return readXMLFile.getAccountListInfo(result);
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Calls getDriverLeaveHistory. The reply goes to the parser only when it contains "UserID";
     * otherwise, or on an exception, null is returned.
     */
    public ArrayList<LeaveHistory> getLeaveHistory(String userid) {

        request = new SoapObject(NAMESPACE, METHOD_GET_LEAVEHISTORY);
        try {
            request.addProperty("UserID", userid);

            envelope.setOutputSoapObject(request);
            androidHttpTransport.call(SOAP_ACTION_GET_LEAVEHISTORY, envelope);
            result = androidHttpTransport.responseDump;

            if (result.indexOf("UserID") >= 0) {
                return readXMLFile.getLeavesHistory(result);
            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Sends getDriverLeaveInsert with the user, applied date, leave range and reason. Returns true
     * only when the reply contains "Success"; any other reply, or a printed exception, gives
     * false.
     */
    public boolean applyLeave(DriverLeave driverleave) {

        request = new SoapObject(NAMESPACE, METHOD_APPLY_LEAVE);
        try {
            request.addProperty("UserID", driverleave.getUser());
            request.addProperty("AppliedDate", driverleave.getApplyDate());
            request.addProperty("LeaveFrom", driverleave.getLeaveFrom());
            request.addProperty("LeaveTo", driverleave.getLeaveTo());
            request.addProperty("Reason", driverleave.getReason());

            envelope.setOutputSoapObject(request);

            androidHttpTransport.call(SOAP_ACTION_APPLY_LEAVE, envelope);

            result = androidHttpTransport.responseDump;

            if (result.indexOf("Success") >= 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return false;
    }

}
