/*
 * Shows a tree-list report with a summary-card header, a chapter answer-card footer and a keypoint
 * list. setReport fills the summary card once: score, answerable mark, correct rate, average
 * score, rank, a score trend with expand and collapse animations, and a difficulty scale. It then
 * builds the chapter footer once and replaces the keypoint adapter each time. The chapter card's
 * delegate reads answer data from dataProvider and ignores selection and chapter changes. An
 * "update_collect" broadcast rebinds the footer at once when the fragment is resumed, or later
 * through pendingRefresh in onResume.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.data.tutor.TutorCourse;
import com.vallenix.android.s.ui.report.ReportTitleView;
import com.vallenix.android.s.ui.report.ReportTrendView;
import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.ui.bar.ShareBar;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

/**
 * Tree style report.
 */
public final class TreeReportFragment extends BaseExerciseReportFragment {

    @InjectView(id = R.id.report_tree)
    TreeViewList treeView;

    @InjectView(id = R.id.title_bar)
    private ShareBar shareBar;

    private ExerciseReportSummaryView headerCard;

    private ChapterReportView footerCard;

    private boolean pendingRefresh;

    private ShareBarListener shareListener4 = new ShareBarListener() {
        @Override
        public boolean isShareAllowed() {
            return true;
        }

        @Override
        public void finish() {
        }

        @Override
        public void onShare() {
        }
    };

    private ChapterCardDelegate cardListener = new ChapterCardDelegate() {
        @Override
        public AnswerCardData getAnswerCardData(int index) {
            return dataProvider.getAnswerCardData(index);
        }
        
        @Override
        public void onSelectQuestion(int index) {
        }
        
        @Override
        public void setChapter(int index) {
        }
    };

