package unnamed;

/** JSON text into objects; the same as JsonMapper's. */
public final class JsonParser {
    private JsonParser() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonMapper.fromJson(json, type);
    }

    /** Text that is not JSON of type throws JsonException. */
    public static <T> T parse(String json, Class<T> type) throws com.vallenix.android.common.exception.JsonException {
        try {
            return JsonMapper.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new com.vallenix.android.common.exception.JsonException(type.getSimpleName(), e);
        }
    }

    public static <T> T parseObject(String json, Class<T> type) throws com.vallenix.android.common.exception.JsonException {
        return parse(json, type);
    }
}
