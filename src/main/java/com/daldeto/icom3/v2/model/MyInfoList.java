/*
 * Mutable profile record for a driver: ICNo, date of birth, phone number, driver image, GDL
 * expiry, emergency contact number, blood group and LC expiry date. All are strings behind paired
 * getters and setters with no format checks.
 */
package com.daldeto.icom3.v2.model;

public class MyInfoList {
    private String str_ICNo;
    private String str_DOB;
    private String str_PhoneNo;
    /**
     * The driver image is a single string in whatever form the caller supplies; this class neither
     * loads nor decodes it.
     */
    private String str_DriverImage;
    /**
     * Expiry values are text, so no date comparison or expiry check happens here.
     */
    private String str_GDLExpiry;
    private String str_EmergencyContactNo;
    private String str_BloodGroup;
    private String str_LCExpiryDate;

    public String getICNo() {
        return str_ICNo;
    }

    public void setICNo(String str_ICNo) {
        this.str_ICNo = str_ICNo;
    }

    public String getDOB() {
        return str_DOB;
    }

    public void setDOB(String str_DOB) {
        this.str_DOB = str_DOB;
    }

    public String getPhoneNo() {
        return str_PhoneNo;
    }

    public void setPhoneNo(String str_PhoneNo) {
        this.str_PhoneNo = str_PhoneNo;
    }

    public String getDriverImage() {
        return str_DriverImage;
    }

    public void setDriverImage(String str_DriverImage) {
        this.str_DriverImage = str_DriverImage;
    }

    public String getGDLExpiry() {
        return str_GDLExpiry;
    }

    public void setGDLExpiry(String str_GDLExpiry) {
        this.str_GDLExpiry = str_GDLExpiry;
    }

    public String getEmergencyContactNo() {
        return str_EmergencyContactNo;
    }

    public void setEmergencyContactNo(String str_EmergencyContactNo) {
        this.str_EmergencyContactNo = str_EmergencyContactNo;
    }

    public String getBloodGroup() {
        return str_BloodGroup;
    }

    public void setBloodGroup(String str_BloodGroup) {
        this.str_BloodGroup = str_BloodGroup;
    }

    public String getLCExpiryDate() {
        return str_LCExpiryDate;
    }

    public void setLCExpiryDate(String str_LCExpiryDate) {
        this.str_LCExpiryDate = str_LCExpiryDate;
    }
}
