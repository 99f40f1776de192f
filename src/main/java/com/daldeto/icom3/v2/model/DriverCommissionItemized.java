/*
 * Mutable record of itemized pay entries: jo, commission, sunday, loading, pick-up date, publicH,
 * misc, overtime, truck number and route, plus advance, total expenses and total pay. Each field
 * has one getter and one setter and no logic, so totals are whatever the caller sets.
 */
package com.daldeto.icom3.v2.model;

public class DriverCommissionItemized {
    /**
     * All thirteen fields are Strings declared in one statement, so each starts as null. Amounts
     * and the date stay unparsed text.
     */
    private String jo,commission,sunday,loading,pickUpDate,publicH,misc,overTime,truckNum,route,advance,totExpenses,totPay;

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getTotExpenses() {
        return totExpenses;
    }

    public void setTotExpenses(String totExpenses) {
        this.totExpenses = totExpenses;
    }

    /**
     * Total pay is not computed from commission, advance or expenses; it holds only what setTotPay
     * last stored.
     */
    public String getTotPay() {
        return totPay;
    }

    public void setTotPay(String totPay) {
        this.totPay = totPay;
    }

    public String getJo() {
        return jo;
    }

    public void setJo(String jo) {
        this.jo = jo;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getPickUpDate() {
        return pickUpDate;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public String getPublicH() {
        return publicH;
    }

    public void setPublicH(String publicH) {
        this.publicH = publicH;
    }

    public String getMisc() {
        return misc;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getTruckNum() {
        return truckNum;
    }

    public void setTruckNum(String truckNum) {
        this.truckNum = truckNum;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
