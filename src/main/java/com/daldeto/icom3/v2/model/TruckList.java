/*
 * Minimal pair of a truck's display number and its identifier, both strings stored as given.
 */
package com.daldeto.icom3.v2.model;

public class TruckList {
	private String str_TruckNo;
	private String str_TruckID;
	
	public String getTruckNo() {
		return str_TruckNo;
	}
	public void setTruckNo(String str_TruckNo) {
		this.str_TruckNo = str_TruckNo;
	}
	public String getTruckID() {
		return str_TruckID;
	}
	public void setTruckID(String str_TruckID) {
		this.str_TruckID = str_TruckID;
	}

}
