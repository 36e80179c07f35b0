// Stands in for the app's backend endpoints (paths of network/http/AppApiService): each handler
// reads or writes the Store and answers in the JSON shape the app's model classes read. Own code.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubs.backend.BackendServer.Handler;
import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.arr;
import static stubs.backend.BackendServer.data;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.fail2;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.ok2;
import static stubs.backend.Store.str;

final class Routes {
    private static final Random RANDOM = new Random();

    private Routes() {
    }

    static void register(Map<String, Handler> m) {
        start(m);
        account(m);
        RoutesMore.register(m);
    }

    // ---------------------------------------------------------------- helpers

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static JsonObject copy(JsonObject o) {
        return new com.google.gson.JsonParser().parse(o.toString()).getAsJsonObject();
    }

    /** Copies of the objects with only the given fields (all fields when none given). */
    static JsonArray pick(List<JsonObject> l, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(fields.length == 0 ? copy(o) : only(o, fields));
        return a;
    }

    static JsonObject only(JsonObject o, String... fields) {
        JsonObject c = new JsonObject();
        for (String f : fields) if (o.has(f)) c.add(f, o.get(f));
        return c;
    }

    /** Copies every request field into o, except the session and the listed ones. */
    static JsonObject merge(JsonObject o, JsonObject from, String... skip) {
        outer:
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if ("jsessionid".equals(e.getKey())) continue;
            for (String s : skip) if (s.equals(e.getKey())) continue outer;
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** One page of l: page number from the request field (counting from base), size from pageSize. */
    static List<JsonObject> page(List<JsonObject> l, Req r, String pageField, int base) {
        int size = Math.max(1, r.i("pageSize", 10));
        int p = Math.max(0, r.i(pageField, base) - base);
        int from = Math.min(l.size(), p * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int totalPage(List<JsonObject> l, Req r) {
        int size = Math.max(1, r.i("pageSize", 10));
        return (l.size() + size - 1) / size;
    }

    /** {"totalPage","pageSize","currentPage","totalCount"} as in bean BaseInfo. */
    static JsonObject pageInfo(List<JsonObject> l, Req r, String pageField, int base) {
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", totalPage(l, r));
        o.addProperty("pageSize", Math.max(1, r.i("pageSize", 10)));
        o.addProperty("currentPage", r.i(pageField, base));
        o.addProperty("totalCount", l.size());
        return o;
    }

    static List<JsonObject> filter(List<JsonObject> l, String field, String value) {
        if (value == null || value.isEmpty()) return l;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (value.equals(str(o, field))) out.add(o);
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Ids sent as "ids"/"id" (string, comma list or array) or as a bare JSON array body. */
    static List<String> ids(Req r, String... names) {
        List<String> out = new ArrayList<>();
        List<JsonElement> src = new ArrayList<>();
        if (r.body != null && r.body.isJsonArray()) src.add(r.body);
        for (String n : names) if (r.obj().has(n)) src.add(r.obj().get(n));
        for (JsonElement e : src) collectIds(e, out);
        return out;
    }

    private static void collectIds(JsonElement e, List<String> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectIds(x, out);
        } else if (e.isJsonObject()) {
            collectIds(e.getAsJsonObject().get("id"), out);
        } else {
            // also "[1, 2]" (a list's toString, as EditLiveFragment sends commodityIdList)
            for (String s : e.getAsString().replace("[", "").replace("]", "").split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
    }

    static JsonObject need(Store st, String coll, String id) throws Reply {
        JsonObject o = id == null ? null : st.byId(coll, id);
        if (o == null) throw new Reply(200, fail("-2", "数据不存在"));
        return o;
    }

    /** The session's user for V2 answers: no session gives errno 1. */
    static JsonObject me2(Req r) throws Reply {
        JsonObject u = r.user();
        if (u == null) throw new Reply(200, fail2(1, "登录已失效，请重新登录"));
        return u;
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    /** The phone the app sent: plain digits, or Base64 of them. */
    static String phoneOf(String sent) {
        if (sent == null) return "";
        if (sent.matches("\\d{5,}")) return sent;
        try {
            String d = new String(java.util.Base64.getMimeDecoder().decode(sent), Charset.forName("UTF-8"));
            if (d.matches("\\d{5,}")) return d;
        } catch (RuntimeException ignored) {
        }
        return sent;
    }

    static JsonObject userByPhone(Store st, String phone) {
        List<JsonObject> l = st.where("users", "phone", phone);
        return l.isEmpty() ? null : l.get(0);
    }

    static String newSession(Store st, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject s = new JsonObject();
        s.addProperty("token", token);
        s.addProperty("userId", str(user, "id"));
        s.addProperty("createTime", now());
        st.insert("sessions", s);
        return token;
    }

    /** LoginAccountModel.LoginAccountData of a user. */
    static JsonObject loginData(JsonObject u, String token) {
        JsonObject d = only(u, "huanXiImId", "appCode", "phone", "name", "nickname", "permission", "logo",
                "shopId", "currentId", "identityType", "isDisabled", "telPhone");
        d.addProperty("jsessionid", token);
        d.addProperty("status", str(u, "status"));
        d.addProperty("userId", str(u, "id"));
        d.addProperty("shopMId", str(u, "shopMid"));
        return d;
    }

    /** UserInfoModel.UserInfoData of a user (the password is never sent). */
    static JsonObject userInfo(Store st, JsonObject u) {
        JsonObject d = copy(u);
        d.remove("password");
        d.remove("drawPassword");
        d.remove("pushId");
        JsonObject shop = st.byId("shops", str(u, "shopId"));
        if (shop != null) d.addProperty("shopName", str(shop, "shopName"));
        d.addProperty("userIMCount", String.valueOf(st.where("fans", "userId", str(u, "id")).size()));
        JsonArray labels = new JsonArray();
        if (u.has("labelIds")) {
            for (JsonElement id : u.getAsJsonArray("labelIds")) {
                JsonObject l = st.byId("labels", id.getAsString());
                if (l != null) labels.add(copy(l));
            }
        }
        d.remove("labelIds");
        d.add("labelList", labels);
        return d;
    }

    /** {"meta":{"status":n,"msg":...}} (BaseModel / VerifyCodeModel). */
    static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("msg", msg);
        o.add("meta", meta);
        return o;
    }

    /** Issues an SMS code for the phone (kept in "smsCodes"; the SMS itself is not sent). */
    static String sendCode(Store st, String phone, String purpose) {
        for (JsonObject o : st.where("smsCodes", "phone", phone)) {
            if (purpose.equals(str(o, "purpose"))) st.remove("smsCodes", str(o, "id"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("phone", phone);
        c.addProperty("purpose", purpose);
        c.addProperty("code", digits(6));
        c.addProperty("createTime", now());
        st.insert("smsCodes", c);
        return str(c, "code");
    }

    static boolean codeOk(Store st, String phone, String purpose, String code) {
        for (JsonObject o : st.where("smsCodes", "phone", phone)) {
            if (purpose.equals(str(o, "purpose")) && str(o, "code").equals(code)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- start of the program

    private static void start(Map<String, Handler> m) {
        m.put("/rmmm/area/getAllList.json", new Handler() {
            public JsonElement handle(Req r) {
                // every area, flat: provinces (parent "1", the country), cities, districts
                return ok2(data(pick(listOf(r.store.coll("areas")))));
            }
        });
        m.put("/rmmm/authentication/login.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String sent = r.s("phone", "");
                String role = r.s("identity", "");
                JsonObject u;
                if (sent.isEmpty() && r.s("pswd", "").isEmpty() || !sent.isEmpty() && !phoneOf(sent).matches("\\d{5,}")) {
                    // The client could not encrypt (its RSA key is not valid), or sent a cipher text
                    // this stand-in holds no private key for (registration's auto login), so nothing
                    // identifies the account: the sign-in stand-in signs in the seed's account for the chosen role.
                    JsonObject cfg = r.store.byId("config", "signin");
                    String id = cfg == null ? null : str(cfg, role.isEmpty() ? "1" : role);
                    u = id == null ? null : r.store.byId("users", id);
                } else {
                    u = userByPhone(r.store, phoneOf(sent));
                    if (r.s("pswd", "").isEmpty()) u = null;
                }
                if (u == null) {
                    throw new Reply(401, fail("401", "账号或密码错误"));
                }
                if ("1".equals(str(u, "isDisabled"))) {
                    // the app shows the message as the service tel of its disabled-account dialog
                    return fail("-1111", str(u, "telPhone"));
                }
                if (!role.isEmpty() && u.getAsJsonArray("identityType").contains(new JsonPrimitive(role))) {
                    u.addProperty("currentId", role);
                }
                if (r.s("devId") != null) u.addProperty("devId", r.s("devId"));
                return ok("info", loginData(u, newSession(r.store, u)));
            }
        });
        m.put("/rmmm/authentication/userinfo.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                return ok("info", userInfo(r.store, r.me()));
            }
        });
        m.put("/rmmm/authentication/updatePushId.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me().addProperty("pushId", r.s("pushId", ""));
                return ok(null, null);
            }
        });
        m.put("/rmmm/index/getShopDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject shop = r.store.byId("shops", str(r.me(), "shopId"));
                if (shop == null) return fail("-2", "未绑定店铺");
                JsonObject d = copy(shop);
                d.addProperty("shopId", str(shop, "id"));
                d.remove("id");
                return ok("info", d);
            }
        });
        m.put("/rmmm/notice/getShopNoticeList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject me = r.me();
                String shopMId = r.s("shopMId", str(me, "shopMid"));
                List<JsonObject> l = newestFirst(r.store.where("notices", "shopMId", shopMId));
                if (r.i("status", 0) != 0) l = filter(l, "status", String.valueOf(r.i("status", 0)));
                JsonObject info = new JsonObject();
                info.addProperty("currentPage", r.i("currentPage", 1));
                info.addProperty("pageSize", r.i("pageSize", 10));
                info.addProperty("totalPage", totalPage(l, r));
                info.add("shopNoticeVOList", pick(page(l, r, "currentPage", 1)));
                return ok("info", info);
            }
        });
        m.put("/rmmm/order/getMyOrderCount.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject d = new JsonObject();
                String today = now().substring(0, 10);
                // orders waiting to be shipped; commodities and coupons published today
                d.addProperty("untreatedCount", filter(r.store.where("orders", "sellerId", uid), "status", "2").size());
                int newCommodities = 0, newCoupons = 0;
                for (JsonObject c : r.store.where("commodities", "userId", uid)) {
                    if (String.valueOf(str(c, "commodityPubDate")).startsWith(today)) newCommodities++;
                }
                for (JsonObject c : r.store.where("coupons", "userId", uid)) {
                    if (String.valueOf(str(c, "createTime")).startsWith(today)) newCoupons++;
                }
                d.addProperty("newCommodityCount", newCommodities);
                d.addProperty("newCouponCount", newCoupons);
                int open = 0;
                for (JsonObject t : listOf(r.store.coll("tasks"))) {
                    if (filter(r.store.where("taskJoins", "taskId", str(t, "id")), "userId", uid).isEmpty()) open++;
                }
                d.addProperty("newTaskCount", open);
                return ok2(data(d));
            }
        });
        m.put("/rmmm/dataPresentation/getDataPresentation.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                // each stored entry names a figure ("metric") that is computed from the user's paid orders
                JsonArray out = new JsonArray();
                for (JsonObject p : r.store.where("presentations", "userId", uid)) {
                    String metric = String.valueOf(str(p, "metric"));
                    String prefix = now().substring(0, metric.startsWith("month") ? 7 : 10);
                    double amount = 0;
                    int orders = 0;
                    for (JsonObject o : r.store.where("orders", "sellerId", uid)) {
                        String st = str(o, "status");
                        if (!"2".equals(st) && !"3".equals(st) && !"4".equals(st)) continue;
                        if (!String.valueOf(str(o, "orderTime")).startsWith(prefix)) continue;
                        orders++;
                        amount += RoutesMore.num(o, "totalPrice");
                    }
                    JsonObject x = only(p, "name", "showCheat", "type");
                    x.addProperty("count", metric.endsWith("Orders") ? String.valueOf(orders) : RoutesTrade.money(amount));
                    out.add(x);
                }
                return ok2(data(out));
            }
        });
        m.put("/rmmm/user/buyerIndex.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String uid = str(u, "id");
                JsonObject d = only(u, "id", "logo", "phone", "nickname", "name", "mark", "sharCode", "currentId", "userDesc");
                d.addProperty("liveCount", r.store.where("lives", "userId", uid).size());
                d.addProperty("commodityCount", r.store.where("commodities", "userId", uid).size());
                d.addProperty("fansCount", r.store.where("fans", "userId", uid).size());
                return ok2(data(d));
            }
        });
        m.put("/rmmm/sys/msg/getsellMsgCount.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                return ok("info", new JsonPrimitive(filter(r.store.where("sysMessages", "userId", uid), "msgStatus", "-2").size())); // -2: unread (SystemMessage.isUnread)
            }
        });
    }


    // ---------------------------------------------------------------- account

    private static void account(Map<String, Handler> m) {
        m.put("/rmmm/authentication/getCodeWhenRegist.json", new Handler() {
            public JsonElement handle(Req r) {
                String phone = r.s("phone", "");
                JsonObject u = userByPhone(r.store, phone);
                String role = r.s("identity", "");
                if (u != null && (role.isEmpty() || u.getAsJsonArray("identityType").contains(new JsonPrimitive(role)))) {
                    return status(4, "该手机号已注册");
                }
                if (u != null && "2".equals(role)) return status(3, "该手机号已是导购账号");
                sendCode(r.store, phone, "regist");
                if (u != null) return status(2, "已有买手账号，验证码已发送");
                return status(0, "验证码已发送");
            }
        });
        Handler regist = new Handler() {
            public JsonElement handle(Req r) {
                boolean buyer = r.path.endsWith("registBuyer.json");
                String phone = phoneOf(r.s("phone", ""));
                if (!phone.matches("\\d{11}")) {
                    // The client could not encrypt the phone (its RSA key is not valid): the code
                    // sent to a phone identifies it.
                    for (JsonObject c : r.store.where("smsCodes", "code", r.s("checkCode", ""))) {
                        if ("regist".equals(str(c, "purpose"))) phone = str(c, "phone");
                    }
                }
                if (!codeOk(r.store, phone, "regist", r.s("checkCode", ""))) {
                    return buyer ? fail2(2, "验证码错误") : fail("-3", "验证码错误");
                }
                String role = buyer ? "2" : "1";
                JsonObject u = userByPhone(r.store, phone);
                if (u != null && u.getAsJsonArray("identityType").contains(new JsonPrimitive(role))) {
                    return buyer ? fail2(4, "该手机号已注册") : fail("-4", "该手机号已注册");
                }
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("phone", phone);
                    u.addProperty("password", r.s("pswd", ""));
                    u.addProperty("name", "");
                    u.addProperty("logo", "");
                    u.addProperty("status", 0);
                    u.addProperty("permission", "");
                    u.addProperty("isDisabled", 0);
                    u.addProperty("isOrdering", false);
                    u.add("identityType", new JsonArray());
                    r.store.insert("users", u);
                    u.addProperty("huanXiImId", "im" + str(u, "id"));
                    u.addProperty("rsaUserId", str(u, "id"));
                    u.addProperty("sharCode", digits(6));
                }
                u.addProperty("nickname", r.s("nickName", ""));
                u.getAsJsonArray("identityType").add(new JsonPrimitive(role));
                u.addProperty("currentId", role);
                if (r.s("shareCode") != null) u.addProperty("invitedBy", r.s("shareCode"));
                return buyer ? ok2(null) : ok(null, null);
            }
        };
        m.put("/rmmm/user/registUser.json", regist);
        m.put("/rmmm/user/registBuyer.json", regist);
        m.put("/rmmm/authentication/checkphone.json", new Handler() {
            public JsonElement handle(Req r) {
                JsonObject d = new JsonObject();
                d.addProperty("exist", userByPhone(r.store, r.s("phone", "")) != null);
                return ok("info", d);
            }
        });
        m.put("/rmmm/authentication/getCode4VerifyPhone.htm", new Handler() {
            public JsonElement handle(Req r) {
                String phone = r.s("phone", "");
                if (userByPhone(r.store, phone) == null) return status(1, "该手机号未注册");
                sendCode(r.store, phone, "verify");
                return status(0, "验证码已发送");
            }
        });
        m.put("/rmmm/authentication/confirmVerifyCode.htm", new Handler() {
            public JsonElement handle(Req r) {
                boolean okCode = codeOk(r.store, r.s("phone", ""), "verify", r.s("verifyCode", ""));
                return okCode ? status(0, "验证成功") : status(1, "验证码错误");
            }
        });
        m.put("/rmmm/authentication/editpswd.json", new Handler() {
            public JsonElement handle(Req r) {
                JsonObject u = userByPhone(r.store, phoneOf(r.s("phone")));
                if (u == null) u = r.user();
                if (u == null) return fail("-2", "该手机号未注册");
                if (r.s("pswd", "").isEmpty()) return fail("-3", "密码不能为空");
                u.addProperty("password", r.s("pswd"));
                return ok(null, null);
            }
        });
        m.put("/rmmm/yun/getYunKey.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonObject d = new JsonObject();
                JsonObject cfg = r.store.byId("config", "yun");
                d.addProperty("yunBaseUrl", cfg == null ? "" : str(cfg, "yunBaseUrl"));
                d.addProperty("yunBucketName", cfg == null ? "" : str(cfg, "yunBucketName"));
                d.addProperty("yunFileKey", UUID.randomUUID().toString().replace("-", ""));
                return ok("info", d);
            }
        });
        m.put("/rmmm/audit/submitAudit.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                JsonObject a = merge(new JsonObject(), r.obj());
                a.addProperty("userId", str(u, "id"));
                a.addProperty("status", "2");
                a.addProperty("createTime", now());
                r.store.insert("audits", a);
                u.addProperty("status", 2);
                return ok2(null);
            }
        });
        m.put("/rmmm/authentication/userlogo.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me().addProperty("logo", r.s("logo", ""));
                return ok(null, null);
            }
        });
        m.put("/rmmm/authentication/editnickname.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                if (r.s("nickName", "").isEmpty()) return fail("-3", "昵称不能为空");
                u.addProperty("nickname", r.s("nickName"));
                return ok(null, null);
            }
        });
        m.put("/rmmm/authentication/editphone.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                String phone = r.s("phone", "");
                if (phone.isEmpty()) return fail("-3", "手机号不能为空");
                JsonObject other = userByPhone(r.store, phone);
                if (other != null && other != u) return fail("-4", "该手机号已注册");
                u.addProperty("phone", phone);
                return ok(null, null);
            }
        });
        m.put("/rmmm/user/updataUserIsOrdering.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r).addProperty("isOrdering", r.i("isOrdering", 0) == 1);
                return ok2(null);
            }
        });
        m.put("/rmmm/commission/isExistDrawPassword.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                boolean set = str(u, "drawPassword") != null && !str(u, "drawPassword").isEmpty();
                JsonObject d = new JsonObject();
                d.addProperty("data", set ? "1300001" : "1300000");
                return ok2(d);
            }
        });
        m.put("/rmmm/user/labelList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                return ok2(data(pick(listOf(r.store.coll("labels")))));
            }
        });
        m.put("/rmmm/user/editLabel.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                JsonArray a = new JsonArray();
                // the app sends the tags' names (a name no label has yet becomes a new label)
                for (String name : ids(r, "labelList")) {
                    List<JsonObject> l = r.store.where("labels", "labelName", name);
                    JsonObject label = l.isEmpty() ? r.store.byId("labels", name) : l.get(0);
                    if (label == null) {
                        label = new JsonObject();
                        label.addProperty("labelName", name);
                        label.addProperty("labelType", "2");
                        r.store.insert("labels", label);
                    }
                    a.add(new JsonPrimitive(str(label, "id")));
                }
                u.add("labelIds", a);
                return ok2(null);
            }
        });
        m.put("/rmmm/user/upgradeBuyer.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                JsonArray roles = u.getAsJsonArray("identityType");
                if (roles.contains(new JsonPrimitive("2"))) return fail2(4, "已经是买手");
                roles.add(new JsonPrimitive("2"));
                if (r.s("nickName") != null) u.addProperty("nickname", r.s("nickName"));
                return ok2(null);
            }
        });
        m.put("/rmmm/user/switchBuyer.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String role = r.s("type", "");
                if (!u.getAsJsonArray("identityType").contains(new JsonPrimitive(role))) {
                    return fail2(2, "没有该身份");
                }
                u.addProperty("currentId", role);
                return ok2(data(loginData(u, r.token)));
            }
        });
    }

    static List<JsonObject> listOf(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }
}
