/*
 * Stand-in for the restaurant's order server, which cannot be had here: a small HTTP server that
 * answers the calls the app makes (print-app/...) from its own state. It loads that state from a
 * JSON data file, in which "{today}", "{today+1}" or "{today-1}" stand for those dates, and keeps
 * every change while it runs.
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=orderserver.OrderServer -Dexec.args="8080 stubs/server/orders.json"
 */
package orderserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderServer {

    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    private final HttpServer http;
    private final Path crashReports;
    private final JsonObject restaurant;
    private final JsonArray drivers;
    private final List<JsonObject> orders = new ArrayList<>();
    private final String setupCode;

    public static void main(String[] args) throws IOException {
        OrderServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Order server: " + server.baseUrl());
        System.out.println("Setup code: " + server.setupCode());
    }

    public static OrderServer start(int port, Path dataFile) throws IOException {
        OrderServer server = new OrderServer(port, dataFile);
        server.http.start();
        return server;
    }

    private OrderServer(int port, Path dataFile) throws IOException {
        String text = Files.readString(dataFile);
        Matcher matcher = TODAY.matcher(text);
        StringBuilder dated = new StringBuilder();
        while (matcher.find()) {
            int days = matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1));
            matcher.appendReplacement(dated, LocalDate.now().plusDays(days).toString());
        }
        JsonObject data = JsonParser.parseString(matcher.appendTail(dated).toString()).getAsJsonObject();
        restaurant = data.getAsJsonObject("restaurant");
        drivers = data.getAsJsonArray("drivers");
        for (JsonElement order : data.getAsJsonArray("orders")) {
            orders.add(priced(order.getAsJsonObject()));
        }
        crashReports = dataFile.toAbsolutePath().resolveSibling("crash-reports.txt");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
        JsonObject code = new JsonObject();
        code.addProperty("url", baseUrl());
        code.addProperty("onesignal_key", data.get("onesignal_key").getAsString());
        code.addProperty("firebase_id", data.get("firebase_id").getAsString());
        setupCode = code.toString();
    }

    /** The address that the app puts "print-app/..." behind. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** The text of the setup QR code that the app scans. */
    public String setupCode() {
        return setupCode;
    }

    /** The order as the server holds it now, or null. */
    public synchronized JsonObject order(int id) {
        return orders.stream().filter(o -> o.get("id").getAsInt() == id).findFirst().map(JsonObject::deepCopy).orElse(null);
    }

    public void stop() {
        http.stop(0);
    }

    /** Fills in what the server derives: line and order totals, tax, the restaurant and creation text. */
    private JsonObject priced(JsonObject order) {
        double net = 0;
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            double unit = item.get("dish_price").getAsDouble();
            if (item.has("topingList")) {
                for (JsonElement topping : item.getAsJsonArray("topingList")) {
                    unit += topping.getAsJsonObject().get("count").getAsInt() * topping.getAsJsonObject().get("price").getAsDouble();
                }
            }
            item.addProperty("gross_total", cents(item.get("count").getAsInt() * unit));
            net += item.get("gross_total").getAsDouble();
        }
        double discount = number(order, "total_discount");
        double deliveryCost = number(order, "delivery_cost");
        order.addProperty("net_total", cents(net));
        order.addProperty("total_discount", discount);
        order.addProperty("delivery_cost", deliveryCost);
        order.addProperty("total_tax_inclusive", cents((net - discount) * 7 / 107));
        order.addProperty("total_tax_exclusive", 0);
        order.addProperty("gross_total", cents(net - discount + deliveryCost + number(order, "transaction_fee")));
        String created = order.get("created_at").getAsString();
        order.addProperty("created_at_txt", created.substring(0, 10) + " " + created.substring(11, 16));
        JsonObject details = new JsonObject();
        details.add("name", restaurant.get("name"));
        details.add("address", restaurant.get("address"));
        details.add("order_mobile_number_1", restaurant.get("phone"));
        order.add("restaurantDetails", details);
        if (!order.has("driver_id")) {
            order.addProperty("driver_id", 0);
        }
        return order;
    }

    private static double number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsDouble() : 0;
    }

    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            if (path.equals("qr.png")) {
                send(exchange, 200, "image/png", qrPng());
                return;
            }
            JsonObject params = params(exchange);
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, params);
            }
            byte[] body = answer == null ? "{\"status\":false,\"msg\":\"Not found\"}".getBytes(StandardCharsets.UTF_8)
                    : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException | WriterException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** GET calls carry their fields in the query, POST calls as a JSON body. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isBlank()) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, JsonObject params) throws IOException {
        if (!path.startsWith("print-app/")) {
            return null;
        }
        path = path.substring("print-app/".length());
        String lang = text(params, "lang");
        boolean german = !"en".equals(lang);
        String password = text(params, "password");
        boolean login = path.equals("login");
        boolean authorized = restaurant.get("email").getAsString().equals(text(params, "email")) && password != null
                && password.equals(login ? restaurant.get("password").getAsString()
                : Base64.getEncoder().encodeToString(restaurant.get("password").getAsString().getBytes(StandardCharsets.UTF_8)));
        if (!authorized) {
            JsonObject denied = result(false, german ? "Nicht angemeldet" : "Unauthorized");
            denied.addProperty("code", "401");
            return denied;
        }
        if (login) {
            JsonObject data = new JsonObject();
            JsonObject details = new JsonObject();
            details.add("name", restaurant.get("name"));
            data.add("restaurant", details);
            return withData(result(true, german ? "Angemeldet" : "Logged in"), data);
        }
        if (path.startsWith("order/view/")) {
            String[] parts = path.split("/");
            JsonObject order = find(Integer.parseInt(parts[2]));
            if (order == null) {
                return withData(result(false, german ? "Bestellung nicht gefunden" : "Order not found"), new JsonObject());
            }
            JsonObject answer = withData(result(true, null), listed(order));
            answer.addProperty("content", OrderPage.html(order, parts.length > 3 ? parts[3] : "58mm", german));
            return answer;
        }
        switch (path) {
            case "restaurant/status":
                if (params.has("status")) {
                    restaurant.addProperty("open", "true".equals(text(params, "status")));
                    return result(true, german ? "Status gespeichert" : "Status saved");
                }
                JsonObject status = new JsonObject();
                status.addProperty("status", String.valueOf(restaurant.get("open").getAsBoolean()));
                return withData(result(true, null), status);
            case "order/list":
                return newOrders();
            case "order-accepted/list":
                return list(o -> is(o, "accepted") && !driverCanceled(o));
            case "order-canceled-driver/list":
                return list(o -> is(o, "accepted") && driverCanceled(o));
            case "order/delivering/list":
                return list(o -> is(o, "delivering"));
            case "order-rejected/today/list":
                return list(o -> is(o, "rejected") && actionDate(o).equals(LocalDate.now()));
            case "order-completed/list":
                return completed(params);
            case "order/status":
                return changeStatus(find(Integer.parseInt(text(params, "id"))), text(params, "status"), text(params, "delivery_time"), german);
            case "order/complete-time":
                return extend(find(Integer.parseInt(text(params, "order_id"))), Integer.parseInt(text(params, "extension_time")), german);
            case "driver/list":
                return withData(result(true, null), drivers.deepCopy());
            case "driver-assign":
                return assign(find(Integer.parseInt(text(params, "order_id"))), Integer.parseInt(text(params, "driver_id")), german);
            case "restaurant/edit/get":
                return withData(result(true, null), settings());
            case "restaurant/edit":
                return saveSettings(params, german);
            case "crash-report/upload":
                Files.writeString(crashReports, text(params, "text") + "\n", StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return result(true, german ? "Bericht erhalten" : "Report received");
            default:
                return null;
        }
    }

    static String text(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsString() : null;
    }

    private static JsonObject result(boolean status, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        if (msg != null) {
            result.addProperty("msg", msg);
        }
        return result;
    }

    private static JsonObject withData(JsonObject result, JsonElement data) {
        result.add("data", data);
        return result;
    }

    private JsonObject find(int id) {
        return orders.stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private static boolean is(JsonObject order, String status) {
        return status.equals(order.get("status").getAsString());
    }

    private static boolean driverCanceled(JsonObject order) {
        return order.has("driver_canceled") && order.get("driver_canceled").getAsBoolean();
    }

    private static LocalDate actionDate(JsonObject order) {
        return order.has("order_action_date") ? LocalDate.parse(order.get("order_action_date").getAsString().substring(0, 10)) : LocalDate.MIN;
    }

    /** An order as the lists send it: keys without a value are left out. */
    private static JsonObject listed(JsonObject order) {
        JsonObject copy = order.deepCopy();
        copy.remove("driver_canceled");
        for (Map.Entry<String, JsonElement> entry : order.entrySet()) {
            if (entry.getValue().isJsonNull()) {
                copy.remove(entry.getKey());
            }
        }
        return copy;
    }

    private JsonObject list(Predicate<JsonObject> filter) {
        JsonArray data = new JsonArray();
        orders.stream().filter(filter).sorted(Comparator.comparingInt(o -> o.get("id").getAsInt()))
                .forEach(o -> data.add(listed(o)));
        return withData(result(true, null), data);
    }

    /** New (paid) orders by date: a pre-order under its day, an asap or overdue order under today. */
    private JsonObject newOrders() {
        LocalDate today = LocalDate.now();
        JsonObject byDate = new JsonObject();
        orders.stream().filter(o -> is(o, "paid")).sorted(Comparator.comparingInt(o -> o.get("id").getAsInt())).forEach(o -> {
            String deliveryTime = o.get("delivery_time").getAsString();
            LocalDate day = deliveryTime.equals("asap") ? today : LocalDate.parse(deliveryTime.substring(0, 10));
            String key = (day.isBefore(today) ? today : day).toString();
            if (!byDate.has(key)) {
                byDate.add(key, new JsonArray());
            }
            byDate.getAsJsonArray(key).add(listed(o));
        });
        JsonObject data = new JsonObject();
        data.addProperty("today", today.toString());
        data.add("order_list", byDate);
        JsonObject answer = withData(result(true, null), data);
        answer.addProperty("driverCanceledOrderCount", orders.stream().filter(o -> is(o, "accepted") && driverCanceled(o)).count());
        return answer;
    }

    /** Completed orders by payment (cash, online or both) and by the day they were completed. */
    private JsonObject completed(JsonObject params) {
        String payment = text(params, "payment_method");
        String time = text(params, "time");
        LocalDate today = LocalDate.now();
        LocalDate from = today;
        LocalDate to = today;
        if ("week".equals(time)) {
            from = today.with(DayOfWeek.MONDAY);
        } else if ("month".equals(time)) {
            from = today.withDayOfMonth(1);
        } else if ("custom".equals(time)) {
            from = LocalDate.parse(text(params, "from"));
            to = LocalDate.parse(text(params, "to"));
        }
        LocalDate first = from;
        LocalDate last = to;
        return list(o -> {
            String type = o.get("payment_type").getAsString();
            boolean cash = type.equals("cod") || type.equals("cash_handled_by_waiter");
            LocalDate day = actionDate(o);
            return is(o, "completed") && !day.isBefore(first) && !day.isAfter(last)
                    && ("both".equals(payment) || "cash".equals(payment) == cash);
        });
    }

    /** paid to accepted or rejected; accepted to delivering (a delivery order with a driver), completed or rejected; delivering to completed. */
    private JsonObject changeStatus(JsonObject order, String status, String minutes, boolean german) {
        if (order == null) {
            return result(false, german ? "Bestellung nicht gefunden" : "Order not found");
        }
        String current = order.get("status").getAsString();
        boolean allowed;
        switch (current) {
            case "paid":
                allowed = status.equals("accepted") || status.equals("rejected");
                break;
            case "accepted":
                allowed = status.equals("completed") || status.equals("rejected") || status.equals("delivering")
                        && order.get("order_delivery_type").getAsString().equals("delivery") && order.get("driver_id").getAsInt() != 0;
                break;
            case "delivering":
                allowed = status.equals("completed");
                break;
            default:
                allowed = false;
        }
        if (!allowed) {
            return result(false, german ? "Bestellung " + order.get("id") + " ist " + current + " und kann nicht " + status + " werden"
                    : "Order " + order.get("id") + " is " + current + " and cannot be " + status);
        }
        LocalDateTime now = LocalDateTime.now();
        if (status.equals("accepted")) {
            String deliveryTime = order.get("delivery_time").getAsString();
            order.addProperty("delivery_time_resturent", minutes != null || deliveryTime.equals("asap")
                    ? now.plusMinutes(minutes == null ? 0 : Integer.parseInt(minutes)).format(MINUTES) : deliveryTime);
        }
        order.addProperty("status", status);
        order.addProperty("order_action_date", now.format(SECONDS));
        order.remove("driver_canceled");
        return result(true, german ? "Bestellung " + order.get("id") + ": " + status : "Order " + order.get("id") + ": " + status);
    }

    private JsonObject extend(JsonObject order, int minutes, boolean german) {
        if (order == null || !(is(order, "accepted") || is(order, "delivering"))) {
            return result(false, german ? "Die Zeit dieser Bestellung kann nicht verlängert werden" : "This order's time cannot be extended");
        }
        LocalDateTime ready = LocalDateTime.parse(order.get("delivery_time_resturent").getAsString(), MINUTES);
        order.addProperty("delivery_time_resturent", ready.plusMinutes(minutes).format(MINUTES));
        return result(true, german ? "Zeit um " + minutes + " Minuten verlängert" : "Time extended by " + minutes + " minutes");
    }

    private JsonObject assign(JsonObject order, int driverId, boolean german) {
        boolean known = false;
        for (JsonElement driver : drivers) {
            known |= driver.getAsJsonObject().get("id").getAsInt() == driverId;
        }
        if (order == null || !known) {
            return result(false, german ? "Fahrer oder Bestellung unbekannt" : "Unknown driver or order");
        }
        order.addProperty("driver_id", driverId);
        order.remove("driver_canceled");
        return result(true, german ? "Fahrer zugewiesen" : "Driver assigned");
    }

    private JsonObject settings() {
        JsonObject settings = new JsonObject();
        settings.add("name", restaurant.get("name"));
        settings.addProperty("qr", baseUrl() + "qr.png");
        for (String key : new String[]{"delivery_prepare_time", "pickup_prepare_time", "order_threshold"}) {
            settings.add(key, restaurant.get(key));
        }
        return settings;
    }

    private JsonObject saveSettings(JsonObject params, boolean german) {
        JsonObject values = new JsonObject();
        for (String key : new String[]{"delivery_prepare_time", "pickup_prepare_time", "order_threshold"}) {
            String value = text(params, key);
            if (value == null || !value.matches("\\d+")) {
                return result(false, german ? "Ungültiger Wert: " + key : "Invalid value: " + key);
            }
            values.addProperty(key, Integer.parseInt(value));
        }
        values.entrySet().forEach(e -> restaurant.add(e.getKey(), e.getValue()));
        return result(true, german ? "Einstellungen gespeichert" : "Settings saved");
    }

    /** The setup code as a QR image. */
    private byte[] qrPng() throws WriterException, IOException {
        BitMatrix matrix = new QRCodeWriter().encode(setupCode, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static String money(JsonObject object, String key) {
        return String.format(Locale.GERMANY, "%.2f €", number(object, key));
    }
}
