/*
 * Lists the cities of one province as sections and lets the user pick one. Depending on
 * need_update, the pick is either returned to the caller or saved through ProvinceManager. The
 * intent supplies the province id ("id_name"), need_update and the phase id, which defaults to the
 * account's phase. The calling activity decides the source: ProvinceSettingActivity means
 * SYLLABUS, and anything else means SCHOOL. The source changes how entries with negative ids are
 * turned into the result and which update call is made.
 */
package com.vallenix.android.s.activity.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.BaseSection;
import com.vallenix.android.s.data.misc.Province;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AccountManager;
import unnamed.ProvinceManager;
import unnamed.ResourceHelper;
import unnamed.SectionAdapter;
import unnamed.ViewId;

public class CitySettingActivity extends BaseActivity {

    /**
     * SYLLABUS is used when called from ProvinceSettingActivity and SCHOOL in every other case.
     */
    enum Source {
        SYLLABUS, SCHOOL
    }

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.list_view)
    private ListView listView;

    /** 是否重设用户信息 */
    boolean needUpdate;
    /** 需要重设的用户phase ID */
    int phaseId;
    /** 省份ID */
    private int provinceId;
    private Province province;
    private SectionAdapter adapter;
    Source source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            needUpdate = getIntent().getBooleanExtra("need_update", false);
            provinceId = getIntent().getIntExtra("id_name", -1);
            phaseId = getIntent().getIntExtra("phase_id", AccountManager.getInstance().getPhaseId());
            // getCallingActivity is non-null only when the activity was started for a result;
            // otherwise the empty name leads to SCHOOL.
            String className = getCallingActivity() != null ? getCallingActivity().getClassName() : "";
            if (ProvinceSettingActivity.class.getName().equals(className)) {
                source = Source.SYLLABUS;
            } else {
                source = Source.SCHOOL;
            }
        }
        // With no province id (-1), no adapter is set and the list stays empty; only the display
        // event is logged.
        if (provinceId != -1) {
            ProvinceManager.getInstance(phaseId);
            province = ProvinceManager.getProvince(provinceId);
            titleBar.setTitle(province != null ? province.getName() : "");
            adapter = new SectionAdapter<>(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    BaseSection section = (BaseSection) adapterView.getItemAtPosition(position);
                    // Section header rows and null items are ignored; only real entries can be
                    // picked.
                    if (section != null && !section.isSection()) {
                        ResourceHelper.getInstance().logClick(getPageName() + "/Prov/District", "select", false);
                        // The selection is edited on a copy, so the item shown in the list keeps
                        // its id and name.
                        BaseSection selectSection = section.copy();
                        // Negative ids: SCHOOL keeps the id and wraps the name, so "X" becomes
                        // "其他(X)", while SYLLABUS flips the sign, so -12 becomes 12. Non-negative
                        // ids lose a trailing parenthesized part, so "Haidian(3)" becomes
                        // "Haidian". The index > 0 check keeps names that start with "(".
                        if (selectSection.getId() < 0) {
                            if (source == Source.SCHOOL) {
                                selectSection.setName(String.format("其他(%s)", section.getName()));
                            } else {
                                selectSection.setId(-section.getId());
                            }
                        } else {
                            String name = selectSection.getName();
                            int index = name.lastIndexOf("(");
                            if (index > 0 && name.endsWith(")")) {
                                selectSection.setName(name.substring(0, index));
                            }
                        }

                        // Without need_update, the pick goes back to the caller as JSON under
                        // "school" with RESULT_OK and the activity finishes. Otherwise the pick is
                        // saved for the school or syllabus region and the activity stays open
                        // here.
                        if (!needUpdate) {
                            Intent data = new Intent();
                            data.putExtra("school", selectSection.writeJson());
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        } else {
                            if (source == Source.SCHOOL) {
                                ProvinceManager.getInstance(phaseId).updateSchool(CitySettingActivity.this, selectSection);
                            } else {
                                ProvinceManager.getInstance(phaseId).updateSyllabusRegion(CitySettingActivity.this, selectSection);
                            }
                        }
                    }
                }
            });

            // The list starts as the province's cities array, or empty if the province was not
            // found, and prepareSections runs on it before it is handed to the adapter.
            ArrayList listData = province != null ? new ArrayList<>(Arrays.asList(province.getCities())) : new ArrayList<>();
            ProvinceManager.getInstance(phaseId).prepareSections(listData);
            adapter.setItems(listData);
            adapter.notifyDataSetChanged();
        }
        ResourceHelper.getInstance().logDisplay(getPageName(), "enter", false);
    }

    @Override
    protected final void setupWindow() {
    }

    @Override
    public final String getPageName() {
        // For example, "Setting/SelectSchool" when need_update is set, and
        // "UserinfoEditRegister/SelectSchool" otherwise.
        return (needUpdate ? "Setting" : "UserinfoEditRegister") + "/SelectSchool";
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_city_setting;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundColor(listView, R.color.background);
        ThemePlugin.getInstance().applyBackground(listView);
    }
}
