/*
 * Keeps insertion order. addParam returns this for chaining, and a repeated name replaces its
 * value in place.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * The named values a request sends; as a form it goes out as one JSON object.
 */
public class RequestParams extends LinkedHashMap<String, Object> {
    public RequestParams addParam(String name, Object value) {
        put(name, value);
        return this;
    }
}
