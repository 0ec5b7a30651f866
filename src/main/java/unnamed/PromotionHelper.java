/*
 * Builds and binds the promotion entries shown as section cells, and tracks a per-switch-key "new"
 * state in AccountSetting. refresh shows bundled promotions from a raw JSON resource when none are
 * stored, then restarts PromotionLoadTask. getPromotions serves the in-memory list until
 * AccountSetting marks it expired, then reloads it for the current user. Icons are stored in
 * ImageCache under keys from ImageUrls.toCacheKey: cacheIcons writes these keys,
 * collectUncachedIconUrls and bindCell read them. A promotion counts as new while its event id
 * differs from the one saved for its switch key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.discovery.promotion.Promotion;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.uni.UniApplication;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PromotionHelper {

    /**
     * filterVisible always keeps promotions with these keys, and bindCell gives them no click
     * listener.
     */
    private static final List<String> switchKeys = new ArrayList<String>();

    /**
     * Icons used for these keys when ImageCache has no bitmap for the promotion's URL.
     */
    private static final Map<String, Integer> switchKeyIcons = new HashMap<String, Integer>();

    static {
        switchKeys.add("yuanDaily");
        switchKeys.add("solarRecommend");
        switchKeys.add("tutorRecommend");

        switchKeyIcons.put("yuanDaily", R.drawable.ic_promotion_yuan);
        switchKeyIcons.put("solarRecommend", R.drawable.ic_promotion_solar);
        switchKeyIcons.put("tutorRecommend", R.drawable.ic_promotion_tutor);
    }

    // Scales the downloaded icons and stores them in the image cache.
    static boolean cacheIcons(PromotionHelper helper, List urls, List bitmaps) {
        // urls and bitmaps are matched by index, so bitmaps needs an entry for every URL. A null
        // bitmap is logged and makes the result false, but the loop goes on caching the rest.
        boolean success;
        if (!CollectionUtils.isEmpty(urls) && !CollectionUtils.isEmpty(bitmaps)) {
            success = true;
            for (int i = 0; i < urls.size(); i++) {
                String key = ImageUrls.toCacheKey((String) urls.get(i));
                Bitmap bitmap = (Bitmap) bitmaps.get(i);
                if (bitmap == null) {
                    LogUtils.warn(helper, "save image failed: " + key);
                    success = false;
                } else {
                    // Scaled to the fixed promotion icon size. If scaling yields null, the
                    // unscaled bitmap is cached instead.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, DrawableSizes.PROMOTION_ICON_WIDTH,
                            DrawableSizes.PROMOTION_ICON_HEIGHT, true);
                    if (scaled != null) {
                        ImageCache.getInstance().put(key, scaled);
                    } else {
                        ImageCache.getInstance().put(key, bitmap);
                    }
                }
            }
        } else {
            success = false;
        }
        return success;
    }

    // Limits the label to 70% of the cell width and clears the content when it is wider.
    static boolean fitLabel(SectionItemTextCell cell) {
        // Returns false while the cell has no measured width yet, and true once it has been
        // checked.
        int measuredWidth = cell.getMeasuredWidth();
        boolean measured;
        if (measuredWidth > 0) {
            // For a 400px cell and a 300px label the ratio is 0.75, which is above 0.7, so the
            // label is fixed at 280px with its current height and the content is cleared. A 200px
            // label is left alone.
            if (Float.compare(cell.getLabelView().getMeasuredWidth() * 1.0F / measuredWidth, 0.7F) > 0) {
                int height = cell.getLabelView().getHeight();
                cell.getLabelView()
                        .setLayoutParams(new LinearLayout.LayoutParams((int) (cell.getMeasuredWidth() * 0.7F), height));
                cell.setContent("");
            }
            measured = true;
        } else {
            measured = false;
        }
        return measured;
    }

    // Collects the icon urls that are not cached yet.
    static List collectUncachedIconUrls(List list) {
        List urls;
        // Returns null rather than an empty list when the input is empty.
        if (CollectionUtils.isEmpty(list)) {
            urls = null;
        } else {
            urls = new ArrayList<String>();
            for (Promotion promotion : (List<Promotion>) list) {
                // Day and night icons are both checked. A URL used by several promotions is added
                // once for each time it appears.
                if (StringUtils.isNotBlank(promotion.getIcon()) && !hasLocalImage(promotion.getIcon())) {
                    urls.add(promotion.getIcon());
                }
                if (StringUtils.isNotBlank(promotion.getNightIcon()) && !hasLocalImage(promotion.getNightIcon())) {
                    urls.add(promotion.getNightIcon());
                }
            }
        }
        return urls;
    }
 
    /**
     * Held weakly, so this helper does not keep the listener alive; once the listener is collected
     * it is simply no longer notified.
     */
    public WeakReference<PromotionListener> listenerRef;

    private PromotionLoadTask loadTask;

    /**
     * In-memory cache that getPromotions replaces whenever it reloads from the store.
     */
    List<Promotion> promotions;

    private PromotionHelper() {
        // Always throws, so every instance is made through the public constructor with a listener.
        throw new IllegalArgumentException("Can't create PromotionHelper instance without PromotionListener");
    }

    public PromotionHelper(PromotionListener listener) {
        listenerRef = new WeakReference<PromotionListener>(listener);
    }

    public final void refresh() {
        // The bundled list is shown only when nothing is stored, so the screen has entries while
        // the load task runs.
        if (CollectionUtils.isEmpty(getPromotions())) {
            List<Promotion> local = loadLocalPromotions();
            if (!CollectionUtils.isEmpty(local)) {
                if (listenerRef.get() != null) {
                    listenerRef.get().showPromotions(local);
                }
            }
        }
        // Any running load is cancelled, with interruption, before a new one starts, so only the
        // latest task stays active.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new PromotionLoadTask(this);
        loadTask.execute();
    }
    public final List<Promotion> getPromotions() {
        // A non-empty list that has not expired is reused. Otherwise the list is reloaded from the
        // store for the current user id, and the result may be empty.
        if (!CollectionUtils.isEmpty(promotions) && !AccountSetting.getInstance().isPromotionExpired()) {
            return promotions;
        } else {
            int uid = AccountManager.getInstance().getUserId();
            promotions = new PromotionStore(uid).load();
            return promotions;
        }
    }

    private List<Promotion> loadLocalPromotions() {
        try {
            String json = IoUtils.readString(
                    UniApplication.getInstance().getResources().openRawResource(R.raw
                            .promotions));
            // On an IOException this method returns null, and refresh then shows nothing from the
            // bundle.
            return JsonMapper.fromJson(json, new PromotionListType(this));
        } catch (IOException e) {
            LogUtils.error(this, "", e);
            return null;
        }
    }

    private static boolean hasLocalImage(String url) {
        String key = ImageUrls.toCacheKey(url);
        return ImageCache.getInstance().contains(key);
    }

    public static List<Promotion> filterVisible(List<Promotion> input) {
        List<Promotion> out = new ArrayList<Promotion>();
        if (!CollectionUtils.isEmpty(input)) {
            for (Promotion promotion : input) {
                // A promotion stays if its feature switch is on or its key is one of the three
                // switch keys. The result is never null.
                if (FeatureSwitches.isEnabled(promotion.getSwitchKey()) || isSwitchable(promotion)) {
                    out.add(promotion);
                }
            }
        }
        return out;
    }

    public static boolean isSwitchable(Promotion promotion) {
        return promotion != null ? switchKeys.contains(promotion.getSwitchKey()) : false;
    }

    public final void bindCell(SectionItemTextCell cell, Promotion promotion, boolean navigating, String key) {
        if (cell != null) {
            // promotion must not be null. Any theme other than DAY uses the night icon.
            String url = ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY ? promotion.getIcon() : promotion.getNightIcon();
            Bitmap bitmap = ImageCache.getInstance().get(ImageUrls.toCacheKey(url));
            if (bitmap == null) {
                // Without a cached bitmap, the icon for the promotion's switch key is used, or the
                // generic small icon for other keys.
                ThemePlugin.getInstance().applyImageResource(cell.getImageView(),
                        switchKeyIcons.containsKey(promotion.getSwitchKey())
                                ? switchKeyIcons.get(promotion.getSwitchKey())
                                : R.drawable.ic_promotion_small);
            } else {
                cell.getImageView().setImageBitmap(bitmap);
            }
            cell.getImageView().setVisibility(View.VISIBLE);
            cell.setTitle(promotion.getTitle());
            cell.setArrowVisible(true);
            // While navigating, the description is hidden and the "new" badge is not shown.
            cell.setContent(navigating ? null : promotion.getDescription());
            // The fitter is queued on the cell's message queue, so it runs after this binding
            // returns.
            cell.post(new PromotionLabelFitter(this, cell));
            boolean showNew = !navigating && hasNewEvent(promotion);
            ThemePlugin.getInstance().applyBackgroundDrawable(cell.getLabelView(), showNew ? R.drawable.tip_new_func : 0);
            // Switchable promotions get no click listener here; handleCellClick covers them.
            if (!isSwitchable(promotion)) {
                cell.setOnClickListener(new PromotionClickListener(this, promotion, key, showNew, cell));
            }
        }
    }

    public static void handleCellClick(SectionItemTextCell cell, Promotion promotion) {
        if (promotion != null && isSwitchable(promotion)) {
            // The badge is cleared and the count lowered only while the promotion is still new.
            // Saving the event id makes later checks return false.
            if (hasNewEvent(promotion)) {
                ThemePlugin.getInstance().applyBackgroundDrawable(cell.getLabelView(), 0);
                AccountSetting.getInstance().decreaseNewPromotionCount();
            }
            AccountSetting.getInstance().savePromotionEventId(promotion.getSwitchKey(), promotion.getEventId());
        }
    }

    private static boolean hasNewEvent(Promotion promotion) {
        if (promotion != null) {
            AccountSetting accountSetting = AccountSetting.getInstance();
            String switchKey = promotion.getSwitchKey();
            Map<String, Long> eventMap = accountSetting.getPromotionEventIds();
            // A missing key counts as 0. A saved 5 against event 7 is new, and event id 0 is never
            // new.
            long lastEventId = eventMap.containsKey(switchKey) ? eventMap.get(switchKey) : 0;
            long eventId = promotion.getEventId();
            if (eventId > 0 && eventId != lastEventId) {
                // Even a new event shows nothing when the account has new tips disabled.
                return !AccountManager.getInstance().isNewTipsDisabled();
            }
        }
        return false;
    }

    public static int countUnread(List<Promotion> promotions) {
        if (!CollectionUtils.isEmpty(promotions)) {
            List<Promotion> visiblePromotions = filterVisible(promotions);
            if (!CollectionUtils.isEmpty(visiblePromotions)) {
                int unread = 0;
                for (Promotion promotion : visiblePromotions) {
                    if (hasNewEvent(promotion)) {
                        unread++;
                    }
                }
                // The count is stored only when there is at least one visible promotion; otherwise
                // 0 is returned and nothing is written.
                AccountSetting.getInstance().setNewPromotionCount(unread);
                return unread;
            }
        }
        return 0;
    }
}
