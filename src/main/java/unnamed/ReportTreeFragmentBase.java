/*
 * Base for reports shown as a keypoint tree list with a share bar, fixed header views and footer
 * views. setReport builds the title and report-card headers and the capacity-panel footer only on
 * the first call, guarded by the list's header and footer counts. It replaces the keypoint adapter
 * on every call. Subclasses must supply addHeaderViews and may override getTitleText,
 * hasTrendView, getTopPadding, onFooterAdded, onItemSelected and getAnswerCardData. An
 * "update_collect" broadcast rebinds the report card at once when the fragment is resumed, or
 * defers it to onResume through pendingRefresh.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.data.tutor.TutorCourse;
import com.vallenix.android.s.ui.report.ReportTitleView;
import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.ui.bar.ShareBar;
import com.vallenix.android.uni.ui.treeview.InnerScrollTreeViewList;

/**
 * Base class for tree style report.
 */
public abstract class ReportTreeFragmentBase extends BaseExerciseReportFragment {

    @InjectView(id = R.id.report_tree)
    public InnerScrollTreeViewList treeView;

    @InjectView(id = R.id.title_bar)
    private ShareBar shareBar;

    /**
     * Created on the first setReport call and null before it, which applyTheme checks.
     */
    private ExerciseReportView headerCard;

    private CapacityPanelView footerCard;

    private boolean pendingRefresh;

    private ShareBarListener shareListener2 = new ShareBarListener() {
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

    /**
     * Routes answer card events through the overridable onItemSelected and getAnswerCardData.
     */
    private ReportDelegate cardListener = new ReportDelegate() {
        @Override
        protected void onSelectQuestion(int index) {
            onItemSelected(index);
        }

        @Override
        protected AnswerCardData getAnswerCardData(int index) {
            return ReportTreeFragmentBase.this.getAnswerCardData(index);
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
        return R.layout.tree_report_fragment;
    }

    @Override
    protected final void setReport(ExerciseReport report) {
        super.setReport(report);
        shareBar.setShareEnabled(true);
        shareBar.setTitle(getTitleText());
        shareBar.setDelegate(shareListener2);

        // Header views are added once; later calls only replace the adapter. addHeaderViews runs
        // after the title and the report card, so its headers follow them.
        if (treeView.getHeaderViewsCount() == 0) {
            ReportTitleView titleView = new ReportTitleView((FbActivity) getActivity());
            titleView.render(getCourseId(), report, hasTrendView());
            treeView.addHeaderView(titleView, null, false);

            headerCard = new ExerciseReportView((FbActivity) getActivity());
            headerCard.setDelegate(cardListener);
            headerCard.bindReport(getCourseId(), report, hasTrendView());
            treeView.addHeaderView(headerCard, null, false);
            addHeaderViews();
        }

        // The capacity panel is built only if the list has no footer yet, and onFooterAdded runs
        // once alongside it.
        if (treeView.getFooterViewsCount() == 0) {
            footerCard = new CapacityPanelView((FbActivity) getActivity());
            int courseId = getCourseId();
            // no keypoints: hide the panel title
            if (ArrayUtils.isEmpty(report.getKeypoints())) {
                ViewUtils.hide(footerCard.titleBar);
            }
            footerCard.capacityPanel.renderKeypoints(courseId, report.getKeypoints());
            treeView.addFooterView(footerCard, null, false);
            onFooterAdded();
        }

        ExerciseKeypointNodeAdapter adapter = new ExerciseKeypointNodeAdapter(getActivity());
        adapter.listener = adapterListener;
        treeView.setAdapter(adapter);

        // With keypoints, position 1 is selected, which is the report card after the title; it is
        // selected again after layout if the list is taller than getTopPadding.
        if (!ArrayUtils.isEmpty(report.getKeypoints())) {
            adapter.setKeypoints(CollectionUtils.asList(report.getKeypoints()));
            adapter.notifyDataSetChanged();
            treeView.setSelection(1);
            treeView.post(new Runnable() {
                @Override
                public void run() {
                    if (treeView.getMeasuredHeight() > getTopPadding()) {
                        treeView.setSelection(1);
                    }
                }
            });
        }
    }

    /**
     * Default share bar title; subclasses may override it.
     */
    public String getTitleText() {
        return "练习报告";
    }

    /**
     * Passed to the title view and the report card when rendering; false by default.
     */
    public boolean hasTrendView() {
        return false;
    }

    /**
     * Height the measured list must exceed before the posted reselection applies; 0 by default.
     */
    public int getTopPadding() {
        return 0;
    }

    @Override
    protected final ReportRequest createPanel() {
        return ReportRequest.create(getCourseId(), exercise.getExerciseId(), dataProvider
                .getTreeInfo().getTreeId());
    }

    @Override
    protected final String getShareInfo(ShareInfo info) {
        return ShareUrls.getShareUrl(getCourseId(), info.getSharedId());
    }

    @Override
    protected final View getContentView() {
        return treeView;
    }

    @Override
    public BroadcastRegistrar registerReceivers() {
        return super.registerReceivers().register("update_collect", this);
    }

    @Override
    public void onReceive(Intent intent) {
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
     * Rebinds the report card with the current exercise.
     */
    public void refreshData() {
        headerCard.bindReport(getCourseId(), exercise, hasTrendView());
    }

    public void onItemSelected(int index) {
        dataProvider.selectItem(index);
    }

    public AnswerCardData getAnswerCardData(int index) {
        return dataProvider.getAnswerCardData(index);
    }

    /**
     * Hook run once when the capacity footer is added; by default it submits the stat.
     */
    public void onFooterAdded() {
        submitStat();
    }

    @Override
    protected final void setCourse(TutorCourse course) {
        tutorDisplay = new TutorCourseView(getActivity(), course);
        treeView.addFooterView(tutorDisplay, null, false);
    }

    /**
     * Called once, after the two built-in headers are added, so subclasses can add their own.
     */
    public abstract void addHeaderViews();
    
    @Override
    public void applyTheme() {
        // The card fields are null until setReport or setCourse creates them, hence the checks.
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
