/*
 * Write-only holder of eight profile strings: every field has a setter and none has a getter in
 * this class.
 */
package com.daldeto.icom3.v2.model;

/**
 * A driver's profile as the server reports it; the image is kept as its full URL.
 */
public class DriverInfo {
    private String str_IcNo;
    private String str_Dob;
    private String str_PhoneNum;
    /**
     * Stores the string as passed; no URL is built or checked here.
     */
    private String str_DriverImageURL;
    /**
     * GdlExpiry and LcExpiryDate are plain text; nothing here parses or compares them as dates.
     */
    private String str_GdlExpiry;
    private String str_EmergencyContact;
    private String str_BloodGroup;
    private String str_LcExpiryDate;

    public void setIcNo(String str_IcNo) {
        this.str_IcNo = str_IcNo;
    }

    public void setDob(String str_Dob) {
        this.str_Dob = str_Dob;
    }

    public void setPhoneNum(String str_PhoneNum) {
        this.str_PhoneNum = str_PhoneNum;
    }

    public void setDriverImageURL(String str_DriverImageURL) {
        this.str_DriverImageURL = str_DriverImageURL;
    }

    public void setGdlExpiry(String str_GdlExpiry) {
        this.str_GdlExpiry = str_GdlExpiry;
    }

    public void setEmergencyContact(String str_EmergencyContact) {
        this.str_EmergencyContact = str_EmergencyContact;
    }

    public void setBloodGroup(String str_BloodGroup) {
        this.str_BloodGroup = str_BloodGroup;
    }

    public void setLcExpiryDate(String str_LcExpiryDate) {
        this.str_LcExpiryDate = str_LcExpiryDate;
    }
}
