/*
 * Parses JSON into a given class and turns Gson's JsonParseException into the checked
 * JsonException, labelled with the class's simple name. Other runtime exceptions pass through
 * unchanged.
 */
package unnamed;

/** JSON to objects; JsonMapper does the work. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** Like JsonMapper.fromJson, but text that is not JSON of the type throws JsonException. */
    public static <T> T parse(String json, Class<T> type) throws com.vallenix.android.common.exception.JsonException {
        try {
            return JsonMapper.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            throw new com.vallenix.android.common.exception.JsonException(type.getSimpleName(), e);
        }
    }
}
