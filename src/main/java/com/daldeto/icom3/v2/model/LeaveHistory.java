/*
 * Mutable record of one leave request, storing the applied date, range start and end, and status
 * as strings.
 */
package com.daldeto.icom3.v2.model;

public class LeaveHistory {
    private String str_AppliedDate;
    private String str_Fromdate;
    private String str_Todate;
    private String str_Status;

    public String getAppliedDate() {
        return str_AppliedDate;
    }

    public void setAppliedDate(String str_AppliedDate) {
        this.str_AppliedDate = str_AppliedDate;
    }

    public String getFromdate() {
        return str_Fromdate;
    }

    /**
     * Keeps only the first whitespace-separated token, so "A B" stores "A". A leading space yields
     * an empty string, and null throws NullPointerException, unlike setTodate.
     */
    public void setFromdate(String date) {
        this.str_Fromdate = date.split("\\s+")[0];
    }

    public String getTodate() {
        return str_Todate;
    }

    /**
     * Trims the same way as setFromdate, but stores null as null instead of failing.
     */
    public void setTodate(String date) {
        this.str_Todate = date != null ? date.split("\\s+")[0] : null;
    }

    public String getStatus() {
        return str_Status;
    }

    public void setStatus(String str_Status) {
        this.str_Status = str_Status;
    }
}
