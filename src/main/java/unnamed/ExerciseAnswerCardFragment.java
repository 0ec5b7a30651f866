/*
 * Answer card for exercises: it supplies the exercise layout and, when the theme is applied,
 * recolours the divider and the title text after the base theming.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

public class ExerciseAnswerCardFragment
        extends AnswerCardFragment
{
    @FindView(R.id.divider)
    private View divider;
    @FindView(R.id.user_status)
    private TextView titleView;


    @Override
    protected final int getLayoutId()
    {
        return R.layout.answer_card_exercise;
    }


    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        ThemePlugin.getInstance().setBackground(divider, R.color.black_8);
        ThemePlugin.getInstance().setTextColor(titleView, R.color.text_default_white);
    }
}
