package unnamed;

/** JSON text into objects; the same as JsonMapper's. */
public final class JsonParser {
    private JsonParser() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonMapper.fromJson(json, type);
    }

    public static <T> T parse(String json, Class<T> type) {
        return JsonMapper.fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> type) {
        return JsonMapper.fromJson(json, type);
    }
}
