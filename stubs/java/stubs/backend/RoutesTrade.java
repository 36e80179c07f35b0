// Stands in for the app's backend endpoints of the order, coupon and income jobs. Own code.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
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
import static stubs.backend.Routes.filter;
import static stubs.backend.Routes.ids;
import static stubs.backend.Routes.listOf;
import static stubs.backend.Routes.me2;
import static stubs.backend.Routes.merge;
import static stubs.backend.Routes.need;
import static stubs.backend.Routes.newestFirst;
import static stubs.backend.Routes.now;
import static stubs.backend.Routes.page;
import static stubs.backend.Routes.pick;
import static stubs.backend.Routes.totalPage;
import static stubs.backend.RoutesMore.num;
import static stubs.backend.Store.str;

final class RoutesTrade {
    private RoutesTrade() {
    }

    static void register(Map<String, Handler> m) {
        order(m);
        coupon(m);
        RoutesIncome.register(m);
    }

    static String money(double d) {
        return String.format(java.util.Locale.US, "%.2f", d);
    }

    /** The seller's order found by orderId or orderNo. */
    static JsonObject myOrder(Req r) throws Reply {
        String uid = r.uid();
        JsonObject o = null;
        if (r.s("orderId") != null) o = r.store.byId("orders", r.s("orderId"));
        if (o == null && r.s("orderNo") != null) {
            List<JsonObject> l = r.store.where("orders", "orderNo", r.s("orderNo"));
            if (!l.isEmpty()) o = l.get(0);
        }
        if (o == null || !uid.equals(str(o, "sellerId"))) throw new Reply(200, fail("-2", "订单不存在"));
        return o;
    }

    static JsonObject myOrder2(Req r) throws Reply {
        try {
            return myOrder(r);
        } catch (Reply e) {
            JsonObject u = r.user();
            throw new Reply(200, fail2(u == null ? 1 : 2, u == null ? "登录已失效，请重新登录" : "订单不存在"));
        }
    }

