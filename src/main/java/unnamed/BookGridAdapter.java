package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Grid of books for a CourseBookView. Each item is a map with "name" and "imageId" entries.
 */
public final class BookGridAdapter extends BaseAdapter {
    final CourseBookView owner;
    /**
     * One background thread, so image loads run one at a time in the order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    private LayoutInflater inflater;
    private List<Map<String, String>> items;
    boolean cancelled;

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    public BookGridAdapter(CourseBookView courseBookView, Context context, List items) {
        super();
        owner = courseBookView;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        // items must be non-null.
        return items.size();
    }

    private Map<String, String> getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BookGridViewHolder viewHolder;
        // A holder is created only for a newly inflated view. Reused views carry theirs in the
        // tag, which is set again below on every call.
        if (convertView == null) {
            viewHolder = new BookGridViewHolder();
            convertView = inflater.inflate(R.layout.chuzhong_course_book_grid_item, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.book_item_name);
        } else {
            viewHolder = (BookGridViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(getItemAt(position).get("name"));
        String url = ImageUrlHelper.buildUrl(getItemAt(position).get("imageId"), "1.0.0");
        ImageView iconView = viewHolder.iconView;
        // The view's tag holds the url of the book it shows now.
        iconView.setTag(url);
        // A cache hit is shown at once. Otherwise the view is cleared, the load runs on the executor
        // and the result is posted back to the view's thread.
        Bitmap bitmap = ImageCache.getInstance().get(url);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setImageBitmap(null);
            // load the image in the background and show it unless released or rebound meanwhile
            executor.submit(new Runnable() {

                @Override
                public final void run() {
                    final Bitmap loaded = ImageCache.getInstance().loadBitmap(url);
                    if (loaded != null) {
                        iconView.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Checked on the UI thread at delivery, so a release() or a
                                // rebind that happens after the load started still stops the update.
                                if (cancelled || !url.equals(iconView.getTag())) {
                                    return;
                                }
                                iconView.setImageBitmap(loaded);
                            }
                        });
                    }
                }
            });
        }
        convertView.setTag(viewHolder);
        // Theme is applied on every bind because the view may be reused.
        owner.getThemePlugin().applyImageTheme(viewHolder.iconView);
        owner.getThemePlugin().applyTextColor(viewHolder.nameView, R.color.text_suc);
        return convertView;
    }
}