    private TreeAdapterListener adapterListener = new TreeAdapterListener() { };

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshData();
        }
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.chapter_tree_report_fragment;
    }

    @Override
    protected final void setReport(ExerciseReport report) {
        super.setReport(report);
        shareBar.setTitle("练习报告");
        shareBar.setShareEnabled(true);
        shareBar.setDelegate(shareListener4);

        // Header content is built only when the list has no header yet, so repeated setReport
        // calls leave the summary card as first bound.
        if (treeView.getHeaderViewsCount() == 0) {
            ReportTitleView titleView = new ReportTitleView((FbActivity) getActivity());
            titleView.render(getCourseId(), report, false);
            treeView.addHeaderView(titleView, null, false);

            headerCard = new ExerciseReportSummaryView((FbActivity) getActivity());
            treeView.addHeaderView(headerCard, null, false);
            headerCard.report = report;
            headerCard.bindReport(report);
            int fullMark = report.getFullMark();
            headerCard.scoreBar.setMaxScore(fullMark);
            int answerableMark = report.getAnswerableMark();
            // The answerable part is shown only when it lies strictly between 0 and the full mark:
            // full 150 with answerable 120 shows 120, while answerable 150 or 0 shows nothing.
            if (answerableMark > 0 && answerableMark < fullMark) {
                headerCard.answerableMarkText.setText("（可作答部分" + answerableMark + "分）");
            }
            headerCard.scoreText.setText(ScoreFormatter.format(report.getScore()));
            if (report.getQuestionCount() > 0) {
                // Math.round returns a long, so the result is cast to int; a rank of 12.5 gives
                // 13.
                int rank = (int) Math.round(report.getPaperScoreRank());
                int averageScore = (int) Math.round(report.getPaperAverageScore());
                // The rate is scaled to a percent and rounded, e.g. 0.756 gives 76; a negative
                // result is shown as 0.
                int correctRate = (int) Math.round(report.getCorrectRate() * 100.0);
                int shownRate = correctRate < 0 ? 0 : correctRate;
                headerCard.correctRateItem.setValue(shownRate, headerCard.getContext().getString(R.string.unit_rate));
                headerCard.averageScoreItem.setValue(averageScore, headerCard.getContext().getString(R.string.unit_score));
                headerCard.rankItem.setValue(rank, headerCard.getContext().getString(R.string.unit_rate));
            } else {
                // Without questions, all three stats show a dash with no unit.
                headerCard.correctRateItem.setValueText("-", "");
                headerCard.averageScoreItem.setValueText("-", "");
                headerCard.rankItem.setValueText("-", "");
            }
            headerCard.axisView.setFullMark(report.getFullMark(), false);
            ReportTrendView trendView = headerCard.trendView;
            // The trend view gets fresh data, and its highlight and offset are reset to the
            // initial state before it is redrawn.
            TrendData trendData = new TrendData(report.getFullMark(), report.getTrends());
            trendView.setTrend(trendData);
            trendView.trendData = trendData;
            trendView.highlight = null;
            trendView.offset = trendView.initialOffset;
            trendView.invalidate();
            Animation expandAnimation = AnimationUtils.loadAnimation(headerCard.getContext(), R.anim.trend_expand);
            // Fill-after keeps the trend at the end state of each expand or collapse animation.
            expandAnimation.setFillAfter(true);
            Animation collapseAnimation = AnimationUtils.loadAnimation(headerCard.getContext(), R.anim.trend_collapse);
            collapseAnimation.setFillAfter(true);
            headerCard.clickArea.setOnClickListener(
                    headerCard.new ToggleClickListener(expandAnimation, collapseAnimation));
            // The interval must hold at least two comma-separated numbers, e.g. "0.2,0.8" gives a
            // lower bound of 0.2 and an upper bound of 0.8; fewer parts make the index access
            // throw.
            String[] interval = report.getDifficultyInterval().split(",");
            headerCard.difficultyView.setDelegate(headerCard.delegate);
            // The difficulty bar length follows the intrinsic width of the arrow icon.
            headerCard.difficultyView.setDifficultyBarLength(headerCard.arrowIcon.getDrawable().getIntrinsicWidth());
            headerCard.difficultyView.setDifficulty(Double.valueOf(interval[0]).doubleValue(),
                    Double.valueOf(interval[1]).doubleValue(), report.getDifficulty());
        }

        // The chapter card is made once, also when the tutor footer from setCourse was added first.
        if (footerCard == null) {
            footerCard = new ChapterReportView((FbActivity) getActivity());
            treeView.addFooterView(footerCard, null, false);
            // The chapter card gets its question count from the provider's answer sheet; the stat
            // is submitted once, with the card.
            footerCard.bindReport(getCourseId(), report, dataProvider.getAnswerSheet().questions.length, cardListener);
            submitStat();
        }

        ExerciseKeypointNodeAdapter adapter = new ExerciseKeypointNodeAdapter(getActivity());
        adapter.listener = adapterListener;
        treeView.setAdapter(adapter);

        // Keypoints are set without an emptiness check, and position 1 is selected now and again
        // once the posted runnable runs after layout.
        adapter.setKeypoints(CollectionUtils.asList(report.getKeypoints()));
        adapter.notifyDataSetChanged();
        treeView.setSelection(1);
        treeView.post(new Runnable() {
            @Override
            public void run() {
                treeView.setSelection(1);
            }
        });
    }

    @Override
    protected final ReportRequest createPanel() {
        int courseId = getCourseId();
        long exerciseId = exercise.getExerciseId();
        return new ReportRequest(courseId, new ExerciseParam(2, exerciseId));
    }

    @Override
    protected final String getShareInfo(ShareInfo info) {
        return ShareUrls.getShareUrl(getCourseId(), info.getSharedId());
    }

    @Override
    protected final void setCourse(TutorCourse course) {
        tutorDisplay = new TutorCourseView(getActivity(), course);
        treeView.addFooterView(tutorDisplay, null, false);
    }
    
    @Override
    protected final View getContentView() {
        return treeView;
    }

    @Override
    public final BroadcastRegistrar registerReceivers() {
        return super.registerReceivers().register("update_collect", this);
    }
    
    @Override
    public final void onReceive(Intent intent) {
        if (intent.getAction().equals("update_collect")) {
            if (isResumed()) {
                refreshData();
            } else {
                pendingRefresh = true;
            }
        } else {
            super.onReceive(intent);
        }
    }
    
    /**
     * Rebinds the footer from the provider's current report and the size of its answer sheet.
     */
    private void refreshData() {
        ExerciseReport report = dataProvider.getReport();
        footerCard.bindReport(getCourseId(), report, dataProvider.getAnswerSheet().questions.length, cardListener);
    }
    
    @Override
    public final void applyTheme() {
        // Header, footer and tutor views are created lazily, so each is refreshed only once it
        // exists.
        super.applyTheme();
        if (headerCard != null) {
            ThemeResources.refreshTheme(headerCard);
        }
        if (footerCard != null) {
            ThemeResources.refreshTheme(footerCard);
        }
        if (tutorDisplay != null) {
            ThemeResources.refreshTheme(tutorDisplay);
        }
    }

}
