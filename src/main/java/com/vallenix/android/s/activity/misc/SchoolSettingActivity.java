/*
 * Lets the user pick a school for a learning phase from three sources: nearby schools found by
 * location, keyword search results, or a province list to drill into. onCreate reads the
 * need_update and phase_id extras, wires the search box and list, and then starts the Locator. Its
 * listener feeds onLocationResult, and each accepted fix replaces the pending NearbySchoolsTask.
 * That task's result fills the shared schools list, which showNearbySchools and loadNearbySchools
 * display. One SectionAdapter serves all three modes, with the location header and footer views
 * added and removed as the mode changes. A pick either returns the school to the caller or, when
 * need_update is set, goes to SchoolSectionManager.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.BaseSection;
import com.vallenix.android.s.data.misc.City;
import com.vallenix.android.s.data.misc.GpsSchools;
import com.vallenix.android.s.data.misc.School;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CancelClickListener;
import unnamed.Locator;
import unnamed.LocatorListener;
import unnamed.LocatorOptions;
import unnamed.LogUtils;
import unnamed.NearbySchoolsTask;
import unnamed.ResourceHelper;
import unnamed.SchoolListLauncher;
import unnamed.SchoolSearchTask;
import unnamed.SchoolSectionManager;
import unnamed.SectionAdapter;
import unnamed.SoftKeyboardHelper;
import unnamed.SpannableHelper;
import unnamed.StringUtils;
import unnamed.UiThreadHandler;
import unnamed.ViewId;

/**
 * 学校设置页, 区分注册页和设置页.
 */
public class SchoolSettingActivity extends BaseActivity {

    SectionAdapter adapter; // 列表adapter
    /**
     * Built lazily by showProvinces on first use and kept for the page's life, so the located city
     * is put in front of it only once.
     */
    List<BaseSection> sections; // 省份列表
    /**
     * City that came with the last nearby result; showProvinces negates its id in place, and
     * selectSection compares a negative pick against it to tell the located city from a province.
     */
    City city;

    @ViewId(R.id.root)
    private View rootView;

    @ViewId(R.id.exam_search_icon)
    private ImageView searchIcon;
    @ViewId(R.id.exam_search_input)
    EditText searchInput;
    @ViewId(R.id.exam_search_clear)
    private ImageView clearButton;
    @ViewId(R.id.exam_search_cancel)
    private TextView cancelButton;
    @ViewId(R.id.exam_search_box)
    View searchBox;

    @ViewId(R.id.empty_hint)
    private TextView emptyHint;
    @ViewId(R.id.exam_search_message)
    private TextView messageView;
    @ViewId(R.id.exam_search_message_container)
    private View messageContainer;
    @ViewId(R.id.result_title)
    TextView resultTitle;
    @ViewId(R.id.list_view)
    private ListView listView;

    /**
     * Location status header, added to the adapter only while locating or after a failure there;
     * locationText is its status line.
     */
    View headerView;
    TextView locationText;

    // 是否为设置页
    boolean needUpdate;
    /**
     * Defaults to 1 when the caller passes no phase_id extra.
     */
    int phaseId;

    View footerView;
    // gps等位置获取
    Locator locator;
    /**
     * True while nearby results may reset the search box and list; onLocationReset clears it and
     * shows the locating header, and focusing the search box sets it again.
     */
    boolean useNearby = true;
    // nearby schools
    List<School> schools;

    /**
     * Only the request for the newest accepted fix is kept; onLocationResult cancels the older
     * one.
     */
    private NearbySchoolsTask gpsTask;
    SchoolSearchTask searchTask;

    /**
     * Static accessors expose the adapter, views and private helpers of a given instance to code
     * that holds the activity.
     */
    public static SectionAdapter getAdapter(SchoolSettingActivity activity) {
        return activity.adapter;
    }

    public static void refreshHeader(SchoolSettingActivity activity) {
        activity.refreshAdapter();
    }

    public static void hideEmptyHint(SchoolSettingActivity activity) {
        activity.hideEmptyView();
    }

    /**
     * All event logging and page timing on this page goes through this ResourceHelper singleton.
     */
    public static ResourceHelper getStats() {
        return ResourceHelper.getInstance();
    }

    public static void hideMessage(SchoolSettingActivity activity) {
        activity.hideMessageView();
    }

