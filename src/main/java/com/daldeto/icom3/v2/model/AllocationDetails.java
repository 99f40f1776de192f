/*
 * Mutable record of one truck assignment. It pairs the assignment id with the truck's id and
 * number, its base station, the assigned time and two status strings. Every field starts as null
 * and changes only through its own setter.
 */
package com.daldeto.icom3.v2.model;

public class AllocationDetails {
    private String str_AssignID;
    private String str_TruckID;
    private String str_TruckNo;
    private String str_BaseStation;
    /**
     * The assigned time is stored as given, with no parsing or time-zone handling.
     */
    private String str_AssignedTime;
    /**
     * Assignment status and the general status below are separate fields, so setting one leaves
     * the other unchanged.
     */
    private String str_AssignStatus;
    private String str_Status;

    public String getAssignID() {
        return str_AssignID;
    }

    public void setAssignID(String str_AssignID) {
        this.str_AssignID = str_AssignID;
    }

    public String getTruckID() {
        return str_TruckID;
    }

    public void setTruckID(String str_TruckID) {
        this.str_TruckID = str_TruckID;
    }

    public String getTruckNo() {
        return str_TruckNo;
    }

    public void setTruckNo(String str_TruckNo) {
        this.str_TruckNo = str_TruckNo;
    }

    public String getBaseStation() {
        return str_BaseStation;
    }

    public void setBaseStation(String str_BaseStation) {
        this.str_BaseStation = str_BaseStation;
    }

    public String getAssignedTime() {
        return str_AssignedTime;
    }

    public void setAssignedTime(String str_AssignedTime) {
        this.str_AssignedTime = str_AssignedTime;
    }

    public String getAssignStatus() {
        return str_AssignStatus;
    }

    public void setAssignStatus(String str_AssignStatus) {
        this.str_AssignStatus = str_AssignStatus;
    }

    public String getStatus() {
        return str_Status;
    }

    public void setStatus(String str_Status) {
        this.str_Status = str_Status;
    }
}
