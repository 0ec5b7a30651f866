/*
 * Builds settings rows, one per SettingEntry, each a text cell whose title comes from the entry
 * and whose content comes from the entry's provider. setEntries creates and adds the cells,
 * tagging each with its entry. refreshCells re-reads titles and contents, but only while logged
 * in. Every row's tap goes through one shared listener to the delegate's handleEntry together with
 * the tapped row's entry. entryViews maps entries to their cells and is cleared whenever the views
 * are removed.
 */
package com.vallenix.android.s.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.ui.SectionItemTextCellWithContentProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.CollectionUtils;
import unnamed.SectionLayoutDelegate;

public class SectionLayout extends FbLinearLayout {
    SectionLayoutDelegate delegate;
    /**
     * Created in initView, filled in setEntries and emptied in removeAllViews, so it tracks the
     * cells added through setEntries.
     */
    private Map<SettingEntry, SectionItemTextCellWithContentProvider> entryViews;
    /**
     * One listener serves every row. The row's entry comes from the tag set in setEntries, and
     * null is passed as the third argument.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (SectionLayout.this.delegate != null) {
                SectionLayout.this.delegate.handleEntry(SectionLayout.this, (SettingEntry) view.getTag(), null);
            }
        }
    };

    public SectionLayout(Context context) {
        super(context);
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet atts) {
        super.initView(context, inflater, atts);
        this.entryViews = new HashMap<>();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Clears the map together with the children, so it does not keep entries whose cells are
        // gone.
        this.entryViews.clear();
    }

    /**
     * Appends rows without removing existing ones, so a caller replacing the list calls
     * removeAllViews first. A null or empty set changes nothing, including visibility. Null
     * entries are skipped, and rows follow the set's iteration order.
     */
    public final void setEntries(Set<SettingEntry> entries) {
        if (!CollectionUtils.isEmpty(entries)) {
            for (SettingEntry entry : entries) {
                if (entry != null) {
                    SectionItemTextCellWithContentProvider cell = new SectionItemTextCellWithContentProvider(getContext());
                    // The tag is set before refreshTitle, because refreshTitle reads the entry
                    // back from the tag.
                    cell.setTag(entry);
                    refreshTitle(cell);
                    cell.setArrowVisible(true);
                    cell.setDividerVisible(true);
                    cell.setContentProvider(entry.provider);
                    // Content is computed at once on the calling thread. On the main thread the
                    // QUIZ_RANGE and OPTIONAL_KEYPOINTS providers read what was last loaded.
                    cell.refreshContent();
                    cell.setOnClickListener(this.clickListener);
                    // Rows take the full width and wrap their height.
                    addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    this.entryViews.put(entry, cell);
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. The count includes rows added by earlier
            // calls.
            setVisibility(getChildCount() > 0 ? 0 : 8);
            // Hides the divider on the last row so the list does not end with a divider line.
            if (getChildCount() > 0) {
                ((SectionItemTextCellWithContentProvider) getChildAt(getChildCount() - 1)).setDividerVisible(false);
            }
        }
    }

    public final void refreshCells() {
        // When logged out, nothing is refreshed and the cells keep their old titles and contents.
        if (AccountManager.isLoggedIn()) {
            for (int i = 0; i < getChildCount(); i++) {
                // The title is re-read as well as the content, because EXAM_YEAR's title depends
                // on the account.
                refreshTitle((SectionItemTextCellWithContentProvider) getChildAt(i));
                ((SectionItemTextCellWithContentProvider) getChildAt(i)).refreshContent();
            }
        }
    }

    /** The title of a cell by its entry (tag); it follows the phase, so cells take it again on refresh. */
    private void refreshTitle(SectionItemTextCellWithContentProvider cell) {
        SettingEntry entry = (SettingEntry) cell.getTag();
        // EXAM_YEAR's label is 0, not a string resource, so its title is chosen here by
        // AccountManager.usesExamYear instead.
        if (entry == SettingEntry.EXAM_YEAR) {
            cell.setTitle(AccountManager.usesExamYear() ? getResources().getString(R.string.entry_gaokao_year) : getResources().getString(R.string.entry_zhongkao_year));
        } else {
            cell.setTitle(getContext().getString(entry.label));
        }
    }

    public void setDelegate(SectionLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Each constant pairs a title resource with the provider of its content. Each provider
     * instance is shared by every SectionLayout that shows that entry.
     */
    public enum SettingEntry {
        LEARNING_PHASE(R.string.entry_learning_phase, new SectionItemTextCellWithContentProvider.CellContentProvider() {
            @Override
            public final String getContent() {
                return SettingEntry.getUserInfo().getCurrentInfo().getLearningPhaseName();
            }
        }),
        /**
         * A label of 0 is never looked up, because refreshTitle handles EXAM_YEAR separately.
         */
        EXAM_YEAR(0, new SectionItemTextCellWithContentProvider.CellContentProvider() {
            @Override
            public final String getContent() {
                return SettingEntry.getUserInfo().getCurrentInfo().getExamYearString();
            }
        }),
        SCHOOL(R.string.entry_school, new SectionItemTextCellWithContentProvider.CellContentProvider() {
            @Override
            public final String getContent() {
                return SettingEntry.getUserInfo().getSchool();
            }
        }),
        QUIZ(R.string.entry_quiz, new SectionItemTextCellWithContentProvider.CellContentProvider() {
            @Override
            public final String getContent() {
                return SettingEntry.getUserInfo().getQuizLabel();
            }
        }),
        QUIZ_PROVINCE(R.string.entry_quiz_province, new SectionItemTextCellWithContentProvider.CellContentProvider() {
            @Override
            public final String getContent() {
                return SettingEntry.getUserInfo().getQuizProvince();
            }
        }),
        MAJOR(R.string.entry_major, new SectionItemTextCellWithContentProvider.CellContentProvider() {
            @Override
            public final String getContent() {
                return SettingEntry.getUserInfo().getCurrentInfo().getMajorName();
            }
        }),
        /**
         * Unlike the providers above, these two run a blocking request each time their content is
         * computed.
         */
        QUIZ_RANGE(R.string.entry_quiz_range, new QuizRangeContentProvider()),
        OPTIONAL_KEYPOINTS(R.string.entry_optional_keypoints, new OptionalKeypointsContentProvider());

        int label;
        SectionItemTextCellWithContentProvider.CellContentProvider provider;

        private SettingEntry(int label, SectionItemTextCellWithContentProvider.CellContentProvider provider) {
            this.label = label;
            this.provider = provider;
        }

        /**
         * Fetched again on every call, so providers always read the account's current user info.
         */
        static UserInfo getUserInfo() {
            return AccountManager.getUserInfo();
        }
    }
}
