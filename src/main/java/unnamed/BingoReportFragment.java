/*
 * Shows a short exercise report with a score-change badge, an answer card and three buttons: one
 * opens recommended practice, one closes the screen and one opens a report dialog. bindViews wires
 * the views and loads the badge animation. setReport must run after it, because it computes the
 * score change, plays that animation, fills the answer card and silently preloads the
 * recommendation list into recommendTuples. startRecommend and loadRecommend share that list: a
 * tap before the preload finishes starts a second load that shows loading, and its success calls
 * startRecommend again. share renders the share background and the answer card into one image file
 * and hands it to the share agent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.data.tutor.TutorCourse;
import com.vallenix.android.s.report.activity.ReportActivity;
import com.vallenix.android.s.ui.report.ExerciseAnswerCard;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.data.exercise.ExerciseTuple;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BingoReportFragment extends BaseExerciseReportFragment {

    @InjectView(id = R.id.bingo_background)
    private View bingoBackground;
    
    @InjectView(id = R.id.scroll_view)
    private MagicScrollView scrollView;
    
    @InjectView(id = R.id.report_share)
    private View shareCard;

    @InjectView(id = R.id.bingo_icon)
    private LinearLayout bingoBadge;

    @InjectView(id = R.id.bingo_score)
    private TextView scoreChangeText;
    
    @InjectView(id = R.id.report_answer_card)
    private ExerciseAnswerCard answerCard;
    
    @InjectView(id = R.id.book_recommend)
    private TextView recommendButton;
    
    @InjectView(id = R.id.btn_bingo_retry)
    private TextView retryButton;
    
    @InjectView(id = R.id.btn_bingo_finish)
    private TextView continueButton;

    /**
     * Loaded once in bindViews and used both by the first play in setReport and by every replay on
     * tap, so setReport must run after bindViews.
     */
    private Animation badgeAnimation;

    /**
     * Signed change computed in setReport from the exercise's keypoints; zero leaves the badge and
     * the score text untouched.
     */
    int scoreChange;

    /**
     * Null means no recommendation load has succeeded yet; an empty list makes startRecommend show
     * a toast instead of loading again.
     */
    List<ExerciseTuple> recommendTuples;

    private ReportCollectListener answerCardListener = new ReportCollectListener() { };

    /**
     * Opens ExerciseReportDialog with the course id and the current exercise; the continue button
     * calls this.
     */
    private void showReportDialog() {
        Bundle bundle = ExerciseReportDialog.createArgs(getCourseId(), exercise);
        contextDelegate.showDialog(ExerciseReportDialog.class, bundle);
    }

    /**
     * The list state picks one of three outcomes: null starts a load that shows loading, empty
     * shows a toast, and anything else launches the first tuple.
     */
    private void startRecommend() {
        if (recommendTuples == null) {
            loadRecommend(true);
        } else if (recommendTuples.size() == 0) {
            // The list is loaded but empty, so only a toast appears and no new load starts;
            // repeated taps do not refetch.
            ToastUtils.show("\u5f53\u524d\u8003\u70b9\u4e0b\u6ca1\u6709\u66f4\u591a\u7ec3\u4e60\u9898\u76ee", false);
        } else {
            // Only the first tuple is used; its click is logged at index 0 before the exercise is
            // launched.
            ExerciseTuple tuple = recommendTuples.get(0);
            ResourceHelper.getInstance().logRecommendClick(0, getCourseId(), tuple, "ExerciseReport/Bingo", "recommend");
            // The tuple's question id list becomes a boxed Integer array and then an int[] for the
            // form, e.g. [12, 40] becomes int[]{12, 40}.
            int[] questionIds = ArrayUtils.toIntArray((Integer[]) tuple.getQuestionIds().toArray(new Integer[0]));
            ExerciseLauncher.start(getActivity(), getCourseId(),
                    CreateExerciseApi.CreateExerciseForm.genRecommendQuestionForm(tuple.getName(), questionIds,
                            tuple.getKeypointId(), exercise.getExerciseId()), -1);
            // The report is closed only when the host is a ReportActivity; other hosts are left
            // open.
            if (getActivity() instanceof ReportActivity) {
                ((ReportActivity) getActivity()).closeReport();
            }
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bingo_report_fragment;
    }
    
    @Override
    protected final void bindViews() {
        super.bindViews();
        
        bingoBackground.setOnClickListener(new ContextClickListener(getActivity()));
        
        badgeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bingo_bat);
        // Clearing the animation first lets each tap restart it from the beginning, even while an
        // earlier run is still playing.
        bingoBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bingoBadge.clearAnimation();
                bingoBadge.setAnimation(badgeAnimation);
                bingoBadge.startAnimation(badgeAnimation);
            }
        });
        
        // Padding that centres a row of five submit-circle icons with four 23dp gaps, e.g. width
        // 1080, gap 69px and icon 120px give (1080 - 276 - 600) / 2 = 102px per side.
        int paddingHorizontal = (ScreenSize.width - DisplayUtils.dpToPx(23.0F) * 4
                - getResources().getDrawable(R.drawable.answerbeta_btn_submitbtn_circle).getIntrinsicWidth() * 5) / 2;
        answerCard.getAnswerCard().setPaddingHorizontal(paddingHorizontal);
        
        recommendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecommend();
            }
        });
        // This button only finishes the host activity; it starts no new attempt itself.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });
    }
    
    @Override
    protected final void setReport(ExerciseReport report) {
        super.setReport(report);
        
        // The calculator works from the exercise's keypoints for this course and supplies both the
        // score change and whether capacity is included.
        CapacityCalculator calculator = new CapacityCalculator(exercise.getKeypoints()).calculate(getCourseId());
        
        scoreChange = calculator.getScoreChange();
        if (scoreChange != 0) {
            // The sign is written apart from the absolute value, so +5 shows "+ 5" and -3 shows "-
            // 3".
            String prefix = scoreChange > 0 ? "+" : "-";
            scoreChangeText.setText(String.format(prefix + " %d", Math.abs(scoreChange)));
            ThemePlugin.getInstance().setTextDrawable(scoreChangeText, R.drawable.bingo_score_text);
            bingoBadge.setVisibility(View.VISIBLE);
            // The badge is made visible and animated only for a nonzero change.
            bingoBadge.startAnimation(badgeAnimation);
        }
        // The capacity exposure is logged whenever capacity is included, even when the change is
        // zero.
        if (calculator.includesCapacity()) {
            ResourceHelper.getInstance().logCapacityExposure(
                    getCourseId(), scoreChange, getPageName() + "/IncludingCapacity", "enter");
        }
        
        answerCard.setDelegate(answerCardListener);
        answerCard.showReport(report);
        
        // Silent preload: with false, success only stores the list, so a later recommend tap can
        // launch at once.
        loadRecommend(false);
    }
    
    @Override
    public final String getPageName() {
        return "ExerciseReport/Bingo";
    }
    
    @Override
    protected final void setCourse(TutorCourse course) {
    }
    
    /**
     * With true, the host activity is passed to execute and success calls startRecommend again;
     * with false, null is passed and the tuples are only stored.
     */
    private void loadRecommend(final boolean asyncWithLoading) {
        new RecommendTask(getCourseId(), exercise.getExerciseId()) {
            @Override
            protected void onSuccess(List<ExerciseTuple> tuples) {
                recommendTuples = tuples;
                if (asyncWithLoading) {
                    startRecommend();
                }
            }
        }
        .execute(asyncWithLoading ? (FbActivity)getActivity() : null);
    }
    
    @Override
    protected final View getContentView() {
        return scrollView;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundResource(bingoBackground, R.drawable.bg_theme_bingo_report);
        ThemePlugin.getInstance().applyViewTree(getActivity(), shareCard);
        ThemePlugin.getInstance().setBackgroundDrawable(bingoBadge, R.drawable.bingo_img_badge);
        ThemePlugin.getInstance().setTextColor(scoreChangeText, R.color.bg_orange3);
        
        
        ThemePlugin.getInstance().setBackgroundDrawable(recommendButton, R.drawable.shape_btn_hollow);
        ThemePlugin.getInstance().setTextColor(recommendButton, R.color.orange_hollow_button_text);
        
        ThemePlugin.getInstance().setTextColor(retryButton, R.color.text_bingo_button);
        ThemePlugin.getInstance().setTextColor(continueButton, R.color.text_bingo_button);
    }
    
    @Override
    protected final ReportRequest createPanel() {
        return ReportRequest.create(getCourseId(), exercise.getExerciseId(), 
                dataProvider.getTreeInfo().getTreeId());
    }
    
  
    @Override
    protected final String getShareInfo(ShareInfo info) {
        // This report produces no share info string.
        return null;
    }
    
    @Override
    protected final void share(String title, String msg) {
        // The activity's share_background view and the answer card are stacked over a theme
        // drawable, filled with the report background colour and written to a new temp path.
        List<View> views = new ArrayList<View>();
        views.add(getActivity().findViewById(R.id.share_background));
        views.add(answerCard);
        Bitmap bitmap = BitmapUtils.combine(views, ThemeResources.getDrawable(
                getActivity(), R.drawable.bg_yoke_express));
        bitmap = BitmapUtils.withBackground(bitmap, ThemeResources.getThemeColor(getActivity(), R.color.bg_report));
        String fileName = BitmapUtils.newTempPath();
        File fileForShare = BitmapUtils.saveToFile(bitmap, fileName) ? new File(fileName) : null;
        // If the bitmap could not be saved, nothing is shared and no message is shown.
        if (fileForShare != null) {
            Uri uri = Uri.fromFile(fileForShare);
            getShareAgent().shareWithImage((FbActivity)getActivity(), title, msg, uri);
        }
    }

}
