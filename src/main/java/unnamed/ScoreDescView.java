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
	@ViewId(2131427625)
	public View indicator;
	@ViewId(R.id.score)
	private TextView scoreView;
	@ViewId(2131427341)
	private TextView descView;
	@ViewId(R.id.status_icon)
	private ImageView checkedIcon;

	public ScoreDescView(Context paramContext)
	{
		super(paramContext);
	}

	@Override
	protected final void initView(Context paramContext, LayoutInflater paramLayoutInflater, AttributeSet paramAttributeSet)
	{
		super.initView(paramContext, paramLayoutInflater, paramAttributeSet);
		paramLayoutInflater.inflate(2130903168, this);
		ViewInjector.inject(this, this);
	}

	public final void setScore(int paramInt)
	{
		// String.valueOf is required: setText(int) would treat the score as a string resource id.
		this.scoreView.setText(String.valueOf(paramInt));
	}

	public final void setDesc(String paramString)
	{
		// Blank text, including whitespace-only text, is shown as empty.
		if (StringUtils.isBlank(paramString))
		{
			this.descView.setText("");
			return;
		}
		this.descView.setText(paramString);
	}

	public final void setChecked(boolean paramBoolean)
	{
		if (paramBoolean)
		{
			ViewUtils.show(this.checkedIcon);
			return;
		}
		ViewUtils.hide(this.checkedIcon);
	}

	public final boolean isChecked()
	{
		// Checked state is not stored separately; it is read from the icon's visibility, so
		// anything that changes that visibility changes it too.
		return this.checkedIcon.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyTextColor(this.scoreView, 2131296668);
		getThemePlugin().applyTextColor(this.descView, 2131296668);
		getThemePlugin().applyImage(this.checkedIcon, 2130837712);
		getThemePlugin().applyBackgroundColor(this.indicator, 2131296505);
	}
}
