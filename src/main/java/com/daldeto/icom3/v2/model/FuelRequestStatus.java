/*
 * Mutable status of a fuel request: quantity, request date, voucher number, approved quantity,
 * approval status and approval time, all strings with paired accessors. It has the request and
 * approval fields that FuelLog has, with FuelQty for the quantity, but no pump-in fields.
 */
package com.daldeto.icom3.v2.model;

public class FuelRequestStatus {
    /**
     * The requested quantity is named FuelQty here but ReqFuelQty in FuelLog, so copying between
     * the two needs an explicit mapping.
     */
    private String str_FuelQty;
    private String str_ReqDate;
    private String str_VoucherNo;
    private String str_ApprovedQty;
    private String str_ApprovedStatus;
    private String str_ApprovedDateTime;

    public String getFuelQty() {
        return str_FuelQty;
    }

    public void setFuelQty(String str_FuelQty) {
        this.str_FuelQty = str_FuelQty;
    }

    public String getReqDate() {
        return str_ReqDate;
    }

    public void setReqDate(String str_ReqDate) {
        this.str_ReqDate = str_ReqDate;
    }

    public String getVoucherNo() {
        return str_VoucherNo;
    }

    public void setVoucherNo(String str_VoucherNo) {
        this.str_VoucherNo = str_VoucherNo;
    }

    public String getApprovedQty() {
        return str_ApprovedQty;
    }

    public void setApprovedQty(String str_ApprovedQty) {
        this.str_ApprovedQty = str_ApprovedQty;
    }

    public String getApprovedStatus() {
        return str_ApprovedStatus;
    }

    public void setApprovedStatus(String str_ApprovedStatus) {
        this.str_ApprovedStatus = str_ApprovedStatus;
    }

    public String getApprovedDateTime() {
        return str_ApprovedDateTime;
    }

    public void setApprovedDateTime(String str_ApprovedDateTime) {
        this.str_ApprovedDateTime = str_ApprovedDateTime;
    }
}
