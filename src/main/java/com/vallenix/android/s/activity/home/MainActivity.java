/*
 * Builds the home screen's two tabs as fragments that stay attached and are only shown or hidden.
 * It opens the practice subject list from its own button. On every resume it refreshes today's
 * task section and runs HomeStartTask.
 */
package com.vallenix.android.s.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.PracticeSubjectListActivity;
import com.vallenix.android.s.ui.practice.TopicTaskSectionView;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.BaseTabFragment;
import unnamed.DailyTaskHelper;
import unnamed.DiscoveryFragment;
import unnamed.HomeStartTask;
import unnamed.MineFragment;

/**
 * The home screen that login, the guest entry and the profile form lead to (NavigationHelper
 * .startMainActivity). It needs a logged-in user; its tabs come with the discovery area.
 */
public class MainActivity extends BaseActivity {
    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    /** The tabs: Discovery, shown first, and Me; the buttons below switch between them, beside the practice subjects' button. */
    final BaseTabFragment[] tabs = {new DiscoveryFragment(), new MineFragment()};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If BaseActivity's onCreate has already finished the activity, no views or fragments are
        // set up.
        if (isFinishing()) {
            return;
        }
        // Both fragments are added once with tabs[1] hidden, so switching only toggles visibility
        // and each tab keeps its state.
        getSupportFragmentManager().beginTransaction().add(R.id.main_tab_content, tabs[0])
                .add(R.id.main_tab_content, tabs[1]).hide(tabs[1]).commit();
        findViewById(R.id.main_tab_practice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PracticeSubjectListActivity.class));
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // Button order follows tabs: index 0 is the discovery button and 1 is the mine button.
            findViewById(i == 0 ? R.id.main_tab_discovery : R.id.main_tab_mine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 - index names the other tab, which holds only while there are exactly two
                    // tabs.
                    getSupportFragmentManager().beginTransaction().show(tabs[index]).hide(tabs[1 - index]).commit();
                }
            });
        }
    }

    /**
     * Kept per activity instance and false until the first onResume, so only that first
     * HomeStartTask gets true.
     */
    private boolean synced;

    @Override
    protected void onResume() {
        super.onResume();
        DailyTaskHelper.getInstance().showTodayTask(this, (TopicTaskSectionView) findViewById(R.id.main_task_section));
        // The resource sync runs as the home screen starts, the banners are looked at each time it shows.
        new HomeStartTask(this, !synced).execute();
        synced = true;
    }
}
