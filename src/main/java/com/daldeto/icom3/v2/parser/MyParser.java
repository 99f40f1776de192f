package com.daldeto.icom3.v2.parser;

import android.content.Context;

import com.daldeto.icom3.v2.database.DBAdapter;
import com.daldeto.icom3.v2.model.AccountList;
import com.daldeto.icom3.v2.model.AllocationDetails;
import com.daldeto.icom3.v2.model.AllocationStatus;
import com.daldeto.icom3.v2.model.CargoList;
import com.daldeto.icom3.v2.model.CreateOrderResult;
import com.daldeto.icom3.v2.model.Customer;
import com.daldeto.icom3.v2.model.DriverCommission;
import com.daldeto.icom3.v2.model.DriverCommissionItemized;
import com.daldeto.icom3.v2.model.DriverInfo;
import com.daldeto.icom3.v2.model.FuelLog;
import com.daldeto.icom3.v2.model.FuelRequestStatus;
import com.daldeto.icom3.v2.model.JobOrder;
import com.daldeto.icom3.v2.model.LeaveHistory;
import com.daldeto.icom3.v2.model.MyInfoList;
import com.daldeto.icom3.v2.model.PickUPDetails;
import com.daldeto.icom3.v2.model.RouteList;
import com.daldeto.icom3.v2.model.TruckConsumptionInfo;
import com.daldeto.icom3.v2.model.TruckDispatch;
import com.daldeto.icom3.v2.model.TruckInfo;
import com.daldeto.icom3.v2.model.TruckList;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls values out of web service responses by plain text search, not an XML parser. Each value is
 * the exact text between the first "<Tag>" and the next "</Tag>". Entities are not decoded, and a
 * tag written with attributes or in self-closing form does not match. Tag names are
 * case-sensitive.
 */
public class MyParser {

    /**
     * Working copy of the response for whichever public method ran last. Every public parse method
     * overwrites it and then cuts it down record by record. Two parses running on one instance at
     * the same time would therefore cut each other's input, so each thread needs its own instance.
     */
    String data;

    /**
     * One AccountList per <ResultgetAccountTypeList> record, in response order. Returns an empty
     * list when none are present.
     */
    public ArrayList<AccountList> getAccountListInfo(String data) {

        ArrayList<AccountList> mAL = new ArrayList<>();

        this.data = data;

        // The tag holds no regex metacharacters, so the pattern matches it literally. A tag that
        // contained such characters would need Pattern.quote to keep the count in step with the
        // contains check.
        Pattern p = Pattern.compile("<ResultgetAccountTypeList>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        // The count only sets how many passes run. The contains check inside the loop is what
        // actually stops extraction once the records run out.
        while (m.find()) {
            count++;
        }

        // Runs one more time than there are opening tags, and the contains check makes the spare
        // pass do nothing. Example: three records give count 3 and four passes, and the fourth
        // pass finds no tag left. Each pass takes the body up to the first closing tag, then drops
        // everything through that tag, so the next indexOf lands on the following record.
        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultgetAccountTypeList>")) {
                // If a record has no closing tag, indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException. Nothing here catches it, so one malformed
                // record fails the whole list instead of being skipped.
                AccountList accountList = getAccountsList(this.data
                        .substring(
                                this.data.indexOf("<ResultgetAccountTypeList>")
                                        + "<ResultgetAccountTypeList>".length(),
                                this.data.indexOf("</ResultgetAccountTypeList>")));
                mAL.add(accountList);
                this.data = this.data.substring(
                        this.data.indexOf("</ResultgetAccountTypeList>")
                                + "</ResultgetAccountTypeList>".length(),
                        this.data.length());
            }
        }

