/*
 * Mutable record tying a job-order number to a validation type and message, screenshot data, a
 * location given as latitude, longitude and address, and a user id. All eight fields are strings
 * set and read through paired accessors with no checks.
 */
package com.daldeto.icom3.v2.model;

public class EDoData {
    private String str_JobOrderNo;
    private String str_ValidationType;
    private String str_ValidationMessage;
    /**
     * Screenshot data is held as a single string in whatever form the caller supplies; nothing
     * here encodes or decodes it.
     */
    private String str_ScreenshotData;
    /**
     * Coordinates are text, not numbers, so no range check applies. The address is not derived
     * from them.
     */
    private String str_Latitude;
    private String str_Longitude;
    private String str_LocationAddress;
    private String str_UserID;

    public String getJobOrderNo() {
        return str_JobOrderNo;
    }

    public void setJobOrderNo(String str_JobOrderNo) {
        this.str_JobOrderNo = str_JobOrderNo;
    }

    public String getValidationType() {
        return str_ValidationType;
    }

    public void setValidationType(String str_ValidationType) {
        this.str_ValidationType = str_ValidationType;
    }

    public String getValidationMessage() {
        return str_ValidationMessage;
    }

    public void setValidationMessage(String str_ValidationMessage) {
        this.str_ValidationMessage = str_ValidationMessage;
    }

    public String getScreenshotData() {
        return str_ScreenshotData;
    }

    public void setScreenshotData(String str_ScreenshotData) {
        this.str_ScreenshotData = str_ScreenshotData;
    }

    public String getLatitude() {
        return str_Latitude;
    }

    public void setLatitude(String str_Latitude) {
        this.str_Latitude = str_Latitude;
    }

    public String getLongitude() {
        return str_Longitude;
    }

    public void setLongitude(String str_Longitude) {
        this.str_Longitude = str_Longitude;
    }

    public String getLocationAddress() {
        return str_LocationAddress;
    }

    public void setLocationAddress(String str_LocationAddress) {
        this.str_LocationAddress = str_LocationAddress;
    }

    public String getUserID() {
        return str_UserID;
    }

    public void setUserID(String str_UserID) {
        this.str_UserID = str_UserID;
    }
}
