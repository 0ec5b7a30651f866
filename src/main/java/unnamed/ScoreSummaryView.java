package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;

public final class ScoreSummaryView extends FbFrameLayout {
	@ViewId(R.id.container)
	public ViewGroup container;
	@ViewId(2131427341)
	public TextView titleView;
	@ViewId(R.id.subtitle)
	public TextView subtitleView;
	@ViewId(R.id.value)
	public TextView valueView;
	@ViewId(2131427361)
	private View divider;

	public ScoreSummaryView(Context context) {
		super(context);
	}

	@Override
	protected final void initView(Context context, LayoutInflater inflater,
			AttributeSet paramAttributeSet)
	{
		super.initView(context, inflater, paramAttributeSet);
		// Inflating with this as root attaches the layout to this view.
		inflater.inflate(2130903160, this);
		ViewInjector.inject(this, this);
	}

	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyBackgroundColor(this, 2131296258);
		getThemePlugin().applyTextColor(subtitleView, 2131296591);
		getThemePlugin().applyTextColor(titleView, 2131296605);
		getThemePlugin().applyBackgroundColor(divider, 2131296260);
		// The value view gets the same background color as the divider.
		getThemePlugin().applyBackgroundColor((View) valueView, 2131296260);
	}
}
