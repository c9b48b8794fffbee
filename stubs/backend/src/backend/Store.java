// A stand-in for the company's REST backend, for running and testing the app here: not the real
// service. It keeps its state in memory, seeded from stubs/backend/data.json, and computes every
// answer from the request and that state. This file holds the state and the logic of each endpoint.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** TerminalScanResult.ResultType ordinals. */
    static final int FOUND_ONE = 1, FOUND_MULTIPLE = 2, FOUND_MISPLACED = 3, FOUND_NONE = 4,
            ERROR = 7, WRONG_ROUTE = 8;
    /** Enums.PRQ_Type values. */
    static final int PRQ_PACKAGE_LABEL = 1, PRQ_FREIGHT_BILL = 2, PRQ_SORT_LABEL = 3, PRQ_ASSIGNMENT_LIST = 4;
    static final String ARRIVAL = "Arrival", DEPARTURE = "Departure", FLOOR_CHECK = "FloorCheck",
            LOAD_CARRIER = "LoadCarrier", DAMAGE = "Damage";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** An error answered with an HTTP status other than 200. */
    public static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One registered scan: of a package (kind 'P') or of a whole delivery by freight bill ('S'). */
    static class Scan {
        int id, pacId, delId, hubId, batchId;
        char kind;
        String dir, time, resource, comment;
        boolean undone;
    }

    private final JsonObject seed;
    private final List<JsonObject> users, hubs, printingPlaces, routes, vehicles, drivers, deliveries, loadCarriers,
            damageTypes, damageEvents, damageReasons, damageTypeEvents, damageEventReasons, podTypes, addServiceTypes;
    private final JsonObject settings;
    private final Map<Integer, JsonObject> packageById = new HashMap<>();
    private final Map<Integer, JsonObject> deliveryOfPackage = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Scan> scans = new ArrayList<>();
    private final List<JsonObject> batches = new ArrayList<>(), printRequests = new ArrayList<>(),
            damages = new ArrayList<>(), pods = new ArrayList<>(), services = new ArrayList<>();
    private final Set<Integer> deliveredDeliveries = new HashSet<>();
    private int nextScanId = 5001, nextPrintId = 9001, nextDamageId = 7001, nextPodId = 8001, nextServiceId = 6001,
            nextBatchId = 1;

    public Store(Path dataFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        users = list("users");
        hubs = list("hubs");
        printingPlaces = list("printingPlaces");
        routes = list("routes");
        vehicles = list("vehicles");
        drivers = list("drivers");
        deliveries = list("deliveries");
        loadCarriers = list("loadCarriers");
        damageTypes = list("damageTypes");
        damageEvents = list("damageEvents");
        damageReasons = list("damageReasons");
        damageTypeEvents = list("damageTypeEvents");
        damageEventReasons = list("damageEventReasons");
        podTypes = list("podTypes");
        addServiceTypes = list("addServiceTypes");
        settings = seed.getAsJsonObject("settings");
        for (JsonObject d : deliveries) {
            for (JsonElement e : d.getAsJsonArray("packages")) {
                packageById.put(i(e.getAsJsonObject(), "PAC_Id"), e.getAsJsonObject());
                deliveryOfPackage.put(i(e.getAsJsonObject(), "PAC_Id"), d);
            }
        }
        for (JsonObject b : list("batches")) {
            batches.add(b);
            nextBatchId = Math.max(nextBatchId, i(b, "PSC_BatchId") + 1);
        }
        for (JsonObject s : list("scans")) {
            Scan scan = new Scan();
            scan.id = nextScanId++;
            scan.kind = s(s, "kind").isEmpty() ? 'P' : s(s, "kind").charAt(0);
            scan.pacId = i(s, "PAC_Id");
            scan.delId = scan.kind == 'P' ? i(deliveryOfPackage.get(scan.pacId), "DEL_Id") : i(s, "DEL_Id");
            scan.dir = s(s, "dir");
            scan.hubId = i(s, "HUB_Id");
            scan.time = s(s, "time");
            scan.resource = s(s, "resource");
            scan.comment = s(s, "comment");
            scans.add(scan);
        }
        for (JsonObject dm : list("damages")) {
            dm.addProperty("DAM_Id", nextDamageId++);
            damages.add(dm);
        }
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<>();
        if (seed.has(name)) {
            for (JsonElement e : seed.getAsJsonArray(name)) result.add(e.getAsJsonObject());
        }
        return result;
    }

    // ------------------------------------------------------------------ JSON helpers

    /** A request field by name; exact first, then ignoring case (the app's classes spell HUB_id, VHC_ID). */
    static JsonElement field(JsonObject o, String name) {
        if (o == null) return null;
        JsonElement e = o.get(name);
        if (e == null) {
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
            }
        }
        return e;
    }

    static int i(JsonObject o, String name) {
        JsonElement e = field(o, name);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            throw new Fail(400, name + " is not a whole number");
        }
    }

    static Double dn(JsonObject o, String name) {
        JsonElement e = field(o, name);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            throw new Fail(400, name + " is not a number");
        }
    }

    static double d(JsonObject o, String name) {
        Double v = dn(o, name);
        return v == null ? 0 : v;
    }

    static String s(JsonObject o, String name) {
        JsonElement e = field(o, name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean b(JsonObject o, String name) {
        JsonElement e = field(o, name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String name) {
        List<Integer> result = new ArrayList<>();
        JsonElement e = field(o, name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) result.add(x.getAsInt());
        }
        return result;
    }

    static JsonArray array(List<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof JsonElement) a.add(((JsonElement) v).deepCopy());
            else if (v instanceof Number) a.add((Number) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keyValues.length; k += 2) {
            Object v = keyValues[k + 1];
            String key = (String) keyValues[k];
            if (v == null) o.add(key, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else if (v instanceof List) o.add(key, array((List<?>) v));
            else o.addProperty(key, String.valueOf(v));
        }
        return o;
    }

    private static JsonObject find(List<JsonObject> items, String idField, int id) {
        for (JsonObject o : items) if (i(o, idField) == id) return o;
        return null;
    }

    /** Catalogue rows of the caller's office (all rows when the request names no office). */
    private static JsonArray ofOffice(List<JsonObject> items, JsonObject req) {
        int off = i(req, "OFF_Id");
        JsonArray a = new JsonArray();
        for (JsonObject o : items) if (off == 0 || i(o, "OFF_Id") == off) a.add(o.deepCopy());
        return a;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ------------------------------------------------------------------ token and login

    /** POST /token: the user's new bearer token, or null for a wrong user name or password. */
    public String login(String userName, String password) {
        for (JsonObject u : users) {
            if (s(u, "UserName").equalsIgnoreCase(userName) && s(u, "Password").equals(password)) {
                byte[] random = new byte[24];
                new java.security.SecureRandom().nextBytes(random);
                String token = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
                tokens.put(token, u);
                return token;
            }
        }
        return null;
    }

    public JsonObject userOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    JsonElement getLoginSettings(JsonObject user, JsonObject req) {
        boolean asHub = b(user, "LogonAsHub");
        JsonObject hub = find(hubs, "HUB_Id", i(user, "HUB_Id"));
        JsonObject r = obj("OFF_MRT_Id", i(user, "OFF_MRT_Id"), "OFF_Id", i(user, "OFF_Id"),
                "K2Version", s(seed, "k2Version"), "UserName", s(user, "UserName"), "PassWord", "",
                "ErrorMessage", "", "OFF_TerminalLogonAsHub", asHub);
        if (asHub) {
            if (hub == null) throw new Fail(500, "hub of user " + s(user, "UserName") + " is not in data.json");
            r.addProperty("Id", i(hub, "HUB_Id"));
            r.addProperty("Name", s(hub, "HUB_Name"));
            r.addProperty("EmpId", 0);
            r.addProperty("EmpName", "");
            r.addProperty("HUB_ForcePODOnArrival", b(hub, "HUB_ForcePODOnArrival"));
            r.addProperty("HUB_OptionalPODOnArrival", b(hub, "HUB_OptionalPODOnArrival"));
        } else {
            r.addProperty("Id", i(user, "EMP_Id"));
            r.addProperty("Name", s(user, "EmpName"));
            r.addProperty("EmpId", i(user, "EMP_Id"));
            r.addProperty("EmpName", s(user, "EmpName"));
            r.addProperty("HUB_ForcePODOnArrival", false);
            r.addProperty("HUB_OptionalPODOnArrival", false);
        }
        return r;
    }

    // ------------------------------------------------------------------ general data

    private List<JsonObject> primaryResources(JsonObject user) {
        return i(user, "OFF_MRT_Id") == 2 ? drivers : vehicles;
    }

    private static JsonArray searchResources(List<JsonObject> items, JsonObject req, boolean bySupplier) {
        int off = i(req, "OFF_Id"), sup = i(req, "SUP_Id");
        String text = s(req, "SearchText").toLowerCase();
        JsonArray a = new JsonArray();
        for (JsonObject r : items) {
            if (off != 0 && i(r, "OFF_Id") != off) continue;
            if (bySupplier && sup != 0 && i(r, "SUP_Id") != sup) continue;
            if (!text.isEmpty() && !s(r, "Code").toLowerCase().contains(text)
                    && !s(r, "ResourceName").toLowerCase().contains(text)) continue;
            a.add(r.deepCopy());
        }
        return a;
    }

    JsonElement getResource(JsonObject user, JsonObject req) {
        return searchResources(primaryResources(user), req, false);
    }

    JsonElement getVehicles(JsonObject user, JsonObject req) {
        return searchResources(vehicles, req, true);
    }

    JsonElement getDrivers(JsonObject user, JsonObject req) {
        return searchResources(drivers, req, true);
    }

    JsonElement getRoutes(JsonObject user, JsonObject req) {
        return ofOffice(routes, req);
    }

    JsonElement getActiveHubs(JsonObject user, JsonObject req) {
        return ofOffice(hubs, req);
    }

    JsonElement getSettings(JsonObject user, JsonObject req) {
        int hub = i(req, "HUB_Id");
        if (find(hubs, "HUB_Id", hub) == null) throw new Fail(400, "unknown hub " + hub);
        return obj("Settings", settings.deepCopy());
    }

    /** Test hook: changes one GeneralDataSettings field for the next GetSettings. */
    public synchronized void setSetting(String name, Object value) {
        JsonObject one = obj(name, value);
        settings.add(name, one.get(name));
    }

    JsonElement getActiveTerminalPrintingPlaces(JsonObject user, JsonObject req) {
        int off = i(req, "OFF_Id"), hub = i(req, "HUB_Id");
        JsonArray a = new JsonArray();
        for (JsonObject p : printingPlaces) {
            if ((off == 0 || i(p, "OFF_Id") == off) && i(p, "TPP_HUB_Id") == hub && b(p, "TPP_Active")) a.add(p.deepCopy());
        }
        return a;
    }

    // ------------------------------------------------------------------ damage catalogues

    /** Only the active types offered in the terminal app (the app shows every type it is given). */
    JsonElement getDamageTypes(JsonObject user, JsonObject req) {
        JsonArray a = new JsonArray();
        for (JsonElement e : ofOffice(damageTypes, req)) {
            JsonObject t = e.getAsJsonObject();
            if (b(t, "DAT_Active") && b(t, "DAT_AvailableInTerminalApp")) a.add(t);
        }
        return a;
    }

    JsonElement getDamageEvents(JsonObject user, JsonObject req) {
        return ofOffice(damageEvents, req);
    }

    JsonElement getDamageReasons(JsonObject user, JsonObject req) {
        return ofOffice(damageReasons, req);
    }

    JsonElement getDamageTypeEvents(JsonObject user, JsonObject req) {
        return ofOffice(damageTypeEvents, req);
    }

    JsonElement getDamageEventReasons(JsonObject user, JsonObject req) {
        return ofOffice(damageEventReasons, req);
    }

    // ------------------------------------------------------------------ deliveries, packages, state

    private List<JsonObject> packagesOf(JsonObject delivery) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : delivery.getAsJsonArray("packages")) result.add(e.getAsJsonObject());
        return result;
    }

    private List<JsonObject> packagesByBarcode(String barcode) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject d : deliveries) {
            for (JsonObject p : packagesOf(d)) if (s(p, "PAC_PackageId").equalsIgnoreCase(barcode)) result.add(p);
        }
        return result;
    }

    private List<JsonObject> deliveriesByFreightBill(String barcode) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject d : deliveries) if (s(d, "DEL_FreightBill").equalsIgnoreCase(barcode)) result.add(d);
        return result;
    }

    private JsonObject loadCarrierByReference(String reference) {
        for (JsonObject lc : loadCarriers) if (s(lc, "LCA_ReferenceId").equalsIgnoreCase(reference)) return lc;
        return null;
    }

    private List<JsonObject> packagesInLoadCarrier(int lcaId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject d : deliveries) for (JsonObject p : packagesOf(d)) if (i(p, "PAC_LCA_Id") == lcaId) result.add(p);
        return result;
    }

    private JsonObject delivery(int delId) {
        return find(deliveries, "DEL_Id", delId);
    }

    /** The package's current state: the latest scan of it, or of its delivery, that is not undone. */
    private Scan state(JsonObject pac) {
        int pacId = i(pac, "PAC_Id"), delId = i(deliveryOfPackage.get(pacId), "DEL_Id");
        for (int k = scans.size() - 1; k >= 0; k--) {
            Scan sc = scans.get(k);
            if (!sc.undone && ((sc.kind == 'P' && sc.pacId == pacId) || (sc.kind == 'S' && sc.delId == delId))) return sc;
        }
        return null;
    }

    /** The hub a package lies at: where it was last arrived, floor checked or loaded; 0 in transit or unknown. */
    private int location(JsonObject pac) {
        Scan st = state(pac);
        return st == null || DEPARTURE.equals(st.dir) ? 0 : st.hubId;
    }

    private String hubName(int hubId) {
        JsonObject hub = find(hubs, "HUB_Id", hubId);
        return hub == null ? "" : s(hub, "HUB_Name");
    }

    private static double round(double v) {
        return Math.round(v * 1000) / 1000.0;
    }

    private static String number(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private JsonObject packageStatus(JsonObject pac, String dir, int hubId) {
        Scan st = state(pac);
        return obj("PAC_DEL_Id", i(deliveryOfPackage.get(i(pac, "PAC_Id")), "DEL_Id"), "PAC_Id", i(pac, "PAC_Id"),
                "PAC_LCA_Id", i(pac, "PAC_LCA_Id"), "PAC_PackageId", s(pac, "PAC_PackageId"),
                "DimensionsString", number(d(pac, "PAC_Weight")) + " kg, " + number(d(pac, "PAC_Volume")) + " m3",
                "Departure", st != null && DEPARTURE.equals(st.dir),
                "IsScannedHere", st != null && st.dir.equals(dir) && st.hubId == hubId,
                "ScanTime", st == null ? "" : st.time, "Resource", st == null ? "" : st.resource,
                "HubName", st == null ? "" : hubName(st.hubId), "ScanComment", st == null ? "" : st.comment);
    }

    private String statusName(JsonObject delivery) {
        if (deliveredDeliveries.contains(i(delivery, "DEL_Id"))) return "Delivered";
        Scan latest = null;
        for (JsonObject p : packagesOf(delivery)) {
            Scan st = state(p);
            if (st != null && (latest == null || st.id > latest.id)) latest = st;
        }
        if (latest == null) return "Registered";
        switch (latest.dir) {
            case ARRIVAL: return "Arrived";
            case DEPARTURE: return "Departed";
            case FLOOR_CHECK: return "Floor checked";
            case LOAD_CARRIER: return "On load carrier";
            default: return latest.dir;
        }
    }

    /** An OrderItem: the delivery's own fields, its route, sums, status and package statuses. */
    private JsonObject orderItem(JsonObject delivery, JsonObject pac, String dir, int hubId, int result) {
        JsonObject o = delivery.deepCopy();
        o.remove("packages");
        JsonObject route = find(routes, "ROU_Id", i(delivery, "ROU_Id"));
        o.addProperty("ROU_Name", route == null ? "" : s(route, "ROU_Name"));
        double weight = 0, volume = 0, area = 0, loadMeter = 0;
        JsonArray statuses = new JsonArray();
        for (JsonObject p : packagesOf(delivery)) {
            weight += d(p, "PAC_Weight");
            volume += d(p, "PAC_Volume");
            area += d(p, "PAC_Area");
            loadMeter += d(p, "PAC_LoadMeter");
            statuses.add(packageStatus(p, dir, hubId));
        }
        o.addProperty("DEL_CalculatedWeight", round(weight));
        o.addProperty("DEL_CalculatedVolume", round(volume));
        o.addProperty("DEL_CalculatedArea", round(area));
        o.addProperty("DEL_CalculatedLoadMeter", round(loadMeter));
        if (pac != null) {
            for (String f : new String[]{"PAC_Id", "PAC_PackageId", "PAC_Depth", "PAC_Height", "PAC_Volume", "PAC_Area",
                    "PAC_LoadMeter", "PAC_Width", "PAC_Weight", "PAC_Quantity", "PAC_AlertMessage"}) {
                if (pac.has(f)) o.add(f, pac.get(f));
            }
        } else {
            o.addProperty("PAC_Id", 0);
            o.addProperty("PAC_PackageId", "");
        }
        o.addProperty("LCA_Id", 0);
        o.addProperty("PST_Name", statusName(delivery));
        o.addProperty("Result", result);
        o.add("PackageScanStatuses", statuses);
        return o;
    }

    /** The OrderItem a scanned load carrier answers with: DEL_Id 0, the carrier, and its packages. */
    private JsonObject loadCarrierOrderItem(JsonObject lc, String dir, int hubId, int result) {
        List<JsonObject> pacs = packagesInLoadCarrier(i(lc, "LCA_Id"));
        JsonArray statuses = new JsonArray();
        Set<Integer> routeIds = new HashSet<>();
        for (JsonObject p : pacs) {
            statuses.add(packageStatus(p, dir, hubId));
            routeIds.add(i(deliveryOfPackage.get(i(p, "PAC_Id")), "ROU_Id"));
        }
        int rou = routeIds.size() == 1 ? routeIds.iterator().next() : 0;
        JsonObject route = find(routes, "ROU_Id", rou);
        return obj("DEL_Id", 0, "OFF_Id", i(lc, "OFF_Id"), "LCA_Id", i(lc, "LCA_Id"),
                "LCA_ReferenceId", s(lc, "LCA_ReferenceId"), "LCA_PAC_Count", pacs.size(), "PAC_Id", 0,
                "PAC_PackageId", "", "ROU_Id", rou, "ROU_Name", route == null ? "" : s(route, "ROU_Name"),
                "PST_Name", "", "Result", result, "PackageScanStatuses", statuses);
    }

    /** A TerminalScanResult; the lists are always present, as the app reads them without null checks. */
    private static JsonObject scanResult(int result, List<JsonObject> deliveries, List<Integer> packageScanIds,
                                         List<Integer> freightBillScanIds) {
        return obj("Result", result, "Deliveries", deliveries, "PackageScanIds", packageScanIds,
                "FreightBillScanIds", freightBillScanIds, "routeError", false, "routeErrorDescription", "",
                "creditedToOtherResourceError", false, "creditedToOtherResourceErrorDescription", "",
                "UPS_Id", packageScanIds.isEmpty() ? 0 : packageScanIds.get(0),
                "UFS_Id", freightBillScanIds.isEmpty() ? 0 : freightBillScanIds.get(0));
    }

    private static int psyOf(String dir) {
        return ARRIVAL.equals(dir) ? 5 : DEPARTURE.equals(dir) ? 6 : FLOOR_CHECK.equals(dir) ? 7 : 0;
    }

    private static String dirOfPsy(int psy) {
        switch (psy) {
            case 5: return ARRIVAL;
            case 6: return DEPARTURE;
            case 7: return FLOOR_CHECK;
            default: throw new Fail(400, "unknown PSY_Id " + psy);
        }
    }

    private String resourceName(JsonObject req) {
        List<String> names = new ArrayList<>();
        JsonObject v = find(vehicles, "Id", i(req, "VHC_Id"));
        JsonObject e = find(drivers, "Id", i(req, "EMP_Id"));
        if (v != null) names.add(s(v, "ResourceName"));
        if (e != null) names.add(s(e, "ResourceName"));
        if (names.isEmpty() && i(req, "SCO_Id") > 0) {
            for (JsonObject r : vehicles) if (i(r, "Id") == i(req, "SCO_Id")) names.add(s(r, "ResourceName"));
            for (JsonObject r : drivers) if (names.isEmpty() && i(r, "Id") == i(req, "SCO_Id")) names.add(s(r, "ResourceName"));
        }
        return String.join(" / ", names);
    }

    private static int hubOf(JsonObject req) {
        int hub = i(req, "HUB_Id");
        return hub != 0 ? hub : i(req, "PRQ_HUB_Id");
    }

    /** The assignment list a scan goes on: the batch it names, or one made from its comment. */
    private int batchFor(JsonObject req, String dir) {
        int id = i(req, "PSC_BatchId");
        if (id == 0) id = i(req, "FBS_BatchId");
        if (id == 0) id = i(req, "BatchId");
        String comment = s(req, "PSC_Comment").isEmpty() ? s(req, "FBS_Comment") : s(req, "PSC_Comment");
        JsonObject batch = find(batches, "PSC_BatchId", id);
        if (batch == null && id == 0 && !comment.isEmpty()) {
            for (JsonObject bt : batches) {
                if (i(bt, "PSY_Id") == psyOf(dir) && s(bt, "PSC_Comment").equals(comment)
                        && s(bt, "PSC_Routes").equals(s(req, "PSC_Routes"))) batch = bt;
            }
            if (batch == null) {
                batch = obj("PSC_BatchId", nextBatchId++, "OFF_Id", i(req, "OFF_Id"), "PSY_Id", psyOf(dir),
                        "PSC_ScanTime", now(), "PSC_Comment", comment, "PSC_Routes", s(req, "PSC_Routes"));
                batches.add(batch);
            }
        }
        if (batch == null) return 0;
        if (i(batch, "PSY_Id") == 0) {
            // A batch made by CreateNewScanBatch takes its kind, comment and routes from its first scan.
            batch.addProperty("PSY_Id", psyOf(dir));
            batch.addProperty("PSC_Comment", comment);
            batch.addProperty("PSC_Routes", s(req, "PSC_Routes"));
        }
        batch.addProperty("PSC_ScanTime", now());
        return i(batch, "PSC_BatchId");
    }

    private int addScan(char kind, JsonObject pac, JsonObject delivery, String dir, int hubId, JsonObject req) {
        Scan sc = new Scan();
        sc.id = nextScanId++;
        sc.kind = kind;
        sc.pacId = pac == null ? 0 : i(pac, "PAC_Id");
        sc.delId = i(delivery, "DEL_Id");
        sc.dir = dir;
        sc.hubId = hubId;
        sc.time = now();
        sc.resource = resourceName(req);
        sc.comment = s(req, "PSC_Comment").isEmpty() ? s(req, "FBS_Comment") : s(req, "PSC_Comment");
        sc.batchId = psyOf(dir) == 0 ? 0 : batchFor(req, dir);
        scans.add(sc);
        return sc.id;
    }

    /** Undoes the latest live scan of that kind, item, direction and hub; its id, or 0 when there is none. */
    private int undoLatest(char kind, int pacId, int delId, String dir, int hubId) {
        for (int k = scans.size() - 1; k >= 0; k--) {
            Scan sc = scans.get(k);
            if (!sc.undone && sc.kind == kind && sc.dir.equals(dir) && sc.hubId == hubId
                    && (kind == 'P' ? sc.pacId == pacId : sc.delId == delId)) {
                sc.undone = true;
                return sc.id;
            }
        }
        return 0;
    }

    private Scan liveScan(int id, char kind) {
        for (Scan sc : scans) if (sc.id == id && sc.kind == kind && !sc.undone) return sc;
        return null;
    }

    // ------------------------------------------------------------------ package scans

    /** Arrival, departure and floor check of a package barcode (or of a load carrier reference). */
    private JsonElement scanPackage(JsonObject req, String dir) {
        int hub = hubOf(req);
        String barcode = s(req, "BarCode").trim();
        boolean undo = b(req, "Undo");
        List<JsonObject> pacs = packagesByBarcode(barcode);
        JsonObject lc = loadCarrierByReference(barcode);
        if (pacs.isEmpty()) {
            if (lc != null) return scanLoadCarrier(req, lc, dir, hub, undo);
            return scanResult(FOUND_NONE, List.of(), List.of(), List.of());
        }
        if (undo) {
            JsonObject pick = pacs.get(0);
            for (JsonObject p : pacs) {
                Scan st = state(p);
                if (st != null && st.dir.equals(dir) && st.hubId == hub) pick = p;
            }
            int undone = undoLatest('P', i(pick, "PAC_Id"), 0, dir, hub);
            return scanResult(FOUND_ONE, List.of(orderItem(deliveryOfPackage.get(i(pick, "PAC_Id")), pick, dir, hub, FOUND_ONE)),
                    undone == 0 ? List.of() : List.of(undone), List.of());
        }
        if (pacs.size() > 1 || lc != null) {
            // Several packages, or a package and a load carrier, answer to this barcode: the user picks one.
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : pacs) items.add(orderItem(deliveryOfPackage.get(i(p, "PAC_Id")), p, dir, hub, FOUND_MULTIPLE));
            if (lc != null) items.add(loadCarrierOrderItem(lc, dir, hub, FOUND_MULTIPLE));
            return scanResult(FOUND_MULTIPLE, items, List.of(), List.of());
        }
        JsonObject pac = pacs.get(0), delivery = deliveryOfPackage.get(i(pac, "PAC_Id"));
        if (isWrongRoute(req, delivery, dir)) {
            return scanResult(WRONG_ROUTE, List.of(orderItem(delivery, pac, dir, hub, WRONG_ROUTE)), List.of(), List.of());
        }
        int result = FLOOR_CHECK.equals(dir) && location(pac) != 0 && location(pac) != hub ? FOUND_MISPLACED : FOUND_ONE;
        int id = addScan('P', pac, delivery, dir, hub, req);
        if (b(req, "PrintSortLabel")) addPrint(req, PRQ_SORT_LABEL, hub, i(req, "TPP_Id"), List.of(i(delivery, "DEL_Id")), i(pac, "PAC_Id"), 0);
        if (b(req, "PrintPackageLabel")) addPrint(req, PRQ_PACKAGE_LABEL, hub, i(req, "TPP_Id"), List.of(i(delivery, "DEL_Id")), i(pac, "PAC_Id"), 0);
        if (b(req, "PrintFreightBill")) addPrint(req, PRQ_FREIGHT_BILL, hub, i(req, "TPP_Id"), List.of(i(delivery, "DEL_Id")), 0, 0);
        return scanResult(result, List.of(orderItem(delivery, pac, dir, hub, result)), List.of(id), List.of());
    }

    /** Departure only: routes were chosen, the delivery is on none of them, and the user did not override. */
    private static boolean isWrongRoute(JsonObject req, JsonObject delivery, String dir) {
        List<Integer> routeIds = ints(req, "RouteIds");
        return DEPARTURE.equals(dir) && !routeIds.isEmpty() && !routeIds.contains(i(delivery, "ROU_Id"))
                && !b(req, "registerScanEvenIfWrongRoute");
    }

    /** A load carrier reference scanned in arrival, departure or floor check registers all its packages. */
    private JsonElement scanLoadCarrier(JsonObject req, JsonObject lc, String dir, int hub, boolean undo) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject p : packagesInLoadCarrier(i(lc, "LCA_Id"))) {
            int id = undo ? undoLatest('P', i(p, "PAC_Id"), 0, dir, hub)
                    : addScan('P', p, deliveryOfPackage.get(i(p, "PAC_Id")), dir, hub, req);
            if (id != 0) ids.add(id);
        }
        return scanResult(FOUND_ONE, List.of(loadCarrierOrderItem(lc, dir, hub, FOUND_ONE)), ids, List.of());
    }

    JsonElement packageArrivalScan(JsonObject user, JsonObject req) {
        return scanPackage(req, ARRIVAL);
    }

    JsonElement packageDepartureScan(JsonObject user, JsonObject req) {
        return scanPackage(req, DEPARTURE);
    }

    JsonElement packageFloorCheckScan(JsonObject user, JsonObject req) {
        return scanPackage(req, FLOOR_CHECK);
    }

    /** Damage sessions look a package up without registering anything. */
    JsonElement findDeliveryByPackage(JsonObject user, JsonObject req) {
        int hub = hubOf(req);
        List<JsonObject> pacs = packagesByBarcode(s(req, "BarCode").trim());
        int result = pacs.isEmpty() ? FOUND_NONE : pacs.size() == 1 ? FOUND_ONE : FOUND_MULTIPLE;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : pacs) items.add(orderItem(deliveryOfPackage.get(i(p, "PAC_Id")), p, DAMAGE, hub, result));
        return scanResult(result, items, List.of(), List.of());
    }

    private JsonObject knownPackage(JsonObject req) {
        JsonObject pac = packageById.get(i(req, "PAC_Id"));
        if (pac == null) throw new Fail(400, "unknown package PAC_Id " + i(req, "PAC_Id"));
        return pac;
    }

    /** After the user picked one of several deliveries: registers that package. */
    private JsonElement setPackage(JsonObject req, String dir) {
        JsonObject pac = knownPackage(req);
        int id = addScan('P', pac, deliveryOfPackage.get(i(pac, "PAC_Id")), dir, hubOf(req), req);
        return obj("PackageScanIds", List.of(id));
    }

    JsonElement setPackageAsArrived(JsonObject user, JsonObject req) {
        return setPackage(req, ARRIVAL);
    }

    JsonElement setPackageAsDeparted(JsonObject user, JsonObject req) {
        return setPackage(req, DEPARTURE);
    }

    JsonElement setPackageAsFloorChecked(JsonObject user, JsonObject req) {
        return setPackage(req, FLOOR_CHECK);
    }

    /** Undo (or a plain registration) of one package scan by its id, for UpdateSpecificPackageOrDeliveryCapacity. */
    JsonElement packageScanUpdateSpecific(JsonObject user, JsonObject req) {
        JsonObject pac = knownPackage(req);
        String dir = dirOfPsy(i(req, "PSY_Id"));
        int hub = hubOf(req);
        int id = b(req, "Undo") ? undoLatest('P', i(pac, "PAC_Id"), 0, dir, hub)
                : addScan('P', pac, deliveryOfPackage.get(i(pac, "PAC_Id")), dir, hub, req);
        return obj("PackageScanIds", id == 0 ? List.of() : List.of(id));
    }

    // ------------------------------------------------------------------ freight bill (shipment) scans

    private JsonElement scanShipment(JsonObject req, String dir) {
        int hub = hubOf(req);
        boolean undo = b(req, "Undo");
        List<JsonObject> dels = deliveriesByFreightBill(s(req, "BarCode").trim());
        if (dels.isEmpty()) return scanResult(FOUND_NONE, List.of(), List.of(), List.of());
        if (undo) {
            JsonObject pick = dels.get(0);
            for (JsonObject d : dels) {
                for (Scan sc : scans) if (!sc.undone && sc.kind == 'S' && sc.delId == i(d, "DEL_Id") && sc.dir.equals(dir) && sc.hubId == hub) pick = d;
            }
            int undone = undoLatest('S', 0, i(pick, "DEL_Id"), dir, hub);
            return scanResult(FOUND_ONE, List.of(orderItem(pick, null, dir, hub, FOUND_ONE)), List.of(),
                    undone == 0 ? List.of() : List.of(undone));
        }
        if (dels.size() > 1) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject d : dels) items.add(orderItem(d, null, dir, hub, FOUND_MULTIPLE));
            return scanResult(FOUND_MULTIPLE, items, List.of(), List.of());
        }
        JsonObject delivery = dels.get(0);
        if (isWrongRoute(req, delivery, dir)) {
            return scanResult(WRONG_ROUTE, List.of(orderItem(delivery, null, dir, hub, WRONG_ROUTE)), List.of(), List.of());
        }
        int id = addScan('S', null, delivery, dir, hub, req);
        return scanResult(FOUND_ONE, List.of(orderItem(delivery, null, dir, hub, FOUND_ONE)), List.of(), List.of(id));
    }

    JsonElement shipmentArrivalScan(JsonObject user, JsonObject req) {
        return scanShipment(req, ARRIVAL);
    }

    JsonElement shipmentDepartureScan(JsonObject user, JsonObject req) {
        return scanShipment(req, DEPARTURE);
    }

    JsonElement shipmentFloorCheckScan(JsonObject user, JsonObject req) {
        return scanShipment(req, FLOOR_CHECK);
    }

    JsonElement findDeliveryByFreightBill(JsonObject user, JsonObject req) {
        int hub = hubOf(req);
        List<JsonObject> dels = deliveriesByFreightBill(s(req, "BarCode").trim());
        int result = dels.isEmpty() ? FOUND_NONE : dels.size() == 1 ? FOUND_ONE : FOUND_MULTIPLE;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : dels) items.add(orderItem(d, null, DAMAGE, hub, result));
        return scanResult(result, items, List.of(), List.of());
    }

    private JsonElement setShipment(JsonObject req, String dir) {
        JsonObject delivery = delivery(i(req, "DEL_Id"));
        if (delivery == null) throw new Fail(400, "unknown delivery DEL_Id " + i(req, "DEL_Id"));
        return obj("FreightBillScanIds", List.of(addScan('S', null, delivery, dir, hubOf(req), req)));
    }

    JsonElement setShipmentAsArrived(JsonObject user, JsonObject req) {
        return setShipment(req, ARRIVAL);
    }

    JsonElement setShipmentAsDeparted(JsonObject user, JsonObject req) {
        return setShipment(req, DEPARTURE);
    }

    JsonElement setShipmentAsFloorChecked(JsonObject user, JsonObject req) {
        return setShipment(req, FLOOR_CHECK);
    }

    JsonElement shipmentScanUpdateSpecific(JsonObject user, JsonObject req) {
        JsonObject delivery = delivery(i(req, "DEL_Id"));
        if (delivery == null) throw new Fail(400, "unknown delivery DEL_Id " + i(req, "DEL_Id"));
        String dir = dirOfPsy(i(req, "PSY_Id"));
        int hub = hubOf(req);
        int id = b(req, "undo") ? undoLatest('S', 0, i(delivery, "DEL_Id"), dir, hub)
                : addScan('S', null, delivery, dir, hub, req);
        return obj("FreightBillScanIds", id == 0 ? List.of() : List.of(id));
    }

    // ------------------------------------------------------------------ batches (assignment lists)

    JsonElement getCurrentBatches(JsonObject user, JsonObject req) {
        int off = i(req, "OFF_Id"), psy = i(req, "PSY_Id");
        JsonArray a = new JsonArray();
        for (int k = batches.size() - 1; k >= 0; k--) {
            JsonObject bt = batches.get(k);
            if ((off == 0 || i(bt, "OFF_Id") == off) && (psy == 0 || i(bt, "PSY_Id") == psy)) {
                a.add(obj("PSC_BatchId", i(bt, "PSC_BatchId"), "PSC_ScanTime", s(bt, "PSC_ScanTime"),
                        "PSC_Comment", s(bt, "PSC_Comment"), "PSC_Routes", s(bt, "PSC_Routes")));
            }
        }
        return a;
    }

    JsonElement createNewScanBatch(JsonObject user, JsonObject req) {
        JsonObject batch = obj("PSC_BatchId", nextBatchId++, "OFF_Id", i(req, "OFF_Id"), "PSY_Id", 0,
                "PSC_ScanTime", now(), "PSC_Comment", "", "PSC_Routes", "");
        batches.add(batch);
        return obj("BatchId", i(batch, "PSC_BatchId"));
    }

    // ------------------------------------------------------------------ load carriers

    private JsonObject loadCarrierJson(JsonObject lc) {
        String last = "";
        for (JsonObject p : packagesInLoadCarrier(i(lc, "LCA_Id"))) {
            Scan st = state(p);
            if (st != null && st.time.compareTo(last) > 0) last = st.time;
        }
        return obj("OFF_Id", i(lc, "OFF_Id"), "LCA_Id", i(lc, "LCA_Id"), "LCA_ReferenceId", s(lc, "LCA_ReferenceId"),
                "LCA_DateCreated", s(lc, "LCA_DateCreated"), "PAC_Count", packagesInLoadCarrier(i(lc, "LCA_Id")).size(),
                "PSC_LastScanTime", last);
    }

    private JsonObject knownLoadCarrier(JsonObject req) {
        JsonObject lc = loadCarrierByReference(s(req, "LCA_ReferenceId").trim());
        if (lc == null || !b(lc, "LCA_Active")) throw new Fail(400, "no active load carrier " + s(req, "LCA_ReferenceId"));
        return lc;
    }

    JsonElement getActiveLoadCarrier(JsonObject user, JsonObject req) {
        return loadCarrierJson(knownLoadCarrier(req));
    }

    JsonElement resetLoadCarrier(JsonObject user, JsonObject req) {
        JsonObject lc = knownLoadCarrier(req);
        for (JsonObject p : packagesInLoadCarrier(i(lc, "LCA_Id"))) p.addProperty("PAC_LCA_Id", 0);
        return loadCarrierJson(lc);
    }

    private JsonObject loadCarrierById(int lcaId) {
        JsonObject lc = find(loadCarriers, "LCA_Id", lcaId);
        if (lc == null) throw new Fail(400, "unknown load carrier LCA_Id " + lcaId);
        return lc;
    }

    /** A load carrier session's scan: puts the package on the session's carrier. */
    JsonElement registerPackagesInLoadCarrier(JsonObject user, JsonObject req) {
        JsonObject lc = loadCarrierById(i(req, "LCA_Id"));
        int hub = hubOf(req);
        String barcode = s(req, "PAC_PackageId").trim();
        List<JsonObject> pacs = packagesByBarcode(barcode);
        if (pacs.isEmpty()) {
            JsonObject other = loadCarrierByReference(barcode);
            if (other == null) return scanResult(FOUND_NONE, List.of(), List.of(), List.of());
            // A load carrier cannot go into a load carrier: the app knows this answer by the
            // session carrier's id coming back as the first PackageScanIds entry.
            return scanResult(FOUND_ONE, List.of(loadCarrierOrderItem(other, LOAD_CARRIER, hub, FOUND_ONE)),
                    List.of(i(lc, "LCA_Id")), List.of());
        }
        if (pacs.size() > 1) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : pacs) items.add(orderItem(deliveryOfPackage.get(i(p, "PAC_Id")), p, LOAD_CARRIER, hub, FOUND_MULTIPLE));
            return scanResult(FOUND_MULTIPLE, items, List.of(), List.of());
        }
        JsonObject pac = pacs.get(0), delivery = deliveryOfPackage.get(i(pac, "PAC_Id"));
        pac.addProperty("PAC_LCA_Id", i(lc, "LCA_Id"));
        int id = addScan('P', pac, delivery, LOAD_CARRIER, hub, req);
        return scanResult(FOUND_ONE, List.of(orderItem(delivery, pac, LOAD_CARRIER, hub, FOUND_ONE)), List.of(id), List.of());
    }

    JsonElement setPackageAsLoadCarried(JsonObject user, JsonObject req) {
        JsonObject pac = knownPackage(req);
        JsonObject lc = loadCarrierById(i(req, "LCA_Id"));
        pac.addProperty("PAC_LCA_Id", i(lc, "LCA_Id"));
        int id = addScan('P', pac, deliveryOfPackage.get(i(pac, "PAC_Id")), LOAD_CARRIER, hubOf(req), req);
        return obj("PackageScanIds", List.of(id));
    }

    private JsonElement setLoadCarrier(JsonObject req, String dir) {
        JsonObject lc = loadCarrierById(i(req, "LCA_Id"));
        List<Integer> ids = new ArrayList<>();
        for (JsonObject p : packagesInLoadCarrier(i(lc, "LCA_Id"))) {
            ids.add(addScan('P', p, deliveryOfPackage.get(i(p, "PAC_Id")), dir, hubOf(req), req));
        }
        return obj("PackageScanIds", ids);
    }

    JsonElement setLoadCarrierAsArrived(JsonObject user, JsonObject req) {
        return setLoadCarrier(req, ARRIVAL);
    }

    JsonElement setLoadCarrierAsDeparted(JsonObject user, JsonObject req) {
        return setLoadCarrier(req, DEPARTURE);
    }

    JsonElement setLoadCarrierAsFloorChecked(JsonObject user, JsonObject req) {
        return setLoadCarrier(req, FLOOR_CHECK);
    }

    // ------------------------------------------------------------------ services and dimensions

    JsonElement getActiveAddServices(JsonObject user, JsonObject req) {
        if (delivery(i(req, "DEL_Id")) == null) return new JsonArray();
        JsonArray a = new JsonArray();
        for (JsonObject t : addServiceTypes) if (b(t, "Active")) a.add(obj("PAT_Id", i(t, "PAT_Id"), "PAT_Name", s(t, "PAT_Name"), "PAT_Default", b(t, "PAT_Default")));
        return a;
    }

    JsonElement registerAddService(JsonObject user, JsonObject req) {
        JsonObject delivery = delivery(i(req, "DEL_Id"));
        JsonObject type = find(addServiceTypes, "PAT_Id", i(req, "PAT_Id"));
        double quantity = d(req, "PAS_Quantity");
        boolean ok = delivery != null && type != null && b(type, "Active") && quantity >= 0 && !Double.isNaN(quantity);
        if (ok) {
            services.add(obj("PAS_Id", nextServiceId++, "DEL_Id", i(delivery, "DEL_Id"), "SHI_Id", i(req, "SHI_Id"),
                    "PAT_Id", i(type, "PAT_Id"), "PAT_Name", s(type, "PAT_Name"), "PAS_Quantity", quantity,
                    "PAS_Descr", s(req, "PAS_Descr"), "USR_Id", i(req, "USR_Id"), "Time", now()));
        }
        return obj("RegisterResult", ok);
    }

    JsonElement updatePackageDimensions(JsonObject user, JsonObject req) {
        JsonObject pac = packageById.get(i(req, "PAC_Id"));
        int delId = i(req, "DEL_Id");
        if (pac == null || (delId != 0 && i(deliveryOfPackage.get(i(pac, "PAC_Id")), "DEL_Id") != delId)) {
            return obj("ChangeResult", false);
        }
        String[][] fields = {{"Weight", "PAC_Weight"}, {"Height", "PAC_Height"}, {"Width", "PAC_Width"},
                {"Depth", "PAC_Depth"}, {"Area", "PAC_Area"}, {"Volume", "PAC_Volume"}, {"LoadMeter", "PAC_LoadMeter"}};
        for (String[] f : fields) {
            Double v = dn(req, f[0]);
            if (v != null && (v < 0 || v.isNaN() || v.isInfinite())) return obj("ChangeResult", false);
        }
        if (field(req, "Quantity") != null && i(req, "Quantity") < 0) return obj("ChangeResult", false);
        for (String[] f : fields) {
            Double v = dn(req, f[0]);
            if (v != null) pac.addProperty(f[1], v);
        }
        if (field(req, "Quantity") != null) pac.addProperty("PAC_Quantity", i(req, "Quantity"));
        return obj("ChangeResult", true);
    }

    // ------------------------------------------------------------------ damages

    JsonElement getDamagesForDelivery(JsonObject user, JsonObject req) {
        JsonArray a = new JsonArray();
        for (int k = damages.size() - 1; k >= 0; k--) {
            JsonObject dm = damages.get(k);
            if (i(dm, "DEL_Id") != i(req, "DEL_Id")) continue;
            JsonObject type = find(damageTypes, "DAT_Id", i(dm, "DAT_Id"));
            JsonObject event = find(damageEvents, "DAE_Id", i(dm, "DAE_Id"));
            JsonObject reason = find(damageReasons, "DAR_Id", i(dm, "DAR_Id"));
            a.add(obj("OFF_Id", i(dm, "OFF_Id"), "DAM_CreateDate", s(dm, "DAM_CreateDate"),
                    "DAT_Name", type == null ? "" : s(type, "DAT_Name"), "DAE_Name", event == null ? "" : s(event, "DAE_Name"),
                    "DAR_Name", reason == null ? "" : s(reason, "DAR_Name"), "Comment", s(dm, "DAM_Comment")));
        }
        return a;
    }

    JsonElement registerDamageReportWithImage(JsonObject user, JsonObject req) {
        JsonObject delivery = delivery(i(req, "DEL_Id"));
        if (delivery == null && i(req, "SHI_Id") != 0) {
            for (JsonObject d : deliveries) if (i(d, "SHI_Id") == i(req, "SHI_Id")) delivery = d;
        }
        JsonObject type = find(damageTypes, "DAT_Id", i(req, "DAT_Id"));
        JsonObject event = find(damageEvents, "DAE_Id", i(req, "DAE_Id"));
        List<String> pictures = new ArrayList<>(), names = new ArrayList<>();
        JsonElement pe = field(req, "Pictures"), ne = field(req, "ImageNames");
        if (pe != null && pe.isJsonArray()) for (JsonElement e : pe.getAsJsonArray()) pictures.add(e.isJsonNull() ? "" : e.getAsString());
        if (ne != null && ne.isJsonArray()) for (JsonElement e : ne.getAsJsonArray()) names.add(e.isJsonNull() ? "" : e.getAsString());
        boolean ok = delivery != null && type != null
                && (i(req, "DAE_Id") == 0 || event != null)
                && (i(req, "DAR_Id") == 0 || find(damageReasons, "DAR_Id", i(req, "DAR_Id")) != null);
        List<Integer> packageIds = new ArrayList<>();
        for (int pacId : ints(req, "PackageIds")) {
            if (pacId == 0) continue;
            if (ok && deliveryOfPackage.get(pacId) != delivery) ok = false;
            packageIds.add(pacId);
        }
        JsonArray images = new JsonArray();
        for (int k = 0; ok && k < pictures.size(); k++) {
            try {
                int bytes = Base64.getMimeDecoder().decode(pictures.get(k)).length;
                if (bytes == 0) ok = false;
                images.add(obj("name", k < names.size() ? names.get(k) : "", "bytes", bytes));
            } catch (IllegalArgumentException ex) {
                ok = false;
            }
        }
        if (ok) {
            damages.add(obj("DAM_Id", nextDamageId++, "OFF_Id", i(req, "OFF_Id"), "DEL_Id", i(delivery, "DEL_Id"),
                    "SHI_Id", i(req, "SHI_Id"), "DAT_Id", i(req, "DAT_Id"), "DAE_Id", i(req, "DAE_Id"), "DAR_Id", i(req, "DAR_Id"),
                    "DAM_Comment", s(req, "DAM_Comment"), "PackageIds", packageIds, "Images", images,
                    "HUB_Id", i(req, "HUB_Id"), "USR_Id", i(req, "USR_Id"), "DAM_CreateDate", now()));
        }
        return obj("RegisterResult", ok);
    }

    // ------------------------------------------------------------------ proof of delivery

    JsonElement getProofOfDeliveryTypes(JsonObject user, JsonObject req) {
        return ofOffice(podTypes, req);
    }

    private JsonElement savePod(JsonObject req, String idsField, char kind) {
        List<Integer> scanIds = ints(req, idsField);
        List<Scan> found = new ArrayList<>();
        for (int id : scanIds) {
            Scan sc = liveScan(id, kind);
            if (sc == null) return obj("SaveResult", false);
            found.add(sc);
        }
        Set<Integer> delIds = new HashSet<>();
        for (Scan sc : found) delIds.add(sc.delId);
        if (found.isEmpty()) return obj("SaveResult", false);
        deliveredDeliveries.addAll(delIds);
        pods.add(obj("POD_Id", nextPodId++, "Kind", kind == 'P' ? "package" : "shipment", "POT_Id", i(req, "POT_Id"),
                "POT_Id_Sub", i(req, "POT_Id_Sub"), "POD_Name", s(req, "POD_Name"), "POD_Descr", s(req, "POD_Descr"),
                "POD_Comment", s(req, "POD_Comment"), "SignatureChars", s(req, "POD_Signature").length(),
                "ImageChars", s(req, "ImageData").length(), "ScanIds", scanIds, "DEL_Ids", new ArrayList<>(delIds),
                "Time", now()));
        return obj("SaveResult", true);
    }

    JsonElement saveAllPackageScanProofOfDelivery(JsonObject user, JsonObject req) {
        return savePod(req, "PackageScanIds", 'P');
    }

    JsonElement saveAllShipmentScanProofOfDelivery(JsonObject user, JsonObject req) {
        return savePod(req, "ShipmentScanIds", 'S');
    }

    // ------------------------------------------------------------------ printing

    /** Stores a print request; its id, or 0 when the printing place or what to print is not known. */
    private int addPrint(JsonObject req, int kind, int hub, int tppId, List<Integer> delIds, int pacId, int batchId) {
        JsonObject tpp = find(printingPlaces, "TPP_Id", tppId);
        if (tppId == 0) {
            for (JsonObject p : printingPlaces) if (tpp == null && i(p, "TPP_HUB_Id") == hub && b(p, "TPP_Active")) tpp = p;
        }
        if (tpp == null || !b(tpp, "TPP_Active")) return 0;
        if (pacId != 0 && packageById.get(pacId) == null) return 0;
        for (int delId : delIds) if (delivery(delId) == null) return 0;
        if (delIds.isEmpty() && pacId == 0 && (kind != PRQ_ASSIGNMENT_LIST || find(batches, "PSC_BatchId", batchId) == null)) return 0;
        int id = nextPrintId++;
        printRequests.add(obj("PRQ_Id", id, "PRQ_Type", kind, "PRQ_TPP_Id", i(tpp, "TPP_Id"), "TPP_Name", s(tpp, "TPP_Name"),
                "PRQ_HUB_Id", hub, "PRQ_DEL_Ids", delIds, "PRQ_PAC_Id", pacId, "BatchId", batchId,
                "USR_Id", i(req, "USR_Id"), "Time", now()));
        return id;
    }

    JsonElement printRequest(JsonObject user, JsonObject req) {
        int kind = i(req, "Type") != 0 ? i(req, "Type") : i(req, "PRQ_Type");
        int pacId = i(req, "PRQ_PAC_Id");
        if (kind == 0) kind = pacId != 0 ? PRQ_PACKAGE_LABEL : PRQ_FREIGHT_BILL;
        List<Integer> delIds = new ArrayList<>();
        for (int delId : ints(req, "PRQ_DEL_Ids")) if (delId != 0 && !delIds.contains(delId)) delIds.add(delId);
        if (i(req, "PRQ_DEL_Id") != 0 && !delIds.contains(i(req, "PRQ_DEL_Id"))) delIds.add(i(req, "PRQ_DEL_Id"));
        return obj("PRQ_Id", addPrint(req, kind, hubOf(req), i(req, "PRQ_TPP_Id"), delIds, pacId, i(req, "BatchId")));
    }

    /** Print session: a scanned package prints the chosen kind of label at the chosen printing place. */
    JsonElement packagePrintScan(JsonObject user, JsonObject req) {
        int hub = hubOf(req);
        List<JsonObject> pacs = packagesByBarcode(s(req, "BarCode").trim());
        if (pacs.isEmpty()) return scanResult(FOUND_NONE, List.of(), List.of(), List.of());
        if (pacs.size() > 1) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : pacs) items.add(orderItem(deliveryOfPackage.get(i(p, "PAC_Id")), p, "Print", hub, FOUND_MULTIPLE));
            return scanResult(FOUND_MULTIPLE, items, List.of(), List.of());
        }
        JsonObject pac = pacs.get(0), delivery = deliveryOfPackage.get(i(pac, "PAC_Id"));
        int kind = i(req, "PRQ_Type") == 0 ? PRQ_PACKAGE_LABEL : i(req, "PRQ_Type");
        int id = addPrint(req, kind, hub, i(req, "TPP_Id"), List.of(i(delivery, "DEL_Id")),
                kind == PRQ_FREIGHT_BILL ? 0 : i(pac, "PAC_Id"), 0);
        int result = id == 0 ? ERROR : FOUND_ONE;
        return scanResult(result, List.of(orderItem(delivery, pac, "Print", hub, result)), List.of(), List.of());
    }

    JsonElement shipmentPrintScan(JsonObject user, JsonObject req) {
        int hub = hubOf(req);
        List<JsonObject> dels = deliveriesByFreightBill(s(req, "BarCode").trim());
        if (dels.isEmpty()) return scanResult(FOUND_NONE, List.of(), List.of(), List.of());
        if (dels.size() > 1) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject d : dels) items.add(orderItem(d, null, "Print", hub, FOUND_MULTIPLE));
            return scanResult(FOUND_MULTIPLE, items, List.of(), List.of());
        }
        JsonObject delivery = dels.get(0);
        int kind = i(req, "PRQ_Type") == 0 ? PRQ_FREIGHT_BILL : i(req, "PRQ_Type");
        int id = addPrint(req, kind, hub, i(req, "TPP_Id"), List.of(i(delivery, "DEL_Id")), 0, 0);
        int result = id == 0 ? ERROR : FOUND_ONE;
        return scanResult(result, List.of(orderItem(delivery, null, "Print", hub, result)), List.of(), List.of());
    }

    // ------------------------------------------------------------------ state for tests

    /** A snapshot of what the stand-in has stored, for tests to check what the app sent. */
    public synchronized JsonObject snapshot() {
        JsonArray scanList = new JsonArray();
        for (Scan sc : scans) {
            scanList.add(obj("id", sc.id, "kind", String.valueOf(sc.kind), "PAC_Id", sc.pacId, "DEL_Id", sc.delId,
                    "dir", sc.dir, "HUB_Id", sc.hubId, "time", sc.time, "resource", sc.resource, "comment", sc.comment,
                    "batchId", sc.batchId, "undone", sc.undone));
        }
        JsonArray packages = new JsonArray();
        for (JsonObject p : packageById.values()) {
            JsonObject copy = p.deepCopy();
            Scan st = state(p);
            copy.addProperty("PAC_DEL_Id", i(deliveryOfPackage.get(i(p, "PAC_Id")), "DEL_Id"));
            copy.addProperty("state", st == null ? "" : st.dir);
            copy.addProperty("stateHub", st == null ? 0 : st.hubId);
            packages.add(copy);
        }
        JsonArray lcs = new JsonArray();
        for (JsonObject lc : loadCarriers) lcs.add(loadCarrierJson(lc));
        return obj("scans", scanList, "packages", packages, "loadCarriers", lcs, "batches", array(batches),
                "printRequests", array(printRequests), "damages", array(damages), "pods", array(pods),
                "services", array(services), "deliveredDeliveries", new ArrayList<>(deliveredDeliveries),
                "settings", settings.deepCopy());
    }
}
