/*
 * Reads every line of the raw soup_sentence resource once into a singleton, trimming each one. It
 * keeps a shuffled order of the line indices as JSON in the user's preferences, so the order
 * survives restarts. The current position and a date are stored in UserConfig. moveToNext advances
 * that position through the order and wraps to the start.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoupManager {

    private static SoupManager instance;

    public List<String> lines;
    public List<Integer> randomIds;

    /**
     * The first call reads the whole resource on the calling thread. If an IOException occurs, it
     * is logged and the lines read up to that point are kept.
     */
    public static synchronized SoupManager getInstance() {
        if (instance == null) {
            synchronized (SoupManager.class) {
                if (instance == null) {
                    instance = new SoupManager();
                    instance.lines = new ArrayList<String>();
                    InputStream is = UniApplication.getInstance().getResources().openRawResource(R.raw.soup_sentence);
                    String line;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                        while ((line = reader.readLine()) != null) {
                            instance.lines.add(line.trim());
                        }
                    } catch (IOException e) {
                        LogUtils.error(SoupManager.class, "load soup failed");
                    }

                    instance.loadRandomIds();
                }
            }
        }
        return instance;
    }

    // Reuses the stored shuffled order, reshuffling when it is missing or does not match the lines.
    private void loadRandomIds() {
        UserConfig userConfig = UserConfig.getInstance();
        PrefStore.ensureLoaded();
        String ids = PrefStore.getInstance().getString(userConfig.getPrefName(), "soup.random.ids", null);
        // A missing or empty stored value leaves randomIds null, which forces a new shuffle below.
        randomIds = StringUtils.isEmpty(ids) ? null : JsonMapper.fromJson(ids, new TypeToken<List<Integer>>() {});
        // The order is also rebuilt when its length no longer matches the line count. For example,
        // a resource that grows from 10 to 12 lines gets a fresh order.
        if (randomIds == null || randomIds.size() != lines.size()) {
            List<Integer> allIds = new ArrayList<Integer>();
            for (int i = 0; i < lines.size(); ++i) {
                allIds.add(i);
            }
            List<Integer> newIds = new ArrayList<Integer>();
            Random random = new Random();
            // Each pass removes a random remaining index and appends it, which yields a
            // permutation of 0 to n-1; for n = 3 the result could be [2, 0, 1].
            while (allIds.size() > 0) {
                int index = random.nextInt(allIds.size());
                newIds.add(allIds.get(index));
                allIds.remove(index);
            }

            UserConfig config = UserConfig.getInstance();
            PrefStore.ensureLoaded();
            PrefStore.getInstance().edit(config.getPrefName())
                    .putString("soup.random.ids", JsonMapper.toJson(newIds))
                    .commit();
            // A new order restarts the position at 0 and stamps the current time.
            UserConfig.getInstance().setSoupIndex(0);
            UserConfig.getInstance().setSoupDate(TimeFormatter.now());
            randomIds = newIds;
        }
    }

    /**
     * Example with 5 ids: position 4 becomes 5, which is out of range, so it wraps to 0. The date
     * is updated on every move. With no lines at all, the position is always set to 0.
     */
    public final void moveToNext() {
        int current = UserConfig.getInstance().getSoupIndex() + 1;
        if (current >= randomIds.size()) {
            current = 0;
        }
        LogUtils.trace(this);
        UserConfig.getInstance().setSoupIndex(current);
        UserConfig.getInstance().setSoupDate(TimeFormatter.now());
    }
}
