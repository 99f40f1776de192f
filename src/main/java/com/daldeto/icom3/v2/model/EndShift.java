package com.daldeto.icom3.v2.model;

/**
 * A shift end as sent to the server: driver, stop time, position and end odometer.
 */
public class EndShift {
    private String str_DriverID;
    private String str_userName;
    private String str_stop_datetime;
    private String str_latitude;
    private String str_longitude;
    private String str_address;
    private String str_Odometer;

    public String getDriverID() {
        return str_DriverID;
    }

    public void setDriverID(String str_DriverID) {
        this.str_DriverID = str_DriverID;
    }

    public String getuserName() {
        return str_userName;
    }

    public void setuserName(String str_userName) {
        this.str_userName = str_userName;
    }

    public String getstop_datetime() {
        return str_stop_datetime;
    }

    public void setstop_datetime(String str_stop_datetime) {
        this.str_stop_datetime = str_stop_datetime;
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

    public String getOdometer() {
        return str_Odometer;
    }

    public void setOdometer(String str_Odometer) {
        this.str_Odometer = str_Odometer;
    }
}
