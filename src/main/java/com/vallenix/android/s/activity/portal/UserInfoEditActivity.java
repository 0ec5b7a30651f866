/*
 * Collects a learning phase, exam year, nickname and school, then sends them as one user-info
 * update. Without a "phase_id" extra the user picks a phase first, and that choice reveals and
 * resets the other cells. A non-zero phase_id fixes the phase and prefills the remaining cells
 * from the stored UserInfo. The fields phaseIndex, examYearIndex and school are shared by the
 * listeners, the save/restore callbacks and the validators. isFormComplete decides when the title
 * bar's right button is enabled. Pressing it runs clickNext, which checks every visible field
 * again, builds the update and sends it through UpdateUserInfoRequest. On success that request
 * merges the update into the local user, opens the main screen and finishes this one.
 */
package com.vallenix.android.s.activity.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.data.misc.School;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;
import com.vallenix.android.uni.ui.input.SingleCheckedCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AccountManager;
import unnamed.CheckedChangeListener;
import unnamed.ExamYearUtils;
import unnamed.ExceptionLogger;
import unnamed.ForbiddenWordFilter;
import unnamed.InputValidator;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialogHelper;
import unnamed.NavigationHelper;
import unnamed.NicknameTextWatcher;
import unnamed.ParseUtils;
import unnamed.ResourceHelper;
import unnamed.RightButtonListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UpdateUserInfoApi;
import unnamed.ViewId;

public class UserInfoEditActivity extends BaseActivity {

    @ViewId(R.id.nickname_input)
    RichInputCell nicknameInput;
    /**
     * The zero-based phase choice, or -1 while none is chosen. The phase id sent to the server is
     * this value plus one: 1 for junior, 2 for senior.
     */
    int phaseIndex = -1;
    /**
     * The index into the exam-year options built by setupYearOptions, or -1 while none is checked.
     */
    int examYearIndex = -1;
    @ViewId(R.id.school_cell)
    SectionItemTextCell schoolCell;
    School school;
    /**
     * Holds the default tip text. showHint restores it, and clickNext toasts it when no phase is
     * chosen.
     */
    String hintMessage;
    @ViewId(R.id.v2_title_bar)
    private TitleBar titleBar;
    @ViewId(R.id.input_hint_tip)
    private TextView tipView;
    @ViewId(R.id.phase_select_cell)
    private SingleCheckedCell phaseCell;
    @ViewId(R.id.examyear_cell)
    SingleCheckedCell examYearCell;
    /**
     * The value -1 means the extra was absent. A value of 0 still counts as present for hasPhaseId
     * but skips the prefill branch, so the phase cell stays visible.
     */
    private int phaseId;
    /**
     * When true, a stored custom school (a name of the form "其他(...)") is not prefilled.
     */
    private boolean fromBind;
    private NicknameTextWatcher textWatcher = new NicknameTextWatcher(this);
    /**
     * Exam-year options and school depend on the phase, so a phase change clears both. It then
     * rebuilds the year list and blanks the school cell through showInfoCells.
     */
    private CheckedChangeListener phaseListener = new CheckedChangeListener() {
        public final void onChecked(int index) {
            UserInfoEditActivity.this.hideInputAndResetTip();
            UserInfoEditActivity.this.phaseIndex = index;
            UserInfoEditActivity.this.examYearIndex = -1;
            UserInfoEditActivity.this.school = null;
            UserInfoEditActivity.this.showInfoCells();
            UserInfoEditActivity.this.updateRightButton(false);
        }
    };
    private CheckedChangeListener examYearListener = new CheckedChangeListener() {
        public final void onChecked(int index) {
            UserInfoEditActivity.this.hideInputAndResetTip();
            UserInfoEditActivity.this.examYearIndex = index;
            UserInfoEditActivity.this.updateRightButton(false);
        }
    };

