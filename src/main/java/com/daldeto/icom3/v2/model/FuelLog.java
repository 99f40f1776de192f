/*
 * Mutable record of one fuel voucher: requested quantity and date, approved quantity, time and
 * status, and the quantity and date pumped in. Fields are plain strings behind paired getters and
 * setters, so quantities are not compared or summed here.
 */
package com.daldeto.icom3.v2.model;

public class FuelLog {
    /**
     * The voucher number is the only identifier here; no field links the log to a truck or driver.
     */
    private String str_VoucherNo;
    private String str_ReqFuelQty;
    private String str_ReqDate;
    /**
     * The approved quantity is independent of the requested one; nothing stops it from differing
     * or being left null.
     */
    private String str_ApprovedQty;
    private String str_ApprovedDateTime;
    private String str_ApprovedStatus;
    /**
     * The pump-in quantity is likewise unchecked against the approved amount.
     */
    private String str_PumpInFuelQty;
    private String str_PumpInDate;

    public String getVoucherNo() {
        return str_VoucherNo;
    }

    public void setVoucherNo(String str_VoucherNo) {
        this.str_VoucherNo = str_VoucherNo;
    }

    public String getReqFuelQty() {
        return str_ReqFuelQty;
    }

    public void setReqFuelQty(String str_ReqFuelQty) {
        this.str_ReqFuelQty = str_ReqFuelQty;
    }

    public String getReqDate() {
        return str_ReqDate;
    }

    public void setReqDate(String str_ReqDate) {
        this.str_ReqDate = str_ReqDate;
    }

    public String getApprovedQty() {
        return str_ApprovedQty;
    }

    public void setApprovedQty(String str_ApprovedQty) {
        this.str_ApprovedQty = str_ApprovedQty;
    }

    public String getApprovedDateTime() {
        return str_ApprovedDateTime;
    }

    public void setApprovedDateTime(String str_ApprovedDateTime) {
        this.str_ApprovedDateTime = str_ApprovedDateTime;
    }

    public String getApprovedStatus() {
        return str_ApprovedStatus;
    }

    public void setApprovedStatus(String str_ApprovedStatus) {
        this.str_ApprovedStatus = str_ApprovedStatus;
    }

    public String getPumpInFuelQty() {
        return str_PumpInFuelQty;
    }

    public void setPumpInFuelQty(String str_PumpInFuelQty) {
        this.str_PumpInFuelQty = str_PumpInFuelQty;
    }

    public String getPumpInDate() {
        return str_PumpInDate;
    }

    public void setPumpInDate(String str_PumpInDate) {
        this.str_PumpInDate = str_PumpInDate;
    }

}
