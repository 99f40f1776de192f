/*
 * Seven strings for one shift end, each with a getter and setter and no checks; every value,
 * including the odometer, stays text as the caller wrote it.
 */
package com.daldeto.icom3.v2.model;

/**
 * A shift end as sent to the server: driver, stop time, position and end odometer.
 */
public class EndShift {
    private String str_DriverID;
    private String str_userName;
    /**
     * Stop time as already formatted text; no format is imposed here.
     */
    private String str_stop_datetime;
    private String str_latitude;
    private String str_longitude;
    private String str_address;
    /**
     * Kept as a string, so a reading such as 105300 is neither parsed nor compared with any start
     * reading.
     */
    private String str_Odometer;

    public String getDriverID() {
        return str_DriverID;
    }

    public void setDriverID(String str_DriverID) {
        this.str_DriverID = str_DriverID;
    }

    public String getUserName() {
        return str_userName;
    }

    public void setUserName(String str_userName) {
        this.str_userName = str_userName;
    }

    public String getStopDateTime() {
        return str_stop_datetime;
    }

    public void setStopDateTime(String str_stop_datetime) {
        this.str_stop_datetime = str_stop_datetime;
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

    public String getOdometer() {
        return str_Odometer;
    }

    public void setOdometer(String str_Odometer) {
        this.str_Odometer = str_Odometer;
    }
}