    public static View getFooterView(SchoolSettingActivity activity) {
        return activity.footerView;
    }

    public static ListView getListView(SchoolSettingActivity activity) {
        return activity.listView;
    }

    private LocatorListener locationListener = new LocatorListener() {

        @Override
        public final void onLocationResult(double lat, double lng, int how) {
            SchoolSettingActivity.this.onLocationResult(lat, lng, how);
        }

        @Override
        public final void onLocationMessage(String message) {
        }

        @Override
        public final void onLocationReset() {
            // A reset starts a fresh, empty nearby list and shows the locating header above an
            // emptied list; with useNearby cleared, a later result does not empty the search box
            // or reset the list.
            schools = new ArrayList<School>();

            locationText.setText(getResources().getString(R.string.location_locating));
            useNearby = false;
            adapter.addView(headerView);
            showList();
        }

        @Override
        public final void onGpsOff() {
            // With GPS off, the user is steered to typing a school name instead.
            searchInput.requestFocus();
            SoftKeyboardHelper.showSoftInput(SchoolSettingActivity.this, searchInput);

            getStats().logEvent(getPageName(), "gpsoff", false);
        }

        @Override
        public final void onGpsFail() {
            getStats().logEvent(getPageName(), "gpsfail", false);

            // Only while the locating header is up does a failure change it to the failed text and
            // hide its network line; one second (1000 ms) later focus and the keyboard move to the
            // search box.
            if (!useNearby) {
                locationText.setText(getResources().getString(R.string.location_failed));
                headerView.findViewById(R.id.location_network)
                        .setVisibility(View.GONE);
                adapter.notifyDataSetChanged();

                UiThreadHandler.getInstance().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        searchInput.requestFocus();
                        SoftKeyboardHelper.showSoftInput(SchoolSettingActivity.this, searchInput);
                    }
                }, 1000);
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_school_setting;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        needUpdate = this.getIntent().getBooleanExtra("need_update", false);
        phaseId = getIntent().getIntExtra("phase_id", 1);

        getStats().logEvent(getPageName(), "enter", false);
        getStats().startTiming(getPageName(), "stay");

        locator = new Locator();
        locator.listener = locationListener;

        // schools is still null here, so this only shows the empty hint and hides the list; it
        // touches no adapter, which is created further down.
        loadNearbySchools();

