/*
 * Holds the nine strings of a created order's result, each with a getter and setter and no parsing
 * or checks, so distance, toll, fuel and ETA keep whatever text and units the caller stored.
 */
package com.daldeto.icom3.v2.model;

/**
 * What the server answers for a new job order: its number, distance, toll, fuel, ETA and the
 * source and destination coordinates.
 */
public class CreateOrderResult {
    /**
     * Null until setJo; every field here likewise stays null until its setter runs.
     */
    private String str_Jo;
    private String str_Distance;
    private String str_Toll;
    private String str_Fuel;
    private String str_Eta;
    /**
     * Slat with Slong form the source point, and Dlat with Dlong the destination, each coordinate
     * a separate string.
     */
    private String str_Slat;
    private String str_Slong;
    private String str_Dlat;
    private String str_Dlong;

    public String getJo() {
        return str_Jo;
    }

    public void setJo(String str_Jo) {
        this.str_Jo = str_Jo;
    }

    public String getDistance() {
        return str_Distance;
    }

    public void setDistance(String str_Distance) {
        this.str_Distance = str_Distance;
    }

    public String getToll() {
        return str_Toll;
    }

    public void setToll(String str_Toll) {
        this.str_Toll = str_Toll;
    }

    public String getFuel() {
        return str_Fuel;
    }

    public void setFuel(String str_Fuel) {
        this.str_Fuel = str_Fuel;
    }

    public String getEta() {
        return str_Eta;
    }

    public void setEta(String str_Eta) {
        this.str_Eta = str_Eta;
    }

    public String getSlat() {
        return str_Slat;
    }

    public void setSlat(String str_Slat) {
        this.str_Slat = str_Slat;
    }

    public String getSlong() {
        return str_Slong;
    }

    public void setSlong(String str_Slong) {
        this.str_Slong = str_Slong;
    }

    public String getDlat() {
        return str_Dlat;
    }

    public void setDlat(String str_Dlat) {
        this.str_Dlat = str_Dlat;
    }

    public String getDlong() {
        return str_Dlong;
    }

    public void setDlong(String str_Dlong) {
        this.str_Dlong = str_Dlong;
    }
}
