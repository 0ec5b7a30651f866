/*
 * Binds searched papers to PaperItemView rows for the result list of SearchFragment, coloring the
 * name characters whose positions scorePaper stored as indexes.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.paper.SearchedPaper;

final class SearchResultAdapter extends BaseListAdapter<SearchedPaper> {

    final SearchFragment owner;

    public SearchResultAdapter(final SearchFragment fragment,
            final Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    protected int getItemViewId() {
        return R.id.search_result_item;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // A new PaperItemView is built directly; the inflater and parent are not used.
        final PaperItemView item = new PaperItemView(context);
        return item;
    }

    @Override
    protected void bindView(int position, View view) {
        PaperItemView pv = (PaperItemView) view;
        SearchedPaper searchedPaper = getItem(position);
        if (searchedPaper != null) {
            // The plain name is set first and is replaced by a colored copy only when indexes
            // exist.
            pv.nameView.setText(searchedPaper.getPaper().getName());
            if (searchedPaper.getIndexes() != null && searchedPaper.getIndexes().size()>0) {
                String name = searchedPaper.getPaper().getName();
                SpannableString spannableName = new SpannableString(name);
                int colorId = R.color.section_action_enabled;
                // When a theme override is active, the color id is swapped for its night resource
                // before it is resolved.
                if(ThemeResources.hasThemeOverride(pv.getContext())){
                    colorId = ThemeResources.resolveNightResource(pv.getContext(), colorId);
                }
                int color = pv.getContext().getResources().getColor(colorId);
                // Each index colors exactly one character, from the index up to index + 1, and a
                // repeated index colors the same character again. Example: indexes [0,2] on abc
                // color a and c.
                for ( int i=0; i<searchedPaper.getIndexes().size(); i++){
                    spannableName.setSpan(new ForegroundColorSpan(color),
                            (Integer) searchedPaper.getIndexes().get(i),
                            (Integer) searchedPaper.getIndexes().get(i) + 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                pv.nameView.setText(spannableName);
            }
            // The info text is built from the paper and its meta even when no indexes exist.
            pv.infoView.setText(pv.buildInfoText(searchedPaper.getPaper(), searchedPaper.getMeta()));
        }
    }
}
