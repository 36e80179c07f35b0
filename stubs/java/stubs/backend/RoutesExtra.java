// Stands in for the app's backend endpoints of the shop pickers and filters, same-style commodity
// search, after-sale texts and the profile jobs (feedback, contact, invitation, app update, buyer
// intro). Own code.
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
import static stubs.backend.Routes.listOf;
import static stubs.backend.Routes.me2;
import static stubs.backend.Routes.now;
import static stubs.backend.Routes.only;
import static stubs.backend.Routes.page;
import static stubs.backend.Routes.pageInfo;
import static stubs.backend.Routes.status;
import static stubs.backend.Store.str;

final class RoutesExtra {
    private RoutesExtra() {
    }

    /** {"meta":{"status":0,"msg":""},"result":value} (old /app/ filter answers). */
    static JsonObject old(JsonElement result) {
        JsonObject o = status(0, "");
        o.add("result", result);
        return o;
    }

    static JsonObject record(Req r, String coll, JsonObject u) {
        JsonObject o = Routes.merge(new JsonObject(), r.obj());
        if (u != null) o.addProperty("userId", str(u, "id"));
        o.addProperty("createTime", now());
        return r.store.insert(coll, o);
    }

    static void register(Map<String, Handler> m) {
        pickers(m);
        same(m);
        afterSale(m);
        profile(m);
    }

    // ---------------------------------------------------------------- shop / mall / brand pickers

