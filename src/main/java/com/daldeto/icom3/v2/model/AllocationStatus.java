/*
 * Mutable record of a truck's allocation state. It holds allocation status, pick-up status, truck
 * number and id, and a general status as independent strings that default to null and are set only
 * through their setters.
 */
package com.daldeto.icom3.v2.model;

public class AllocationStatus {
    private String str_AllocationStatus;
    /**
     * Pick-up status is kept apart from allocation status, so both must be set to describe a truck
     * fully.
     */
    private String str_PickUpStatus;
    private String str_TruckNo;
    private String str_TruckID;
    private String str_Status;

    public String getAllocationStatus() {
        return str_AllocationStatus;
    }

    public void setAllocationStatus(String str_AllocationStatus) {
        this.str_AllocationStatus = str_AllocationStatus;
    }

    public String getPickUpStatus() {
        return str_PickUpStatus;
    }

    public void setPickUpStatus(String str_PickUpStatus) {
        this.str_PickUpStatus = str_PickUpStatus;
    }

    public String getTruckNo() {
        return str_TruckNo;
    }

    public void setTruckNo(String str_TruckNo) {
        this.str_TruckNo = str_TruckNo;
    }

    public String getTruckID() {
        return str_TruckID;
    }

    public void setTruckID(String str_TruckID) {
        this.str_TruckID = str_TruckID;
    }

    public String getStatus() {
        return str_Status;
    }

    public void setStatus(String str_Status) {
        this.str_Status = str_Status;
    }
}
