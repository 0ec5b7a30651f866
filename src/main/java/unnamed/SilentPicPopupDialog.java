/*
 * Picture variant of the silent popup: it swaps in its own layout and page name, returns no title
 * or content text and applies no theme.
 */
package unnamed;

public class SilentPicPopupDialog extends SilentPopupDialog {
    @Override
    protected final int getLayoutId() {
        return R.layout.popup_app_download_pic;
    }

    @Override
    protected final String getTitle() {
        return null;
    }

    @Override
    protected final String getContent() {
        return null;
    }

    @Override
    protected final String getPageName() {
        return "HomePage/SilentPopupPic";
    }

    @Override
    public final void applyTheme() {
    }
}
