/*
 * Shows a ranking report for a jam exercise. It holds the current user's avatar and nickname, the
 * rank, the user's, maximum and average scores, a beat rate, a score distribution drawn from mean
 * and sigma, and a chapter answer card. setReport fills the header from AccountManager's current
 * user and the report's jam section, then binds the answer card, whose delegate forwards question
 * selection and card data to dataProvider. An "update_collect" broadcast refreshes the answer card
 * at once when the fragment is resumed; otherwise it sets pendingRefresh, and onResume refreshes
 * the card once.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.data.tutor.TutorCourse;
import com.vallenix.android.s.ui.report.JamReportDistView;
import com.vallenix.android.s.ui.report.ReportImageAxis;
import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.ui.question.ChapterAnswerCard;

public final class JamReportFragment extends BaseExerciseReportFragment {

    @InjectView(id = R.id.scroll_view)
    private ScrollView scrollView;
    
    @InjectView(id = R.id.report_content)
    private ViewGroup container;

    @InjectView(id = R.id.user_avatar)
    private AsyncRoundImageView avatarView;
    
    @InjectView(id = R.id.user_nickname)
    private TextView nicknameView;
    
    @InjectView(id = R.id.rank_tag)
    private ImageView rankBadge;

    @InjectView(id = R.id.rank_text)
    private TextView rankText;

    @InjectView(id = R.id.jam_divider_1)
    private View rankDivider;
    
    @InjectView(id = R.id.my_score)
    private TextView scoreText;
    
    @InjectView(id = R.id.max_score)
    private TextView maxScoreText;
    
    @InjectView(id = R.id.avg_score)
    private TextView avgScoreText;

    @InjectView(id = R.id.jam_divider_2)
    private View distDivider;
    
    @InjectView(id = R.id.beat_rate_text)
    private TextView beatRateText;
    
    @InjectView(id = R.id.beat_rate)
    private TextView beatRateValue;
    
    @InjectView(id = R.id.score_axis)
    private ReportImageAxis scoreAxis;
    
    @InjectView(id = R.id.scoreDist)
    private JamReportDistView distView;

    @InjectView(id = R.id.side_label)
    private TextView sideLabel;

    @InjectView(id = R.id.side_value)
    private TextView sideValue;
    
    @InjectView(id = R.id.answerCard)
    private ChapterAnswerCard answerCard;

    /**
     * Set when update_collect arrives while the fragment is not resumed; several such broadcasts
     * collapse into a single refresh in onResume.
     */
    private boolean pendingRefresh;
    
    /**
     * Forwards answer card taps and per-position data to dataProvider, so the card reflects the
     * provider's answer sheet.
     */
    private ChapterCardDelegate answerCardListener = new ChapterCardDelegate() {
        @Override
        public void onSelectQuestion(int position) {
            dataProvider.selectItem(position);
        }
        
        @Override
        public AnswerCardData getAnswerCardData(int position) {
            return dataProvider.getAnswerCardData(position);
        }
    };

    
    
    @Override
    protected final int getLayoutId() {
        return R.layout.jam_report_fragment;
    }
    
    @Override
    protected final void setReport(ExerciseReport report) {
        super.setReport(report);
        
        // Loading is ensured before each read of the current user.
        AccountManager.ensureLoaded();
        if (StringUtils.isNotEmpty(AccountManager.getCurrentUser().getAvatarId())) {
            AccountManager.ensureLoaded();
            avatarView.loadImage(ImageUrls.toImageUrl(AccountManager.getCurrentUser().getAvatarId()), R.drawable.user_head, false);
        } else {
            // Without an avatar id, any earlier image load is cancelled and the default head image
            // is shown.
            avatarView.cancelLoad();
            avatarView.setImageResource(R.drawable.user_head);
        }
        AccountManager.ensureLoaded();
        nicknameView.setText(AccountManager.getCurrentUser().getNickname());
        
        // The rank and score views are filled only when the report has a jam section; otherwise
        // they keep the layout's content.
        if (report.getJamReport() != null) {
            // Ranks up to 100 get the badge and a "No." label, e.g. rank 37 shows "No.37"; rank
            // 250 hides the badge and uses the other text prefix.
            if (report.getJamReport().getRank() <= 100) {
                rankBadge.setVisibility(View.VISIBLE);
                rankText.setText("No." + report.getJamReport().getRank());
            } else {
                rankBadge.setVisibility(View.GONE);
                rankText.setText("排名" + report.getJamReport().getRank());
            }
            scoreText.setText(ScoreFormatter.format(report.getJamReport().getScore()));
            maxScoreText.setText(ScoreFormatter.format(report.getJamReport().getMaxScore()));
            avgScoreText.setText(ScoreFormatter.format(report.getJamReport().getAvgScore()));
            // The int cast truncates rather than rounds, so a beat rate of 87.9 shows "87%".
            beatRateValue.setText(String.valueOf((int)report.getJamReport().getBeatRate()) + "%");
            
            // The distribution curve is built from the full mark, the user's score, the average
            // and sigma, all as floats.
            ScoreDistribution distribution = new ScoreDistribution(
                    report.getFullMark(), 
                    (float)report.getJamReport().getScore(),
                    (float)report.getJamReport().getAvgScore(), 
                    (float)report.getJamReport().getSigma());
            distView.setDistribution(distribution, true);
            scoreAxis.setFullMark(report.getFullMark(), true);
        }
        
        // Runs whether or not the report has a jam section.
        refreshAnswerCard();
    }

    @Override
    protected final void onReportShown() {
        // Starts the data provider when the report becomes visible.
        dataProvider.begin();
    }
    
    @Override
    protected final void onReportHidden() {
        super.onReportHidden();
    }
    
    @Override
    protected final ReportRequest createPanel() {
        long exerciseId = exercise.getExerciseId();
        int courseId = getCourseId();
        // The request targets this exercise's report URL and carries the course id as a parameter.
        return new ReportRequest(ImageUrls.getReportUrl(exerciseId), new CourseParam(courseId));
    }
    
    @Override
    public final String getPageName() {
        return "Jam/Report";
    }

    @Override
    protected final String getShareInfo(ShareInfo info) {
        // The share string is the image URL taken from the share info.
        return info.getImageUrl();
    }
    
    @Override
    protected final void setCourse(TutorCourse course) {
        // do nothing
    }
    
    @Override
    protected final View getContentView() {
        return scrollView;
    }

    @Override
    public final BroadcastRegistrar registerReceivers() {
        return super.registerReceivers().register("update_collect", this);
    }
    
    @Override
    public final void onReceive(Intent intent) {
        // Only update_collect is handled here; every other action goes to the superclass.
        if (intent.getAction().equals("update_collect")) {
            if (isResumed()) {
                refreshAnswerCard();
            } else {
                pendingRefresh = true;
            }
        } else {
            super.onReceive(intent);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshAnswerCard();
        }
    }
    
    /**
     * The delegate is set again and the question count is reset to the number of questions in the
     * provider's answer sheet.
     */
    private void refreshAnswerCard() {
        ChapterCardDelegate delegate = answerCardListener;
        answerCard.setDelegate(delegate);
        answerCard.setQuestionCount(dataProvider.getAnswerSheet().questions.length);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        
        ThemePlugin.getInstance().setBackgroundResource(container, R.color.bg_jam_report);

        ThemePlugin.getInstance().applyImage(avatarView);

        ThemePlugin.getInstance().setBackgroundDrawable(rankBadge, R.drawable.jam_img_rank);
        ThemePlugin.getInstance().setTextColor(rankText, R.color.text_jam_rank);
        ThemePlugin.getInstance().setBackgroundResource(rankDivider, R.color.jam_border);
        ThemePlugin.getInstance().setTextColor(scoreText, R.color.text_jam_score);
        ThemePlugin.getInstance().setTextColor(maxScoreText, R.color.text_jam_max_score);
        ThemePlugin.getInstance().setBackgroundResource(distDivider, R.color.jam_border);
        ThemePlugin.getInstance().setTextColor(beatRateText, R.color.text_jam_max_score);
        ThemePlugin.getInstance().setTextColor(sideLabel, R.color.text_jam_label);
        ThemePlugin.getInstance().setBackgroundResource(sideValue, R.color.bg_report);
    }

}
