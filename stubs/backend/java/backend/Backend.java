/*
 * Stand-in for the app's own backend: a small working HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver and Gson). It answers form POSTs in the envelope {"code","msg","body"}
 * that the app parses, from state kept in memory and seeded from data.json beside it. Answers are
 * computed from that state; the request signature is ignored.
 *
 * Run on its own: java -cp <test classes>:<gson jar> backend.Backend [port] [data.json]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Serves the app's API paths from one in-memory JSON state. serve parses each form or multipart
 * POST into a Request and looks up the handler that the constructor registered for that exact
 * path. It runs the handler under the instance lock and wraps the result in the envelope, or the
 * code and message of an ApiError it throws. serveFile hands back bytes that keepFile stored.
 * Handlers that need a user map the request's sid to a user id through sessions, which login
 * fills; reset reloads the data file and empties sessions, calls, files and the SMS codes. start
 * must run before baseUrl or keepFile, which read the server's port, and nothing here leaves the
 * process: SMS codes are printed, and a trade stays pending until a test calls markPaid.
 */
public class Backend {

    /** An answer with a nonzero code. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A successful answer that carries a message for the user too. */
    static class Reply {
        final String msg;
        final Object body;

        Reply(String msg, Object body) {
            this.msg = msg;
            this.body = body;
        }
    }

    /** One request: its path, form fields and uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;

        Request(String path, Map<String, String> params, Map<String, byte[]> files) {
            this.path = path;
            this.params = params;
            this.files = files;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private HttpServer server;
    /** The state; tests may read and change it. */
    public JsonObject data;
    public final Map<String, Integer> sessions = new HashMap<String, Integer>();
    /** Files served back by GET under /files/: uploaded avatars and images, the upgrade package. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    /** The paths requested, in order. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /** The SMS gateway: the last code sent to each phone, and when. */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Long> smsTimes = new HashMap<String, Long>();
    private final java.util.Random random = new java.util.Random();
    private final File dataFile;

    public Backend(File dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        routes.put("/gaea/app/init_conf", this::initConf);
        routes.put("/eten/app/aggr/ucenter", this::ucenter);
        routes.put("/uc/slogin/normal", this::login);
        routes.put("/uc/spcode/send4register", this::sendCodeForRegister);
        routes.put("/uc/spcode/send", this::sendCode);
        routes.put("/uc/sregister/phone", this::register);
        routes.put("/uc/sregister/binding", this::registerBinding);
        routes.put("/uc/spassword/reset", this::resetPassword);
        routes.put("/uc/spassword/change/byphone", this::changePassword);
        routes.put("/uc/sbind/phone", this::bindPhone);
        routes.put("/cabzoo/app/order/all/list", this::orderList);
        routes.put("/cabzoo/app/order/details", r -> bill(sessionUser(r), ownParcel(r)));
        routes.put("/cabzoo/app/pickup/quick", this::pickup);
        routes.put("/cabzoo/app/pickup/succ/confirm", this::pickupConfirm);
        routes.put("/cabzoo/app/order/charge_conf", r -> priceRule(ownParcel(r)));
        routes.put("/eten/app/order/logistics", this::shopOrderLogistics);
        routes.put("/cabzoo/app/express/getlist", r -> data.getAsJsonArray("companies"));
        routes.put("/app/order/get_express_trace", this::expressTrace);
        routes.put("/cabzoo/app/order/get_express_trace", this::expressTrace);
        routes.put("/cabzoo/app/order/search/byuinfo", this::searchByWaybill);
        routes.put("/cabzoo/app/sending2/addr_add", r -> saveAddress(r, false));
        routes.put("/cabzoo/app/sending2/addr_update", r -> saveAddress(r, true));
        routes.put("/cabzoo/app/garden/logis/find", this::couriers);
        routes.put("/uc/suser/getbyuid", r -> userInfo(sessionUser(r), r.get("sid")));
        routes.put("/uc/suser/update", this::updateUser);
        routes.put("/uc/suser/upload_avatar", this::uploadAvatar);
        routes.put("/cabzoo/app/garden/list", r -> data.getAsJsonArray("gardens"));
        routes.put("/apollo/scarrying/order/snag", this::courierApplication);
        routes.put("/acc/app/account/order/list", this::statementPage);
        routes.put("/acc/app/account/getbyuid", this::balance);
        routes.put("/acc/app/recharge/weixin/create_trade", r -> createTrade(r, "weixin", false));
        routes.put("/acc/app/recharge/alipay/create_trade", r -> createTrade(r, "alipay", false));
        routes.put("/acc/app/recharge/unionpay/create_trade", r -> createTrade(r, "unionpay", false));
        routes.put("/optimus/wapi/charge/weixin/create_trade", r -> createTrade(r, "weixin", true));
        routes.put("/optimus/wapi/charge/alipay/create_trade", r -> createTrade(r, "alipay", true));
        routes.put("/gaea/sapp/notice_list", this::notices);
        routes.put("/uc/sfeedback/list", this::feedbackList);
        routes.put("/uc/sfeedback/submit", this::submitFeedback);
        routes.put("/uc/sfeedback/detail", this::feedbackDetail);
        routes.put("/uc/sfeedback/reply/submit", this::replyFeedback);
        routes.put("/dgshop/dg/collect/add", this::addFavourite);
        routes.put("/eten/app/collect/list", r -> mine(sessionUser(r), "favourites"));
        routes.put("/eten/app/coupon/list", r -> mine(sessionUser(r), "coupons"));
        routes.put("/pushgate/spush/new_register", r -> pushToken(r, true));
        routes.put("/pushgate/spush/cancel_register", r -> pushToken(r, false));
    }

