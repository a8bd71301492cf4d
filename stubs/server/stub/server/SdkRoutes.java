// Stand-in for the SDK's backend: init, device, config and report endpoints.
package stub.server;

import static stub.server.StubServer.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SdkRoutes {
    private final StubServer s;

    SdkRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.on("sdk/init", this::init);
        s.on("muser/active", this::active);
        s.on("sdk/product_ids", r -> {
            List<Object> out = new ArrayList<>();
            for (String[] p : s.products) out.add(map("product_id", p[0], "cp_product_id", p[1]));
            return out;
        });
        s.on("detect/get_sensitive_word", r -> map("word_list",
                r.lng("timestamp", 0) >= s.sensitiveWordsTime ? new ArrayList<String>() : new ArrayList<>(s.sensitiveWords),
                "timestamp", s.sensitiveWordsTime));
        s.on("hardware/info", r -> {
            List<Object> apps = new ArrayList<>();
            for (String[] a : s.emulatorApps) apps.add(map("package_name", a[0], "app_name", a[1]));
            return map("emulator_flag", s.emulatorFlags, "emulator_sign", s.emulatorSigns, "emulator_app", apps);
        });
        s.on("hardware/log", this::hardwareLog);
        s.on("api/error_notice", r -> null);
        s.on("api/fb_pixel/cache", this::pixelCache);
        s.on("api/fb_pixel/forward_android", r -> {
            if (!r.has("event_name")) throw new StubServer.ApiError(1, "event_name required");
            s.pixelEvents.add(r.params);
            return null;
        });
        // The net-check screen reads code 1 as success here.
        s.on("Detect/config", r -> StubServer.reply(200, StubServer.GSON.toJson(map("code", 1, "message", "success",
                "data", map("sdkDomain", s.netCheckSdkDomains, "gameServerDomain", s.netCheckGameDomains)))));
        s.on("Detect/report", r -> {
            s.netCheckReports.add(r.params);
            return null;
        });
        s.on("index.html", this::heartbeat);
        s.on("FbShare/shareInfo", r -> map("SHARE_URL", s.shareUrl, "TITLE", s.shareTitle, "DESCRIP", s.shareDescription));
    }

    private Object init(Req r) {
        if (s.gameId != null && !s.gameId.equals(r.str("game_id"))) {
            throw new StubServer.ApiError(1, "unknown game_id " + r.str("game_id"));
        }
        Map<String, Object> data = new LinkedHashMap<>(s.init);
        data.put("device_code", r.has("device_code") ? r.str("device_code") : StubServer.hex(16));
        if (s.serverOpenTime != 0) {
            data.put("server_open_notice", map("open_switch", 1, "title", s.serverOpenTitle, "content", s.serverOpenContent,
                    "left_btn_switch", 0, "right_btn_switch", 1, "right_btn_name", "Community",
                    "right_btn_link", "https://game.example/community/index.html",
                    "community_url", "https://game.example/community/index.html",
                    "now_time", System.currentTimeMillis() / 1000, "server_open_time", s.serverOpenTime));
        } else {
            data.put("server_open_notice", map("open_switch", 0));
        }
        data.put("channel_config", new LinkedHashMap<>(s.channelConfig));
        return data;
    }

    private Object active(Req r) {
        String device = r.has("device_code_new") ? r.str("device_code_new") : r.str("device_code");
        if (device.isEmpty()) throw new StubServer.ApiError(1, "device code required");
        return null;
    }

    /** Judges the posted device fields against the emulator flags hardware/info hands out. */
    private Object hardwareLog(Req r) {
        int fake = 0;
        for (String v : r.params.values()) {
            String low = v.toLowerCase();
            for (String f : s.emulatorFlags) if (low.contains(f.toLowerCase())) fake = 1;
        }
        return map("time", System.currentTimeMillis() / 1000, "device_custom",
                r.has("device_custom") ? r.str("device_custom") : r.str("device_code"), "result", fake, "fake", fake);
    }

    private Object pixelCache(Req r) {
        if (s.fbPixelCache.isEmpty()) return null;
        Map<String, Object> d = new LinkedHashMap<>(s.fbPixelCache);
        d.putIfAbsent("client_ip_address", r.remoteIp);
        d.putIfAbsent("client_user_agent", r.userAgent);
        d.putIfAbsent("event_id", StubServer.hex(8));
        d.putIfAbsent("event_time", System.currentTimeMillis() / 1000);
        return d;
    }

    /** GET https://heart.sdk-host.example/index.html?os=1&login_account=…&heart_interval=… */
    private Object heartbeat(Req r) {
        if (!r.host.startsWith("heart.")) return StubServer.html(r.host + "/" + r.path, "<p>Stand-in page.</p>");
        s.heartbeats.add(r.params);
        Account a = s.account(r.str("login_account"));
        if (a != null) {
            a.onlineSeconds += r.num("heart_interval", 0);
            if (r.has("role_id")) a.roles.putIfAbsent(r.str("game_server_id") + "|" + r.str("role_id"),
                    new String[]{"S" + r.str("game_server_id"), r.str("role_id")});
        }
        return map("online_seconds", a == null ? 0 : a.onlineSeconds);
    }
}
