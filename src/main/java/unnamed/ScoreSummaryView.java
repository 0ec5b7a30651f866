/*
 * Summary row with a title, subtitle and value, which callers fill through the public fields after
 * initView has inflated the layout and injected them. applyTheme colours the row background and
 * both texts, and gives the divider and the value one shared hint background.
 */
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
	@ViewId(R.id.section_desc)
	public TextView titleView;
	@ViewId(R.id.subtitle)
	public TextView subtitleView;
	@ViewId(R.id.value)
	public TextView valueView;
	@ViewId(R.id.divider)
	private View divider;

	public ScoreSummaryView(Context context) {
		super(context);
	}

	@Override
	protected final void initView(Context context, LayoutInflater inflater,
			AttributeSet attrs)
	{
		super.initView(context, inflater, attrs);
		inflater.inflate(R.layout.view_score_summary, this);
		ViewInjector.inject(this, this);
	}

	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		getThemePlugin().applyBackgroundColor(this, R.color.bg_list_item);
		getThemePlugin().applyTextColor(subtitleView, R.color.text_secondary);
		getThemePlugin().applyTextColor(titleView, R.color.text_summary_title);
		getThemePlugin().applyBackgroundColor(divider, R.color.bg_section_hint);
		getThemePlugin().applyBackgroundColor(valueView, R.color.bg_section_hint);
	}
}
