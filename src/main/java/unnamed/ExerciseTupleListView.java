/*
 * Vertical list that shows exercise tuples as stacked ExerciseTupleView rows under a header text.
 * Each row is followed by a thin coloured divider. initView inflates the layout, injects the
 * header and reads the divider height, so setExercises must run after it. setExercises writes each
 * row's package fields and texts directly, giving the row the index, course id and source id that
 * it reads when clicked.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.data.exercise.ExerciseTuple;

import java.util.Collection;
import java.util.List;

public final class ExerciseTupleListView extends FbLinearLayout {

    /**
     * ViewInjector.inject fills this field in initView from the inflated layout.
     */
    @ViewId(value = R.id.lottery_card_header_text)
    private TextView titleView;

    /**
     * Divider height in pixels, read once in initView and used for every divider that setExercises
     * adds.
     */
    private int itemSpacing;

    public ExerciseTupleListView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.exercise_tuple_list_view, this);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
        itemSpacing = getResources().getDimensionPixelOffset(R.dimen.exercise_tuple_divider);
    }

    public final void setExercises(int courseId, long sourceId, List<ExerciseTuple> exercises) {
        // A null or empty list adds nothing. Rows are appended after any existing children,
        // because nothing is removed first.
        if (!CollectionUtils.isEmpty((Collection<?>) exercises)) {
            for (int i = 0; i < exercises.size(); i++) {
                ExerciseTuple tuple = exercises.get(i);
                ExerciseTupleView item = new ExerciseTupleView(getContext());
                // The row is added even when its tuple is null. Such a row keeps the texts from
                // its layout and holds no tuple, yet still gets a divider.
                addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (tuple != null) {
                    // i is the position in the given list, counting null entries, so indexes stay
                    // aligned with the source list.
                    item.index = i;
                    item.courseId = courseId;
                    item.sourceId = sourceId;
                    item.tuple = tuple;
                    item.titleView.setText(tuple.getName());
                    item.descriptionView.setText(tuple.getDescription());
                    // With 12 question ids and difficulty 2.46 the texts become "共12小题" and
                    // "难度2.5". A null id list counts as 0.
                    String[] metaTexts = {String.format("共%d小题", item.tuple.getQuestionIds() != null ? item.tuple.getQuestionIds().size() : 0), String.format("难度%.1f", item.tuple.getDifficulty())};
                    item.metaView.setMetaTexts((String) null, metaTexts);
                }
                // A divider follows every row, including the last one. It is coloured here, as
                // soon as it is created.
                View divider = new View(getContext());
                addView(divider,
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSpacing));
                getThemePlugin().applyBackgroundColor(divider, R.color.divider);
            }
        }
    }
    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Only the header and dividers are themed here; each row themes itself in its own
        // applyTheme.
        getThemePlugin().applyBackgroundColor(titleView, R.color.bg_section_hint);
        getThemePlugin().applyTextColor(titleView, R.color.text_dark_gray);
        getThemePlugin().applyChildBackgroundColor(this, R.id.divider, R.color.divider);
    }
}
