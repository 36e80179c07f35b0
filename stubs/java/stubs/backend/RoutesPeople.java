// Stands in for the app's backend endpoints of the customer, message, clerk-audit, notice, live,
// activity and task jobs. Own code.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
import static stubs.backend.Routes.filter;
import static stubs.backend.Routes.ids;
import static stubs.backend.Routes.listOf;
import static stubs.backend.Routes.me2;
import static stubs.backend.Routes.merge;
import static stubs.backend.Routes.need;
import static stubs.backend.Routes.newestFirst;
import static stubs.backend.Routes.now;
import static stubs.backend.Routes.only;
import static stubs.backend.Routes.page;
import static stubs.backend.Routes.pageInfo;
import static stubs.backend.Routes.totalPage;
import static stubs.backend.RoutesMore.commodityOut;
import static stubs.backend.Store.str;

final class RoutesPeople {
    private RoutesPeople() {
    }

    static void register(Map<String, Handler> m) {
        customer(m);
        messages(m);
        notice(m);
        live(m);
        activity(m);
        task(m);
        RoutesExtra.register(m);
    }

    /** A list answer of the DefaultBaseModel family: info {totalPage,pageSize,currentPage,totalCount,<field>}. */
    static JsonObject pageOk(List<JsonObject> all, Req r, int base, String field, JsonArray items) {
        JsonObject info = pageInfo(all, r, "currentPage", base);
        info.add(field, items);
        return ok("info", info);
    }

    /** The raw text body (some requests send a bare value, not JSON). */
    static String raw(Req r) {
        if (r.body != null && r.body.isJsonPrimitive()) return r.body.getAsString();
        return r.raw == null ? "" : r.raw.trim();
    }

    // ---------------------------------------------------------------- customers

    static JsonObject myCustomer(Req r, String id) throws Reply {
        JsonObject c = need(r.store, "customers", id);
        if (!r.uid().equals(str(c, "userId"))) throw new Reply(200, fail("-2", "顾客不存在"));
        return c;
    }

    static JsonObject group(JsonObject g, boolean check) {
        JsonObject o = only(g, "id", "name");
        o.addProperty("isCheck", check);
        return o;
    }

    static List<JsonObject> tagsOf(Req r, String uid) {
        List<JsonObject> l = new ArrayList<>(r.store.where("customerTags", "fixed", "true"));
        l.addAll(r.store.where("customerTags", "userId", uid));
        return l;
    }

