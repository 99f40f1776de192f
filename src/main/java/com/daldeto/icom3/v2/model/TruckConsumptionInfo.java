/*
 * Holds four whole-number counters for a truck: distance travelled and fuel consumed, each for the
 * current period and for the PrevMTD period. Each setter takes text and turns an empty string into
 * 0. Anything else goes through Integer.parseInt, so a decimal such as "12.5" or stray spaces
 * throw NumberFormatException. Each getter turns any value below 1 into 0 and writes that 0 back
 * into the field, so a parsed "-5" reads as 0.
 */
package com.daldeto.icom3.v2.model;

public class TruckConsumptionInfo {
	
	private int distance_travelled;
	private int distance_travelled_pmtd;
	private int fuelconsumption_quantity;
	private int fuelconsumption_quantity_pmtd;
	
	
	/**********************  To get the Truck Travel Distance ***********************/
	
	public int getTravelDistance() {
		
		// The write-back means the stored counter is never negative after the first read, not only
		// the returned value.
		if(distance_travelled<1)
		{
			distance_travelled = 0;
			return 0;
		}
		else
			return distance_travelled;
		
	}


	public void setTravelDistance(String str_distance_travelled) {
		// A null argument throws NullPointerException at this comparison, before any parsing
		// happens.
		if(str_distance_travelled.equalsIgnoreCase(""))
			distance_travelled=0;
		else
			distance_travelled=Integer.parseInt(str_distance_travelled);
	}
	

	/**********************  To get the Truck Consumption Fuel Quantity ***********************/
	
	public int getConsumptionFuelQuantity() {
		
		if(fuelconsumption_quantity<1)
		{
			fuelconsumption_quantity = 0;
			return 0;
		}
		else
			return fuelconsumption_quantity;
		
	}


	public void setConsumptionFuelQuantity(String str_fuelQuantity) {
		if(str_fuelQuantity.equalsIgnoreCase(""))
			fuelconsumption_quantity=0;
		else
			fuelconsumption_quantity=Integer.parseInt(str_fuelQuantity);
	}


/********* To get the Truck Travel Distance in Previous MTD *****************/
	
	public int getTravelDistancePrevMTD() {
		if(distance_travelled_pmtd<1)
		{
			distance_travelled_pmtd = 0;
			return 0;
		}
		else
			return distance_travelled_pmtd;
	}


	public void setTravelDistancePrevMTD(String distance_travelled_prevmtd) {
		if(distance_travelled_prevmtd.equalsIgnoreCase(""))
			distance_travelled_pmtd=0;
		else
			distance_travelled_pmtd=Integer.parseInt(distance_travelled_prevmtd);
	}


/********* To get the Truck Consumption Fuel Quantity in Previous MTD *****************/
	
	public int getConsumptionFuelQuantityPrevMTD() {
		
		if(fuelconsumption_quantity_pmtd<1)
		{
			fuelconsumption_quantity_pmtd = 0;
			return 0;
		}
		else
			return fuelconsumption_quantity_pmtd;
		
	}


	public void setConsumptionFuelQuantityPrevMTD(String str_consumptionfuelquantityMTD) {
		if(str_consumptionfuelquantityMTD.equalsIgnoreCase(""))
			fuelconsumption_quantity_pmtd=0;
		else
			fuelconsumption_quantity_pmtd=Integer.parseInt(str_consumptionfuelquantityMTD);
	}


	

}
