/*
 * Holds the ids of the question a menu was last opened for and acts on what the menu's dialogs
 * broadcast back. show and showCollect store the course, tree and question ids, make this object
 * CollectDialog's listener and open the dialog under the anchor's centre. onBroadcast and the
 * CollectListener methods then work on those stored ids. The ids are set only through show and
 * showCollect, so anything handled before either call sees ids of 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.Collections;

/**
 * A question screen's menus for the question shown: the bar's "more" (QuestionActionDialog:
 * share, correct, font size, night mode) and collect (CollectDialog: collect, font size)
 * buttons, and what the menus ask of the screen: collect or uncollect the question
 * (BooleanBroadcastIntent, or CollectDialog through this CollectListener), send a correction
 * ("submit.question.correction" from CorrectionDialog) and switch day and night
 * (ReadingModeIntent from ReadingSettingsDialog). The screen adds listen()'s actions to its own
 * and hands what it receives to onBroadcast.
 */
public final class QuestionMenu implements CollectListener {
    /**
     * onBroadcast reads the correction text from the "content" extra of intents with this action.
     */
    public static final String ACTION_CORRECTION = "submit.question.correction";
    private final BaseActivity activity;
    private int courseId;
    private int treeId;
    private int questionId;

    public QuestionMenu(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the anchor's horizontal centre on screen, which both dialogs receive as their
     * position; for example, an anchor at x 300 that is 80 wide gives 340.
     */
    private int setQuestion(View anchor, int courseId, int treeId, int questionId) {
        this.courseId = courseId;
        this.treeId = treeId;
        this.questionId = questionId;
        // The listener is set on every open, so CollectDialog's taps reach this menu with the ids
        // just stored.
        CollectDialog.setCollectListener(this);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return location[0] + anchor.getWidth() / 2;
    }

    /** Opens QuestionActionDialog for the question under the anchor. */
    public void show(View anchor, int courseId, int treeId, int questionId) {
        int x = setQuestion(anchor, courseId, treeId, questionId);
        activity.contextDelegate.showDialog(QuestionActionDialog.class,
                QuestionActionDialog.createArgs(courseId, questionId, x, treeId, activity.getPageName()));
    }

    /** Opens CollectDialog for the question under the anchor. */
    public void showCollect(View anchor, int courseId, int treeId, int questionId) {
        int x = setQuestion(anchor, courseId, treeId, questionId);
        activity.contextDelegate.showDialog(CollectDialog.class, CollectDialog.newArguments(x, activity.getPageName()));
    }

    public BroadcastConfig listen(BroadcastConfig config) {
        // The activity, not this menu, is the receiver of all three actions; config is returned so
        // the screen can keep chaining its own actions.
        return config.addAction(BooleanBroadcastIntent.ACTION, activity).addAction(ACTION_CORRECTION, activity)
                .addAction(ReadingModeIntent.ACTION, activity);
    }

    /** Acts on one of listen()'s broadcasts; false for any other. */
    public boolean onBroadcast(Intent intent) {
        if (BooleanBroadcastIntent.ACTION.equals(intent.getAction())) {
            setCollected(BooleanBroadcastIntent.getValue(intent));
        } else if (ACTION_CORRECTION.equals(intent.getAction())) {
            sendCorrection(intent.getStringExtra("content"));
        } else if (ReadingModeIntent.ACTION.equals(intent.getAction())) {
            // A DAY theme becomes NIGHT and any other theme becomes DAY; the change is then
            // broadcast as "update.theme" with a null second argument.
            boolean day = ThemePlugin.THEME.DAY.equals(ThemePlugin.getInstance().getCurrentTheme());
            ThemePlugin.getInstance().applyTheme(day ? ThemePlugin.THEME.NIGHT : ThemePlugin.THEME.DAY);
            activity.contextDelegate.broadcast("update.theme", null);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean isCollected() {
        // Asks QuestionMarkManager about the stored question; no collect state is kept in this
        // class.
        return QuestionMarkManager.getInstance().isCollected(questionId);
    }

    @Override
    public void setCollected(boolean collected) {
        if (collected) {
            QuestionMarkManager.getInstance().batchCollect(activity, courseId, treeId, questionId);
        } else {
            QuestionMarkManager.getInstance().batchUncollect(activity, courseId, treeId, questionId);
        }
    }

    private void sendCorrection(String content) {
        // Course 5 and question 12, for example, call /courses/5/questions/12/corrections with the
        // text under "content".
        new BaseApi(Config.getInstance().getUrl("/courses/" + courseId + "/questions/" + questionId + "/corrections"),
                Collections.singletonMap("content", content)) {
            @Override
            protected void onSuccess(Object result) {
                ToastUtils.show(R.string.correction_sent);
            }

            @Override
            protected void onFailed(ApiException e) {
                // The base failure handling runs first, then the failure toast is shown.
                super.onFailed(e);
                ToastUtils.show(R.string.correction_failed);
            }
        }.call(activity);
    }
}
