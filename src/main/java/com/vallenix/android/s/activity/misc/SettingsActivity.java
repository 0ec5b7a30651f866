/*
 * Shows the user's settings page: a SectionLayout with learning phase, exam year and school
 * entries, cells for the syllabus outline and the about page, and password and logout actions. The
 * delegate turns a tapped entry into a child page started for a result with need_update set to
 * true. onActivityResult shows a saved toast when such a page returns RESULT_OK. onResume
 * refreshes the debug entry, the outline cell's title and quiz content, and the section cells.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.data.misc.BaseSection;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.s.ui.misc.SectionLayout;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.EnumSet;

import unnamed.AccountHelper;
import unnamed.AppConfig;
import unnamed.SectionLayoutDelegate;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class SettingsActivity extends BaseActivity {
    @ViewId(R.id.settings_section)
    private SectionLayout sectionLayout;
    @ViewId(R.id.settings_outline)
    private SectionItemTextCell outlineCell;
    @ViewId(R.id.settings_about)
    private SectionItemTextCell aboutCell;
    @ViewId(R.id.settings_debug)
    private View debugEntry;

    @ViewId(R.id.settings_logout)
    private Button logoutButton;

    /**
     * Entries the SectionLayout shows on this page; the other SettingEntry values are left for the
     * syllabus page.
     */
    private EnumSet<SectionLayout.SettingEntry> visibleEntries = EnumSet.of(
            SectionLayout.SettingEntry.LEARNING_PHASE,
            SectionLayout.SettingEntry.EXAM_YEAR,
            SectionLayout.SettingEntry.SCHOOL);

    /**
     * Phase and exam year pages use request code 5 and the school page uses 4; onActivityResult
     * gives both codes the same toast.
     */
    private SectionLayoutDelegate sectionDelegate = new SectionLayoutDelegate() {
        @Override
        public void handleEntry(SectionLayout sectionLayout, SectionLayout.SettingEntry entry,
                                BaseSection target) {
            Intent intent;
            switch (entry) {
                case LEARNING_PHASE:
                    intent = new Intent(SettingsActivity.this, PhaseSettingActivity.class);
                    intent.putExtra("need_update", true);
                    startActivityForResult(intent, 5);
                    break;
                case EXAM_YEAR:
                    intent = new Intent(SettingsActivity.this, ExamYearSettingActivity.class);
                    intent.putExtra("need_update", true);
                    // The current exam year goes along so the child page can start from it.
                    intent.putExtra("exam_year", AccountHelper.getUserStore().getCurrentInfo().getExamYear());
                    startActivityForResult(intent, 5);
                    break;
                case SCHOOL:
                    // The select type comes from UserEx for the current phase; any type other than
                    // SCHOOL_INPUT or SCHOOL_LOCATION opens nothing.
                    switch (UserEx.getSchoolSelectType(AccountHelper.getUserStore().getCurrentInfo().getPhaseId())) {
                        case UserEx.SCHOOL_INPUT:
                            intent = new Intent(SettingsActivity.this, SchoolSettingActivity.class);
                            break;
                        case UserEx.SCHOOL_LOCATION:
                            intent = new Intent(SettingsActivity.this, SchoolSettingActivity.class);
                            break;
                        default:
                            return;
                    }

                    intent.putExtra("need_update", true);
                    intent.putExtra("phase_id", AccountHelper.getUserStore().getCurrentInfo().getPhaseId());
                    startActivityForResult(intent, 4);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // section
        sectionLayout.setDelegate(sectionDelegate);
        sectionLayout.setEntries(visibleEntries);

        // outline
        outlineCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, SyllabusSettingActivity.class);
                startActivity(intent);
            }
        });

        // about
        aboutCell.setTitle("关于" + getString(R.string.app_name));
        aboutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });

        // Logout is shown only to a logged-in user who is not a guest.
        logoutButton.setVisibility(AccountHelper.getInstance().isLoggedIn() && !AccountHelper.getInstance().isGuest() ?
                View.VISIBLE : View.GONE);
        // A guest has no password to change either.
        findViewById(R.id.settings_password).setVisibility(logoutButton.getVisibility());
        findViewById(R.id.settings_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, EditPasswordActivity.class));
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.logout();
            }
        });
    }

    private void logout() {
        // Logging out is left to AccountHelper, which gets this activity as its context.
        AccountHelper.getInstance().logout(this);
    }

    @Override
    public final String getPageName() {
        return "Setting";
    }

    @Override
    protected final int getTitleId() {
        return R.color.title_bar_bg;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // dev info
        debugEntry.setVisibility(AppConfig.getInstance().isDebug() ? View.VISIBLE : View.GONE);

        // The phase may have changed meanwhile, so the outline's title is set on each resume.
        outlineCell.setTitle(String.format("%s考纲设置",
                                           (AccountHelper.getInstance().isSeniorHigh() ? "高考" : "中考")));
        // A null quiz leaves the cell's earlier content in place.
        UserInfo.Quiz quiz = AccountHelper.getInstance().getUserStore().getCurrentInfo().getQuiz();
        if (quiz != null) {
            outlineCell.setContent(quiz.toString());
        }

        // 刷新菜单项
        sectionLayout.refreshCells();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 5 and 4 both show the saved toast; any other code, or a result that isn't
        // RESULT_OK, shows nothing, and the base class is still called afterwards.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    ToastUtils.show(R.string.toast_setting_saved);
                    break;
                case 4:
                    ToastUtils.show(R.string.toast_setting_saved);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        ThemePlugin.getInstance().applyBackground(debugEntry, R.drawable.badge_new_dot);
        ThemePlugin.getInstance().applyTextColor(logoutButton, R.color.color_action_accent);
        ThemePlugin.getInstance().applyBackground(logoutButton, R.drawable.section_cell_bg_selector);
    }

}
