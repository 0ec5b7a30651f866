package unnamed;

import com.google.gson.reflect.TypeToken;

/** JSON to objects and back; JsonMapper does the work. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return JsonMapper.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonMapper.fromJson(json, type);
    }

    /** Like fromJson, but text that is not JSON of the type throws JsonException. */
    public static <T> T parse(String json, Class<T> type) throws com.vallenix.android.common.exception.JsonException {
        try {
            return JsonMapper.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new com.vallenix.android.common.exception.JsonException(type.getSimpleName(), e);
        }
    }

    public static String toJson(Object o) {
        return JsonMapper.toJson(o);
    }

    public static <T> String toJson(T o, TypeToken<T> type) {
        return JsonMapper.toJson(o);
    }
}
