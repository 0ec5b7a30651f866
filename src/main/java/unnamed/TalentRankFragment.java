/*
 * Supplies the talent-rank specifics to BaseRankListFragment: the list URL, the TalentRanks class
 * and Gson type token, the row views and the header. Rows and header both read the rank array
 * through getTalentRanks, which turns a missing result into an empty array. Row views are inflated
 * once and reused through a TalentRankViewHolder kept as the view's tag; the header shows the
 * first rank's nickname and avatar.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.discovery.leaderboard.BaseRanks;
import com.vallenix.android.s.data.discovery.leaderboard.TalentRanks;
import com.google.gson.reflect.TypeToken;

public final class TalentRankFragment extends BaseRankListFragment {
    // Whether the first row may load its avatar instead of showing the placeholder.
    boolean firstRankHighlighted;
    @Override
    protected final Object[] getRankItems() {
        return this.getTalentRanks();
    }

    @Override
    protected final String getFrogPage() {
        return "Discover/TopList/XueBa";
    }

    @Override
    protected final String getRankListUrl() {
        return ImageUrls.getTalentRankUrl();
    }

    @Override
    protected final Class<? extends BaseRanks> getRankClass() {
        return TalentRanks.class;
    }

    @Override
    protected final TypeToken getRankType() {
        // The anonymous subclass lets Gson's TypeToken keep the full TalentRanks type.
        return new TypeToken<TalentRanks>() {
        };
    }

    private TalentRanks.TalentRank[] getTalentRanks() {
        TalentRanks.TalentRank[] ranks = null;
        if (this.ranks != null) {
            ranks = ((TalentRanks) this.ranks).getTalentStudents();
        }
        // Never returns null: a null ranks object or a null student array both give an empty
        // array, so callers can index or check the length directly.
        return ranks == null ? new TalentRanks.TalentRank[0] : ranks;
    }

    @Override
    protected final View getRankView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.getActivity().getLayoutInflater().inflate(R.layout.adapter_talent_rank_item, parent, false);
            TalentRankViewHolder holder = new TalentRankViewHolder();
            ViewInjector.inject(holder, convertView);
            convertView.setTag(holder);
        }
        TalentRankViewHolder holder = (TalentRankViewHolder) convertView.getTag();
        TalentRanks.TalentRank rank = this.getTalentRanks()[position];
        if (rank != null) {
            // Rank indexes are shown one-based: index 0 displays as 1.
            holder.rankIndexView.setText(String.valueOf(rank.getRankIndex() + 1));
            holder.nicknameView.setText(rank.getNickname());
            holder.schoolView.setText(rank.getSchoolName());
            holder.answerCountView.setText(String.valueOf(rank.getAnswerCount()));
            // The first row loads its avatar only when firstRankHighlighted is set; otherwise, or
            // without an avatar id, any load still pending from a recycled row is cancelled before
            // the default image is set.
            if (StringUtils.isNotBlank(rank.getAvatarId()) && (position > 0 || this.firstRankHighlighted)) {
                holder.avatarView.loadImage(ImageUrls.getAvatarUrl(rank.getAvatarId()), R.drawable.avatar_default, false);
            } else {
                holder.avatarView.cancelLoad();
                holder.avatarView.setImageResource(R.drawable.avatar_default);
            }
            // The own-user highlight applies only when ranks has a rank index of 0 or more; every
            // other case resets to the normal background, so a recycled row drops an old
            // highlight.
            if (this.ranks.getRankIndex() >= 0) {
                int rankUserId = rank.getUserId();
                if (rankUserId == AccountManager.getCurrentUserId().intValue()) {
                    ThemePlugin.getInstance().applyBackground(convertView, R.color.bg_rank_item_self);
                } else {
                    ThemePlugin.getInstance().applyBackground(convertView, R.color.bg_list_item);
                }
            } else {
                ThemePlugin.getInstance().applyBackground(convertView, R.color.bg_list_item);
            }
        }
        // Theme colours are applied on every bind, even when the rank at this position is null.
        ThemePlugin.getInstance().applyTextColor(holder.rankIndexView, R.color.text_secondary);
        ThemePlugin.getInstance().applyTextColor(holder.nicknameView, R.color.text_secondary);
        ThemePlugin.getInstance().applyTextColor(holder.answerCountView, R.color.text_secondary);
        ThemePlugin.getInstance().applyTextColor(holder.schoolView, R.color.section_content_text);
        ThemePlugin.getInstance().applyTextColor(holder.scoreView, R.color.section_content_text);
        ThemePlugin.getInstance().applyImage(holder.avatarView);
        return convertView;
    }

    @Override
    protected final String getHeaderTitle() {
        return this.getString(R.string.leaderboard_talent_header_title);
    }

    @Override
    protected final LeaderboardHeaderView createHeaderView() {
        return new UserHeaderView(this.getActivity());
    }

    @Override
    protected final LeaderboardHeaderDelegate getHeaderDelegate() {
        // Created on first request and reused afterwards.
        if (this.headerDelegate == null) {
            this.headerDelegate = new TalentRankHeaderDelegate(this);
        }
        return this.headerDelegate;
    }

    @Override
    protected final void ensureHeader() {
        super.ensureHeader();
        // The header shows the first rank only when one exists; an empty array hides the top-user
        // info.
        if (!ArrayUtils.isEmpty(this.getTalentRanks())) {
            ((UserHeaderView) this.header).setTopUserInfoVisibility(true);
            UserHeaderView headerView = (UserHeaderView) this.header;
            TalentRanks.TalentRank rank = this.getTalentRanks()[0];
            if (rank != null) {
                headerView.nameView.setText(rank.getNickname());
                headerView.imageUrl = rank.getAvatarId();
                if (StringUtils.isNotBlank(headerView.imageUrl)) {
                    headerView.avatarView.loadImage(ImageUrls.getAvatarUrl(headerView.imageUrl), R.drawable.avatar_header_default, false);
                } else {
                    headerView.avatarView.setImageResource(R.drawable.avatar_header_default);
                }
            }
        } else {
            ((UserHeaderView) this.header).setTopUserInfoVisibility(false);
        }
    }
}
