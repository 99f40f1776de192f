/*
 * Stand-in for the app's two SOAP 1.1 web services, which can't be had here: the ICOM3 order
 * service (served at /<ServiceName>/Service.asmx for every ServiceName the account list gives)
 * and the AMS attendance and fleet service (served at /FleetPlus_Inds/AMS_Services/AMSService.asmx,
 * matched without regard to case). Written from the app's own client code (services/, parser/);
 * the state lives in memory and starts from a plain seed file (stubs/server/seed.txt), where
 * "${port}" stands for the port this server listens on.
 *
 * Run on its own:  java stubs/server/backend/SoapBackend.java 8765 [seed path]
 * From tests:      SoapBackend s = SoapBackend.start(8765, Paths.get("stubs/server/seed.txt")); ... s.stop();
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapBackend {

    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
            + " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>";
    private static final String TAIL = "</soap:Body></soap:Envelope>";
    private static final String AMS_PATH = "/FleetPlus_Inds/AMS_Services/AMSService.asmx";
    private static final String DATE = "MM/dd/yyyy", DATE_TIME = "MM/dd/yyyy hh:mm a",
            LOG_TIME = "MM/dd/yyyy hh:mm:ss a";

    /** One web method: gets the method name and the request properties, returns the Result's content. */
    interface Handler {
        String run(String method, Map<String, String> p);
    }

    private final HttpServer http;
    private final Map<String, Handler> icom = new HashMap<>(), ams = new HashMap<>();

    // seed tables (trucks and drivers also change)
    private final Map<String, String> config;
    private final List<Map<String, String>> accounts, drivers, trucks, routes, cargos,
            commissions, itemized, consumption;
    // state written by the web methods
    private final Map<String, Map<String, String>> allocations = new HashMap<>(), shifts = new HashMap<>(),
            checklists = new HashMap<>();
    private final List<Map<String, String>> orders = new ArrayList<>(), leaves, fuel,
            points = new ArrayList<>(), alerts = new ArrayList<>(), messages = new ArrayList<>();
    private int orderSeq = 100, voucherSeq = 0;
    // the account type whose ICOM3 service the request being answered came to
    private String serviceAccount;
    // every request the web methods took, per method, for the tests to look at
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    public static SoapBackend start(int port, Path seed) throws IOException {
        return new SoapBackend(port, seed);
    }

    public void stop() {
        http.stop(0);
    }

    /** The port it listens on (start with port 0 for a free one). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The properties of each request a web method took so far, oldest first. */
    public synchronized List<Map<String, String>> requests(String method) {
        return new ArrayList<>(received.getOrDefault(method, new ArrayList<>()));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.txt");
        SoapBackend server = start(port, seed);
        System.out.println("SOAP backend on port " + server.http.getAddress().getPort() + ", seed " + seed.toAbsolutePath());
    }

    private SoapBackend(int port, Path seedFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        Map<String, List<Map<String, String>>> seed = readSeed(seedFile, http.getAddress().getPort());
        config = table(seed, "config").isEmpty() ? new HashMap<>() : table(seed, "config").get(0);
        accounts = table(seed, "account");
        drivers = table(seed, "driver");
        trucks = table(seed, "truck");
        routes = table(seed, "route");
        cargos = table(seed, "cargo");
        commissions = table(seed, "commission");
        itemized = table(seed, "itemized");
        consumption = table(seed, "consumption");
        leaves = table(seed, "leave");
        fuel = table(seed, "fuel");
        for (Map<String, String> a : table(seed, "allocation")) allocations.put(key(a.get("UserID")), a);
        for (Map<String, String> i : itemized) {
            LocalDate day = LocalDate.now().minusDays(Long.parseLong(i.getOrDefault("DaysAgo", "0")));
            i.put("PickupDate", day.format(fmt(DATE)));
            i.put("JobOrderNo", nextJobOrderNo(day));
        }
        for (Map<String, String> f : fuel) {
            f.put("VoucherNo", nextVoucherNo());
            String day = LocalDate.now().minusDays(Long.parseLong(f.getOrDefault("DaysAgo", "0"))).format(fmt(DATE));
            f.put("ReqDate", day + " " + f.getOrDefault("ReqAt", "08:00 AM"));
            if (f.containsKey("ApprovedAt")) f.put("AprrovedDateTime", day + " " + f.get("ApprovedAt"));
            if (f.containsKey("PumpInAt")) f.put("PumpInDateTime", day + " " + f.get("PumpInAt"));
        }
        registerHandlers();
        http.createContext("/", this::handle);
        http.start();
    }

    private static Map<String, List<Map<String, String>>> readSeed(Path file, int port) throws IOException {
        Map<String, List<Map<String, String>>> tables = new HashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Map<String, String> record = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                record.put(parts[i].substring(0, eq).trim(),
                        parts[i].substring(eq + 1).trim().replace("${port}", String.valueOf(port)));
            }
            tables.computeIfAbsent(parts[0].trim(), k -> new ArrayList<>()).add(record);
        }
        return tables;
    }

    private static List<Map<String, String>> table(Map<String, List<Map<String, String>>> seed, String name) {
        return seed.getOrDefault(name, new ArrayList<>());
    }

    // ------------------------------------------------------------------ HTTP and SOAP

    private void handle(HttpExchange ex) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(buffer)) > 0; ) request.write(buffer, 0, n);
        String path = ex.getRequestURI().getPath();
        Map<String, Handler> service = null;
        String account = null;
        if (path.equalsIgnoreCase(AMS_PATH)) service = ams;
        for (Map<String, String> a : accounts) {
            if (path.equals("/" + a.get("ServiceName") + "/Service.asmx")) {
                service = icom;
                account = a.get("AccountType");
            }
        }
        int code = 200;
        String body;
        try {
            if (service == null || !"POST".equals(ex.getRequestMethod())) {
                code = 404;
                body = fault("No SOAP service at " + path);
            } else {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Element call = firstElement(factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(request.toByteArray())).getElementsByTagNameNS("*", "Body").item(0));
                String method = call.getLocalName();
                String ns = call.getNamespaceURI() == null ? "http://tempuri.org/" : call.getNamespaceURI();
                Map<String, String> props = new HashMap<>();
                for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) props.put(n.getLocalName(), n.getTextContent());
                }
                Handler h = service.get(method);
                if (h == null) {
                    code = 500;
                    body = fault("Unknown method " + method);
                } else {
                    String result;
                    synchronized (this) {
                        received.computeIfAbsent(method, k -> new ArrayList<>()).add(props);
                        serviceAccount = account;
                        result = h.run(method, props);
                    }
                    body = "<" + method + "Response xmlns=\"" + esc(ns).replace("\"", "&quot;") + "\"><"
                            + method + "Result>" + result + "</" + method + "Result></" + method + "Response>";
                }
            }
        } catch (Exception e) {
            code = 500;
            body = fault(e.toString());
        }
        byte[] out = (HEAD + body + TAIL).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("no element inside " + parent.getNodeName());
    }

    private static String fault(String message) {
        return "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(message)
                + "</faultstring></soap:Fault>";
    }

    // ------------------------------------------------------------------ row helpers

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    /** The named fields of a record, each as a tag. */
    private static String tags(Map<String, String> record, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(tag(n, record == null ? "" : record.get(n)));
        return sb.toString();
    }

    /** A row element from alternating tag names and values. */
    private static String row(String rowTag, String... nameValues) {
        StringBuilder sb = new StringBuilder("<" + rowTag + ">");
        for (int i = 0; i < nameValues.length; i += 2) sb.append(tag(nameValues[i], nameValues[i + 1]));
        return sb.append("</").append(rowTag).append(">").toString();
    }

    /** ICOM3 status: the word travels in Error inside a DOListBO. */
    private static String status(String word) {
        return row("DOListBO", "Error", word);
    }

    /** AMS status: the word travels in Status inside Result{Method}. */
    private static String amsStatus(String method, String word) {
        return row("Result" + method, "Status", word);
    }

    private static DateTimeFormatter fmt(String pattern) {
        return DateTimeFormatter.ofPattern(pattern, Locale.US);
    }

    private static String now(String pattern) {
        return LocalDateTime.now().format(fmt(pattern));
    }

    private static LocalDate date(String text, String pattern) {
        try {
            return LocalDate.parse(text.trim(), fmt(pattern));
        } catch (Exception e) {
            return null;
        }
    }

    private static int integer(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    // ------------------------------------------------------------------ lookups

    private static String key(String user) {
        return user == null ? "" : user.trim().toUpperCase(Locale.ROOT);
    }

    private static Map<String, String> find(List<Map<String, String>> list, String field, String value) {
        for (Map<String, String> r : list) {
            if (value != null && value.trim().equalsIgnoreCase(r.get(field))) return r;
        }
        return null;
    }

    private Map<String, String> driver(String userName) {
        return find(drivers, "UserName", userName);
    }

    /** "Yeo's" and "Yeos" name the same operation. */
    private static String operation(String name) {
        return name == null ? "" : name.replace("'", "").trim().toLowerCase(Locale.ROOT);
    }

    private static boolean inOperation(Map<String, String> truck, String op) {
        return Arrays.stream(truck.get("Operations").split(",")).anyMatch(o -> operation(o).equals(operation(op)));
    }

    private Map<String, String> route(Map<String, String> order) {
        return find(routes, "RouteID", order.get("RouteID"));
    }

    private Map<String, String> cargo(Map<String, String> order) {
        return find(cargos, "CargoID", order.get("CargoID"));
    }

    /** Order status in its life: 0 created, 1 in transit, 5 arrived, 6 unloading, 2/3/4 closed. */
    private static int stage(String status) {
        return Math.min(Arrays.asList("0", "1", "5", "6", "2", "3", "4").indexOf(status), 4);
    }

    private static boolean open(Map<String, String> order) {
        return stage(order.get("Status")) < 4;
    }

    private String nextJobOrderNo(LocalDate day) {
        return String.format("JO/%06d/%s", ++orderSeq, day.format(fmt("MM/yyyy")));
    }

    private String nextVoucherNo() {
        return String.format("V%05d", ++voucherSeq);
    }

    private Map<String, String> openShift(String user) {
        Map<String, String> s = shifts.get(key(user));
        return s != null && "yes".equals(s.get("Open")) ? s : null;
    }

    // ------------------------------------------------------------------ handler table

    private void registerHandlers() {
        icom.put("getDriverLogin", this::driverLogin);
        icom.put("getVersionSelect", (m, p) -> row("DOListBO", "Error", "Success",
                "VersionName", config.get("VersionName"), "VersionCode", config.get("VersionCode")));
        icom.put("getRouteList", (m, p) -> rows(routes, "DOListBO", "RouteID", "RouteName"));
        icom.put("getCargoList", (m, p) -> rows(cargos, "DOListBO", "CargoID", "CargoName"));
        icom.put("getOrderView", this::orderView);
        icom.put("getDriversInfo", this::driversInfo);
        icom.put("getTruckInfo", (m, p) -> truckInfo(find(trucks, "TruckID", p.get("TruckID")), status("Truck unknown")));
        icom.put("getTruckList", (m, p) -> truckList(p.get("AccountType"), null));
        icom.put("getTruckDespatch", this::truckDespatch);
        icom.put("getePODInfo", this::ePodInfo);
        icom.put("getStatusUpdate", this::statusUpdate);
        icom.put("getTruckMaxID", this::truckMaxId);
        icom.put("getJobOrderInsert", this::jobOrderInsert);
        icom.put("updatePickUpIdealTime", this::pickUpIdleTime);
        icom.put("getJobOrderTracking", this::jobOrderTracking);
        icom.put("getProofOfDelivery", this::proofOfDelivery);
        icom.put("getFleetFuelInsert", this::fleetFuelInsert);
        icom.put("getTruckMessage", this::truckMessage);

        ams.put("getAccountTypeList", (m, p) -> rows(accounts, "ResultgetAccountTypeList",
                "AccountType", "ServiceName", "IPAddress", "PortNo"));
        ams.put("GetTimeSet", (m, p) -> row("ResultGetTimeSet", "TimeSet", config.get("TimeSet")));
        ams.put("AttendanceDetails", this::attendanceDetails);
        ams.put("DriverLogin", this::startShift);
        ams.put("StopDetails", this::stopShift);
        ams.put("AllocationStatus", this::allocationStatus);
        ams.put("AllocationDetails", this::allocationDetails);
        ams.put("GetPickUpDetails", this::pickUpDetails);
        ams.put("PickUpDetails", this::recordPickUp);
        ams.put("GetSOSAlert", (m, p) -> logged(alerts, m, p));
        ams.put("GetTruckNoCheckByOperation", (m, p) -> truckList(p.get("OperationName"), p.get("TruckNo")));
        ams.put("GetDriverAccountChange", this::accountChange);
        ams.put("GetTruckInfo", (m, p) -> truckInfo(find(trucks, "TruckNo", p.get("TruckNo")), amsStatus(m, "Error")));
        ams.put("TruckCheckListInsert", this::checklistInsert);
        ams.put("GetTruckCheckLists", (m, p) -> amsStatus(m,
                openShift(p.get("UserID")) != null && checklists.containsKey(key(p.get("UserID"))) ? "Success" : "NotDone"));
        ams.put("GetFuelRequestInsert", this::fuelRequestInsert);
        ams.put("GetFuelRequest", this::fuelRequests);
        ams.put("GetFuelConsumption", this::fuelConsumption);
        ams.put("UserLocationUpdate", (m, p) -> logged(points, m, p));
        ams.put("getDriverCommissionSummary", this::commissionSummary);
        ams.put("getDriverCommissionReport", this::commissionReport);
        ams.put("getDriverLeaveHistory", this::leaveHistory);
        ams.put("getDriverLeaveInsert", this::leaveInsert);
    }

    private static String rows(List<Map<String, String>> list, String rowTag, String... names) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : list) sb.append("<").append(rowTag).append(">").append(tags(r, names))
                .append("</").append(rowTag).append(">");
        return sb.toString();
    }

    // ------------------------------------------------------------------ ICOM3: drivers and trucks

    private String driverLogin(String m, Map<String, String> p) {
        Map<String, String> d = driver(p.get("UserName"));
        if (d == null || !d.get("Password").equals(p.get("Password"))) return status("Login Fail");
        // a driver with Accounts is known only to those accounts' services; without, to every one
        if (d.containsKey("Accounts") && Arrays.stream(d.get("Accounts").split(","))
                .noneMatch(a -> operation(a).equals(operation(serviceAccount)))) return status("Login Fail");
        return row("DOListBO", "DriverID", d.get("DriverID"), "DriverName", d.get("DriverName"),
                "ContactNo", d.get("ContactNo"));
    }

    private String driversInfo(String m, Map<String, String> p) {
        Map<String, String> d = find(drivers, "DriverID", p.get("DriverID"));
        if (d == null) return status("Driver unknown");
        return "<DOListBO>" + tags(d, "ICNo", "DOB", "PhoneNo", "DriverImage", "GDLExpiry", "EmergencyContactNo",
                "BloodGroup", "LCExpiryDate") + "</DOListBO>";
    }

    /** Trucks of an operation (all of them, or only the one with truckNo). */
    private String truckList(String op, String truckNo) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> t : trucks) {
            if (inOperation(t, op) && (truckNo == null || truckNo.trim().equalsIgnoreCase(t.get("TruckNo")))) {
                sb.append(row("ResultGetTruckNoCheckByOperation", "TruckID", t.get("TruckID"), "TruckNo", t.get("TruckNo")));
            }
        }
        return truckNo != null && sb.length() == 0 ? amsStatus("GetTruckNoCheckByOperation", "Fail") : sb.toString();
    }

    private String truckInfo(Map<String, String> t, String unknown) {
        if (t == null) return unknown;
        Map<String, String> voucher = null;
        for (Map<String, String> f : fuel) if (f.get("TruckNo").equalsIgnoreCase(t.get("TruckNo"))) voucher = f;
        long daysLeft = Long.MAX_VALUE;
        for (String field : new String[]{"RoadTaxExpiryDate", "InsuranceExpiryDate"}) {
            LocalDate expiry = date(t.get(field), DATE);
            if (expiry != null) daysLeft = Math.min(daysLeft, ChronoUnit.DAYS.between(LocalDate.now(), expiry));
        }
        return "<ResultGetTruckInfo>" + tags(t, "NextServiceKM", "NextServiceDate", "RoadTaxExpiryDate",
                "InspectionDate", "InsuranceExpiryDate")
                + tag("NoOfDaysLeftToExpiry", daysLeft == Long.MAX_VALUE ? "0" : String.valueOf(daysLeft))
                + tags(t, "FuelBalance", "TankCapacity", "TruckMileage", "TrailerNo", "BFNo")
                + tag("VoucherNo", voucher == null ? "" : voucher.get("VoucherNo"))
                + tag("VoucherStatus", voucher == null ? "" : voucher.get("AprrovedStatus"))
                + tags(t, "OdometerStart", "LastFuelPumpInQty", "LastFuelPumpInDate", "TruckSizeNo")
                + "</ResultGetTruckInfo>";
    }

    private String fleetFuelInsert(String m, Map<String, String> p) {
        Map<String, String> t = find(trucks, "TruckID", p.get("TruckID"));
        if (t == null) return status("Not Saved");
        t.put("LastFuelPumpInQty", String.valueOf(integer(p.get("FuelPumpIn"), 0)));
        t.put("LastFuelPumpInDate", now(DATE));
        t.put("FuelBalance", String.valueOf(integer(p.get("FuelBalance"), integer(t.get("FuelBalance"), 0))));
        return status("Success");
    }

    private String truckMessage(String m, Map<String, String> p) {
        if (find(trucks, "TruckID", p.get("TruckID")) == null) return status("Not Saved");
        Map<String, String> msg = new HashMap<>(p);
        msg.put("Time", now(LOG_TIME));
        messages.add(msg);
        return status("Success");
    }

    // ------------------------------------------------------------------ ICOM3: job orders

    private List<Map<String, String>> truckOrders(String truckId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> o : orders) if (o.get("TruckID").equalsIgnoreCase(truckId == null ? "" : truckId.trim())) list.add(o);
        return list;
    }

    private String orderView(String m, Map<String, String> p) {
        // the truck's orders as they were created, closed ones too
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> o : truckOrders(p.get("TruckID"))) {
            sb.append(row("DOListBO", "JobOrderNo", o.get("JobOrderNo"), "DONo", o.get("DONo"),
                    "PalletDocket", o.get("PalletDocket"), "RouteName", route(o).get("RouteName"),
                    "CargoName", cargo(o).get("CargoName"), "NoOfPallets", o.get("NoOfPallets"),
                    "Status", o.get("Status"), "Remarks", o.get("Remarks"), "ePOD", o.get("ePOD")));
        }
        return sb.toString();
    }

    private String truckDespatch(String m, Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> o : truckOrders(p.get("TruckID"))) {
            if (!open(o)) continue;
            sb.append(row("DOListBO", "JobOrderNo", o.get("JobOrderNo"), "PickupTime", o.get("PickupTime"),
                    "RouteName", route(o).get("RouteName"), "PickUpLocation", route(o).get("FromFactoryName"),
                    "NoOfPallets", o.get("NoOfPallets")));
        }
        return sb.toString();
    }

    private String truckMaxId(String m, Map<String, String> p) {
        boolean known = find(trucks, "TruckID", p.get("TruckID")) != null;
        return known && truckOrders(p.get("TruckID")).stream().noneMatch(SoapBackend::open) ? "True" : "False";
    }

    private String jobOrderInsert(String m, Map<String, String> p) {
        Map<String, String> o = new HashMap<>(p);
        Map<String, String> r = route(o), c = cargo(o);
        int pallets = integer(p.get("NoOfPallets"), -1);
        if (find(trucks, "TruckID", p.get("TruckID")) == null || r == null || c == null || pallets < 0) {
            return status("Insert Fail");
        }
        String doNo = p.getOrDefault("DONo", "").trim();
        if (!doNo.isEmpty() && !doNo.equals("0") && find(orders, "DONo", doNo) != null) {
            return status("DO No Already Exists");
        }
        LocalDate day = date(p.getOrDefault("PickUpDate", ""), "M-d-yyyy");
        day = day == null ? LocalDate.now() : day;
        LocalDateTime eta = LocalDateTime.now().plusMinutes(integer(r.get("ETAMins"), 0));
        o.put("JobOrderNo", nextJobOrderNo(day));
        o.put("NoOfPallets", String.valueOf(pallets));
        o.put("Status", "0");
        o.put("ePOD", "NA");
        o.put("EmptyRun", r.get("RouteName").equalsIgnoreCase("Empty Run")
                || c.get("CargoName").equalsIgnoreCase("Empty Run") ? "yes" : "no");
        o.put("PickupTime", day.format(fmt(DATE)) + " " + time(p.get("PickUpArrivalTime")));
        o.put("CreatedAt", String.valueOf(System.currentTimeMillis()));
        o.put("ETA", eta.format(fmt(DATE_TIME)));
        o.put("PickupDate", "");
        o.put("DeliveryDate", "");
        o.put("IdlingTime", "00:00:00");
        o.put("UnloadingTime", "00:00:00");
        o.put("DeliverTimeInMins", "0");
        orders.add(o);
        return row("DOListBO", "JobOrderNo", o.get("JobOrderNo"), "Distances", r.get("Distances"),
                "Toll", r.get("Toll"), "FuelByCash", r.get("FuelByCash"), "ETA", o.get("ETA"),
                "SLat", r.get("SLat"), "SLong", r.get("SLong"), "DLat", r.get("DLat"), "DLong", r.get("DLong"));
    }

    /** "HH:mm:ss" arrival time as "hh:mm AM"; anything else unchanged. */
    private static String time(String hms) {
        try {
            return LocalTime.parse(hms.trim()).format(fmt("hh:mm a"));
        } catch (Exception e) {
            return hms == null ? "" : hms;
        }
    }

    private String epod(Map<String, String> o) {
        Map<String, String> r = route(o);
        return tags(o, "PickupDate", "DeliveryDate") + tags(r, "Distances", "FromFactoryName", "FromFactoryLocation",
                "FromFactoryContactNo", "FromFactoryPeronsonInCharge", "ToFactoryName", "ToFactoryLocation",
                "ToFactoryContactNo", "ToFactoryPeronsonInCharge")
                + tags(o, "IdlingTime", "UnloadingTime", "DeliverTimeInMins");
    }

    private String ePodInfo(String m, Map<String, String> p) {
        Map<String, String> o = find(orders, "JobOrderNo", p.get("JobOrderNo"));
        return o == null ? status("Order not found") : "<DOListBO>" + tag("Error", "Success") + epod(o) + "</DOListBO>";
    }

    private String statusUpdate(String m, Map<String, String> p) {
        Map<String, String> o = find(orders, "JobOrderNo", p.get("JobOrderNo"));
        String s = p.getOrDefault("Status", "").trim();
        if (o == null) return status("Order not found");
        int from = stage(o.get("Status")), to = stage(s);
        if (to < 1 || from == 4 || to < from) return status("Not Saved");
        if (!s.equals(o.get("Status"))) {
            long nowMs = System.currentTimeMillis();
            o.put("Status", s);
            if (s.equals("1")) {
                o.put("PickupDate", now(DATE_TIME));
                o.put("PickupAt", String.valueOf(nowMs));
                o.put("PickedOn", LocalDate.now().toString());
            } else if (s.equals("5")) {
                o.put("ArrivalDate", now(DATE_TIME));
            } else if (s.equals("6")) {
                o.put("IdlingTime", p.get("TruckIdealTime"));
            } else {
                o.put("DeliveryDate", now(DATE_TIME));
                o.put("DeliveredOn", LocalDate.now().toString());
                o.put("UnloadingTime", p.get("TruckUnLoadTime"));
                o.put("UnDeliveredPallets", String.valueOf(integer(p.get("UnDeliveredPallets"), 0)));
                o.put("Reason", p.get("Reason"));
                long start = Long.parseLong(o.getOrDefault("PickupAt", o.get("CreatedAt")));
                o.put("DeliverTimeInMins", String.valueOf((nowMs - start) / 60000));
                if (!s.equals("4") && o.get("EmptyRun").equals("no")) o.put("ePOD", "Not Submitted");
            }
        }
        return "<DOListBO>" + tag("Error", "Success") + epod(o) + "</DOListBO>";
    }

    private String pickUpIdleTime(String m, Map<String, String> p) {
        Map<String, String> o = find(orders, "JobOrderNo", p.get("JobOrderNo"));
        if (o == null) return status("Order not found");
        o.put("PickUpIdealTime", p.get("PickUpIdealTime"));
        return status("Success");
    }

    private String jobOrderTracking(String m, Map<String, String> p) {
        if (find(trucks, "TruckID", p.get("TruckID")) == null) return status("Not Saved");
        points.add(new HashMap<>(p));
        return status("Success");
    }

    private String proofOfDelivery(String m, Map<String, String> p) {
        Map<String, String> o = find(orders, "JobOrderNo", p.get("JobOrderNo"));
        if (o == null) return status("Order not found");
        for (String k : new String[]{"ValidationType", "ValidationMessage", "OrderUrl", "Latitude", "Longitude",
                "LocationAddress"}) {
            o.put("POD" + k, p.get(k));
        }
        o.put("PODUserID", p.get("UserID"));
        o.put("ePOD", "Submitted");
        return status("Success");
    }

    // ------------------------------------------------------------------ AMS: shift, allocation, pick-up

    private String attendanceDetails(String m, Map<String, String> p) {
        String user = p.getOrDefault("userid", "");
        Map<String, String> s = openShift(user);
        if (s == null) return row("ResultAttendanceDetails", "UserID", user, "AttendanceStatus", "InActive");
        String log = s.get("LogDateTime");
        int space = log.indexOf(' ');
        String hours;
        try {
            hours = String.valueOf(Duration.between(LocalDateTime.parse(log, fmt(LOG_TIME)), LocalDateTime.now()).toHours());
        } catch (Exception e) {
            hours = "0";
        }
        return row("ResultAttendanceDetails", "UserID", driver(user).get("UserName"), "AttendanceStatus", "Active",
                "LogDateTime", log, "AttendanceStartDate", space < 0 ? log : log.substring(0, space),
                "AttendanceStartTime", space < 0 ? "" : log.substring(space + 1), "ActiveHours", hours,
                "OperationName", driver(user).get("Operation"));
    }

    private String startShift(String m, Map<String, String> p) {
        Map<String, String> d = driver(p.get("userid"));
        if (d == null) return amsStatus(m, "NotSaved");
        Map<String, String> s = new HashMap<>(p);
        s.put("LogDateTime", p.getOrDefault("logdatetime", "").isEmpty() ? now(LOG_TIME) : p.get("logdatetime"));
        s.put("Open", "yes");
        shifts.put(key(p.get("userid")), s);
        checklists.remove(key(p.get("userid")));
        if (!p.getOrDefault("operationname", "").isEmpty()) d.put("Operation", p.get("operationname"));
        return amsStatus(m, "Success");
    }

    private String stopShift(String m, Map<String, String> p) {
        Map<String, String> s = openShift(p.get("userid"));
        if (s == null) return amsStatus(m, "NotSaved");
        s.putAll(p);
        s.put("Open", "no");
        checklists.remove(key(p.get("userid")));
        Map<String, String> a = allocations.get(key(p.get("userid")));
        if (a != null) {
            int odometer = integer(p.get("OdometerEnd"), 0);
            if (odometer > 0) find(trucks, "TruckID", a.get("TruckID")).put("OdometerStart", String.valueOf(odometer));
            for (String k : new String[]{"PickupDateTime", "PickupAddress", "PickupLatitude", "PickupLongitude"}) a.remove(k);
        }
        return amsStatus(m, "Success");
    }

    private String allocationStatus(String m, Map<String, String> p) {
        Map<String, String> a = allocations.get(key(p.get("userid")));
        if (a == null) {
            return row("ResultAllocationStatus", "AllocationStatus", "Waiting", "PickUpStatus", "NotPicked",
                    "Status", "Success", "TruckNo", "", "TruckID", "");
        }
        boolean picked = a.containsKey("PickupDateTime");
        return row("ResultAllocationStatus", "AllocationStatus", picked ? "Running" : "Assigned",
                "PickUpStatus", picked ? "Picked" : "NotPicked", "Status", "Success",
                "TruckNo", find(trucks, "TruckID", a.get("TruckID")).get("TruckNo"), "TruckID", a.get("TruckID"));
    }

    private String allocationDetails(String m, Map<String, String> p) {
        Map<String, String> a = allocations.get(key(p.get("userid")));
        if (a == null) {
            return row("ResultAllocationDetails", "AssignID", "", "TruckID", "", "TruckNo", "", "BaseStation", "",
                    "AssignedTime", "", "AssignStatus", "Waiting", "Status", "NotAssigned");
        }
        return row("ResultAllocationDetails", "AssignID", a.get("AssignID"), "TruckID", a.get("TruckID"),
                "TruckNo", find(trucks, "TruckID", a.get("TruckID")).get("TruckNo"),
                "BaseStation", a.get("BaseStation"), "AssignedTime", now(DATE) + " " + a.get("AssignedTime"),
                "AssignStatus", a.containsKey("PickupDateTime") ? "Running" : "Assigned", "Status", "Success");
    }

    private String pickUpDetails(String m, Map<String, String> p) {
        Map<String, String> a = allocations.get(key(p.get("userid")));
        if (a == null || !a.containsKey("PickupDateTime")) {
            return row("ResultGetPickUpDetails", "UserID", p.get("userid"), "PickupDateTime", "", "PickupAddress", "",
                    "PickupLatitude", "", "PickupLongitude", "", "TruckID", "", "TruckNo", "", "Status", "NotPicked");
        }
        return "<ResultGetPickUpDetails>" + tag("UserID", driver(p.get("userid")).get("UserName"))
                + tags(a, "PickupDateTime", "PickupAddress", "PickupLatitude", "PickupLongitude", "TruckID")
                + tag("TruckNo", find(trucks, "TruckID", a.get("TruckID")).get("TruckNo"))
                + tag("Status", "Success") + "</ResultGetPickUpDetails>";
    }

    private String recordPickUp(String m, Map<String, String> p) {
        Map<String, String> a = allocations.get(key(p.get("userid")));
        if (a == null) return amsStatus(m, "NotSaved");
        a.put("PickupDateTime", p.getOrDefault("pickupdatetime", "").isEmpty() ? now(LOG_TIME) : p.get("pickupdatetime"));
        a.put("PickupAddress", p.getOrDefault("pickupaddress", ""));
        a.put("PickupLatitude", p.getOrDefault("PickupLatitude", ""));
        a.put("PickupLongitude", p.getOrDefault("PickupLongitude", ""));
        return amsStatus(m, "Success");
    }

    private String accountChange(String m, Map<String, String> p) {
        Map<String, String> d = driver(p.get("UserID"));
        boolean known = accounts.stream().anyMatch(a -> operation(a.get("AccountType")).equals(operation(p.get("OperationName"))));
        if (d == null || !known) return amsStatus(m, "NotSaved");
        d.put("Operation", p.get("OperationName"));
        return amsStatus(m, "Success");
    }

    private String checklistInsert(String m, Map<String, String> p) {
        Map<String, String> t = find(trucks, "TruckNo", p.get("TruckNo"));
        if (t == null || openShift(p.get("userID")) == null) return amsStatus(m, "NotSaved");
        Map<String, String> c = new HashMap<>(p);
        c.put("SavedAt", now(LOG_TIME));
        checklists.put(key(p.get("userID")), c);
        int odometer = integer(p.get("Odometer"), 0);
        if (odometer > 0) t.put("OdometerStart", String.valueOf(odometer));
        return amsStatus(m, "Success");
    }

    /** A known driver's SOS alert or location point, kept with the time it came. */
    private String logged(List<Map<String, String>> log, String m, Map<String, String> p) {
        if (driver(p.get("userid")) == null) return amsStatus(m, "NotSaved");
        Map<String, String> entry = new HashMap<>(p);
        entry.put("Time", now(LOG_TIME));
        log.add(entry);
        return amsStatus(m, "Success");
    }

    // ------------------------------------------------------------------ AMS: fuel

    private String fuelRequestInsert(String m, Map<String, String> p) {
        String user = p.getOrDefault("UserID", ""), truckNo = p.getOrDefault("TruckNo", "");
        int qty = integer(p.get("FuelQty"), 0);
        if (driver(user) == null || find(trucks, "TruckNo", truckNo) == null || qty < 1) return amsStatus(m, "Fail");
        for (Map<String, String> f : fuel) {
            if (f.get("AprrovedStatus").equals("Pending")
                    && (f.get("UserID").equalsIgnoreCase(user.trim()) || f.get("TruckNo").equalsIgnoreCase(truckNo.trim()))) {
                return amsStatus(m, "Request Exists");
            }
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("UserID", driver(user).get("UserName"));
        f.put("TruckNo", find(trucks, "TruckNo", truckNo).get("TruckNo"));
        f.put("ReqQty", String.valueOf(qty));
        f.put("ReqDate", now(DATE_TIME));
        f.put("VoucherNo", nextVoucherNo());
        f.put("AprrovedStatus", "Pending");
        fuel.add(f);
        return amsStatus(m, "Success");
    }

    private String fuelRequests(String m, Map<String, String> p) {
        String user = p.containsKey("UserID") ? p.get("UserID") : p.get("userid");
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> f : fuel) {
            if (!f.get("UserID").equalsIgnoreCase(user == null ? "" : user.trim())) continue;
            sb.append(row("ResultGetFuelRequest", "FuelQty", f.get("ReqQty"), "ReqQty", f.get("ReqQty"),
                    "ReqDate", f.get("ReqDate"), "VoucherNo", f.get("VoucherNo"), "ApprovedQty", f.get("ApprovedQty"),
                    "AprrovedStatus", f.get("AprrovedStatus"), "AprrovedDateTime", f.get("AprrovedDateTime"),
                    "PumpInQty", f.get("PumpInQty"), "PumpInDateTime", f.get("PumpInDateTime")));
        }
        return sb.length() == 0 ? amsStatus(m, "No Records") : sb.toString();
    }

    private String fuelConsumption(String m, Map<String, String> p) {
        Map<String, String> c = find(consumption, "UserID", p.get("UserID"));
        return c == null ? amsStatus(m, "Fail")
                : "<ResultGetFuelConsumption>" + tags(c, "Distances", "FuelQty", "PMTDDistance", "PMTDFuel")
                + "</ResultGetFuelConsumption>";
    }

    // ------------------------------------------------------------------ AMS: commission and leave

    private String commissionSummary(String m, Map<String, String> p) {
        Map<String, String> d = driver(p.get("UserID"));
        if (d == null) return amsStatus(m, "Error");
        StringBuilder sb = new StringBuilder();
        for (String which : new String[]{"previous", "current"}) {
            YearMonth month = which.equals("previous") ? YearMonth.now().minusMonths(1) : YearMonth.now();
            for (Map<String, String> c : commissions) {
                if (c.get("UserID").equalsIgnoreCase(d.get("UserName")) && c.get("Month").equals(which)) {
                    sb.append("<ResultgetDriverCommissionSummaryReport>").append(tags(c, "LOSP", "AttCommission",
                                    "HPAllow", "ShortPay", "TripCommission", "BasicSalary", "AdvanceBalance", "GrossPay"))
                            .append(tag("Month", month.format(fmt("MMM-yyyy"))))
                            .append("</ResultgetDriverCommissionSummaryReport>");
                }
            }
        }
        return sb.toString();
    }

    /** Seeded rows and the driver's closed orders whose pick-up day (or, never picked up, delivery day) is in the range. */
    private String commissionReport(String m, Map<String, String> p) {
        Map<String, String> d = driver(p.get("UserID"));
        LocalDate from = date(p.getOrDefault("FromDate", ""), "yyyy/M/d"), to = date(p.getOrDefault("ToDate", ""), "yyyy/M/d");
        if (d == null || from == null || to == null) return amsStatus(m, "Error");
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map<String, String> i : itemized) if (i.get("UserID").equalsIgnoreCase(d.get("UserName"))) lines.add(i);
        for (Map<String, String> o : orders) {
            if (open(o) || !d.get("UserName").equalsIgnoreCase(o.get("UserID"))) continue;
            Map<String, String> r = route(o);
            LocalDate day = LocalDate.parse(o.getOrDefault("PickedOn", o.get("DeliveredOn")));
            int commission = o.get("Status").equals("4") ? 0 : integer(r.get("Commission"), 0);
            int loading = integer(r.get("Loading"), 0), advance = integer(o.get("Advance"), 0);
            Map<String, String> line = new HashMap<>();
            line.put("JobOrderNo", o.get("JobOrderNo"));
            line.put("PickupDate", day.format(fmt(DATE)));
            line.put("TruckNo", find(trucks, "TruckID", o.get("TruckID")).get("TruckNo"));
            line.put("RouteName", r.get("RouteName"));
            line.put("Commission", String.valueOf(commission));
            line.put("Loading", String.valueOf(loading));
            line.put("Advance", String.valueOf(advance));
            line.put("TotalExpenses", r.get("Toll"));
            line.put("TotalPayable", String.valueOf(commission + loading - advance));
            lines.add(line);
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> l : lines) {
            LocalDate day = date(l.get("PickupDate"), DATE);
            if (day.isBefore(from) || day.isAfter(to)) continue;
            sb.append("<ResultgetDriverCommissionReport>").append(tags(l, "JobOrderNo", "PickupDate", "TruckNo",
                    "Commission", "Loading")).append(tag("OverTime", l.getOrDefault("OverTime", "0")))
                    .append(tag("Sunday", l.getOrDefault("Sunday", "0"))).append(tag("PublicH", l.getOrDefault("PublicH", "0")))
                    .append(tag("Misc", l.getOrDefault("Misc", "0"))).append(tags(l, "RouteName", "Advance",
                            "TotalExpenses", "TotalPayable")).append("</ResultgetDriverCommissionReport>");
        }
        return sb.toString();
    }

    /** "M-d-yyyy" as the service's date and time form "M/d/yyyy 12:00:00 AM"; anything else unchanged. */
    private static String leaveDay(String text) {
        LocalDate day = date(text == null ? "" : text, "M-d-yyyy");
        return day == null ? text : day.format(fmt("M/d/yyyy")) + " 12:00:00 AM";
    }

    private String leaveHistory(String m, Map<String, String> p) {
        Map<String, String> d = driver(p.get("UserID"));
        StringBuilder sb = new StringBuilder();
        for (int i = leaves.size() - 1; d != null && i >= 0; i--) {
            Map<String, String> l = leaves.get(i);
            if (!l.get("UserID").equalsIgnoreCase(d.get("UserName"))) continue;
            LocalDate applied = date(l.get("AppliedDate"), "M-d-yyyy");
            sb.append(row("ResultgetDriverLeaveList", "UserID", d.get("UserName"),
                    "AppliedDate", applied == null ? l.get("AppliedDate") : applied.format(fmt(DATE)),
                    "LeaveFrom", leaveDay(l.get("LeaveFrom")), "LeaveTo", leaveDay(l.get("LeaveTo")),
                    "Reason", l.get("Reason"), "Status", l.get("Status")));
        }
        return sb.toString();
    }

    private String leaveInsert(String m, Map<String, String> p) {
        Map<String, String> d = driver(p.get("UserID"));
        if (d == null) return amsStatus(m, "NotSaved");
        Map<String, String> l = new HashMap<>(p);
        l.put("UserID", d.get("UserName"));
        l.put("Status", "0");
        leaves.add(l);
        return amsStatus(m, "Success");
    }
}
