/*
 * Created eagerly once, when the class loads; getInstance always returns that same object.
 */
package unnamed;

/**
 * The one holder of the app's API calls; screens reach it through their accessors.
 */
public final class RequestManager {
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance() {
        return instance;
    }
}
