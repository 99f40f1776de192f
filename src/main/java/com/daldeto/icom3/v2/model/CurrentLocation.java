/*
 * Five strings for one location report, all settable; the job order has no getter, so only the
 * other four can be read back from this class.
 */
package com.daldeto.icom3.v2.model;

/**
 * One location fix for an order: the job order, coordinates, time and address as text.
 */
public class CurrentLocation {
    /**
     * UpdateLocation leaves this and the time unset, sending only latitude, longitude and address.
     */
    private String str_Jo;
    private String str_Latitude;
    private String str_Longitude;
    private String str_LocationAddress;
    private String str_Time;

    public void setJo(String str_Jo) {
        this.str_Jo = str_Jo;
    }

    public String getLatitude() {
        return str_Latitude;
    }

    public void setLatitude(String str_Latitude) {
        this.str_Latitude = str_Latitude;
    }

    public String getLongitude() {
        return str_Longitude;
    }

    public void setLongitude(String str_Longitude) {
        this.str_Longitude = str_Longitude;
    }

    public String getLocationAddress() {
        return str_LocationAddress;
    }

    public void setLocationAddress(String str_LocationAddress) {
        this.str_LocationAddress = str_LocationAddress;
    }

    public String getTime() {
        return str_Time;
    }

    public void setTime(String str_Time) {
        this.str_Time = str_Time;
    }
}
