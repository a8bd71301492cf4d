// Stand-in for the SDK's backend: login, register, email codes, binds, password, lead code, deletion.
package stub.server;

import static stub.server.StubServer.map;

import stub.server.StubServer.ApiError;
import stub.server.StubServer.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Error codes: 604 session invalid (the SDK then drops auto-login), 1001 no such account,
 * 1002 wrong password, 1003 name taken, 1004 password too short, 1005 passwords differ,
 * 1010 wrong or expired email code, 1011 no email address, 1012 bad email, 1020 wrong lead code,
 * 1030 bound to another account, 1031 already bound, 1032 not bound, 1033 account mismatch,
 * 1040 last sign-in method, 1050 unknown channel, 1051 token missing, 1085 code already sent.
 */
final class AccountRoutes {
    private final StubServer s;

    /** channel_label -> login type. */
    private static final Map<String, Integer> LABEL_TYPE = new LinkedHashMap<>();
    /** rh/verify channel_id -> login type. */
    private static final Map<String, Integer> CHANNEL_TYPE = new LinkedHashMap<>();
    /** bind/unbind/verify type (the SDK's bind numbering) -> login type. */
    private static final Map<Integer, Integer> BIND_TYPE = new LinkedHashMap<>();
    /** login type -> key prefix in bind_user_info. */
    private static final Map<Integer, String> TYPE_KEY = new LinkedHashMap<>();

    static {
        LABEL_TYPE.put("facebook", 3);
        LABEL_TYPE.put("google", 4);
        LABEL_TYPE.put("line", 7);
        LABEL_TYPE.put("twitter", 8);
        LABEL_TYPE.put("yahoo", 10);
        LABEL_TYPE.put("naver", 13);
        LABEL_TYPE.put("huawei", 14);
        CHANNEL_TYPE.put("30", 7);
        CHANNEL_TYPE.put("32", 8);
        CHANNEL_TYPE.put("37", 10);
        int[][] bind = {{1, 1}, {2, 3}, {3, 4}, {7, 7}, {8, 8}, {9, 9}, {10, 10}, {11, 13}, {12, 14}};
        for (int[] b : bind) BIND_TYPE.put(b[0], b[1]);
        TYPE_KEY.put(4, "GOOGLE");
        TYPE_KEY.put(3, "FB");
        TYPE_KEY.put(7, "LINE");
        TYPE_KEY.put(13, "NAVER");
        TYPE_KEY.put(8, "TWITTER");
        TYPE_KEY.put(10, "YAHOO");
        TYPE_KEY.put(14, "HUAWEI");
    }

    AccountRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        s.on("muser/guest_register", this::guest);
        s.on("muser/login", this::login);
        s.on("muser/register", this::register);
        s.on("muser/email_login", this::emailLogin);
        s.on("muser/other_login", r -> thirdLogin(r, LABEL_TYPE.get(r.str("channel_label").toLowerCase())));
        s.on("rh/verify", r -> {
            Integer t = LABEL_TYPE.get(r.str("channel_label").toLowerCase());
            return thirdLogin(r, t != null ? t : CHANNEL_TYPE.get(r.str("channel_id")));
        });
        s.on("muser/session_login", this::sessionLogin);
        s.on("api/reg_login_email_send", this::sendEmailCode);
        s.on("api/email_reset_pwd_send", this::sendResetCode);
        s.on("api/email_token_verify", r -> {
            Account a = mgAccount(r);
            checkCode(resetAddress(a), r.str("code"));
            return null;
        });
        s.on("api/email_pwd_reset", this::resetPassword);
        s.on("muser/get_login_types_by_device", r -> map("login_type_list",
                s.deviceLoginTypes.getOrDefault(r.str("device_code"), new ArrayList<>())));
        s.on("muser/get_core_user_by_device", r -> map("core_user", s.deviceLastAccount.get(r.str("device_code"))));
        s.on("muser/bind_user_info", this::bindInfo);
        s.on("muser/account_binding", this::bind);
        s.on("api/bind_email_send", this::sendBindEmailCode);
        s.on("api/bind_email_verify", this::bindEmail);
        s.on("muser/ubind", this::unbind);
        s.on("muser/change_password", this::changePassword);
        s.on("muser/delete_verify", this::deleteVerify);
        s.on("muser/delete_apply", r -> {
            Account a = auth(r);
            a.deleteApplied = true;
            return a.loginData(s, session(r, a), r, false);
        });
        s.on("api/email_verify", r -> {
            Account a = auth(r);
            checkCode(r.str("email"), r.str("email_code"));
            return a.loginData(s, session(r, a), r, false);
        });
        s.on("muser/user_game_role_list", this::roles);
        s.on("api/own_lead_code", r -> map("leadcode", auth(r).leadCode));
        s.on("api/get_lead_code", this::makeLeadCode);
        s.on("muser/save_pay_age_flag", r -> {
            auth(r).payAgeFlag = r.str("pay_age_flag");
            return null;
        });
    }

    // ---- helpers ----

    private Account auth(Req r) {
        return s.auth(r);
    }

    /** The request's live session, or a new one (login_type from the request). */
    private Session session(Req r, Account a) {
        Session ses = s.sessions.get(r.str("session_id"));
        if (ses != null && ses.accountId.equals(a.id)) return ses;
        List<Integer> types = a.loginTypes();
        return s.newSession(a, r.num("login_type", types.isEmpty() ? 0 : types.get(0)), r);
    }

    private Object loggedIn(Req r, Account a, int loginType, boolean justRegistered) {
        return a.loginData(s, s.newSession(a, loginType, r), r, justRegistered);
    }

    private static void checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 6) throw new ApiError(1004, "Password must be at least 6 characters");
    }

    private static void checkEmail(String email) {
        if (email.isEmpty()) throw new ApiError(1011, "No email address");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(1012, "Invalid email address");
    }

    private void checkCode(String address, String code) {
        if (!s.codeMatches(address, code)) throw new ApiError(1010, "Wrong or expired verification code");
    }

    private Account byEmail(String email) {
        for (Account a : s.accounts.values()) if (email.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    private Account byMgName(String name) {
        for (Account a : s.accounts.values()) if (name.equalsIgnoreCase(a.mgName)) return a;
        return null;
    }

    private Account byThird(int type, String openId) {
        for (Account a : s.accounts.values()) {
            String[] t = a.thirdParty.get(type);
            if (t != null && t[0].equals(openId)) return a;
        }
        return null;
    }

    /** The third-party identity in the request: open id, else the code or token the provider gave. */
    private static String thirdId(Req r) {
        for (String k : new String[]{"open_id", "openid", "code", "token"}) if (r.has(k)) return r.str(k);
        return "";
    }

    private static int loginTypeOfBind(int bindType) {
        Integer t = BIND_TYPE.get(bindType);
        if (t == null) throw new ApiError(1050, "Unsupported sign-in type " + bindType);
        return t;
    }

    // ---- login and register ----

    private Object guest(Req r) {
        String device = r.str("device_code");
        if (!device.isEmpty()) {
            for (Account a : s.accounts.values()) {
                if (a.guest && device.equals(a.deviceCode)) return loggedIn(r, a, 2, false);
            }
        }
        Account a = s.newAccount();
        a.guest = true;
        a.deviceCode = device.isEmpty() ? null : device;
        return loggedIn(r, a, 2, true);
    }

    private Object login(Req r) {
        String name = r.str("login_account");
        if ("11".equals(r.str("login_type"))) { // lead code + its password
            for (Account a : s.accounts.values()) {
                if (name.equalsIgnoreCase(a.leadCode) && r.str("password").equals(a.leadPassword)) return loggedIn(r, a, 11, false);
            }
            throw new ApiError(1020, "Wrong lead code or password");
        }
        Account a = byMgName(name);
        if (a == null) throw new ApiError(1001, "Account does not exist");
        if (!r.str("password").equals(a.password)) throw new ApiError(1002, "Wrong password");
        return loggedIn(r, a, 1, false);
    }

    private Object register(Req r) {
        String name = r.str("login_account");
        if (name.isEmpty()) throw new ApiError(1001, "Account name required");
        checkPassword(r.str("password"));
        if (byMgName(name) != null) throw new ApiError(1003, "Account name already taken");
        Account a = s.createMgAccount(name, r.str("password"));
        a.deviceCode = r.has("device_code") ? r.str("device_code") : null;
        return loggedIn(r, a, 1, true);
    }

    private Object emailLogin(Req r) {
        String email = r.str("email");
        checkEmail(email);
        checkCode(email, r.str("email_code"));
        Account a = byEmail(email);
        boolean made = a == null;
        if (made) {
            a = s.newAccount();
            a.email = email;
        }
        return loggedIn(r, a, 9, made);
    }

    private Object thirdLogin(Req r, Integer type) {
        if (type == null) throw new ApiError(1050, "Unknown sign-in channel");
        if (!r.has("token") && !r.has("code")) throw new ApiError(1051, "Sign-in token missing");
        String id = thirdId(r);
        Account a = byThird(type, id);
        boolean made = a == null;
        if (made) {
            a = s.newAccount();
            a.thirdParty.put(type, new String[]{id, TYPE_KEY.get(type) + " player " + a.id});
        }
        return loggedIn(r, a, type, made);
    }

    private Object sessionLogin(Req r) {
        Session ses = s.sessions.get(r.str("session_id"));
        Account a = ses == null ? null : s.accounts.get(ses.accountId);
        if (a == null || a != s.account(r.str("login_account")) || (r.has("username") && !r.str("username").equals(a.username))) {
            throw new ApiError(604, "Session expired, please log in again");
        }
        a.lastLoginTime = (int) (System.currentTimeMillis() / 1000);
        return a.loginData(s, ses, r, false);
    }

    // ---- email codes and password reset ----

    private Object sendEmailCode(Req r) {
        String to = r.str("email");
        if (to.isEmpty()) {
            Account a = s.account(r.str("login_account"));
            if (a == null && r.has("session_id")) a = auth(r);
            if (a != null && a.email != null) to = a.email;
        }
        checkEmail(to);
        s.mail(to, r.num("type", 0));
        return StubServer.ok(map(), "Verification code sent to " + to);
    }

    private Account mgAccount(Req r) {
        Account a = byMgName(r.str("login_account"));
        if (a == null) throw new ApiError(1001, "Account does not exist");
        return a;
    }

    /** Where reset codes go: the bound email, else the MG name when it is an address. */
    private static String resetAddress(Account a) {
        if (a.email != null) return a.email;
        if (a.mgName.contains("@")) return a.mgName;
        throw new ApiError(1011, "No email address is bound to this account");
    }

    private Object sendResetCode(Req r) {
        String to = resetAddress(mgAccount(r));
        for (int i = s.mailbox.size() - 1; i >= 0; i--) {
            StubServer.Mail m = s.mailbox.get(i);
            if (m.to.equalsIgnoreCase(to)) {
                if (System.currentTimeMillis() - m.time < 60_000) throw new ApiError(1085, "A code was already sent, please check your mail");
                break;
            }
        }
        s.mail(to, 3);
        return StubServer.ok(map(), "Verification code sent to " + to);
    }

    private Object resetPassword(Req r) {
        Account a = mgAccount(r);
        if (!r.str("pwd").equals(r.str("rpwd"))) throw new ApiError(1005, "Passwords do not match");
        checkPassword(r.str("pwd"));
        checkCode(resetAddress(a), r.str("code"));
        a.password = r.str("pwd");
        return null;
    }

    private Object changePassword(Req r) {
        Account a = auth(r);
        if (a.mgName == null) throw new ApiError(1032, "No MG account is bound");
        if (!r.str("password").equals(a.password)) throw new ApiError(1002, "Wrong password");
        checkPassword(r.str("repassword"));
        a.password = r.str("repassword");
        s.sessions.values().removeIf(x -> x.accountId.equals(a.id)); // log out everywhere
        return null;
    }

    // ---- binds ----

    private Object bindInfo(Req r) {
        Account a = auth(r);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("MG_BIND_REWARD", a.mgName == null && s.bindRewards.contains("MG"));
        for (Map.Entry<Integer, String> e : TYPE_KEY.entrySet()) {
            String[] t = a.thirdParty.get(e.getKey());
            if (t != null) {
                d.put(e.getValue() + "_ACCOUNT", t[0]);
                d.put(e.getValue() + "_NAME", t[1]);
            }
            d.put(e.getValue() + "_BIND_REWARD", t == null && s.bindRewards.contains(e.getValue()));
        }
        if (a.email != null) d.put("EMAIL", a.email);
        d.put("EMAIL_BIND_REWARD", a.email == null && s.bindRewards.contains("EMAIL"));
        return d;
    }

    private Object bind(Req r) {
        Account a = auth(r);
        int type = loginTypeOfBind(r.num("bind_type", 0));
        if (a.loginTypes().contains(type)) throw new ApiError(1031, "This sign-in method is already bound");
        if (type == 1) {
            String name = r.str("bind_account");
            if (name.isEmpty()) throw new ApiError(1001, "Account name required");
            checkPassword(r.str("password"));
            if (byMgName(name) != null) throw new ApiError(1030, "Account is bound to another player");
            a.mgName = name;
            a.password = r.str("password");
        } else if (type == 9) {
            String email = r.str("bind_account");
            checkEmail(email);
            checkCode(email, r.str("code"));
            if (byEmail(email) != null) throw new ApiError(1030, "Email is bound to another player");
            a.email = email;
        } else {
            if (!r.has("token") && !r.has("code")) throw new ApiError(1051, "Sign-in token missing");
            String id = thirdId(r);
            if (byThird(type, id) != null) throw new ApiError(1030, "Account is bound to another player");
            a.thirdParty.put(type, new String[]{id, TYPE_KEY.get(type) + " player " + a.id});
        }
        return a.loginData(s, session(r, a), r, false);
    }

    private Object sendBindEmailCode(Req r) {
        Account a = auth(r);
        String email = r.str("email");
        checkEmail(email);
        if (a.email != null) throw new ApiError(1031, "An email is already bound");
        if (byEmail(email) != null) throw new ApiError(1030, "Email is bound to another player");
        s.mail(email, 6);
        return StubServer.ok(map(), "Verification code sent to " + email);
    }

    private Object bindEmail(Req r) {
        Account a = auth(r);
        String email = r.str("email");
        checkEmail(email);
        if (a.email != null) throw new ApiError(1031, "An email is already bound");
        if (byEmail(email) != null) throw new ApiError(1030, "Email is bound to another player");
        checkCode(email, r.str("verify"));
        a.email = email;
        return a.loginData(s, session(r, a), r, false);
    }

    private Object unbind(Req r) {
        Account a = auth(r);
        int type = loginTypeOfBind(r.num("unbind_type", 0));
        if (!a.loginTypes().contains(type)) throw new ApiError(1032, "This sign-in method is not bound");
        if (a.loginTypes().size() < 2) throw new ApiError(1040, "Cannot unbind the only sign-in method");
        if (type == 1) {
            if (!r.str("password").equals(a.password)) throw new ApiError(1002, "Wrong password");
            a.mgName = null;
            a.password = null;
        } else if (type == 9) {
            checkCode(a.email, r.str("email_code"));
            a.email = null;
        } else if (type == 2) {
            throw new ApiError(1050, "Guest sign-in cannot be unbound");
        } else {
            if (r.has("openid") && !r.str("openid").equals(a.thirdParty.get(type)[0])) throw new ApiError(1033, "Account does not match");
            a.thirdParty.remove(type);
        }
        return a.loginData(s, session(r, a), r, false);
    }

    // ---- deletion, roles, lead code ----

    private Object deleteVerify(Req r) {
        Account a = auth(r);
        int vt = r.num("verify_type", 0);
        if (vt == 1) {
            if (a.password == null || !r.str("password").equals(a.password)) throw new ApiError(1002, "Wrong password");
        } else if (vt == 9) {
            if (a.email == null) throw new ApiError(1032, "No email is bound");
            checkCode(a.email, r.str("email_code"));
        } else {
            String[] t = a.thirdParty.get(loginTypeOfBind(vt));
            if (t == null) throw new ApiError(1032, "This sign-in method is not bound");
            if (!r.has("token") && !r.has("code")) throw new ApiError(1051, "Sign-in token missing");
            if (r.has("openid") && !r.str("openid").equals(t[0])) throw new ApiError(1033, "Account does not match");
        }
        a.deleteVerified = true;
        return null;
    }

    private Object roles(Req r) {
        Account a = auth(r);
        List<Object> list = new ArrayList<>();
        for (String[] role : a.roles.values()) list.add(map("server_name", role[0], "role_name", role[1]));
        List<Object> games = new ArrayList<>();
        if (!list.isEmpty()) games.add(map("cp_game_name", s.gameName, "isSelect", true, "list", list));
        return games;
    }

    private Object makeLeadCode(Req r) {
        Account a = auth(r);
        if (!r.str("password").equals(r.str("password_r"))) throw new ApiError(1005, "Passwords do not match");
        checkPassword(r.str("password"));
        if (a.leadCode == null) {
            String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 10; i++) sb.append(abc.charAt(StubServer.RANDOM.nextInt(abc.length())));
            a.leadCode = sb.toString();
        }
        a.leadPassword = r.str("password");
        return map("leadcode", a.leadCode);
    }
}
