/*
 * Gathers one truck's fuel, mileage, size, voucher, service and document-expiry data for display,
 * with the string fields stored as given. Numeric setters take text, map an empty string to 0 and
 * parse everything else, and several getters then clamp negative values to 0. setFuelTankCapacity
 * also works out a fill percentage from the current fuel balance and picks a red, yellow or green
 * progress-bar drawable from it. For that reason setFuelBalance must be called first, or the
 * percentage is built from the old or default balance.
 */
package com.daldeto.icom3.v2.model;

import com.daldeto.icom3.v2.activity.R;

public class TruckInfo {
	
	private String bfnumber;
	private String trailerNumber;
	private int truckMileage;        /* MILEAGE */
	private int fuelBalance; // input
	private int capacityvalue; // input
	/**
	 * Android drawable resource id picked from the fill percentage; it stays 0 until
	 * setFuelTankCapacity runs.
	 */
	private int fuelStatus;
	/**
	 * Fill percentage held within 0 to 100 so it fits a progress bar.
	 */
	private int fuelQuantity;
	private String str_VoucherNo;
	private String str_VoucherStatus;
	private String odoStart;
	private String requestCode;
	private String lastFuelPumpDate; // input
	private int lastFuelPumpQuantity;
	private int trucksize;
	private String roadTaxExp;
	private String inspectionDate;
	private String insuExpiryDate; // input
	private String dayslefttoexpiry;
	private String nextServiceDate;
	private String nextServiceKM;
	/**
	 * Unbounded fill percentage from the last capacity call; it can go above 100 when the balance
	 * exceeds the capacity.
	 */
	int fuel;
	
	
	public String getNextServiceKM() {
		return nextServiceKM;
	}


	public void setNextServiceKM(String str_nextserviceKm) {
		this.nextServiceKM = str_nextserviceKm;
	}


	public String getNextServiceDate() {
		return nextServiceDate;
	}


	public void setNextServiceDate(String str_nextserviceDate) {
		this.nextServiceDate = str_nextserviceDate;
	}

	/* to get the Road Tax Expiry date  */

	public String getRoadTaxExp() {
		return roadTaxExp;
	}


	public void setRoadTaxExp(String roadTaxExp) {
		this.roadTaxExp = roadTaxExp;
	}
	
	
	/* To get the Inspection Date */
	public String getInspectionDate() {
		return inspectionDate;
	}


	public void setInspectionDate(String inspectionDate) {
		this.inspectionDate = inspectionDate;
	}


	/* to get the Insurance Expiry date  */
	
	public String getInsuExpiryDate() {
		return insuExpiryDate;
	}


	public void setInsuExpiryDate(String str_insuExpiryDate) {
		this.insuExpiryDate = str_insuExpiryDate;
	}

/* to get the Number of Days Left for Expiry of Insurance  */
	
	public String getDaysLeftToExpiry() {
		return dayslefttoexpiry;
	}
	
	


	public void setDaysLeftToExpiry(String str_DaysLeftToExpiry) {
		this.dayslefttoexpiry = str_DaysLeftToExpiry;
	}



	/**********************  To get the Truck Fuel Balance ***********************/
	
	public int getFuelBalance() {
		
		// A negative balance is stored back as 0, and this clamped value is the one
		// setFuelTankCapacity divides.
		if(fuelBalance<1)
		{
			fuelBalance = 0;
			return 0;
		}
		else
			return fuelBalance;
		
	}

	public void setFuelBalance(String str_fuelBalance) {
		
		if(str_fuelBalance.equalsIgnoreCase(""))
			fuelBalance=0;
		else
			fuelBalance=Integer.parseInt(str_fuelBalance);
		
		}


	/**********************  To get the Truck Fuel Tank Capacity ***********************/
	
	public int getFuelTankCapacity() {
		
		// Returns the parsed capacity without clamping, so a negative input stays negative here
		// even though the percentage step treats it like 0.
		return capacityvalue;
	}


