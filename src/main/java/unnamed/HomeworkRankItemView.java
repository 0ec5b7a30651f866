/*
 * Draws one ranking row for a homework submission: rank, avatar, nickname and completion time, at
 * a fixed height. bindReport stores the rank, fills the views, and picks a highlight background
 * when the row's user is the signed-in account. It then calls applyTheme, which colors the texts
 * and gives ranks 1 to 3 a badge background instead of a number.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.homework.HomeworkSubmitInfo;

public final class HomeworkRankItemView extends FbLinearLayout {
    /**
     * Row height in pixels, computed once from 55 dp. onMeasure forces this height, and the
     * submission list uses it to size itself.
     */
    private static final int itemHeight = LoadingViews.dpToPx(55.0F);
    @ViewId(value = R.id.rank_text)
    private TextView rankText;
    @ViewId(value = R.id.avatar_view)
    private AsyncRoundImageView avatarView;
    @ViewId(value = R.id.nickname_text)
    private TextView nicknameText;
    @ViewId(value = R.id.answer_time_text)
    private TextView timeText;
    private int rank;

    public HomeworkRankItemView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflater.inflate(R.layout.view_homework_submit_info, this, true);
        ViewInjector.inject(this, this);
        // Giving the rank text at least the rank-one badge's width keeps numbered rows aligned
        // with badge rows.
        rankText.setMinWidth(getResources().getDrawable(R.drawable.com_rank_one).getIntrinsicWidth());
    }

    public void bindReport(HomeworkSubmitInfo homeworkSubmissionInfo, int rank) {
        this.rank = rank;
        // Ranks 1 to 3 get empty text, because their badge background shows the rank. Any other
        // value, including 0 or a negative, is printed as a number: rank 2 shows nothing, while
        // rank 4 shows 4.
        rankText.setText((this.rank > 0 && this.rank <= 3 ? 1 : 0) != 0?"": String.valueOf(rank));
        nicknameText.setText(homeworkSubmissionInfo.getNickname());
        timeText.setText(TimeFormatter.formatTime(homeworkSubmissionInfo.getAccomplishTime()));
        final String avatarUrl = homeworkSubmissionInfo.getAvatarId();
        // An avatar id that fails the non-empty check cancels any load still running on this view
        // and sets the default avatar directly.
        if (StringUtils.isNotEmpty(avatarUrl)) {
            avatarView.loadImage(ImageUrls.getAvatarUrl(avatarUrl), R.drawable.default_avatar_shenlun, false);
        } else {
            avatarView.cancelLoad();
            avatarView.setImageResource(R.drawable.default_avatar_shenlun);
        }
        if (homeworkSubmissionInfo.getUserId() == AccountManager.getInstance().getUserId()) {
            this.getThemePlugin().setBackgroundColor(this, R.color.box_menu_green);
        } else {
            this.getThemePlugin().setBackgroundColor(this, R.color.box_menu);
        }
        this.applyTheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the height the parent offers and measures every row at exactly itemHeight, which
        // keeps getItemHeight accurate for list sizing.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().setTextColor(rankText, R.color.text_orange);
        this.getThemePlugin().setTextColor(nicknameText, R.color.text_gray9);
        this.getThemePlugin().setTextColor(timeText, R.color.text_blue);
        this.getThemePlugin().applyImageTheme(avatarView);
        // Ranks 2 and 3 return right after setting their badge. Every rank outside 1 to 3 clears
        // the rank background with resource 0.
        if (this.rank == 1) {
            this.getThemePlugin().setBackgroundDrawable(rankText, R.drawable.com_rank_one);
        } else {
            if (this.rank == 2) {
                this.getThemePlugin().setBackgroundDrawable(rankText, R.drawable.com_rank_two);
                return;
            }
            if (this.rank == 3) {
                this.getThemePlugin().setBackgroundDrawable(rankText, R.drawable.com_rank_three);
                return;
            }
            this.getThemePlugin().setBackgroundDrawable(rankText, 0);
        }
    }

    public static int getItemHeight() {
        return itemHeight;
    }
}
