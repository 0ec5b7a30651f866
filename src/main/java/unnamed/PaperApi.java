/*
 * Resolves path against Config's base URL. On any failure it keeps the base class's handling and
 * then shows the paper_load_failed toast.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;

/**
 * A GET of the paper area (papers, groups, latest papers, score estimates) whose JSON answer
 * becomes a type; callers override onSuccess.
 */
public class PaperApi<T> extends ApiCall {
    public PaperApi(String path, Class<T> type) {
        super(Config.getInstance().getUrl(path), type);
    }

    @Override
    protected void onFailed(ApiException e) {
        // The base handling runs first, so the toast comes after whatever it does.
        super.onFailed(e);
        ToastUtils.show(R.string.paper_load_failed);
    }
}
