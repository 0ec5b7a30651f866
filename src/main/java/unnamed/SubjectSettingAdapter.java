/*
 * Binds each Subject to a SubjectCheckItemView with its name, its id and a checkbox. The checkbox
 * state comes from the activity's checked-state map, keyed by subject id. Each row also gets the
 * activity's subject delegate and a click listener on its divider view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.activity.practice.SubjectSettingActivity;
import com.vallenix.android.s.data.Subject;

public final class SubjectSettingAdapter extends BaseListAdapter<Subject> {
    public SubjectSettingAdapter(SubjectSettingActivity subjectSettingActivity, Context context) {
        super(context);
        this.settingActivity = subjectSettingActivity;
    }

    @Override
    protected final int getLayoutId() { return R.id.subject_setting_item; }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return new SubjectCheckItemView(context);
    }

    @Override
    protected final void bindView(int position, View v) {
        Subject subject = getItem(position);
        SubjectCheckItemView view = (SubjectCheckItemView) v;
        // A null item leaves the recycled view as it was.
        if (subject != null) {
            final int id = subject.getId();
            final String name = subject.getName();
            // The map value is unboxed to a primitive boolean, so every listed subject id needs an
            // entry in the map.
            final boolean checked = (Boolean) SubjectSettingActivity.getCheckedStates(this.settingActivity).get(subject.getId());
            view.subjectId = id;
            view.nameView.setText(name);
            view.checkBox.setChecked(checked);
            view.divider.setOnClickListener(new SubjectCheckClickListener(view));
            view.setDelegate(SubjectSettingActivity.getSubjectDelegate(this.settingActivity));
        }
    }

    final SubjectSettingActivity settingActivity;
}
