/*
 * Base header for leaderboard screens. A subclass supplies the layout; onInflate inflates it,
 * injects the annotated views and runs initHeader. After that, setRanks fills the default header
 * texts and setState switches the content area. The action view forwards clicks to an optional
 * delegate and does nothing without one, and the last ranks passed in are kept for subclasses.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.discovery.leaderboard.BaseRanks;

public abstract class LeaderboardHeaderView extends FbLinearLayout {
    protected LeaderboardHeaderDelegate delegate;

    @ViewId(R.id.header_container)
    protected View headerContainer;

    @ViewId(R.id.content)
    protected View contentView;
    @ViewId(R.id.action)
    protected View actionView;
    @ViewId(R.id.title)
    protected TextView titleText;

    @ViewId(R.id.header_default)
    protected View headerDefault;
    @ViewId(R.id.name)
    protected TextView timeText;
    @ViewId(R.id.subtitle)
    protected TextView subtitleText;
    protected BaseRanks ranks;

    public LeaderboardHeaderView(Context context) {
        super(context);
    }

    @Override
    protected final void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.onInflate(context, inflater, attrs);
        // Injection must follow inflation, and initHeader must follow injection, because it uses
        // headerContainer and actionView.
        inflater.inflate(getHeaderLayoutId(), this);
        ViewInjector.inject(this, this);
        initHeader();
    }

    protected void initHeader() {
        setOrientation(VERTICAL);

        // Sizes the header box to the full screen width and 60% of that in height; on a
        // 1080-pixel-wide screen that is 1080 by 648.
        LotteryLayoutConfig.refresh();
        int w = LotteryLayoutConfig.getScreenWidth();
        int h = (int)(w * 0.6f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        headerContainer.setLayoutParams(lp);

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    delegate.showRanking();
                }
            }
        });
    }

    protected abstract int getHeaderLayoutId();

    protected static String formatRanks(BaseRanks rankObj) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("%s\uff65%s", TimeFormatter.formatDate(rankObj.getRankTime()), rankObj.getName()));
        return builder.toString();
    }

    /**
     * Appends the fixed description tail string from resources to the given description.
     */
    protected final String formatDescription(String description) {
        return String.format("%s%s", description,
                getResources().getString(R.string.leaderboard_recent_ranks_description_tail));
    }

    /**
     * Always stores the entry, but updates the texts only while the default header is visible; if
     * it is hidden, the texts stay unchanged.
     */
    public void setRanks(BaseRanks rankEntry, String description) {
        this.ranks = rankEntry;
        if (headerDefault.getVisibility() == View.VISIBLE) {
            timeText.setText(formatRanks(rankEntry));
            subtitleText.setText(formatDescription(description));
        }
    }

    /**
     * State 1 shows the content and action views with the on-the-way title. State -1 shows the
     * content, hides the action and uses the first extra argument as the title, or empty text when
     * none is given. Any other value hides the content view.
     */
    public final void setState(int state, String... newTitle) {
        switch (state) {
            case 1:
                contentView.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.VISIBLE);
                titleText.setText(getResources().getString(R.string.rank_on_the_way));
                break;
            case -1:
                contentView.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.GONE);
                titleText.setText(newTitle.length > 0 ?newTitle[0] :"");
                break;
            default:
                contentView.setVisibility(View.GONE);
                break;
        }
    }

    public View getHeaderContainer() {
        return headerContainer;
    }

    public View getHeaderDefault() {
        return headerDefault;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().setTextColor(titleText, R.color.text_choice);
        getThemePlugin().setTextColor((TextView)actionView.findViewById(R.id.action_text), R.color.text_blue_dark);
        getThemePlugin().setImage((ImageView)actionView.findViewById(R.id.action_icon), R.drawable.url_icon);
    }

    public void setDelegate(LeaderboardHeaderDelegate delegate) {
        this.delegate = delegate;
    }
}
