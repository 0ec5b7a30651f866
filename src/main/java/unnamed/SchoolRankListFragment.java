/*
 * Shows the school leaderboard on top of BaseRankListFragment and adds per-school likes and a
 * header background image. Each successful load goes to bindRanks, which drops the old like
 * counts, asks the server for fresh ones and merges them through mergeLikeItems. It also loads the
 * header image off the main thread and hands it to setHeaderBackground. Row views read likeItems
 * to show counts. A tap on a row not yet liked calls likeSchool, which updates the local count,
 * the tapped view and the server.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.discovery.leaderboard.BaseRanks;
import com.vallenix.android.s.data.discovery.leaderboard.LikeItem;
import com.vallenix.android.s.data.discovery.leaderboard.SchoolRanks;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public final class SchoolRankListFragment extends BaseRankListFragment {

    /**
     * Maps a school id to its like count and liked flag. It is null until likes are merged or a
     * school is liked, and rows show an empty like text while it is null.
     */
    Map<Integer, LikeItem> likeItems;
    /**
     * Guards only the creation and merging of likeItems.
     */
    Object likeLock = new Object();

    // likes a school locally and reports it to the server
    void likeSchool(int schoolId, TextView view) {
        // Creates the map on the first like. After that the like is counted on the main thread
        // without the lock.
        synchronized (likeLock) {
            if (likeItems == null) {
                likeItems = new HashMap<Integer, LikeItem>();
            }
        }
        // A school with no entry starts at 1 liked. A known school has its count raised by one and
        // is marked liked, so a count of 5 becomes 6.
        LikeItem item = likeItems.get(schoolId);
        if (item == null) {
            item = new LikeItem(1, true);
        } else {
            item.setCount(item.getCount() + 1);
            item.setLiked(true);
        }
        // The tapped view is updated at once and tagged true, so a second tap on it does nothing.
        if (view != null) {
            view.setText(formatLikeCount(item.getCount()));
            ThemePlugin.getInstance().applyTextDrawable(view, R.drawable.ic_like_checked);
            view.setTag(Boolean.valueOf(true));
        }
        // Put after the update, so the map also holds a newly created item.
        likeItems.put(schoolId, item);
        // Reports the like for this school in the current rank list. The local count is not rolled
        // back if the call fails.
        new LikeApi(schoolId, this.ranks.getRankListId()).call((FbActivity) getActivity());
    }

    /**
     * Ignores a null image and any call made before the header exists.
     */
    void setHeaderBackground(BitmapDrawable drawable) {
        if (drawable != null && header != null) {
            // The container is removed from theming first, so a later theme change does not
            // replace the image background.
            ThemePlugin.getInstance().removeThemedView(header.getHeaderContainer());
            header.getHeaderContainer().setBackgroundDrawable(drawable);
            header.getHeaderDefault().setVisibility(View.GONE);
            ((LeaderboardSchoolHeaderView) header).getHeaderInBg().setVisibility(View.VISIBLE);
            // Pushes the ranks into the header again after its layout has changed.
            ensureHeader();
            // The top school's name, shortened to 10 characters, is shown over the image only when
            // there is a first row and its name is not blank.
            if (getSchoolRanks().length > 0 && getSchoolRanks()[0] instanceof SchoolRanks.SchoolRank) {
                String schoolName = getSchoolRanks()[0].getSchoolName();
                if (StringUtils.isNotBlank(schoolName)) {
                    String shortName = StringUtils.truncate(schoolName, 10);
                    ((LeaderboardSchoolHeaderView) header).getTopSchool().setText(shortName);
                }
            }
        }
    }

    // merges like counts loaded from the server into the local ones
    void mergeLikeItems(Map<Integer, LikeItem> items) {
        // A null local map takes over the server map itself. Otherwise each server entry is merged
        // into the local map.
        synchronized (likeLock) {
            if (likeItems == null) {
                likeItems = items;
            } else {
                for (Map.Entry<Integer, LikeItem> entry : items.entrySet()) {
                    int schoolId = entry.getKey();
                    LikeItem value = entry.getValue();
                    // The merge depends on the server entry. When it is liked, the server count
                    // replaces the local count. When it is not liked, the local count is added to
                    // it. For example, with a local count of 1: server 10 liked gives 10, and
                    // server 10 not liked gives 11.
                    if (likeItems.containsKey(schoolId)) {
                        if (value.isLiked()) {
                            likeItems.get(schoolId).setCount(value.getCount());
                            continue;
                        }
                        // The local liked flag is kept in both cases.
                        LikeItem item = likeItems.get(schoolId);
                        int count = likeItems.get(schoolId).getCount();
                        item.setCount(value.getCount() + count);
                        continue;
                    }
                    // Schools known only to the server are added with the server's own entry.
                    likeItems.put(schoolId, value);
                }
            }
        }
    }

    /**
     * Rows come from the school ranks array, which is never null.
     */
    @Override
    protected final Object[] getRankItems() {
        return getSchoolRanks();
    }

    @Override
    protected final String getFrogPage() {
        return "Discover/TopList/XiaoBa";
    }

    /**
     * The base method runs first so this.ranks and the header are set before they are used here.
     */
    @Override
    protected final void bindRanks(BaseRanks ranks) {
        super.bindRanks(ranks);

        if (this.ranks == null) {
            return;
        }

        // Counts from the previous list are dropped, so rows show an empty like text until the new
        // list arrives.
        if (likeItems != null) {
            likeItems.clear();
            likeItems = null;
        }
        // The like list is requested for this rank list id. A result merges counts and redraws the
        // rows.
        new LikeListApi(this.ranks.getRankListId()) {

            @Override
            protected void onSuccess(Map<Integer, LikeItem> result) {
                mergeLikeItems(result);
                notifyAdapterChanged();
            }
        }.call((FbActivity) getActivity());

        // load the header background image
        final String imageId = this.ranks.getImageId();
        // The image URL is sized from the header container's measured width and height at the time
        // of this bind.
        if (StringUtils.isNotBlank(imageId)) {
            final String imageUrl = ImageUrlHelper.getImageUrl(imageId,
                    header.getHeaderContainer().getMeasuredWidth(),
                    header.getHeaderContainer().getMeasuredHeight());
            // The image is fetched on a background thread, and setHeaderBackground runs back on
            // the main thread.
            new AsyncTask<Void, Void, BitmapDrawable>() {

                @Override
                protected BitmapDrawable doInBackground(Void... params) {
                    return HeaderImageLoader.load(imageUrl);
                }

                @Override
                protected void onPostExecute(BitmapDrawable drawable) {
                    setHeaderBackground(drawable);
                }
            }.execute(new Void[0]);
        }
    }

    @Override
    protected final String getRankListUrl() {
        return ImageUrls.schoolRankListUrl();
    }

    @Override
    protected final Class<? extends BaseRanks> getRankClass() {
        return SchoolRanks.class;
    }

    @Override
    protected final TypeToken getRankType() {
        return new TypeToken<SchoolRanks>() {};
    }

    /**
     * Returns an empty array, never null, when there are no ranks or the ranks have no rows, so
     * callers can read its length directly.
     */
    final SchoolRanks.SchoolRank[] getSchoolRanks() {
        SchoolRanks.SchoolRank[] items = null;
        if (this.ranks != null) {
            items = ((SchoolRanks) this.ranks).getRanks();
        }
        return items == null ? new SchoolRanks.SchoolRank[0] : items;
    }

    @Override
    protected final View getRankView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to reuse, and its holder is stored as
        // the tag.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.adapter_school_rank_item, parent, false);
            SchoolRankViewHolder holder = new SchoolRankViewHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        }
        SchoolRankViewHolder holder = (SchoolRankViewHolder) convertView.getTag();
        final SchoolRanks.SchoolRank item = getSchoolRanks()[position];
        // A null entry leaves the reused row's texts and listener as they were and only reapplies
        // the theme.
        if (item != null) {
            // The rank index is zero-based, so index 0 is shown as 1.
            holder.rankText.setText(String.valueOf(((item.getRankIndex() + 1))));
            holder.schoolName.setText(item.getSchoolName());
            holder.answerCountText.setText(String.format("%d%s", item.getAnswerCount(), getString(R.string.answer_count_unit)));

            // The self marker needs both the rank index and the school name to equal the user's
            // own, so two schools with the same name at different ranks are not both marked.
            if (item.getRankIndex() == this.ranks.getRankIndex()
                    && item.getSchoolName().equals(((SchoolRanks) this.ranks).getSchoolName())) {
                holder.selfMarker.setVisibility(View.VISIBLE);
            } else {
                holder.selfMarker.setVisibility(View.GONE);
            }

            // A school with no entry shows a count of 0 and is tagged false, which keeps it open
            // to a like.
            if (likeItems != null) {
                if (likeItems.containsKey(item.getSchoolId())) {
                    LikeItem likeItem = likeItems.get(item.getSchoolId());
                    holder.likeCount.setText(formatLikeCount(likeItem.getCount()));
                    ThemePlugin.getInstance().applyTextDrawable(holder.likeCount, likeItem.isLiked() ? R.drawable.ic_like_checked : R.drawable.ic_like_normal);
                    holder.likeCount.setTag(likeItem.isLiked());
                } else {
                    holder.likeCount.setText(formatLikeCount(0));
                    ThemePlugin.getInstance().applyTextDrawable(holder.likeCount, R.drawable.ic_like_normal);
                    holder.likeCount.setTag(false);
                }
            } else {
                holder.likeCount.setText("");
            }

            holder.likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A like happens only when the tag is exactly Boolean.FALSE, so liked rows and
                    // rows with no Boolean tag ignore taps.
                    if (Boolean.FALSE.equals(v.getTag())) {
                        likeSchool(item.getSchoolId(), (TextView) v);
                    }
                }
            });
        }

        // Colors are applied on every call, including for null entries.
        ThemePlugin.getInstance().applyBackground(convertView, R.color.bg_list_item);
        ThemePlugin.getInstance().applyTextColor(holder.rankText, R.color.text_secondary);
        ThemePlugin.getInstance().applyTextColor(holder.answerCountText, R.color.text_secondary);
        ThemePlugin.getInstance().applyTextColor(holder.schoolName, R.color.text_secondary);
        ThemePlugin.getInstance().applyTextColor(holder.likeCount, R.color.text_secondary);
        ThemePlugin.getInstance().applyDrawable(holder.selfMarker, R.drawable.ic_rank_self_marker);
        return convertView;
    }

    @Override
    protected final String getHeaderTitle() {
        return getString(R.string.leaderboard_school_header_title);
    }

    @Override
    protected final LeaderboardHeaderView createHeaderView() {
        return new LeaderboardSchoolHeaderView(getActivity());
    }

    /**
     * Counts of 1000 or more show as "999+". For example, 999 shows "999" and 1000 shows "999+".
     */
    private static String formatLikeCount(int count) {
        return count >= 1000 ? "999+" : String.valueOf(count);
    }
}
