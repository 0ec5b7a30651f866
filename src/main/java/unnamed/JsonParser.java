/*
 * Parses a JSON string into the given class. Any RuntimeException from the parse, not only Gson's,
 * is wrapped in the checked JsonException, which is labelled with the class's simple name.
 */
package unnamed;

/** JSON text into objects; JsonMapper does the work. */
public final class JsonParser {
    private JsonParser() {
    }

    /** Text that is not JSON of type throws JsonException. */
    public static <T> T parse(String json, Class<T> type) throws com.vallenix.android.common.exception.JsonException {
        try {
            return JsonMapper.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new com.vallenix.android.common.exception.JsonException(type.getSimpleName(), e);
        }
    }
}