    /** Recomputes the order's total from its sub-orders and postage. */
    static void total(JsonObject o) {
        double t = 0, commission = 0;
        for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
            JsonObject s = e.getAsJsonObject();
            t += num(s, "commodityCurrentPrice") * Math.max(1, num(s, "num"));
            commission += num(s, "commodityCommission");
        }
        t += num(o, "commodityPostage");
        o.addProperty("totalPrice", money(t));
        o.addProperty("allCommodityCommission", money(commission));
    }

    static JsonObject orderOut(JsonObject o) {
        JsonObject d = copy(o);
        d.addProperty("orderId", str(o, "id"));
        // a shipped order offers "check express" in the list
        d.addProperty("ifOnDisplayExpress", str(o, "expressBillId") != null && !str(o, "expressBillId").isEmpty());
        return d;
    }

    private static final Map<String, List<String>> LIST_STATUS = new java.util.HashMap<>();

    static {
        LIST_STATUS.put("6", Arrays.asList("2"));
        LIST_STATUS.put("7", Arrays.asList("1"));
        LIST_STATUS.put("8", Arrays.asList("3", "4"));
        LIST_STATUS.put("9", Arrays.asList("5"));
    }

    private static void order(Map<String, Handler> m) {
        m.put("/rmmm/order/salerOrderList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                List<JsonObject> l = newestFirst(r.store.where("orders", "sellerId", r.uid()));
                List<String> st = LIST_STATUS.get(r.s("status", ""));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : filter(l, "buyerIM", r.s("buyerIM"))) {
                    if (st == null || st.contains(str(o, "status"))) out.add(o);
                }
                JsonObject info = new JsonObject();
                info.addProperty("totalPage", totalPage(out, r));
                info.addProperty("pageSize", r.i("pageSize", 10));
                info.addProperty("currentPage", r.i("currentPage", 1));
                JsonArray a = new JsonArray();
                for (JsonObject o : page(out, r, "currentPage", 0)) a.add(orderOut(o));
                info.add("parentOrderList", a);
                return ok("info", info);
            }
        });
        m.put("/rmmm/order/salerOrderDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                return ok("info", orderOut(myOrder(r)));
            }
        });
        m.put("/rmmm/order/repealOrder.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder(r);
                if (!"2".equals(str(o, "status"))) return fail("-3", "当前订单状态不能撤销");
                o.addProperty("status", "5");
                o.addProperty("closeType", "1");
                o.addProperty("closeReason", "卖家撤销订单");
                return ok(null, null);
            }
        });
        m.put("/rmmm/order/orderColse.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder(r);
                if (!"1".equals(str(o, "status"))) return fail("-3", "当前订单状态不能关闭");
                o.addProperty("status", "5");
                o.addProperty("closeType", "1");
                o.addProperty("closeReason", "卖家关闭订单");
                return ok(null, null);
            }
        });
        Handler refund = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                String rid = r.s("refundDetailId", r.s("applicationId", ""));
                boolean pass = r.path.endsWith("passRefund.json");
                for (JsonObject o : r.store.where("orders", "sellerId", uid)) {
                    for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
                        JsonObject s = e.getAsJsonObject();
                        if (!rid.equals(str(s, "applicationId"))) continue;
                        s.addProperty("refundStatus", pass ? "3" : "4");
                        s.addProperty("successRefund", pass);
                        // sub-order status: 0 normal, 1 refunding, 2 closed (refunded), 3 safeguard
                        s.addProperty("sonOrderStatus", pass ? "2" : "0");
                        if (!pass) s.addProperty("refuseReason", r.s("reason", ""));
                        return ok(null, null);
                    }
                }
                return fail("-2", "退款申请不存在");
            }
        };
        m.put("/rmmm/refund/refuseRefund.json", refund);
        m.put("/rmmm/refund/passRefund.json", refund);
        m.put("/rmmm/order/getChangePriceDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder2(r);
                JsonObject d = new JsonObject();
                d.addProperty("expressFee", str(o, "commodityPostage"));
                d.addProperty("orderNo", str(o, "orderNo"));
                d.addProperty("orderTime", str(o, "orderTime"));
                d.addProperty("ifExpress", !"true".equals(str(o, "selfPickup")));
                JsonArray sons = new JsonArray();
                // a quick change gives the order's new total (postage included): the sub-orders'
                // new line totals share it in proportion to their current line totals
                double lines = 0;
                for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
                    lines += num(e.getAsJsonObject(), "commodityCurrentPrice") * Math.max(1, num(e.getAsJsonObject(), "num"));
                }
                double target = -1;
                try {
                    target = Double.parseDouble(r.s("orderTotalPrice")) - Double.parseDouble(r.s("commodityPostage", "0"));
                } catch (RuntimeException noQuickChange) {
                }
                for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
                    JsonObject s = copy(e.getAsJsonObject());
                    double line = num(s, "commodityCurrentPrice") * Math.max(1, num(s, "num"));
                    s.addProperty("newPrice", target < 0 || lines <= 0 ? "" : money(line * target / lines));
                    sons.add(s);
                }
                d.add("sonOrderList", sons);
                return ok2(data(d));
            }
        });
        m.put("/rmmm/order/changePrice.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder2(r);
                if (!"1".equals(str(o, "status"))) return fail2(3, "只有待付款订单可以改价");
                if (r.obj().has("sonOrderList")) {
                    for (JsonElement e : r.obj().getAsJsonArray("sonOrderList")) {
                        JsonObject ch = e.getAsJsonObject();
                        for (JsonElement se : o.getAsJsonArray("sonOrderList")) {
                            JsonObject s = se.getAsJsonObject();
                            if (String.valueOf(str(ch, "sonOrderId")).equals(str(s, "sonOrderId"))) {
                                // newPrice is the sub-order's line total
                                s.addProperty("commodityCurrentPrice", money(num(ch, "newPrice") / Math.max(1, num(s, "num"))));
                            }
                        }
                    }
                }
                if (r.s("commodityPostage") != null) o.addProperty("commodityPostage", r.s("commodityPostage"));
                total(o);
                return ok2(null);
            }
        });
        m.put("/rmmm/express/updateExpressInfo.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                for (JsonObject o : r.store.where("orders", "expressOrderInfoId", r.s("expressInfoId", ""))) {
                    if (!uid.equals(str(o, "sellerId"))) continue;
                    o.addProperty("expressBillId", r.s("logisticsBillId", ""));
                    o.addProperty("expressId", r.s("expressId", ""));
                    o.addProperty("expressName", r.s("expressName", ""));
                    return ok2(null);
                }
                return fail2(2, "物流信息不存在");
            }
        });
        m.put("/rmmm/express/getExpressInfo.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                for (JsonObject o : r.store.where("orders", "expressOrderInfoId", r.s("expressOrderInfoId", ""))) {
                    if (!uid.equals(str(o, "sellerId"))) continue;
                    JsonObject d = new JsonObject();
                    JsonArray track = o.has("expressTrack") ? o.getAsJsonArray("expressTrack") : new JsonArray();
                    // the app shows state as text after "物流状态："
                    d.addProperty("state", "4".equals(str(o, "status")) ? "已签收" : track.size() > 0 ? "运输中" : "");
                    d.add("expressList", track);
                    return ok2(data(d));
                }
                return fail2(2, "物流信息不存在");
            }
        });
        m.put("/rmmm/order/editOrderAddress.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder2(r);
                o.addProperty("consignee", r.s("name", ""));
                o.addProperty("phone", r.s("phone", ""));
                o.addProperty("provinceName", r.s("province", ""));
                o.addProperty("cityName", r.s("city", ""));
                o.addProperty("districtName", r.s("district", ""));
                o.addProperty("address", r.s("address", ""));
                return ok2(null);
            }
        });
        m.put("/rmmm/ticket/getTicketDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder(r);
                JsonObject d = new JsonObject();
                d.add("ticketPicList", o.has("ticketPicList") ? o.get("ticketPicList") : new JsonArray());
                d.addProperty("ticketStatus", str(o, "ticketStatus"));
                d.addProperty("refuseReason", str(o, "refuseReason"));
                return ok("info", d);
            }
        });
        m.put("/rmmm/ticket/updateSmallTicket.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder(r);
                JsonArray pics = new JsonArray();
                // the app sends the addresses joined with ";"
                for (String p : ids(r, "ticketPicList")) {
                    for (String q : p.split(";")) if (!q.isEmpty()) pics.add(new JsonPrimitive(q));
                }
                o.add("ticketPicList", pics);
                // 0 not uploaded, 1 waiting for audit, 2 approved, 3 refused
                o.addProperty("ticketStatus", "1");
                o.addProperty("refuseReason", "");
                return ok(null, null);
            }
        });
        m.put("/rmmm/order/createOrderModel.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                JsonObject t = merge(new JsonObject(), r.obj());
                t.addProperty("userId", uid);
                t.addProperty("createTime", now());
                r.store.insert("orderModels", t);
                JsonObject d = new JsonObject();
                d.addProperty("orderModelId", str(t, "id"));
                return ok("info", d);
            }
        });
        m.put("/rmmm/order/salerDelivery.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject o = myOrder(r);
                if (!"2".equals(str(o, "status"))) return fail("-3", "当前订单状态不能发货");
                // an order without a receiver address (picked up in the shop) ships without express
                boolean needsExpress = str(o, "address") != null && !str(o, "address").isEmpty();
                if (needsExpress && r.s("expressNo", "").isEmpty()) return fail("-4", "请输入快递单号");
                o.addProperty("status", "3");
                o.addProperty("deliverTime", now());
                o.addProperty("expressId", r.s("expressId", ""));
                o.addProperty("expressName", r.s("expressName", ""));
                o.addProperty("expressBillId", r.s("expressNo"));
                if (str(o, "expressOrderInfoId") == null || str(o, "expressOrderInfoId").isEmpty()) {
                    o.addProperty("expressOrderInfoId", "E" + str(o, "id"));
                }
                return ok(null, null);
            }
        });
        m.put("/rmmm/order/expressList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonArray a = new JsonArray();
                for (JsonObject e : page(listOf(r.store.coll("expresses")), r, "currentPage", 0)) {
                    JsonObject x = Routes.only(e, "id", "name");
                    x.addProperty("bChoose", false);
                    a.add(x);
                }
                return ok("info", a);
            }
        });
        m.put("/rmmm/refund/getRefundDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                for (JsonObject o : r.store.where("orders", "sellerId", uid)) {
                    for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
                        JsonObject s = e.getAsJsonObject();
                        if (!String.valueOf(r.s("sonOrderId")).equals(str(s, "sonOrderId"))) continue;
                        JsonObject d = new JsonObject();
                        d.addProperty("orderId", str(o, "orderNo"));
                        d.addProperty("expressName", str(o, "expressName"));
                        d.addProperty("expressId", str(o, "expressBillId"));
                        d.addProperty("refundTime", str(s, "refundTime"));
                        d.addProperty("refundType", str(s, "refundType"));
                        d.addProperty("buyerName", str(o, "buyerName"));
                        d.addProperty("buyerNickName", str(o, "buyerNickName"));
                        d.addProperty("buyerIM", str(o, "buyerIM"));
                        d.addProperty("phone", str(o, "buyerPhone"));
                        d.addProperty("refundAmount", money(num(s, "commodityCurrentPrice") * Math.max(1, num(s, "num"))));
                        d.addProperty("refundComment", str(s, "refundReason"));
                        d.add("refundPicList", new JsonArray());
                        d.addProperty("refundDetailId", str(s, "applicationId"));
                        return ok("info", d);
                    }
                }
                return fail("-2", "退款申请不存在");
            }
        });
        // a safeguard (buyer's complaint) is the refund detail of the sub-order plus the complaint
        final Handler refundDetail = m.get("/rmmm/refund/getRefundDetail.json");
        m.put("/rmmm/safeguard/safeguardDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject a = refundDetail.handle(r).getAsJsonObject();
                if (!a.has("info")) return a;
                JsonObject d = a.getAsJsonObject("info");
                for (JsonObject o : r.store.where("orders", "sellerId", r.uid())) {
                    for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
                        JsonObject s = e.getAsJsonObject();
                        if (!String.valueOf(r.s("sonOrderId")).equals(str(s, "sonOrderId"))) continue;
                        d.addProperty("safeguardComment", str(s, "safeguardComment"));
                        d.addProperty("waitingTime", str(s, "safeguardWaitingTime"));
                        d.addProperty("remainTime", (int) num(s, "safeguardRemainTime"));
                        d.addProperty("safeguardStatus", str(s, "safeguardStatus"));
                        d.add("safeguardPicList", s.has("safeguardPicList") ? s.get("safeguardPicList") : new JsonArray());
                    }
                }
                return a;
            }
        });
        m.put("/rmmm/commodity/addCommditySpec.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject c = RoutesMore.mineOrNeed(r, "commodities", r.s("commodityId"));
                if (!c.has("commoditySpecList")) c.add("commoditySpecList", new JsonArray());
                if (r.obj().has("commoditySpecList")) {
                    for (JsonElement e : r.obj().getAsJsonArray("commoditySpecList")) c.getAsJsonArray("commoditySpecList").add(e);
                }
                RoutesMore.fillStock(c);
                return ok(null, null);
            }
        });
    }

    // ---------------------------------------------------------------- coupons

    static JsonObject myCoupon(Req r) throws Reply {
        JsonObject c = need(r.store, "coupons", r.s("couponId"));
        if (!r.uid().equals(str(c, "userId"))) throw new Reply(200, fail("-2", "优惠券不存在"));
        return c;
    }

    /** The code record for the typed/scanned code, owned by a coupon of the user's shop. */
    static JsonObject codeRecord(Req r, JsonObject u) {
        for (JsonObject k : r.store.where("couponCodes", "code", r.s("code", r.s("couponCode", "")))) {
            JsonObject c = r.store.byId("coupons", str(k, "couponId"));
            if (c != null && String.valueOf(str(u, "shopId")).equals(str(c, "shopId"))) return k;
        }
        return null;
    }

    /** The shop id of the "shopId" parameter, which the app fills with the shop's mid; else the user's shop. */
    static String shopOf(Req r, JsonObject u) {
        String s = r.s("shopId", "");
        for (JsonObject shop : r.store.where("shops", "shopMid", s)) return str(shop, "id");
        return s.isEmpty() ? str(u, "shopId") : s;
    }

    static void recordValid(Req r, JsonObject u, JsonObject c, JsonObject k, int n) {
        JsonObject h = new JsonObject();
        h.addProperty("userId", str(u, "id"));
        h.addProperty("couponId", str(c, "id"));
        h.addProperty("title", str(c, "title"));
        h.addProperty("couponCode", str(k, "code"));
        h.addProperty("phone", str(k, "phone"));
        h.addProperty("time", now());
        h.addProperty("date", now().substring(0, 10));
        h.addProperty("count", n);
        h.addProperty("currentPrice", str(c, "currentPrice"));
        h.addProperty("point", str(c, "point") == null ? "0" : str(c, "point"));
        h.addProperty("type", "1");
        r.store.insert("validHistory", h);
        c.addProperty("usedAmount", String.valueOf((int) num(c, "usedAmount") + n));
    }

    private static void coupon(Map<String, Handler> m) {
        m.put("/rmmm/coupon/msg/listCoupon.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                List<JsonObject> all = newestFirst(r.store.where("coupons", "userId", uid));
                List<JsonObject> l = filter(all, "listStatus", r.s("status"));
                JsonObject info = new JsonObject();
                info.addProperty("totalPage", totalPage(l, r));
                info.addProperty("pageSize", r.i("pageSize", 10));
                info.addProperty("currentPage", r.i("currentPage", 1));
                info.addProperty("totalCount", l.size());
                info.addProperty("validCount", filter(all, "listStatus", "1").size());
                JsonArray a = new JsonArray();
                for (JsonObject c : page(l, r, "currentPage", 1)) {
                    JsonObject d = copy(c);
                    d.addProperty("couponId", str(c, "id"));
                    a.add(d);
                }
                info.add("rmmmCouponQueryVoList", a);
                return ok("info", info);
            }
        });
        m.put("/rmmm/coupon/msg/deleteCoupon.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.store.remove("coupons", str(myCoupon(r), "id"));
                return ok(null, null);
            }
        });
        m.put("/rmmm/coupon/msg/createCoupon.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                JsonObject c = merge(new JsonObject(), r.obj());
                c.addProperty("userId", str(u, "id"));
                c.addProperty("shopId", shopOf(r, u));
                JsonObject shop = r.store.byId("shops", str(c, "shopId"));
                c.addProperty("shopName", shop == null ? "" : str(shop, "shopName"));
                JsonObject mall = shop == null ? null : r.store.byId("malls", str(shop, "mallId"));
                c.addProperty("mallName", mall == null ? "" : str(mall, "name"));
                c.addProperty("currentPrice", num(c, "currentPrice"));
                c.addProperty("originalPrice", num(c, "originalPrice"));
                c.addProperty("usedAmount", "0");
                c.addProperty("status", 1);
                c.addProperty("listStatus", "1");
                c.addProperty("ifLimit", !"0".equals(r.s("limitCount", "0")));
                c.addProperty("createTime", now());
                r.store.insert("coupons", c);
                return ok(null, null);
            }
        });
        m.put("/rmmm/coupon/getDefaultTemplate.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                JsonObject d = new JsonObject();
                for (JsonObject t : r.store.where("couponTemplates", "shopId", shopOf(r, u))) {
                    if (!"1".equals(str(t, "isDefault"))) continue;
                    // type 2 = use restriction, type 1 = usage (EditCouponFragment's template types)
                    d.addProperty("2".equals(str(t, "type")) ? "useRestriction" : "useDescription", str(t, "content"));
                }
                return ok2(data(d));
            }
        });
        m.put("/rmmm/coupon/msg/getCouponDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject c = myCoupon(r);
                JsonObject d = new JsonObject();
                d.addProperty("id", str(c, "id"));
                d.addProperty("title", str(c, "title"));
                d.addProperty("groupon_price", str(c, "currentPrice"));
                d.addProperty("groupon_original", str(c, "originalPrice"));
                d.addProperty("buyed_amount", (int) num(c, "soldAmount"));
                d.addProperty("groupon_num", str(c, "totalCount"));
                d.addProperty("user_quota", str(c, "limitCount"));
                d.addProperty("use_restriction", str(c, "useRestriction"));
                d.addProperty("use_mode", str(c, "useDescription"));
                d.addProperty("after_sale_service", str(c, "afterService"));
                d.addProperty("start_time", str(c, "validBeginDate"));
                d.addProperty("end_time", str(c, "validEndDate"));
                d.addProperty("public_start", str(c, "publishBeginDate"));
                d.addProperty("public_end", str(c, "publishEndDate"));
                d.addProperty("sale_start", str(c, "publishBeginDate"));
                d.addProperty("sale_end", str(c, "publishEndDate"));
                d.addProperty("limitPublishCount", str(c, "limitPublishCount"));
                d.addProperty("limitUseCount", str(c, "limitUseCount"));
                d.addProperty("holder_id", str(c, "shopId"));
                d.addProperty("holder_name", str(c, "shopName"));
                d.addProperty("holder_type", "shop");
                JsonArray pics = c.has("detailPicUrls") ? c.getAsJsonArray("detailPicUrls") : new JsonArray();
                d.addProperty("thumbnail", pics.size() > 0 ? pics.get(0).getAsString() : "");
                d.add("carouselImg", pics);
                d.add("afterSaleService", c.has("afterSaleService") ? c.get("afterSaleService") : new JsonArray());
                JsonArray shops = new JsonArray();
                JsonObject shop = r.store.byId("shops", str(c, "shopId"));
                if (shop != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", str(shop, "id"));
                    s.addProperty("name", str(shop, "shopName"));
                    s.addProperty("address", str(shop, "address"));
                    s.addProperty("iconUrl", str(shop, "shopLogo"));
                    shops.add(s);
                }
                d.add("apply_shops", shops);
                return ok("info", d);
            }
        });
        m.put("/rmmm/coupon/msg/addCouponNum.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                JsonObject c = r.store.byId("coupons", r.s("couponId", ""));
                if (c == null || !str(u, "id").equals(str(c, "userId"))) return fail2(2, "优惠券不存在");
                int n = r.i("num", 0);
                if (n <= 0) return fail2(3, "数量不正确");
                c.addProperty("totalCount", String.valueOf((int) num(c, "totalCount") + n));
                return ok2(null);
            }
        });
        m.put("/rmmm/coupon/msg/offLineCoupon.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject c = myCoupon(r);
                c.addProperty("status", 4);
                c.addProperty("listStatus", "2");
                return ok(null, null);
            }
        });
        m.put("/rmmm/coupon/getCouponTemplateList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                List<JsonObject> l = filter(r.store.where("couponTemplates", "shopId", shopOf(r, u)),
                        "type", String.valueOf(r.i("type", 0)));
                JsonObject info = new JsonObject();
                info.addProperty("totalPage", totalPage(l, r));
                info.addProperty("pageSize", r.i("pageSize", 10));
                info.addProperty("currentPage", r.i("currentPage", 1));
                info.addProperty("totalCount", l.size());
                info.add("result", pick(page(l, r, "currentPage", 1), "id", "content", "shopId", "isDefault"));
                return ok("info", info);
            }
        });
        m.put("/rmmm/coupon/setDefaultTemplate.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonObject t = need(r.store, "couponTemplates", r.s("id"));
                // the app sends the template's current flag (TemplateListFragment) and flips it
                // locally on success: the call toggles the default
                int isDefault = r.i("isDefault", 0) == 0 ? 1 : 0;
                if (isDefault == 1) {
                    for (JsonObject o : filter(r.store.where("couponTemplates", "shopId", str(t, "shopId")), "type", str(t, "type"))) {
                        o.addProperty("isDefault", 0);
                    }
                }
                t.addProperty("isDefault", isDefault);
                return ok(null, null);
            }
        });
        m.put("/rmmm/coupon/deleteCouponTemplate.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                if (!r.store.remove("couponTemplates", r.s("id", ""))) return fail("-2", "模板不存在");
                return ok(null, null);
            }
        });
        m.put("/rmmm/coupon/saveCouponTemplate.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                JsonObject t = new JsonObject();
                t.addProperty("content", r.s("content", ""));
                t.addProperty("shopId", shopOf(r, u));
                t.addProperty("type", r.i("type", 0));
                t.addProperty("isDefault", 0);
                r.store.insert("couponTemplates", t);
                return ok(null, null);
            }
        });
        m.put("/rmmm/coupon/updateCouponTemplate.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonObject t = need(r.store, "couponTemplates", r.s("id"));
                t.addProperty("content", r.s("content", ""));
                return ok(null, null);
            }
        });
        m.put("/rmmm/coupon/msg/sweepCodeToValid.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                JsonObject k = codeRecord(r, u);
                if (k == null) {
                    JsonObject o = fail("-2", "券码不存在");
                    JsonObject d = new JsonObject();
                    d.addProperty("errorNo", "券码不存在或不属于本店");
                    o.add("info", d);
                    return o;
                }
                JsonObject c = r.store.byId("coupons", str(k, "couponId"));
                JsonObject d = new JsonObject();
                d.addProperty("title", str(c, "title"));
                d.addProperty("unUsedNum", (int) (num(k, "total") - num(k, "used")));
                d.addProperty("codeType", str(k, "codeType") == null ? "01" : str(k, "codeType"));
                d.addProperty("currentPrice", num(c, "currentPrice"));
                d.addProperty("originalPrice", num(c, "originalPrice"));
                d.addProperty("phone", str(k, "phone"));
                d.addProperty("codeNum", r.i("codeNum", 1));
                d.addProperty("suggest", str(c, "useDescription"));
                return ok("info", d);
            }
        });
        m.put("/rmmm/coupon/msg/validCouponCodeByNum.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                JsonObject k = codeRecord(r, u);
                int n = r.i("codeNum", 1);
                int left = k == null ? 0 : (int) (num(k, "total") - num(k, "used"));
                if (k == null || n < 1 || n > left) {
                    JsonObject o = fail("-3", "核销失败");
                    JsonObject d = new JsonObject();
                    d.addProperty("errorNo", k == null ? "券码不存在或不属于本店" : "可核销数量不足");
                    o.add("info", d);
                    return o;
                }
                JsonObject c = r.store.byId("coupons", str(k, "couponId"));
                k.addProperty("used", (int) num(k, "used") + n);
                recordValid(r, u, c, k, n);
                JsonObject d = new JsonObject();
                d.addProperty("title", str(c, "title"));
                d.addProperty("codeType", str(k, "codeType") == null ? "01" : str(k, "codeType"));
                d.addProperty("status", "1");
                d.addProperty("phone", str(k, "phone"));
                d.addProperty("originalPrice", num(c, "originalPrice"));
                d.addProperty("currentPrice", num(c, "currentPrice"));
                d.addProperty("totalAmount", n);
                d.addProperty("point", str(c, "point") == null ? "0" : str(c, "point"));
                d.addProperty("type", 1);
                JsonArray codes = new JsonArray();
                for (int i = 0; i < n; i++) codes.add(new JsonPrimitive(str(k, "code")));
                d.add("couponCodeList", codes);
                return ok("info", d);
            }
        });
        m.put("/rmmm/coupon/msg/validCouponCode.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                JsonObject k = codeRecord(r, u);
                if (k == null || num(k, "used") >= num(k, "total")) return fail("-3", "核销失败，券码无效或已使用");
                JsonObject c = r.store.byId("coupons", str(k, "couponId"));
                k.addProperty("used", (int) num(k, "used") + 1);
                recordValid(r, u, c, k, 1);
                JsonObject d = new JsonObject();
                d.addProperty("status", "1");
                d.addProperty("title", str(c, "title"));
                d.addProperty("originalPrice", num(c, "originalPrice"));
                d.addProperty("currentPrice", num(c, "currentPrice"));
                d.addProperty("couponId", str(c, "id"));
                JsonArray pics = c.has("detailPicUrls") ? c.getAsJsonArray("detailPicUrls") : new JsonArray();
                d.addProperty("listPicUrl", pics.size() > 0 ? pics.get(0).getAsString() : "");
                return ok("info", d);
            }
        });
        m.put("/rmmm/validHistory/myValidHistoryList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                // status 1: my verifications, 2: the shop's (CouponVerifyHistory2Fragment's filter)
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject h : newestFirst(listOf(r.store.coll("validHistory")))) {
                    JsonObject c = r.store.byId("coupons", str(h, "couponId"));
                    boolean mine = str(u, "id").equals(str(h, "userId"));
                    boolean shop = c != null && String.valueOf(str(u, "shopId")).equals(str(c, "shopId"));
                    if ("2".equals(r.s("status", "1")) ? (mine || shop) : mine) l.add(h);
                }
                // date 1 today, 4 yesterday, 2 this week, 3 this month, 0 all
                java.time.LocalDate today = java.time.LocalDate.parse(now().substring(0, 10));
                java.time.LocalDate from = null;
                java.time.LocalDate to = today;
                switch (r.s("date", "0")) {
                    case "1": from = today; break;
                    case "4": from = today.minusDays(1); to = from; break;
                    case "2": from = today.minusDays(today.getDayOfWeek().getValue() - 1); break;
                    case "3": from = today.withDayOfMonth(1); break;
                    default: break;
                }
                List<JsonObject> f = new ArrayList<>();
                for (JsonObject h : l) {
                    String d = String.valueOf(str(h, "date"));
                    if (from == null || (d.compareTo(from.toString()) >= 0 && d.compareTo(to.toString()) <= 0)) f.add(h);
                }
                if (!"0".equals(r.s("type", "0"))) f = filter(f, "type", r.s("type"));
                double sum = 0;
                int count = 0;
                for (JsonObject h : f) {
                    sum += num(h, "currentPrice") * Math.max(1, num(h, "count"));
                    count += (int) Math.max(1, num(h, "count"));
                }
                // one page of records, grouped by day
                JsonArray groups = new JsonArray();
                JsonObject g = null;
                for (JsonObject h : page(f, r, "currentPage", 1)) {
                    if (g == null || !str(g, "date").equals(str(h, "date"))) {
                        g = new JsonObject();
                        g.addProperty("date", str(h, "date"));
                        g.add("list", new JsonArray());
                        groups.add(g);
                    }
                    g.getAsJsonArray("list").add(Routes.only(h, "title", "couponCode", "phone", "time", "point", "currentPrice"));
                    g.addProperty("count", String.valueOf(g.getAsJsonArray("list").size()));
                }
                JsonObject info = new JsonObject();
                info.addProperty("totalPage", totalPage(f, r));
                info.addProperty("number", count);
                info.addProperty("totalAmount", sum);
                info.addProperty("type", r.i("type", 0));
                info.add("myValidList", groups);
                return ok("info", info);
            }
        });
    }
}
