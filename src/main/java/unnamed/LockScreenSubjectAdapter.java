/*
 * Lists subjects, each with a check mark whose state comes from the selection array the
 * subject-select activity has saved. The adapter's context must be that activity, because
 * updateData casts it. The saved array is indexed by row position, so it needs at least as many
 * entries as there are rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.Subject;
import com.vallenix.android.s.lockscreen.LockScreenSubjectSelectActivity;

public final class LockScreenSubjectAdapter extends BaseListAdapter<Subject>
{
    public LockScreenSubjectAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected final View inflateConvertView(LayoutInflater layoutInflater, ViewGroup viewGroup)
    {
        // The holder is injected once for each inflated view and kept in its tag, so updateData
        // reads the views back from the tag.
        View view = layoutInflater.inflate(R.layout.fb_lock_screen_subject_item, viewGroup, false);
        SubjectViewHolder2 holder = new SubjectViewHolder2();
        ViewInjector.inject(holder, view);
        view.setTag(holder);
        return view;
    }

    @Override
    protected final int getItemViewId()
    {
        return R.id.subject_item;
    }

    @Override
    protected final void updateData(int i, View view)
    {
        SubjectViewHolder2 holder = (SubjectViewHolder2)view.getTag();
        Subject subject = getItem(i);
        holder.titleView.setText(subject.getName());
        LockScreenSubjectSelectActivity activity = (LockScreenSubjectSelectActivity) context;
        // Row position i indexes the saved selection array directly.
        holder.checkBox.setChecked(LockScreenSubjectSelectActivity.getSavedSelections(activity)[i]);
        ThemePlugin.getInstance().applyTextColor(holder.titleView, R.color.fb_text_black_normal_selector);
        ThemePlugin.getInstance().applyCheckMark(holder.checkBox, R.drawable.fb_theme_check_icon);
    }
}
