/*
 * Plain holder for one truck pickup record: who asked for it, which truck was picked and its ID,
 * when, where, and the record's status. Every field is a String that is stored and returned
 * exactly as given through paired accessors. Nothing here parses, defaults or validates a value,
 * so each getter returns null until its setter has run.
 */
package com.daldeto.icom3.v2.model;

public class PickUPDetails {
	private String str_UserID;
	private String str_PickedTruck;
	private String str_PickedTruckID;
	private String str_PickupDateTime;
	private String str_PickupAddress;
	/**
	 * Longitude and latitude stay as text, so callers must turn them into numbers themselves and
	 * handle any malformed value.
	 */
	private String str_PickupLongitude;
	private String str_PickupLatitude;
	private String str_Status;
	
	public String getUserID() {
		return str_UserID;
	}
	public void setUserID(String str_UserID) {
		this.str_UserID = str_UserID;
	}
	public String getPickedTruck() {
		return str_PickedTruck;
	}
	public void setPickedTruck(String str_PickedTruck) {
		this.str_PickedTruck = str_PickedTruck;
	}
	public String getPickedTruckID() {
		return str_PickedTruckID;
	}
	public void setPickedTruckID(String str_PickedTruckID) {
		this.str_PickedTruckID = str_PickedTruckID;
	}
	public String getPickupDateTime() {
		return str_PickupDateTime;
	}
	public void setPickupDateTime(String str_PickupDateTime) {
		this.str_PickupDateTime = str_PickupDateTime;
	}
	public String getPickupAddress() {
		return str_PickupAddress;
	}
	public void setPickupAddress(String str_PickupAddress) {
		this.str_PickupAddress = str_PickupAddress;
	}
	public String getPickupLongitude() {
		return str_PickupLongitude;
	}
	public void setPickupLongitude(String str_PickupLongitude) {
		this.str_PickupLongitude = str_PickupLongitude;
	}
	public String getPickupLatitude() {
		return str_PickupLatitude;
	}
	public void setPickupLatitude(String str_PickupLatitude) {
		this.str_PickupLatitude = str_PickupLatitude;
	}
	public String getStatus() {
		return str_Status;
	}
	public void setStatus(String str_Status) {
		this.str_Status = str_Status;
	}


}