    private static void pickers(Map<String, Handler> m) {
        m.put("/rmmm/search/shopSearch.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String kw = r.s("keyword", "");
                String cat = r.s("cat_id", "");
                String mallId = r.s("mall_id", "");
                String cityId = r.s("city_id", "");
                // the associate-shop filters: the city by name, the zone (a district of the city)
                String cityName = r.s("city_name", "");
                String zoneId = r.s("zone_id", "");
                if (cityId.isEmpty() && !cityName.isEmpty()) {
                    cityId = "-";
                    for (JsonObject a : listOf(r.store.coll("areas"))) {
                        boolean named = cityName.equals(str(a, "cnname")) || (cityName + "市").equals(str(a, "cnname"));
                        if (named && !"1".equals(str(a, "parentId"))) cityId = str(a, "areaId");
                    }
                }
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject mall : listOf(r.store.coll("malls"))) {
                    // poi_type "0" (the associate-shop lists) asks for shops only
                    if ("0".equals(r.s("poi_type", ""))) continue;
                    if (!mallId.isEmpty() || (!cat.isEmpty() && !"mall".equals(cat) && !"all".equals(cat))) continue;
                    if (!cityId.isEmpty() && !cityId.equals(str(mall, "cityId"))) continue;
                    if (!zoneId.isEmpty() && !zoneId.equals(str(mall, "zoneId"))) continue;
                    if (!kw.isEmpty() && !String.valueOf(str(mall, "name")).contains(kw)) continue;
                    JsonObject x = new JsonObject();
                    x.addProperty("id", str(mall, "id"));
                    x.addProperty("name", str(mall, "name"));
                    x.addProperty("type", "mall");
                    x.addProperty("mall_id", str(mall, "id"));
                    l.add(x);
                }
                if (!"mall".equals(cat)) {
                    for (JsonObject shop : listOf(r.store.coll("shops"))) {
                        JsonObject mall = r.store.byId("malls", str(shop, "mallId"));
                        if (!mallId.isEmpty() && !mallId.equals(str(shop, "mallId"))) continue;
                        if (!cityId.isEmpty() && (mall == null || !cityId.equals(str(mall, "cityId")))) continue;
                        if (!zoneId.isEmpty() && (mall == null || !zoneId.equals(str(mall, "zoneId")))) continue;
                        JsonObject brand = r.store.byId("brands", str(shop, "brandId"));
                        String name = str(shop, "shopName");
                        if (!kw.isEmpty() && !name.contains(kw) && (brand == null || !str(brand, "brandName").contains(kw))) continue;
                        JsonObject x = new JsonObject();
                        x.addProperty("id", str(shop, "id"));
                        x.addProperty("name", mallId.isEmpty() || brand == null ? name : str(brand, "brandName"));
                        x.addProperty("type", "shop");
                        x.addProperty("mall_id", str(shop, "mallId"));
                        x.addProperty("business_district", mall == null ? "" : str(mall, "name"));
                        x.addProperty("shop_own", mall == null ? "" : str(mall, "name"));
                        x.addProperty("pic_url", str(shop, "shopLogo"));
                        x.addProperty("telephone", str(shop, "telephone"));
                        x.addProperty("cooperationShopId", str(shop, "id"));
                        x.addProperty("rmmmShopStatus", 1);
                        x.addProperty("brandId", str(shop, "brandId"));
                        JsonObject category = r.store.byId("categories", str(shop, "categoryId"));
                        x.addProperty("label", category == null ? "" : str(category, "categoryName"));
                        l.add(x);
                    }
                }
                int size = Math.max(1, r.i("size", 20));
                int from = Math.max(0, r.i("from", 0));
                List<JsonObject> pg = new ArrayList<>(l.subList(Math.min(l.size(), from * size), Math.min(l.size(), from * size + size)));
                JsonObject info = new JsonObject();
                info.add("result", Routes.pick(pg));
                return ok("info", info);
            }
        });
        m.put("/rmmm/shop/reportMissingShop.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                if (r.s("shopName", "").isEmpty()) return fail2(2, "请输入店铺名称");
                record(r, "missingShops", r.user());
                return ok2(null);
            }
        });
        m.put("/app/v5/city/openCitys.htm", new Handler() {
            public JsonElement handle(Req r) {
                JsonArray a = new JsonArray();
                for (JsonObject prov : r.store.where("areas", "parentId", "1")) {
                    for (JsonObject c : r.store.where("areas", "parentId", str(prov, "areaId"))) {
                        JsonObject x = new JsonObject();
                        x.addProperty("id", str(c, "areaId"));
                        x.addProperty("cityName", str(c, "cnname"));
                        a.add(x);
                    }
                }
                return old(a);
            }
        });
        m.put("/app/v5_1/home/zoneList.htm", new Handler() {
            public JsonElement handle(Req r) {
                // zones of the city: its districts (from the area table), each with no sub-list
                String city = r.s("areaName", "");
                String cityId = r.s("cityId", "");
                JsonArray a = new JsonArray();
                for (JsonObject c : listOf(r.store.coll("areas"))) {
                    boolean match = cityId.isEmpty() ? city.equals(str(c, "cnname")) : cityId.equals(str(c, "areaId"));
                    if (!match || "1".equals(str(c, "parentId"))) continue;
                    for (JsonObject d : r.store.where("areas", "parentId", str(c, "areaId"))) {
                        JsonObject x = new JsonObject();
                        x.addProperty("id", str(d, "areaId"));
                        x.addProperty("name", str(d, "cnname"));
                        x.add("second_list", new JsonArray());
                        a.add(x);
                    }
                    break;
                }
                return old(a);
            }
        });
        m.put("/app/v5_1/home/categories.htm", new Handler() {
            public JsonElement handle(Req r) {
                JsonArray a = new JsonArray();
                for (JsonObject c : r.store.where("categories", "parentId", "0")) {
                    JsonObject x = new JsonObject();
                    x.addProperty("id", str(c, "categoryId"));
                    x.addProperty("name", str(c, "categoryName"));
                    x.addProperty("icon", str(c, "categoryLogo"));
                    JsonArray sub = new JsonArray();
                    for (JsonObject s : r.store.where("categories", "parentId", str(c, "categoryId"))) {
                        JsonObject y = new JsonObject();
                        y.addProperty("id", str(s, "categoryId"));
                        y.addProperty("name", str(s, "categoryName"));
                        sub.add(y);
                    }
                    x.add("sub_result", sub);
                    a.add(x);
                }
                return old(a);
            }
        });
        m.put("/app/v5_1/home/sortBy.htm", new Handler() {
            public JsonElement handle(Req r) {
                return old(Routes.pick(listOf(r.store.coll("sortOptions")), "id", "name", "second_list"));
            }
        });
    }

    // ---------------------------------------------------------------- same-style commodities

    /** Same-style commodities: every stored commodity with that number (commodityModelNo or code). */
    static List<JsonObject> sameAs(Req r, String number) {
        List<JsonObject> l = new ArrayList<>();
        if (number.isEmpty()) return l;
        for (JsonObject c : listOf(r.store.coll("commodities"))) {
            String no = str(c, "commodityModelNo");
            String code = str(c, "commodityCode");
            if ((no != null && no.contains(number)) || (code != null && code.contains(number))) l.add(c);
        }
        return l;
    }

    static JsonObject sameOut(Req r, JsonObject c) {
        JsonObject x = only(c, "commodityCode", "commodityCurrentPrice", "commodityName", "commodityOriginalPrice",
                "commodityPicList", "goodsParam");
        x.addProperty("commodityId", str(c, "id"));
        x.addProperty("commodityNo", str(c, "commodityModelNo") == null ? str(c, "commodityCode") : str(c, "commodityModelNo"));
        x.addProperty("brandCName", str(c, "commodityBrandName"));
        JsonArray specs = new JsonArray();
        if (c.has("commoditySpecList")) {
            for (JsonElement e : c.getAsJsonArray("commoditySpecList")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject y = only(s, "specId", "specStock", "specCurrentPrice", "specOriginalPrice");
                JsonArray vals = new JsonArray();
                if (s.has("specColumnValues")) {
                    for (JsonElement v : s.getAsJsonArray("specColumnValues")) vals.add(new JsonPrimitive(String.valueOf(str(v.getAsJsonObject(), "columnValue"))));
                }
                y.add("columnValue", vals);
                specs.add(y);
            }
        }
        x.add("commoditySpecList", specs);
        x.addProperty("specTotalStock", str(c, "commodityStock"));
        return x;
    }

    private static void same(Map<String, Handler> m) {
        m.put("/rmmm/copyCommodity/searchCommodityCount.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                Map<String, Integer> counts = new java.util.LinkedHashMap<>();
                for (JsonObject c : sameAs(r, r.s("number", ""))) {
                    String no = str(c, "commodityModelNo") == null ? str(c, "commodityCode") : str(c, "commodityModelNo");
                    counts.put(no, counts.containsKey(no) ? counts.get(no) + 1 : 1);
                }
                List<JsonObject> l = new ArrayList<>();
                for (Map.Entry<String, Integer> e : counts.entrySet()) {
                    JsonObject x = new JsonObject();
                    x.addProperty("commodityNo", e.getKey());
                    x.addProperty("count", String.valueOf(e.getValue()));
                    l.add(x);
                }
                return ok2(data(Routes.pick(page(l, r, "currentPage", 1))));
            }
        });
        m.put("/rmmm/copyCommodity/searchSimilarCommodity.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                List<JsonObject> l = sameAs(r, r.s("number", ""));
                JsonArray a = new JsonArray();
                for (JsonObject c : page(l, r, "currentPage", 1)) a.add(sameOut(r, c));
                JsonObject d = new JsonObject();
                d.add("copyCommodityList", a);
                JsonObject res = data(d);
                res.add("page", pageInfo(l, r, "currentPage", 1));
                return ok2(res);
            }
        });
        m.put("/rmmm/copyCommodity/getSimilarCommodityInfo.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                JsonObject c = r.store.byId("commodities", r.s("commodityId", ""));
                if (c == null) return fail2(2, "商品不存在");
                return ok2(data(sameOut(r, c)));
            }
        });
    }

    // ---------------------------------------------------------------- after-sale texts

    static JsonObject svcOut(JsonObject s) {
        JsonObject x = only(s, "content", "isDefault", "remark");
        x.addProperty("id", Integer.parseInt(str(s, "id")));
        return x;
    }

    private static void afterSale(Map<String, Handler> m) {
        m.put("/rmmm/serviceDescription/getDefault.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                for (JsonObject s : r.store.where("serviceDescriptions", "userId", uid)) {
                    if ("1".equals(str(s, "isDefault"))) return ok2(data(svcOut(s)));
                }
                return ok2(data(new JsonObject()));
            }
        });
        m.put("/rmmm/serviceDescription/getPreInstalled.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                List<JsonObject> l = r.store.where("serviceDescriptions", "userId", "0");
                return ok2(data(l.isEmpty() ? new JsonObject() : svcOut(l.get(0))));
            }
        });
        m.put("/rmmm/serviceDescription/list.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                List<JsonObject> l = r.store.where("serviceDescriptions", "userId", uid);
                JsonArray a = new JsonArray();
                for (JsonObject s : page(l, r, "currentPage", 1)) a.add(svcOut(s));
                JsonObject res = data(a);
                res.add("page", pageInfo(l, r, "currentPage", 1));
                return ok2(res);
            }
        });
        m.put("/rmmm/serviceDescription/delete.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject s = r.store.byId("serviceDescriptions", r.s("id", ""));
                if (s == null || !uid.equals(str(s, "userId"))) return fail2(2, "服务说明不存在");
                r.store.remove("serviceDescriptions", str(s, "id"));
                return ok2(null);
            }
        });
        Handler edit = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                String id = r.s("id", "0");
                JsonObject s = "0".equals(id) ? null : r.store.byId("serviceDescriptions", id);
                if (s != null && !uid.equals(str(s, "userId"))) return fail2(2, "服务说明不存在");
                boolean setDefault = r.path.endsWith("setDefault.json");
                if (s == null) {
                    if (setDefault) return fail2(2, "服务说明不存在");
                    s = new JsonObject();
                    s.addProperty("userId", uid);
                    s.addProperty("isDefault", 0);
                    r.store.insert("serviceDescriptions", s);
                }
                if (!setDefault) {
                    s.addProperty("content", r.s("content", ""));
                    s.addProperty("remark", r.s("remark", ""));
                }
                if (r.obj().has("isDefault")) {
                    int d = r.i("isDefault", 0);
                    if (d == 1) for (JsonObject o : r.store.where("serviceDescriptions", "userId", uid)) o.addProperty("isDefault", 0);
                    s.addProperty("isDefault", d);
                }
                return ok2(null);
            }
        };
        m.put("/rmmm/serviceDescription/edit.json", edit);
        m.put("/rmmm/serviceDescription/setDefault.json", edit);
    }

    // ---------------------------------------------------------------- profile

    private static void profile(Map<String, Handler> m) {
        m.put("/rmmm/suggestion/submit.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                if (r.s("suggestContent", "").isEmpty()) return fail("-3", "反馈内容不能为空");
                record(r, "feedbacks", u);
                return ok(null, null);
            }
        });
        m.put("/rmmm/personManagement/contactShopCustomer.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                if (r.s("content", "").isEmpty()) return fail("-3", "内容不能为空");
                record(r, "contactRequests", u);
                return ok(null, null);
            }
        });
        m.put("/rmmm/invitation/getCommissionDiscountInfo.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                List<JsonObject> l = listOf(r.store.coll("inviteConfigs"));
                JsonObject d = new JsonObject();
                JsonArray mass = new JsonArray();
                for (JsonObject c : l) {
                    JsonObject x = only(c, "id", "commAmount", "commThreshold", "inviteType", "registerType");
                    if ("easy".equals(str(c, "kind"))) d.add("easyConfig", x);
                    else mass.add(x);
                }
                d.add("massageShopConfigList", mass);
                return ok2(data(d));
            }
        });
        m.put("/rmmm/appVersion/ifUpdate.json", new Handler() {
            public JsonElement handle(Req r) {
                int have = r.i("appVersion", 0);
                JsonObject latest = null;
                for (JsonObject v : listOf(r.store.coll("appVersions"))) {
                    if (latest == null || RoutesMore.num(v, "versionCode") > RoutesMore.num(latest, "versionCode")) latest = v;
                }
                JsonObject d = new JsonObject();
                boolean update = latest != null && RoutesMore.num(latest, "versionCode") > have;
                d.addProperty("ifUpdate", update);
                String address = update ? str(latest, "appAddress") : "";
                // a stored address on this server ("/download/...") is named under its base URL
                if (address != null && address.startsWith("/")) address = BackendServer.baseUrl() + address;
                d.addProperty("appAddres", address);
                d.addProperty("instruction", update ? str(latest, "instruction") : "");
                d.addProperty("ifForceUpdate", update && "true".equals(str(latest, "force")));
                return ok("info", d);
            }
        });
        m.put("/rmmm/user/buyerDec.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = me2(r);
                if (r.s("userDesc", "").isEmpty()) return fail2(2, "简介不能为空");
                u.addProperty("userDesc", r.s("userDesc"));
                return ok2(null);
            }
        });
    }
}