	public void setFuelTankCapacity(String capacity) {
		
		if(capacity.equalsIgnoreCase(""))
			capacityvalue=0;
		else
			capacityvalue=Integer.parseInt(capacity);
		
		/*********FUEL STATUS***********/
		
		if(capacityvalue<=0)
			fuel=0;
		else
			fuel=(getFuelBalance()*100)/(Integer.parseInt(capacity));
		
		if(fuel>100)
			fuelQuantity=100;
		else if(fuel<0)
			fuelQuantity=0;
		else
			fuelQuantity=fuel;
	
		// The thresholds use the unbounded value: 30 or less is red, 31 to 79 is yellow, and 80 or
		// more is green, so a balance of 120 in a capacity of 150 (exactly 80) shows green.
		if(fuel<=30)
			fuelStatus=R.drawable.progressbar_red;
		else if(fuel>30 && fuel<80)
			fuelStatus=R.drawable.progressbar_yellow;
		else
			fuelStatus=R.drawable.progressbar_green;
	}


	/*******************  To get the Truck Mileage ****************************/
	
	public int getTruckMileage() {
		
		// As with the balance, a negative mileage is written back as 0 on read.
		if(truckMileage<1)
		{
			truckMileage = 0;
			return 0;
		}
		else
			return truckMileage;
		
	}


	public void setTruckMileage(String truckmileage) {
		if(truckmileage.equalsIgnoreCase(""))
			truckMileage=0;
		else
			truckMileage=(int)Float.parseFloat(truckmileage);
	}


	/**********************  To get the Trailer Number ***********************/
	
	public String getTrailerNumber() {
		return trailerNumber;
	}


	public void setTrailerNumber(String trailernumber) {
		this.trailerNumber = trailernumber;
	}


	/***********************  To get the Truck BF Number **********************/
	
	public String getBFNo() {
		return bfnumber;
	}


	public void setBFNo(String bfnumber) {
		this.bfnumber = bfnumber;
	}
	
	/********************  To get the Truck Voucher Number ********************/
	
	public String getVoucherNo() {
		return str_VoucherNo;
	}

	public void setVoucherNo(String str_VoucherNo) {
		this.str_VoucherNo = str_VoucherNo;
	}
	
	
	/********************  To get the Truck Voucher Status ********************/
	
	public String getVoucherStatus() {
		return str_VoucherStatus;
	}


	public void setVoucherStatus(String str_VoucherStatus) {
		this.str_VoucherStatus = str_VoucherStatus;
	}
	
	/********************  To get the Truck Odometer Start *********************/
	
	public String getOdoStart() {
		return odoStart;
	}

	public void setOdoStart(String odoStart) {
		this.odoStart = odoStart;
	}
	
	/**********************************ENTITY for Refill Request *********************/
	
	public String getRefillRequestCode() {
		return requestCode;
	}
	
	public void setRefillRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}
	
	/**********************************ENTITY for Last Fuel Pump Date*********************/
	
	public String getLastFuelPumpInDate() {
		return lastFuelPumpDate;
	}
	
	public void setLastFuelPumpInDate(String str_lastfuelpumpDate) {
		this.lastFuelPumpDate = str_lastfuelpumpDate;
	}

	/**********************************ENTITY for Last Fuel Pump Quantity*********************/
	
	public int getLastFuelPumpQty() {
		
		// A negative quantity is stored back as 0 and returned as 0.
		if(lastFuelPumpQuantity<1)
		{
			lastFuelPumpQuantity = 0;
			return 0;
		}
		else
			return lastFuelPumpQuantity;
		
	}
	
	public void setLastFuelPumpQty(String str_lastfuelpumpQuantity) {
		if(str_lastfuelpumpQuantity.equalsIgnoreCase(""))
			lastFuelPumpQuantity=0;
		else
			lastFuelPumpQuantity=Integer.parseInt(str_lastfuelpumpQuantity);
	}
	
	/********************  To get the Truck Size  *********************/
	
	
	public int getTruckSize() {
		
		
		return trucksize;
	}
	
	
	
	
	public void setTruckSize(String truckcapacity) {
		// Only this setter trims its input, so " 12 " parses to 12 and a string of only spaces
		// becomes 0, whereas the other numeric setters throw on surrounding spaces.
		String truckcapValue = truckcapacity.trim();
		
		if(truckcapValue.trim().equalsIgnoreCase(""))
			trucksize=0;
		else
			trucksize=Integer.parseInt(truckcapValue);
	}
	
	

}
