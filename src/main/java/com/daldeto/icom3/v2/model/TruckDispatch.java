/*
 * Carries one dispatch job for display: job order number, pickup time, route name, pickup location
 * and pallet count. All five are plain strings with direct accessors and no conversion.
 */
package com.daldeto.icom3.v2.model;

public class TruckDispatch {
	
	private String str_JobOrderNo;
	private String str_PickupTime;
	private String str_RouteName;
	private String str_PicupLoc;
	/**
	 * The pallet count is text, not a number, so no arithmetic or range check happens on it here.
	 */
	private String str_NoOfPallets;

	public String getJobOrderNo() {
		return str_JobOrderNo;
	}
	public void setJobOrderNo(String str_JobOrderNo) {
		this.str_JobOrderNo = str_JobOrderNo;
	}
	public String getPickupTime() {
		return str_PickupTime;
	}
	public void setPickupTime(String str_PickupTime) {
		
		this.str_PickupTime = str_PickupTime;
	}
	public String getRouteName() {
		return str_RouteName;
	}
	public void setRouteName(String str_RouteName) {
		this.str_RouteName = str_RouteName;
	}
	public String getPicupLoc() {
		return str_PicupLoc;
	}
	public void setPicupLoc(String str_PicupLoc) {
		this.str_PicupLoc = str_PicupLoc;
	}
	public String getNoOfPallets() {
		return str_NoOfPallets;
	}
	public void setNoOfPallets(String str_NoOfPallets) {
		this.str_NoOfPallets = str_NoOfPallets;
	}
}