        return mAL;
    }

    /**
     * Parses the body of a single record, so each indexOf finds the tag inside that record only.
     * All four tags must be present, or substring throws.
     */
    public AccountList getAccountsList(String data1) {
        AccountList accountInfo = new AccountList();
        String accountType = data1.substring(
                data1.indexOf("<AccountType>")
                        + "<AccountType>".length(),
                data1.indexOf("</AccountType>"));

        // The one account type matched here, in any letter case, is stored with its apostrophe
        // removed. Every other type is stored exactly as received.
        if (accountType.equalsIgnoreCase("Yeo's")) {
            accountInfo.setAccountType("Yeos");
        } else {
            accountInfo.setAccountType(accountType);
        }

        accountInfo.setServiceName(data1.substring(
                data1.indexOf("<ServiceName>")
                        + "<ServiceName>".length(),
                data1.indexOf("</ServiceName>")));
        accountInfo.setIPAddress(data1.substring(
                data1.indexOf("<IPAddress>")
                        + "<IPAddress>".length(),
                data1.indexOf("</IPAddress>")));
        accountInfo.setPortNo(data1.substring(
                data1.indexOf("<PortNo>")
                        + "<PortNo>".length(),
                data1.indexOf("</PortNo>")));

        return accountInfo;
    }


    /**
     * Searches the whole response for each field, so when several records are present the first
     * one's values win. Without <ResultGetTruckInfo>, a TruckInfo with no setters called is
     * returned. With it, every listed closing tag must be present or substring throws.
     */
    public TruckInfo getTruckInfo(String data) {

        TruckInfo truckInfo = new TruckInfo();

        this.data = data;

        if (this.data.contains("<ResultGetTruckInfo>")) {

            truckInfo.setNextServiceKM(this.data.substring(this.data.indexOf(
                    "<NextServiceKM>") + "<NextServiceKM>".length(),
                    this.data.indexOf("</NextServiceKM>")));

            truckInfo.setNextServiceDate(this.data.substring(this.data.indexOf(
                    "<NextServiceDate>") + "<NextServiceDate>".length(),
                    this.data.indexOf("</NextServiceDate>")));

            truckInfo.setRoadTaxExp(this.data.substring(this.data.indexOf(
                    "<RoadTaxExpiryDate>")
                            + "<RoadTaxExpiryDate>".length(),
                    this.data.indexOf("</RoadTaxExpiryDate>")));

            truckInfo.setInspectionDate(this.data.substring(this.data.indexOf(
                    "<InspectionDate>") + "<InspectionDate>".length(),
                    this.data.indexOf("</InspectionDate>")));

            truckInfo.setInsuExpiryDate(this.data.substring(this.data.indexOf(
                    "<InsuranceExpiryDate>")
                            + "<InsuranceExpiryDate>".length(),
                    this.data.indexOf("</InsuranceExpiryDate>")));

            truckInfo.setDaysLeftToExpiry(this.data.substring(this.data.indexOf(
                    "<NoOfDaysLeftToExpiry>")
                            + "<NoOfDaysLeftToExpiry>".length(),
                    this.data.indexOf("</NoOfDaysLeftToExpiry>")));

            truckInfo.setFuelBalance(this.data.substring(this.data.indexOf(
                    "<FuelBalance>") + "<FuelBalance>".length(),
                    this.data.indexOf("</FuelBalance>")));

            truckInfo.setFuelTankCapacity(this.data.substring(this.data.indexOf(
                    "<TankCapacity>") + "<TankCapacity>".length(),
                    this.data.indexOf("</TankCapacity>")));

            truckInfo.setTruckMileage(this.data.substring(this.data.indexOf(
                    "<TruckMileage>") + "<TruckMileage>".length(),
                    this.data.indexOf("</TruckMileage>")));

            truckInfo.setTrailerNumber(this.data.substring(this.data.indexOf(
                    "<TrailerNo>") + "<TrailerNo>".length(),
                    this.data.indexOf("</TrailerNo>")));

            truckInfo.setBFNo(this.data.substring(this.data.indexOf(
                    "<BFNo>") + "<BFNo>".length(),
                    this.data.indexOf("</BFNo>")));

            truckInfo.setVoucherNo(this.data.substring(this.data.indexOf(
                    "<VoucherNo>") + "<VoucherNo>".length(),
                    this.data.indexOf("</VoucherNo>")));

            truckInfo.setVoucherStatus(this.data.substring(this.data.indexOf(
                    "<VoucherStatus>") + "<VoucherStatus>".length(),
                    this.data.indexOf("</VoucherStatus>")));

            truckInfo.setOdoStart(this.data.substring(this.data.indexOf(
                    "<OdometerStart>") + "<OdometerStart>".length(),
                    this.data.indexOf("</OdometerStart>")));

            truckInfo.setLastFuelPumpQty(this.data.substring(this.data.indexOf(
                    "<LastFuelPumpInQty>")
                            + "<LastFuelPumpInQty>".length(),
                    this.data.indexOf("</LastFuelPumpInQty>")));

            truckInfo.setLastFuelPumpInDate(this.data.substring(this.data.indexOf(
                    "<LastFuelPumpInDate>")
                            + "<LastFuelPumpInDate>".length(),
                    this.data.indexOf("</LastFuelPumpInDate>")));

            truckInfo.setTruckSize(this.data.substring(this.data.indexOf(
                    "<TruckSizeNo>") + "<TruckSizeNo>".length(),
                    this.data.indexOf("</TruckSizeNo>")));
        }

        return truckInfo;
    }


    /**
     * Unlike getDriverInfo, no field here is guarded. In a response that contains <DOListBO>, any
     * missing closing tag throws StringIndexOutOfBoundsException. Without <DOListBO>, a MyInfoList
     * with no setters called is returned.
     */
    public MyInfoList getMyInfo(String data) {

        MyInfoList myInfo = new MyInfoList();

        this.data = data;

        if (this.data.contains("<DOListBO>")) {

            myInfo.setICNo(this.data.substring(this.data.indexOf(
                    "<ICNo>") + "<ICNo>".length(),
                    this.data.indexOf("</ICNo>")));

            myInfo.setDOB(this.data.substring(this.data.indexOf("<DOB>")
                            + "<DOB>".length(),
                    this.data.indexOf("</DOB>")));

            myInfo.setPhoneNo(this.data.substring(this.data.indexOf("<PhoneNo>")
                            + "<PhoneNo>".length(),
                    this.data.indexOf("</PhoneNo>")));

            myInfo.setDriverImage(this.data.substring(this.data.indexOf("<DriverImage>")
                            + "<DriverImage>".length(),
                    this.data.indexOf("</DriverImage>")));

            myInfo.setGDLExpiry(this.data.substring(this.data.indexOf("<GDLExpiry>")
                            + "<GDLExpiry>".length(),
                    this.data.indexOf("</GDLExpiry>")));

            myInfo.setEmergencyContactNo(this.data.substring(this
                            .data
                            .indexOf("<EmergencyContactNo>")
                            + "<EmergencyContactNo>".length(),
                    this.data.indexOf("</EmergencyContactNo>")));

            myInfo.setBloodGroup(this.data.substring(this.data.indexOf("<BloodGroup>")
                            + "<BloodGroup>".length(),
                    this.data.indexOf("</BloodGroup>")));

            myInfo.setLCExpiryDate(this.data.substring(this.data.indexOf("<LCExpiryDate>")
                            + "<LCExpiryDate>".length(),
                    this.data.indexOf("</LCExpiryDate>")));
        }

        return myInfo;
    }


    /**
     * Gated on <ResultGetFuelConsumption>; without it the object comes back with no setters
     * called. The four values are stored as raw strings with no numeric parsing, so their format
     * is whatever the service sends.
     */
    public TruckConsumptionInfo getTruckConsumptionInfo(
            String data) {

        TruckConsumptionInfo truckConsumption = new TruckConsumptionInfo();

        this.data = data;

        if (this.data.contains("<ResultGetFuelConsumption>")) {

            truckConsumption
                    .setTravelDistance(this.data.substring(this.data
                            .indexOf("<Distances>")
                            + "<Distances>".length(), this.data
                            .indexOf("</Distances>")));

            truckConsumption
                    .setConsumptionFuelQuantity(this.data.substring(this.data
                            .indexOf("<FuelQty>")
                            + "<FuelQty>".length(), this.data
                            .indexOf("</FuelQty>")));

            truckConsumption
                    .setTravelDistancePreMTD(this.data.substring(this.data
                            .indexOf("<PMTDDistance>")
                            + "<PMTDDistance>".length(), this.data
                            .indexOf("</PMTDDistance>")));

            truckConsumption
                    .setConsumptionFuelQuantityPrevMTD(this.data.substring(this
                            .data.indexOf("<PMTDFuel>")
                            + "<PMTDFuel>".length(), this.data
                            .indexOf("</PMTDFuel>")));
        }

        return truckConsumption;
    }

    /**
     * Element 0 is always the prompt text, even when the response holds no <ShipmentLoad> entries.
     * The list size is therefore the entry count plus one, and real values start at index 1.
     */
    public ArrayList<String> getSLoad(String data) {

        ArrayList<String> shipmentLoad = new ArrayList<>();
        shipmentLoad.add("Select Ship.Load");
        this.data = data;

        Pattern p = Pattern.compile("<ShipmentLoad>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ShipmentLoad>")) {

                shipmentLoad.add(this.data.substring(this.data
                                .indexOf("<ShipmentLoad>")
                                + "<ShipmentLoad>".length(),
                        this.data.indexOf("</ShipmentLoad>")));

                this.data = this.data.substring(this.data
                                .indexOf("</ShipmentLoad>")
                                + "</ShipmentLoad>".length(),
                        this.data.length());
            }
        }

        return shipmentLoad;
    }

    /**
     * One CargoList per <DOListBO> record, in response order. Only the name and ID are read from
     * each record.
     */
    public ArrayList<CargoList> getCargoList(String data) {
        ArrayList<CargoList> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {
                CargoList cargoInfo = getCargo(this.data.substring(
                        this.data.indexOf("<DOListBO>")
                                + "<DOListBO>".length(),
                        this.data.indexOf("</DOListBO>")));
                mAL.add(cargoInfo);

                this.data = this.data.substring(
                        this.data.indexOf("</DOListBO>")
                                + "</DOListBO>".length(), this.data.length());
            }
        }

        return mAL;
    }

    /**
     * Any other tags in the record are ignored.
     */
    private CargoList getCargo(String data1) {
        CargoList cargoInfo = new CargoList();
        cargoInfo.setName(data1.substring(
                data1.indexOf("<CargoName>")
                        + "<CargoName>".length(),
                data1.indexOf("</CargoName>")));
        cargoInfo.setId(data1.substring(
                data1.indexOf("<CargoID>")
                        + "<CargoID>".length(),
                data1.indexOf("</CargoID>")));
        return cargoInfo;
    }


    /**
     * One RouteList per <DOListBO> record, in response order. Only the route name and ID are read
     * from each record.
     */
    public ArrayList<RouteList> getRouteList(String data) {
        ArrayList<RouteList> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {
                RouteList routeInfo = getRoute(this.data.substring(
                        this.data.indexOf("<DOListBO>")
                                + "<DOListBO>".length(),
                        this.data.indexOf("</DOListBO>")));
                mAL.add(routeInfo);

                this.data = this.data.substring(
                        this.data.indexOf("</DOListBO>")
                                + "</DOListBO>".length(), this.data.length());
            }
        }

        return mAL;
    }

    private RouteList getRoute(String data1) {
        RouteList route = new RouteList();

        route.setName(data1.substring(
                data1.indexOf("<RouteName>")
                        + "<RouteName>".length(),
                data1.indexOf("</RouteName>")));

        route.setId(data1.substring(
                data1.indexOf("<RouteID>")
                        + "<RouteID>".length(),
                data1.indexOf("</RouteID>")));

        return route;
    }

    /**
     * One Customer per <DOListBO> record, in response order. Returns an empty list when none are
     * present.
     */
    public ArrayList<Customer> getCustomers(String data) {
        ArrayList<Customer> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {
                Customer customerInfo = getCustomer(this.data
                        .substring(
                                this.data.indexOf("<DOListBO>")
                                        + "<DOListBO>".length(),
                                this.data.indexOf("</DOListBO>")));
                mAL.add(customerInfo);

                this.data = this.data.substring(
                        this.data.indexOf("</DOListBO>")
                                + "</DOListBO>".length(), this.data.length());
            }
        }

        return mAL;
    }

    /**
     * The customer name is taken from <ConsignmentName>; no tag named after the customer is read
     * for it.
     */
    private Customer getCustomer(String data1) {
        Customer customer = new Customer();

        customer.setCustomerName(data1.substring(
                data1.indexOf("<ConsignmentName>")
                        + "<ConsignmentName>".length(),
                data1.indexOf("</ConsignmentName>")));

        customer.setId(data1.substring(
                data1.indexOf("<CustomerID>")
                        + "<CustomerID>".length(),
                data1.indexOf("</CustomerID>")));

        return customer;
    }

    /**
     * One DriverCommission per <ResultgetDriverCommissionSummaryReport> record, in response order.
     * Returns an empty list when none are present.
     */
    public ArrayList<DriverCommission> getDriverCommission(
            String data) {
        ArrayList<DriverCommission> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern
                .compile("<ResultgetDriverCommissionSummaryReport>");

        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultgetDriverCommissionSummaryReport>")) {
                DriverCommission driverCommssion = getDriverCommissionData(this.data
                        .substring(
                                this.data
                                        .indexOf("<ResultgetDriverCommissionSummaryReport>")
                                        + "<ResultgetDriverCommissionSummaryReport>"
                                        .length(),
                                this.data
                                        .indexOf("</ResultgetDriverCommissionSummaryReport>")));
                mAL.add(driverCommssion);

                this.data = this.data
                        .substring(
                                this.data
                                        .indexOf("</ResultgetDriverCommissionSummaryReport>")
                                        + "</ResultgetDriverCommissionSummaryReport>"
                                        .length(), this.data.length());
            }
        }

        return mAL;
    }

    /**
     * All amounts are stored as raw strings with no numeric parsing. Every listed tag must be
     * present in the record, or substring throws.
     */
    private DriverCommission getDriverCommissionData(
            String data1) {

        DriverCommission dc = new DriverCommission();

        dc.setLOSP(data1.substring(data1.indexOf(
                "<LOSP>")
                        + "<LOSP>".length(),
                data1.indexOf("</LOSP>")));

        dc.setAttCommission(data1.substring(data1.indexOf(
                "<AttCommission>")
                        + "<AttCommission>"
                        .length(),
                data1.indexOf("</AttCommission>")));

        dc.setHPAllow(data1.substring(data1.indexOf(
                "<HPAllow>")
                        + "<HPAllow>".length(),
                data1.indexOf("</HPAllow>")));

        dc.setShortPay(data1.substring(data1.indexOf(
                "<ShortPay>")
                        + "<ShortPay>".length(),
                data1.indexOf("</ShortPay>")));

        dc.setTripCommission(data1.substring(data1
                        .indexOf("<TripCommission>")
                        + "<TripCommission>".length(),
                data1.indexOf("</TripCommission>")));

        dc.setBasicSalary(data1.substring(data1.indexOf(
                "<BasicSalary>")
                        + "<BasicSalary>".length(),
                data1.indexOf("</BasicSalary>")));

        dc.setAdvanceBalance(data1.substring(data1
                        .indexOf("<AdvanceBalance>")
                        + "<AdvanceBalance>".length(),
                data1.indexOf("</AdvanceBalance>")));

        dc.setGrossPay(data1.substring(data1.indexOf(
                "<GrossPay>")
                        + "<GrossPay>".length(),
                data1.indexOf("</GrossPay>")));

        dc.setMonth(data1.substring(data1.indexOf(
                "<Month>")
                        + "<Month>".length(),
                data1.indexOf("</Month>")));

        return dc;
    }

    /**
     * One DriverCommissionItemized line per <ResultgetDriverCommissionReport> record, in response
     * order.
     */
    public ArrayList<DriverCommissionItemized> getDriverPayroll(String data) {
        ArrayList<DriverCommissionItemized> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern
                .compile("<ResultgetDriverCommissionReport>");

        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultgetDriverCommissionReport>")) {
                DriverCommissionItemized item = getOneDriverPayroll(this.data
                        .substring(
                                this.data
                                        .indexOf("<ResultgetDriverCommissionReport>")
                                        + "<ResultgetDriverCommissionReport>"
                                        .length(),
                                this.data
                                        .indexOf("</ResultgetDriverCommissionReport>")));
                mAL.add(item);

                this.data = this.data
                        .substring(
                                this.data
                                        .indexOf("</ResultgetDriverCommissionReport>")
                                        + "</ResultgetDriverCommissionReport>"
                                        .length(), this.data.length());
            }
        }

        return mAL;
    }

    /**
     * The route comes from <RouteName>. All amounts stay raw strings, exactly as the service
     * formats them.
     */
    private DriverCommissionItemized getOneDriverPayroll(String data1) {

        DriverCommissionItemized item = new DriverCommissionItemized();

        item.setJo(data1.substring(data1.indexOf(
                "<JobOrderNo>")
                        + "<JobOrderNo>".length(),
                data1.indexOf("</JobOrderNo>")));

        item.setPickUpDate(data1.substring(data1.indexOf(
                "<PickupDate>")
                        + "<PickupDate>".length(),
                data1.indexOf("</PickupDate>")));

        item.setTruckNum(data1.substring(data1.indexOf(
                "<TruckNo>")
                        + "<TruckNo>".length(),
                data1.indexOf("</TruckNo>")));

        item.setCommission(data1.substring(data1.indexOf(
                "<Commission>")
                        + "<Commission>".length(),
                data1.indexOf("</Commission>")));

        item.setLoading(data1.substring(data1.indexOf(
                "<Loading>")
                        + "<Loading>".length(),
                data1.indexOf("</Loading>")));

        item.setOverTime(data1.substring(data1.indexOf(
                "<OverTime>")
                        + "<OverTime>".length(),
                data1.indexOf("</OverTime>")));

        item.setSunday(data1.substring(data1.indexOf(
                "<Sunday>")
                        + "<Sunday>".length(),
                data1.indexOf("</Sunday>")));

        item.setPublicH(data1.substring(data1.indexOf(
                "<PublicH>")
                        + "<PublicH>".length(),
                data1.indexOf("</PublicH>")));

        item.setMisc(data1.substring(data1.indexOf(
                "<Misc>")
                        + "<Misc>".length(),
                data1.indexOf("</Misc>")));

        item.setRoute(data1.substring(data1.indexOf(
                "<RouteName>")
                        + "<RouteName>".length(),
                data1.indexOf("</RouteName>")));

        item.setAdvance(data1.substring(data1.indexOf(
                "<Advance>")
                        + "<Advance>".length(),
                data1.indexOf("</Advance>")));

        item.setTotExpenses(data1.substring(data1.indexOf(
                "<TotalExpenses>")
                        + "<TotalExpenses>".length(),
                data1.indexOf("</TotalExpenses>")));

        item.setTotPay(data1.substring(data1.indexOf(
                "<TotalPayable>")
                        + "<TotalPayable>".length(),
                data1.indexOf("</TotalPayable>")));

        return item;

    }

    /**
     * Each field falls back to "NA" unless both its opening and closing tags occur somewhere in
     * the response. The field is never left unset in that case. Without <DOListBO>, no setter runs
     * at all.
     */
    public DriverInfo getDriverInfo(String data, String baseURL) {

        DriverInfo driverInfo = new DriverInfo();

        this.data = data;

        if (this.data.contains("<DOListBO>")) {

            if (this.data.contains("<ICNo>") && this.data.contains("</ICNo>")) {
                driverInfo.setIcNo(this.data.substring(this.data.indexOf(
                        "<ICNo>") + "<ICNo>".length(),
                        this.data.indexOf("</ICNo>")));
            } else {
                driverInfo.setIcNo("NA");
            }

            if (this.data.contains("<DOB>") && this.data.contains("</DOB>")) {
                driverInfo.setDob(this.data.substring(this.data.indexOf(
                        "<DOB>") + "<DOB>".length(),
                        this.data.indexOf("</DOB>")));
            } else {
                driverInfo.setDob("NA");
            }

            if (this.data.contains("<PhoneNo>") && this.data.contains("</PhoneNo>")) {
                driverInfo.setPhoneNum(this.data.substring(this.data.indexOf(
                        "<PhoneNo>") + "<PhoneNo>".length(),
                        this.data.indexOf("</PhoneNo>")));
            } else {
                driverInfo.setPhoneNum("NA");
            }

            if (this.data.contains("<DriverImage>") && this.data.contains("</DriverImage>")) {
                // The image path is joined to baseURL with "/OMS3/" between them. For base "B" and
                // image "p.jpg" the stored URL is "B/OMS3/p.jpg". A baseURL that already ends in a
                // slash gives a double slash.
                driverInfo.setDriverImageURL(baseURL + "/OMS3/" + this.data.substring(this.data.indexOf(
                        "<DriverImage>") + "<DriverImage>".length(),
                        this.data.indexOf("</DriverImage>")));
            } else {
                // The plain "NA" marker is stored here instead of a URL, so code that loads the
                // image has to tell the two apart.
                driverInfo.setDriverImageURL("NA");
            }

            if (this.data.contains("<GDLExpiry>") && this.data.contains("</GDLExpiry>")) {
                driverInfo.setGdlExpiry(this.data.substring(this.data.indexOf(
                        "<GDLExpiry>") + "<GDLExpiry>".length(),
                        this.data.indexOf("</GDLExpiry>")));
            } else {
                driverInfo.setGdlExpiry("NA");
            }

            if (this.data.contains("<EmergencyContactNo>")
                    && this.data.contains("</EmergencyContactNo>")) {
                driverInfo.setEmergencyContact(this.data.substring(this.data
                        .indexOf("<EmergencyContactNo>")
                        + "<EmergencyContactNo>".length(), this.data
                        .indexOf("</EmergencyContactNo>")));
            } else {
                driverInfo.setEmergencyContact("NA");
            }

            if (this.data.contains("<BloodGroup>") && this.data.contains("</BloodGroup>")) {
                driverInfo.setBloodGroup(this.data.substring(this.data.indexOf(
                        "<BloodGroup>") + "<BloodGroup>".length(),
                        this.data.indexOf("</BloodGroup>")));
            } else {
                driverInfo.setBloodGroup("NA");
            }

            if (this.data.contains("<LCExpiryDate>")
                    && this.data.contains("</LCExpiryDate>")) {
                driverInfo.setLcExpiryDate(this.data.substring(this.data.indexOf(
                        "<LCExpiryDate>") + "<LCExpiryDate>".length(),
                        this.data.indexOf("</LCExpiryDate>")));
            } else {
                driverInfo.setLcExpiryDate("NA");
            }
        }

        return driverInfo;
    }

    public ArrayList<String> getDrivers(String data) {

        ArrayList<String> drivers = new ArrayList<>();
        // Prompt at index 0; the text of each <string> element follows from index 1, in response
        // order.
        drivers.add("Select Driver Name");

        this.data = data;

        Pattern p = Pattern.compile("<string>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {

            if (this.data.contains("<string>")) {

                drivers.add(this.data.substring(
                        this.data.indexOf("<string>")
                                + "<string>".length(),
                        this.data.indexOf("</string>")));

                this.data = this.data.substring(
                        this.data.indexOf("</string>")
                                + "</string>".length(), this.data.length());
            }
        }

        return drivers;

    }

    public ArrayList<String> getDriver1(String data) {

        ArrayList<String> driver1 = new ArrayList<>();
        // Same layout as the other pick lists: prompt at index 0, then the <Driver1> value of each
        // <DOListBO> record in response order.
        driver1.add("Select Driver 1");

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {

                driver1.add(getSingleDriver1(this.data.substring(
                        this.data.indexOf("<DOListBO>")
                                + "<DOListBO>".length(),
                        this.data.indexOf("</DOListBO>"))));

                this.data = this.data.substring(
                        this.data.indexOf("</DOListBO>")
                                + "</DOListBO>".length(), this.data.length());
            }
        }

        return driver1;
    }

    public ArrayList<String> getDriver2(String data) {
        ArrayList<String> driver2 = new ArrayList<>();
        // Prompt at index 0, then the <Driver2> value of each <DOListBO> record in response order.
        driver2.add("Select Driver 2");

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {

                driver2.add(getSingleDriver2(this.data.substring(
                        this.data.indexOf("<DOListBO>")
                                + "<DOListBO>".length(),
                        this.data.indexOf("</DOListBO>"))));

                this.data = this.data.substring(
                        this.data.indexOf("</DOListBO>")
                                + "</DOListBO>".length(), this.data.length());
            }
        }

        return driver2;
    }


    public ArrayList<String> getAttendants(String data) {
        ArrayList<String> att = new ArrayList<>();
        // Prompt at index 0, then the <Attendant> value of each <DOListBO> record in response
        // order.
        att.add("Select Attendant");

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {

                att.add(getSingleAttendant(this.data.substring(
                        this.data.indexOf("<DOListBO>")
                                + "<DOListBO>".length(),
                        this.data.indexOf("</DOListBO>"))));

                this.data = this.data.substring(
                        this.data.indexOf("</DOListBO>")
                                + "</DOListBO>".length(), this.data.length());
            }
        }

        return att;
    }

    /**
     * Takes one record body. The record must hold both <Driver1> and </Driver1>, or substring
     * throws.
     */
    private String getSingleDriver1(String data2) {
        return data2.substring(data2.indexOf("<Driver1>")
                        + "<Driver1>".length(),
                data2.indexOf("</Driver1>"));
    }

    /**
     * Takes one record body. The record must hold both <Driver2> and </Driver2>, or substring
     * throws.
     */
    private String getSingleDriver2(String data2) {
        return data2.substring(data2.indexOf("<Driver2>")
                        + "<Driver2>".length(),
                data2.indexOf("</Driver2>"));
    }

    /**
     * Takes one record body. The record must hold both <Attendant> and </Attendant>, or substring
     * throws.
     */
    private String getSingleAttendant(String data2) {
        return data2.substring(data2.indexOf("<Attendant>")
                        + "<Attendant>".length(),
                data2.indexOf("</Attendant>"));
    }

    /**
     * Opens the order database and clears the stored orders, then builds the returned list from
     * the response alone. Nothing parsed here is written back to the database.
     */
    public ArrayList<JobOrder> getViewOrders(String data, Context myContext) {
        ArrayList<JobOrder> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        int count = 0;
        while (m.find()) {
            count++;
        }

        DBAdapter db = new DBAdapter(myContext);
        db = db.open();

        // The delete runs only when the response holds at least one record. An empty response
        // leaves the stored orders in place and returns an empty list.
        if (count > 0)
            db.deleteOrders();
        db.close();

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {
                JobOrder jobOrder = getViewOrder(this.data.substring(
                        this.data.indexOf("<DOListBO>")
                                + "<DOListBO>".length(),
                        this.data.indexOf("</DOListBO>")));
                mAL.add(jobOrder);
                this.data = this.data.substring(
                        this.data.indexOf("</DOListBO>")
                                + "</DOListBO>".length(), this.data.length());
            }
        }

        return mAL;
    }

    /**
     * All fields are cut out of one record before any setter runs. A missing closing tag throws
     * before the JobOrder is filled in, so a partly set object is never returned.
     */
    private JobOrder getViewOrder(String data1) {


        JobOrder jobOrder = new JobOrder();

        String joNo = data1.substring(data1.indexOf(
                "<JobOrderNo>") + "<JobOrderNo>".length(),
                data1.indexOf("</JobOrderNo>"));

        String dropPoint = data1.substring(data1.indexOf(
                "<DONo>") + "<DONo>".length(),
                data1.indexOf("</DONo>"));

        String pltDocket = data1.substring(data1.indexOf(
                "<PalletDocket>") + "<PalletDocket>".length(),
                data1.indexOf("</PalletDocket>"));

        String destination = data1.substring(data1.indexOf(
                "<RouteName>") + "<RouteName>".length(),
                data1.indexOf("</RouteName>"));

        String cargoName = data1.substring(data1.indexOf(
                "<CargoName>") + "<CargoName>".length(),
                data1.indexOf("</CargoName>"));

        String noOfPallet = data1.substring(data1.indexOf(
                "<NoOfPallets>") + "<NoOfPallets>".length(),
                data1.indexOf("</NoOfPallets>"));

        String status = data1.substring(data1.indexOf(
                "<Status>") + "<Status>".length(),
                data1.indexOf("</Status>"));

        String remarks = data1.substring(data1.indexOf(
                "<Remarks>") + "<Remarks>".length(),
                data1.indexOf("</Remarks>"));

        String edoStatus = data1.substring(data1.indexOf(
                "<ePOD>") + "<ePOD>".length(),
                data1.indexOf("</ePOD>"));

        jobOrder.setJobOrderNo(joNo);
        jobOrder.setdestination(destination);
        jobOrder.setPalletDocket(pltDocket);
        jobOrder.setNoofPallets(noOfPallet);
        jobOrder.setDoNo(dropPoint);
        jobOrder.setCargoName(cargoName);
        jobOrder.setStatusCode(status);
        jobOrder.setRemarks(remarks);
        jobOrder.setEDOStatus(edoStatus);

        return jobOrder;
    }

    /**
     * Reads only the first <DOListBO> record; any further records are ignored. If <DOListBO> is
     * absent, the start index is -1 and substring throws StringIndexOutOfBoundsException.
     */
    public CreateOrderResult getCreateOrder(String data) {
        CreateOrderResult createOrderResult;

        this.data = data
                .substring(data.indexOf("<DOListBO>"),
                        data.indexOf("</DOListBO>") + 2);

        createOrderResult = new CreateOrderResult();

        // The fields are searched inside the slice cut above, so a tag of the same name outside
        // the first record is never picked up.
        String joNo = this.data.substring(this.data.indexOf(
                "<JobOrderNo>") + "<JobOrderNo>".length(),
                this.data.indexOf("</JobOrderNo>"));
        String distance = this.data.substring(this.data.indexOf(
                "<Distances>") + "<Distances>".length(),
                this.data.indexOf("</Distances>"));
        String toll = this.data.substring(this.data.indexOf(
                "<Toll>") + "<Toll>".length(),
                this.data.indexOf("</Toll>"));
        String cash = this.data.substring(this.data.indexOf(
                "<FuelByCash>") + "<FuelByCash>".length(),
                this.data.indexOf("</FuelByCash>"));
        String eta = this.data.substring(this.data.indexOf(
                "<ETA>") + "<ETA>".length(),
                this.data.indexOf("</ETA>"));
        String slat = this.data.substring(this.data.indexOf(
                "<SLat>") + "<SLat>".length(),
                this.data.indexOf("</SLat>"));
        String slong = this.data.substring(this.data.indexOf(
                "<SLong>") + "<SLong>".length(),
                this.data.indexOf("</SLong>"));
        String dlat = this.data.substring(this.data.indexOf(
                "<DLat>") + "<DLat>".length(),
                this.data.indexOf("</DLat>"));
        String dlong = this.data.substring(this.data.indexOf(
                "<DLong>") + "<DLong>".length(),
                this.data.indexOf("</DLong>"));

        createOrderResult.setJo(joNo);
        createOrderResult.setDistance(distance);
        createOrderResult.setToll(toll);
        createOrderResult.setFuel(cash);
        createOrderResult.setEta(eta);
        createOrderResult.setSlat(slat);
        createOrderResult.setSlong(slong);
        createOrderResult.setDlat(dlat);
        createOrderResult.setDlong(dlong);

        return createOrderResult;
    }


    /**
     * One AllocationStatus per <ResultAllocationStatus> record, in response order. Returns an
     * empty list when none are present.
     */
    public ArrayList<AllocationStatus> getAllocationStatus(
            String data) {

        ArrayList<AllocationStatus> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<ResultAllocationStatus>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultAllocationStatus>")) {
                AllocationStatus allocatioStatus = getAllocationStatusData(this.data
                        .substring(
                                this.data
                                        .indexOf("<ResultAllocationStatus>")
                                        + "<ResultAllocationStatus>"
                                        .length(), this.data
                                        .indexOf("</ResultAllocationStatus>")));
                mAL.add(allocatioStatus);
                this.data = this.data.substring(this.data
                                .indexOf("</ResultAllocationStatus>")
                                + "</ResultAllocationStatus>".length(),
                        this.data.length());
            }
        }
        return mAL;
    }

    /**
     * The body passed in belongs to one record, so every indexOf finds that record's own tag.
     * "<Status>" cannot match inside "<AllocationStatus>" or "<PickUpStatus>", because the '<'
     * must sit directly before "Status". The same holds for the closing tags, so the three status
     * fields never bleed into one another.
     */
    private AllocationStatus getAllocationStatusData(
            String data1) {
        AllocationStatus allocation = new AllocationStatus();

        allocation.setAllocationStatus(data1.substring(
                data1.indexOf("<AllocationStatus>")
                        + "<AllocationStatus>".length(),
                data1.indexOf("</AllocationStatus>")));

        allocation.setPickUpStatus(data1.substring(data1
                        .indexOf("<PickUpStatus>")
                        + "<PickUpStatus>".length(),
                data1.indexOf("</PickUpStatus>")));
        allocation.setStatus(data1.substring(
                data1.indexOf("<Status>")
                        + "<Status>".length(),
                data1.indexOf("</Status>")));

        allocation.setTruckNo(data1.substring(
                data1.indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                data1.indexOf("</TruckNo>")));

        allocation.setTruckID(data1.substring(
                data1.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                data1.indexOf("</TruckID>")));

        return allocation;
    }


    /**
     * One AllocationDetails per <ResultAllocationDetails> record, in response order.
     */
    public ArrayList<AllocationDetails> getAllocationDetails(
            String data) {
        ArrayList<AllocationDetails> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<ResultAllocationDetails>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultAllocationDetails>")) {

                AllocationDetails truckDetails = getAllocationData(this.data
                        .substring(
                                this.data
                                        .indexOf("<ResultAllocationDetails>")
                                        + "<ResultAllocationDetails>"
                                        .length(), this.data
                                        .indexOf("</ResultAllocationDetails>")));
                mAL.add(truckDetails);

                this.data = this.data.substring(
                        this.data.indexOf("</ResultAllocationDetails>")
                                + "</ResultAllocationDetails>".length(),
                        this.data.length());
            }
        }

        return mAL;
    }


    /**
     * As with the allocation status, "<Status>" and "<AssignStatus>" are told apart by the leading
     * '<'. Each value comes only from this record's body. Every listed tag must be present, or
     * substring throws.
     */
    private AllocationDetails getAllocationData(String data1) {
        AllocationDetails truckDetails = new AllocationDetails();

        truckDetails.setAssignID(data1.substring(
                data1.indexOf("<AssignID>")
                        + "<AssignID>".length(),
                data1.indexOf("</AssignID>")));

        truckDetails.setTruckID(data1.substring(
                data1.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                data1.indexOf("</TruckID>")));

        truckDetails.setTruckNo(data1.substring(
                data1.indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                data1.indexOf("</TruckNo>")));

        truckDetails.setBaseStation(data1.substring(
                data1.indexOf("<BaseStation>")
                        + "<BaseStation>".length(),
                data1.indexOf("</BaseStation>")));

        truckDetails.setAssignedTime(data1.substring(
                data1.indexOf("<AssignedTime>")
                        + "<AssignedTime>".length(),
                data1.indexOf("</AssignedTime>")));

        truckDetails.setAssignStatus(data1.substring(data1
                        .indexOf("<AssignStatus>")
                        + "<AssignStatus>".length(),
                data1.indexOf("</AssignStatus>")));

        truckDetails.setStatus(data1.substring(data1
                        .indexOf("<Status>")
                        + "<Status>".length(),
                data1.indexOf("</Status>")));

        return truckDetails;
    }


    /**
     * One PickUPDetails per <ResultGetPickUpDetails> record, in response order.
     */
    public ArrayList<PickUPDetails> getPickupDetails(
            String data) {

        ArrayList<PickUPDetails> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<ResultGetPickUpDetails>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultGetPickUpDetails>")) {
                PickUPDetails pickupData = getPickupData(this.data.substring(this.data
                                .indexOf("<ResultGetPickUpDetails>")
                                + "<ResultGetPickUpDetails>".length(),
                        this.data
                                .indexOf("</ResultGetPickUpDetails>")));
                mAL.add(pickupData);
                this.data = this.data.substring(this.data
                                .indexOf("</ResultGetPickUpDetails>")
                                + "</ResultGetPickUpDetails>".length(),
                        this.data.length());
            }
        }

        return mAL;

    }


    /**
     * One record body. Every listed tag must be present, or substring throws.
     */
    private PickUPDetails getPickupData(String data1) {
        PickUPDetails pickupDetails = new PickUPDetails();

        pickupDetails.setUserID(data1.substring(
                data1.indexOf("<UserID>")
                        + "<UserID>".length(),
                data1.indexOf("</UserID>")));

        pickupDetails.setPickupDateTime(data1.substring(data1
                        .indexOf("<PickupDateTime>")
                        + "<PickupDateTime>".length(),
                data1.indexOf("</PickupDateTime>")));

        pickupDetails.setPickupAddress(data1.substring(data1
                        .indexOf("<PickupAddress>")
                        + "<PickupAddress>".length(),
                data1.indexOf("</PickupAddress>")));

        pickupDetails.setPickupLongitude(data1.substring(data1
                        .indexOf("<PickupLongitude>")
                        + "<PickupLongitude>".length(),
                data1.indexOf("</PickupLongitude>")));

        pickupDetails.setPickupLatitude(data1.substring(data1
                        .indexOf("<PickupLatitude>")
                        + "<PickupLatitude>".length(),
                data1.indexOf("</PickupLatitude>")));

        pickupDetails.setPickedTruckID(data1.substring(
                data1.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                data1.indexOf("</TruckID>")));

        pickupDetails.setPickedTruck(data1.substring(
                data1.indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                data1.indexOf("</TruckNo>")));

        pickupDetails.setStatus(data1.substring(
                data1.indexOf("<Status>")
                        + "<Status>".length(),
                data1.indexOf("</Status>")));

        return pickupDetails;
    }


    /**
     * One TruckList per <ResultGetTruckNoCheckByOperation> record, in response order.
     */
    public ArrayList<TruckList> getTruckLists(String data) {
        ArrayList<TruckList> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern
                .compile("<ResultGetTruckNoCheckByOperation>");

        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultGetTruckNoCheckByOperation>")) {

                TruckList trucks = getTrucksList(this.data.substring(
                        this.data.indexOf("<ResultGetTruckNoCheckByOperation>")
                                + "<ResultGetTruckNoCheckByOperation>".length(),
                        this.data.indexOf("</ResultGetTruckNoCheckByOperation>")));
                mAL.add(trucks);

                this.data = this.data
                        .substring(this.data
                                        .indexOf("</ResultGetTruckNoCheckByOperation>")
                                        + "</ResultGetTruckNoCheckByOperation>"
                                        .length(), this.data.length());
            }
        }

        return mAL;
    }


    /**
     * Public so one record body can be parsed on its own. It reads only the truck ID and number.
     */
    public TruckList getTrucksList(String data1) {
        TruckList truckList = new TruckList();

        truckList.setTruckID(data1.substring(
                data1.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                data1.indexOf("</TruckID>")));

        truckList.setTruckNo(data1.substring(data1
                        .indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                data1.indexOf("</TruckNo>")));

        return truckList;
    }

    /**
     * One LeaveHistory per <ResultgetDriverLeaveList> record, in response order.
     */
    public ArrayList<LeaveHistory> getLeavesHistory(
            String data) {
        ArrayList<LeaveHistory> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<ResultgetDriverLeaveList>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultgetDriverLeaveList>")) {

                LeaveHistory leaveHistory = getLeaveData(this.data.substring(
                        this.data.indexOf("<ResultgetDriverLeaveList>")
                                + "<ResultgetDriverLeaveList>".length(),
                        this.data.indexOf("</ResultgetDriverLeaveList>")));
                mAL.add(leaveHistory);

                this.data = this.data.substring(this.data
                                .indexOf("</ResultgetDriverLeaveList>")
                                + "</ResultgetDriverLeaveList>".length(),
                        this.data.length());
            }
        }

        return mAL;
    }

    /**
     * Dates are stored as the raw text the service sends, with no parsing or reformatting.
     */
    private LeaveHistory getLeaveData(String data1) {
        LeaveHistory leave = new LeaveHistory();

        leave.setStatus(data1.substring(
                data1.indexOf("<Status>")
                        + "<Status>".length(),
                data1.indexOf("</Status>")));

        leave.setAppliedDate(data1.substring(data1
                        .indexOf("<AppliedDate>")
                        + "<AppliedDate>".length(),
                data1.indexOf("</AppliedDate>")));

        leave.setFromdate(data1.substring(data1
                        .indexOf("<LeaveFrom>")
                        + "<LeaveFrom>".length(),
                data1.indexOf("</LeaveFrom>")));

        leave.setTodate(data1.substring(
                data1.indexOf("<LeaveTo>")
                        + "<LeaveTo>".length(),
                data1.indexOf("</LeaveTo>")));

        return leave;
    }


    /**
     * One TruckDispatch per <DOListBO> record, in response order.
     */
    public ArrayList<TruckDispatch> getTruckDispatchInfo(String data) {
        ArrayList<TruckDispatch> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<DOListBO>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<DOListBO>")) {
                TruckDispatch truckDispatched = getDispatchData(this.data.substring(
                        this.data.indexOf("<DOListBO>")
                                + "<DOListBO>".length(),
                        this.data.indexOf("</DOListBO>")));
                mAL.add(truckDispatched);

                this.data = this.data.substring(this.data
                                .indexOf("</DOListBO>") + "</DOListBO>".length(),
                        this.data.length());
            }
        }

        return mAL;
    }

    /**
     * One record body. Every listed tag must be present, or substring throws.
     */
    private TruckDispatch getDispatchData(String data1) {
        TruckDispatch dispatch = new TruckDispatch();

        dispatch.setJobOrderNo(data1.substring(
                data1.indexOf("<JobOrderNo>")
                        + "<JobOrderNo>".length(),
                data1.indexOf("</JobOrderNo>")));

        dispatch.setPickupTime(data1.substring(
                data1.indexOf("<PickupTime>")
                        + "<PickupTime>".length(),
                data1.indexOf("</PickupTime>")));

        dispatch.setRouteName(data1.substring(
                data1.indexOf("<RouteName>")
                        + "<RouteName>".length(),
                data1.indexOf("</RouteName>")));

        dispatch.setPicupLoc(data1.substring(data1
                        .indexOf("<PickUpLocation>")
                        + "<PickUpLocation>".length(),
                data1.indexOf("</PickUpLocation>")));

        dispatch.setNoOfPallets(data1.substring(
                data1.indexOf("<NoOfPallets>")
                        + "<NoOfPallets>".length(),
                data1.indexOf("</NoOfPallets>")));

        return dispatch;
    }


    /**
     * One FuelRequestStatus per <ResultGetFuelRequest> record, in response order; an empty list
     * when none are present.
     */
    public ArrayList<FuelRequestStatus> getFuelRequestStatusDetails(String data) {
        ArrayList<FuelRequestStatus> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<ResultGetFuelRequest>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultGetFuelRequest>")) {
                FuelRequestStatus fuelRequestStatus = getFuelRequestStatusInfoSub(this.data.substring(this.data
                                .indexOf("<ResultGetFuelRequest>")
                                + "<ResultGetFuelRequest>".length(),
                        this.data.indexOf("</ResultGetFuelRequest>")));
                mAL.add(fuelRequestStatus);
                this.data = this.data
                        .substring(this.data
                                        .indexOf("</ResultGetFuelRequest>")
                                        + "</ResultGetFuelRequest>".length(),
                                this.data.length());
            }
        }
        return mAL;
    }

    /**
     * One record body. The approval tags are matched exactly as written, so their spelling here
     * must stay identical to the service's tag names.
     */
    private FuelRequestStatus getFuelRequestStatusInfoSub(String data1) {

        FuelRequestStatus fuelRequestStatus = new FuelRequestStatus();

        fuelRequestStatus
                .setFuelQty(data1.substring(data1.indexOf(
                        "<FuelQty>")
                                + "<FuelQty>".length(),
                        data1.indexOf("</FuelQty>")));
        fuelRequestStatus
                .setReqDate(data1.substring(data1.indexOf(
                        "<ReqDate>")
                                + "<ReqDate>".length(),
                        data1.indexOf("</ReqDate>")));
        fuelRequestStatus
                .setVoucherNo(data1.substring(data1.indexOf(
                        "<VoucherNo>")
                                + "<VoucherNo>".length(),
                        data1.indexOf("</VoucherNo>")));
        fuelRequestStatus
                .setApprovedQty(data1
                        .substring(data1.indexOf("<ApprovedQty>")
                                        + "<ApprovedQty>".length(),
                                data1.indexOf("</ApprovedQty>")));
        fuelRequestStatus
                .setApprovedStatus(data1.substring(data1
                                .indexOf("<AprrovedStatus>")
                                + "<AprrovedStatus>".length(),
                        data1.indexOf("</AprrovedStatus>")));
        fuelRequestStatus
                .setApprovedDateTime(data1.substring(data1
                                .indexOf("<AprrovedDateTime>")
                                + "<AprrovedDateTime>".length(),
                        data1.indexOf("</AprrovedDateTime>")));

        return fuelRequestStatus;
    }


    /**
     * Uses the same <ResultGetFuelRequest> record tag as getFuelRequestStatusDetails but reads a
     * different set of fields, such as <ReqQty>, <PumpInQty> and <PumpInDateTime>. A response
     * parsed here must carry all of them in every record.
     */
    public ArrayList<FuelLog> getFuelLogInfo(String data) {
        ArrayList<FuelLog> mAL = new ArrayList<>();

        this.data = data;

        Pattern p = Pattern.compile("<ResultGetFuelRequest>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultGetFuelRequest>")) {
                FuelLog fuelLog = getFuelLogList(this.data.substring(this.data
                                .indexOf("<ResultGetFuelRequest>")
                                + "<ResultGetFuelRequest>".length(),
                        this.data.indexOf("</ResultGetFuelRequest>")));
                mAL.add(fuelLog);
                this.data = this.data.substring(this.data
                                .indexOf("</ResultGetFuelRequest>")
                                + "</ResultGetFuelRequest>".length(), this.data.length());
            }
        }

        return mAL;
    }


    /**
     * One record body. Tags are matched exactly as written, letter case included, so renaming one
     * here breaks the match with the service's tag.
     */
    public FuelLog getFuelLogList(String fuelInfo10) {
        FuelLog fuelLog = new FuelLog();

        fuelLog.setReqFuelQty(fuelInfo10.substring(fuelInfo10
                        .indexOf("<ReqQty>") + "<ReqQty>".length(),
                fuelInfo10.indexOf("</ReqQty>")));

        fuelLog.setReqDate(fuelInfo10.substring(fuelInfo10
                        .indexOf("<ReqDate>") + "<ReqDate>".length(),
                fuelInfo10.indexOf("</ReqDate>")));

        fuelLog.setVoucherNo(fuelInfo10
                .substring(fuelInfo10.indexOf("<VoucherNo>")
                                + "<VoucherNo>".length(),
                        fuelInfo10.indexOf("</VoucherNo>")));

        fuelLog.setApprovedQty(fuelInfo10
                .substring(fuelInfo10.indexOf("<ApprovedQty>")
                                + "<ApprovedQty>".length(),
                        fuelInfo10.indexOf("</ApprovedQty>")));

        fuelLog.setApprovedStatus(fuelInfo10.substring(fuelInfo10
                        .indexOf("<AprrovedStatus>")
                        + "<AprrovedStatus>".length(),
                fuelInfo10.indexOf("</AprrovedStatus>")));

        fuelLog.setApprovedDateTime(fuelInfo10.substring(fuelInfo10
                        .indexOf("<AprrovedDateTime>")
                        + "<AprrovedDateTime>".length(),
                fuelInfo10.indexOf("</AprrovedDateTime>")));

        fuelLog.setPumpInFuelQty(fuelInfo10.substring(fuelInfo10
                        .indexOf("<PumpInQty>")
                        + "<PumpInQty>".length(),
                fuelInfo10.indexOf("</PumpInQty>")));

        fuelLog.setPumpInDate(fuelInfo10.substring(fuelInfo10
                        .indexOf("<PumpInDateTime>")
                        + "<PumpInDateTime>".length(),
                fuelInfo10.indexOf("</PumpInDateTime>")));

        return fuelLog;
    }

}
