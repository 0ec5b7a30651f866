/*
 * A row of equal-width checkable text tabs with a matching row of indicator bars beneath, where
 * the tab count is read from a styled attribute at inflation. Clicking a tab or calling selectTab
 * notifies the delegate, checks the new tab and slides the old indicator toward it over 300 ms,
 * while set switches without animation. checkTab and updateIndicator share currentIndex and the
 * animating flag. While animating is set, further selectTab calls are blocked, until
 * updateIndicator records the new index and clears it.
 */
package com.vallenix.android.s.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.s.R;

import unnamed.ArrayUtils;
import unnamed.Styleable;
import unnamed.SwitchTabDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class SwitchTabView extends FbRelativeLayout {

    @ViewId(R.id.switch_tab_container)
    protected LinearLayout tabContainer;

    @ViewId(R.id.switch_tab_indicators)
    protected LinearLayout indicatorContainer;

    /**
     * The number of tabs createTabs builds. It stays 0 until the attribute or setTabNames sets it.
     */
    private int tabCount;

    protected CheckedTextView[] tabs;
    protected View[] indicators;

    /**
     * The index of the checked tab. It starts at 0, so the first tab counts as current before any
     * tab is checked.
     */
    private int currentIndex;
    private boolean animating;

    private SwitchTabDelegate delegate;

    public SwitchTabView(Context context) {
        super(context);
    }

    public SwitchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.SwitchTabView);
        if (a != null) {
            // Reads the first attribute of the SwitchTabView styleable, defaulting to 0 tabs.
            tabCount = a.getInteger(0, 0);
        }
        a.recycle();
        // The layout is inflated and injected before createTabs, which needs both containers.
        inflater.inflate(R.layout.view_switch_tab, this);
        ViewInjector.inject(this, this);
        createTabs();
    }

    /**
     * Subclasses can override these two styles. createTabs wraps the context with them, so new
     * views take their defaults from the style.
     */
    protected int getTextStyle() {
        return R.style.SwitchTabText;
    }

    protected int getIndicatorStyle() {
        return R.style.SwitchTabIndicator;
    }

    public final void setTabNames(String[] names) {
        if (ArrayUtils.isEmpty(names)) {
            return;
        }
        // A configured count above two is rejected, so names are matched with exactly two tabs.
        if (tabCount > 2) {
            throw new IllegalArgumentException("The count of tab doesn't match name length!");
        }
        // A count below two, including an unset 0, is forced to two and the tabs are built anew.
        if (tabCount < 2) {
            //防止不填写tabCount数量的情况
            tabCount = 2;
            tabContainer.removeAllViews();
            indicatorContainer.removeAllViews();
            createTabs();
        }
        // names must hold at least two entries, since each tab reads one; any extra entries are
        // ignored.
        for (int i = 0; i < tabCount; i++) {
            tabs[i].setText(names[i]);
        }
    }

    private void createTabs() {
        // With no count, nothing is built and tabs stays null.
        if (tabCount <= 0) {
            return;
        }
        tabs = new CheckedTextView[tabCount];
        indicators = new View[tabCount];
        for (int i = 0; i < tabCount; i++) {
            CheckedTextView textView = new CheckedTextView(new ContextThemeWrapper(getContext(), getTextStyle()),
                    null, 0);
            getThemePlugin().setThemedTextColor(getContext(), textView, R.color.switch_tab_text);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the tab's index, set just below, so the same listener shape
                    // serves every tab.
                    selectTab((Integer) v.getTag());
                }
            });
            textView.setTag(i);

            View indicator = new View(new ContextThemeWrapper(getContext(), getIndicatorStyle()), null, 0);
            getThemePlugin().setThemedBackgroundColor(getContext(), indicator, R.color.section_action_enabled);
            // Indicators start hidden, and none shows until a tab is first selected or set.
            indicator.setVisibility(View.INVISIBLE);

            tabs[i] = textView;
            indicators[i] = indicator;

            // Each tab and its indicator share this width-0, weight-1 setup, so every indicator
            // sits under its tab at the same width, which the slide distance relies on.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            tabContainer.addView(textView, i, params);
            indicatorContainer.addView(indicator, i, params);
        }
    }

    public final void selectTab(int index) {
        // Out-of-range indices, and calls made while a slide is running, are dropped.
        if (index < 0 || index >= tabCount || animating) {
            return;
        }
        animating = true;
        // The delegate is notified before the check changes, even when index is already the
        // current tab.
        if (delegate != null) {
            delegate.onTabSwitched(index);
        }
        checkTab(index, true);
    }

    /**
     * Unlike selectTab, this ignores the animating flag and moves the indicator at once, but it
     * still notifies the delegate.
     */
    public void set(int index) {
        if (index < 0 || index >= tabCount) {
            return;
        }
        if (delegate != null) {
            delegate.onTabSwitched(index);
        }
        checkTab(index, false);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void checkTab(final int index, boolean animated) {
        // The previous tab is unchecked before the new one is checked, so when both are the same
        // index the tab ends up checked.
        tabs[currentIndex].setChecked(false);
        tabs[index].setChecked(true);

        if (!animated) {
            updateIndicator(index);
            return;
        }
        // The distance is in multiples of the indicator's own width. For example, going from tab 0
        // to tab 2 gives a delta of 2, moving two widths right, and a negative delta moves left.
        float delta = index - currentIndex;
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, delta,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateIndicator(index);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // This value is captured because updateIndicator changes currentIndex when the slide ends,
        // before the delayed runnable runs.
        final int from = currentIndex;
        indicators[from].startAnimation(animation);
        // This runs 100 ms after the 300 ms slide, on the indicators of this switch alone, so a
        // switch started since then keeps its slide.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                indicators[from].clearAnimation();
                indicators[from].setVisibility(View.INVISIBLE);
                indicators[index].setVisibility(View.VISIBLE);
            }
        }, animation.getDuration() + 100);
    }

    /**
     * Hides the old indicator and shows the new one, and only then records currentIndex and clears
     * the animating flag. Both paths of checkTab end here.
     */
    final void updateIndicator(int index) {
        indicators[currentIndex].setVisibility(View.INVISIBLE);
        indicators[index].setVisibility(View.VISIBLE);
        currentIndex = index;
        animating = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the tabs change; this view's own enabled state is not set.
        if (ArrayUtils.isEmpty(tabs)) {
            return;
        }
        for (CheckedTextView tab : tabs) {
            if (tab != null) {
                tab.setEnabled(enabled);
            }
        }
    }

    public void setDelegate(SwitchTabDelegate delegate) {
        this.delegate = delegate;
    }
}
