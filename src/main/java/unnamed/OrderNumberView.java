/*
 * Card item view that shows its one-based list position as a number and does not use the bound
 * data itself.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

public final class OrderNumberView extends BindableItemView<CardItem> {

    @ViewId(R.id.number)
    private TextView numberText;

    public OrderNumberView(Context context) {
        super(context);
    }

    @Override
    protected final void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.onInflate(context, inflater, attrs);
        inflater.inflate(R.layout.card_order_number, this);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void bind(ItemData<CardItem> data, int position) {
        // Positions are zero-based, so position 0 shows 1 and position 9 shows 10.
        numberText.setText(String.valueOf(position + 1));
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setChildBackground(this, R.id.background, R.drawable.card_middle_bg);
        getThemePlugin().setTextColor(numberText, R.color.text_course_name);
    }
}
