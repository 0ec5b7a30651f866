/*
 * Builds the paper section pages and their tab strip once the host activity exists, and the host
 * must implement PaperHost. The host's phase type and grade id pick the section names. Each
 * section gets a PaperListFragment, added to the pages container with its index as an argument,
 * and a tab that shows it. showPage keeps exactly one page visible and recolors the tabs, and
 * refreshMeta passes the call to every page.
 */
package com.vallenix.android.s.fragment.paper;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.s.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.PaperCatalog;
import unnamed.PaperHost;
import unnamed.PaperListFragment;

/**
 * The paper screen's papers: one PaperListFragment page per section (PaperCatalog
 * .getSectionNames of the host's kind and grade), chosen by the tabs above them.
 */
public class LevelIndexPapersFragment extends BaseFragment {
    /** Province names to their pinyin; in insertion order, which the A-Z headers rely on. */
    public static class ProvinceNameMap extends LinkedHashMap<String, String> {
        public ProvinceNameMap(PaperListFragment fragment) {
        }
    }

    /**
     * Pages in section order; a page's position here equals both its index argument and its tab's
     * position in the strip.
     */
    public final List<PaperListFragment> pages = new ArrayList<PaperListFragment>();
    private LinearLayout tabs;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_level_index_papers, container, false);
        tabs = (LinearLayout) view.findViewById(R.id.paper_section_tabs);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PaperHost host = (PaperHost) getActivity();
        // A null result means no section names: one page is still made, but no tabs are.
        String[] sections = PaperCatalog.getSectionNames(host.getPhaseType(), host.getCourseGrade().getGradeId());
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // For example, null sections give one page at index 0 and an empty tab strip, while three
        // names give three pages and three tabs.
        for (int i = 0; i < (sections == null ? 1 : sections.length); i++) {
            Bundle args = new Bundle();
            args.putInt("index", i);
            PaperListFragment page = PaperListFragment.newInstance(args);
            pages.add(page);
            transaction.add(R.id.paper_pages, page);
            if (sections != null) {
                // Copied to a final local so each click listener keeps its own index.
                final int index = i;
                TextView tab = new TextView(getActivity());
                tab.setText(sections[i]);
                tab.setGravity(Gravity.CENTER);
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPage(index);
                    }
                });
                // Zero width with weight 1 splits the strip evenly among the tabs.
                tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        // All pages are added in one transaction; showPage then hides all but one of them in a
        // second transaction.
        transaction.commit();
        // Page 0 is selected first, so the first section shows on entry.
        showPage(0);
    }

    /** Shows page index, hiding the others, and marks its tab. */
    public void showPage(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (i == index) {
                transaction.show(pages.get(i));
            } else {
                transaction.hide(pages.get(i));
            }
            // Skips tab styling in the no-section case, where pages exist but the strip has no
            // children.
            if (i < tabs.getChildCount()) {
                tabs.getChildAt(i).setSelected(i == index);
                // The selected tab gets green text and the others the h4 color, both through the
                // theme plugin.
                getThemePlugin().applyTextColor((TextView) tabs.getChildAt(i), i == index ? R.color.text_green : R.color.text_h4);
            }
        }
        transaction.commit();
    }

    /** Has every page show the host's current metas. */
    public void refreshMeta() {
        for (PaperListFragment page : pages) {
            page.refreshMeta();
        }
    }
}
