/*
 * Mutable record of a job order in a processing list, holding number, DoNo, destination, cargo
 * name, pallet docket, pallet count and status code as strings. It mirrors the first seven fields
 * of JobOrder but lacks remarks and EDO status, so converting a JobOrder to this type drops those
 * two values.
 */
package com.daldeto.icom3.v2.model;

public class JobOrderProcessList {
    private String str_JobOrderNo;
    private String str_DoNo;
    private String str_destination;
    private String str_CargoName;
    private String str_PalletDocket;
    private String str_NoofPallets;
    /**
     * The status code is kept as text; no set of allowed codes is enforced.
     */
    private String str_StatusCode;

    public String getJobOrderNo() {
        return str_JobOrderNo;
    }

    public void setJobOrderNo(String str_JobOrderNo) {
        this.str_JobOrderNo = str_JobOrderNo;
    }

    public String getDoNo() {
        return str_DoNo;
    }

    public void setDoNo(String str_DoNo) {
        this.str_DoNo = str_DoNo;
    }

    public String getDestination() {
        return str_destination;
    }

    public void setDestination(String str_destination) {
        this.str_destination = str_destination;
    }

    public String getCargoName() {
        return str_CargoName;
    }

    public void setCargoName(String str_CargoName) {
        this.str_CargoName = str_CargoName;
    }

    public String getPalletDocket() {
        return str_PalletDocket;
    }

    public void setPalletDocket(String str_PalletDocket) {
        this.str_PalletDocket = str_PalletDocket;
    }

    public String getNoofPallets() {
        return str_NoofPallets;
    }

    public void setNoofPallets(String str_NoofPallets) {
        this.str_NoofPallets = str_NoofPallets;
    }

    public String getStatusCode() {
        return str_StatusCode;
    }

    public void setStatusCode(String str_StatusCode) {
        this.str_StatusCode = str_StatusCode;
    }
}