    /**
     * A disabled-looking button can still be tapped, so completeness is checked again before
     * clickNext runs.
     */
    private RightButtonListener titleBarDelegate = new RightButtonListener() {
        @Override
        public final void onRightClick(CheckedTextView checkedTextView) {
            if (UserInfoEditActivity.this.isFormComplete()) {
                UserInfoEditActivity.this.hideInputAndResetTip();
                UserInfoEditActivity.this.clickNext();
            }
        }
    };

    /**
     * Keeps the UserInfo it sends so that onSuccess can merge exactly those fields into the cached
     * account user.
     */
    final class UpdateUserInfoRequest extends UpdateUserInfoApi {
        private UserInfo userInfo;

        public UpdateUserInfoRequest(UserInfo userInfo) {
            super(userInfo);
            this.userInfo = userInfo;
        }

        protected final void onSuccess(Object obj) {
            AccountManager.getInstance().getUser().updateUserInfo(this.userInfo);
            NavigationHelper.startMainActivity(UserInfoEditActivity.this, false, true, null);
            UserInfoEditActivity.this.finish();
        }

        public final void onError(ApiException apiException) {
            super.onError(apiException);
            LoadingDialogHelper.dismissAll();
            ToastUtils.show(R.string.tip_unknown_error);
        }
    }

    @Override
    protected final boolean isLoginRequired() {
        return false;
    }

