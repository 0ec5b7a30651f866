/*
 * Base for posting a new text to the server. The reply is parsed into TextMeta and passed to the
 * subclass's typed onSuccess. Failures run the base handling and then the optional Throwable hook.
 * The saving dialog is shown only when synced is true.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.data.question.Text;
import com.vallenix.android.s.data.question.TextMeta;

/**
 * Saves a new text on the server; the result is its meta (the new id). synced shows the saving
 * dialog while it runs, for a page that waits for it before closing.
 */
public abstract class CreateTextApi extends BasePostApi {
    private final boolean synced;

    public CreateTextApi(Text text, boolean synced) {
        // The public constructor always posts to "/texts"; the package-level one takes another
        // path.
        this("/texts", text, synced);
    }

    CreateTextApi(String path, Text text, boolean synced) {
        super(Config.getInstance().getUrl(path), text);
        this.synced = synced;
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        return JsonMapper.fromJson(response.getText(), TextMeta.class);
    }

    @Override
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        // Null means no loading dialog is shown while the request runs.
        return synced ? SavingDialog.class : null;
    }

    @Override
    protected final void onSuccess(Object result) {
        // The result comes from parseResponse above, so it is always a TextMeta here.
        onSuccess((TextMeta) result);
    }

    protected abstract void onSuccess(TextMeta meta);

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        // The cast selects the Throwable overload; without it this call would pick this same
        // method again and recurse.
        onFailed((Throwable) e);
    }

    protected void onFailed(Throwable error) {
    }

    public static class SavingDialog extends LoadingDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.text_saving);
        }
    }
}
