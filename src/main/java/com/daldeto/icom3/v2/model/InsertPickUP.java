/*
 * Mutable record of a pick-up event: driver id, user name, date-time, and the pick-up address with
 * its longitude and latitude, each a string with a paired getter and setter.
 */
package com.daldeto.icom3.v2.model;

public class InsertPickUP {
    private String str_DriverID;
    private String str_UserName;
    /**
     * The date-time is kept as text in whatever format the caller sets.
     */
    private String str_PickupDateTime;
    private String str_PickupAddress;
    /**
     * Longitude is declared before latitude. Nothing here relates the two coordinates to the
     * address, and neither is parsed or range-checked.
     */
    private String str_PickupLongitude;
    private String str_PickupLatitude;

    public String getDriverID() {
        return str_DriverID;
    }

    public void setDriverID(String str_DriverID) {
        this.str_DriverID = str_DriverID;
    }

    public String getUserName() {
        return str_UserName;
    }

    public void setUserName(String str_UserName) {
        this.str_UserName = str_UserName;
    }

    public String getPickupDateTime() {
        return str_PickupDateTime;
    }

    public void setPickupDateTime(String str_PickupDateTime) {
        this.str_PickupDateTime = str_PickupDateTime;
    }

    public String getPickupAddress() {
        return str_PickupAddress;
    }

    public void setPickupAddress(String str_PickupAddress) {
        this.str_PickupAddress = str_PickupAddress;
    }

    public String getPickupLongitude() {
        return str_PickupLongitude;
    }

    public void setPickupLongitude(String str_PickupLongitude) {
        this.str_PickupLongitude = str_PickupLongitude;
    }

    public String getPickupLatitude() {
        return str_PickupLatitude;
    }

    public void setPickupLatitude(String str_PickupLatitude) {
        this.str_PickupLatitude = str_PickupLatitude;
    }
}
