/*
 * Mutable record of a job order: its number, DoNo, destination, cargo name, pallet docket, pallet
 * count, status code, remarks and EDO status. It shares its first seven fields and accessors with
 * JobOrderProcessList and adds remarks and EDOStatus. All values are strings with no checks.
 */
package com.daldeto.icom3.v2.model;

public class JobOrder {
    private String str_JobOrderNo;
    private String str_DoNo;
    /**
     * The field is spelled with a lowercase d, unlike its neighbours, though the accessors still
     * use Destination.
     */
    private String str_destination;
    private String str_CargoName;
    private String str_PalletDocket;
    /**
     * The pallet count is text, so it is not summed or validated here.
     */
    private String str_NoofPallets;
    private String str_StatusCode;
    private String str_Remarks;
    /**
     * EDO status is separate from the status code; changing one does not update the other.
     */
    private String str_EDOStatus;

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

    /**
     * These destination accessors have the same names as in JobOrderProcessList; keep both
     * classes in step when renaming.
     */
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

    public String getRemarks() {
        return str_Remarks;
    }

    public void setRemarks(String str_Remarks) {
        this.str_Remarks = str_Remarks;
    }

    public String getEDOStatus() {
        return str_EDOStatus;
    }

    public void setEDOStatus(String str_EDOStatus) {
        this.str_EDOStatus = str_EDOStatus;
    }
}
