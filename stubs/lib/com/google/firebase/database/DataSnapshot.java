// Stand-in for firebase-database's com.google.firebase.database.DataSnapshot: an immutable copy of the
// JSON value at a database location. Children come in Firebase's key order (integer keys first).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps with Gson, which fills the class's fields by name, private ones included, and
        // ignores getters, setters and @PropertyName; the Firebase SDK maps through public fields,
        // getters and setters and throws DatabaseException when a value does not fit the class.
        return value == null ? null : new Gson().fromJson(value, valueType);
    }

    public DataSnapshot child(String path) {
        DataSnapshot s = this;
        // Segments are not checked here, while the Firebase SDK's child throws DatabaseException
        // for a path holding '.', '#', '$', '[' or ']'.
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) s = new DataSnapshot(segment, s.childValue(segment));
        }
        return s;
    }

    private JsonElement childValue(String name) {
        if (value != null && value.isJsonObject()) return value.getAsJsonObject().get(name);
        if (value == null || !value.isJsonArray() || index(name) == null) return null;
        JsonArray array = value.getAsJsonArray();
        int i = index(name);
        return i >= 0 && i < array.size() ? array.get(i) : null;
    }

    public long getChildrenCount() {
        return getChildren().size();
    }

    public List<DataSnapshot> getChildren() {
        List<String> names = new ArrayList<>();
        if (value != null && value.isJsonObject()) names.addAll(value.getAsJsonObject().keySet());
        if (value != null && value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) names.add(String.valueOf(i));
        }
        names.sort((a, b) -> {
            Integer x = index(a), y = index(b);
            if (x != null && y != null) return Integer.compare(x, y);
            return x != null ? -1 : y != null ? 1 : a.compareTo(b);
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String name : names) {
            DataSnapshot child = new DataSnapshot(name, childValue(name));
            if (child.exists()) children.add(child);
        }
        return children;
    }

    private static Integer index(String name) {
        return name.matches("-?(0|[1-9]\\d{0,8})") ? Integer.valueOf(name) : null;
    }

    private static Object toPlain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonNull()) map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(toPlain(item));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal number = p.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }
}
