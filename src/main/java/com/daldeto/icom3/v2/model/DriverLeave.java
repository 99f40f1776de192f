/*
 * Six strings for one leave request; every field but the driver id has a getter, and the driver id
 * can only be set.
 */
package com.daldeto.icom3.v2.model;

/**
 * A leave application: who applies, when, the dates asked for and the reason.
 */
public class DriverLeave {
    /**
     * The apply date is stored as given, separate from the requested range.
     */
    private String str_ApplyDate;
    /**
     * The dates are kept as text, so nothing here parses either one or checks that LeaveFrom comes
     * before LeaveTo.
     */
    private String str_LeaveFrom;
    private String str_LeaveTo;
    private String str_Reason;
    private String str_DriverId;
    private String str_User;

    public String getApplyDate() {
        return str_ApplyDate;
    }

    public void setApplyDate(String str_ApplyDate) {
        this.str_ApplyDate = str_ApplyDate;
    }

    public String getLeaveFrom() {
        return str_LeaveFrom;
    }

    public void setLeaveFrom(String str_LeaveFrom) {
        this.str_LeaveFrom = str_LeaveFrom;
    }

    public String getLeaveTo() {
        return str_LeaveTo;
    }

    public void setLeaveTo(String str_LeaveTo) {
        this.str_LeaveTo = str_LeaveTo;
    }

    public String getReason() {
        return str_Reason;
    }

    public void setReason(String str_Reason) {
        this.str_Reason = str_Reason;
    }

    public void setDriverId(String str_DriverId) {
        this.str_DriverId = str_DriverId;
    }

    public String getUser() {
        return str_User;
    }

    public void setUser(String str_User) {
        this.str_User = str_User;
    }
}
