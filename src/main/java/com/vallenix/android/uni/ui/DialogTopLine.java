/*
 * Decorative line for the top of a dialog: a top line, an image in the centre and a bottom line,
 * inflated in initViews. The colour and drawable ids are kept in fields so applyTheme re-applies
 * whatever the setters last chose. setLineWidth sizes the top line around the centre image, and
 * getLineOffset gives ResourceConfig.dialogTopOffset minus the centre image's height.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.ResourceConfig;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class DialogTopLine extends FbLinearLayout
{
    @ViewId(value=R.id.dialog_top_line)
    private View line;
    @ViewId(value=R.id.dialog_center_line)
    private ImageView centerLine;
    @ViewId(value=R.id.dialog_bottom_line)
    private View bottomLine;
    private int centerLineWidth;
    private int lineColorId;
    private int centerLineColorId;

    public DialogTopLine(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public DialogTopLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DialogTopLine(Context context)
    {
        super(context);
    }

    @Override
    protected final void initViews(Context context, LayoutInflater inflater, AttributeSet attrs)
    {
        super.initViews(context, inflater, attrs);
        inflater.inflate(R.layout.fb_dialog_top_line, this, true);
        ViewInjector.inject(this, this);
        // The centre width is read once, from the background's intrinsic width at init.
        // setCenterLineBackground does not update it.
        centerLineWidth = centerLine.getBackground().getIntrinsicWidth();
        // Default ids until setLineBackgroundColorId or setCenterLineBackground replace them.
        lineColorId = R.color.fb_theme_dialog_top_line;
        centerLineColorId = R.drawable.fb_theme_dialog_center_line;
    }

    public final int getLineOffset()
    {
        // With dialogTopOffset 50 and a centre image 12 high, the offset is 38.
        return ResourceConfig.dialogTopOffset - centerLine.getBackground().getIntrinsicHeight();
    }

    public final void setLineWidth(int width)
    {
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)line.getLayoutParams();
        // The line plus half the center image spans width. For width=200 and a center width of 40,
        // the line is 180 wide.
        layoutparams.width = width - centerLineWidth / 2;
        line.setLayoutParams(layoutparams);
    }

    public void setCenterLineBackground(int drawableId)
    {
        // Stored so a later applyTheme keeps this drawable instead of the default.
        centerLineColorId = drawableId;
        getThemePlugin().applyBackgroundDrawable(centerLine, drawableId);
    }

    public void setLineBackgroundColorId(int colorId)
    {
        lineColorId = colorId;
        // The top and bottom lines always share one colour id.
        getThemePlugin().applyBackground(line, colorId);
        getThemePlugin().applyBackground(bottomLine, colorId);
    }

    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        getThemePlugin().applyBackground(line, lineColorId);
        getThemePlugin().applyBackground(bottomLine, lineColorId);
        getThemePlugin().applyBackgroundDrawable(centerLine, centerLineColorId);
    }
}
