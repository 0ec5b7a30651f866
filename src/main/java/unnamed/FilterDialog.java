/*
 * Dropdown listing every MarkedQuestionBaseItem.FilterType. The caller passes a
 * FilterSelectionDelegate to setupFilterList, which supplies per-row counts and the current
 * selection and receives the user's choice. Tapping a row reports that filter and dismisses the
 * dialog. The top line is sized from "position_x" in the same way as the other anchored dialogs.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.uni.ui.DialogTopLine;
import com.vallenix.android.uni.ui.SingleChoiceListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterDialog extends BaseDialogFragment2 {
    public static Bundle newArguments(int x) {
        Bundle arguments = new Bundle();
        arguments.putInt("position_x", x);
        return arguments;
    }

    @ViewId(id = R.id.top_line)
    private DialogTopLine topLine;
    @ViewId(id = R.id.choice_list)
    private SingleChoiceListView choiceList;

    /**
     * FilterListAdapter reads counts through this field, so it must be set by setupFilterList
     * before rows bind.
     */
    FilterSelectionDelegate selectedFilter;


    /**
     * Works on choiceList directly, so it needs the dialog's views to be bound.
     */
    public final void setupFilterList(FilterSelectionDelegate selectFilter) {
        this.selectedFilter = selectFilter;
        // create
        List<MarkedQuestionBaseItem.FilterType> data = new ArrayList<MarkedQuestionBaseItem.FilterType>();
        // Rows follow enum declaration order, so position i is FilterType.values()[i]; the
        // adapter's getCount(position) relies on this.
        data.addAll(Arrays.asList(MarkedQuestionBaseItem.FilterType.values()));

        // set adapter.
        FilterListAdapter filterListAdapter = new FilterListAdapter(this, getActivity());
        choiceList.setAdapter(filterListAdapter);
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFilter.onFilterSelected(((MarkedQuestionBaseItem.FilterType) choiceList.getItemAtPosition(position)));
                dismiss();
            }
        });

        // set layout params.
        int itemHeight = DisplayUtils.dpToPx(41.0F);
        int height;
        // Rows are 41 dp each. With up to 6 filters the list fits exactly, for example 5 × 41 dp.
        // With more than 6, the height is 6.3 rows, so the seventh row is partly visible; a 123 px
        // row gives 774.9, truncated to 774.
        if (data.size() > 6) {
            height = (int) (itemHeight * 6.3f);
        } else {
            height = itemHeight * data.size();
        }
        choiceList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        // data
        filterListAdapter.setItems(data);
        // check item.
        int checkPosition = 0;
        // Enum identity comparison; if nothing matches, the first row stays checked.
        for (int i = 0; i < data.size(); ++i) {
            if (data.get(i) == this.selectedFilter.getSelectedFilter()) {
                checkPosition = i;
                break;
            }
        }

        choiceList.setItemChecked(checkPosition, true);
    }

    @Override
    protected final Dialog createDialog(Bundle savedInstanceState) {
        final Dialog dlg = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dlg.setContentView(LayoutInflater.from((FbActivity) getActivity()).inflate(R.layout.common_dialog_choice_list, null));

        dlg.findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dlg;
    }

    @Override
    protected final void setupViews(Dialog dlg) {
        super.setupViews(dlg);

        /**
         * 设置topLine
         */
        int itemOffset = getArguments().getInt("position_x", 0);
        LotteryLayoutConfig.ensureInitialized();
        int valueOffset = LotteryLayoutConfig.getScreenWidth();
        int anchorWidth = getResources().getDimensionPixelSize(R.dimen.arrow_filter_width);
        // For example, an arrow_filter_width of 60, a screen of 1080 and x of 1050 give 60 - 30 =
        // 30.
        int lineWidth = anchorWidth - (valueOffset - itemOffset);
        topLine.setLineWidth(lineWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topLine.getLineOffset(), 0, 0);
        topLine.setLayoutParams(params);
    }
}
