/*
 * Handles the user's subject list for one phase. The list is cached in the user database under a
 * phase-specific instance's cache key, and a copy bundled in raw resources serves as local data.
 * onResourceSynced reads the phase id from the sync key and compares the entry's hash with the
 * user hash store. On a change it records the new hash; if abort is nonzero, it also deletes that
 * phase's cached list and broadcasts sync.user.subjects.
 */
package unnamed;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.practice.UserSubject;
import com.vallenix.android.s.data.sync.ResourceSyncEntry;
import com.vallenix.android.uni.UniApplication;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserSubjectListApi extends BaseListApi implements LocalDataSource, ResourceSyncHandler {
    /**
     * \d* allows an empty phase segment, which onResourceSynced rejects; matches() requires the
     * whole key to fit.
     */
    private static final Pattern pattern = Pattern.compile("/profile/subjects/phases/(\\d*)");

    @Override
    protected final IJsonable parseItem(JsonObject jsonObject) {
        return (UserSubject) JsonMapper.fromJson(jsonObject, UserSubject.class);
    }

    @Override
    public final Object loadRemoteData() {
        return StorageHelper.readList(DbManager.getUserDb(), getCacheKey(), new TypeToken<List<UserSubject>>() {
        });
    }

    @Override
    public Object loadLocalData() {
        // Returns the bundled raw list from loadCachedSubjects, not the database list.
        return loadCachedSubjects();
    }

    @Override
    public final void saveData(Object o) {
        saveSubjects((List) o);
    }

    public UserSubjectListApi() {
        // No URL is given; onResourceSynced builds a per-phase instance for the key it deletes
        // rather than using this one's.
        super(null, null);
    }

    @Override
    public final Pattern getPattern() {
        return pattern;
    }

    @Override
    public final void onResourceSynced(long abort, int eventType, ResourceSyncEntry entry) {
        String aKey = entry.getKey();
        String newHash = entry.getValue();
        Matcher matcher = pattern.matcher(aKey);
        if (matcher.matches()) {
            String phaseIdStr = matcher.group(1);
            if (StringUtils.isEmpty(phaseIdStr)) {
                return;
            }
            // parseInt throws NumberFormatException if the digits exceed the int range. Example:
            // key /profile/subjects/phases/3 gives phaseId 3.
            int phaseId = Integer.parseInt(phaseIdStr);
            if (!newHash.equals(StorageHelper.readString(ResourceHashStore.getUserStore(), entry.getKey()))) {
                // Only a nonzero abort deletes and broadcasts; the new hash is recorded either
                // way.
                if (abort != 0) {
                    // A fresh instance built with the phase id supplies the cache key to delete.
                    UserSubjectListApi userSubjectListApi = new UserSubjectListApi(phaseId);
                    StorageHelper.deleteUserData(DbManager.getUserDb(), userSubjectListApi.getCacheKey());
                    LocalBroadcastHelper.sendBroadcast("sync.user.subjects");
                }
                StorageHelper.writeString(ResourceHashStore.getUserStore(), entry.getKey(), entry.getValue());
            }
        }
    }

    public UserSubjectListApi(int phaseId) {
        super(ImageUrls.getUserSubjectsUrl(phaseId), null);
    }

    /**
     * Reads the bundled raw user_subjects resource; logs and returns null on IOException.
     */
    public List<UserSubject> loadCachedSubjects() {
        List<UserSubject> list = null;
        try {
            list = JsonMapper.fromJson(IoUtils.readString(UniApplication.getInstance().getResources().openRawResource(R.raw.user_subjects)), new TypeToken<List<UserSubject>>() {
            });
        } catch (IOException e) {
            LogUtils.error(this, "", e);
        }
        return list;
    }

    /**
     * Writes under this instance's cache key in the user database.
     */
    public final void saveSubjects(List<UserSubject> list) {
        StorageHelper.writeList(DbManager.getUserDb(), getCacheKey(), list, new TypeToken<List<UserSubject>>() {
        });
    }

    @Override
    protected final String getApiName() {
        return "ListUserSubjectApi";
    }
}
