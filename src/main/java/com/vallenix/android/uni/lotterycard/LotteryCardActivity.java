/*
 * Shows a card box. onCreate runs CardBoxLoadApi, and every later resume runs CardBoxReloadApi.
 * The static helpers take a LotteryResult and add grids to lottery_card_container: addAwardGrid
 * builds one grid for award and coupon cards together, and addPostCardGrids adds a header and then
 * one grid per post card package. Each grid's adapter gets one empty HashMap per card. A load task
 * is then started at index 0 through loadAwardCards or loadPostCards, and each task receives the
 * activity, the cards, the adapter and the grid view.
 */
package com.vallenix.android.uni.lotterycard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.DialogManager;
import unnamed.LotteryCardAdapter;

public class LotteryCardActivity extends BaseActivity
{
    /**
     * Adapter of the award grid. addAwardGrid sets it only when there is at least one award or
     * coupon card, so otherwise it stays null.
     */
    LotteryCardAdapter gridAdapter;
    /**
     * False until the first onResume has run. onResume reads it to tell the first resume apart
     * from later ones.
     */
    private boolean resumed = false;

    // Adds the grid holding the award and coupon cards.
    static void addAwardGrid(LotteryCardActivity activity, LotteryResult result)
    {
        // An array that ArrayUtils reports as empty is replaced by a zero-length one, so the
        // length sums below work on both arrays.
        AwardCard[] awardCards = result.getAwardCards();
        CouponCard[] couponCards = result.getCouponCards();
        if (ArrayUtils.isEmpty(awardCards))
        {
            awardCards = new AwardCard[0];
        }
        if (ArrayUtils.isEmpty(couponCards))
        {
            couponCards = new CouponCard[0];
        }
        // With no award and no coupon cards, no grid and no title are added at all.
        if (awardCards.length + couponCards.length != 0)
        {
            // One placeholder map per card, so the adapter holds as many items as there are cards.
            // For 2 award and 3 coupon cards that is 5 maps.
            List list = new ArrayList<>();
            for (int i = 0; i < awardCards.length + couponCards.length; i++)
            {
                list.add(new HashMap());
            }
            // The adapter is kept on the activity and replaces any adapter from an earlier call.
            activity.gridAdapter = new LotteryCardAdapter(activity, activity);
            activity.gridAdapter.items = list;
            LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_lottery_card_grid, null);
            TextView titleView = (TextView) layout.findViewById(R.id.lottery_card_grid_title);
            // Fixed title text for the award grid. Post card grids use the package name instead.
            titleView.setText("\u5956\u54c1");
            ThemePlugin.getInstance().applyTextColor(titleView, R.color.section_cell_title);
            LotteryCardGridView gridView = (LotteryCardGridView) layout.findViewById(R.id.lottery_card_grid);
            gridView.setAdapter(activity.gridAdapter);
            // Loading starts at combined index 0. This happens before the grid layout is added to
            // the container.
            activity.loadAwardCards(0, awardCards, couponCards, gridView, activity.gridAdapter);
            ((LinearLayout) activity.findViewById(R.id.lottery_card_container)).addView(layout);
        }
    }

    /**
     * Gives code that only holds the activity access to its dialogManager.
     */
    public static DialogManager dialogManagerOf(LotteryCardActivity activity)
    {
        return activity.dialogManager;
    }

    // Adds a header followed by one grid per post card package.
    static void addPostCardGrids(LotteryCardActivity activity, LotteryResult result)
    {
        PostCardPackage[] postCardPackages = result.getPostCardPackages();
        // The header is added before the loop, so it appears even when there are zero packages.
        LinearLayout headerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_lottery_card_header, null);
        TextView headerView = (TextView) headerLayout.findViewById(R.id.lottery_card_header_text);
        ThemePlugin.getInstance().applyBackground((View) headerView, R.color.lottery_card_header_bg);
        ThemePlugin.getInstance().applyTextColor(headerView, R.color.lottery_card_header_text);
        ((LinearLayout) activity.findViewById(R.id.lottery_card_container)).addView(headerLayout);
        for (int i = 0; i < postCardPackages.length; i++)
        {
            PostCardPackage cardPackage = postCardPackages[i];
            LinearLayout packageLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_lottery_card_grid, null);
            TextView titleView = (TextView) packageLayout.findViewById(R.id.lottery_card_grid_title);
            titleView.setText(cardPackage.getName());
            ThemePlugin.getInstance().applyTextColor(titleView, R.color.section_cell_title);
            LotteryCardGridView gridView = (LotteryCardGridView) packageLayout.findViewById(R.id.lottery_card_grid);
            // Each package gets its own adapter. Unlike gridAdapter, it is not stored on the
            // activity.
            LotteryCardAdapter adapter = new LotteryCardAdapter(activity, activity);
            List list = new ArrayList<>();
            // One placeholder map per card in this package.
            for (int j = 0; j < cardPackage.getCards().size(); j++)
            {
                list.add(new HashMap());
            }
            adapter.items = list;
            gridView.setAdapter(adapter);
            // Loading for each package starts at index 0 of that package's card list.
            activity.loadPostCards(0, cardPackage.getCards(), gridView, adapter);
            ((LinearLayout) activity.findViewById(R.id.lottery_card_container)).addView(packageLayout);
        }
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_lottery_card;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // The initial load. onResume skips its reload on the first resume because of this call.
        super.onCreate(bundle);
        (new CardBoxLoadApi(this)).call(this);
    }

    @Override
    public final String getPageName()
    {
        return "Discover/CardBox";
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The first resume follows onCreate, which already ran the initial call. Only later
        // resumes run the CardBoxReloadApi call.
        if (resumed)
        {
            (new CardBoxReloadApi(this)).call(this);
        }
        resumed = true;
    }

    final void loadAwardCards(int index, AwardCard[] awardCards, CouponCard[] couponCards, LotteryCardGridView gridView, LotteryCardAdapter adapter)
    {
        // index counts over the award and coupon arrays combined. At or past their total length,
        // nothing is started.
        if (index < awardCards.length + couponCards.length)
        {
            (new AwardCardLoadTask(this, index, couponCards, awardCards, adapter, gridView)).execute(new Void[0]);
        }
    }

    /**
     * Same rule as loadAwardCards, but the index is checked against this package's card list: no
     * task starts once index reaches list.size().
     */
    final void loadPostCards(int index, List<PostCard> list, LotteryCardGridView gridView, LotteryCardAdapter adapter)
    {
        if (index < list.size())
        {
            (new PostCardLoadTask(this, list, index, adapter, gridView)).execute(new Void[0]);
        }
    }
}
