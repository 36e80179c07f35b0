// Stands in for the app's backend database: named collections of JSON objects, seeded from
// /backend-seed.json on the class path. Own code.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** In-memory collections of JSON objects; every object has a string "id". */
public final class Store {
    private final JsonObject data;
    private long nextId = 1000;

    Store(JsonObject seed) {
        this.data = seed;
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                if (el.isJsonObject() && el.getAsJsonObject().has("id")) {
                    try {
                        nextId = Math.max(nextId, Long.parseLong(el.getAsJsonObject().get("id").getAsString()) + 1);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
    }

    static Store loadSeed() {
        InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
        if (in == null) throw new IllegalStateException("/backend-seed.json not on the class path");
        try {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            in.close();
            return new Store(seed);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The collection of that name (created empty when absent). */
    public synchronized JsonArray coll(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** A copy of one collection. */
    public synchronized JsonArray collection(String name) {
        return new JsonParser().parse(coll(name).toString()).getAsJsonArray();
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Objects of a collection whose field equals value (as text). */
    public synchronized List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : coll(name)) {
            JsonObject o = el.getAsJsonObject();
            if (value == null ? !o.has(field) || o.get(field).isJsonNull() : value.equals(str(o, field))) out.add(o);
        }
        return out;
    }

    public synchronized JsonObject byId(String name, String id) {
        List<JsonObject> l = where(name, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds the object, giving it a new id when it has none; returns it. */
    public synchronized JsonObject insert(String name, JsonObject o) {
        if (!o.has("id") || o.get("id").isJsonNull() || str(o, "id").isEmpty()) o.addProperty("id", newId());
        coll(name).add(o);
        return o;
    }

    public synchronized boolean remove(String name, String id) {
        JsonArray a = coll(name);
        for (int i = 0; i < a.size(); i++) {
            if (id.equals(str(a.get(i).getAsJsonObject(), "id"))) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject o, String f) {
        if (o == null || !o.has(f) || o.get(f).isJsonNull()) return null;
        JsonElement e = o.get(f);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonPrimitive p(String s) {
        return new JsonPrimitive(s);
    }
}
