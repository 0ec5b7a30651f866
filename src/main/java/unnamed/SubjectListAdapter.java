/*
 * A list adapter for subject rows in MarkedQuestionSubjectListActivity. newView inflates
 * mq_list_item_subject, injects a new ViewHolder into it and stores the holder as the view's tag.
 * bindView reads that tag back and fills the subject name and count, then applies theme colours
 * for the subject. Every row passed to bindView must therefore come from newView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.markedquestion.MarkedQuestionSubjectListActivity;

public final class SubjectListAdapter extends BaseListAdapter<MarkedQuestionSubjectListActivity.SubjectWrapper> {

    final MarkedQuestionSubjectListActivity activity;

    public SubjectListAdapter(MarkedQuestionSubjectListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final int getItemViewId() {
        return R.id.mq_subject_item;
    }

    @Override
    protected final View newView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.mq_list_item_subject, parent, false);
        ViewHolder holder = new ViewHolder(this);
        ViewInjector.inject(holder, view);
        view.setTag(holder);
        return view;
    }

    @Override
    protected final void bindView(int position, View convertView) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        MarkedQuestionSubjectListActivity.SubjectWrapper item = getItem(position);

        holder.titleText.setText(MarkedQuestionSubjectListActivity.SubjectWrapper.getSubject(item).getName());
        // A negative count shows no text: -1 leaves the field blank, while 0 shows "0".
        holder.countText.setText(MarkedQuestionSubjectListActivity.SubjectWrapper.getCount(item) >= 0
                ? String.valueOf(MarkedQuestionSubjectListActivity.SubjectWrapper.getCount(item)) : null);
        // The title background colour is picked from the subject id, and all theming runs on every
        // bind, so each bound row gets the colours of its current subject.
        MarkedQuestionSubjectListActivity.getStaticThemePlugin().applyBackgroundColor(holder.titleText,
                MarkedQuestionSubjectListActivity.getSubjectColorRes(
                        MarkedQuestionSubjectListActivity.SubjectWrapper.getSubject(item).getId()));
        MarkedQuestionSubjectListActivity.getStaticThemePlugin().applyTextColor(holder.countText, R.color.mq_subject_count_text);
        MarkedQuestionSubjectListActivity.getStaticThemePlugin().applyBackground(holder.iconView, R.drawable.mq_icon_arrow_right);
    }
}