        // Tapping the message opens the province list; showMessage leaves it disabled, and
        // showResults enables it only for the not-found prompt.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProvinces();
            }
        });

        // Both are inflated without a parent and added to or removed from the adapter as the mode
        // changes.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_school_list_footer, null);
        headerView = LayoutInflater.from(this).inflate(R.layout.view_school_location_header, null);
        locationText = (TextView) headerView.findViewById(R.id.location_text);

        // search input box setup
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                // Besides tinting the box, focus switches back to nearby mode if the locator is
                // still running and the locating header is up, dropping the header and
                // redisplaying any nearby schools.
                if (hasFocus) {
                    getThemePlugin().applyBackground(searchBox, R.color.bg_search_box_focused);
                    if (!locator.stopped && !useNearby) {
                        useNearby = true;
                        adapter.removeView(headerView);
                        loadNearbySchools();
                    }
                } else {
                    getThemePlugin().applyBackground(searchBox, R.color.bg_search_box);
                }
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the release of the search key with a non-blank keyword starts a search and
                // consumes the event; every other key falls through to default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    final String keyword = getKeyword();
                    if (!TextUtils.isEmpty(keyword)) {
                        searchSchools(keyword);
                        return true;
                    }
                }

                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                String keyword = getKeyword();
                updateClearButton(keyword);

                // Emptying the box, including through the clear button, brings back the nearby
                // list or the empty hint.
                if (TextUtils.isEmpty(keyword)) {
                    loadNearbySchools();
                }
            }
        });
        updateClearButton(searchInput.getText().toString().trim());
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and reloads
                // the nearby view.
                searchInput.setText(null);
                searchInput.requestFocus();
                SoftKeyboardHelper.showSoftInput(SchoolSettingActivity.this, searchInput);
            }
        });
        cancelButton.setOnClickListener(new CancelClickListener(this, this));

        // setup list
        adapter = new SectionAdapter<School>(SchoolSettingActivity.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                Object item = parent.getItemAtPosition(pos);
                // Items that aren't BaseSection are ignored; selectSection also skips heading
                // rows.
                if (item instanceof BaseSection) {
                    selectSection((BaseSection) item);
                }
            }
        });

        resultTitle.setVisibility(View.GONE);

        try {
            // Callbacks run on the main looper, so the listener can touch views directly; a
            // SecurityException is only logged, and the page stays usable through search and
            // provinces.
            locator.start(LocatorOptions.create(5000, true, false, true), getMainLooper());
        } catch (SecurityException e) {
            LogUtils.error(this, "", e);
        }
    }

    @Override
    protected final void onNoop() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择了学校
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // 直接结束
            if (needUpdate) {
                setResult(RESULT_OK);
            } else if (data != null) {
                String school = data.getStringExtra("school");
                // 返回
                Intent intent = new Intent();
                intent.putExtra("school", school);
                setResult(RESULT_OK, intent);
            }
            SchoolSettingActivity.this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the soft keyboard from staying open over the next screen.
        SoftKeyboardHelper.hideSoftInput(SchoolSettingActivity.this, searchInput);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Later fixes and nearby results are dropped.
        locator.stopped = true;
        locator.destroyed = true;
        // Pairs with the startTiming call in onCreate.
        getStats().endTiming(getPageName(), "stay");
    }

    @Override
    public final String getPageName() {
        // For example, settings mode gives "Setting/SelectSchool".
        return (needUpdate ? "Setting" : "UserinfoEditRegister") + "/SelectSchool";
    }

    final synchronized void onLocationResult(double lat, double lng, int how) {
        // how: 1 ip, 2 passive, 3 base station, 4 gps
        switch (how) {
            case 1:
                getStats().logEvent(getPageName(), "ipwork", false);
                break;
            case 2:
                getStats().logEvent(getPageName(), "passivework", false);
                break;
            case 3:
                getStats().logEvent(getPageName(), "bswork", false);
                break;
            case 4:
                getStats().logEvent(getPageName(), "gpswork", false);
                break;
            default:
                break;
        }

        // Every fix is logged by its source above, even when it is dropped here.
        if (locator.stopped) {
            return;
        }

        // A fix is taken only if its source is as good as or better than the best so far: after a
        // base station fix (3), an IP fix (1) is dropped, while a GPS fix (4) is taken and raises
        // bestSource to 4.
        if (locator.bestSource <= how) {
            locator.bestSource = how;
        } else {
            return;
        }

        // Cancelling first keeps only the newest accepted fix's request pending.
        if (gpsTask != null) {
            gpsTask.cancel();
        }
        gpsTask = new NearbySchoolsTask(this, phaseId, lat, lng) {
            @Override
            protected void onSuccess(GpsSchools result) {
                showNearbySchools(result);
            }
        };
        gpsTask.call(SchoolSettingActivity.this);
    }

    private void updateClearButton(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels only the pending keyword search, if any; gpsTask is left running.
     */
    final void cancelLocationTask() {
        if (searchTask != null) {
            searchTask.cancel();
        }
    }

    /**
     * The footer is only wanted under the province list, so every other view starts by removing
     * it.
     */
    final void refreshAdapter() {
        adapter.removeView(footerView);
        adapter.notifyDataSetChanged();
    }

    /**
     * gps is true only for the province list from showProvinces and false for keyword results.
     */
    private void showResults(List<? extends BaseSection> results, boolean gps) {
        if (!gps) {
            String keyword = getKeyword();
            // 检查是否有学校名称为以该关键字开头的
            boolean found = false;
            // For example, with keyword "ab", results named "xab" and "cab" match nothing, so the
            // not-found prompt appears and is enabled as a link to the provinces.
            for (BaseSection school : results) {
                if (school.getName().startsWith(keyword)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // 展示没有找到的提示
                CharSequence warning = "没有找到？";
                warning = SpannableHelper.themedColorText(this, warning.toString(),
                        R.color.text_not_found, 0, warning.length());
                showMessage(warning);

                messageView.setEnabled(true);
            }

            if (resultTitle.getVisibility() == View.GONE) {
                resultTitle.setVisibility(View.VISIBLE);
            }
            resultTitle.setText("搜索结果");

            getStats()
                    .logEvent(getPageName() + "/SearchSchool", "enter", false);
        } else {
            String keyword = getKeyword();
            // The colored span starts at offset 4 of the formatted text and runs for the keyword's
            // length, e.g. offsets 4 to 6 for a two-letter keyword; the message stays disabled.
            CharSequence message = getString(R.string.search_by_province, keyword);
            message = SpannableHelper.themedColorText(this, message.toString(), R.color.section_action_enabled,
                    4, 4 + keyword.length());
            showMessage(message);
        }

        // The location header (定位失败) does not stay above the results, which show in place of the empty hint.
        adapter.removeView(headerView);
        hideEmptyView();
        listView.setVisibility(View.VISIBLE);
        adapter.setItems(results);
        adapter.notifyDataSetChanged();
    }

    private void hideEmptyView() {
        emptyHint.setVisibility(View.GONE);
    }

    /**
     * Only the items are cleared; header and footer views stay in the adapter.
     */
    final void showList() {
        hideEmptyView();
        hideMessageView();
        adapter.clearItems();
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.VISIBLE);
    }

    final void loadNearbySchools() {
        // Null or empty nearby data shows the empty hint instead of an empty list.
        if (schools == null || schools.size() == 0) {
            resultTitle.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyHint.setVisibility(View.VISIBLE);
            hideMessageView();
        } else {
            // Drops the footer, clears old items and hides the message before the nearby title and
            // data go in.
            refreshAdapter();
            showList();

            resultTitle.setVisibility(View.VISIBLE);
            resultTitle.setText(getResources().getString(R.string.title_nearby_schools));
            adapter.setData(schools);
            adapter.notifyDataSetChanged();

            getStats().logEvent(getPageName() + "/NearSchool", "enter", false);
        }
    }

    /**
     * The message is always left disabled here; a caller enables it afterwards when it should be
     * tappable.
     */
    private void showMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setEnabled(false);
        messageContainer.setVisibility(View.VISIBLE);
    }

    private void hideMessageView() {
        messageView.setVisibility(View.GONE);
        messageContainer.setVisibility(View.GONE);
    }

    /**
     * The keyword is trimmed, so input of only spaces counts as empty.
     */
    final String getKeyword() {
        return searchInput.getText().toString().trim();
    }

    private void selectSection(BaseSection section) {
        // Null items and heading rows are ignored; the renames below are applied to the result of
        // copy(), not to the list row.
        if (section != null && !section.isSection()) {
            BaseSection selected = section.copy();
            // negative ids are provinces or the located city
            if (selected.getId() < 0) {
                // A negative id other than the located city's opens that province's school list
                // and returns. The located city itself is picked under the name format 其他(%s),
                // e.g. a city named X becomes 其他(X).
                if (city == null || city.getId() != selected.getId()) {
                    getStats().logClick(getPageName() + "/Prov", "select", false);
                    SchoolListLauncher.openProvince(this, selected.getId(), phaseId, needUpdate);
                    return;
                }
                getStats().logClick(getPageName() + "/Prov/District", "select", false);
                selected.setName(String.format("其他(%s)", selected.getName()));
            } else {
                // strip the trailing "(...)" from the name
                String name = selected.getName();
                // For example, "School A(District)" becomes "School A"; since lastIndexOf must be
                // above 0, a name starting with "(" keeps its parentheses.
                int lastIndexOf = name.lastIndexOf("(");
                if (lastIndexOf > 0 && name.endsWith(")")) {
                    selected.setName(name.substring(0, lastIndexOf));
                }
                // Matching the id against the nearby list decides whether the pick is logged as a
                // nearby or a search selection.
                getStats().logClick(getPageName()
                        + (containsSchool(selected) ? "/NearSchool" : "/SearchSchool"), "select", false);
            }
            // Register mode returns the result of writeJson to the caller and finishes; settings
            // mode hands the school to SchoolSectionManager and does not finish here.
            if (!needUpdate) {
                Intent intent = new Intent();
                intent.putExtra("school", selected.writeJson());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                SchoolSectionManager.getInstance(phaseId).updateSchool(this, selected);
            }
        }
    }

    private void showNearbySchools(GpsSchools gpsSchools) {
        // Results arriving after onDestroy are dropped. The first result appends to schools and
        // each later one clears it first, so results replace each other rather than pile up.
        if (gpsSchools != null && !locator.destroyed) {
            if (!locator.resultReceived) {
                locator.resultReceived = true;
            } else {
                schools.clear();
            }
            city = gpsSchools.getCity();
            schools.addAll(Arrays.asList(gpsSchools.getSchools()));
            // In nearby mode a non-blank keyword keeps the search results on screen, with the new
            // schools and city still stored. Otherwise setText("") fires loadNearbySchools on the
            // filled list before showList resets it. Outside nearby mode the header is replaced by
            // the results directly.
            if (useNearby) {
                if (StringUtils.isNotBlank(getKeyword())) {
                    return;
                }
                refreshAdapter();
                searchInput.setText("");
                showList();
            }
            adapter.removeView(headerView);
            adapter.setData(schools);
            adapter.notifyDataSetChanged();
            searchInput.clearFocus();
            resultTitle.setVisibility(View.VISIBLE);
            resultTitle.setText(getResources().getString(R.string.title_nearby_schools));
            SoftKeyboardHelper.hideSoftInput(this, searchInput);
            getStats().logEvent(getPageName() + "/NearSchool", "enter", false);
        }
    }

    private void searchSchools(String keyword) {
        // Any earlier search is cancelled, and the title stays hidden until showResults sets it.
        cancelLocationTask();
        LogUtils.trace(this);
        resultTitle.setVisibility(View.GONE);
        searchTask = new SchoolSearchTask(this, phaseId, keyword, keyword) {
            @Override
            protected void onSuccess(List<School> result) {
                showResults(result, false);
            }
        };
        searchTask.call(this);
    }

    private void showProvinces() {
        getStats().logEvent(getPageName() + "/Prov", "enter", false);
        cancelLocationTask();
        resultTitle.setVisibility(View.GONE);
        showList();
        LogUtils.trace(this);
        // On first use the located city is put in front under a heading row with id -1, and its id
        // is negated in place: a city with id 10 becomes -10 at index 1, below the heading at
        // index 0.
        if (sections == null) {
            sections = new ArrayList<>();
            List<BaseSection> list = sections;
            SchoolSectionManager.getInstance(phaseId);
            list.addAll(SchoolSectionManager.getProvinces());
            SchoolSectionManager.getInstance(phaseId).prepareSections(sections);
            if (city != null) {
                city.setId(-city.getId());
                sections.add(0, city);
                BaseSection section = new BaseSection();
                section.setId(-1);
                section.setName(getResources().getString(R.string.location_city_section));
                section.setSection(true);
                sections.add(0, section);
            }
        }
        // The footer is added only here; refreshAdapter removes it again whenever another view is
        // shown.
        refreshAdapter();
        adapter.addView(footerView);
        showResults(sections, true);
    }

    private boolean containsSchool(BaseSection target) {
        // Matches by id only; a null target, or no nearby list yet, gives false.
        if (target == null || schools == null) {
            return false;
        }

        for (BaseSection school : schools) {
            if (school.getId() == target.getId()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void applyTheme() {
        // Themed colors and images for each view on this page are reapplied after the base class's
        // own theming.
        super.applyTheme();

        ThemePlugin.getInstance().applyBackgroundColor(rootView, R.color.header_school_rank_bg);
        ThemePlugin.getInstance().applyImage(searchIcon, R.drawable.ic_search);
        ThemePlugin.getInstance().applyImage(clearButton, R.drawable.ic_search_clear);
        ThemePlugin.getInstance().applyHintTextColor(searchInput, R.color.text_search_hint);
        ThemePlugin.getInstance().applyTextColor((TextView) searchInput, R.color.text_input);
        ThemePlugin.getInstance().applyTextColor(cancelButton, R.color.text_input);
        ThemePlugin.getInstance().applyBackgroundColor(searchBox, R.color.bg_search_box);
        ThemePlugin.getInstance().applyBackgroundColor(messageView, R.color.bg_search_message);
        ThemePlugin.getInstance().applyTextColor(messageView, R.color.text_search_message);
        ThemePlugin.getInstance().applyTextColor(emptyHint, R.color.text_empty_hint);
        ThemePlugin.getInstance().applyBackgroundColor(messageContainer, R.color.bg_search_message_container);
        ThemePlugin.getInstance().applyBackgroundColor(resultTitle, R.color.bg_result_title);
        ThemePlugin.getInstance().applyTextColor(resultTitle, R.color.text_secondary);
        ThemePlugin.getInstance().applyDividerColor(listView, R.color.divider_list);
        ThemePlugin.getInstance().applyListStyle(listView);
    }

}