    private static void customer(Map<String, Handler> m) {
        m.put("/rmmm/customer/getAllCustomer.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                List<JsonObject> groups = r.store.where("customerGroups", "userId", uid);
                JsonArray a = new JsonArray();
                for (JsonObject g : page(groups, r, "currentPage", 0)) {
                    JsonObject x = new JsonObject();
                    x.add("customerGroupVO", group(g, false));
                    JsonArray cs = new JsonArray();
                    for (JsonObject c : filter(r.store.where("customers", "userId", uid), "groupId", str(g, "id"))) {
                        JsonObject y = only(c, "id", "imId", "nickname", "headImg", "belong", "memoName");
                        y.addProperty("isChildCheck", false);
                        cs.add(y);
                    }
                    x.add("customerSimpleVOs", cs);
                    a.add(x);
                }
                return pageOk(groups, r, 0, "list", a);
            }
        });
        m.put("/rmmm/customer/getCustomer.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                String id = r.s("customerId", r.s("id", raw(r)));
                JsonObject c = myCustomer(r, id.replace("\"", ""));
                JsonObject d = only(c, "id", "nickname", "phone", "headImg", "belong", "userSource", "memoName", "gender",
                        "birthday", "familyType", "memo");
                d.addProperty("userId", str(c, "customerUserId"));
                d.addProperty("userIMId", str(c, "imId"));
                JsonObject g = r.store.byId("customerGroups", str(c, "groupId"));
                if (g != null) d.add("customerGroupVO", group(g, true));
                JsonArray tags = new JsonArray();
                List<String> mine = tagIds(c);
                for (JsonObject t : tagsOf(r, uid)) if (mine.contains(str(t, "id"))) tags.add(group(t, true));
                d.add("customerTagVOList", tags);
                JsonArray bought = new JsonArray();
                for (JsonObject o : r.store.where("orders", "buyerIM", str(c, "imId"))) {
                    if (!uid.equals(str(o, "sellerId"))) continue;
                    for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
                        JsonObject b = new JsonObject();
                        b.addProperty("image", str(e.getAsJsonObject(), "commodityPic"));
                        b.addProperty("name", str(e.getAsJsonObject(), "commodityName"));
                        bought.add(b);
                    }
                }
                d.add("commodityVOs", bought);
                return ok("info", d);
            }
        });
        m.put("/rmmm/customer/modifyCustomer.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject c = myCustomer(r, r.s("id"));
                for (String f : new String[]{"memoName", "gender", "birthday", "familyType", "memo"}) {
                    if (r.obj().has(f)) c.add(f, r.obj().get(f));
                }
                return ok(null, null);
            }
        });
        m.put("/rmmm/customer/orderList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                JsonObject c = myCustomer(r, r.s("customerId"));
                List<JsonObject> l = newestFirst(filter(r.store.where("orders", "buyerIM", str(c, "imId")), "sellerId", uid));
                JsonArray a = new JsonArray();
                for (JsonObject o : page(l, r, "currentPage", 0)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("id", str(o, "id"));
                    x.addProperty("orderNo", str(o, "orderNo"));
                    x.addProperty("totalAmount", str(o, "totalPrice"));
                    x.addProperty("createAt", str(o, "orderTime"));
                    x.addProperty("finishAt", str(o, "receiveTime"));
                    JsonArray items = new JsonArray();
                    for (JsonElement e : o.getAsJsonArray("sonOrderList")) {
                        JsonObject b = new JsonObject();
                        b.addProperty("image", str(e.getAsJsonObject(), "commodityPic"));
                        b.addProperty("name", str(e.getAsJsonObject(), "commodityName"));
                        items.add(b);
                    }
                    x.add("orderDetailVOList", items);
                    a.add(x);
                }
                return pageOk(l, r, 0, "orderVOList", a);
            }
        });
        m.put("/rmmm/customerTag/tagList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                String id = r.s("customerId", raw(r)).replace("\"", "");
                JsonObject c = myCustomer(r, id);
                List<String> mine = tagIds(c);
                JsonArray a = new JsonArray();
                for (JsonObject t : tagsOf(r, uid)) if (mine.contains(str(t, "id"))) a.add(group(t, true));
                return ok("info", a);
            }
        });
        m.put("/rmmm/customerTag/defaultTagList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonArray a = new JsonArray();
                for (JsonObject t : r.store.where("customerTags", "fixed", "true")) a.add(group(t, false));
                return ok("info", a);
            }
        });
        m.put("/rmmm/customerTag/createTagList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                JsonObject c = myCustomer(r, r.s("customerId"));
                JsonArray tagIds = new JsonArray();
                for (String name : ids(r, "nameList")) {
                    JsonObject tag = null;
                    for (JsonObject t : tagsOf(r, uid)) if (name.equals(str(t, "name"))) tag = t;
                    if (tag == null) {
                        tag = new JsonObject();
                        tag.addProperty("userId", uid);
                        tag.addProperty("name", name);
                        r.store.insert("customerTags", tag);
                    }
                    tagIds.add(new JsonPrimitive(str(tag, "id")));
                }
                c.add("tagIds", tagIds);
                return ok(null, null);
            }
        });
        m.put("/rmmm/customerGroup/groupList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                List<JsonObject> groups = r.store.where("customerGroups", "userId", r.uid());
                JsonArray a = new JsonArray();
                for (JsonObject g : page(groups, r, "currentPage", 0)) a.add(group(g, false));
                return pageOk(groups, r, 0, "list", a);
            }
        });
        m.put("/rmmm/customer/moveGroup.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject c = myCustomer(r, r.s("customerId"));
                JsonObject g = r.store.byId("customerGroups", r.s("targetGroupId", ""));
                if (g == null || !r.uid().equals(str(g, "userId"))) return fail("-2", "分组不存在");
                c.addProperty("groupId", str(g, "id"));
                return ok(null, null);
            }
        });
        m.put("/rmmm/customerGroup/createGroup.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                String name = r.s("name", raw(r)).replace("\"", "").trim();
                if (name.isEmpty()) return fail("-3", "分组名称不能为空");
                if (!filter(r.store.where("customerGroups", "userId", uid), "name", name).isEmpty()) return fail("-4", "分组已存在");
                JsonObject g = new JsonObject();
                g.addProperty("userId", uid);
                g.addProperty("name", name);
                r.store.insert("customerGroups", g);
                return ok(null, null);
            }
        });
        m.put("/rmmm/customerGroup/modifyGroup.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject g = need(r.store, "customerGroups", r.s("id"));
                if (!r.uid().equals(str(g, "userId"))) return fail("-2", "分组不存在");
                g.addProperty("name", r.s("name", ""));
                return ok(null, null);
            }
        });
        m.put("/rmmm/customerGroup/deleteGroupList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                List<JsonObject> groups = r.store.where("customerGroups", "userId", uid);
                List<String> del = ids(r, "ids");
                if (del.isEmpty() && r.raw != null) {
                    for (String s : r.raw.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                        if (!s.trim().isEmpty()) del.add(s.trim());
                    }
                }
                String keep = null;
                // the customers of a deleted group go to the default group (delete_group_move_default)
                for (JsonObject g : groups) if ("true".equals(str(g, "isDefault"))) keep = str(g, "id");
                for (String id : del) {
                    JsonObject g = r.store.byId("customerGroups", id);
                    if (g == null || !uid.equals(str(g, "userId"))) continue;
                    if ("true".equals(str(g, "isDefault"))) return fail("-3", "默认分组不能删除");
                    for (JsonObject c : filter(r.store.where("customers", "userId", uid), "groupId", id)) {
                        c.addProperty("groupId", keep);
                    }
                    r.store.remove("customerGroups", id);
                }
                return ok(null, null);
            }
        });
        m.put("/rmmm/user/getFansList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                List<JsonObject> l = r.store.where("fans", "userId", uid);
                JsonObject res = new JsonObject();
                res.add("page", pageInfo(l, r, "currentPage", 0));
                JsonArray a = new JsonArray();
                for (JsonObject f : page(l, r, "currentPage", 0)) a.add(only(f, "fansId", "fansLogo", "nickName", "fansImId"));
                res.add("data", a);
                return ok2(res);
            }
        });
    }

    /** The tag ids kept on a customer. */
    static List<String> tagIds(JsonObject c) {
        List<String> l = new ArrayList<>();
        if (c.has("tagIds")) for (JsonElement e : c.getAsJsonArray("tagIds")) l.add(e.getAsString());
        return l;
    }

    // ---------------------------------------------------------------- system messages, clerk audit

    private static void messages(Map<String, Handler> m) {
        m.put("/rmmm/sys/msg/getsellerMsg.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                List<JsonObject> l = newestFirst(r.store.where("sysMessages", "userId", r.uid()));
                JsonArray a = new JsonArray();
                for (JsonObject s : page(l, r, "currentPage", 0)) {
                    JsonObject x = only(s, "msgTitle", "msgPushtime", "msgContent", "msgLink", "msgStatus");
                    x.addProperty("id", Long.parseLong(str(s, "id")));
                    a.add(x);
                }
                return pageOk(l, r, 0, "systemMsgVoList", a);
            }
        });
        m.put("/rmmm/sys/msg/delsellerMsg.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                JsonObject s = r.store.byId("sysMessages", r.s("msgId", ""));
                if (s == null || !uid.equals(str(s, "userId"))) return fail("-2", "消息不存在");
                if (r.i("msgStatus", -1) == -1) r.store.remove("sysMessages", str(s, "id"));
                else s.addProperty("msgStatus", String.valueOf(r.i("msgStatus", 0)));
                return ok(null, null);
            }
        });
        m.put("/rmmm/sys/msg/sellerBatchOp.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                for (JsonObject s : r.store.where("sysMessages", "userId", r.uid())) {
                    s.addProperty("msgStatus", r.s("msgStatus", "0"));
                }
                return ok(null, null);
            }
        });
        m.put("/rmmm/message/salesList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                List<JsonObject> l = r.store.where("clerkApplies", "shopId", r.s("shopId", str(u, "shopId")));
                JsonArray a = new JsonArray();
                for (JsonObject c : page(l, r, "currentPage", 0)) {
                    JsonObject x = only(c, "name", "phone", "status");
                    x.addProperty("saleId", str(c, "id"));
                    x.addProperty("saleLogo", str(c, "logo"));
                    a.add(x);
                }
                return pageOk(l, r, 0, "list", a);
            }
        });
        m.put("/rmmm/message/verify.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                if (!String.valueOf(str(u, "permission")).contains("CLERK_AUTH")) return fail("-5", "没有审核权限");
                JsonObject c = need(r.store, "clerkApplies", r.s("saleId"));
                if (!String.valueOf(str(u, "shopId")).equals(str(c, "shopId"))) return fail("-2", "申请不存在");
                int status = r.i("status", 1);
                c.addProperty("status", status);
                JsonObject clerk = r.store.byId("users", str(c, "userId"));
                if (clerk != null) clerk.addProperty("status", status == 1 ? 1 : 4);
                return ok(null, null);
            }
        });
    }

    // ---------------------------------------------------------------- notices

    private static void notice(Map<String, Handler> m) {
        m.put("/rmmm/notice/deleteShopNotice.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject n = need(r.store, "notices", r.s("id"));
                if (!String.valueOf(str(r.me(), "shopMid")).equals(str(n, "shopMId"))) return fail("-2", "公告不存在");
                r.store.remove("notices", str(n, "id"));
                return ok(null, null);
            }
        });
        m.put("/rmmm/notice/editNotice.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                String id = r.s("id", "");
                JsonObject n = id.isEmpty() ? null : r.store.byId("notices", id);
                if (n == null) {
                    n = new JsonObject();
                    n.addProperty("createTime", now());
                    n.addProperty("praiseCount", 0);
                    r.store.insert("notices", n);
                }
                n.addProperty("userId", str(u, "id"));
                n.addProperty("shopMId", r.s("shopMId", str(u, "shopMid")));
                n.addProperty("content", r.s("content", ""));
                n.add("picList", r.obj().has("picList") ? r.obj().get("picList") : new JsonArray());
                n.addProperty("beginTime", r.s("beginAt", ""));
                n.addProperty("endTime", r.s("endAt", ""));
                // an edited notice goes to approval (status 1), as the approve tab lists
                n.addProperty("status", 1);
                return ok(null, null);
            }
        });
    }

    // ---------------------------------------------------------------- lives

    private static void live(Map<String, Handler> m) {
        m.put("/rmmm/live/liveList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String uid = r.s("buyId", str(u, "id"));
                List<JsonObject> l = newestFirst(r.store.where("lives", "userId", uid));
                JsonArray a = new JsonArray();
                for (JsonObject lv : page(l, r, "currentPage", 1)) {
                    JsonObject x = copy(lv);
                    x.addProperty("liveId", str(lv, "id"));
                    x.addProperty("bullId", uid);
                    x.addProperty("bullNickName", str(u, "nickname"));
                    x.addProperty("bullLogo", str(u, "logo"));
                    x.addProperty("systemTime", now());
                    JsonArray cs = new JsonArray();
                    for (JsonObject c : r.store.where("commodities", "liveId", str(lv, "id"))) cs.add(commodityOut(r.store, c));
                    x.add("commodityList", cs);
                    x.addProperty("bullCommodityNum", String.valueOf(cs.size()));
                    x.addProperty("bullLiveNum", String.valueOf(l.size()));
                    a.add(x);
                }
                JsonObject res = data(a);
                res.add("page", pageInfo(l, r, "currentPage", 1));
                return ok2(res);
            }
        });
        m.put("/rmmm/live/deleteLive.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject lv = r.store.byId("lives", r.s("liveId", ""));
                if (lv == null || !uid.equals(str(lv, "userId"))) return fail2(2, "直播不存在");
                for (JsonObject c : r.store.where("commodities", "liveId", str(lv, "id"))) c.remove("liveId");
                r.store.remove("lives", str(lv, "id"));
                return ok2(null);
            }
        });
        m.put("/rmmm/live/addOrUpdateLive.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                String id = r.s("liveId", "");
                JsonObject lv = id.isEmpty() ? null : r.store.byId("lives", id);
                if (lv != null && !uid.equals(str(lv, "userId"))) return fail2(2, "直播不存在");
                if (lv == null) {
                    lv = new JsonObject();
                    lv.addProperty("userId", uid);
                    r.store.insert("lives", lv);
                }
                lv.addProperty("liveName", r.s("liveName", ""));
                lv.addProperty("beginTime", r.s("beginTime", ""));
                lv.addProperty("endTime", r.s("endTime", ""));
                lv.addProperty("status", String.valueOf(r.i("liveStatus", 0)));
                lv.addProperty("uptime", now());
                lv.add("urlList", r.obj().has("urlList") ? r.obj().get("urlList") : new JsonArray());
                for (JsonObject c : r.store.where("commodities", "liveId", str(lv, "id"))) c.remove("liveId");
                List<String> brands = new ArrayList<>();
                for (String cid : ids(r, "commodityIdList")) {
                    JsonObject c = r.store.byId("commodities", cid);
                    if (c == null || !uid.equals(str(c, "userId"))) continue;
                    c.addProperty("liveId", str(lv, "id"));
                    String b = str(c, "commodityBrandName");
                    if (b != null && !brands.contains(b)) brands.add(b);
                }
                JsonArray bn = new JsonArray();
                for (String b : brands) bn.add(new JsonPrimitive(b));
                lv.add("brandNames", bn);
                return ok2(null);
            }
        });
        m.put("/rmmm/commodity/getLiveAddressAndBrand.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                List<String> brandIds = new ArrayList<>(), brandNames = new ArrayList<>();
                String address = "";
                for (String cid : ids(r, "commodityIds")) {
                    JsonObject c = r.store.byId("commodities", cid);
                    if (c == null) continue;
                    JsonObject shop = r.store.byId("shops", str(c, "shopId"));
                    if (shop != null && address.isEmpty()) address = str(shop, "address");
                    String b = str(c, "brandId");
                    if (b != null && !brandIds.contains(b)) {
                        brandIds.add(b);
                        brandNames.add(str(c, "commodityBrandName"));
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("commodityAddress", address);
                JsonArray bi = new JsonArray(), bn = new JsonArray();
                for (String s : brandIds) bi.add(new JsonPrimitive(s));
                for (String s : brandNames) bn.add(new JsonPrimitive(String.valueOf(s)));
                d.add("brandIds", bi);
                d.add("brandNames", bn);
                return ok2(data(d));
            }
        });
        m.put("/rmmm/commodity/placeCommodityToTop.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                if (r.obj().has("commoditySortVos")) {
                    for (JsonElement e : r.obj().getAsJsonArray("commoditySortVos")) {
                        JsonObject c = r.store.byId("commodities", str(e.getAsJsonObject(), "commodityId"));
                        if (c != null && uid.equals(str(c, "userId"))) c.addProperty("sort", str(e.getAsJsonObject(), "sort"));
                    }
                }
                return ok2(null);
            }
        });
    }

    // ---------------------------------------------------------------- activities

    static JsonObject enroll(Req r, String activityId, String shopId) {
        for (JsonObject e : r.store.where("activityEnrolls", "activityId", activityId)) {
            if (shopId.equals(str(e, "shopId"))) return e;
        }
        return null;
    }

    /** An activity as its shop sees it: statusCode 1 open, 2 applied, 3 ended. */
    static JsonObject activityOut(Req r, JsonObject a, String shopId) {
        JsonObject x = copy(a);
        x.addProperty("activityId", str(a, "id"));
        boolean ended = String.valueOf(str(a, "endAt")).compareTo(now()) < 0;
        String code = ended ? "3" : enroll(r, str(a, "id"), shopId) != null ? "2" : "1";
        x.addProperty("statusCode", code);
        x.addProperty("status", "1".equals(code) ? "报名中" : "2".equals(code) ? "已报名" : "已结束");
        millis(x, "startAt", "endAt", "enrollStartAt", "enrollEndAt", "createAt");
        return x;
    }

    private static void activity(Map<String, Handler> m) {
        m.put("/rmmm/coupon/active/getActivityList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String shopId = r.s("shopId", str(u, "shopId"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : newestFirst(listOf(r.store.coll("activities")))) {
                    JsonArray hidden = a.has("hiddenFor") ? a.getAsJsonArray("hiddenFor") : new JsonArray();
                    if (!hidden.contains(new JsonPrimitive(shopId))) l.add(a);
                }
                JsonArray arr = new JsonArray();
                for (JsonObject a : page(l, r, "currentPage", 1)) arr.add(activityOut(r, a, shopId));
                JsonObject res = data(arr);
                res.add("page", pageInfo(l, r, "currentPage", 1));
                return ok2(res);
            }
        });
        m.put("/rmmm/coupon/active/delActivity.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String shopId = r.s("shopId", str(u, "shopId"));
                int n = 0;
                for (String id : ids(r, "activityIds")) {
                    JsonObject a = r.store.byId("activities", id);
                    if (a == null) continue;
                    if (!a.has("hiddenFor")) a.add("hiddenFor", new JsonArray());
                    a.getAsJsonArray("hiddenFor").add(new JsonPrimitive(shopId));
                    n++;
                }
                JsonObject d = new JsonObject();
                d.addProperty("data", String.valueOf(n));
                return ok2(d);
            }
        });
        m.put("/rmmm/coupon/active/getActivityDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                JsonObject a = r.store.byId("activities", r.s("activityId", ""));
                if (a == null) return fail2(2, "活动不存在");
                JsonObject x = activityOut(r, a, r.s("shopId", str(u, "shopId")));
                x.addProperty("title", str(a, "name"));
                x.addProperty("content", str(a, "activityRule"));
                x.addProperty("enrollGoodsCount", String.valueOf(r.store.where("activityCoupons", "activityId", str(a, "id")).size()));
                x.addProperty("sysTime", String.valueOf(System.currentTimeMillis()));
                return ok2(data(x));
            }
        });
        m.put("/rmmm/coupon/active/applyActivity.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String shopId = r.s("shopId", str(u, "shopId"));
                JsonObject a = r.store.byId("activities", r.s("activityId", ""));
                if (a == null) return fail2(2, "活动不存在");
                JsonObject e = enroll(r, str(a, "id"), shopId);
                if (e == null) {
                    e = new JsonObject();
                    e.addProperty("activityId", str(a, "id"));
                    e.addProperty("shopId", shopId);
                    e.addProperty("userId", str(u, "id"));
                    e.addProperty("createAt", now());
                    r.store.insert("activityEnrolls", e);
                }
                JsonObject d = new JsonObject();
                d.addProperty("data", str(e, "id"));
                return ok2(d);
            }
        });
        m.put("/rmmm/coupon/active/getCouponList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                String shopId = r.s("shopId", str(u, "shopId"));
                List<JsonObject> l = filter(r.store.where("activityCoupons", "activityId", r.s("activityId", "")), "shopId", shopId);
                JsonArray a = new JsonArray();
                for (JsonObject c : page(l, r, "currentPage", 1)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("activityGoodsId", str(c, "id"));
                    x.addProperty("goodsId", str(c, "goodsId"));
                    JsonArray pics = c.has("detailPicUrls") ? c.getAsJsonArray("detailPicUrls") : new JsonArray();
                    x.addProperty("picUrl", pics.size() > 0 ? pics.get(0).getAsString() : "");
                    x.addProperty("title", str(c, "title"));
                    x.addProperty("checkStatus", str(c, "checkStatus"));
                    a.add(x);
                }
                JsonObject res = data(a);
                res.add("page", pageInfo(l, r, "currentPage", 1));
                return ok2(res);
            }
        });
        m.put("/rmmm/coupon/active/createCoupon.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                JsonObject a = r.store.byId("activities", r.s("activityId", ""));
                if (a == null) return fail2(2, "活动不存在");
                String gid = r.s("activityGoodsId", "");
                JsonObject c = gid.isEmpty() ? null : r.store.byId("activityCoupons", gid);
                if (c == null) {
                    c = new JsonObject();
                    r.store.insert("activityCoupons", c);
                    c.addProperty("goodsId", "G" + str(c, "id"));
                }
                merge(c, r.obj(), "activityGoodsId", "goodsId", "id");
                c.addProperty("userId", str(u, "id"));
                if (str(c, "shopId") == null || str(c, "shopId").isEmpty()) c.addProperty("shopId", str(u, "shopId"));
                c.addProperty("checkStatus", "0");
                c.addProperty("stockCount", (int) RoutesMore.num(c, "totalCount"));
                return ok2(null);
            }
        });
        Handler activeCoupon = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject c = r.store.byId("activityCoupons", r.s("activityGoodsId", ""));
                if (c == null || !uid.equals(str(c, "userId"))) return fail2(2, "优惠券不存在");
                if (r.path.endsWith("addCouponNum.json")) {
                    int n = r.i("number", 0);
                    if (n <= 0) return fail2(3, "数量不正确");
                    c.addProperty("stockCount", (int) RoutesMore.num(c, "stockCount") + n);
                    return ok2(null);
                }
                if (r.path.endsWith("cancelApplyActivity.json")) {
                    c.addProperty("checkStatus", "4");
                    return ok2(null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("activityId", str(c, "activityId"));
                String cs = str(c, "checkStatus");
                d.addProperty("status", Integer.parseInt(cs));
                d.addProperty("statusDes", "0".equals(cs) ? "审核中" : "1".equals(cs) ? "审核未通过" : "2".equals(cs) ? "审核通过" : "3".equals(cs) ? "参与成功" : "已取消");
                d.addProperty("reason", str(c, "returnReason"));
                d.addProperty("title", str(c, "title"));
                d.addProperty("stockCount", (int) RoutesMore.num(c, "stockCount"));
                d.addProperty("orgPrice", RoutesMore.num(c, "originalPrice"));
                d.addProperty("activityPrice", RoutesMore.num(c, "currentPrice"));
                d.addProperty("publishStartDate", minutes(str(c, "publishBeginDate")));
                d.addProperty("publishEndDate", minutes(str(c, "publishEndDate")));
                d.addProperty("validBeginDate", minutes(str(c, "validBeginDate")));
                d.addProperty("validEndDate", minutes(str(c, "validEndDate")));
                d.addProperty("limitRemark", str(c, "useRestriction"));
                d.addProperty("description", str(c, "useDescription"));
                d.add("imageList", c.has("detailPicUrls") ? c.get("detailPicUrls") : new JsonArray());
                return ok2(data(d));
            }
        };
        m.put("/rmmm/coupon/active/getCouponDetail.json", activeCoupon);
        m.put("/rmmm/coupon/active/addCouponNum.json", activeCoupon);
        m.put("/rmmm/coupon/active/cancelApplyActivity.json", activeCoupon);
    }

    // ---------------------------------------------------------------- tasks

    static JsonObject taskOut(Req r, JsonObject t, String uid) {
        JsonObject x = copy(t);
        x.addProperty("id", Integer.parseInt(str(t, "id")));
        boolean joined = false;
        for (JsonObject j : r.store.where("taskJoins", "taskId", str(t, "id"))) joined |= uid.equals(str(j, "userId"));
        x.addProperty("receiveStatus", joined ? "1" : "0");
        // the app reads startAt/endAt as epoch milliseconds (Long.valueOf)
        millis(x, "startAt", "endAt");
        return x;
    }

    /** The app reads these times as epoch milliseconds (Long.valueOf / Utils.formatTimestamp). */
    static void millis(JsonObject x, String... keys) {
        for (String k : keys) {
            try {
                x.addProperty(k, String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(str(x, k)).getTime()));
            } catch (Exception e) {
                // absent, or already milliseconds
            }
        }
    }

    /** Epoch milliseconds, as the app sends dates, in the "yyyy-MM-dd HH:mm" its forms show and read. */
    static String minutes(String millis) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    private static void task(Map<String, Handler> m) {
        m.put("/rmmm/task/getTaskList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                // type 1: the tasks this user took (TaskListParam.setType(isReceived)); 2: those still open
                boolean open = r.i("type", 1) == 2;
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : newestFirst(listOf(r.store.coll("tasks")))) {
                    boolean joined = "1".equals(str(taskOut(r, t, uid), "receiveStatus"));
                    if (open != joined) l.add(t);
                }
                JsonArray a = new JsonArray();
                for (JsonObject t : page(l, r, "currentPage", 1)) a.add(taskOut(r, t, uid));
                JsonObject res = data(a);
                JsonObject p = pageInfo(l, r, "currentPage", 1);
                res.add("page", p);
                return ok2(res);
            }
        });
        m.put("/rmmm/task/getTaskDetail.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject t = r.store.byId("tasks", r.s("id", ""));
                if (t == null) return fail2(2, "任务不存在");
                return ok2(data(taskOut(r, t, uid)));
            }
        });
        m.put("/rmmm/task/receiveTask.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject t = r.store.byId("tasks", r.s("id", ""));
                if (t == null) return fail2(2, "任务不存在");
                if ("1".equals(str(taskOut(r, t, uid), "receiveStatus"))) return fail2(3, "已领取该任务");
                JsonObject j = new JsonObject();
                j.addProperty("taskId", str(t, "id"));
                j.addProperty("userId", uid);
                j.addProperty("receiveAt", now());
                r.store.insert("taskJoins", j);
                return ok2(null);
            }
        });
    }
}
