/*
 * Shows a score, a description and a check icon, each set through its own setter, with colours
 * applied in applyTheme. The checked state is not stored separately; it is read back from the
 * icon's visibility.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

public final class ScoreDescView extends FbRelativeLayout
{
	@ViewId(R.id.section_divider)
	public View indicator;
	@ViewId(R.id.score)
	private TextView scoreView;
	@ViewId(R.id.section_desc)
	private TextView descView;
	@ViewId(R.id.status_icon)
	private ImageView checkedIcon;

	public ScoreDescView(Context context)
	{
		super(context);
	}

	@Override
	protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs)
	{
		super.initView(context, inflater, attrs);
		inflater.inflate(R.layout.view_score_desc, this);
		ViewInjector.inject(this, this);
	}

	public final void setScore(int score)
	{
		this.scoreView.setText(String.valueOf(score));
	}

	/**
	 * A null, empty or whitespace-only description clears the text instead of being shown.
	 */
	public final void setDesc(String desc)
	{
		if (StringUtils.isBlank(desc))
		{
			this.descView.setText("");
			return;
		}
		this.descView.setText(desc);
	}

	public final void setChecked(boolean checked)
	{
		if (checked)
		{
			ViewUtils.show(this.checkedIcon);
			return;
		}
		ViewUtils.hide(this.checkedIcon);
	}

	/**
	 * True only when the icon is VISIBLE, so any other visibility left by ViewUtils.hide counts as
	 * unchecked.
	 */
	public final boolean isChecked()
	{
		return this.checkedIcon.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		// The score and the description share one text colour.
		getThemePlugin().applyTextColor(this.scoreView, R.color.section_action_enabled);
		getThemePlugin().applyTextColor(this.descView, R.color.section_action_enabled);
		getThemePlugin().applyImage(this.checkedIcon, R.drawable.icon_check);
		getThemePlugin().applyBackgroundColor(this.indicator, R.color.divider_list);
	}
}