    /** Drops all changes and sessions: the state is the data file's again. */
    public synchronized void reset() throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        sessions.clear();
        calls.clear();
        files.clear();
        smsCodes.clear();
        smsTimes.clear();
    }

    /** The last code the SMS gateway sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The data file beside this source, found from the project's root. */
    public static File defaultData() {
        return new File("stubs/backend/data.json");
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/files/", this::serveFile);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 1 ? new File(args[1]) : defaultData());
        System.out.println("backend stand-in on " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(raw, type, params, files);
        } else {
            parseForm(new String(raw, StandardCharsets.UTF_8), params);
        }
        calls.add(path);
        Handler handler = routes.get(path);
        if (handler == null) {
            respond(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Object body;
            synchronized (this) {
                body = handler.handle(new Request(path, params, files));
            }
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", body instanceof Reply ? ((Reply) body).msg : "");
            body = body instanceof Reply ? ((Reply) body).body : body;
            envelope.add("body", body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        }
        System.out.println("backend: " + path + " " + params.keySet() + " -> " + envelope.get("code"));
        respond(exchange, 200, "application/json;charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        calls.add(exchange.getRequestURI().getPath());
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] file = files.get(name);
        if (file == null) {
            respond(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            respond(exchange, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".png") ? "image/png" : "application/octet-stream", file);
        }
    }

    /** Keeps the file and returns the URL it is served at. */
    public String keepFile(String name, byte[] content) {
        files.put(name, content);
        return baseUrl() + "/files/" + name;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- state helpers

    List<JsonObject> list(String name) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject findUser(String phone) {
        return find("users", "phone", phone);
    }

    /** The user of the request's session; 20012 when the session is unknown. */
    JsonObject sessionUser(Request request) {
        Integer uid = sessions.get(request.get("sid"));
        if (uid == null) {
            throw new ApiError(20012, "Your session has expired, please log in again");
        }
        return find("users", "id", String.valueOf(uid));
    }

    /** Opens a session for the user and returns its id. */
    public String login(JsonObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, user.get("id").getAsInt());
        return sid;
    }

    /** The user as the app reads it (UserInfo), with the given session id. */
    public JsonObject userInfo(JsonObject user, String sid) {
        JsonObject info = new JsonObject();
        for (String f : new String[] {"id", "phone", "nick", "avatar", "gender", "status"}) {
            if (user.has(f)) {
                info.add(f, user.get(f));
            }
        }
        JsonObject garden = find("gardens", "id", user.get("garden_id").getAsString());
        if (garden != null) {
            info.add("garden", garden);
        }
        JsonObject session = new JsonObject();
        session.addProperty("sid", sid);
        info.add("session", session);
        info.add("account", account(user));
        return info;
    }

    JsonObject account(JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("balance", user.get("balance").getAsString());
        return account;
    }

    List<JsonObject> parcelsOf(JsonObject user, boolean pickedUp) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject p : list("parcels")) {
            if (p.get("phone").getAsString().equals(user.get("phone").getAsString()) && p.has("out_time") == pickedUp) {
                result.add(p);
            }
        }
        return result;
    }

    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final Pattern PASSWORD = Pattern.compile("^[a-zA-Z0-9_]{6,20}$");

    private String phoneOf(Request request) {
        String phone = request.get("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(20007, "Invalid phone number");
        }
        return phone;
    }

    /** Sends a new code to the phone; at most one a minute. Returns the seconds until the next. */
    private int sendSms(String phone) {
        Long last = smsTimes.get(phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last < 60000) {
            throw new ApiError(20011, "Codes are sent at most once a minute, please try again later");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, now);
        // A real SMS gateway would deliver this code by text message to the phone. Here the code
        // only goes to standard output and into smsCodes, so a test reads it back through smsCode.
        System.out.println("SMS to " + phone + ": your verification code is " + code);
        return 60;
    }

    /** Checks and uses up the code sent to the phone. */
    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new ApiError(20010, "Wrong verification code");
        }
        smsCodes.remove(phone);
    }

    private void checkPassword(String password) {
        if (!PASSWORD.matcher(password).matches()) {
            throw new ApiError(20001, "The password must be 6 to 20 letters, digits or underscores");
        }
    }

    private JsonObject newUser(String phone, String password) {
        int id = 1000;
        for (JsonObject u : list("users")) {
            id = Math.max(id, u.get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nick", "");
        user.addProperty("gender", 0);
        user.addProperty("status", password.isEmpty() ? 1 : 3);
        user.addProperty("garden_id", 1);
        user.addProperty("balance", 0);
        data.getAsJsonArray("users").add(user);
        return user;
    }

    /** The parcel of the request's order_id, which must be the session user's. */
    JsonObject ownParcel(Request request) {
        JsonObject user = sessionUser(request);
        JsonObject parcel = find("parcels", "id", request.get("order_id"));
        if (parcel == null || !parcel.get("phone").getAsString().equals(user.get("phone").getAsString())) {
            throw new ApiError(30001, "No such parcel");
        }
        return parcel;
    }

    String priceRule(JsonObject parcel) {
        return "Free for " + data.get("free_hours").getAsInt() + " hours after delivery, then 1 yuan a day.";
    }

    /** The parcel as the app reads it (Bill), with its locker, company, courier and fee. */
    public JsonObject bill(JsonObject user, JsonObject parcel) {
        JsonObject bill = new JsonObject();
        boolean picked = parcel.has("out_time");
        for (String f : new String[] {"id", "storage_type", "open_code", "in_time", "exp_code"}) {
            bill.add(f, parcel.get(f));
        }
        bill.addProperty("status", picked ? "2" : "1");
        bill.addProperty("out_time", picked ? parcel.get("out_time").getAsString() : "");
        JsonObject locker = find("lockers", "id", parcel.get("locker_id").getAsString());
        JsonObject company = find("companies", "id", parcel.get("company_id").getAsString());
        bill.addProperty("proxy_sms", "Pickup code " + parcel.get("open_code").getAsString() + " at "
                + locker.get("name").getAsString());
        bill.add("addr_info", locker);
        bill.add("express_info", company);
        JsonObject courier = new JsonObject();
        courier.add("name", parcel.get("courier_name"));
        courier.add("phone", parcel.get("courier_phone"));
        courier.add("express", company.get("name"));
        bill.add("courier_info", courier);
        int fee = picked ? 0 : parcel.get("overdue_fee").getAsInt();
        int balance = user.get("balance").getAsInt();
        JsonObject charge = new JsonObject();
        charge.addProperty("balance", String.valueOf(balance));
        charge.addProperty("settle_amount", String.valueOf(fee));
        charge.addProperty("packup_aviliable", balance >= fee);
        charge.addProperty("free_hours_left", parcel.get("free_hours_left").getAsString());
        charge.addProperty("reason", String.valueOf(fee / 100 * 24));
        bill.add("charge_info", charge);
        JsonObject extra = new JsonObject();
        extra.addProperty("price_rule", priceRule(parcel));
        extra.addProperty("share_url", baseUrl() + "/share/" + parcel.get("id").getAsString());
        bill.add("extra_info", extra);
        return bill;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    /** Adds a row to the user's account statement (amount in cents). */
    void statement(JsonObject user, int type, int subType, int amount) {
        if (!data.has("statement")) {
            data.add("statement", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.add("uid", user.get("id"));
        row.addProperty("type", String.valueOf(type));
        row.addProperty("sub_type", String.valueOf(subType));
        row.addProperty("amount", String.valueOf(amount));
        row.addProperty("create_time", now());
        data.getAsJsonArray("statement").add(row);
    }

    // ---- endpoints

    private Object login(Request request) {
        JsonObject user = findUser(request.get("name"));
        if (user == null) {
            throw new ApiError(20001, "This phone number is not registered");
        }
        if (!user.get("password").getAsString().equals(request.get("password"))) {
            throw new ApiError(20003, "Wrong phone number or password");
        }
        return userInfo(user, login(user));
    }

    private Object sendCodeForRegister(Request request) {
        String phone = phoneOf(request);
        JsonObject user = findUser(phone);
        JsonObject body = new JsonObject();
        body.addProperty("is_user_exist", user != null);
        body.addProperty("is_password_set", user != null && (user.get("status").getAsInt() & 2) != 0);
        body.addProperty("remains", user == null ? sendSms(phone) : 0);
        return body;
    }

    private Object sendCode(Request request) {
        String phone = phoneOf(request);
        JsonObject user = findUser(phone);
        if ("1".equals(request.get("flag")) && user == null) {
            throw new ApiError(20001, "This phone number is not registered");
        }
        JsonObject body = new JsonObject();
        body.addProperty("remains", sendSms(phone));
        if (user != null) {
            body.add("user", userInfo(user, ""));
        }
        return body;
    }

    private Object register(Request request) {
        String phone = phoneOf(request);
        if (findUser(phone) != null) {
            throw new ApiError(20020, "This phone number is already registered");
        }
        checkSms(phone, request.get("pcode"));
        checkPassword(request.get("password"));
        return userInfo(newUser(phone, request.get("password")), "");
    }

    /** Binds a third-party account (bindinfo) to the phone, making the user if there is none. */
    private Object registerBinding(Request request) {
        String phone = phoneOf(request);
        checkSms(phone, request.get("pcode"));
        JsonObject bind = gson.fromJson(request.get("bindinfo"), JsonObject.class);
        JsonObject user = findUser(phone);
        if (user == null) {
            user = newUser(phone, request.get("password"));
        } else if (user.has("bindinfo")
                && user.getAsJsonObject("bindinfo").get("platform").equals(bind.get("platform"))) {
            throw new ApiError(20022, "This phone is already bound to an account of that platform");
        }
        user.add("bindinfo", bind);
        return userInfo(user, login(user));
    }

    private Object resetPassword(Request request) {
        String phone = phoneOf(request);
        JsonObject user = findUser(phone);
        if (user == null) {
            throw new ApiError(20001, "This phone number is not registered");
        }
        checkSms(phone, request.get("pcode"));
        checkPassword(request.get("password"));
        user.addProperty("password", request.get("password"));
        user.addProperty("status", user.get("status").getAsInt() | 2);
        return userInfo(user, "");
    }

    /** A new password; the user's other sessions end and a new one is returned. */
    private Object changePassword(Request request) {
        JsonObject user = sessionUser(request);
        if (!user.get("phone").getAsString().equals(request.get("phone"))
                || !user.get("password").getAsString().equals(request.get("old_password"))) {
            throw new ApiError(20003, "The original password is wrong");
        }
        checkPassword(request.get("new_password"));
        user.addProperty("password", request.get("new_password"));
        sessions.values().removeIf(uid -> uid == user.get("id").getAsInt());
        return userInfo(user, login(user));
    }

    private Object bindPhone(Request request) {
        JsonObject user = sessionUser(request);
        String phone = phoneOf(request);
        if (findUser(phone) != null) {
            throw new ApiError(20020, "This phone number is bound to another account");
        }
        checkSms(phone, request.get("pcode"));
        user.addProperty("phone", phone);
        return userInfo(user, request.get("sid"));
    }

    private Object initConf(Request request) {
        JsonObject app = data.getAsJsonObject("app");
        int latest = app.get("latest_version_code").getAsInt();
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("has_new_version", latest > Integer.parseInt(request.get("version_code")));
        upgrade.addProperty("must_upgrade", app.get("must_upgrade").getAsBoolean());
        upgrade.addProperty("new_version_code", String.valueOf(latest));
        upgrade.addProperty("is_show", app.get("is_show").getAsInt());
        upgrade.addProperty("desc", app.get("desc").getAsString());
        // The stand-in cannot sign a package like the app: it serves a placeholder file of the
        // package type, which the app's signature check refuses and an installer would reject.
        upgrade.addProperty("upgrade_url", keepFile("app-" + latest + ".apk",
                ("upgrade package of version " + latest).getBytes(StandardCharsets.UTF_8)));
        JsonObject body = new JsonObject();
        body.add("upgrade", upgrade);
        return body;
    }

    private Object ucenter(Request request) {
        JsonObject user = sessionUser(request);
        JsonObject body = new JsonObject();
        body.add("user", userInfo(user, request.get("sid")));
        body.add("account", account(user));
        JsonObject cabzoo = new JsonObject();
        cabzoo.addProperty("unpickuped_count", parcelsOf(user, false).size());
        body.add("cabzoo", cabzoo);
        return body;
    }

    /** The user's waiting (status 1) or picked-up (status 2) parcels, a page at a time. */
    private Object orderList(Request request) {
        JsonObject user = sessionUser(request);
        List<JsonObject> parcels = parcelsOf(user, "2".equals(request.get("status")));
        int psize = Integer.parseInt(request.get("psize"));
        int page = Integer.parseInt(request.get("page"));
        JsonArray bills = new JsonArray();
        for (int i = (page - 1) * psize; i < Math.min(parcels.size(), page * psize); i++) {
            bills.add(bill(user, parcels.get(i)));
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", parcels.size());
        body.add("order_list", bills);
        body.addProperty("current_page", page);
        body.addProperty("psize", psize);
        return body;
    }

    /** Opens the box of the user's waiting parcel, taking its overdue fee from the balance. */
    private Object pickup(Request request) {
        JsonObject user = sessionUser(request);
        JsonObject parcel = ownParcel(request);
        if (parcel.has("out_time")) {
            throw new ApiError(30002, "This parcel has been picked up");
        }
        int fee = parcel.get("overdue_fee").getAsInt();
        int balance = user.get("balance").getAsInt();
        if (balance < fee) {
            throw new ApiError(30003, "Your balance is too low for the overdue fee, please recharge");
        }
        if (fee > 0) {
            user.addProperty("balance", balance - fee);
            statement(user, 12903, 0, fee);
        }
        parcel.addProperty("out_time", now());
        return new JsonObject();
    }

    private Object pickupConfirm(Request request) {
        JsonObject body = new JsonObject();
        body.addProperty("is_pickup", ownParcel(request).has("out_time"));
        return body;
    }

    /** The trace of a shop order's delivery; its parcel is the one with the order's waybill. */
    private Object shopOrderLogistics(Request request) {
        JsonObject user = sessionUser(request);
        JsonObject order = find("shop_orders", "id", request.get("order_id"));
        if (order == null) {
            throw new ApiError(30001, "No such order");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : traceNewestFirst(order.get("exp_code").getAsString())) {
            JsonObject line = new JsonObject();
            line.add("accept_time", e.getAsJsonObject().get("accept_time"));
            line.add("remark", e.getAsJsonObject().get("accept_station"));
            lines.add(line);
        }
        JsonObject parcel = find("parcels", "exp_code", order.get("exp_code").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("order_id", parcel == null ? "" : parcel.get("id").getAsString());
        info.add("delivery_way", order.get("delivery_way"));
        info.addProperty("is_pickup", parcel != null && parcel.has("out_time") ? 1 : 0);
        JsonObject body = new JsonObject();
        body.add("list", lines);
        body.add("exp_info", info);
        return body;
    }

    /** The user's parcel with the waybill number, or null. */
    JsonObject parcelByWaybill(JsonObject user, String waybill) {
        for (JsonObject p : list("parcels")) {
            if (p.get("exp_code").getAsString().equals(waybill)
                    && p.get("phone").getAsString().equals(user.get("phone").getAsString())) {
                return p;
            }
        }
        return null;
    }

    /** The stations of a waybill, newest first. */
    JsonArray traceNewestFirst(String waybill) {
        JsonArray trace = data.getAsJsonObject("traces").getAsJsonArray(waybill);
        JsonArray newestFirst = new JsonArray();
        for (int i = trace == null ? -1 : trace.size() - 1; i >= 0; i--) {
            newestFirst.add(trace.get(i));
        }
        return newestFirst;
    }

    /** The trace of a waybill, newest first, and the user's parcel with it if there is one. */
    private Object expressTrace(Request request) {
        JsonObject body = new JsonObject();
        body.add("tarce_list", traceNewestFirst(request.get("exp_code")));
        Integer uid = sessions.get(request.get("sid"));
        JsonObject parcel = uid == null ? null
                : parcelByWaybill(find("users", "id", String.valueOf(uid)), request.get("exp_code"));
        if (parcel != null) {
            JsonObject order = new JsonObject();
            order.add("id", parcel.get("id"));
            body.add("order", order);
        }
        return body;
    }

    private Object searchByWaybill(Request request) {
        JsonObject user = sessionUser(request);
        JsonObject parcel = parcelByWaybill(user, request.get("exp_code"));
        if (parcel == null) {
            throw new ApiError(30001, "None of your parcels has this waybill number");
        }
        return bill(user, parcel);
    }

    /** Adds or changes one of the user's addresses; answers the user's addresses of that type. */
    private Object saveAddress(Request request, boolean update) {
        JsonObject user = sessionUser(request);
        if (!data.has("addresses")) {
            data.add("addresses", new JsonArray());
        }
        JsonObject address;
        if (update) {
            address = find("addresses", "id", request.get("addr_id"));
            if (address == null || !address.get("uid").equals(user.get("id"))) {
                throw new ApiError(30001, "No such address");
            }
        } else {
            address = new JsonObject();
            address.addProperty("id", String.valueOf(data.getAsJsonArray("addresses").size() + 1));
            address.add("uid", user.get("id"));
            data.getAsJsonArray("addresses").add(address);
        }
        for (String f : new String[] {"realname", "phone", "address", "area_code", "user_type"}) {
            address.addProperty(f, request.get(f));
        }
        address.addProperty("area_name", areaName(request.get("area_code")));
        JsonArray answer = new JsonArray();
        for (JsonObject a : list("addresses")) {
            if (a.get("uid").equals(user.get("id")) && a.get("user_type").equals(address.get("user_type"))) {
                answer.add(a);
            }
        }
        return answer;
    }

    /** The name of an area code, from the area list that ships with the app. */
    private String areaName(String code) {
        try {
            JsonArray areas = gson.fromJson(new String(Files.readAllBytes(new File("src/main/assets/area.json").toPath()),
                    StandardCharsets.UTF_8), JsonArray.class);
            for (JsonElement a : areas) {
                if (a.getAsJsonObject().get("area_code").getAsString().equals(code)) {
                    return a.getAsJsonObject().get("area_name").getAsString();
                }
            }
        } catch (IOException e) {
            // unknown names stay empty
        }
        return "";
    }

    /** The couriers serving the user's garden. */
    private Object couriers(Request request) {
        JsonObject user = sessionUser(request);
        JsonArray answer = new JsonArray();
        for (JsonObject c : list("couriers")) {
            if (c.get("garden_id").equals(user.get("garden_id"))) {
                answer.add(c);
            }
        }
        return answer;
    }

    static final Pattern NICK = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,16}$");

    /** Changes the fields given (nick, gender, garden_id) and answers the whole user. */
    private Object updateUser(Request request) {
        JsonObject user = sessionUser(request);
        if (request.params.containsKey("nick")) {
            if (!NICK.matcher(request.get("nick")).matches()) {
                throw new ApiError(20001, "The nickname must be 2 to 16 letters, digits, underscores or Chinese characters");
            }
            user.addProperty("nick", request.get("nick"));
        }
        if (request.params.containsKey("gender")) {
            int gender = Integer.parseInt(request.get("gender"));
            if (gender < 0 || gender > 2) {
                throw new ApiError(20001, "Unknown sex");
            }
            user.addProperty("gender", gender);
        }
        if (request.params.containsKey("garden_id")) {
            if (find("gardens", "id", request.get("garden_id")) == null) {
                throw new ApiError(20001, "Unknown school");
            }
            user.addProperty("garden_id", Integer.parseInt(request.get("garden_id")));
        }
        return userInfo(user, request.get("sid"));
    }

    private Object uploadAvatar(Request request) {
        JsonObject user = sessionUser(request);
        byte[] image = request.files.get("file");
        if (image == null || image.length == 0) {
            throw new ApiError(20008, "The avatar is not a valid image");
        }
        user.addProperty("avatar", keepFile("avatar-" + user.get("id").getAsString() + "-" + files.size() + ".png", image));
        return userInfo(user, request.get("sid"));
    }

    /** Records a courier application. */
    private Object courierApplication(Request request) {
        JsonObject user = sessionUser(request);
        JsonObject application = new JsonObject();
        application.add("uid", user.get("id"));
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            application.addProperty(e.getKey(), e.getValue());
        }
        if (!data.has("courier_applications")) {
            data.add("courier_applications", new JsonArray());
        }
        data.getAsJsonArray("courier_applications").add(application);
        return new Reply("Your application has been received", new JsonObject());
    }

    /** The user's account statement, newest first, a page at a time, with the balance. */
    private Object statementPage(Request request) {
        JsonObject user = sessionUser(request);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : list("statement")) {
            if (row.get("uid").equals(user.get("id"))) {
                rows.add(0, row);
            }
        }
        int psize = Integer.parseInt(request.get("psize"));
        int page = Integer.parseInt(request.get("page"));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * psize; i < Math.min(rows.size(), page * psize); i++) {
            pageRows.add(rows.get(i));
        }
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("count", rows.size());
        orderInfo.add("list", pageRows);
        JsonObject body = new JsonObject();
        body.add("account", account(user));
        body.add("order_info", orderInfo);
        return body;
    }

    private Object balance(Request request) {
        JsonObject body = new JsonObject();
        body.add("balance", sessionUser(request).get("balance"));
        return body;
    }

    /**
     * Records a pending trade: a recharge of total_fee cents, or the payment of a shop order. It
     * is paid only when markPaid is called for it.
     */
    private Object createTrade(Request request, String channel, boolean shopOrder) {
        JsonObject user = sessionUser(request);
        JsonObject trade = new JsonObject();
        String tradeNo = "T" + (100000 + list("trades").size());
        trade.addProperty("trade_no", tradeNo);
        trade.add("uid", user.get("id"));
        trade.addProperty("channel", channel);
        trade.addProperty("status", "pending");
        if (shopOrder) {
            JsonObject order = find("shop_orders", "id", request.get("order_id"));
            if (order == null) {
                throw new ApiError(30001, "No such order");
            }
            trade.addProperty("order_id", request.get("order_id"));
        } else {
            int fee = Integer.parseInt(request.get("total_fee"));
            if (fee <= 0 || fee > 100000) {
                throw new ApiError(20001, "The amount must be 0.01 to 1000 yuan");
            }
            trade.addProperty("total_fee", fee);
        }
        if (!data.has("trades")) {
            data.add("trades", new JsonArray());
        }
        data.getAsJsonArray("trades").add(trade);
        if (channel.equals("alipay")) {
            return "trade_no=\"" + tradeNo + "\"&subject=\"" + request.get("subject") + "\"&total_fee=\""
                    + request.get("total_fee") + "\"";
        }
        JsonObject body = new JsonObject();
        if (channel.equals("unionpay")) {
            body.addProperty("trade_no", tradeNo);
            return body;
        }
        body.addProperty("appid", "YOUR_WEIXIN_APP_ID");
        body.addProperty("partnerid", "standin");
        body.addProperty("prepayid", tradeNo);
        body.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        body.addProperty("timestamp", System.currentTimeMillis() / 1000);
        body.addProperty("package", "Sign=WXPay");
        body.addProperty("sign", "");
        return body;
    }

    /** Marks the trade paid: a recharge raises the balance and enters the statement. */
    public synchronized void markPaid(String tradeNo) {
        JsonObject trade = find("trades", "trade_no", tradeNo);
        trade.addProperty("status", "paid");
        if (trade.has("total_fee")) {
            JsonObject user = find("users", "id", trade.get("uid").getAsString());
            int fee = trade.get("total_fee").getAsInt();
            user.addProperty("balance", user.get("balance").getAsInt() + fee);
            String channel = trade.get("channel").getAsString();
            statement(user, 12901, channel.equals("alipay") ? 13004 : channel.equals("weixin") ? 13005 : 13006, fee);
        } else {
            find("shop_orders", "id", trade.get("order_id").getAsString()).addProperty("paid", true);
        }
    }

    /** The notices of the garden, each with the page that shows it. */
    private Object notices(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject n : list("notices")) {
            if (n.get("garden_id").getAsString().equals(request.get("garden_id"))) {
                JsonObject notice = n.deepCopy();
                String page = "notice-" + list("notices").indexOf(n) + ".html";
                notice.addProperty("url", keepFile(page, ("<html><body><h1>" + n.get("title").getAsString()
                        + "</h1><p>" + n.get("content").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
                list.add(notice);
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return body;
    }

    /** The user's own feedback entries (not the replies), newest first, a page at a time. */
    private Object feedbackList(Request request) {
        JsonObject user = sessionUser(request);
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject f : list("feedback")) {
            if (f.get("uid").equals(user.get("id")) && !f.has("feedback_id")) {
                mine.add(0, f);
            }
        }
        int psize = Integer.parseInt(request.get("psize"));
        int page = Integer.parseInt(request.get("page"));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * psize; i < Math.min(mine.size(), page * psize); i++) {
            pageRows.add(mine.get(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("count", mine.size());
        body.add("list", pageRows);
        return body;
    }

    private JsonObject newFeedback(JsonObject user, String content, String threadId) {
        if (content.trim().isEmpty()) {
            throw new ApiError(20001, "Please write your feedback");
        }
        if (!data.has("feedback")) {
            data.add("feedback", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(7000 + list("feedback").size()));
        entry.add("uid", user.get("id"));
        entry.addProperty("status", 1);
        entry.addProperty("is_inner", 0);
        entry.addProperty("content", content);
        entry.addProperty("create_time", now());
        if (threadId != null) {
            entry.addProperty("feedback_id", threadId);
        }
        data.getAsJsonArray("feedback").add(entry);
        return entry;
    }

    /** A new feedback entry with its images (image1..image3) kept and served back. */
    private Object submitFeedback(Request request) {
        JsonObject entry = newFeedback(sessionUser(request), request.get("content"), null);
        JsonArray images = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            byte[] image = request.files.get("image" + i);
            if (image != null) {
                images.add(keepFile("feedback-" + entry.get("id").getAsString() + "-" + i + ".jpg", image));
            }
        }
        entry.add("images", images);
        return entry;
    }

    private JsonObject ownFeedback(Request request) {
        JsonObject user = sessionUser(request);
        JsonObject entry = find("feedback", "id", request.get("feedback_id"));
        if (entry == null || !entry.get("uid").equals(user.get("id"))) {
            throw new ApiError(30001, "No such feedback");
        }
        return entry;
    }

    /** A feedback entry with its thread of replies, oldest first. */
    private Object feedbackDetail(Request request) {
        JsonObject entry = ownFeedback(request);
        JsonArray replies = new JsonArray();
        for (JsonObject f : list("feedback")) {
            if (f.has("feedback_id") && f.get("feedback_id").equals(entry.get("id"))) {
                replies.add(f);
            }
        }
        JsonObject body = new JsonObject();
        body.add("feedback", entry);
        body.add("reply_list", replies);
        return body;
    }

    private Object replyFeedback(Request request) {
        JsonObject entry = ownFeedback(request);
        return newFeedback(sessionUser(request), request.get("content"), entry.get("id").getAsString());
    }

    /** The user's entries of the list (favourites, coupons). */
    private JsonArray mine(JsonObject user, String name) {
        JsonArray answer = new JsonArray();
        for (JsonObject o : list(name)) {
            if (o.get("uid").equals(user.get("id"))) {
                answer.add(o);
            }
        }
        return answer;
    }

    /** Keeps a web page among the user's favourites; the app sends its fields URL-encoded. */
    private Object addFavourite(Request request) {
        JsonObject user = sessionUser(request);
        String url = URLDecoder.decode(request.get("url"), StandardCharsets.UTF_8);
        for (JsonElement f : mine(user, "favourites")) {
            if (f.getAsJsonObject().get("url").getAsString().equals(url)) {
                return new Reply("Already in your favourites", new JsonObject());
            }
        }
        JsonObject favourite = new JsonObject();
        favourite.add("uid", user.get("id"));
        favourite.addProperty("url", url);
        favourite.addProperty("jump_url", URLDecoder.decode(request.get("jump_url"), StandardCharsets.UTF_8));
        favourite.addProperty("name", URLDecoder.decode(request.get("name"), StandardCharsets.UTF_8));
        if (!data.has("favourites")) {
            data.add("favourites", new JsonArray());
        }
        data.getAsJsonArray("favourites").add(favourite);
        return new Reply("Added to your favourites", favourite);
    }

    /** Keeps the device's push token registered (or not). */
    private Object pushToken(Request request, boolean register) {
        JsonArray tokens = data.has("push_tokens") ? data.getAsJsonArray("push_tokens") : new JsonArray();
        data.add("push_tokens", tokens);
        JsonElement token = gson.toJsonTree(request.get("token"));
        tokens.remove(token);
        if (register) {
            tokens.add(token);
        }
        return new JsonObject();
    }
}
