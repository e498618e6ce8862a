// Stand-in for the company servers (PIN directory + company REST server), written from the app's
// callers (rest/commands, restCommunication, data/, amqp/). One HTTPS server on 127.0.0.1 answers
// both: the directory's getclientbypin and the company's auth/login/, auth/logout/ and
// <rest_server_path><app_name>/<Command> requests. Requests are matched by the end of the path, so
// any rest_server_path and app_name in main.properties work. Data come from stubs/server/company.json
// (read from the working directory, the repository root) and are kept in memory; every reply is
// computed from the request and that state, as HTTP 200 with the envelope
// {"status","statusCode","timeStamp","checksum","data","error"}: statusCode 401 = no or stale
// sessionKey, 407 = login refused, 400 = command rejected (error holds the text the app matches),
// 404 (also as HTTP status) = unknown request.
// Certificate: stubs/server/localhost.p12, PKCS12, password "changeit", CN=localhost,
// SAN dns:localhost,ip:127.0.0.1, valid 100 years, made with
//   keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 36500 -dname CN=localhost
//     -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore localhost.p12 -storepass changeit
// A JVM trusts it with -Djavax.net.ssl.trustStore=stubs/server/localhost.p12
// -Djavax.net.ssl.trustStorePassword=changeit.
package companyserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CompanyServer {

    static final ObjectMapper JSON = new ObjectMapper();

    private static final Path DIR = Path.of("stubs", "server");
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final byte[] HEADER_END = "\r\n\r\n".getBytes(ISO_8859_1);
    private static final Set<String> AUTHORIZED = Set.of("auth/logout/", "GetMessages", "getViolationTags",
            "JobNotDoneReasonList", "GetWasteTypes", "GetBinTypes", "GetOrderTask", "getCustomersDataCount",
            "GetCustomersData", "ProcessTasks", "SetBinForCustomer", "SetBinNote", "ChipCodeAssign", "SetSecondTag");

    private final HttpsServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ObjectNode data;
    private final ObjectNode route;
    private final Broker broker;
    /** sessionKey → user; a new login of the same user makes its older key stale. */
    private final Map<String, JsonNode> sessions = new HashMap<>();
    private final Map<String, Map<String, String>> lastRequests = new HashMap<>();

    private CompanyServer(int port) throws Exception {
        data = (ObjectNode) JSON.readTree(DIR.resolve("company.json").toFile());
        route = (ObjectNode) data.get("route");
        broker = new Broker(data.path("amqp"));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("localhost.p12"))) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static CompanyServer start(int port) throws Exception {
        CompanyServer server = new CompanyServer(port);
        server.http.start();
        server.broker.connect();
        System.out.println("[company-server] https://localhost:" + server.port() + " (PIN directory "
                + "https://localhost:" + server.port() + "/rest/rest/getclientbypin)");
        return server;
    }

    public static void main(String[] args) throws Exception {
        CompanyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        broker.close();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Form fields of the last request of that name ("auth/login/", "ProcessTasks", ...), or null. */
    public synchronized Map<String, String> lastRequest(String name) {
        return lastRequests.get(name);
    }

    /** A new admin message for the user: kept for GetMessages and published as NewTicketAdmin. */
    public synchronized void publishMessage(int userId, String customerId, String subject, String body) {
        JsonNode user = require(find(data.path("users"), "UserId", String.valueOf(userId)), "user " + userId);
        int id = 0;
        for (JsonNode m : data.path("messages")) id = Math.max(id, m.path("MessageId").asInt());
        ObjectNode message = ((ArrayNode) data.get("messages")).addObject();
        message.put("MessageId", id + 1).put("CustomerId", customerId).put("RouteId", user.path("route_id").asInt())
                .put("Subject", subject).put("Body", body).put("AuthorName", "Office")
                .put("TimeStamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("LastReplySenderName", "").put("LastReplyMessage", "");
        ObjectNode amqpBody = JSON.createObjectNode();
        amqpBody.putArray("data").add(message);
        broker.publish("NewTicket.admin." + userId, "NewTicketAdmin", amqpBody);
    }

    /** Renames a customer (by id) and publishes customerDetailsChanged. */
    public synchronized void renameCustomer(int customerId, String name) {
        ObjectNode customer = require(find(data.path("customers"), "id", String.valueOf(customerId)), "customer " + customerId);
        customer.put("name", name);
        customerChanged(customer);
    }

    /** Gives a bin a new chip code and publishes its customer as customerDetailsChanged. */
    public synchronized void changeBinChip(int binId, String chipCode) {
        ObjectNode bin = require(binWith(String.valueOf(binId), "id"), "bin " + binId);
        bin.put("chip_code", chipCode);
        customerChanged(owner(bin));
    }

    /** Changes the note of a customer's route task and publishes the task as TaskChanged. */
    public synchronized void changeTaskNote(String customerId, String note) {
        ObjectNode task = require(find(route.path("tasks"), "customer_id", customerId), "task of " + customerId);
        task.put("task_note", note);
        tasksChanged(customerId, JSON.createArrayNode().add(taskJson(task)));
    }

    /** Takes a customer off the route and publishes TaskChanged with no tasks. */
    public synchronized void removeTasks(String customerId) {
        removeIf(route.path("tasks"), task -> task.path("customer_id").asText().equals(customerId));
        tasksChanged(customerId, JSON.createArrayNode());
    }

    private void customerChanged(JsonNode customer) {
        ObjectNode body = JSON.createObjectNode();
        body.putObject("data").putArray("Customers").add(customerJson(customer));
        broker.publish("customerDetailsChanged", "customerDetailsChanged", body);
    }

    /** The app takes the customer from the first customer_id under data, so it comes first. */
    private void tasksChanged(String customerId, ArrayNode tasks) {
        ObjectNode body = JSON.createObjectNode();
        body.putObject("data").put("customer_id", customerId).set("Tasks", tasks);
        for (JsonNode user : data.path("users")) {
            if (user.path("route_id").asInt() == route.path("id").asInt()) {
                broker.publish("driver." + user.path("UserId").asInt(), "TaskChanged", body);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        ObjectNode reply;
        try {
            Map<String, String> params = new HashMap<>();
            readParams(exchange, params);
            String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
            String name = path.endsWith("auth/login") ? "auth/login/" : path.endsWith("auth/logout") ? "auth/logout/"
                    : path.substring(path.lastIndexOf('/') + 1);
            synchronized (this) {
                lastRequests.put(name, params);
                reply = answer(exchange, name, params);
            }
            System.out.println("[company-server] " + path + " -> " + reply.path("statusCode").asInt() + " " + reply.path("error").asText());
        } catch (Exception e) {
            reply = error(500, "Server error: " + e);
        }
        byte[] bytes = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.path("statusCode").asInt() == 404 ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private ObjectNode answer(HttpExchange exchange, String name, Map<String, String> p) throws IOException {
        switch (name) {
            case "getclientbypin":
                return clientByPin(exchange, p.get("pin"));
            case "auth/login/":
                return login(p.get("UserName"), p.get("Password"));
            case "index":
                return ok(JSON.createObjectNode());
            default:
                break;
        }
        if (!AUTHORIZED.contains(name)) return error(404, "Unknown request " + name);
        String sessionKey = p.getOrDefault("sessionKey", "");
        JsonNode user = sessions.get(sessionKey);
        if (user == null) return error(401, "Session expired, please log in again.");
        switch (name) {
            case "auth/logout/":
                sessions.remove(sessionKey);
                return ok(JSON.createObjectNode());
            case "GetMessages":
                ArrayNode messages = JSON.createArrayNode();
                for (JsonNode m : data.path("messages")) {
                    if (m.path("RouteId").asInt() == user.path("route_id").asInt()) messages.add(m);
                }
                return ok(object("Messages", messages));
            case "getViolationTags":
                return ok(object("Tags", data.path("violationTags")));
            case "JobNotDoneReasonList":
                return ok(object("JobNotDoneIssuesList", data.path("jobNotDoneReasons")));
            case "GetWasteTypes":
                return ok(object("WasteTypes", data.path("wasteTypes")));
            case "GetBinTypes":
                return ok(object("BinTypes", data.path("binTypes")));
            case "GetOrderTask":
                ArrayNode tasks = JSON.createArrayNode();
                if (user.path("route_id").asInt() == route.path("id").asInt()) {
                    for (JsonNode task : route.path("tasks")) tasks.add(taskJson(task));
                }
                return ok(object("Tasks", tasks));
            case "getCustomersDataCount":
                return ok(JSON.createObjectNode().put("count", data.path("customers").size()));
            case "GetCustomersData":
                return customersPage(num(p.get("start")), num(p.get("limit")));
            case "ProcessTasks":
                return processTasks(p.get("Tasks"));
            case "SetBinForCustomer":
                return setBinForCustomer(p);
            case "SetBinNote":
                return setBinNote(num(p.get("BinId")), p.getOrDefault("Note", ""));
            case "ChipCodeAssign":
                return chipCodeAssign(p.getOrDefault("binCode", ""), p.getOrDefault("chipCode", ""));
            default:
                return setSecondTag(p.get("ChipCode"), p.getOrDefault("SecondChipCode", ""));
        }
    }

    /** The company URL points back at this server, as http:// the way the app's https rewrite expects. */
    private ObjectNode clientByPin(HttpExchange exchange, String pin) {
        JsonNode company = data.path("company");
        if (!company.path("pin").asText().equals(pin)) return error(400, "No company registered with this PIN.");
        String host = exchange.getRequestHeaders().getFirst("Host");
        ObjectNode reply = ok(JSON.createObjectNode());
        reply.put("url", "http://" + (host != null ? host : "localhost:" + port()));
        reply.put("name", company.path("name").asText());
        return reply;
    }

    private ObjectNode login(String userName, String passwordMd5) throws IOException {
        JsonNode user = find(data.path("users"), "UserName", userName);
        if (user == null || !md5(user.path("password").asText()).equalsIgnoreCase(String.valueOf(passwordMd5))) {
            return error(407, "Wrong user name or password.");
        }
        sessions.values().removeIf(u -> u == user);
        String sessionKey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionKey, user);
        boolean onRoute = user.path("route_id").asInt() == route.path("id").asInt();
        ObjectNode d = JSON.createObjectNode();
        d.put("UserName", user.path("UserName").asText()).put("name", user.path("name").asText())
                .put("route_id", user.path("route_id").asInt()).put("route_name", onRoute ? route.path("name").asText() : "")
                .put("UserId", user.path("UserId").asInt()).put("AgentType", user.path("AgentType").asInt())
                .put("SecurityPass", md5(data.path("company").path("adminPassword").asText()))
                .put("sessionKey", sessionKey)
                .put("mq", Base64.getEncoder().encodeToString(JSON.writeValueAsBytes(data.path("amqp"))));
        return ok(d);
    }

    /** start is the page number, limit the page size (the app sends 4000). */
    private ObjectNode customersPage(int start, int limit) {
        int size = limit > 0 ? limit : 4000;
        JsonNode customers = data.path("customers");
        ArrayNode page = JSON.createArrayNode();
        for (int i = Math.max(0, start) * size; i < customers.size() && page.size() < size; i++) {
            page.add(customerJson(customers.get(i)));
        }
        ObjectNode d = object("Customers", page);
        d.put("hash", md5(page.toString()));
        return ok(d);
    }

    /**
     * Each entry of Tasks (BinForSending) names its bin by OrderId. A JobNotDoneReason leaves the bin
     * task on the route; otherwise the bin takes the sent codes and types (OverrideChipcode=1 takes
     * the chip from other bins, is_delete=1 takes the bin from its customer) and its bin tasks leave
     * the route, a task without bin tasks too.
     */
    private ObjectNode processTasks(String tasksJson) {
        JsonNode entries;
        try {
            entries = JSON.readTree(tasksJson == null ? "" : tasksJson);
        } catch (IOException e) {
            entries = null;
        }
        if (entries == null || !entries.isArray()) return error(400, "Tasks must be a JSON array.");
        for (JsonNode entry : entries) {
            if (binWith(entry.path("OrderId").asText(), "id") == null) return error(400, "No bin with id " + entry.path("OrderId").asText() + ".");
        }
        for (JsonNode entry : entries) {
            int binId = entry.path("OrderId").asInt();
            ObjectNode bin = binWith(String.valueOf(binId), "id");
            if (entry.path("JobNotDoneReason").asInt() > 0) {
                for (JsonNode task : route.path("tasks")) {
                    for (JsonNode binTask : task.path("tasks")) {
                        if (binTask.path("bin_id").asInt() == binId) ((ObjectNode) binTask).put("JobNotDoneReason", entry.path("JobNotDoneReason").asInt());
                    }
                }
                continue;
            }
            String chip = entry.path("ChipCode").asText("");
            if (!chip.isEmpty() && entry.path("OverrideChipcode").asInt() == 1) {
                for (JsonNode customer : data.path("customers")) {
                    for (JsonNode other : customer.path("bins")) {
                        if (chip.equalsIgnoreCase(other.path("chip_code").asText())) ((ObjectNode) other).put("chip_code", "");
                    }
                }
            }
            putIfSet(bin, "chip_code", chip);
            putIfSet(bin, "second_chip_code", entry.path("SecondChipCode").asText(""));
            putIfSet(bin, "bin_code", entry.path("BinCode").asText(""));
            if (entry.path("WasteTypeId").asInt() > 0) bin.put("waste_type_id", entry.path("WasteTypeId").asInt());
            if (entry.path("BinTypeId").asInt() > 0) bin.put("bin_type_id", entry.path("BinTypeId").asInt());
            if (entry.path("is_delete").asInt() == 1) removeIf(owner(bin).path("bins"), b -> b == bin);
            for (JsonNode task : route.path("tasks")) removeIf(task.path("tasks"), binTask -> binTask.path("bin_id").asInt() == binId);
            removeIf(route.path("tasks"), task -> task.path("tasks").size() == 0);
        }
        return ok(JSON.createObjectNode());
    }

    /** CustomerId is the customer's id; the new bin gets the next free id. */
    private ObjectNode setBinForCustomer(Map<String, String> p) {
        ObjectNode customer = find(data.path("customers"), "id", p.get("CustomerId"));
        if (customer == null) return error(400, "No customer with id " + p.get("CustomerId") + ".");
        String chip = p.getOrDefault("ChipCode", "");
        if (binWith(chip, "chip_code", "second_chip_code") != null) return error(400, "Duplicate ChipCode");
        int id = 0;
        for (JsonNode c : data.path("customers")) {
            for (JsonNode b : c.path("bins")) id = Math.max(id, b.path("id").asInt());
        }
        ((ArrayNode) customer.get("bins")).addObject().put("id", id + 1).put("bin_code", p.getOrDefault("BinCode", ""))
                .put("chip_code", chip).put("second_chip_code", p.getOrDefault("SecondChipCode", ""))
                .put("waste_type_id", num(p.get("WasteType"))).put("bin_type_id", num(p.get("BinType")))
                .put("chip_code_added_by_admin", "").put("customer_order_id", 0);
        return ok(JSON.createObjectNode().put("BinId", id + 1));
    }

    private ObjectNode setBinNote(int binId, String note) {
        ObjectNode bin = binWith(String.valueOf(binId), "id");
        if (bin == null) return error(400, "No bin with id " + binId + ".");
        bin.put("note", note);
        for (JsonNode task : route.path("tasks")) {
            for (JsonNode binTask : task.path("tasks")) {
                if (binTask.path("bin_id").asInt() == binId) ((ObjectNode) binTask).put("note", note);
            }
        }
        return ok(JSON.createObjectNode());
    }

    private ObjectNode chipCodeAssign(String binCode, String chipCode) {
        ObjectNode bin = binWith(binCode, "bin_code");
        if (bin == null) return error(400, "No bin with this BinCode.");
        if (chipCode.isEmpty()) return error(400, "ChipCode is required.");
        if (binWith(chipCode, "chip_code", "second_chip_code") != null) return error(400, "ChipCode " + chipCode + " already exist.");
        bin.put("chip_code", chipCode);
        return ok(JSON.createObjectNode());
    }

    private ObjectNode setSecondTag(String chipCode, String secondChipCode) {
        ObjectNode bin = binWith(chipCode, "chip_code");
        if (bin == null) return error(400, "No data for this ChipCode.");
        if (secondChipCode.isEmpty()) return error(400, "SecondChipCode is required.");
        if (binWith(secondChipCode, "chip_code", "second_chip_code") != null) return error(400, "Duplicate SecondChipCode");
        bin.put("second_chip_code", secondChipCode);
        return ok(JSON.createObjectNode());
    }

    /** A route task as GetOrderTask and TaskChanged carry it: customer details and bin data filled in, dated today. */
    private ObjectNode taskJson(JsonNode task) {
        ObjectNode t = task.deepCopy();
        String customerId = t.path("customer_id").asText();
        JsonNode customer = find(data.path("customers"), "ref_id", customerId);
        if (customer != null) {
            t.put("name", customer.path("name").asText()).put("mobile", customer.path("mobile").asText())
                    .put("address1", customer.path("address").asText()).put("address2", "").put("address3", "").put("address4", "")
                    .put("house_no", customer.path("house_number").asText()).put("post_code", customer.path("post_code").asText())
                    .put("lat", customer.path("latitude").asText()).put("lng", customer.path("longitude").asText());
        }
        for (JsonNode node : t.path("tasks")) {
            ObjectNode binTask = (ObjectNode) node;
            binTask.put("reg_date", LocalDate.now().toString()).put("customer_id", customerId).put("is_delete", 0).put("ReturnedChipCode", "");
            JsonNode bin = binWith(binTask.path("bin_id").asText(), "id");
            if (bin != null) {
                binTask.put("chip_code", bin.path("chip_code").asText()).put("bin_type_id", bin.path("bin_type_id").asInt())
                        .put("waste_type_id", bin.path("waste_type_id").asInt());
            }
        }
        return t;
    }

    private ObjectNode customerJson(JsonNode customer) {
        ObjectNode c = customer.deepCopy();
        for (JsonNode bin : c.path("bins")) {
            JsonNode wasteType = find(data.path("wasteTypes"), "Id", bin.path("waste_type_id").asText());
            ((ObjectNode) bin).put("waste_type_description", wasteType != null ? wasteType.path("Description").asText() : "");
        }
        return c;
    }

    private ObjectNode binWith(String value, String... fields) {
        if (value == null || value.isEmpty()) return null;
        for (JsonNode customer : data.path("customers")) {
            for (String field : fields) {
                ObjectNode bin = find(customer.path("bins"), field, value);
                if (bin != null) return bin;
            }
        }
        return null;
    }

    private ObjectNode owner(JsonNode bin) {
        for (JsonNode customer : data.path("customers")) {
            for (JsonNode b : customer.path("bins")) {
                if (b == bin) return (ObjectNode) customer;
            }
        }
        return null;
    }

    private static ObjectNode find(JsonNode array, String field, String value) {
        for (JsonNode node : array) {
            if (node.path(field).asText().equalsIgnoreCase(value)) return (ObjectNode) node;
        }
        return null;
    }

    private static <T> T require(T found, String what) {
        if (found == null) throw new IllegalArgumentException("No " + what + " in company.json");
        return found;
    }

    private static void removeIf(JsonNode array, Predicate<JsonNode> test) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (test.test(array.get(i))) ((ArrayNode) array).remove(i);
        }
    }

    private static void putIfSet(ObjectNode node, String field, String value) {
        if (!value.isEmpty()) node.put(field, value);
    }

    private static ObjectNode object(String field, JsonNode value) {
        ObjectNode node = JSON.createObjectNode();
        node.set(field, value);
        return node;
    }

    private static ObjectNode ok(JsonNode d) {
        return envelope(200, "", d);
    }

    private static ObjectNode error(int code, String text) {
        return envelope(code, text, JSON.createObjectNode());
    }

    private static ObjectNode envelope(int code, String error, JsonNode d) {
        ObjectNode reply = JSON.createObjectNode();
        reply.put("status", code == 200).put("statusCode", code).put("timeStamp", System.currentTimeMillis() / 1000)
                .put("checksum", md5(d.toString())).put("error", error);
        reply.set("data", d);
        return reply;
    }

    private static int num(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query string plus the body: application/x-www-form-urlencoded (loopj, Retrofit) or multipart/form-data (loopj with a file). */
    private static void readParams(HttpExchange exchange, Map<String, String> params) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (exchange.getRequestURI().getRawQuery() != null) urlEncoded(exchange.getRequestURI().getRawQuery(), params);
        Matcher boundary = BOUNDARY.matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), params);
        } else {
            urlEncoded(new String(body, UTF_8), params);
        }
    }

    private static void urlEncoded(String text, Map<String, String> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        int at = indexOf(all, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start >= all.length || all[start] == '-') break;
            int headersEnd = indexOf(all, HEADER_END, start);
            int next = headersEnd < 0 ? -1 : indexOf(all, delimiter, headersEnd);
            if (next < 0) break;
            String headers = new String(all, start, headersEnd - start, UTF_8);
            Matcher name = PART_NAME.matcher(headers);
            // file parts (the task's photo) are read past; the fields are kept
            if (name.find() && !headers.contains("filename=")) {
                params.put(name.group(1), new String(all, headersEnd + HEADER_END.length, next - headersEnd - HEADER_END.length, UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
