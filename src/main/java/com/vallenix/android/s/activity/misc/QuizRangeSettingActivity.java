/*
 * Edits which question ranges and question types the user's quizzes draw from. A loader delivers a
 * QuizRange, and renderRanges turns it into two things: selectedRanges, a map from range id to the
 * set of chosen types, and one adapter row per default range with a check flag per default type.
 * Check changes from the list come back through itemListener, reached via getItemListener; it
 * edits the map and sets rangeChanged. Saving converts the map back to a Range array, refuses an
 * empty one, and sends SaveQuizRangeCall. On success it stores the result in AccountManager and
 * finishes. Back after any change asks first through TitleHintFragment.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseArray;
import android.widget.ListView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.QuizRange;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.exception.NotLoginException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.ArrayUtils;
import unnamed.BroadcastConfig;
import unnamed.DialogButtonEvent;
import unnamed.DialogButtonIntent;
import unnamed.HeaderDelegate;
import unnamed.LogUtils;
import unnamed.QuizRangeAdapter;
import unnamed.QuizRangeItem;
import unnamed.QuizRangeTypeItem;
import unnamed.QuizRangeUtils;
import unnamed.TitleBarDelegate;
import unnamed.TitleHintFragment;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class QuizRangeSettingActivity extends BaseActivity {

    @ViewId(R.id.listView)
    private ListView listView;
    @ViewId(R.id.titleBar)
    private BackAndTextBar titleBar;
    QuizRangeAdapter adapter;
    QuizRange quizRange;
    /**
     * Keyed by range id; each value holds type codes. A missing key means no type is selected for
     * that range.
     */
    SparseArray<Set<Integer>> selectedRanges;
    /**
     * Set on the first toggle and never cleared, so toggling a box back still counts as a change.
     */
    boolean rangeChanged;

    @Override
    protected final int getLayoutRes() {
        return R.layout.activity_quiz_range_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setRightText(getString(R.string.action_save_ranges));
        titleBar.setDelegate(new TitleBarDelegate() {
            @Override
            public void onRightClick() {
                saveRanges();
            }
        });
        this.adapter = new QuizRangeAdapter(this, this);
        this.listView.setAdapter(adapter);
        // Loader id 6 with savedInstanceState as args; a null result leaves the list as it was.
        getSupportLoaderManager().initLoader(6,
                savedInstanceState, new LoaderManager.LoaderCallbacks<QuizRange>() {
                    @Override
                    public Loader<QuizRange> onCreateLoader(int id, Bundle args) {
                        return new QuizRangeLoader(QuizRangeSettingActivity.this);
                    }

                    @Override
                    public void onLoadFinished(Loader<QuizRange> loader, QuizRange data) {
                        if (data != null) {
                            quizRange = data;
                            renderRanges(data);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<QuizRange> loader) {
                    }
                });
    }

    private void saveRanges() {
        final QuizRange.Range[] ranges = QuizRangeUtils.toRanges(selectedRanges);
        // An empty selection only shows a tip, and no request is sent.
        if (ArrayUtils.isEmpty(ranges)) {
            ToastUtils.show(R.string.tip_quiz_range_empty);
        } else {
            final int userId;
            try {
                // Without a logged-in user the error is logged and the save stops silently.
                userId = AccountManager.getInstance().getLoginUserId();
            } catch (NotLoginException e) {
                LogUtils.error(this, "", e);
                return;
            }
            // userId and provinceId are captured now, so onSuccess updates AccountManager for the
            // same user and province the request used.
            final int provinceId = AccountManager.getInstance().getProvinceId();
            new SaveQuizRangeCall(provinceId, ranges) {
                @Override
                protected void onSuccess() {
                    // The local copy changes only after the server call succeeds, and the screen
                    // then closes.
                    AccountManager.getInstance().updateQuizRange(userId, provinceId, ranges);
                    finish();
                }
            }.call(this);
        }
    }

    private void renderRanges(QuizRange range) {
        List<QuizRangeItem> items = new ArrayList<>();
        // Each render rebuilds the map from the loaded ranges.
        selectedRanges = QuizRangeUtils.toRangeMap(range.getRanges());
        for (QuizRange.DefaultRange defaultRange : range.getDefaultRanges()) {
            // For example, with 3 default types and a map {4: {1}}, range 4's row checks only the
            // type whose getDefaultType(i) equals 1.
            QuizRangeTypeItem[] typeItems = new QuizRangeTypeItem[range.getDefaultTypeCount()];
            for (int i = 0; i < typeItems.length; i++) {
                Set<Integer> set = selectedRanges.get(defaultRange.getId());
                boolean selected = set != null && set.contains(range.getDefaultType(i));
                typeItems[i] = new QuizRangeTypeItem(range.getDefaultType(i), selected);
            }
            // The last argument is true when this range id appears in the force id list.
            items.add(new QuizRangeItem(defaultRange, typeItems,
                    hasForceId(range, defaultRange.getId())));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (rangeChanged) {
            dialogManager.showDialog(TitleHintFragment.class, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final BroadcastConfig configureReceiver() {
        return super.configureReceiver().addAction("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onReceiveBroadcast(Intent data) {
        // Only non-dialog actions reach the base handler; a matching TitleHintFragment event
        // finishes without saving.
        if (data.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonEvent p = new DialogButtonIntent(data);
            if (p.matches(QuizRangeSettingActivity.this, TitleHintFragment.class)) {
                finish();
            }
        } else {
            super.onReceiveBroadcast(data);
        }
    }

    private HeaderDelegate itemListener = new HeaderDelegate() {
        @Override
        public void onTypeChecked(int rangeId, int type, boolean checked) {
            rangeChanged = true;
            // A set is created on demand for a range that had no types selected yet.
            Set<Integer> types = selectedRanges.get(rangeId);
            if (types == null) {
                types = new HashSet<>();
                selectedRanges.put(rangeId, types);
            }
            if (checked) {
                types.add(type);
            } else {
                types.remove(type);
            }
        }
    };

    /**
     * Static accessor for the private listener, which handles the adapter's check events.
     */
    public static HeaderDelegate getItemListener(QuizRangeSettingActivity activity) {
        return activity.itemListener;
    }

    /**
     * Linear scan of the force ids; a null or empty array gives false.
     */
    private static boolean hasForceId(QuizRange range, int forceId) {
        if (!ArrayUtils.isEmpty(range.getForceIds())) {
            for (int f : range.getForceIds()) {
                if (f == forceId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        ThemePlugin.getInstance().applyDivider(listView, R.color.divider_list);
    }
}
