// A stand-in for the company's REST backend, for running and testing the app here: not the real
// service. This file holds the HTTP(S) server on 127.0.0.1, the token endpoint, the bearer check
// and the routing table; Store holds the state (seeded from stubs/backend/data.json) and the logic.
//
// Run:   java -cp <classes>:gson-2.11.0.jar backend.Backend [port] [--https]
// Tests: Backend b = Backend.start(0, false); ... "http://127.0.0.1:" + b.port() + "/" ... b.stop();
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

public class Backend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final boolean https;
    private final X509Certificate certificate;
    private final Map<String, BiFunction<JsonObject, JsonObject, JsonElement>> routes = new HashMap<>();
    private volatile boolean available = true;
    private volatile boolean verbose;

    private Backend(HttpServer server, Store store, boolean https, X509Certificate certificate) {
        this.server = server;
        this.store = store;
        this.https = https;
        this.certificate = certificate;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        Store s = store;
        route("GeneralData/GetLoginSettings", s::getLoginSettings);
        route("GeneralData/GetResource", s::getResource);
        route("GeneralData/GetRoutes", s::getRoutes);
        route("GeneralData/GetVehicles", s::getVehicles);
        route("GeneralData/GetDrivers", s::getDrivers);
        route("GeneralData/GetActiveHubs", s::getActiveHubs);
        route("GeneralData/GetSettings", s::getSettings);
        route("Damage/GetDamageTypes", s::getDamageTypes);
        route("Damage/GetDamageEvents", s::getDamageEvents);
        route("Damage/GetDamageReasons", s::getDamageReasons);
        route("Damage/GetDamageTypeEvents", s::getDamageTypeEvents);
        route("Damage/GetDamageEventReasons", s::getDamageEventReasons);
        route("Damage/GetDamagesForDelivery", s::getDamagesForDelivery);
        route("Damage/RegisterDamageReportWithImage", s::registerDamageReportWithImage);
        route("Print/GetActiveTerminalPrintingPlaces", s::getActiveTerminalPrintingPlaces);
        route("Print/PrintRequest", s::printRequest);
        route("PackageScan/ResourcePackageArrivalScan", s::packageArrivalScan);
        route("PackageScan/ResourcePackageDepartureScan", s::packageDepartureScan);
        route("PackageScan/ResourcePackageFloorCheckScan", s::packageFloorCheckScan);
        route("PackageScan/ResourcePackagePrintScan", s::packagePrintScan);
        route("PackageScan/SetPackageAsArrived", s::setPackageAsArrived);
        route("PackageScan/SetPackageAsDeparted", s::setPackageAsDeparted);
        route("PackageScan/SetPackageAsFloorChecked", s::setPackageAsFloorChecked);
        route("PackageScan/PackageScanUpdateSpecific", s::packageScanUpdateSpecific);
        route("PackageScan/FindDeliveryByPackage", s::findDeliveryByPackage);
        route("ShipmentScan/ResourceShipmentArrivalScan", s::shipmentArrivalScan);
        route("ShipmentScan/ResourceShipmentDepartureScan", s::shipmentDepartureScan);
        route("ShipmentScan/ResourceShipmentFloorCheckScan", s::shipmentFloorCheckScan);
        route("ShipmentScan/ResourceShipmentPrintScan", s::shipmentPrintScan);
        route("ShipmentScan/SetShipmentAsArrived", s::setShipmentAsArrived);
        route("ShipmentScan/SetShipmentAsDeparted", s::setShipmentAsDeparted);
        route("ShipmentScan/SetShipmentAsFloorChecked", s::setShipmentAsFloorChecked);
        route("ShipmentScan/ShipmentScanUpdateSpecific", s::shipmentScanUpdateSpecific);
        route("ShipmentScan/FindDeliveryByFreightBill", s::findDeliveryByFreightBill);
        route("Batch/GetCurrentBatches", s::getCurrentBatches);
        route("Batch/CreateNewScanBatch", s::createNewScanBatch);
        route("Service/GetActiveAddServices", s::getActiveAddServices);
        route("Service/RegisterAddService", s::registerAddService);
        route("Change/UpdatePackageDimensions", s::updatePackageDimensions);
        route("LoadCarrierScan/GetActiveLoadCarrier", s::getActiveLoadCarrier);
        route("LoadCarrierScan/ResetLoadCarrier", s::resetLoadCarrier);
        route("LoadCarrierScan/RegisterPackagesInLoadCarrier", s::registerPackagesInLoadCarrier);
        route("LoadCarrierScan/SetPackageAsLoadCarried", s::setPackageAsLoadCarried);
        route("LoadCarrierScan/SetLoadCarrierAsArrived", s::setLoadCarrierAsArrived);
        route("LoadCarrierScan/SetLoadCarrierAsDeparted", s::setLoadCarrierAsDeparted);
        route("LoadCarrierScan/SetLoadCarrierAsFloorChecked", s::setLoadCarrierAsFloorChecked);
        route("Pod/GetProofOfDeliveryTypes", s::getProofOfDeliveryTypes);
        route("Pod/SaveAllPackageScanProofOfDelivery", s::saveAllPackageScanProofOfDelivery);
        route("Pod/SaveAllShipmentScanProofOfDelivery", s::saveAllShipmentScanProofOfDelivery);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    private void route(String areaMethod, BiFunction<JsonObject, JsonObject, JsonElement> handler) {
        routes.put(areaMethod.toLowerCase(Locale.ROOT), handler);
    }

    // ------------------------------------------------------------------ starting and stopping

    /** Starts on 127.0.0.1:port (0 picks a free port) with the seed data in stubs/backend/data.json. */
    public static Backend start(int port, boolean https) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        Store store = new Store(defaultDataFile());
        Backend backend;
        if (https) {
            String password = Base64.getUrlEncoder().encodeToString(new SecureRandom().generateSeed(12));
            KeyStore keyStore = selfSignedKeyStore(password);
            HttpsServer server = HttpsServer.create(address, 0);
            try {
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keyStore, password.toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                server.setHttpsConfigurator(new HttpsConfigurator(context));
            } catch (Exception e) {
                throw new IOException("TLS set-up failed", e);
            }
            X509Certificate certificate;
            try {
                certificate = (X509Certificate) keyStore.getCertificate("backend");
            } catch (Exception e) {
                throw new IOException(e);
            }
            backend = new Backend(server, store, true, certificate);
        } else {
            backend = new Backend(HttpServer.create(address, 0), store, false, null);
        }
        backend.server.start();
        return backend;
    }

    /** A key pair with a self-signed certificate for CN=127.0.0.1 (SAN ip:127.0.0.1), made by the JDK's keytool. */
    private static KeyStore selfSignedKeyStore(String password) throws IOException {
        Path dir = Files.createTempDirectory("backend-tls");
        Path file = dir.resolve("backend.p12");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        ProcessBuilder pb = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-keystore", file.toString(), "-storetype", "PKCS12", "-storepass", password, "-keypass", password,
                "-noprompt").redirectErrorStream(true);
        try {
            Process process = pb.start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new IOException("keytool failed: " + output);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                keyStore.load(in, password.toCharArray());
            }
            return keyStore;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(file);
            Files.deleteIfExists(dir);
        }
    }

    /** stubs/backend/data.json or data.json under the working directory. */
    static Path defaultDataFile() {
        Path inProject = Paths.get("stubs", "backend", "data.json");
        return Files.exists(inProject) ? inProject : Paths.get("data.json");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address a user types in the app's Settings, e.g. http://127.0.0.1:18080/ */
    public String url() {
        return (https ? "https" : "http") + "://127.0.0.1:" + port() + "/";
    }

    /** The self-signed certificate in HTTPS mode, null otherwise. */
    public X509Certificate certificate() {
        return certificate;
    }

    public Store store() {
        return store;
    }

    /** Test hook: while false, every request is answered 503, as a backend that is down. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    /** Prints every request and answer to stdout (on when started from main). */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ requests

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonElement answer;
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        String lower = path.toLowerCase(Locale.ROOT);
        String body = "";
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!available) {
                status = 503;
                answer = error("backend stand-in is set unavailable");
            } else if (lower.equals("/token")) {
                Map<String, String> form = parseForm(body);
                String token = null;
                if ("password".equals(form.get("grant_type"))) {
                    synchronized (store) {
                        token = store.login(form.getOrDefault("username", ""), form.getOrDefault("password", ""));
                    }
                }
                if (token == null) {
                    status = 400;
                    answer = error("invalid_grant");
                } else {
                    status = 200;
                    answer = Store.obj("access_token", token, "token_type", "bearer", "expires_in", 86400);
                }
            } else {
                BiFunction<JsonObject, JsonObject, JsonElement> handler =
                        lower.startsWith("/api/") ? routes.get(lower.substring(5)) : null;
                JsonObject user = null;
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                    synchronized (store) {
                        user = store.userOfToken(auth.substring(7).trim());
                    }
                }
                if (handler == null) {
                    status = 404;
                    answer = error("no endpoint " + path);
                } else if (user == null) {
                    status = 401;
                    answer = error("missing or unknown bearer token");
                } else {
                    JsonObject request = parseBody(body);
                    synchronized (store) {
                        answer = handler.apply(user, request);
                    }
                    status = 200;
                }
            }
        } catch (Store.Fail f) {
            status = f.status;
            answer = error(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + path + " " + body + "\n  -> " + status + " "
                    + (bytes.length > 600 ? new String(bytes, 0, 600, StandardCharsets.UTF_8) + "..." : new String(bytes, StandardCharsets.UTF_8)));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String message) {
        return Store.obj("error", message);
    }

    private static JsonObject parseBody(String body) {
        if (body.isBlank() || body.trim().equals("null")) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject()) throw new Store.Fail(400, "the body is not a JSON object");
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Store.Fail) throw e;
            throw new Store.Fail(400, "the body is not JSON: " + e.getMessage());
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    public static void main(String[] args) throws Exception {
        int port = 18080;
        boolean https = false;
        for (int k = 0; k < args.length; k++) {
            if (args[k].equals("--https")) https = true;
            else port = Integer.parseInt(args[k]);
        }
        Backend backend = start(port, https);
        backend.verbose = true;
        System.out.println("Backend stand-in on " + backend.url() + " with data from " + defaultDataFile().toAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }
}
