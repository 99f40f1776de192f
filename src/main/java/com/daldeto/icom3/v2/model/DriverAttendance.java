/*
 * Seven strings for one attendance record, each with a getter and setter; nothing is parsed or
 * checked, so the time, coordinates and address are kept exactly as the caller wrote them.
 */
package com.daldeto.icom3.v2.model;

/**
 * A shift start as sent to the server: driver, login time, position and operation.
 */
public class DriverAttendance {
    private String str_UserID;
    private String str_DriverName;
    /**
     * Login time as already formatted text; no format is imposed here.
     */
    private String str_login_datetime;
    /**
     * Latitude and longitude are separate strings set independently, so one can be null while the
     * other is set.
     */
    private String str_latitude;
    private String str_longitude;
    private String str_address;
    private String str_OperationName;

    public String getUserID() {
        return str_UserID;
    }

    public void setUserID(String str_UserID) {
        this.str_UserID = str_UserID;
    }

    public String getDriverName() {
        return str_DriverName;
    }

    public void setDriverName(String str_DriverName) {
        this.str_DriverName = str_DriverName;
    }

    public String getLoginDateTime() {
        return str_login_datetime;
    }

    public void setLoginDateTime(String str_login_datetime) {
        this.str_login_datetime = str_login_datetime;
    }

    public String getLatitude() {
        return str_latitude;
    }

    public void setLatitude(String str_latitude) {
        this.str_latitude = str_latitude;
    }

    public String getLongitude() {
        return str_longitude;
    }

    public void setLongitude(String str_longitude) {
        this.str_longitude = str_longitude;
    }

    public String getAddress() {
        return str_address;
    }

    public void setAddress(String str_address) {
        this.str_address = str_address;
    }

    public String getOperationName() {
        return str_OperationName;
    }

    public void setOperationName(String str_OperationName) {
        this.str_OperationName = str_OperationName;
    }
}