    @Override
    public final String getPageName() {
        return "UserinfoEditRegister";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.s_activity_userinfo_edit;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean customSchool = false;
        this.phaseId = getIntent().getIntExtra("phase_id", -1);
        this.fromBind = getIntent().getBooleanExtra("from_bind", false);
        this.titleBar.setDelegate(this.titleBarDelegate);
        this.titleBar.setRightEnabled(false);
        // Sets the post-registration hint first; the phase_id branch below overwrites it with a
        // different prompt.
        this.hintMessage = "注册成功，完善信息后开始练习";
        showHint();
        this.phaseCell.setItems(Arrays.asList(new String[]{"初中", "高中"}), 0);
        SingleCheckedCell.setOnCheckedListener(this.phaseCell, this.phaseListener);
        SingleCheckedCell.setOnCheckedListener(this.examYearCell, this.examYearListener);
        this.schoolCell.showExtraView();
        if (hasPhaseId()) {
            this.hintMessage = "请完善信息确定练习范围";
            showHint();
            if (this.phaseId != 0) {
                // The phase comes from the extra, so phaseIndex is derived directly: phase_id 2
                // gives index 1, the senior phase. The phase cell is then hidden, so it no longer
                // counts toward completeness.
                this.phaseIndex = this.phaseId - 1;
                this.phaseCell.setVisibility(View.GONE);
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                UserInfo.UserPhaseInfo phaseInfo = userInfo == null ? null : userInfo.getPhaseInfo(this.phaseId);
                this.examYearCell.setVisibility(View.VISIBLE);
                // setupYearOptions returns the first listed year. A stored exam year two above
                // that start preselects index 2. Zero, negative and earlier years leave the year
                // unchecked.
                int userInfoYear = setupYearOptions();
                if (phaseInfo != null && phaseInfo.getExamYear() >= 0) {
                    int examYear = phaseInfo.getExamYear();
                    if (examYear > 0 && examYear >= userInfoYear) {
                        this.examYearIndex = examYear - userInfoYear;
                        this.examYearCell.setChecked(this.examYearIndex);
                    }
                }
                this.schoolCell.setVisibility(View.VISIBLE);
                if (phaseInfo != null && phaseInfo.hasSchool()) {
                    String schoolName = phaseInfo.getSchoolName();
                    if (StringUtils.isNotEmpty(schoolName)) {
                        // A custom school is recognised only by its name pattern. Its id is
                        // negated and its display name replaced with the full stored name. The
                        // last school in the stored array is the one used.
                        if (schoolName.startsWith("其他(") && schoolName.endsWith(")")) {
                            customSchool = true;
                        }
                        if (!this.fromBind || !customSchool) {
                            School[] schools = phaseInfo.getSchool();
                            School lastSchool = schools[schools.length - 1];
                            if (customSchool) {
                                lastSchool.setId(-lastSchool.getId());
                                lastSchool.setName(schoolName);
                            }
                            setSchool(lastSchool);
                        }
                    }
                }
                // The nickname field appears only when the account has no nickname yet. This makes
                // it optional in isFormComplete's phase_id branch.
                if (userInfo == null || StringUtils.isEmpty(userInfo.getNickname())) {
                    this.nicknameInput.setVisibility(View.VISIBLE);
                }
            }
        }
        this.nicknameInput.getInputView().addTextChangedListener(this.textWatcher);
        this.schoolCell.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                UserInfoEditActivity.this.hideInputAndResetTip();
                NavigationHelper.startSchoolSearchActivity(UserInfoEditActivity.this, UserInfoEditActivity.this.school, UserInfoEditActivity.this.phaseIndex + 1);
            }
        });
        // Restored values are applied after the prefill and override it. Indices are restored only
        // for cells that are visible. A school that fails to parse is ignored, so whatever the
        // prefill set is kept.
        if (bundle != null) {
            if (this.phaseCell.getVisibility() == View.VISIBLE) {
                this.phaseIndex = bundle.getInt("index_phase", -1);
            }
            if (this.examYearCell.getVisibility() == View.VISIBLE) {
                this.examYearIndex = bundle.getInt("index_qy", -1);
            }
            String string = bundle.getString("school");
            if (StringUtils.isNotEmpty(string)) {
                try {
                    this.school = JsonUtils.parse(string, School.class);
                } catch (JsonException e) {
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Checked indices are saved only for visible cells, matching the restore rules in
        // onCreate. The school is saved as JSON.
        if (this.phaseCell.getVisibility() == View.VISIBLE) {
            bundle.putInt("index_phase", this.phaseCell.getCheckedIndex());
        }
        if (this.examYearCell.getVisibility() == View.VISIBLE) {
            bundle.putInt("index_qy", this.examYearCell.getCheckedIndex());
        }
        if (this.school != null) {
            bundle.putString("school", this.school.writeJson());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of -1 (RESULT_OK) for request code 5 is handled here. A parse failure is
        // logged and falls through to the superclass like any other result.
        if (resultCode == -1 && requestCode == 5) {
            String stringExtra = data.getStringExtra("school");
            try {
                setSchool(JsonUtils.parse(stringExtra, School.class));
                updateRightButton(false);
                return;
            } catch (JsonException e) {
                ExceptionLogger.logError(this, "", e);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the exam-year list for the current phase: four consecutive years for junior starting
     * at computeStartYear(6, 2), three for senior starting at computeStartYear(5, 7). It re-checks
     * a remembered index and returns the start year, or -1 if no phase is chosen.
     */
    final int setupYearOptions() {
        int current = -1;
        int i;
        if (isJuniorPhase()) {
            this.examYearCell.setTitle(getString(R.string.label_junior_grade));
            current = ExamYearUtils.computeStartYear(6, 2);
            List<String> examYearOptions = new ArrayList<>(4);
            for (i = 0; i < 4; i++) {
                examYearOptions.add(String.valueOf(current + i));
            }
            this.examYearCell.setItems(examYearOptions, 10);
        } else if (isSeniorPhase()) {
            this.examYearCell.setTitle(getString(R.string.label_senior_grade));
            current = ExamYearUtils.computeStartYear(5, 7);
            List<String> examYearOptions = new ArrayList<>(3);
            for (i = 0; i < 3; i++) {
                examYearOptions.add(String.valueOf(current + i));
            }
            this.examYearCell.setItems(examYearOptions, 10);
        }
        if (this.examYearIndex != -1) {
            this.examYearCell.setChecked(this.examYearIndex);
        }
        return current;
    }

    /** Shows the exam year, nickname and school cells once a phase is chosen. */
    private void showInfoCells() {
        this.examYearCell.setVisibility(View.VISIBLE);
        this.nicknameInput.setVisibility(View.VISIBLE);
        this.schoolCell.setVisibility(View.VISIBLE);
        setupYearOptions();
        setSchool(this.school);
    }

    /**
     * Stores the school and shows its name in the cell; null clears the cell text.
     */
    private void setSchool(School school) {
        String schoolName;
        this.school = school;
        SectionItemTextCell sectionItemTextCell = this.schoolCell;
        if (this.school == null) {
            schoolName = null;
        } else {
            schoolName = this.school.getName();
        }
        sectionItemTextCell.setContent(schoolName);
    }

    /**
     * Rejects null and the ids 0 and -1. Negated custom-school ids other than -1 still pass.
     */
    static boolean isValidSchool(School school) {
        return school != null && school.getId() != 0 && school.getId() != -1;
    }

    final boolean isJuniorPhase() {
        return this.phaseIndex + 1 == 1;
    }

    final boolean isSeniorPhase() {
        return this.phaseIndex + 1 == 2;
    }

    private void showHint() {
        showTip(this.hintMessage, R.color.tip_tip_color);
    }

    private void showTip(String tip, int colorId) {
        this.tipView.setText(tip);
        this.tipView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * keepFocus true skips clearing focus and hiding the keyboard, so typing in the nickname field
     * is not interrupted.
     */
    private void updateRightButton(boolean keepFocus) {
        if (!keepFocus) {
            hideInputAndResetTip();
        }
        if (isFormComplete()) {
            this.titleBar.setRightEnabled(true);
        } else {
            this.titleBar.setRightEnabled(false);
        }
    }

    /**
     * Back is swallowed, so this screen can only be left by a successful submit.
     */
    @Override
    public void onBackPressed() {
    }

    private void clickNext() {
        String nickname = null;
        if (isFormComplete()) {
            ResourceHelper.getInstance().logClick("UserinfoEditRegister", "next", false);
        }
        if (this.phaseIndex < 0) {
            ToastUtils.show(this.hintMessage, false);
            return;
        }
        int examYearInPhase = -1;
        if (this.examYearCell.getVisibility() == View.VISIBLE) {
            // The checked option's text is the year itself, so this parses a year rather than an
            // index. Unparsable or unchecked text gives 0, which blocks submission for either
            // phase.
            examYearInPhase = ParseUtils.parseIntOrDefault(this.examYearCell.getCheckedText(), 0);
            if (examYearInPhase == 0 && isJuniorPhase()) {
                ToastUtils.show(R.string.hint_choose_junior_grade, false);
                return;
            } else if (examYearInPhase == 0 && isSeniorPhase()) {
                ToastUtils.show(R.string.hint_choose_senior_grade, false);
                return;
            }
        }
        if (this.nicknameInput.getVisibility() == View.VISIBLE) {
            nickname = this.nicknameInput.getInputText();
            if (StringUtils.isEmpty(nickname)) {
                ToastUtils.show("请输入昵称", false);
                return;
            }
        }
        if (this.schoolCell.getVisibility() == View.VISIBLE && !isValidSchool(this.school)) {
            ToastUtils.show(R.string.hint_choose_school, false);
            return;
        }
        // The validator is called here with the activity as context and the submit simply stops
        // when it fails.
        if (nickname != null && !InputValidator.isValid(this, nickname, 0)) {
            return;
        }
        if (nickname != null) {
            ForbiddenWordFilter.getInstance();
            if (ForbiddenWordFilter.containsForbiddenWord(nickname)) {
                ToastUtils.show(getString(R.string.hint_katalk_modify_id), false);
                return;
            }
        }
        UserInfo buildUpdatePhase = UserInfo.buildUpdatePhase(this.phaseIndex + 1);
        if (nickname != null) {
            buildUpdatePhase.setNickname(nickname);
        }
        // Phase details are attached only when there is a school or an exam year. The school is
        // sent with its id alone, which keeps negated custom ids.
        if (this.school != null || examYearInPhase != -1) {
            UserInfo.UserPhaseInfo userPhaseInfo = new UserInfo.UserPhaseInfo();
            if (this.school != null) {
                School school = new School();
                school.setId(this.school.getId());
                userPhaseInfo.setSchool(new School[]{school});
            }
            if (examYearInPhase != -1) {
                userPhaseInfo.setExamYear(examYearInPhase);
            }
            buildUpdatePhase.setPhaseInfo(buildUpdatePhase.getPhaseId(), userPhaseInfo);
        }
        new UpdateUserInfoRequest(buildUpdatePhase).execute(this);
    }

    /**
     * Without phase_id every field is required and visibility is ignored. With phase_id only the
     * visible cells are checked: a hidden phase cell, year cell, nickname field or school cell is
     * not required.
     */
    final boolean isFormComplete() {
        boolean complete = false;
        if (!hasPhaseId()) {
            if (this.phaseIndex >= 0 && this.examYearIndex >= 0 && StringUtils.isNotEmpty(this.nicknameInput.getInputText()) && isValidSchool(this.school)) {
                complete = true;
            }
            return complete;
        } else if (this.phaseCell.getVisibility() == View.VISIBLE && this.phaseIndex == -1) {
            return false;
        } else {
            if (this.examYearCell.getVisibility() == View.VISIBLE && this.examYearIndex == -1) {
                return false;
            }
            if (this.nicknameInput.getVisibility() != View.VISIBLE || StringUtils.isNotEmpty(this.nicknameInput.getInputText())) {
                return this.schoolCell.getVisibility() != View.VISIBLE || isValidSchool(this.school);
            } else {
                return false;
            }
        }
    }

    final boolean hasPhaseId() {
        return this.phaseId != -1;
    }

    /**
     * Puts the default hint back unless the current tip begins with '昵' or "请输入", so a
     * nickname-related message is kept. It then clears input focus and hides the keyboard.
     */
    final void hideInputAndResetTip() {
        String tip = this.tipView.getText().toString();
        if (tip.charAt(0) != '昵' && !tip.startsWith("请输入")) {
            showHint();
        }
        this.nicknameInput.getInputView().clearFocus();
        KeyboardUtils.hideKeyboard(this, this.tipView);
    }

    /**
     * Reports the nickname's state through the tip line, one outcome per branch. An empty name
     * gets the default hint, a validator message is shown in the incorrect colour, and a forbidden
     * word gets its own message. Otherwise the name-available text is shown in the correct colour
     * and true is returned.
     */
    public static boolean validateNickname(UserInfoEditActivity userInfoEditActivity) {
        boolean valid = false;
        String inputText = userInfoEditActivity.nicknameInput.getInputText();
        if (StringUtils.isEmpty(inputText)) {
            userInfoEditActivity.showHint();
        } else {
            String error = InputValidator.getErrorMessage(userInfoEditActivity, inputText, 0);
            if (StringUtils.isNotEmpty(error)) {
                userInfoEditActivity.showTip(error, R.color.question_incorrect_color);
            } else {
                ForbiddenWordFilter.getInstance();
                if (ForbiddenWordFilter.containsForbiddenWord(inputText)) {
                    userInfoEditActivity.showTip(userInfoEditActivity.getString(R.string.hint_katalk_modify_id), R.color.question_incorrect_color);
                } else {
                    userInfoEditActivity.showTip("该昵称可用", R.color.question_correct_color);
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * Re-evaluates the submit button without hiding the keyboard.
     */
    public static void refreshRightButton(UserInfoEditActivity userInfoEditActivity) {
        userInfoEditActivity.updateRightButton(true);
    }

    /**
     * After the base theme is applied, the tip view gets the themed tip colour. A later showTip
     * call sets its own colour again.
     */
    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyTextColor(this.tipView, R.color.text_tip);
    }
}
