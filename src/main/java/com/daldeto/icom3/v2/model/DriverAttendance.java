package com.daldeto.icom3.v2.model;

/**
 * A shift start as sent to the server: driver, login time, position and operation.
 */
public class DriverAttendance {
    private String str_UserID;
    private String str_DriverName;
    private String str_login_datetime;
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

    public String getlogin_datetime() {
        return str_login_datetime;
    }

    public void setlogin_datetime(String str_login_datetime) {
        this.str_login_datetime = str_login_datetime;
    }

    public String getlatitude() {
        return str_latitude;
    }

    public void setlatitude(String str_latitude) {
        this.str_latitude = str_latitude;
    }

    public String getlongitude() {
        return str_longitude;
    }

    public void setlongitude(String str_longitude) {
        this.str_longitude = str_longitude;
    }

    public String getaddress() {
        return str_address;
    }

    public void setaddress(String str_address) {
        this.str_address = str_address;
    }

    public String getOperationName() {
        return str_OperationName;
    }

    public void setOperationName(String str_OperationName) {
        this.str_OperationName = str_OperationName;
    }
}
