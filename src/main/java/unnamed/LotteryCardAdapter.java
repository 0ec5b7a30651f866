/*
 * Backs the card-box grid with a list of maps that is set from outside. getView binds each map's
 * picture and name and gives the row a click that dispatches on the card's class. An unscratched
 * PostCard goes to the server through scratch: the drawn card and its fetched picture come back as
 * a pair, and the scratch dialog opens with this adapter as its listener. When that dialog closes,
 * onDialogClosed reloads the box through CardBoxReloadApi.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.lotterycard.AwardCard;
import com.vallenix.android.uni.lotterycard.CouponCard;
import com.vallenix.android.uni.lotterycard.LotteryCard;
import com.vallenix.android.uni.lotterycard.LotteryCardActivity;
import com.vallenix.android.uni.lotterycard.CardBoxReloadApi;
import com.vallenix.android.uni.lotterycard.PostCard;

import java.util.List;
import java.util.Map;

/**
 * A grid of the card box. Each item is a map, empty until loaded, else with the "card", its
 * "name" and "image" (a Bitmap, null for none). Tapping an award opens its claim page, a coupon
 * its dialog, and an unscratched post card has the server draw its prize and opens the scratch
 * dialog on it; when that closes the box loads again.
 */
public class LotteryCardAdapter extends BaseAdapter implements LotteryCardListener {
    /**
     * Set by the box's loader; while null the grid is empty, since getCount returns 0.
     */
    public List<Map<String, Object>> items;
    private final Context context;
    private final LotteryCardActivity activity;

    public LotteryCardAdapter(Context context, LotteryCardActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** The picture with this id from the server, on the calling (background) thread; null if it cannot be had. */
    public static Bitmap fetchImage(String imageId) {
        try {
            // Blocks on the network call. A null id returns null without a call, and any exception
            // is logged under the id and gives null.
            return imageId == null ? null : (Bitmap) new GetImageApi(ImageUrlHelper.getImageUrl(imageId)).syncCall();
        } catch (Exception e) {
            LogUtils.error(LotteryCardAdapter.class, imageId, e);
            return null;
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given, so every field below must be set again on each bind.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_lottery_card, parent, false);
        final Map<String, Object> item = getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.lottery_card_item_image);
        Object card = item.get("card");
        if (item.get("image") != null) {
            image.setImageBitmap((Bitmap) item.get("image"));
        } else {
            // Without a picture, a PostCard shows the scratch cover and every other entry shows
            // the loading image, which includes a map with no card yet.
            image.setImageResource(card instanceof PostCard ? R.drawable.lottery_card_cover : R.drawable.lottery_card_loading);
        }
        ((TextView) view.findViewById(R.id.lottery_card_item_name)).setText((CharSequence) item.get("name"));
        // A new listener on each bind captures this position's map, so a recycled row opens its
        // current card, not its old one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is read at tap time, so a map filled after binding still opens what it
                // holds then.
                open(item.get("card"));
            }
        });
        return view;
    }

    void open(Object card) {
        // Only three cases act; a scratched PostCard or any other object is ignored.
        if (card instanceof AwardCard) {
            AwardCard award = (AwardCard) card;
            AwardDetailLauncher.launchAwardApply(context, award.getType(), award.getId());
        } else if (card instanceof CouponCard) {
            CouponCard coupon = (CouponCard) card;
            LotteryCardActivity.dialogManagerOf(activity).showDialog(AwardDialogFragment.class, AwardDialogFragment.createArguments(
                    coupon.getName(), ImageUrlHelper.getImageUrl(coupon.getImageId()), coupon.getMessage()));
        } else if (card instanceof PostCard && !((PostCard) card).isScratched()) {
            scratch((PostCard) card);
        }
    }

    /** The server draws the card's prize; the dialog opens on its picture, under the cover. */
    private void scratch(PostCard card) {
        // A POST with empty parameters; the card id is carried in the URL.
        new BasePostApi(ImageUrls.getScratchUrl(card.getId()), new RequestParams()) {
            @Override
            protected Object parseResponse(ApiResponse response) {
                // The picture is fetched inside parsing, so onSuccess gets the card and its bitmap
                // together.
                LotteryCard drawn = JsonMapper.fromJson(response.getText(), LotteryCard.class);
                // A pair: [0] the drawn card and [1] its picture, which is null when the card has
                // no image id or the fetch fails.
                return new Object[] {drawn, fetchImage(drawn.getImageId())};
            }

            @Override
            protected void onSuccess(Object result) {
                Object[] drawn = (Object[]) result;
                // A null picture still makes a BitmapDrawable, one that draws nothing.
                LotteryCardDialog.create(activity, new BitmapDrawable(context.getResources(), (Bitmap) drawn[1]),
                        (LotteryCard) drawn[0], LotteryCardAdapter.this).show();
            }

            @Override
            protected void onFailed(ApiException e) {
                // The base failure handling runs first, then a fixed toast.
                super.onFailed(e);
                ToastUtils.show("刮卡失败，请稍后再试");
            }
        }.call(activity);
    }

    @Override
    public void onDialogClosed(LotteryCard card) {
        // Any close reloads the whole box, so the scratched card shows its new state.
        new CardBoxReloadApi(activity).call(activity);
    }
}
