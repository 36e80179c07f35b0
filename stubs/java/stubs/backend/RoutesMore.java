// Stands in for the app's backend endpoints of the commodity jobs (and registers the other job
// areas' tables). Own code.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
import static stubs.backend.Store.str;

final class RoutesMore {
    private RoutesMore() {
    }

    static void register(Map<String, Handler> m) {
        commodity(m);
        RoutesTrade.register(m);
        RoutesPeople.register(m);
    }

    static double num(JsonObject o, String f) {
        try {
            return Double.parseDouble(str(o, f));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Commodity as the app's bean reads it (commodityId = store id). */
    static JsonObject commodityOut(Store st, JsonObject c) {
        JsonObject d = copy(c);
        d.addProperty("commodityId", str(c, "id"));
        JsonObject shop = st.byId("shops", str(c, "shopId"));
        if (shop != null) {
            d.addProperty("shopName", str(shop, "shopName"));
            d.addProperty("shopMid", str(shop, "shopMid"));
        }
        return d;
    }

    static JsonObject mineOrNeed(Req r, String coll, String id) throws Reply {
        JsonObject o = need(r.store, coll, id);
        if (!r.uid().equals(str(o, "userId"))) throw new Reply(200, fail("-2", "数据不存在"));
        return o;
    }

    /** Stock of a commodity: the sum of its specs' stock when it has specs. */
    static void fillStock(JsonObject c) {
        if (!c.has("commoditySpecList") || !c.get("commoditySpecList").isJsonArray()) return;
        JsonArray specs = c.getAsJsonArray("commoditySpecList");
        if (specs.size() == 0) return;
        long stock = 0;
        double min = Double.MAX_VALUE, max = 0, omin = Double.MAX_VALUE, omax = 0;
        for (JsonElement e : specs) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "specId") == null || str(s, "specId").isEmpty()) s.addProperty("specId", BackendServer.store().newId());
            stock += (long) num(s, "specStock");
            min = Math.min(min, num(s, "specCurrentPrice"));
            max = Math.max(max, num(s, "specCurrentPrice"));
            omin = Math.min(omin, num(s, "specOriginalPrice"));
            omax = Math.max(omax, num(s, "specOriginalPrice"));
        }
        c.addProperty("commodityStock", String.valueOf(stock));
        c.addProperty("hasStock", stock > 0);
        c.addProperty("commodityCPriceMin", min);
        c.addProperty("commodityCPriceMax", max);
        c.addProperty("commodityOPriceMin", omin);
        c.addProperty("commodityOPriceMax", omax);
        c.addProperty("commodityCurrentPrice", String.valueOf(min));
        c.addProperty("commodityOriginalPrice", String.valueOf(omin));
    }

    private static void commodity(Map<String, Handler> m) {
        m.put("/rmmm/commodity/getCommodityList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = r.uid();
                List<JsonObject> l = newestFirst(r.store.where("commodities", "userId", uid));
                l = filter(l, "shopId", r.s("shopId"));
                l = filter(l, "liveId", r.s("liveId"));
                final int sortBy = r.i("sortBy", 0);
                if (sortBy == 5) l = filter(l, "commodityStatus", "1");
                String kw = r.s("keyword", "");
                List<String> shopIds = ids(r, "shopIds"), brandIds = ids(r, "brandIds");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : l) {
                    if (!kw.isEmpty() && !String.valueOf(str(c, "commodityName")).contains(kw)
                            && !kw.equals(str(c, "commodityCode"))) continue;
                    if (!shopIds.isEmpty() && !shopIds.contains(str(c, "shopId"))) continue;
                    if (!brandIds.isEmpty() && !brandIds.contains(str(c, "brandId"))) continue;
                    out.add(c);
                }
                if (sortBy >= 1 && sortBy <= 4) {
                    final String f = sortBy <= 2 ? "commoditySold" : "commodityStock";
                    final int sign = sortBy == 2 || sortBy == 3 ? -1 : 1;
                    Collections.sort(out, new Comparator<JsonObject>() {
                        public int compare(JsonObject a, JsonObject b) {
                            return sign * Double.compare(num(a, f), num(b, f));
                        }
                    });
                }
                // 6: the newest tab turned round, oldest first; 7: the window's commodities first,
                // by slot, as the window card reads them from the first page
                if (sortBy == 6) Collections.reverse(out);
                if (sortBy == 7) {
                    Collections.sort(out, new Comparator<JsonObject>() {
                        public int compare(JsonObject a, JsonObject b) {
                            double x = num(a, "galleryPosition"), y = num(b, "galleryPosition");
                            return Double.compare(x > 0 ? x : 4, y > 0 ? y : 4);
                        }
                    });
                }
                JsonObject info = new JsonObject();
                info.addProperty("totalPage", totalPage(out, r));
                info.addProperty("pageSize", r.i("pageSize", 10));
                info.addProperty("currentPage", r.i("currentPage", 0));
                info.addProperty("totalCount", out.size());
                JsonArray list = new JsonArray();
                for (JsonObject c : page(out, r, "currentPage", 0)) list.add(commodityOut(r.store, c));
                info.add("commodityList", list);
                return ok("info", info);
            }
        });
        m.put("/rmmm/commodity/commentListLiveLink.json", m.get("/rmmm/commodity/getCommodityList.json"));
        Handler shelve = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject c = mineOrNeed(r, "commodities", r.s("commodityId"));
                boolean on = r.path.endsWith("commodityToShelves.json");
                if (on && num(c, "commodityStock") <= 0) return fail("-3", "库存不足，不能上架");
                c.addProperty("commodityStatus", on ? 1 : 0);
                c.addProperty(on ? "registerAt" : "soldOutAt", now());
                return ok(null, null);
            }
        };
        m.put("/rmmm/commodity/commodityToShelves.json", shelve);
        m.put("/rmmm/commodity/commodityOffShelves.json", shelve);
        m.put("/rmmm/commodity/commodityBatchShelves.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonArray res = new JsonArray();
                int okN = 0, failN = 0;
                for (String id : ids(r, "commodityIds")) {
                    JsonObject c = r.store.byId("commodities", id);
                    JsonObject x = new JsonObject();
                    x.addProperty("commodityId", id);
                    boolean good = c != null && uid.equals(str(c, "userId")) && num(c, "commodityStock") > 0;
                    if (good) {
                        // batch shelving puts the offered commodities on the shelves
                        c.addProperty("commodityStatus", 1);
                        c.addProperty("registerAt", now());
                        c.addProperty("offerShelves", false);
                        okN++;
                    } else {
                        failN++;
                        x.addProperty("failReason", c == null || !uid.equals(str(c, "userId")) ? "商品不存在" : "库存不足，不能上架");
                    }
                    x.addProperty("success", good);
                    res.add(x);
                }
                JsonObject d = new JsonObject();
                d.addProperty("totalFailCount", failN);
                d.addProperty("totalSuccessCount", okN);
                d.add("commodityOffShellResultList", res);
                return ok2(data(d));
            }
        });
        m.put("/rmmm/commodity/deleteCommodity.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonObject c = r.store.byId("commodities", r.s("commodityId"));
                if (c == null || !uid.equals(str(c, "userId"))) return fail2(2, "商品不存在");
                r.store.remove("commodities", str(c, "id"));
                JsonObject d = new JsonObject();
                d.addProperty("data", str(c, "id"));
                return ok2(d);
            }
        });
        Handler detail = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonObject c = need(r.store, "commodities", r.s("commodityId"));
                return ok("info", commodityOut(r.store, c));
            }
        };
        m.put("/rmmm/commodity/getCommodityInfo.json", detail);
        m.put("/rmmm/commodity/getCommodityDetail.json", detail);
        Handler save = new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject u = r.me();
                boolean isNew = r.path.endsWith("publishCommodity.json");
                JsonObject c;
                if (isNew) {
                    c = merge(new JsonObject(), r.obj(), "commodityId", "id");
                    c.addProperty("userId", str(u, "id"));
                    if (str(c, "shopId") == null || str(c, "shopId").isEmpty()) c.addProperty("shopId", str(u, "shopId"));
                    c.addProperty("commoditySold", "0");
                    c.addProperty("commodityPubDate", now());
                    r.store.insert("commodities", c);
                    // "shelve now" (shelvesType 1) puts it on the shelves; timed shelving waits
                    c.addProperty("commodityStatus", "2".equals(str(c, "shelvesType")) ? 0 : 1);
                } else {
                    c = mineOrNeed(r, "commodities", r.s("commodityId"));
                    // shelving has its own endpoints: an edit keeps the commodity's shelf status
                    merge(c, r.obj(), "commodityId", "id", "userId", "commoditySold", "commodityStatus");
                }
                // the category's two upper levels, whose names the edit form shows before it
                JsonObject second = r.store.byId("categories", str(r.store.byId("categories", str(c, "commodityCategory")), "parentId"));
                JsonObject first = second == null ? null : r.store.byId("categories", str(second, "parentId"));
                if (first != null) {
                    c.addProperty("commodityCategory1", str(first, "id"));
                    c.addProperty("commodityCategoryName1", str(first, "categoryName"));
                    c.addProperty("commodityCategory2", str(second, "id"));
                    c.addProperty("commodityCategoryName2", str(second, "categoryName"));
                }
                fillStock(c);
                c.addProperty("updateAt", System.currentTimeMillis());
                JsonObject cfg = r.store.byId("config", "yun");
                JsonObject info = new JsonObject();
                // the pictures' folder in the bucket; its last segment is the commodity id
                info.addProperty("yunBaseUrl", "system/mall/commodity/mcmc/" + str(c, "shopId") + "/" + str(c, "id"));
                info.addProperty("yunBucketName", cfg == null ? "" : str(cfg, "yunBucketName"));
                info.addProperty("yunFileKey", java.util.UUID.randomUUID().toString().replace("-", ""));
                return ok("info", info);
            }
        };
        m.put("/rmmm/commodity/publishCommodity.json", save);
        m.put("/rmmm/commodity/editCommodity.json", save);
        m.put("/rmmm/commodity/updatePictures.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                JsonObject c = mineOrNeed(r, "commodities", r.s("commodityId"));
                JsonArray pics = r.obj().has("commodityPicList") ? r.obj().getAsJsonArray("commodityPicList") : new JsonArray();
                c.add("commodityPicList", pics);
                if (pics.size() > 0) {
                    c.addProperty("commodityPic", pics.get(0).getAsString());
                    c.addProperty("thumbtailImage", pics.get(0).getAsString());
                }
                return ok(null, null);
            }
        });
        m.put("/rmmm/commodity/addGalleryFeaturedCommodityList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                for (JsonObject c : r.store.where("commodities", "userId", uid)) c.addProperty("galleryPosition", 0);
                if (r.obj().has("commodityIds")) {
                    for (JsonElement e : r.obj().getAsJsonArray("commodityIds")) {
                        JsonObject g = e.getAsJsonObject();
                        JsonObject c = r.store.byId("commodities", str(g, "commodityId"));
                        if (c != null && uid.equals(str(c, "userId"))) c.addProperty("galleryPosition", (int) num(g, "galleryPosition"));
                    }
                }
                return ok2(null);
            }
        });
        m.put("/rmmm/commodity/getCategoryList.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                JsonArray top = new JsonArray();
                for (JsonObject c : r.store.where("categories", "parentId", "0")) top.add(categoryTree(r.store, c));
                return ok("info", top);
            }
        });
        m.put("/rmmm/commodity/getCategory.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                r.me();
                List<JsonObject> l = r.store.where("categories", "categoryId", r.s("categoryId"));
                if (l.isEmpty()) return fail("-2", "分类不存在");
                JsonObject d = new JsonObject();
                d.addProperty("categoryName", str(l.get(0), "categoryName"));
                return ok("info", d);
            }
        });
        m.put("/rmmm/commodity/searchCommoditySpec.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                // values used so far for this category's spec columns, from the stored commodities,
                // one column (by name) with its distinct values
                Map<String, List<String>> values = new java.util.LinkedHashMap<>();
                for (JsonObject c : r.store.where("commodities", "commodityCategory", r.s("categoryId"))) {
                    if (!c.has("commoditySpecList")) continue;
                    for (JsonElement s : c.getAsJsonArray("commoditySpecList")) {
                        JsonObject so = s.getAsJsonObject();
                        if (!so.has("specColumnValues")) continue;
                        for (JsonElement v : so.getAsJsonArray("specColumnValues")) {
                            String name = str(v.getAsJsonObject(), "columnName");
                            String val = str(v.getAsJsonObject(), "columnValue");
                            if (name == null || val == null || val.isEmpty()) continue;
                            if (!values.containsKey(name)) values.put(name, new ArrayList<String>());
                            if (!values.get(name).contains(val)) values.get(name).add(val);
                        }
                    }
                }
                JsonArray cols = new JsonArray();
                for (Map.Entry<String, List<String>> e : values.entrySet()) {
                    JsonObject col = new JsonObject();
                    col.addProperty("columnName", e.getKey());
                    JsonArray vals = new JsonArray();
                    for (String v : e.getValue()) vals.add(new JsonPrimitive(v));
                    col.add("columnValue", vals);
                    cols.add(col);
                }
                JsonObject d = new JsonObject();
                d.add("columnList", cols);
                return ok2(data(d));
            }
        });
        m.put("/rmmm/commodity/getTemplatePostage.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                me2(r);
                // the app sends the shop's id or its shopMid; a shop with a postage has a template
                JsonObject shop = r.store.byId("shops", r.s("shopId"));
                if (shop == null && !r.store.where("shops", "shopMid", r.s("shopId")).isEmpty()) {
                    shop = r.store.where("shops", "shopMid", r.s("shopId")).get(0);
                }
                JsonObject d = new JsonObject();
                d.addProperty("templatePostage", shop == null ? "0" : String.valueOf(str(shop, "postage")));
                if (shop != null && str(shop, "postage") != null) d.addProperty("templateId", "T" + str(shop, "id"));
                return ok2(data(d));
            }
        });
        m.put("/rmmm/commodity/getCommodityBrandListByUserId.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonArray out = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject c : r.store.where("commodities", "userId", uid)) {
                    String b = str(c, "brandId");
                    if (b == null || seen.contains(b)) continue;
                    seen.add(b);
                    JsonObject brand = r.store.byId("brands", b);
                    JsonObject x = new JsonObject();
                    x.addProperty("brandId", b);
                    x.addProperty("brandName", brand == null ? str(c, "commodityBrandName") : str(brand, "brandName"));
                    out.add(x);
                }
                return ok2(data(out));
            }
        });
        m.put("/rmmm/commodity/getCommodityShopListByUserId.json", new Handler() {
            public JsonElement handle(Req r) throws Reply {
                String uid = str(me2(r), "id");
                JsonArray out = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject c : r.store.where("commodities", "userId", uid)) {
                    String s = str(c, "shopId");
                    if (s == null || seen.contains(s)) continue;
                    seen.add(s);
                    JsonObject shop = r.store.byId("shops", s);
                    JsonObject x = new JsonObject();
                    x.addProperty("shopId", s);
                    x.addProperty("shopName", shop == null ? "" : str(shop, "shopName"));
                    out.add(x);
                }
                return ok2(data(out));
            }
        });
    }

    static JsonObject categoryTree(Store st, JsonObject c) {
        JsonObject d = copy(c);
        JsonArray sub = new JsonArray();
        for (JsonObject s : st.where("categories", "parentId", str(c, "categoryId"))) sub.add(categoryTree(st, s));
        d.add("subCategoryList", sub);
        d.remove("parentId");
        d.remove("id");
        return d;
    }

    static List<JsonObject> all(Store st, String coll) {
        return listOf(st.coll(coll));
    }
}
