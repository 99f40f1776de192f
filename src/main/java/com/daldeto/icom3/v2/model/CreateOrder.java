/*
 * Mutable set of strings describing a new order: cargo, doNumber, pallet docket, route, pallet
 * count, comments, the submitting user, two drivers, an advance, pick-up details and pick-up
 * times. Getters and setters come in pairs over private fields and carry no checks, so whatever
 * text is set is returned unchanged.
 */
package com.daldeto.icom3.v2.model;

public class CreateOrder {
    private String cargoId;
    private String doNumber;
    private String palletDocket;
    private String routeId;
    /**
     * The pallet count is text and is not parsed, so a non-numeric or empty value is accepted
     * here.
     */
    private String noPallet;
    private String comments;
    private String userId;
    private String driver1;
    private String driver2;
    /**
     * The advance is also a string, with no number or currency format enforced.
     */
    private String advance;
    private String pickUp;
    private String pickuparrivaltime;
    private String pickupidletime;

    public String getPickUp() {
        return pickUp;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getDriver1() {
        return driver1;
    }

    public void setDriver1(String driver1) {
        this.driver1 = driver1;
    }

    public String getDriver2() {
        return driver2;
    }

    public void setDriver2(String driver2) {
        this.driver2 = driver2;
    }

    public String getNoPallet() {
        return noPallet;
    }

    public void setNoPallet(String noPallet) {
        this.noPallet = noPallet;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCargoId() {
        return cargoId;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public String getDoNumber() {
        return doNumber;
    }

    public void setDoNumber(String doNumber) {
        this.doNumber = doNumber;
    }

    public String getPalletDocket() {
        return palletDocket;
    }

    public void setPalletDocket(String palletDocket) {
        this.palletDocket = palletDocket;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getPickUpArrivalTime() {
        return pickuparrivaltime;
    }

    public void setPickUpArrivalTime(String pickuparrivaltime) {
        this.pickuparrivaltime = pickuparrivaltime;
    }

    /**
     * These accessors read and write the field pickupidletime even though the method names spell
     * it IdealTime. Search by the method names, not the field, when tracing uses.
     */
    public String getPickUpIdealTime() {
        return pickupidletime;
    }

    public void setPickUpIdealTime(String pickupidletime) {
        this.pickupidletime = pickupidletime;
    }
}
