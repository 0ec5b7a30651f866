/*
 * A single-method loader that receives the FbActivity it loads for.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Loads a T off the main thread; null means nothing was loaded.
 */
public interface LoaderResult<T> {
    T load(FbActivity activity);
}
