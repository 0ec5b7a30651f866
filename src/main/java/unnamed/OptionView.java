/*
 * Draws one answer option as a checkable label whose background drawable and text color follow its
 * question type and state flags. Callers set the public fields number, optionType, highlighted,
 * emphasized, excluded and autoExcluded, then call applyBackground and updateText to redraw.
 * setExcluded and setAutoExcluded set a flag and redraw in one step. The excluded and
 * auto-excluded states count only while the view is enabled and unchecked, and the auto state
 * yields to the explicit one. applyTheme repeats both redraws.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.ui.question.OptionItem;

public final class OptionView extends CheckedTextView
        implements ThemeAware
{
    public static final int paddingPx;
    public int number;
    public OptionItem.OptionType optionType;
    public boolean excluded;
    public boolean highlighted;
    public boolean autoExcluded;
    public boolean emphasized;

    static
    {
        // A 2dp bottom padding, converted to pixels once and shared by all instances.
        paddingPx = LoadingViews.dpToPx(2.0F);
    }

    public OptionView(final Context context)
    {
        super(context);
        highlighted = false;
        emphasized = false;
        // The label sits in the middle of the option background.
        setGravity(Gravity.CENTER);
        setPadding(0, 0, 0, paddingPx);
    }

    // Picks the background drawable from the option type and the current state
    public final void applyBackground()
    {
        final int n = 0;
        int n2;
        // Within each type, the excluded state beats highlighted, which beats emphasized.
        if (this.optionType == OptionItem.OptionType.SINGLE)
        {
            // Single-choice options treat explicit and automatic exclusion alike.
            if (!this.isExcludedState() && !this.isAutoExcludedState())
            {
                if (this.highlighted)
                {
                    n2 = R.drawable.option_single_checked;
                }
                else
                {
                    n2 = R.drawable.option_single_normal;
                }
            }
            else
            {
                n2 = R.drawable.option_single_excluded;
            }
        }
        else if (this.optionType == OptionItem.OptionType.MULTI)
        {
            // Multi-choice options check only explicit exclusion, so an auto-excluded multi option
            // keeps its normal, checked or emphasized background.
            if (this.isExcludedState())
            {
                n2 = R.drawable.option_multi_excluded;
            }
            else if (this.highlighted)
            {
                n2 = R.drawable.option_multi_checked;
            }
            else if (this.emphasized)
            {
                n2 = R.drawable.option_multi_emphasized;
            }
            else
            {
                n2 = R.drawable.option_multi_normal;
            }
        }
        else
        {
            // Any type other than these three, including null, leaves the id at 0 when it reaches
            // applyBackgroundDrawable.
            n2 = n;
            if (this.optionType == OptionItem.OptionType.TRUE_OR_FALSE)
            {
                // number 0 gets the true drawables; any other number gets the false ones.
                if (this.number == 0)
                {
                    if (this.isExcludedState())
                    {
                        n2 = R.drawable.option_true_excluded;
                    }
                    else if (this.highlighted)
                    {
                        n2 = R.drawable.option_true_checked;
                    }
                    else
                    {
                        n2 = R.drawable.option_true_normal;
                    }
                }
                else if (this.isExcludedState())
                {
                    n2 = R.drawable.option_false_excluded;
                }
                else if (this.highlighted)
                {
                    n2 = R.drawable.option_false_checked;
                }
                else
                {
                    n2 = R.drawable.option_false_normal;
                }
            }
        }
        this.getThemePlugin().applyBackgroundDrawable(this, n2);
    }

    public final void updateText()
    {
        if (this.optionType == OptionItem.OptionType.TRUE_OR_FALSE)
        {
            // True/false options show no label; their drawable alone tells them apart.
            this.setText("");
        }
        else
        {
            this.setText(OptionLabels.getLabel(this.number));
            final ThemePlugin themePlugin = this.getThemePlugin();
            final TextView textView = this;
            int n;
            // Unlike the multi-choice background, the text color also follows auto-exclusion;
            // highlighted or emphasized options share the checked color.
            if (!this.isExcludedState() && !this.isAutoExcludedState())
            {
                if (!this.highlighted && !this.emphasized)
                {
                    n = R.color.option_label_text_normal;
                }
                else
                {
                    n = R.color.option_label_text_checked;
                }
            }
            else
            {
                n = R.color.option_label_text_excluded;
            }
            themePlugin.applyTextColor(textView, n);
        }
    }

    public final boolean isExcludedState()
    {
        return this.isEnabled() && !this.isChecked() && this.excluded;
    }

    public final boolean isAutoExcludedState()
    {
        // Requiring !isExcludedState here means the view is never in both states at once.
        return this.isEnabled() && !this.isChecked() && !this.isExcludedState() && this.autoExcluded;
    }

    public final void setExcluded(final boolean b)
    {
        // Unchecking first means the isChecked test below always passes, so the flag is set only
        // when b is true and the view is enabled; a disabled view always clears it.
        this.setChecked(false);
        this.excluded = (this.isEnabled() && !this.isChecked() && b);
        this.applyBackground();
        this.updateText();
    }

    public final void setAutoExcluded(final boolean b)
    {
        this.setChecked(false);
        this.autoExcluded = (this.isEnabled() && !this.isChecked() && !this.isExcludedState() && b);
        this.applyBackground();
        this.updateText();
    }

    @Override
    public final void applyTheme()
    {
        this.applyBackground();
        this.updateText();
    }

    @Override
    public final boolean isThemeEnabled()
    {
        return ThemeUtils.isThemeEnabled(this.getContext());
    }

    public final ThemePlugin getThemePlugin()
    {
        return com.vallenix.android.common.theme.ThemePlugin.getInstance();
    }
}
