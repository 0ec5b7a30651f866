package unnamed;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.ui.question.OptionItem;

public final class OptionView extends CheckedTextView
        implements ThemeAware
{
    /**
     * Computed once at class load: 2dp converted to pixels, then used as bottom padding for every
     * option.
     */
    public static final int paddingPx;
    public int number;
    public OptionItem.OptionType optionType;
    public boolean excluded;
    public boolean highlighted;
    public boolean autoExcluded;
    public boolean emphasized;

    static
    {
        paddingPx = LoadingViews.dpToPx(2.0F);
    }

    public OptionView(final Context context)
    {
        super(context);
        highlighted = false;
        emphasized = false;
        // 17 is Gravity.CENTER, so the label sits in the middle of the option background.
        setGravity(17);
        setPadding(0, 0, 0, paddingPx);
    }

    // Picks the background drawable from the option type and the current state
    public final void applyBackground()
    {
        // Option types other than SINGLE, MULTI and TRUE_OR_FALSE keep 0 and pass it to
        // applyBackgroundDrawable.
        final int n = 0;
        int n2;
        if (this.optionType == OptionItem.OptionType.SINGLE)
        {
            // For SINGLE, manual and automatic exclusion share one drawable and override
            // highlighting.
            if (!this.isExcludedState() && !this.isAutoExcludedState())
            {
                if (this.highlighted)
                {
                    n2 = 2130838141;
                }
                else
                {
                    n2 = 2130838322;
                }
            }
            else
            {
                n2 = 2130838125;
            }
        }
        else if (this.optionType == OptionItem.OptionType.MULTI)
        {
            // MULTI ignores autoExcluded. The order is excluded, then highlighted, then
            // emphasized.
            if (this.isExcludedState())
            {
                n2 = 2130838111;
            }
            else if (this.highlighted)
            {
                n2 = 2130838117;
            }
            else if (this.emphasized)
            {
                n2 = 2130838113;
            }
            else
            {
                n2 = 2130838320;
            }
        }
        else
        {
            n2 = n;
            if (this.optionType == OptionItem.OptionType.TRUE_OR_FALSE)
            {
                // Number 0 takes the first true/false drawable set and any other number takes the
                // second. Emphasis and autoExcluded are ignored here.
                if (this.number == 0)
                {
                    if (this.isExcludedState())
                    {
                        n2 = 2130838135;
                    }
                    else if (this.highlighted)
                    {
                        n2 = 2130838139;
                    }
                    else
                    {
                        n2 = 2130838324;
                    }
                }
                else if (this.isExcludedState())
                {
                    n2 = 2130838099;
                }
                else if (this.highlighted)
                {
                    n2 = 2130838103;
                }
                else
                {
                    n2 = 2130838318;
                }
            }
        }
        this.getThemePlugin().applyBackgroundDrawable(this, n2);
    }

    public final void updateText()
    {
        // True/false options show no label and get no text colour, so only the background tells
        // them apart.
        if (this.optionType == OptionItem.OptionType.TRUE_OR_FALSE)
        {
            this.setText("");
        }
        else
        {
            this.setText(OptionLabels.getLabel(this.number));
            final ThemePlugin themePlugin = this.getThemePlugin();
            final TextView textView = this;
            int n;
            // Excluded or auto-excluded wins over highlighted, and highlighted and emphasized
            // share one colour.
            if (!this.isExcludedState() && !this.isAutoExcludedState())
            {
                if (!this.highlighted && !this.emphasized)
                {
                    n = 2131296851;
                }
                else
                {
                    n = 2131296778;
                }
            }
            else
            {
                n = 2131296776;
            }
            themePlugin.applyTextColor(textView, n);
        }
    }

    public final boolean isExcludedState()
    {
        // The excluded flag only counts while enabled and unchecked. Checking an option hides the
        // exclusion without clearing the flag.
        return this.isEnabled() && !this.isChecked() && this.excluded;
    }

    public final boolean isAutoExcludedState()
    {
        // Manual exclusion wins over automatic exclusion, so the two states are never true
        // together.
        return this.isEnabled() && !this.isChecked() && !this.isExcludedState() && this.autoExcluded;
    }

    public final void setExcluded(final boolean b)
    {
        // Unchecks first so the isChecked test below passes. Any call, even with false, clears the
        // check. A disabled view stores false.
        this.setChecked(false);
        this.excluded = (this.isEnabled() && !this.isChecked() && b);
        this.applyBackground();
        this.updateText();
    }

    public final void setAutoExcluded(final boolean b)
    {
        this.setChecked(false);
        // Stored as false when the option is already manually excluded. Calling setExcluded before
        // this changes the result.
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
