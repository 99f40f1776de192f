/*
 * Turns XML-like web service response strings into model objects by plain string search instead of
 * an XML parser. Each value is the text between the first opening tag and the first closing tag of
 * a given name. List methods first count a record wrapper tag with a regex. They then repeatedly
 * cut the first record out of the shared data field, pass its inner text to a per-record helper,
 * and drop everything up to that record's closing tag. Single-object methods read each field from
 * the whole response once a marker tag is present. Every public method reassigns data before using
 * it, so calls on one instance have to run one at a time.
 */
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
 * Apart from data, the class keeps no state between calls. Each result depends only on the
 * arguments passed in, except getViewOrders, which also clears stored orders through DBAdapter.
 * Values are always copied out as strings, and nothing is converted to numbers or dates.
 */
public class MyParser {

    /**
     * Working copy of the response being parsed. List methods shrink it after each record, so when
     * a list call ends it holds only the text after the last consumed closing tag. getCreateOrder
     * sets it to a cut of its argument rather than the whole argument.
     */
    String data;

    /**
     * Returns one AccountList per <ResultgetAccountTypeList> block, in the order they appear. A
     * response without that tag gives an empty list. If an opening tag has no closing tag, indexOf
     * returns -1 and substring throws StringIndexOutOfBoundsException, so no partial list is
     * returned.
     */
    public ArrayList<AccountList> getAccountListInfo(String data) {

        ArrayList<AccountList> mAL = new ArrayList<>();

        // Stored in the field because the loop below reassigns this.data record by record, and
        // each pass has to search the shortened text.
        this.data = data;

        // The tag holds no regex metacharacters, so the pattern matches the literal text and the
        // count equals the number of opening tags.
        Pattern p = Pattern.compile("<ResultgetAccountTypeList>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        // Counts opening wrapper tags to bound the loop. For example, a response with three
        // account blocks gives count 3.
        while (m.find()) {
            count++;
        }

        // Runs count + 1 passes. The contains check turns the surplus pass into a no-op: with
        // three records, passes 1 to 3 parse one block each, and pass 4 finds no opening tag and
        // adds nothing.
        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ResultgetAccountTypeList>")) {
                // indexOf always finds the first occurrence, so the block parsed here is the
                // earliest one still left. Its inner text starts at the opening tag's index plus
                // the tag's length and ends just before the first closing tag.
                AccountList accountList = getAccountsList(this.data
                        .substring(
                                this.data.indexOf("<ResultgetAccountTypeList>")
                                        + "<ResultgetAccountTypeList>".length(),
                                this.data.indexOf("</ResultgetAccountTypeList>")));
                mAL.add(accountList);
                // Drops the parsed block and everything before it so the next pass's indexOf lands
                // on the following block. Without this cut, every pass would parse the first block
                // again and the list would hold copies of it.
                this.data = this.data.substring(
                        this.data.indexOf("</ResultgetAccountTypeList>")
                                + "</ResultgetAccountTypeList>".length(),
                        this.data.length());
            }
        }

