/*
 * Mutable record of one driver's pay figures for a month: LOSP, AttCommission, HPAllow, short pay,
 * trip commission, basic salary, advance balance, gross pay and the month itself. Every figure is
 * a string, so this class does no arithmetic and ties no field to another.
 */
package com.daldeto.icom3.v2.model;

public class DriverCommission {
    private String str_LOSP;
    private String str_AttCommission;
    private String str_HPAllow;
    private String str_ShortPay;
    private String str_TripCommission;
    private String str_BasicSalary;
    private String str_AdvanceBalance;
    /**
     * Gross pay is stored as given and is not derived from the other fields; getGrossPay returns
     * whatever setGrossPay last stored.
     */
    private String str_GrossPay;
    /**
     * The month is free text. Nothing here checks its format or that the figures belong to it.
     */
    private String str_Month;

    public String getLOSP() {
        return str_LOSP;
    }

    public void setLOSP(String str_LOSP) {
        this.str_LOSP = str_LOSP;
    }

    public String getAttCommission() {
        return str_AttCommission;
    }

    public void setAttCommission(String str_AttCommission) {
        this.str_AttCommission = str_AttCommission;
    }

    public String getHPAllow() {
        return str_HPAllow;
    }

    public void setHPAllow(String str_HPAllow) {
        this.str_HPAllow = str_HPAllow;
    }

    public String getShortPay() {
        return str_ShortPay;
    }

    public void setShortPay(String str_ShortPay) {
        this.str_ShortPay = str_ShortPay;
    }

    public String getTripCommission() {
        return str_TripCommission;
    }

    public void setTripCommission(String str_TripCommission) {
        this.str_TripCommission = str_TripCommission;
    }

    public String getBasicSalary() {
        return str_BasicSalary;
    }

    public void setBasicSalary(String str_BasicSalary) {
        this.str_BasicSalary = str_BasicSalary;
    }

    public String getAdvanceBalance() {
        return str_AdvanceBalance;
    }

    public void setAdvanceBalance(String str_AdvanceBalance) {
        this.str_AdvanceBalance = str_AdvanceBalance;
    }

    public String getGrossPay() {
        return str_GrossPay;
    }

    public void setGrossPay(String str_GrossPay) {
        this.str_GrossPay = str_GrossPay;
    }

    public String getMonth() {
        return str_Month;
    }

    public void setMonth(String str_Month) {
        this.str_Month = str_Month;
    }
}
