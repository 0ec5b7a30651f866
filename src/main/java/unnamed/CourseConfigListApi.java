/*
 * Fetches the course configuration list and stores it as a JSON list in the common database, under
 * this API's cache key. A copy of the list is also bundled in the app's raw resources and serves
 * as local data. parseItem maps each response item. saveData writes the list and loadRemoteData
 * reads it back. onResourceSynced handles only sync entries for the course-config path: it records
 * each new hash in the common hash store, and when the hash changes and resourceId is nonzero, it
 * deletes the cached list.
 */
package unnamed;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.practice.CourseConfigInfo;
import com.vallenix.android.s.data.sync.ResourceSyncEntry;
import com.vallenix.android.uni.UniApplication;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class CourseConfigListApi extends BaseListApi implements LocalDataSource, ResourceSyncHandler {

    /**
     * Matched with matches(), so only a key equal to this whole path is handled.
     */
    private static final Pattern pattern = Pattern.compile("/tarzan/course-config");

    @Override
    protected final IJsonable parseItem(JsonObject jsonObject) {
        return (CourseConfigInfo) JsonMapper.fromJson(jsonObject, CourseConfigInfo.class);
    }

    @Override
    public final Object loadRemoteData() {
        // Reads back the list saved by saveData; the TypeToken keeps the element type, so items
        // come back as CourseConfigInfo.
        return StorageHelper.readList(DbManager.getCommonDb(), getCacheKey(), new TypeToken<List<CourseConfigInfo>>() {
        });
    }

    @Override
    public final Object loadLocalData() {
        return loadBundledConfigs();
    }

    @Override
    public final void saveData(Object o) {
        // Unchecked cast: the caller must pass a List whose elements are CourseConfigInfo.
        List<CourseConfigInfo> list = (List) o;
        StorageHelper.writeList(DbManager.getCommonDb(), getCacheKey(), list, new TypeToken<List<CourseConfigInfo>>() {
        });
    }

    @Override
    public final Pattern getPattern() {
        return pattern;
    }

    @Override
    public final void onResourceSynced(long resourceId, int eventType, ResourceSyncEntry entry) {
        String aKey = entry.getKey();
        String newHash = entry.getValue();
        if (!pattern.matcher(aKey).matches()) {

            return;

        }
        // An equal hash means the resource is unchanged, so nothing is deleted or written.
        // Example: stored h1 with entry value h1 returns here, while entry value h2 goes on.
        if (newHash.equals(StorageHelper.readString(ResourceHashStore.getCommonStore(), entry.getKey()))) {

            return;

        }

        // Only a nonzero resourceId clears the cached list. With 0 the new hash is still recorded
        // below, so that hash will not trigger a delete later.
        if (resourceId != 0) {
            StorageHelper.delete(DbManager.getCommonDb(), getCacheKey());
        }

        // Writing the hash last makes a repeat of the same entry stop at the equality check above.
        StorageHelper.writeString(ResourceHashStore.getCommonStore(), entry.getKey(), entry.getValue());
    }

    public CourseConfigListApi() {
        super(ImageUrls.getCourseConfigUrl(), null);
    }

    /**
     * Parses the raw courseconfigs resource; on an IOException it logs and returns null, so
     * loadLocalData can return null.
     */
    private List<CourseConfigInfo> loadBundledConfigs() {
        List<CourseConfigInfo> list = null;
        try {
            list = JsonMapper.fromJson(IoUtils.readString(UniApplication.getInstance().getResources().openRawResource(R.raw.courseconfigs)), new TypeToken<List<CourseConfigInfo>>() {

            });
        } catch (IOException e) {
            LogUtils.error(this, "", e);
        }
        return list;
    }

    @Override
    protected final String getApiName() {
        return "ListCourseConfigInfoApi";
    }
}
