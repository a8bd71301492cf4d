// Stand-in for the SDK's backend: message centre, gift marks, push tokens.
package stub.server;

import static stub.server.StubServer.map;

import stub.server.StubServer.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MessageRoutes {
    private final StubServer s;

    MessageRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.on("game_center/push_msg", r -> {
            String kind = r.str("event_type");
            return map("items", page(r, list(s.auth(r), "spt".equals(kind) || "notice".equals(kind) ? kind : "push")));
        });
        s.on("game_center/opt_msg", r -> map("items", page(r, list(s.auth(r), "notice"))));
        s.on("game_center/read", r -> {
            find(s.auth(r), r.str("msg_id")).read = true;
            return map();
        });
        s.on("game_center/push_msg_delete", r -> {
            Account a = s.auth(r);
            a.messages.remove(find(a, r.str("id")));
            return counts(a);
        });
        s.on("game_center/msg_is_read", r -> {
            Account a = s.auth(r);
            Map<String, Object> c = counts(a);
            c.put("gift_msg", a.giftUnread);
            return c;
        });
        s.on("gift/read", r -> {
            s.auth(r).giftUnread = 0;
            return map();
        });
        s.on("muser/change_msg_token", r -> {
            Account a = s.auth(r);
            if (!r.has("token")) throw new ApiError(1051, "Push token missing");
            a.pushToken = r.str("token");
            a.pushState = r.num("state", 0);
            return map();
        });
    }

    private static Message find(Account a, String id) {
        for (Message m : a.messages) if (m.id.equals(id)) return m;
        throw new ApiError(3004, "Message does not exist");
    }

    private static List<Message> list(Account a, String kind) {
        List<Message> out = new ArrayList<>();
        for (int i = a.messages.size() - 1; i >= 0; i--) { // newest first
            if (a.messages.get(i).kind.equals(kind)) out.add(a.messages.get(i));
        }
        return out;
    }

    /** One page of MessageItem rows {id, title, content, read "0"/"1", url}; page counts from 1. */
    private static List<Object> page(Req r, List<Message> all) {
        int size = Math.max(1, r.num("page_size", 20));
        int from = (Math.max(1, r.num("page", 1)) - 1) * size;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            Message m = all.get(i);
            out.add(map("id", m.id, "title", m.title, "content", m.content, "read", m.read ? "1" : "0", "url", m.url));
        }
        return out;
    }

    /** Unread counts: all_msg (every kind), push_msg, spt_msg. */
    private static Map<String, Object> counts(Account a) {
        int all = 0, push = 0, spt = 0;
        for (Message m : a.messages) {
            if (m.read) continue;
            all++;
            if ("push".equals(m.kind)) push++;
            if ("spt".equals(m.kind)) spt++;
        }
        return map("all_msg", all, "push_msg", push, "spt_msg", spt);
    }
}
