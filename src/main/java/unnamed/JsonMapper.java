/*
 * Wraps one shared Gson for converting between JSON and objects. The TypeToken overload keeps
 * generic types such as Map<Integer, LikeItem> that a Class cannot express.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

/**
 * JSON to objects and back, with Gson; malformed text throws Gson's unchecked JsonParseException.
 */
public final class JsonMapper {
    /**
     * A single instance serves every caller; Gson instances are thread-safe and can be shared.
     */
    private static final Gson gson = new Gson();

    private JsonMapper() {
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return gson.fromJson(json, type.getType());
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }
}
