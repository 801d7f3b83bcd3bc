// Part of the stand-in for the app's backend (a small local HTTP/HTTPS server), used by tests and the start.
package backend;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts: SMS codes, registration, login into the session, logout and the password change. */
public final class Accounts {
    /** One registered user. */
    public static final class Account {
        public final String id, phone, username;
        public volatile String password;
        Account(String id, String phone, String username, String password) {
            this.id = id; this.phone = phone; this.username = username; this.password = password;
        }
    }

    /** The registered users by phone, and the last SMS code issued to each phone. */
    public static final class State {
        public final Map<String, Account> users = new ConcurrentHashMap<>();
        public final Map<String, String> codes = new ConcurrentHashMap<>();

        public synchronized Account add(String phone, String username, String password) {
            Account a = new Account(String.valueOf(users.size() + 1), phone, username, password);
            users.put(phone, a);
            return a;
        }

        /** The user whose phone or user name this is, if the password is that user's; else null. */
        Account check(String name, String password) {
            for (Account a : users.values())
                if ((a.phone.equals(name) || a.username.equals(name)) && a.password.equals(password)) return a;
            return null;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The phone of the user logged in on this request's session, or null. */
    public static String user(Request r) {
        Map<String, Object> s = r.existingSession();
        return s == null ? null : (String) s.get("user");
    }

    public static void register(Backend b) {
        State st = b.store.get(State.class, State::new);
        b.route("POST", "/mobile_api/send_sms_verify/", r -> {
            String phone = p(r, "telephone");
            if (!phone.matches("1\\d{10}")) return answer("result", "fail", "message", "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.codes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return answer("result", "success");
        });
        b.route("POST", "/mobile_api/mobile_register/", r -> {
            String phone = p(r, "telephone"), password = p(r, "password");
            synchronized (st) {
                String why = !p(r, "sms_verify").equals(st.codes.get(phone)) ? "验证码错误"
                        : password.isEmpty() || !password.equals(p(r, "verify_password")) ? "两次输入的密码不一致"
                        : st.users.containsKey(phone) ? "该手机号已注册" : null;
                if (why != null) return answer("result", "01", "messages", why);
                st.add(phone, p(r, "username"), password);
                st.codes.remove(phone);
            }
            return answer("result", "00", "messages", "注册成功");
        });
        b.route("POST", "/interface/login/", r -> {
            Account a = st.check(p(r, "username"), p(r, "password"));
            if (a == null) return answer("result", "01", "message", "用户名或密码错误");
            r.session().put("user", a.phone);
            return answer("result", "00", "message", "登录成功", "user_id", a.id, "phone", a.phone,
                    "token", Long.toHexString(RANDOM.nextLong()), "real_name", a.username);
        });
        b.route("GET", "/interface/logout/", r -> {
            r.endSession();
            return answer("result", "00", "message", "退出成功");
        });
        b.route("POST", "/interface/modify_password/", r -> {
            String phone = user(r), now = p(r, "new_password");
            Account a = phone == null ? null : st.users.get(phone);
            String why = a == null ? "请先登录" : !a.password.equals(p(r, "password")) ? "原密码错误"
                    : now.isEmpty() || !now.equals(p(r, "verify_password")) ? "两次输入的密码不一致" : null;
            if (why != null) return answer("result", "01", "message", why);
            a.password = now;
            return answer("result", "00", "message", "修改密码成功");
        });
    }

    private static String p(Request r, String name) {
        String v = r.param(name);
        return v == null ? "" : v.trim();
    }

    private static Response answer(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return Response.json(m);
    }
}
