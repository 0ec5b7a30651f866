/*
 * Turns an API's JSON array answer into a List of IJsonable, calling parseItem once per element.
 * syncCall() runs the base call and, when the subclass also implements LocalDataSource, passes the
 * result to saveData before returning it. loadData prefers loadRemoteData and falls back to
 * loadLocalData. getCacheKey builds the key from the url.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.json.IJsonable;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * A call whose answer is a JSON array; each object becomes an item through parseItem. For a
 * LocalDataSource, syncCall() also saves the list it fetched, and loadData() reads the saved
 * copy, else the bundled one, without going to the network.
 */
public abstract class BaseListApi extends BaseApi {

    public BaseListApi(String url, Object form) {
        super(url, form);
    }

    protected abstract IJsonable parseItem(JsonObject jsonObject);

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        List<IJsonable> items = new ArrayList<IJsonable>();
        // Every element must be a JSON object; getAsJsonObject throws IllegalStateException for
        // any other element, such as a bare number.
        for (JsonElement element : JsonMapper.fromJson(response.getText(), JsonArray.class)) {
            items.add(parseItem(element.getAsJsonObject()));
        }
        return items;
    }

    @Override
    public Object syncCall() throws ApiException, RequestAbortedException {
        Object data = super.syncCall();
        // The result is saved before it is returned to the caller.
        if (this instanceof LocalDataSource) {
            ((LocalDataSource) this).saveData(data);
        }
        return data;
    }

    /** The saved list, else the bundled one (LocalDataSource only). */
    public Object loadData() {
        // Throws ClassCastException when the subclass is not a LocalDataSource.
        LocalDataSource source = (LocalDataSource) this;
        Object data = source.loadRemoteData();
        return data != null ? data : source.loadLocalData();
    }

    /** The url's path and query, which is also the key that sync entries name. */
    public String getCacheKey() {
        if (url == null) {
            return null;
        }
        URI uri = URI.create(url);
        return uri.getRawQuery() == null ? uri.getRawPath() : uri.getRawPath() + "?" + uri.getRawQuery();
    }
}
