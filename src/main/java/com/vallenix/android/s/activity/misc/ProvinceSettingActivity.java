/*
 * Lets the user pick a region within their province. onCreate loads the province's region data
 * with LoadRegionsCall, and only on success does startLocate build the list: a GPS header at
 * position 0, a status row at 1, then the store's sections and regions. It then starts the
 * RegionLocator. Position fixes pass through locationListener into startLocation, which runs a
 * LocateRegionCall for the coordinates. A found region replaces the status row, and a failure
 * renames it. Clicking a non-header row selects that region, and a result for request code 5 ends
 * the screen with RESULT_OK.
 */
package com.vallenix.android.s.activity.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.BaseSection;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.LocateOptions;
import unnamed.LocateRegionCall;
import unnamed.LogUtils;
import unnamed.ProfileSettingHelper;
import unnamed.RegionLocator;
import unnamed.RegionLocatorListener;
import unnamed.RegionStore;
import unnamed.SectionAdapter;
import unnamed.ViewId;

public class ProvinceSettingActivity extends BaseActivity {

    @ViewId(R.id.listView)
    private ListView listView;
    /**
     * Holds only the latest lookup; each accepted fix cancels the previous one before starting its
     * own.
     */
    private LocateRegionCall locationTask;
    RegionLocator locator;
    int provinceId;
    List<BaseSection> sections;
    SectionAdapter adapter;

    /**
     * Forwards each fix, with the locator's retry counter, to startLocation and a failure to
     * onLocateFailed.
     */
    private RegionLocatorListener locationListener = new RegionLocatorListener() {
        @Override
        public void onLocationChanged(double latitude, double longitude, int retryCount) {
            startLocation(latitude, longitude, retryCount);
        }

        @Override
        public void onLocationFailed() {
            onLocateFailed();
        }
    };

    @Override
    protected final int getLayoutRes() {
        return R.layout.activity_province_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.provinceId = AccountManager.getInstance().getProvinceId();
        this.locator = new RegionLocator();
        // The listener is wired before startLocate calls locator.start, so no fix is missed.
        this.locator.listener = this.locationListener;
        this.adapter = new SectionAdapter<BaseSection>(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSectionClicked((BaseSection) adapter.getItem(position));
            }
        });
        // Locating starts only after the region data has loaded successfully.
        new LoadRegionsCall(provinceId) {
            @Override
            protected void onSuccess() {
                startLocate();
            }
        }.call(this);
    }

    // puts the GPS header and a "locating" row on top of the list, then starts locating
    private void startLocate() {
        // The list is built once, from RegionStore's sections followed by the regions
        // appendRegions adds.
        if (sections == null) {
            sections = new ArrayList<>();
            sections.addAll(RegionStore.getInstance(provinceId).getSections());
            RegionStore.getInstance(provinceId).appendRegions(sections);
        }
        BaseSection gpsSection = new BaseSection();
        gpsSection.setName("GPS\u5b9a\u4f4d");
        gpsSection.setClickable(false);
        gpsSection.setSection(true);
        // The header goes at position 0 and the status row at 1; onLocateFailed and
        // replaceLocationItem rely on index 1 being the status row.
        sections.add(0, gpsSection);
        BaseSection locatingSection = new BaseSection();
        locatingSection.setName("\u5b9a\u4f4d\u4e2d...");
        locatingSection.setClickable(false);
        sections.add(1, locatingSection);
        adapter.setItems(sections);
        adapter.notifyDataSetChanged();
        try {
            // A failure to start is logged and shown in the location row.
            locator.start(LocateOptions.create(5000L, true, false, true), getMainLooper());
        } catch (Exception e) {
            LogUtils.error(this, "", e);
            onLocateFailed();
        }
    }

    private void onSectionClicked(BaseSection section) {
        // Header rows (isSection) and null items are ignored.
        if (section != null && !section.isSection()) {
            // The selection works on a copy, so the list entry itself is never changed.
            BaseSection selected = section.copy();
            // Negative ids go through ProfileSettingHelper.selectRegion together with the province
            // id; all other ids go to RegionStore.select.
            if (selected.getId() < 0) {
                ProfileSettingHelper.selectRegion(this, selected.getId(), provinceId, true);
            } else {
                RegionStore.getInstance(provinceId).select(this, selected);
            }
        }
    }

    private void onLocateFailed() {
        // Renames the existing status row object and puts it back at index 1 through
        // replaceLocationItem, which also refreshes the adapter.
        BaseSection section = sections.get(1);
        section.setName("GPS\u5b9a\u4f4d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u76f8\u5173\u8bbe\u7f6e");
        replaceLocationItem(section);
    }

    private void onRegionLocated(BaseSection section) {
        // Results arriving after onDestroy set stopped are dropped; located is set by the first
        // accepted result.
        if (section != null && !locator.stopped) {
            if (!locator.located) {
                locator.located = true;
            }
            replaceLocationItem(section);
        }
    }

    private void replaceLocationItem(BaseSection section) {
        // Index 1 must exist; for example, a list of size 1 returns without change.
        if ((this.sections == null) || (section == null) || (1 >= this.sections.size())) {
            return;
        }
        this.sections.remove(1);
        this.sections.add(1, section);
        this.adapter.setItems(this.sections);
        this.adapter.notifyDataSetChanged();
    }

    final synchronized void startLocation(double latitude, double longitude, int retryCount) {
        // Fixes with a lower retry count than the last accepted one are dropped: after accepting
        // 2, a fix with 1 is ignored, while 2 or 3 go through.
        if ((this.locator.stopped) || (this.locator.retryCount > retryCount))
            return;
        this.locator.retryCount = retryCount;
        // The previous lookup is cancelled before a new one starts for the new coordinates.
        if (this.locationTask != null)
            this.locationTask.cancel();
        this.locationTask = new LocateRegionCall(provinceId, latitude, longitude) {
            @Override
            protected void onSuccess(BaseSection section) {
                onRegionLocated(section);
            }
        };
        this.locationTask.call(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 is handled; any other result is left to the base class.
        if (requestCode != 5)
            return;
        if (resultCode == Activity.RESULT_OK) {
            // Success is passed back to this screen's caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Later fixes are dropped and a lookup still running is cancelled.
        locator.stopped = true;
        // locationTask is null if no fix was ever accepted.
        if (locationTask != null)
            locationTask.cancel();
        super.onDestroy();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        ThemePlugin.getInstance().applyDivider(this.listView, R.color.divider_list);
        ThemePlugin.getInstance().applyListTheme(this.listView);
    }
}
