/*
 * Shows one line of text taken from a shared text source, with public header and footer text views
 * around it. updateSoupText advances the source when the stored date differs from today. It then
 * maps the stored index through the source's id list to a line and displays that line, or clears
 * the text when the mapped id is out of range.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class SoupView extends FbLinearLayout {

    @ViewId(id = R.id.header_view)
    public TextView headerView;

    @ViewId(id = R.id.footer_view)
    public TextView footerView;

    @ViewId(id = R.id.soup_text)
    private TextView soupText;

    public SoupView(Context context) {
        super(context);
    }

    public SoupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_soup, this);
        ViewInjector.inject(this, this);
        // The same default padding is applied on all four sides.
        setPadding(Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding);
    }

    public final void updateSoupText() {
        TextView sText = this.soupText;
        SoupManager soup = SoupManager.getInstance();
        UserConfig userConfig = UserConfig.getInstance();
        int soupStartDate = userConfig.getSoupDate();
        // When the stored date is not the current date, the source advances before the index is
        // read.
        if (soupStartDate != TimeFormatter.currentDate()) {
            soup.moveToNext();
        }

        // The index is read only after any advance, so it is the value in effect for this display.
        int i = userConfig.getSoupIndex();
        // debug message that is built but never used
        new StringBuilder("getSoup(), index: ").append(i).append(" date: ").append(soupStartDate);
        Checks.checkNotNull(soup);
        // i must be a valid position in randomIds. The mapped id j is then range-checked against
        // lines. For example, j = 5 with 3 lines leaves str null, and setText(null) shows empty
        // text.
        int j = soup.randomIds.get(i).intValue();
        String str = null;
        if ((j >= 0) && (!CollectionUtils.isEmpty(soup.lines)) && (j < soup.lines.size()))
            str = (String) soup.lines.get(j);
        sText.setText(str);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyChildResource(this, R.id.soup_footer, R.drawable.bg_soup_footer);
        getThemePlugin().applyResource(this.soupText, R.color.text_title);
    }
}