        return mAL;
    }

    /**
     * Reads four fields from one block's inner text. It is public, so a caller can parse a single
     * block without the wrapper loop. All four tag pairs must be present, or substring throws.
     */
    public AccountList getAccountsList(String record) {
        AccountList accountInfo = new AccountList();
        // For <AccountType>Std</AccountType> at index 0, the start is 0 + 13 = 13 and the closing
        // tag is found at 16, so substring(13, 16) gives Std.
        String accountType = record.substring(
                record.indexOf("<AccountType>")
                        + "<AccountType>".length(),
                record.indexOf("</AccountType>"));

        // The match ignores case, so Yeo's, YEO'S and yeo's are all stored as Yeos. Any other
        // value, including an empty one, is stored exactly as sent.
        if (accountType.equalsIgnoreCase("Yeo's")) {
            accountInfo.setAccountType("Yeos");
        } else {
            accountInfo.setAccountType(accountType);
        }

        accountInfo.setServiceName(record.substring(
                record.indexOf("<ServiceName>")
                        + "<ServiceName>".length(),
                record.indexOf("</ServiceName>")));
        accountInfo.setIPAddress(record.substring(
                record.indexOf("<IPAddress>")
                        + "<IPAddress>".length(),
                record.indexOf("</IPAddress>")));
        // The port stays text. No numeric parsing or range check happens here, so a non-numeric
        // value passes through unchanged.
        accountInfo.setPortNo(record.substring(
                record.indexOf("<PortNo>")
                        + "<PortNo>".length(),
                record.indexOf("</PortNo>")));

        return accountInfo;
    }


    /**
     * Fills one TruckInfo from the first occurrence of each tag anywhere in the response. Without
     * <ResultGetTruckInfo>, it returns a new TruckInfo on which no setter has been called. With
     * the marker, every tag read below must exist, or substring throws partway through.
     */
    public TruckInfo getTruckInfo(String data) {

        TruckInfo truckInfo = new TruckInfo();

        this.data = data;

        // Only the marker's presence is checked. The field tags are not required to sit inside it,
        // because each indexOf below searches the whole string.
        if (this.data.contains("<ResultGetTruckInfo>")) {

            truckInfo.setNextServiceKM(this.data.substring(this.data.indexOf(
                    "<NextServiceKM>") + "<NextServiceKM>".length(),
                    this.data.indexOf("</NextServiceKM>")));

            truckInfo.setNextServiceDate(this.data.substring(this.data.indexOf(
                    "<NextServiceDate>") + "<NextServiceDate>".length(),
                    this.data.indexOf("</NextServiceDate>")));

            // The tag read is RoadTaxExpiryDate while the setter is setRoadTaxExp. Several fields
            // below pair tag and setter names the same loose way, so match by tag name when the
            // response format changes.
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

            // The days-left value is copied as text. It is not computed from any of the expiry
            // dates read above.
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

            // BFNo and VoucherNo are read from their first occurrence in the whole response, not
            // from any particular nested record.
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

            // The tag name LastFuelPumpInQty differs from the setter name setLastFuelPumpQty. The
            // spelling of the tag is what must match the response.
            truckInfo.setLastFuelPumpQty(this.data.substring(this.data.indexOf(
                    "<LastFuelPumpInQty>")
                            + "<LastFuelPumpInQty>".length(),
                    this.data.indexOf("</LastFuelPumpInQty>")));

            truckInfo.setLastFuelPumpInDate(this.data.substring(this.data.indexOf(
                    "<LastFuelPumpInDate>")
                            + "<LastFuelPumpInDate>".length(),
                    this.data.indexOf("</LastFuelPumpInDate>")));

            // The truck size comes from the TruckSizeNo tag, not a TruckSize tag.
            truckInfo.setTruckSize(this.data.substring(this.data.indexOf(
                    "<TruckSizeNo>") + "<TruckSizeNo>".length(),
                    this.data.indexOf("</TruckSizeNo>")));
        }

        return truckInfo;
    }


    /**
     * The marker here is <DOListBO>. Unlike getDriverInfo, no field is optional: a missing ICNo or
     * any other tag below throws. DriverImage is stored exactly as sent, without a base URL
     * prefix.
     */
    public MyInfoList getMyInfo(String data) {

        MyInfoList myInfo = new MyInfoList();

        this.data = data;

        // Without the marker, the returned MyInfoList has no setter called on it.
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

            // The image value is copied raw. getDriverInfo is the method that builds a full URL
            // from the same tag.
            myInfo.setDriverImage(this.data.substring(this.data.indexOf("<DriverImage>")
                            + "<DriverImage>".length(),
                    this.data.indexOf("</DriverImage>")));

            myInfo.setGDLExpiry(this.data.substring(this.data.indexOf("<GDLExpiry>")
                            + "<GDLExpiry>".length(),
                    this.data.indexOf("</GDLExpiry>")));

            // This is the longest tag in the block. Its closing tag is searched separately, so the
            // value ends at the first </EmergencyContactNo> in the response.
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
     * Reads the Distances, FuelQty, PMTDDistance and PMTDFuel tags as strings. No arithmetic is
     * done here, so any ratio or difference has to be computed from the returned object.
     */
    public TruckConsumptionInfo getTruckConsumptionInfo(
            String data) {

        TruckConsumptionInfo truckConsumption = new TruckConsumptionInfo();

        this.data = data;

        // Without the <ResultGetFuelConsumption> marker, all four values are left unset, and no
        // exception is thrown.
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
                    .setTravelDistancePrevMTD(this.data.substring(this.data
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
     * Collects the text of every <ShipmentLoad> element directly, with no per-record helper, since
     * each element holds a single value.
     */
    public ArrayList<String> getSLoad(String data) {

        ArrayList<String> shipmentLoad = new ArrayList<>();
        // The prompt entry sits at index 0, so the list always has one more element than there are
        // ShipmentLoad tags. An empty response gives a one-element list containing only the
        // prompt.
        shipmentLoad.add("Select Ship.Load");
        this.data = data;

        Pattern p = Pattern.compile("<ShipmentLoad>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        // This uses the same count + 1 loop as the other list methods. With two loads it parses
        // twice and skips the third pass.
        for (int i = 0; i < (count + 1); i++) {
            if (this.data.contains("<ShipmentLoad>")) {

                shipmentLoad.add(this.data.substring(this.data
                                .indexOf("<ShipmentLoad>")
                                + "<ShipmentLoad>".length(),
                        this.data.indexOf("</ShipmentLoad>")));

                // Cutting past the closing tag makes the next indexOf find the second element. For
                // <ShipmentLoad>A</ShipmentLoad><ShipmentLoad>B</ShipmentLoad>, the first pass
                // adds A and leaves the text starting at the second opening tag.
                this.data = this.data.substring(this.data
                                .indexOf("</ShipmentLoad>")
                                + "</ShipmentLoad>".length(),
                        this.data.length());
            }
        }

        return shipmentLoad;
    }

    /**
     * Builds one CargoList per <DOListBO> record using the count-and-cut loop. An input without
     * records gives an empty list.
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
            // The guard tests the shortened text, not the original, so once every record is
            // consumed the remaining passes do nothing.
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
     * Only the record's inner text is passed in, so CargoName and CargoID must lie inside that
     * record. Tags elsewhere in the response cannot be seen here.
     */
    private CargoList getCargo(String record) {
        CargoList cargoInfo = new CargoList();
        cargoInfo.setName(record.substring(
                record.indexOf("<CargoName>")
                        + "<CargoName>".length(),
                record.indexOf("</CargoName>")));
        cargoInfo.setId(record.substring(
                record.indexOf("<CargoID>")
                        + "<CargoID>".length(),
                record.indexOf("</CargoID>")));
        return cargoInfo;
    }


    /**
     * Same loop over <DOListBO> records, producing RouteList entries in response order.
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

    /**
     * Reads RouteName and RouteID. If either tag pair is missing from the record, substring throws
     * and the whole getRouteList call fails.
     */
    private RouteList getRoute(String record) {
        RouteList route = new RouteList();

        route.setName(record.substring(
                record.indexOf("<RouteName>")
                        + "<RouteName>".length(),
                record.indexOf("</RouteName>")));

        route.setId(record.substring(
                record.indexOf("<RouteID>")
                        + "<RouteID>".length(),
                record.indexOf("</RouteID>")));

        return route;
    }

    /**
     * Same loop over <DOListBO> records, producing one Customer per record.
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
     * The per-record helper takes only the text between one <DOListBO> and its closing tag.
     */
    private Customer getCustomer(String record) {
        Customer customer = new Customer();

        // The customer name comes from the ConsignmentName tag, not from a CustomerName tag.
        customer.setCustomerName(record.substring(
                record.indexOf("<ConsignmentName>")
                        + "<ConsignmentName>".length(),
                record.indexOf("</ConsignmentName>")));

        customer.setId(record.substring(
                record.indexOf("<CustomerID>")
                        + "<CustomerID>".length(),
                record.indexOf("</CustomerID>")));

        return customer;
    }

    /**
     * Returns one DriverCommission per <ResultgetDriverCommissionSummaryReport> block. Blocks are
     * parsed in response order, and an input without that tag gives an empty list.
     */
    public ArrayList<DriverCommission> getDriverCommission(
            String data) {
        ArrayList<DriverCommission> mAL = new ArrayList<>();

        this.data = data;

        // The literal tag differs from the itemized report's <ResultgetDriverCommissionReport>, so
        // this count never includes itemized blocks.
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

                // Removes the parsed summary block so the next pass reads the next one. A closing
                // tag that is missing makes indexOf return -1 and this substring throw.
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
     * Copies nine tags from one summary block. None of them is summed or checked against GrossPay.
     */
    private DriverCommission getDriverCommissionData(
            String record) {

        DriverCommission dc = new DriverCommission();

        dc.setLOSP(record.substring(record.indexOf(
                "<LOSP>")
                        + "<LOSP>".length(),
                record.indexOf("</LOSP>")));

        dc.setAttCommission(record.substring(record.indexOf(
                "<AttCommission>")
                        + "<AttCommission>"
                        .length(),
                record.indexOf("</AttCommission>")));

        dc.setHPAllow(record.substring(record.indexOf(
                "<HPAllow>")
                        + "<HPAllow>".length(),
                record.indexOf("</HPAllow>")));

        dc.setShortPay(record.substring(record.indexOf(
                "<ShortPay>")
                        + "<ShortPay>".length(),
                record.indexOf("</ShortPay>")));

        dc.setTripCommission(record.substring(record
                        .indexOf("<TripCommission>")
                        + "<TripCommission>".length(),
                record.indexOf("</TripCommission>")));

        dc.setBasicSalary(record.substring(record.indexOf(
                "<BasicSalary>")
                        + "<BasicSalary>".length(),
                record.indexOf("</BasicSalary>")));

        dc.setAdvanceBalance(record.substring(record
                        .indexOf("<AdvanceBalance>")
                        + "<AdvanceBalance>".length(),
                record.indexOf("</AdvanceBalance>")));

        dc.setGrossPay(record.substring(record.indexOf(
                "<GrossPay>")
                        + "<GrossPay>".length(),
                record.indexOf("</GrossPay>")));

        // Month is stored as the raw tag text, with no date parsing, so its format is whatever the
        // response sends.
        dc.setMonth(record.substring(record.indexOf(
                "<Month>")
                        + "<Month>".length(),
                record.indexOf("</Month>")));

        return dc;
    }

    /**
     * Itemized counterpart of getDriverCommission. It returns one DriverCommissionItemized per
     * <ResultgetDriverCommissionReport> block, or an empty list when no block is present.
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
                // The item is built from the earliest remaining block's inner text, so field tags
                // from other blocks cannot leak into it.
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
     * Copies thirteen tags from one block. TotalExpenses and TotalPayable are taken as sent and
     * are not recomputed from the line values.
     */
    private DriverCommissionItemized getOneDriverPayroll(String record) {

        DriverCommissionItemized item = new DriverCommissionItemized();

        item.setJo(record.substring(record.indexOf(
                "<JobOrderNo>")
                        + "<JobOrderNo>".length(),
                record.indexOf("</JobOrderNo>")));

        item.setPickUpDate(record.substring(record.indexOf(
                "<PickupDate>")
                        + "<PickupDate>".length(),
                record.indexOf("</PickupDate>")));

        item.setTruckNum(record.substring(record.indexOf(
                "<TruckNo>")
                        + "<TruckNo>".length(),
                record.indexOf("</TruckNo>")));

        item.setCommission(record.substring(record.indexOf(
                "<Commission>")
                        + "<Commission>".length(),
                record.indexOf("</Commission>")));

        item.setLoading(record.substring(record.indexOf(
                "<Loading>")
                        + "<Loading>".length(),
                record.indexOf("</Loading>")));

        item.setOverTime(record.substring(record.indexOf(
                "<OverTime>")
                        + "<OverTime>".length(),
                record.indexOf("</OverTime>")));

        item.setSunday(record.substring(record.indexOf(
                "<Sunday>")
                        + "<Sunday>".length(),
                record.indexOf("</Sunday>")));

        item.setPublicH(record.substring(record.indexOf(
                "<PublicH>")
                        + "<PublicH>".length(),
                record.indexOf("</PublicH>")));

        item.setMisc(record.substring(record.indexOf(
                "<Misc>")
                        + "<Misc>".length(),
                record.indexOf("</Misc>")));

        // RouteName is read from inside this block, so each item keeps its own route even when
        // blocks differ.
        item.setRoute(record.substring(record.indexOf(
                "<RouteName>")
                        + "<RouteName>".length(),
                record.indexOf("</RouteName>")));

        item.setAdvance(record.substring(record.indexOf(
                "<Advance>")
                        + "<Advance>".length(),
                record.indexOf("</Advance>")));

        item.setTotExpenses(record.substring(record.indexOf(
                "<TotalExpenses>")
                        + "<TotalExpenses>".length(),
                record.indexOf("</TotalExpenses>")));

        // The payable total comes from the TotalPayable tag. The setter is named setTotPay.
        item.setTotPay(record.substring(record.indexOf(
                "<TotalPayable>")
                        + "<TotalPayable>".length(),
                record.indexOf("</TotalPayable>")));

        return item;

    }

    /**
     * This is the only single-object parser that tolerates missing fields: each tag is read only
     * when both its opening and closing forms appear, and NA is stored otherwise. Without
     * <DOListBO>, no setter runs and the fields keep whatever DriverInfo sets by default.
     */
    public DriverInfo getDriverInfo(String data, String baseURL) {

        DriverInfo driverInfo = new DriverInfo();

        this.data = data;

        if (this.data.contains("<DOListBO>")) {

            // Checking both tags keeps -1 from reaching substring. For example, a response with
            // <ICNo> but no </ICNo> stores NA instead of throwing.
            if (this.data.contains("<ICNo>") && this.data.contains("</ICNo>")) {
                driverInfo.setIcNo(this.data.substring(this.data.indexOf(
                        "<ICNo>") + "<ICNo>".length(),
                        this.data.indexOf("</ICNo>")));
            } else {
                // NA is a literal placeholder value, so a caller cannot tell a missing tag from a
                // response whose value really is NA.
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
                // Joins baseURL, /OMS3/ and the raw image path. With baseURL B and DriverImage
                // pics/7.jpg, the stored value is B/OMS3/pics/7.jpg. baseURL is used exactly as
                // given, with no slash trimming.
                driverInfo.setDriverImageURL(baseURL + "/OMS3/" + this.data.substring(this.data.indexOf(
                        "<DriverImage>") + "<DriverImage>".length(),
                        this.data.indexOf("</DriverImage>")));
            } else {
                // When the image tag is absent, the value is NA with no base URL prefix, unlike
                // the found case.
                driverInfo.setDriverImageURL("NA");
            }

            if (this.data.contains("<GDLExpiry>") && this.data.contains("</GDLExpiry>")) {
                driverInfo.setGdlExpiry(this.data.substring(this.data.indexOf(
                        "<GDLExpiry>") + "<GDLExpiry>".length(),
                        this.data.indexOf("</GDLExpiry>")));
            } else {
                driverInfo.setGdlExpiry("NA");
            }

            // The same two-tag check is used here, so a response missing only the closing tag
            // still gives NA.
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
                // When the LCExpiryDate tags are absent, NA is stored like every other field here.
                // Each field is decided independently, so some can be NA while others hold values.
                driverInfo.setLcExpiryDate("NA");
            }
        }

        return driverInfo;
    }

    /**
     * Collects the text of every <string> element, with a prompt entry at index 0. An empty
     * response gives only the prompt.
     */
    public ArrayList<String> getDrivers(String data) {

        ArrayList<String> drivers = new ArrayList<>();
        drivers.add("Select Driver Name");

        this.data = data;

        // Counts <string> elements rather than wrapper records, so any such element anywhere in
        // the response becomes an entry.
        Pattern p = Pattern.compile("<string>");
        Matcher m = p.matcher(this.data);

        // Check all occurrences
        int count = 0;
        while (m.find()) {
            count++;
        }

        for (int i = 0; i < (count + 1); i++) {

            // Because the field was cut after each element, this check fails once all <string>
            // elements are consumed, ending the useful passes.
            if (this.data.contains("<string>")) {

                drivers.add(this.data.substring(
                        this.data.indexOf("<string>")
                                + "<string>".length(),
                        this.data.indexOf("</string>")));

                // Cutting past </string> makes the next pass read the following name. Without this
                // cut, the first name would repeat count times.
                this.data = this.data.substring(
                        this.data.indexOf("</string>")
                                + "</string>".length(), this.data.length());
            }
        }

        return drivers;

    }

    /**
     * Extracts the Driver1 value from each <DOListBO> record into a plain string list, with a
     * prompt at index 0. No model object is built.
     */
    public ArrayList<String> getDriver1(String data) {

        ArrayList<String> driver1 = new ArrayList<>();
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

                // The record text goes to getSingleDriver1, so a record that lacks Driver1 tags
                // throws and stops the whole call.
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

    /**
     * Same as getDriver1 but reads Driver2 from each record. The prompt text differs, so the two
     * lists can be told apart at index 0.
     */
    public ArrayList<String> getDriver2(String data) {
        ArrayList<String> driver2 = new ArrayList<>();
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


    /**
     * Same pattern for the Attendant tag, with its own prompt at index 0. The list size is the
     * number of records plus one.
     */
    public ArrayList<String> getAttendants(String data) {
        ArrayList<String> att = new ArrayList<>();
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
     * Returns the text between Driver1 tags in one record. An empty element gives an empty string
     * entry, and a missing tag pair throws.
     */
    private String getSingleDriver1(String record) {
        return record.substring(record.indexOf("<Driver1>")
                        + "<Driver1>".length(),
                record.indexOf("</Driver1>"));
    }

    /**
     * Reads Driver2 from the record text only. Driver1 and Attendant values in the same record are
     * ignored.
     */
    private String getSingleDriver2(String record) {
        return record.substring(record.indexOf("<Driver2>")
                        + "<Driver2>".length(),
                record.indexOf("</Driver2>"));
    }

    /**
     * Returns the Attendant text from one record. The same throw-on-missing rule applies as for
     * the driver helpers.
     */
    private String getSingleAttendant(String record) {
        return record.substring(record.indexOf("<Attendant>")
                        + "<Attendant>".length(),
                record.indexOf("</Attendant>"));
    }

    /**
     * Parses each <DOListBO> record into a JobOrder and clears stored orders before parsing when
     * any record exists. Context is used only to build the DBAdapter.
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

        // The database is opened only for the delete and closed before the loop runs. The loop
        // never writes the parsed orders back.
        DBAdapter db = new DBAdapter(myContext);
        db = db.open();

        // Stored orders are cleared only when the response holds at least one record, so an empty
        // response keeps the previous ones.
        if (count > 0)
            db.deleteOrders();
        db.close();

        // The parse loop runs after the delete. If a record then throws, the stored orders are
        // already gone while no list is returned.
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
     * Reads nine tags into locals first and only then calls the setters. A missing tag therefore
     * throws before any field of the new JobOrder is set.
     */
    private JobOrder getViewOrder(String record) {


        JobOrder jobOrder = new JobOrder();

        String joNo = record.substring(record.indexOf(
                "<JobOrderNo>") + "<JobOrderNo>".length(),
                record.indexOf("</JobOrderNo>"));

        // The DONo tag feeds the dropPoint local and ends up in setDoNo.
        String dropPoint = record.substring(record.indexOf(
                "<DONo>") + "<DONo>".length(),
                record.indexOf("</DONo>"));

        String pltDocket = record.substring(record.indexOf(
                "<PalletDocket>") + "<PalletDocket>".length(),
                record.indexOf("</PalletDocket>"));

        // RouteName is stored as the destination through setDestination.
        String destination = record.substring(record.indexOf(
                "<RouteName>") + "<RouteName>".length(),
                record.indexOf("</RouteName>"));

        String cargoName = record.substring(record.indexOf(
                "<CargoName>") + "<CargoName>".length(),
                record.indexOf("</CargoName>"));

        String noOfPallet = record.substring(record.indexOf(
                "<NoOfPallets>") + "<NoOfPallets>".length(),
                record.indexOf("</NoOfPallets>"));

        String status = record.substring(record.indexOf(
                "<Status>") + "<Status>".length(),
                record.indexOf("</Status>"));

        String remarks = record.substring(record.indexOf(
                "<Remarks>") + "<Remarks>".length(),
                record.indexOf("</Remarks>"));

        // The ePOD text is stored through setEDOStatus.
        String edoStatus = record.substring(record.indexOf(
                "<ePOD>") + "<ePOD>".length(),
                record.indexOf("</ePOD>"));

        jobOrder.setJobOrderNo(joNo);
        jobOrder.setDestination(destination);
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
     * Parses only the first <DOListBO> record; any later records are ignored. It throws if the
     * response lacks that record's opening or closing tag.
     */
    public CreateOrderResult getCreateOrder(String data) {
        CreateOrderResult createOrderResult;

        // Narrows this.data to start at the record's opening tag, so the field reads below cannot
        // pick up same-named tags that appear before the record.
        this.data = data
                .substring(data.indexOf("<DOListBO>"),
                        data.indexOf("</DOListBO>") + 2);

        createOrderResult = new CreateOrderResult();

        // Reads the job order number from the narrowed text. The nine values are all read before
        // any setter runs, so a missing tag leaves nothing set.
        String joNo = this.data.substring(this.data.indexOf(
                "<JobOrderNo>") + "<JobOrderNo>".length(),
                this.data.indexOf("</JobOrderNo>"));
        String distance = this.data.substring(this.data.indexOf(
                "<Distances>") + "<Distances>".length(),
                this.data.indexOf("</Distances>"));
        String toll = this.data.substring(this.data.indexOf(
                "<Toll>") + "<Toll>".length(),
                this.data.indexOf("</Toll>"));
        // The FuelByCash tag is stored through setFuel.
        String cash = this.data.substring(this.data.indexOf(
                "<FuelByCash>") + "<FuelByCash>".length(),
                this.data.indexOf("</FuelByCash>"));
        String eta = this.data.substring(this.data.indexOf(
                "<ETA>") + "<ETA>".length(),
                this.data.indexOf("</ETA>"));
        // The SLat, SLong, DLat and DLong coordinates are kept as text and are not parsed or
        // range-checked.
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

        // The setters run only after all nine reads succeed, so the result never ends up
        // half-filled.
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
     * Returns one AllocationStatus per <ResultAllocationStatus> block, or an empty list when the
     * tag is absent.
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
                // Cuts past the parsed block so the next indexOf finds the following one. The
                // extra final pass then fails the contains check.
                this.data = this.data.substring(this.data
                                .indexOf("</ResultAllocationStatus>")
                                + "</ResultAllocationStatus>".length(),
                        this.data.length());
            }
        }
        return mAL;
    }

    /**
     * Reads five tags from one block: the allocation, pick-up and general status values, plus
     * truck number and ID.
     */
    private AllocationStatus getAllocationStatusData(
            String record) {
        AllocationStatus allocation = new AllocationStatus();

        allocation.setAllocationStatus(record.substring(
                record.indexOf("<AllocationStatus>")
                        + "<AllocationStatus>".length(),
                record.indexOf("</AllocationStatus>")));

        allocation.setPickUpStatus(record.substring(record
                        .indexOf("<PickUpStatus>")
                        + "<PickUpStatus>".length(),
                record.indexOf("</PickUpStatus>")));
        // <Status> is searched after <AllocationStatus> and <PickUpStatus> have been read. Their
        // names differ, so a literal search for <Status> does not match inside them.
        allocation.setStatus(record.substring(
                record.indexOf("<Status>")
                        + "<Status>".length(),
                record.indexOf("</Status>")));

        allocation.setTruckNo(record.substring(
                record.indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                record.indexOf("</TruckNo>")));

        allocation.setTruckID(record.substring(
                record.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                record.indexOf("</TruckID>")));

        return allocation;
    }


    /**
     * Returns one AllocationDetails per <ResultAllocationDetails> block, in response order.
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

                // The block text is cut out before the helper runs, so TruckID and other tags
                // repeated across blocks are read from the right block.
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
     * Copies seven tags from one allocation block. AssignStatus and Status are separate tags, and
     * both must be present.
     */
    private AllocationDetails getAllocationData(String record) {
        AllocationDetails truckDetails = new AllocationDetails();

        truckDetails.setAssignID(record.substring(
                record.indexOf("<AssignID>")
                        + "<AssignID>".length(),
                record.indexOf("</AssignID>")));

        truckDetails.setTruckID(record.substring(
                record.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                record.indexOf("</TruckID>")));

        truckDetails.setTruckNo(record.substring(
                record.indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                record.indexOf("</TruckNo>")));

        truckDetails.setBaseStation(record.substring(
                record.indexOf("<BaseStation>")
                        + "<BaseStation>".length(),
                record.indexOf("</BaseStation>")));

        // AssignedTime is copied as text, with no time parsing.
        truckDetails.setAssignedTime(record.substring(
                record.indexOf("<AssignedTime>")
                        + "<AssignedTime>".length(),
                record.indexOf("</AssignedTime>")));

        truckDetails.setAssignStatus(record.substring(record
                        .indexOf("<AssignStatus>")
                        + "<AssignStatus>".length(),
                record.indexOf("</AssignStatus>")));

        truckDetails.setStatus(record.substring(record
                        .indexOf("<Status>")
                        + "<Status>".length(),
                record.indexOf("</Status>")));

        return truckDetails;
    }


    /**
     * Returns one PickUPDetails per <ResultGetPickUpDetails> block. An input without that tag
     * gives an empty list.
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
     * Copies eight tags from one pick-up block. Longitude and latitude are kept as strings.
     */
    private PickUPDetails getPickupData(String record) {
        PickUPDetails pickupDetails = new PickUPDetails();

        pickupDetails.setUserID(record.substring(
                record.indexOf("<UserID>")
                        + "<UserID>".length(),
                record.indexOf("</UserID>")));

        pickupDetails.setPickupDateTime(record.substring(record
                        .indexOf("<PickupDateTime>")
                        + "<PickupDateTime>".length(),
                record.indexOf("</PickupDateTime>")));

        pickupDetails.setPickupAddress(record.substring(record
                        .indexOf("<PickupAddress>")
                        + "<PickupAddress>".length(),
                record.indexOf("</PickupAddress>")));

        pickupDetails.setPickupLongitude(record.substring(record
                        .indexOf("<PickupLongitude>")
                        + "<PickupLongitude>".length(),
                record.indexOf("</PickupLongitude>")));

        pickupDetails.setPickupLatitude(record.substring(record
                        .indexOf("<PickupLatitude>")
                        + "<PickupLatitude>".length(),
                record.indexOf("</PickupLatitude>")));

        // TruckID and TruckNo feed the setters for the picked truck.
        pickupDetails.setPickedTruckID(record.substring(
                record.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                record.indexOf("</TruckID>")));

        pickupDetails.setPickedTruck(record.substring(
                record.indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                record.indexOf("</TruckNo>")));

        pickupDetails.setStatus(record.substring(
                record.indexOf("<Status>")
                        + "<Status>".length(),
                record.indexOf("</Status>")));

        return pickupDetails;
    }


    /**
     * Returns one TruckList per <ResultGetTruckNoCheckByOperation> block using the count-and-cut
     * loop.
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
     * This one is public and takes one block's inner text. It reads TruckID and TruckNo, and
     * throws if either pair is missing.
     */
    public TruckList getTrucksList(String record) {
        TruckList truckList = new TruckList();

        truckList.setTruckID(record.substring(
                record.indexOf("<TruckID>")
                        + "<TruckID>".length(),
                record.indexOf("</TruckID>")));

        truckList.setTruckNo(record.substring(record
                        .indexOf("<TruckNo>")
                        + "<TruckNo>".length(),
                record.indexOf("</TruckNo>")));

        return truckList;
    }

    /**
     * Returns one LeaveHistory per <ResultgetDriverLeaveList> block, in response order.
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
     * Reads the status, applied date and leave range from one block. LeaveFrom and LeaveTo feed
     * setFromdate and setTodate.
     */
    private LeaveHistory getLeaveData(String record) {
        LeaveHistory leave = new LeaveHistory();

        leave.setStatus(record.substring(
                record.indexOf("<Status>")
                        + "<Status>".length(),
                record.indexOf("</Status>")));

        leave.setAppliedDate(record.substring(record
                        .indexOf("<AppliedDate>")
                        + "<AppliedDate>".length(),
                record.indexOf("</AppliedDate>")));

        leave.setFromdate(record.substring(record
                        .indexOf("<LeaveFrom>")
                        + "<LeaveFrom>".length(),
                record.indexOf("</LeaveFrom>")));

        leave.setTodate(record.substring(
                record.indexOf("<LeaveTo>")
                        + "<LeaveTo>".length(),
                record.indexOf("</LeaveTo>")));

        return leave;
    }


    /**
     * Returns one TruckDispatch per <DOListBO> record. The wrapper is the same as for orders, but
     * different child tags are read.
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
     * Copies five tags from one dispatch record. NoOfPallets stays a string.
     */
    private TruckDispatch getDispatchData(String record) {
        TruckDispatch dispatch = new TruckDispatch();

        dispatch.setJobOrderNo(record.substring(
                record.indexOf("<JobOrderNo>")
                        + "<JobOrderNo>".length(),
                record.indexOf("</JobOrderNo>")));

        dispatch.setPickupTime(record.substring(
                record.indexOf("<PickupTime>")
                        + "<PickupTime>".length(),
                record.indexOf("</PickupTime>")));

        dispatch.setRouteName(record.substring(
                record.indexOf("<RouteName>")
                        + "<RouteName>".length(),
                record.indexOf("</RouteName>")));

        // The tag is PickUpLocation; the setter is setPicupLoc.
        dispatch.setPicupLoc(record.substring(record
                        .indexOf("<PickUpLocation>")
                        + "<PickUpLocation>".length(),
                record.indexOf("</PickUpLocation>")));

        dispatch.setNoOfPallets(record.substring(
                record.indexOf("<NoOfPallets>")
                        + "<NoOfPallets>".length(),
                record.indexOf("</NoOfPallets>")));

        return dispatch;
    }


    /**
     * Shares the <ResultGetFuelRequest> wrapper with getFuelLogInfo but reads FuelQty.
     * getFuelLogInfo reads ReqQty plus the pump-in fields instead.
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
     * Reads six tags from one fuel request block. A block without FuelQty throws here even if it
     * would parse in getFuelLogList.
     */
    private FuelRequestStatus getFuelRequestStatusInfoSub(String record) {

        FuelRequestStatus fuelRequestStatus = new FuelRequestStatus();

        fuelRequestStatus
                .setFuelQty(record.substring(record.indexOf(
                        "<FuelQty>")
                                + "<FuelQty>".length(),
                        record.indexOf("</FuelQty>")));
        fuelRequestStatus
                .setReqDate(record.substring(record.indexOf(
                        "<ReqDate>")
                                + "<ReqDate>".length(),
                        record.indexOf("</ReqDate>")));
        fuelRequestStatus
                .setVoucherNo(record.substring(record.indexOf(
                        "<VoucherNo>")
                                + "<VoucherNo>".length(),
                        record.indexOf("</VoucherNo>")));
        fuelRequestStatus
                .setApprovedQty(record
                        .substring(record.indexOf("<ApprovedQty>")
                                        + "<ApprovedQty>".length(),
                                record.indexOf("</ApprovedQty>")));
        // The spellings AprrovedStatus and AprrovedDateTime must match the response exactly, since
        // indexOf compares literally and is case-sensitive.
        fuelRequestStatus
                .setApprovedStatus(record.substring(record
                                .indexOf("<AprrovedStatus>")
                                + "<AprrovedStatus>".length(),
                        record.indexOf("</AprrovedStatus>")));
        fuelRequestStatus
                .setApprovedDateTime(record.substring(record
                                .indexOf("<AprrovedDateTime>")
                                + "<AprrovedDateTime>".length(),
                        record.indexOf("</AprrovedDateTime>")));

        return fuelRequestStatus;
    }


    /**
     * Same wrapper and loop as getFuelRequestStatusDetails, but each block becomes a FuelLog with
     * pump-in data.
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
     * This one is public and reads eight tags from one fuel request block. Every tag, including
     * PumpInQty and PumpInDateTime, must be present, or substring throws.
     */
    public FuelLog getFuelLogList(String record) {
        FuelLog fuelLog = new FuelLog();

        fuelLog.setReqFuelQty(record.substring(record
                        .indexOf("<ReqQty>") + "<ReqQty>".length(),
                record.indexOf("</ReqQty>")));

        fuelLog.setReqDate(record.substring(record
                        .indexOf("<ReqDate>") + "<ReqDate>".length(),
                record.indexOf("</ReqDate>")));

        fuelLog.setVoucherNo(record
                .substring(record.indexOf("<VoucherNo>")
                                + "<VoucherNo>".length(),
                        record.indexOf("</VoucherNo>")));

        fuelLog.setApprovedQty(record
                .substring(record.indexOf("<ApprovedQty>")
                                + "<ApprovedQty>".length(),
                        record.indexOf("</ApprovedQty>")));

        fuelLog.setApprovedStatus(record.substring(record
                        .indexOf("<AprrovedStatus>")
                        + "<AprrovedStatus>".length(),
                record.indexOf("</AprrovedStatus>")));

        fuelLog.setApprovedDateTime(record.substring(record
                        .indexOf("<AprrovedDateTime>")
                        + "<AprrovedDateTime>".length(),
                record.indexOf("</AprrovedDateTime>")));

        // The pump-in quantity and date come from the PumpInQty and PumpInDateTime tags. They are
        // read from the same block as the request values.
        fuelLog.setPumpInFuelQty(record.substring(record
                        .indexOf("<PumpInQty>")
                        + "<PumpInQty>".length(),
                record.indexOf("</PumpInQty>")));

        fuelLog.setPumpInDate(record.substring(record
                        .indexOf("<PumpInDateTime>")
                        + "<PumpInDateTime>".length(),
                record.indexOf("</PumpInDateTime>")));

        return fuelLog;
    }

}
