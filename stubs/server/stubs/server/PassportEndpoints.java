/*
 * Stand-in for the passport sign-in service (account part): keeps users, the SMS and mail codes it
 * generated, the captcha tickets, short-time k values and session tokens it issued, and answers from them.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PassportEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JSONObject seed = LocalServer.data("passport");
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** phone or mail -> code sent; k and token -> uid; ticket -> randstr; phone -> codes sent without a ticket. */
    private final Map<String, String> codes = new ConcurrentHashMap<>(), ks = new ConcurrentHashMap<>(),
            tokens = new ConcurrentHashMap<>(), tickets = new ConcurrentHashMap<>();
    private final Map<String, Integer> sent = new ConcurrentHashMap<>();

    /** One sign-in service for every server of the process: an app whose host was set earlier reaches the same users. */
    private static PassportEndpoints shared;

    public static synchronized void register(LocalServer server) {
        if (shared == null) {
            shared = new PassportEndpoints();
            for (Object user : shared.seed.getJSONArray("users")) {
                shared.users.put(((JSONObject) user).getString("uid"), (JSONObject) ((JSONObject) user).clone());
            }
        }
        PassportEndpoints p = shared;
        for (String prefix : new String[]{LocalServer.API, LocalServer.PASSPORT}) {
            p.routes(server, prefix);
        }
    }

    /** The SMS (or mail) code this server last generated for a phone (or mail address). */
    public static String code(String to) {
        return shared.codes.get(to);
    }

    /** A captcha result {ticket, randstr} as the captcha page hands it to the app. */
    public static String captcha() {
        return shared.issueTicket().toJSONString();
    }

    private void routes(LocalServer s, String p) {
        s.on(p + "userve/common/countrycode", r -> data("list", seed.getJSONArray("countries")));
        s.on(p + "userve/common/grades", r -> data("list", seed.getJSONArray("grades")));
        s.on(p + "userve/common/city", r -> data("list", seed.getJSONArray("cities")));
        s.on(p + "userve/common/captcha", r -> new LocalServer.Raw("<html><body><script>csp.onResult('"
                + issueTicket().toJSONString() + "')</script></body></html>"));
        LocalServer.Endpoint sms = r -> {
            String phone = r.param("mobile") != null ? r.param("mobile") : user(r).getString("tel");
            String ticket = r.param("ticket");
            if (ticket != null && !ticket.isEmpty()) {
                if (tickets.remove(ticket) == null) {
                    throw new LocalServer.Failure(20001, "请完成安全验证");
                }
                sent.put(phone, 0);
            } else if (sent.merge(phone, 1, Integer::sum) > seed.getIntValue("captcha_after")) {
                throw new LocalServer.Failure(20001, "请完成安全验证");
            }
            codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return data("result", true);
        };
        s.on(p + "userve/common/send-sms-code", sms);
        s.on(p + "/userve/common/send-sms-code", sms);
        s.on(p + "userve/user/login", r -> {
            String account = r.require("user_account");
            JSONObject user = find(account);
            if ("2".equals(r.param("login_type"))) {
                checkCode(account, r.param("verify_data"));
                if (user == null) {
                    user = new JSONObject();
                    user.put("uid", 1000 + users.size() + 1);
                    user.put("tel", account);
                    user.put("userAccount", account);
                    users.put(user.getString("uid"), user);
                }
            } else if (user == null || !r.require("verify_data").equals(user.getString("password"))) {
                throw new LocalServer.Failure(10003, "账号或密码错误");
            }
            return detail(user);
        });
        s.on(p + "userve/student/login", r -> {
            JSONObject user = users.get(k(r));
            if (r.param("password") != null && !r.param("password").isEmpty()) {
                user.put("password", r.param("password"));
            }
            JSONObject student = new JSONObject();
            student.put("id", r.param("student_id") == null || r.param("student_id").isEmpty() ? "5" + user.getString("uid") : r.param("student_id"));
            student.put("name", r.require("stu_name"));
            student.put("isdefault", 1);
            student.put("grade_id", r.require("grade_id"));
            student.put("city", r.require("city"));
            user.put("student", student);
            return detail(user);
        });
        s.on(p + "userve/user/loginbind", r -> {
            JSONObject user = users.get(k(r));
            checkCode(r.require("mobile"), r.param("code"));
            user.put("tel", r.param("mobile"));
            return detail(user);
        });
        s.on(p + "userve/common/verifycode", r -> {
            JSONObject user = r.param("mobile") != null ? find(r.param("mobile")) : user(r);
            checkCode(user == null ? r.param("mobile") : user.getString("tel"), r.param("code"));
            if (user == null) {
                throw new LocalServer.Failure(10004, "账号不存在");
            }
            return data("k", issueK(user));
        });
        s.on(p + "userve/common/sendmail", r -> {
            JSONObject user = find(r.require("mail"));
            if (user == null) {
                throw new LocalServer.Failure(10004, "账号不存在");
            }
            codes.put(r.param("mail"), String.format("%06d", RANDOM.nextInt(1000000)));
            return data("k", issueK(user));
        });
        s.on(p + "userve/common/checkmailcode", r -> {
            checkCode(users.get(k(r)).getString("mail"), r.param("code"));
            return data("result", true);
        });
        s.on(p + "userve/user/checkpwd", r -> {
            String pwd = r.require("password");
            if (pwd.length() < 6 || pwd.matches("\\d+")) {
                throw new LocalServer.Failure(10005, "密码需为6位以上字母和数字组合");
            }
            return data("result", true);
        });
        s.on(p + "userve/user/resetpwd", r -> {
            users.get(k(r)).put("password", r.require("password"));
            return data("status", true);
        });
        s.on(p + "userve/user/verifypwd", r -> {
            JSONObject user = user(r);
            if (!r.require("password").equals(user.getString("password"))) {
                throw new LocalServer.Failure(10003, "原密码错误");
            }
            return data("k", issueK(user));
        });
        s.on(p + "userve/user/userinfo", r -> detail(user(r)));
        s.on(p + "userve/user/updatetel", r -> {
            JSONObject user = user(r);
            if (!user.getString("uid").equals(ks.get(r.require("k")))) {
                throw new LocalServer.Failure(10006, "请先验证原手机号");
            }
            checkCode(r.require("mobile"), r.param("code"));
            user.put("tel", r.param("mobile"));
            return data("tel", r.param("mobile"));
        });
        s.on(p + "userve/user/logout", r -> {
            user(r);
            tokens.remove(r.token());
            return data("result", true);
        });
        s.on(p + "users/register", r -> {
            JSONObject user = users.get(k(r));
            user.put("tel", r.require("mobile"));
            user.put("password", r.require("password"));
            return data("token", token(user));
        });
    }

    private static JSONObject data(String key, Object value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return json;
    }

    private JSONObject find(String account) {
        for (JSONObject user : users.values()) {
            if (account.equals(user.getString("tel")) || account.equals(user.getString("userAccount"))
                    || account.equals(user.getString("mail"))) {
                return user;
            }
        }
        return null;
    }

    private void checkCode(String to, String code) {
        if (to == null || code == null || !code.equals(codes.get(to))) {
            throw new LocalServer.Failure(10002, "验证码错误");
        }
        codes.remove(to);
    }

    /** The user of the session token; 401 when there is none. */
    private JSONObject user(LocalServer.Request r) {
        String uid = tokens.get(r.token());
        if (uid == null) {
            throw new LocalServer.Failure(401, "登录已失效，请重新登录");
        }
        return users.get(uid);
    }

    private String k(LocalServer.Request r) {
        String uid = ks.get(r.require("k"));
        if (uid == null) {
            throw new LocalServer.Failure(10007, "操作已过期，请重新验证");
        }
        return uid;
    }

    private String issueK(JSONObject user) {
        String k = UUID.randomUUID().toString();
        ks.put(k, user.getString("uid"));
        return k;
    }

    private String token(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("uid"));
        return token;
    }

    private JSONObject issueTicket() {
        JSONObject result = data("ticket", UUID.randomUUID().toString());
        result.put("randstr", Integer.toHexString(RANDOM.nextInt()));
        tickets.put(result.getString("ticket"), result.getString("randstr"));
        return result;
    }

    /**
     * login_status: 1 no password and no child yet, 2 no child, 4 e-mail account without a phone, 200 logged in
     * (with a token); k authorises the next step.
     */
    private JSONObject detail(JSONObject user) {
        JSONObject detail = new JSONObject();
        detail.put("k", issueK(user));
        boolean noTel = user.getString("tel") == null || user.getString("tel").isEmpty();
        int status = noTel ? 4 : user.get("student") == null ? (user.get("password") == null ? 1 : 2) : 200;
        detail.put("login_status", status);
        if (status == 200) {
            detail.put("token", token(user));
        }
        JSONObject info = new JSONObject();
        for (String key : new String[]{"uid", "tel", "relName", "pic", "name", "userAccount"}) {
            info.put(key, user.get(key));
        }
        detail.put("user_info", info);
        detail.put("student_info", user.get("student"));
        return detail;
    }
}
