package com.daldeto.icom3.v2.model;

/**
 * A job order status change as sent to the server: the new status, the idle and unloading times,
 * the undelivered pallet count and reason, and which action it came from.
 */
public class OrderStatusUpdate {
    private String str_JobNumber;
    private String str_Status;
    private String str_Idle;
    private String str_Unload;
    private int undeliver;
    private String str_Reason;
    private String str_CameFrom;

    public String getJobNumber() {
        return str_JobNumber;
    }

    public void setJobNumber(String str_JobNumber) {
        this.str_JobNumber = str_JobNumber;
    }

    public String getStatus() {
        return str_Status;
    }

    public void setStatus(String str_Status) {
        this.str_Status = str_Status;
    }

    public String getIdle() {
        return str_Idle;
    }

    public void setIdle(String str_Idle) {
        this.str_Idle = str_Idle;
    }

    public String getUnload() {
        return str_Unload;
    }

    public void setUnload(String str_Unload) {
        this.str_Unload = str_Unload;
    }

    public int getUndeliver() {
        return undeliver;
    }

    public void setUndeliver(int undeliver) {
        this.undeliver = undeliver;
    }

    public String getReason() {
        return str_Reason;
    }

    public void setReason(String str_Reason) {
        this.str_Reason = str_Reason;
    }

    public String getCameFrom() {
        return str_CameFrom;
    }

    public void setCameFrom(String str_CameFrom) {
        this.str_CameFrom = str_CameFrom;
    }
}
