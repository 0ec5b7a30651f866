/*
 * Turns the fragment's flat ItemWrapper rows into views: header rows become PaperHeaderView and
 * paper rows PaperItemView, each created with the fragment's activity and reused through
 * convertView when one is passed in.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.data.paper.Paper;

final class PaperListAdapter extends BaseListAdapter {
    final PaperListFragment fragment;

    public PaperListAdapter(PaperListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final int getItemViewType(int position) {
        // Header rows are type 1 and paper rows type 0; getViewTypeCount returns 2 to cover both,
        // so a recycled convertView always has the class its case casts to.
        ItemWrapper item = (ItemWrapper) this.getItem(position);
        int i = 0;
        if (item.isHeader) {
            i = 1;
        }
        return i;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: {
                if (convertView == null) {
                    convertView = new PaperItemView(this.fragment.getActivity());
                }
                // The paper row is bound with its paper and whatever meta the fragment attached to
                // the item, for example through refreshMeta.
                ItemWrapper<Paper> item = (ItemWrapper<Paper>) (ItemWrapper) this.getItem(position);
                ((PaperItemView) convertView).bind((Paper) item.data, item.meta);
                break;
            }
            case 1: {
                if (convertView == null) {
                    convertView = new PaperHeaderView(this.fragment.getActivity());
                }
                PaperHeaderView paperHeaderView = (PaperHeaderView) convertView;
                ItemWrapper item = (ItemWrapper) this.getItem(position);
                if (item != null) {
                    // Two title keys are swapped for display: the recommend-title string becomes
                    // the current quiz name when a quiz exists, and the newest key becomes the
                    // newest title; any other title, such as a province or a letter, is shown as
                    // is.
                    String s = item.title;
                    if ((paperHeaderView.getContext().getString(R.string.paper_recommend_title)).equals(s)) {
                        UserInfo.Quiz quiz = AccountManager.getUserInfo().getCurrentInfo().getQuiz();
                        if (quiz != null) {
                            s = quiz.getName();
                        }
                    } else if ((paperHeaderView.getContext().getString(R.string.paper_newest_key)).equals(s)) {
                        s = paperHeaderView.getContext().getString(R.string.paper_newest_title);
                    }
                    paperHeaderView.titleView.setText(s);
                    // Only String data is used as the subtitle; the headers the fragment builds
                    // carry their exam-type or subtitle string there.
                    if ((item.data != null) && ((item.data instanceof String))) {
                        String tip;
                        tip = (String) item.data;
                        paperHeaderView.subtitleView.setText(tip);
                    }
                }
                break;
            }
        }
        return convertView;
    }
}
