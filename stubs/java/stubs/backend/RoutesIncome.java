// Stands in for the app's backend endpoints of the income, withdraw and pay-account jobs. Figures
// are computed from the stored orders, verifications, ledger entries and withdrawals. Own code.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Handler;
import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.data;
import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.fail2;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.BackendServer.ok2;
import static stubs.backend.Routes.copy;
import static stubs.backend.Routes.codeOk;
import static stubs.backend.Routes.me2;
import static stubs.backend.Routes.newestFirst;
import static stubs.backend.Routes.now;
import static stubs.backend.Routes.only;
import static stubs.backend.Routes.page;
import static stubs.backend.Routes.sendCode;
import static stubs.backend.Routes.totalPage;
import static stubs.backend.RoutesMore.num;
import static stubs.backend.RoutesTrade.money;
import static stubs.backend.Store.str;

final class RoutesIncome {
    private RoutesIncome() {
    }

    /** The user's orders that count as deals (paid, sent or received), filtered by date and status. */
    static List<JsonObject> deals(Req r, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(r.store.where("orders", "sellerId", uid))) {
            String s = str(o, "status");
            if (!"2".equals(s) && !"3".equals(s) && !"4".equals(s)) continue;
            if (dateOk(r, str(o, "orderTime"))) out.add(o);
        }
        return out;
    }

    /** The app's date filter: "1" last 7 days, "2" last 30 days, "3" last 3 months, else all. */
    static boolean dateOk(Req r, String date) {
        String d = r.s("date", "");
        int days = "1".equals(d) ? 7 : "2".equals(d) ? 30 : "3".equals(d) ? 90 : 0;
        if (days == 0) return true;
        String from = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
        return date != null && date.compareTo(from) >= 0;
    }

    static boolean statusOk(Req r, String status) {
        String s = r.s("status", "");
        return s.isEmpty() || "0".equals(s) || "-1".equals(s) || s.equals(status);
    }

    /** The deal's status for income lists (app: "1" paid out, "2" processing, "3" failed). */
    static String dealStatus(JsonObject o) {
        return "4".equals(str(o, "status")) ? "1" : "2";
    }

    static List<JsonObject> ledger(Req r, String uid, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : newestFirst(r.store.where("ledger", "userId", uid))) {
            if (kind.equals(str(e, "kind")) && dateOk(r, str(e, "date")) && statusOk(r, str(e, "status"))) out.add(e);
        }
        return out;
    }

    /** Progress steps (bean StatusProgress): the first `reached` are done ("2"), the rest waiting ("0"). */
    static JsonArray nodes(String date, int reached, String... names) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("node", names[i]);
            n.addProperty("date", i == 0 ? date : "");
            n.addProperty("flag", i < reached);
            n.addProperty("nodeStatus", i < reached ? "2" : "0");
            n.addProperty("nodeMessage", "");
            a.add(n);
        }
        return a;
    }

    static JsonObject orderByNo(Req r, String uid, String no) {
        for (JsonObject o : r.store.where("orders", "orderNo", no)) if (uid.equals(str(o, "sellerId"))) return o;
        return null;
    }

    static JsonObject pageInfo(List<JsonObject> l, Req r, int base) {
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", r.i("currentPage", base));
        p.addProperty("pageSize", r.i("pageSize", 10));
        p.addProperty("totalPage", totalPage(l, r));
        return p;
    }

    static double sum(List<JsonObject> l, String f) {
        double s = 0;
        for (JsonObject o : l) s += num(o, f);
        return s;
    }

    static void register(Map<String, Handler> m) {
        m.put("/rmmm/commission/myRevenue.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                String uid = str(u, "id");
                String today = now().substring(0, 10);
                double tradeToday = 0, pending = 0, bonusToday = 0;
                int turnoverToday = 0;
                for (JsonObject o : r.store.where("orders", "sellerId", uid)) {
                    String s = str(o, "status");
                    if (!"2".equals(s) && !"3".equals(s) && !"4".equals(s)) continue;
                    if (String.valueOf(str(o, "orderTime")).startsWith(today)) {
                        tradeToday += num(o, "totalPrice");
                        turnoverToday++;
                    }
                    if (!"4".equals(s)) pending += num(o, "allCommodityCommission");
                }
                for (JsonObject e : r.store.where("ledger", "userId", uid)) {
                    if ("award".equals(str(e, "kind")) && String.valueOf(str(e, "date")).startsWith(today)) bonusToday += num(e, "amount");
                }
                double drawing = 0;
                for (JsonObject d : r.store.where("draws", "userId", uid)) if ("2".equals(str(d, "status"))) drawing += num(d, "amount");
                JsonObject d = new JsonObject();
                d.addProperty("amountTotal", money(num(u, "balance")));
                d.addProperty("auditCommissionTotal", money(pending));
                d.addProperty("bonusToday", money(bonusToday));
                d.addProperty("drawingTotal", money(drawing));
                d.addProperty("tradeAmountToday", money(tradeToday));
                d.addProperty("faleCommission", money(0));
                d.addProperty("turnoverToday", String.valueOf(turnoverToday));
                d.addProperty("drawCountMax", 3);
                return ok("info", d);
            }
        });
        m.put("/rmmm/commission/myIncomeDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                String uid = str(u, "id");
                List<JsonObject> deals = deals(r, uid);
                double commission = sum(deals, "allCommodityCommission");
                double valid = 0;
                for (JsonObject h : r.store.where("validHistory", "userId", uid)) valid += num(h, "point");
                double bonus = 0, promotion = 0;
                for (JsonObject e : r.store.where("ledger", "userId", uid)) {
                    if ("award".equals(str(e, "kind"))) bonus += num(e, "amount");
                    if ("promotion".equals(str(e, "kind"))) promotion += num(e, "amount");
                }
                double draw = sum(r.store.where("draws", "userId", uid), "amount");
                JsonObject d = new JsonObject();
                d.addProperty("incomeTotal", money(commission + valid + bonus + promotion));
                d.addProperty("commissionTotal", money(commission + valid + promotion));
                d.addProperty("bonusTotal", money(bonus));
                d.addProperty("drawTotal", money(draw));
                d.addProperty("tradeAmountTotal", money(sum(deals, "totalPrice")));
                d.addProperty("commissionIncome", money(commission));
                d.addProperty("turnoverTotal", String.valueOf(deals.size()));
                return ok("info", d);
            }
        });
        m.put("/rmmm/commission/myTurnoverList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : deals(r, uid)) if (statusOk(r, dealStatus(o))) l.add(o);
                JsonArray a = new JsonArray();
                for (JsonObject o : page(l, r, "currentPage", 1)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("amount", str(o, "totalPrice"));
                    x.addProperty("status", dealStatus(o));
                    x.addProperty("orderId", str(o, "id"));
                    x.addProperty("orderNum", str(o, "orderNo"));
                    x.addProperty("date", str(o, "orderTime"));
                    x.add("sonOrderList", o.get("sonOrderList"));
                    a.add(x);
                }
                JsonObject res = data(a);
                res.add("page", pageInfo(l, r, 1));
                return ok2(res);
            }
        });
        Handler dealDetail = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject o = orderByNo(r, uid, r.s("orderNum", ""));
                if (o == null) return fail2(2, "订单不存在");
                boolean commission = r.path.endsWith("myDealCommissionDetail.json");
                JsonObject d = new JsonObject();
                d.addProperty("amount", commission ? str(o, "allCommodityCommission") : str(o, "totalPrice"));
                d.addProperty("status", dealStatus(o));
                d.addProperty("orderNum", str(o, "orderNo"));
                d.addProperty("realAmount", str(o, "totalPrice"));
                d.addProperty("commodityPostage", str(o, "commodityPostage"));
                d.addProperty("allCommodityCommission", str(o, "allCommodityCommission"));
                d.addProperty("realCommodityCommission", "1".equals(dealStatus(o)) ? str(o, "allCommodityCommission") : "0.00");
                d.add("sonOrderList", o.get("sonOrderList"));
                d.add("nodeList", nodes(str(o, "orderTime"), "1".equals(dealStatus(o)) ? 3 : 1, "买家付款", "确认收货", "结算到账"));
                return ok2(data(d));
            }
        };
        m.put("/rmmm/commission/myTurnoverDetail.json", dealDetail);
        m.put("/rmmm/commission/myDealAmountDetail.json", dealDetail);
        m.put("/rmmm/commission/myDealCommissionDetail.json", dealDetail);
        Handler dealList = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                boolean commission = r.path.endsWith("myDealCommission.json");
                List<JsonObject> l = new ArrayList<>();
                // a trade amount is paid out once the buyer paid (the app shows every amount row as "1")
                for (JsonObject o : deals(r, uid)) if (statusOk(r, commission ? dealStatus(o) : "1")) l.add(o);
                JsonArray a = new JsonArray();
                for (JsonObject o : page(l, r, "currentPage", 0)) {
                    JsonObject x = only(o, "orderNum", "commodityPostage", "allCommodityCommission", "buyerIM", "sonOrderList");
                    x.addProperty("amount", commission ? str(o, "allCommodityCommission") : str(o, "totalPrice"));
                    x.addProperty("date", str(o, "orderTime"));
                    x.addProperty("from", "订单");
                    x.addProperty("status", commission ? dealStatus(o) : "1");
                    x.addProperty("orderId", str(o, "id"));
                    x.addProperty("orderNum", str(o, "orderNo"));
                    x.addProperty("buyerName", str(o, "buyerNickName"));
                    a.add(x);
                }
                JsonObject info = pageInfo(l, r, 0);
                info.add("detailList", a);
                return ok("info", info);
            }
        };
        m.put("/rmmm/commission/myDealAmount.json", dealList);
        m.put("/rmmm/commission/myDealCommission.json", dealList);
        m.put("/rmmm/commission/myValidCommission.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject h : newestFirst(r.store.where("validHistory", "userId", uid))) {
                    if (dateOk(r, str(h, "date")) && statusOk(r, "1")) l.add(h);
                }
                JsonArray a = new JsonArray();
                for (JsonObject h : page(l, r, "currentPage", 0)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("amount", str(h, "point"));
                    x.addProperty("date", str(h, "time"));
                    x.addProperty("from", "验券");
                    x.addProperty("status", "1");
                    x.addProperty("title", str(h, "title"));
                    x.addProperty("code", str(h, "couponCode"));
                    x.addProperty("couponId", str(h, "couponId"));
                    a.add(x);
                }
                JsonObject info = pageInfo(l, r, 0);
                info.add("dataList", a);
                return ok("info", info);
            }
        });
        m.put("/rmmm/commission/myValidCommissionDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                for (JsonObject h : r.store.where("validHistory", "couponCode", r.s("couponCode", ""))) {
                    if (!uid.equals(str(h, "userId"))) continue;
                    JsonObject d = new JsonObject();
                    d.addProperty("amount", str(h, "point"));
                    d.addProperty("status", "1");
                    d.addProperty("code", str(h, "couponCode"));
                    d.addProperty("orderNum", str(h, "id"));
                    d.add("nodeList", nodes(str(h, "time"), 2, "验券成功", "佣金到账"));
                    return ok2(data(d));
                }
                return fail2(2, "记录不存在");
            }
        });
        m.put("/rmmm/commission/myPromotionCommission.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                List<JsonObject> l = ledger(r, uid, "promotion");
                JsonArray a = new JsonArray();
                for (JsonObject e : page(l, r, "currentPage", 1)) {
                    JsonObject x = only(e, "amount", "status", "label", "title", "date");
                    x.addProperty("promotionId", str(e, "id"));
                    a.add(x);
                }
                JsonObject res = data(a);
                res.add("page", pageInfo(l, r, 1));
                return ok2(res);
            }
        });
        m.put("/rmmm/commission/myPromotionCommissionDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject e = r.store.byId("ledger", r.s("promotionId", ""));
                if (e == null || !uid.equals(str(e, "userId"))) return fail2(2, "记录不存在");
                JsonObject d = only(e, "amount", "status", "appName", "title", "userAccount");
                d.add("nodeList", nodes(str(e, "date"), "1".equals(str(e, "status")) ? 2 : 1, "推广成功", "佣金到账"));
                return ok2(data(d));
            }
        });
        m.put("/rmmm/commission/myAwardCommission.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                List<JsonObject> l = ledger(r, uid, "award");
                JsonObject info = new JsonObject();
                info.addProperty("totalPage", totalPage(l, r));
                JsonArray a = new JsonArray();
                for (JsonObject e : page(l, r, "currentPage", 0)) a.add(only(e, "amount", "date", "from", "status", "awardReason"));
                info.add("detailList", a);
                return ok("info", info);
            }
        });
        m.put("/rmmm/commission/myDrawDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject d : newestFirst(r.store.where("draws", "userId", uid))) {
                    if (dateOk(r, str(d, "date")) && statusOk(r, str(d, "status"))) l.add(d);
                }
                JsonArray a = new JsonArray();
                for (JsonObject d : page(l, r, "currentPage", 0)) {
                    JsonObject x = only(d, "amount", "date", "status", "accountNo");
                    x.addProperty("from", "提现");
                    x.addProperty("drawId", str(d, "id"));
                    a.add(x);
                }
                JsonObject info = pageInfo(l, r, 0);
                info.add("drawDetailList", a);
                return ok("info", info);
            }
        });
        m.put("/rmmm/commission/myDrawDetailInfo.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject d = r.store.byId("draws", r.s("drawId", ""));
                if (d == null || !uid.equals(str(d, "userId"))) return fail2(2, "记录不存在");
                JsonObject x = only(d, "amount", "status", "accountNo");
                x.add("nodeList", nodes(str(d, "date"), "1".equals(str(d, "status")) ? 3 : 2, "申请提现", "处理中", "到账成功"));
                return ok2(data(x));
            }
        });
        m.put("/rmmm/commission/myDraw.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                String pw = str(u, "drawPassword");
                if (pw == null || pw.isEmpty()) return fail("-7001", "请先设置交易密码");
                // The app's codes (WithdrawalsActivity): -1216 wrong password, -7002 account frozen.
                if ("1".equals(str(u, "isDisabled"))) return fail("-7002", "账号已停用");
                if (!pw.equals(r.s("drawPassword", ""))) return fail("-1216", "交易密码错误");
                double amount = num(r.obj(), "drawAmount");
                if (amount <= 0 || amount > num(u, "balance")) return fail("-7003", "提现金额超出可提现余额");
                u.addProperty("balance", num(u, "balance") - amount);
                JsonObject d = new JsonObject();
                d.addProperty("userId", str(u, "id"));
                d.addProperty("amount", money(amount));
                d.addProperty("accountNo", r.s("accountNo", ""));
                d.addProperty("accountName", r.s("accountName", ""));
                d.addProperty("accountType", r.s("accountType", ""));
                d.addProperty("status", "2");
                d.addProperty("date", now());
                r.store.insert("draws", d);
                return ok(null, null);
            }
        });
        Handler accounts = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                JsonArray a = new JsonArray();
                for (JsonObject acc : r.store.where("payAccounts", "userId", uid)) {
                    if (r.s("type") != null && !r.s("type").equals(str(acc, "type"))) continue;
                    JsonObject x = only(acc, "type", "accountCode", "bankId", "accountName");
                    JsonObject bank = r.store.byId("banks", str(acc, "bankId"));
                    x.addProperty("bankName", bank == null ? "" : str(bank, "name"));
                    x.addProperty("bankLogo", bank == null ? "" : str(bank, "logo"));
                    a.add(x);
                }
                return ok("info", a);
            }
        };
        m.put("/rmmm/userAccount/getAccountList.json", accounts);
        m.put("/rmmm/userAccount/bindAccount.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                String type = String.valueOf(r.i("type", 1));
                JsonObject acc = null;
                for (JsonObject a : r.store.where("payAccounts", "userId", uid)) if (type.equals(str(a, "type"))) acc = a;
                if (acc == null) {
                    acc = new JsonObject();
                    acc.addProperty("userId", uid);
                    acc.addProperty("type", type);
                    r.store.insert("payAccounts", acc);
                }
                acc.addProperty("bankId", r.s("bankId", ""));
                acc.addProperty("accountCode", r.s("accountCode", ""));
                acc.addProperty("accountName", r.s("accountName", ""));
                return ok(null, null);
            }
        });
        m.put("/rmmm/authentication/bankList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonArray a = new JsonArray();
                for (JsonElement b : r.store.coll("banks")) a.add(only(b.getAsJsonObject(), "id", "name"));
                return ok("info", a);
            }
        });
        m.put("/rmmm/commission/getVerifyCodeWithdrawCash.htm", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String phone = r.s("phone", str(u, "phone"));
                if (!phone.equals(str(u, "phone"))) return fail2(2, "手机号与账号不一致");
                sendCode(r.store, phone, "draw");
                return ok2(null);
            }
        });
        m.put("/rmmm/commission/validPhoneAndCode.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                if (!codeOk(r.store, str(u, "phone"), "draw", r.s("verifyCode", ""))) return fail2(2, "验证码错误");
                String random = java.util.UUID.randomUUID().toString().replace("-", "");
                u.addProperty("drawResetCode", random);
                JsonObject d = new JsonObject();
                d.addProperty("data", random);
                return ok2(d);
            }
        });
        m.put("/rmmm/commission/saveDrawPassword.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String old = r.s("oldPassword", "");
                String pw = str(u, "drawPassword");
                boolean byOld = pw != null && !pw.isEmpty() && pw.equals(old);
                boolean byCode = !r.s("radomCode", "").isEmpty() && r.s("radomCode").equals(str(u, "drawResetCode"));
                if (!byOld && !byCode && pw != null && !pw.isEmpty()) return fail2(2, "原交易密码错误");
                if (!byOld && !byCode && (pw == null || pw.isEmpty()) && r.s("radomCode", "").isEmpty()) {
                    return fail2(3, "请先验证手机号");
                }
                if (r.s("password", "").isEmpty()) return fail2(4, "请输入交易密码");
                u.addProperty("drawPassword", r.s("password"));
                u.remove("drawResetCode");
                JsonObject d = new JsonObject();
                // TransactionPswSetActivity2 shows this text as its success toast.
                d.addProperty("data", "交易密码设置成功");
                return ok2(d);
            }
        });
    }
}
