/*
 * Fetches the subject list and caches it as a JSON list in the common database under this API's
 * cache key, with a bundled raw copy as local data. onResourceSynced handles only the subjects
 * path. It compares the entry's hash with the one in the common hash store; on a change with a
 * nonzero resourceId, it deletes the cached list and broadcasts sync.subjects. In either case it
 * then records the new hash.
 */
package unnamed;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.Subject;
import com.vallenix.android.s.data.sync.ResourceSyncEntry;
import com.vallenix.android.uni.UniApplication;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class SubjectListApi extends BaseListApi implements LocalDataSource, ResourceSyncHandler {
    /**
     * Matched with matches(), so only a key equal to this whole path is handled.
     */
    private static final Pattern pattern = Pattern.compile("/tarzan/subjects");


    @Override
    protected final IJsonable parseItem(JsonObject jsonObject) {
        return (Subject) JsonMapper.fromJson(jsonObject, Subject.class);
    }

    public SubjectListApi() {
        super(ImageUrls.getSubjectsUrl(), null);
    }



    /**
     * Reads the list saved by saveData from the common database; loadRemoteData returns this same
     * list.
     */
    public List<Subject> loadCachedSubjects() {
        return StorageHelper.readList(DbManager.getCommonDb(), getCacheKey(), new TypeToken<List<Subject>>() {
        });
    }

    @Override
    public Object loadRemoteData() {
        return loadCachedSubjects();
    }

    /**
     * Parses the bundled raw subjects resource; an IOException is logged and null is returned.
     */
    public List<Subject> loadBundledSubjects() {
        List<Subject> list = null;
        try {
            list = JsonMapper.fromJson(IoUtils.readString(UniApplication.getInstance().getResources().openRawResource(R.raw.subjects)), new TypeToken<List<Subject>>() {
            });
        } catch (IOException e) {
            LogUtils.error(this, "", e);
        }
        return list;
    }

    @Override
    public Object loadLocalData() {
        return loadBundledSubjects();
    }

    @Override
    public final void saveData(Object o) {
        // Unchecked cast: the caller must pass a List whose elements are Subject.
        List<Subject> list = (List) o;
        StorageHelper.writeList(DbManager.getCommonDb(), getCacheKey(), list, new TypeToken<List<Subject>>() {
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
        // Proceeds only when the entry's hash differs from the recorded one; an equal hash leaves
        // both the cache and the store untouched.
        if (!newHash.equals(StorageHelper.readString(ResourceHashStore.getCommonStore(), entry.getKey()))) {
            if (resourceId != 0) {
                // With a nonzero resourceId the cache is deleted and a broadcast sent; with 0 only
                // the hash is recorded, so that hash never clears the cache later.
                StorageHelper.delete(DbManager.getCommonDb(), getCacheKey());
                LocalBroadcastHelper.sendBroadcast("sync.subjects");
            }
            StorageHelper.writeString(ResourceHashStore.getCommonStore(), entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected final String getApiName() {
        return "ListSubjectApi";
    }
}
