/*
 * A keypoint tree node holding two tabs, name, count, progress and capacity views, labels and
 * check controls. All of these are bound by id and filled by an outside binder through
 * package-level fields. Clicking a tab disables it, re-enables the other tab and reports the bound
 * keypoint's id to the delegate, so the disabled tab marks the current choice. Both the keypoint
 * and the delegate must be set before either tab is clicked, because the listeners read them
 * directly. applyTheme styles the divider, the text views and the two tabs.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.keypoint.Keypoint;
import com.vallenix.android.s.ui.practice.CourseKeypointTreeCapacityProgress;
import com.vallenix.android.s.ui.practice.KeypointTreeLevelIndicator;
import com.vallenix.android.s.ui.practice.QuestionCountProgressView;

public final class KeypointTreeNodeView extends FbLinearLayout {

    @ViewId(id = R.id.title)
    TextView titleView;

    @ViewId(id = R.id.first_tab)
    CheckedTextView firstTab;

    @ViewId(id = R.id.second_tab)
    CheckedTextView secondTab;

    @ViewId(id = R.id.keypoint_name)
    TextView nameView;
    @ViewId(id = R.id.keypoint_progress_text)
    TextView countText;
    @ViewId(id = R.id.count)
    TextView countView;
    @ViewId(id = R.id.capacity_divider)
    View dividerTop;

    @ViewId(id = R.id.capacity_progress)
    CourseKeypointTreeCapacityProgress capacityView;

    @ViewId(id = R.id.divider1)
    View dividerBottom;

    @ViewId(id = R.id.practice_count_progress)
    QuestionCountProgressView progressView;
    @ViewId(id = R.id.tree_hint)
    TextView hintView;

    @ViewId(id = R.id.divider)
    View divider;

    @ViewId(id = R.id.level_indicator)
    KeypointTreeLevelIndicator levelView;

    @ViewId(id = R.id.keypoint_giant_only)
    TextView giantOnlyLabel;
    @ViewId(id = R.id.keypoint_choice_only)
    TextView choiceOnlyLabel;
    @ViewId(id = R.id.keypoint_capacity_label)
    TextView capacityLabel;
    @ViewId(id = R.id.keypoint_check)
    CompoundButton checkView;
    @ViewId(id = R.id.keypoint_smart_check)
    CompoundButton smartCheckView;
    @ViewId(id = R.id.keypoint_extra)
    View extraView;

    /**
     * Receives both tab clicks and must be set before either tab can be clicked.
     */
    KeypointActionListener delegate;
    /**
     * Read at click time, so the id reported is that of the keypoint bound most recently.
     */
    Keypoint keypoint;

    public KeypointTreeNodeView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_exercise_keypoint_tree_node, this);
        ViewInjector.inject(this, this);
        // The node gets a fixed view id so that it can be found by that id.
        setId(R.id.exercise_keypoint_tree_node);

        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Disabling the clicked tab and enabling the other leaves exactly one tab
                // clickable after each click, which blocks repeat clicks on the current tab.
                firstTab.setEnabled(false);
                secondTab.setEnabled(true);
                delegate.onFirstTabClick(keypoint.getId());
            }
        });

        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                firstTab.setEnabled(true);
                secondTab.setEnabled(false);
                delegate.onSecondTabClick(keypoint.getId());
            }
        });
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyBackground(this.divider, R.color.bg_divider);
        this.getThemePlugin().applyResource(this.titleView, R.color.text_item);
        this.getThemePlugin().applyResource(this.nameView, R.color.text_keypoint);
        this.getThemePlugin().applyResource(this.countText, R.color.text_keypoint);
        this.getThemePlugin().applyResource(this.countView, R.color.text_keypoint);
        this.getThemePlugin().applyResource(this.hintView, R.color.text_keypoint);
        this.getThemePlugin().applyBackground(this.firstTab, R.drawable.bg_keypoint_tree_node_tab);
        this.getThemePlugin().applyResource(this.secondTab, R.color.keypoint_tree_node_tab_text_color);
    }

    public final void setDelegate(KeypointActionListener delegate) {
        this.delegate = delegate;
    }
}
