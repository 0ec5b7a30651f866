/*
 * onCreate parses the group from the "group_info" extra and closes at once if that yields null. It
 * then sets up the title bar, the optional bulletin header and the adapter, and calls load. load
 * fetches the group's homework array, adds the ids that have new corrections to
 * updatedHomeworkIds, and gives the array to the adapter. Every "update.exercise" broadcast runs
 * load again, so the list follows exercises handed in elsewhere.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.ApiCall;
import unnamed.BroadcastConfig;
import unnamed.Config;
import unnamed.ExerciseLauncher;
import unnamed.HomeworkListAdapter;
import unnamed.JsonMapper;
import unnamed.TitleBarDelegate;
import unnamed.ViewId;

/**
 * The homework of one group (the "group_info" extra), under the group's bulletin (the "bulletin"
 * extra) when it has one. A homework not yet submitted opens its exercise, a submitted one its
 * submissions; those with new corrections are marked. The bar's button opens the group's info.
 * The server counts the group's homework and bulletin as seen once they are listed here.
 */
public class HomeworkListActivity extends BaseActivity {
    @ViewId(R.id.back_bar)
    BackAndTextBar titleBar;
    @ViewId(R.id.list)
    ListView listView;

    HomeworkGroupInfo groupInfo;
    HomeworkListAdapter adapter;
    /** Homework with corrections the user has not seen. */
    final Set<Integer> updatedHomeworkIds = new HashSet<Integer>();

    /**
     * Static accessor that returns the set itself rather than a copy, so readers see ids added
     * later.
     */
    public static Set<Integer> getUpdatedHomeworkIds(HomeworkListActivity activity) {
        return activity.updatedHomeworkIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupInfo = JsonMapper.fromJson(getIntent().getStringExtra("group_info"), HomeworkGroupInfo.class);
        // With a null group the screen closes before the title or load can use groupInfo.
        if (groupInfo == null) {
            finish();
            return;
        }
        titleBar.setTitle(groupInfo.getName());
        titleBar.setDelegate(new TitleBarDelegate() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(HomeworkListActivity.this, HomeworkGroupInfoActivity.class);
                // The raw extra string is passed on unchanged instead of serializing groupInfo
                // again.
                intent.putExtra("group_info", getIntent().getStringExtra("group_info"));
                startActivity(intent);
            }
        });
        String bulletin = getIntent().getStringExtra("bulletin");
        if (bulletin != null) {
            GroupBulletinHeaderView header = new GroupBulletinHeaderView(this);
            header.setBulletinText(bulletin);
            // The header is added before setAdapter, as older Android versions require. Because it
            // is not selectable, taps on it never reach the click handler, whose cast expects a
            // HomeworkInfo.
            listView.addHeaderView(header, null, false);
        }
        adapter = new HomeworkListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition on the adapter view allows for the header row, so the position
                // does not need shifting by hand.
                HomeworkInfo homework = (HomeworkInfo) parent.getItemAtPosition(position);
                // Status below 2 means not submitted. For example, status 1 creates the exercise
                // for this homework in its course, while status 2 or 3 opens the submissions
                // screen.
                if (homework.getStatus() < 2) {
                    ExerciseLauncher.createExercise(HomeworkListActivity.this, homework.getCourseId(),
                            CreateExerciseApi.CreateExerciseForm.genHomeworkForm(homework.getId()), 0);
                    return;
                }
                Intent intent = new Intent(HomeworkListActivity.this, HomeworkDetailActivity.class);
                intent.putExtra("homework_id", homework.getId());
                intent.putExtra("title", homework.getTitle());
                startActivity(intent);
            }
        });
        load();
    }

    /** A homework handed in is shown submitted. */
    @Override
    public BroadcastConfig configureReceiver() {
        // Adds the action on top of the base configuration with this activity as the receiver.
        return super.configureReceiver().addAction("update.exercise", this);
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        // Every broadcast received reloads the whole list; the intent's action is not checked.
        load();
    }

    private void load() {
        // Each call sends its own request. Ids are only ever added to updatedHomeworkIds here, so
        // nothing in this activity unmarks a homework.
        new ApiCall(Config.getInstance().getUrl("/homework/groups/" + groupInfo.getId() + "/homeworks"), HomeworkInfo[].class) {
            @Override
            protected void onSuccess(Object result) {
                for (HomeworkInfo homework : (HomeworkInfo[]) result) {
                    if (homework.hasNewCorrection()) {
                        updatedHomeworkIds.add(homework.getId());
                    }
                }
                // Arrays.asList wraps the result array at a fixed size without copying it.
                adapter.setItems(Arrays.asList((HomeworkInfo[]) result));
            }
        }.call(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_list;
    }
}
