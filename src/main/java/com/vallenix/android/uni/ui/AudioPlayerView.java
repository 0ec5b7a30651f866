/*
 * Audio player control. A progress bar has a thumb view placed over it, next to a play button, a
 * loading spinner and a countdown tip. ViewInjector fills these from audio_player_view. When
 * draggable is set, touches set the progress directly and report seek fractions to the
 * AudioPlayerDelegate. The dragging flag stops unforced updateProgress calls from moving the bar
 * under the finger. onMeasure sizes the view from the progress bar and the play button, and
 * onLayout centres the bar and moves the thumb to the progress fraction. A disabled play button
 * makes the progress, countdown and loading methods ignore calls and puts the thumb at the right
 * end. setDelegate must be called before dragging, since onTouchEvent calls the delegate without a
 * null check.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

import unnamed.AlphaUtils;
import unnamed.AudioPlayerDelegate;
import unnamed.ThemeResources;
import unnamed.Themeable;
import unnamed.ViewHolder2;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class AudioPlayerView extends ViewGroup
    implements ViewHolder2, Themeable
{
    @ViewId(value=R.id.progress_line)
    public ProgressBar progressBar;
    @ViewId(value=R.id.progress_thumb_view)
    private View thumb;
    @ViewId(value=R.id.progress_loading_view)
    private ProgressBar loadingBar;
    @ViewId(value=R.id.play_button)
    public CheckedTextView playButton;
    @ViewId(value=R.id.count_down)
    TextView tipView;
    /**
     * Thumb size, taken in onMeasure from the play button's measured size, not from the thumb
     * view.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * System distance a horizontal move must exceed before onInterceptTouchEvent takes over the
     * gesture.
     */
    private int touchSlop;
    /**
     * x of the last ACTION_DOWN seen in onInterceptTouchEvent. Moves are measured against it.
     */
    private float touchX;
    private boolean dragging;
    /**
     * Off by default. While false, onTouchEvent returns false for every event.
     */
    public boolean draggable;
    /**
     * Number shown in the tip. initView starts it at 3, and showCountdown hides the tip at 0 or
     * below.
     */
    public int countdown;
    AudioPlayerDelegate delegate;

    static boolean isPlayChecked(AudioPlayerView view)
    {
        return view.playButton.isChecked();
    }

    public AudioPlayerView(Context context)
    {
        super(context);
        // initView comes before applyTheme because applyTheme uses the injected child views.
        initView(context, LayoutInflater.from(context));
        applyTheme();
    }

    public AudioPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, LayoutInflater.from(context));
        applyTheme();
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, LayoutInflater.from(context));
        applyTheme();
    }

    public void setDelegate(AudioPlayerDelegate audioPlayerDelegate)
    {
        delegate = audioPlayerDelegate;
    }

    private void initView(Context context, LayoutInflater inflater)
    {
        inflater.inflate(R.layout.audio_player_view, this, true);
        ViewInjector.inject(this, this);
        // Save is disabled, so the framework does not restore the bar's progress from saved state.
        progressBar.setSaveEnabled(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        countdown = 3;
        playButton.setOnClickListener(new PlayButtonClickListener(this));
    }

    public final void setPlayChecked(boolean checked)
    {
        playButton.setChecked(checked);
    }

    public final boolean isControlDisabled()
    {
        // A disabled play button stands for the whole control being disabled.
        return !playButton.isEnabled();
    }

    public final void updateProgress(int progress, boolean force)
    {
        if (isControlDisabled())
        {
            return;
        }
        // While dragging only progress set by the touch itself is applied.
        if (!force && dragging)
        {
            return;
        } else
        {
            progressBar.setProgress(progress);
            // Triggers onLayout so the thumb moves to the new fraction.
            requestLayout();
            return;
        }
    }

    public int getProgress()
    {
        return progressBar.getProgress();
    }

    public final boolean showCountdown(boolean show)
    {
        if (isControlDisabled())
        {
            return false;
        }
        if (!show || countdown <= 0)
        {
            // Alpha 0 plus GONE. Showing sets VISIBLE and alpha 0.8.
            AlphaUtils.setAlpha(tipView, 0.0F);
            tipView.setVisibility(View.GONE);
            return false;
        } else
        {
            tipView.setVisibility(View.VISIBLE);
            AlphaUtils.setAlpha(tipView, 0.8F);
            tipView.setText(String.valueOf(countdown));
            return true;
        }
    }

    public final void setLoading(boolean loading)
    {
        if (isControlDisabled())
        {
            return;
        }
        loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // While loading, the play button cannot be clicked.
        playButton.setClickable(!loading);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!draggable)
        {
            return false;
        }
        // Setting dragging on ACTION_DOWN keeps unforced progress updates from moving
        // the bar under the finger.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            dragging = true;
        }
        int buttonWidth = playButton.getMeasuredWidth();
        // Position of the touch along the track, clamped to [0, 1].
        float rawFraction = (event.getX() - getPaddingLeft() - buttonWidth / 2) / (float)(getWidth() - getPaddingLeft() - getPaddingRight() - buttonWidth);
        // The thumb center sits buttonWidth/2 past the left padding, and the track excludes padding
        // and one thumb width. Width 500, no padding, thumb 50: x=250 gives 225/450 = 0.5.
        float fraction = rawFraction;
        if (rawFraction < 0.0F)
        {
            fraction = 0.0F;
        }
        if (fraction > 1.0F)
        {
            fraction = 1.0F;
        }
        // With max 100 and fraction 0.5, progress becomes 50. It is forced, so it applies even
        // while dragging.
        updateProgress((int)((float)progressBar.getMax() * fraction), true);
        // Stops an enclosing parent, such as a scrolling container, from taking the rest of the
        // gesture.
        requestNoIntercept();
        // ACTION_CANCEL: the system ended the drag, so unforced updates apply again.
        if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            dragging = false;
        }
        // ACTION_UP sends the final seek (true) and ends dragging. Every other
        // action sends an intermediate seek.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            delegate.onSeek(fraction, true);
            dragging = false;
            return true;
        } else
        {
            delegate.onSeek(fraction, false);
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Records where the press began and returns the superclass result, so children still
            // receive the down event.
            touchX = event.getX();
            requestNoIntercept();
        } else
        if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - touchX) > (float)touchSlop)
        {
            requestNoIntercept();
            // A horizontal move past the slop is intercepted, so later events go to onTouchEvent
            // as a drag.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void requestNoIntercept()
    {
        ViewParent parent = getParent();
        if (parent != null)
        {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        int barHeight = progressBar.getMeasuredHeight();
        // Centres the bar vertically. With height 60, no padding and a bar of 4, barTop = 28.
        int barTop = (bottom - top - barHeight) / 2 + top;
        progressBar.layout(left, barTop, right, barHeight + barTop);
        int thumbTop = (bottom - top - thumbHeight) / 2 + top;
        float fraction;
        if (isControlDisabled())
        {
            // Disabled means a full fraction, so the thumb sits at the right end.
            fraction = 1.0F;
        } else
        {
            fraction = (float)progressBar.getProgress() / (float)progressBar.getMax();
        }
        // Reverse of the mapping in onTouchEvent. With left 0, right 500, thumb 50 and fraction
        // 0.5, the thumb's left edge is 225.
        left = (int)((float)left + (fraction * (float)(right - left - thumbWidth)));
        thumb.layout(left, thumbTop, thumbWidth + left, thumbHeight + thumbTop);
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        int widthMode = android.view.View.MeasureSpec.getMode(i);
        int widthSize = android.view.View.MeasureSpec.getSize(i);
        int heightMode = android.view.View.MeasureSpec.getMode(j);
        int heightSize = android.view.View.MeasureSpec.getSize(j);
        // Children are measured first so the play button and bar sizes are known below.
        measureChildren(i, j);
        thumbWidth = playButton.getMeasuredWidth();
        thumbHeight = playButton.getMeasuredHeight();
        // AT_MOST caps the wanted size at the given size.
        if (widthMode == MeasureSpec.EXACTLY)
        {
            i = widthSize;
        } else
        {
            // Wanted width is the wider of the bar and the thumb, plus horizontal padding.
            i = Math.max(progressBar.getMeasuredWidth(), thumbWidth) + getPaddingLeft() + getPaddingRight();
            i = widthMode != MeasureSpec.UNSPECIFIED ? Math.min(widthSize, i) : i;
        }
        if (heightMode != MeasureSpec.EXACTLY)
        {
            // Height follows the same rule: the taller of the bar and the thumb plus vertical
            // padding, capped under AT_MOST.
            heightSize = Math.max(progressBar.getMeasuredHeight(), thumbHeight) + getPaddingTop() + getPaddingBottom();
            if (heightMode != MeasureSpec.UNSPECIFIED)
            {
                heightSize = Math.min(android.view.View.MeasureSpec.getSize(j), heightSize);
            }
        }
        setMeasuredDimension(i, heightSize);
    }

    @Override
    public final boolean isNightMode()
    {
        return ThemeResources.isNightMode(getContext());
    }

    @Override
    public final void applyTheme()
    {
        // Re-applies all themed parts. The constructors call it, and it can be called again when
        // the theme changes.
        getThemePlugin().applyProgressDrawable(progressBar);
        getThemePlugin().applyBackgroundDrawable((View) playButton, R.drawable.fb_theme_bg_play_btn);
        getThemePlugin().applyBackground((View) tipView, R.drawable.fb_theme_shape_progress_tip_bg);
        getThemePlugin().applyTextColor(tipView, R.color.fb_theme_text_progress_tip);
        getThemePlugin().applyBackground(loadingBar, R.drawable.fb_theme_shape_progress_tip_bg);
    }

    public ThemePlugin getThemePlugin()
    {
        return ThemePlugin.getInstance();
    }

}
