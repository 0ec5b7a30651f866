/*
 * Adds nothing to BaseApi, so onSuccess receives the answer's body as a String.
 */
package unnamed;

/**
 * A plain call: GET the url, or POST the form; the result is the body's text.
 */
public class ApiRequest extends BaseApi {
    public ApiRequest(String url, Object form) {
        super(url, form);
    }
}
