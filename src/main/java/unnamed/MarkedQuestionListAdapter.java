/*
 * Binds MarkedQuestionBaseItem entries to MarkedQuestionItemView rows. Each bind clears the
 * recycled row, gives it the list view's filter provider and starts thumbnail rendering. The
 * render later calls back into the row to fill the note, images and tags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.s.markedquestion.ui.MarkedQuestionsListView;

public final class MarkedQuestionListAdapter extends BaseListAdapter<MarkedQuestionBaseItem> {
    private int mode;

    /**
     * mode is passed to every row this adapter creates.
     */
    public MarkedQuestionListAdapter(MarkedQuestionsListView listView, Context context, int mode) {
        super(context);
        this.listView = listView;
        this.mode = mode;
    }

    @Override
    protected final int getLayoutResId() {
        return R.id.mq_list_item;
    }

    @Override
    protected final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new MarkedQuestionItemView(context, mode);
    }

    @Override
    protected final void bindView(int i, View view) {
        MarkedQuestionBaseItem item = getItem(i);
        MarkedQuestionItemView itemView = (MarkedQuestionItemView) view;
        if (item != null) {
            // The previous item and thumbnail are cleared before the new render, so the recycled
            // row drops the old content.
            itemView.item = null;
            if (itemView.thumbnailView != null) {
                itemView.thumbnailView.reset();
            }
            // Set before render so the row's onRendered callback can read the filter type.
            itemView.setDelegate(MarkedQuestionsListView.getFilterTypeProvider(listView));
            if (item != null) {
                itemView.item = item;
                itemView.thumbnailView.setElementClickable(false);
                itemView.thumbnailView.setDelegate(itemView.itemListener);
                // For notes, thumbnail and image-strip visibility are left to renderNote. For
                // other items, the thumbnail is forced visible and the strip hidden before
                // rendering.
                if (item.getType() == MarkedQuestionBaseItem.ItemType.NOTE) {
                    itemView.thumbnailView.render(item);
                } else {
                    itemView.thumbnailView.setVisibility(View.VISIBLE);
                    itemView.thumbnailView.render(item);
                    itemView.thumbnailStrip.imageContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Assigned in the constructor and used on each bind to fetch the filter provider.
     */
    final MarkedQuestionsListView listView;
}
