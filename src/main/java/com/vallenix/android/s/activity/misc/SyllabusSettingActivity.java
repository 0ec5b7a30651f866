/*
 * Shows the syllabus settings for the current user. Senior-high users get the quiz, major, quiz
 * range and optional keypoint entries, and all others get quiz province and quiz range. Tapped
 * entries open child pages with need_update set to true; quiz and province pages use request code
 * 3 and the major page uses 4, and RESULT_OK from any of them shows a saved toast. Each resume
 * starts loads of quiz categories and optional chapters for the current quiz id, then refreshes
 * the cells.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.BaseSection;
import com.vallenix.android.s.ui.misc.SectionLayout;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.EnumSet;

import unnamed.AccountHelper;
import unnamed.RequestTask;
import unnamed.SectionLayoutDelegate;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class SyllabusSettingActivity extends BaseActivity {
    @ViewId(R.id.syllabus_backbar)
    private BackBar backBar;
    @ViewId(R.id.settings_section)
    SectionLayout sectionLayout;

    /**
     * Entries for senior-high users; provinceEntries is used for everyone else.
     */
    private EnumSet<SectionLayout.SettingEntry> fullEntries = EnumSet.of(
            SectionLayout.SettingEntry.QUIZ,
            SectionLayout.SettingEntry.MAJOR,
            SectionLayout.SettingEntry.QUIZ_RANGE,
            SectionLayout.SettingEntry.OPTIONAL_KEYPOINTS);
    private EnumSet<SectionLayout.SettingEntry> provinceEntries = EnumSet.of(
            SectionLayout.SettingEntry.QUIZ_PROVINCE,
            SectionLayout.SettingEntry.QUIZ_RANGE);

    private SectionLayoutDelegate sectionDelegate = new SectionLayoutDelegate() {
        @Override
        public void handleEntry(final SectionLayout sectionLayout,
                                SectionLayout.SettingEntry entry,
                                BaseSection target) {
            Intent intent;
            switch (entry) {
                // The braces scope phaseId to this case, which lets QUIZ_PROVINCE declare its own
                // phaseId.
                case QUIZ: {
                    int phaseId = AccountHelper.getUserStore().getCurrentInfo().getPhaseId();
                    intent = new Intent(SyllabusSettingActivity.this, QuizSettingActivity.class);
                    intent.putExtra("phase_id", phaseId);
                    intent.putExtra("need_update", true);
                    startActivityForResult(intent, 3);
                    break;
                }
                case MAJOR:
                    intent = new Intent(SyllabusSettingActivity.this, MajorSettingActivity.class);
                    intent.putExtra("need_update", true);
                    startActivityForResult(intent, 4);
                    break;
                case QUIZ_PROVINCE:
                    int phaseId = AccountHelper.getUserStore().getCurrentInfo().getPhaseId();
                    intent = new Intent(SyllabusSettingActivity.this, ProvinceSettingActivity.class);
                    intent.putExtra("phase_id", phaseId);
                    intent.putExtra("need_update", true);
                    startActivityForResult(intent, 3);
                    break;
                // Quiz range and keypoint pages are started without a request code, so no toast
                // follows their return.
                case QUIZ_RANGE:
                    intent = new Intent(SyllabusSettingActivity.this, QuizRangeSettingActivity.class);
                    intent.putExtra("need_update", true);
                    startActivity(intent);
                    break;
                case OPTIONAL_KEYPOINTS:
                    intent = new Intent(SyllabusSettingActivity.this, MajorKeypointsActivity.class);
                    intent.putExtra("need_update", true);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title follows the same senior-high check that picks the entry set below.
        backBar.setTitle(String.format("%s考纲设置", (AccountHelper.getInstance().isSeniorHigh() ? "高考" : "中考")));

        sectionLayout.setDelegate(sectionDelegate);
        sectionLayout.setEntries(AccountHelper.getInstance().isSeniorHigh() ?
                fullEntries : provinceEntries);
    }

    @Override
    public final String getPageName() {
        return "Outline";
    }

    @Override
    protected final int getTitleId() {
        return R.color.title_bar_bg;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_syllabus_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 可选分类更新
        final int quizId = AccountHelper.getInstance().getQuizId();
        new RequestTask<Void>() {
            @Override
            protected void request() throws Exception {
                if (quizId != 0) {
                    // The section layout goes to the load so it can update the cells with the
                    // fetched categories.
                    UserApi.loadQuizCategories(quizId, sectionLayout).call(SyllabusSettingActivity.this);
                }
            }

        }.call(SyllabusSettingActivity.this);

        // 可选章节更新
        final int optionalChapterQuizId = AccountHelper.getInstance().getQuizId();
        new RequestTask<Void>() {
            @Override
            protected void request() throws Exception {
                if (optionalChapterQuizId != 0) {
                    UserApi.loadOptionalChapters(optionalChapterQuizId, sectionLayout).call(SyllabusSettingActivity.this);
                }
            }

        }.call(SyllabusSettingActivity.this);

        // Runs at once from the caches; each load refreshes the cells again when it ends.
        sectionLayout.refreshCells();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 3 and 4 both show the saved toast; other codes and results that aren't RESULT_OK
        // show nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                ToastUtils.show(R.string.toast_setting_saved);
            } else if (requestCode == 4) {
                ToastUtils.show(R.string.toast_setting_saved);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
