// Stand-in for the SDK's backend (every HTTPS host the SDK code names), with in-memory state.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS listener on 127.0.0.1:443 serves every host (the hosts file maps them all to 127.0.0.1);
 * routes go by path, as the SDK's getUrlPath() writes it. Answers are built from the request and
 * the state below: {"code":0,"message":…,"data":…}, code 0 = success.
 * <p>Use as {@code @ClassRule public static final StubServer SERVER = new StubServer();} or call
 * {@link #start()} / {@link #stop()}. Settings and state are plain public fields; change them from
 * the test thread while no request is running, or inside {@code synchronized (server) {…}}.
 * <p>The JVM needs {@code -Djdk.net.hosts.file=stubs/server/hosts
 * -Djavax.net.ssl.trustStore=stubs/server/localhost.p12 -Djavax.net.ssl.trustStorePassword=changeit
 * -Djavax.net.ssl.trustStoreType=PKCS12} (the .p12 is also the server's key) and the right to bind 443.
 */
public class StubServer extends ExternalResource {

    /** A handler returns the "data" of a success answer (anything Gson writes), or a {@link Reply}. */
    public interface Handler {
        Object handle(Req r);
    }

    /** An answer as sent: status, content type, body. */
    public static final class Reply {
        public final int status;
        public final String type, body;

        public Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Thrown by a handler: the answer becomes {"code":code,"message":message}. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A login session: SESSION_KEY -> account and the login type it was made with. */
    public static final class Session {
        public final String key, accountId;
        public final int loginType;

        Session(String key, String accountId, int loginType) {
            this.key = key;
            this.accountId = accountId;
            this.loginType = loginType;
        }
    }

    /** An email as the mailbox keeps it. */
    public static final class Mail {
        public final String to, code;
        public final int type;
        public final long time = System.currentTimeMillis();

        Mail(String to, String code, int type) {
            this.to = to;
            this.code = code;
            this.type = type;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    // ---- settings (the sdk/init answer and the other config answers are built from these) ----

    /** Keys under "data" of the sdk/init answer (heart_interval, psw_ord, company_id, limit, …). */
    public final Map<String, Object> init = new LinkedHashMap<>();
    /** Keys under "data.channel_config" of the sdk/init answer (switches, login buttons, ad ids, …). */
    public final Map<String, Object> channelConfig = new LinkedHashMap<>();
    /** When non-zero, init carries an open server_open_notice counting down to this epoch second. */
    public long serverOpenTime;
    public String serverOpenTitle = "Server opening soon", serverOpenContent = "The server opens shortly.";
    /** When set, sdk/init refuses any other game_id with code 1. */
    public String gameId;
    public String gameName = "Demo Game";
    /** sdk/product_ids: {product_id, cp_product_id}. */
    public final List<String[]> products = new ArrayList<>();
    public final List<String> sensitiveWords = new ArrayList<>();
    /** The words' version stamp; a client sending this stamp or a newer one gets an empty list. */
    public long sensitiveWordsTime = 1;
    /** LoginData values for accounts that are only a guest. */
    public int forcedBind, bindPopupSwitch;
    public String bindRemindPopup;
    /** bind_user_info: the *_BIND_REWARD flags (GOOGLE, FB, LINE, NAVER, TWITTER, YAHOO, EMAIL, HUAWEI, MG) for unbound types. */
    public final List<String> bindRewards = new ArrayList<>();
    /** Each new account gets this notice in its message centre (null: none). */
    public String welcomeNotice = "Welcome! This is your message centre.";
    public final List<String> emulatorFlags = new ArrayList<>(), emulatorSigns = new ArrayList<>();
    /** hardware/info emulator apps: {package_name, app_name}. */
    public final List<String[]> emulatorApps = new ArrayList<>();
    public final List<String> netCheckSdkDomains = new ArrayList<>(), netCheckGameDomains = new ArrayList<>();
    /** FbShare/shareInfo answer. */
    public String shareUrl = "https://game.example/share/index.html", shareTitle = "Come and play", shareDescription = "Join me in the game.";
    /** api/fb_pixel/cache: the landing-page fields cached for this device (empty: no data). */
    public final Map<String, Object> fbPixelCache = new LinkedHashMap<>();

    // ---- state ----

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Every email the server "sent", oldest first. */
    public final List<Mail> mailbox = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** device_code -> login types used on it; device_code -> last account id used on it. */
    public final Map<String, List<Integer>> deviceLoginTypes = new LinkedHashMap<>();
    public final Map<String, String> deviceLastAccount = new LinkedHashMap<>();
    /** Reports the SDK posted: FB pixel forwards, net-check reports, heartbeats. */
    public final List<Map<String, String>> pixelEvents = new ArrayList<>(), netCheckReports = new ArrayList<>(),
            heartbeats = new ArrayList<>();
    /** Every request received, in order. */
    public final List<Req> received = new CopyOnWriteArrayList<>();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Reply> failures = new ConcurrentHashMap<>();
    private int seq = 100000;
    private HttpsServer server;
    private ExecutorService pool;

    public StubServer() {
        defaults();
        new SdkRoutes(this).register();
        new AccountRoutes(this).register();
        new PayRoutes(this).register();
        new MessageRoutes(this).register();
    }

    private void defaults() {
        init.put("heart_interval", 0);
        init.put("psw_ord", Arrays.asList("k1", "k123"));
        init.put("company_id", "1");
        init.put("j_avail", false);
        init.put("cp_callback_report_switch", 0);
        init.put("adjust_init_report_switch", 1);
        init.put("facebook_event_report_switch", 1);
        init.put("limit", map("week_reg_num", 0, "day_num", 0, "cooling_time", 0));
        init.put("pack_config", map("advert_app_id", "stub-ad-app", "advert_advert_id", "stub-ad-unit", "advert_app_key", "stub-ad-key"));

        channelConfig.put("app_token", "stubapptoken");
        channelConfig.put("other_login_buttons", Arrays.asList("facebook", "line", "twitter", "yahoo", "leadcode"));
        channelConfig.put("control_login_type", new ArrayList<Integer>());
        channelConfig.put("show_faq_type", 1);
        channelConfig.put("faq_url", "https://game.example/faq/index.html");
        channelConfig.put("privacy_popup", "0");
        channelConfig.put("service_popup", map("type", "close", "lang", new ArrayList<String>()));
        channelConfig.put("skip_service_popup", 1);
        channelConfig.put("pay_age_switch", 0);
        channelConfig.put("sensitive_word_switch", 1);
        channelConfig.put("simulator_detection_switch", 0);
        channelConfig.put("max_app_id", "stub-max-app");
        channelConfig.put("max_adid_list", map("reward", "stub-reward-unit", "interstitial", "stub-interstitial-unit"));
        channelConfig.put("max_user_policy", 0);
        channelConfig.put("max_cmp", 0);
        channelConfig.put("tradplus_app_id", "stub-tp-app");
        channelConfig.put("tradplus_adid", "stub-tp-unit");
        channelConfig.put("new_tradplus_adid", map("reward", "stub-tp-reward"));
        channelConfig.put("tradplus_user_policy", 0);
        channelConfig.put("my_center_inner_url", "https://game.example/center/index.html");
        channelConfig.put("twitter_login_url", "https://passport.example/twitter/login?from=sdk"); // the SDK appends &redirect_uri=
        channelConfig.put("web2app", "0");
        channelConfig.put("kakao_app_key", "stub-kakao-key");
        channelConfig.put("pay_site_sw", 0);
        channelConfig.put("pay_site_url", "https://pay.example/site/index.html");
        for (String k : new String[]{"adjust_event_init_success_token", "adjust_event_login_success_token",
                "adjust_event_other_login_click_token", "adjust_event_third_login_click_token",
                "ADJGoumai_eventToken", "ADJLogin_eventToken", "ADJLoad_eventToken",
                "ADJLoginClick_eventToken", "ADJLoginClickOther_eventToken"}) {
            channelConfig.put(k, "tk" + Integer.toHexString(k.hashCode() & 0xffff));
        }
        channelConfig.put("shield_ball", "0");
        channelConfig.put("shield_ball_position", "");
        channelConfig.put("shield_ball_height", "0");
        channelConfig.put("use_popup", 0);

        products.add(new String[]{"gems_60", "gem60"});
        products.add(new String[]{"gems_300", "gem300"});
        sensitiveWords.addAll(Arrays.asList("badword", "spamword", "scamword"));
        bindRewards.addAll(Arrays.asList("MG", "EMAIL"));
        emulatorFlags.addAll(Arrays.asList("goldfish", "ranchu", "vbox86", "nox", "bluestacks"));
        emulatorSigns.addAll(Arrays.asList("generic", "sdk_gphone", "emulator"));
        emulatorApps.add(new String[]{"com.bluestacks.home", "BlueStacks"});
        netCheckSdkDomains.addAll(Arrays.asList("api.sdkhost.example", "passport.example", "pay.sdk-portal.example"));
        netCheckGameDomains.add("game.example");
    }

    // ---- test-facing switches and look-ups ----

    /** From now on the path answers {"code":code,"message":message} (e.g. "sdk/init"). */
    public void fail(String path, int code, String message) {
        failures.put(path, reply(200, envelope(code, message, null)));
    }

    /** From now on the path answers a bare HTTP error status, no body. */
    public void failHttp(String path, int status) {
        failures.put(path, new Reply(status, "text/plain", ""));
    }

    /** Makes sdk/init fail with this server code until {@link #clearFailures()}. */
    public void failInit(int code) {
        fail("sdk/init", code, "init failed (" + code + ")");
    }

    public void clearFailures() {
        failures.clear();
    }

    /** The last code mailed to this address, or null. */
    public synchronized String lastEmailCode(String address) {
        for (int i = mailbox.size() - 1; i >= 0; i--) {
            if (mailbox.get(i).to.equalsIgnoreCase(address)) return mailbox.get(i).code;
        }
        return null;
    }

    /** The account by LOGIN_ACCOUNT, MG name, email or username, or null. */
    public synchronized Account account(String key) {
        if (key == null || key.isEmpty()) return null;
        Account a = accounts.get(key);
        if (a != null) return a;
        for (Account x : accounts.values()) {
            if (key.equalsIgnoreCase(x.mgName) || key.equalsIgnoreCase(x.email) || key.equals(x.username)) return x;
        }
        return null;
    }

    /** An MG account (name + password), as muser/register makes it. */
    public synchronized Account createMgAccount(String name, String password) {
        Account a = newAccount();
        a.mgName = name;
        a.password = password;
        return a;
    }

    /** A message in the account's message centre; kind "push", "notice" or "spt". Returns its id. */
    public synchronized String addMessage(String account, String kind, String title, String content, String url) {
        Account a = account(account);
        if (a == null) throw new IllegalArgumentException("no account " + account);
        Message m = new Message(String.valueOf(nextSeq()), kind, title, content, url);
        a.messages.add(m);
        return m.id;
    }

    /** Marks the order paid, as a pay provider would (tests only: no pay page of this server does). */
    public synchronized Order completeOrder(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.status = "paid";
        return o;
    }


    /** The requests received on this path ("muser/login"), in order. */
    public List<Req> requests(String path) {
        List<Req> out = new ArrayList<>();
        for (Req r : received) if (r.path.equals(path)) out.add(r);
        return out;
    }

    // ---- shared helpers for the route classes ----

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    synchronized int nextSeq() {
        return ++seq;
    }

    Account newAccount() {
        int n = nextSeq();
        Account a = new Account(String.valueOf(n), "u" + n);
        accounts.put(a.id, a);
        if (welcomeNotice != null) a.messages.add(new Message(String.valueOf(nextSeq()), "notice", "Welcome", welcomeNotice, "https://game.example/notice/" + n));
        return a;
    }

    /** The account the request names (login_account and/or session_id); a session_id sent must be live and match. */
    Account auth(Req r) {
        Account a = account(r.str("login_account"));
        String sid = r.str("session_id");
        if (!sid.isEmpty()) {
            Session ses = sessions.get(sid);
            if (ses == null || (a != null && !ses.accountId.equals(a.id))) {
                throw new ApiError(604, "Session expired, please log in again");
            }
            if (a == null) a = accounts.get(ses.accountId);
        }
        if (a == null) throw new ApiError(1001, "Account does not exist");
        return a;
    }

    Session newSession(Account a, int loginType, Req r) {
        Session s = new Session(hex(16), a.id, loginType);
        sessions.put(s.key, s);
        a.lastLoginTime = (int) (System.currentTimeMillis() / 1000);
        a.lastLoginIp = r.remoteIp;
        String device = r.str("device_code");
        if (!device.isEmpty()) {
            List<Integer> types = deviceLoginTypes.computeIfAbsent(device, k -> new ArrayList<>());
            if (!types.contains(loginType)) types.add(loginType);
            deviceLastAccount.put(device, a.id);
        }
        return s;
    }

    /** Sends a code to the address (kept in the mailbox) and returns it. */
    Mail mail(String to, int type) {
        Mail m = new Mail(to, String.format("%06d", RANDOM.nextInt(1_000_000)), type);
        mailbox.add(m);
        return m;
    }

    /** True when code is the last one mailed to the address within 10 minutes. */
    boolean codeMatches(String to, String code) {
        if (to == null || code == null || code.isEmpty()) return false;
        for (int i = mailbox.size() - 1; i >= 0; i--) {
            Mail m = mailbox.get(i);
            if (m.to.equalsIgnoreCase(to)) {
                return m.code.equals(code) && System.currentTimeMillis() - m.time < 10 * 60_000;
            }
        }
        return false;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A JSON-ready map from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    static Reply reply(int status, String json) {
        return new Reply(status, "application/json; charset=utf-8", json);
    }

    /** A success answer with its own message (shown to the player by some callers). */
    static Reply ok(Object data, String message) {
        return reply(200, envelope(0, message, data));
    }

    static Reply html(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    // ---- HTTPS ----

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws Exception {
        if ("Conscrypt".equals(java.security.Security.getProviders()[0].getName())) {
            // SunJSSE (the server side) breaks when Conscrypt is the first JCA provider
            throw new IllegalStateException("Conscrypt is the first security provider: set conscryptMode=OFF in robolectric.properties");
        }
        char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        String p12 = System.getProperty("javax.net.ssl.trustStore", "stubs/server/localhost.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(p12))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // listen where the hosts file sends the SDK's hosts (127.0.0.1 in stubs/server/hosts)
        server = HttpsServer.create(new InetSocketAddress(java.net.InetAddress.getByName("api.sdkhost.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        ExecutorService p = pool;
        server.setExecutor(r -> p.execute(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                System.err.println("[stub-server] " + t);
                t.printStackTrace();
                throw t;
            }
        }));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply out;
        try (InputStream in = ex.getRequestBody()) {
            Req r = new Req(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"),
                    ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                    new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    ex.getRemoteAddress().getAddress().getHostAddress(), ex.getRequestHeaders().getFirst("User-Agent"));
            received.add(r);
            out = dispatch(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = reply(500, envelope(500, String.valueOf(e), null));
        }
        byte[] bytes = out.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    private Reply dispatch(Req r) {
        Reply f = failures.get(r.path);
        if (f != null) return f;
        Handler h = routes.get(r.path);
        if (h == null) {
            if ("GET".equals(r.method)) return html(r.host + "/" + r.path, "<p>Stand-in page.</p>"); // web pages the SDK opens
            return reply(404, envelope(404, "no such endpoint: " + r.path, null));
        }
        try {
            Object data;
            synchronized (this) {
                data = h.handle(r);
            }
            return data instanceof Reply ? (Reply) data : ok(data, "success");
        } catch (ApiError e) {
            return reply(200, envelope(e.code, e.getMessage(), null));
        }
    }
}
