/*
 * Loading page for one tag. getLoaderId reads the tag id from the id_name JSON argument,
 * createLoader builds a TagLoader for it, and showData shows the tag's name as the title and its
 * description as UBB text. The content layout is inflated into the base class's content area. If
 * the argument cannot be parsed, the error is reported, the activity finishes and -1 tells the
 * base class to skip loading.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.data.question.solution.IdName;
import com.vallenix.android.uni.data.question.solution.Tag;
import com.vallenix.android.uni.ui.UniUbbView;

import java.util.ArrayList;
import java.util.List;

public class TagDetailFragment extends AbstractLoadFragment {

    @InjectView(R.id.root)
    private View rootLayout;
    @InjectView(R.id.name)
    private TextView nameView;
    @InjectView(R.id.title)
    private TextView titleView;
    @InjectView(R.id.hint)
    private TextView hintView;
    @InjectView(R.id.desc)
    private UniUbbView contentView;

    private int tagId;
    private TagAdapter tagAdapter;

    @Override
    protected final void showData(Object data) {
        Tag tag = (Tag) data;
        titleView.setText(tag.getName());
        contentView.setUbb(tag.getDesc());

        List<UniUbbView> vs = new ArrayList<UniUbbView>(1);
        vs.add(contentView);
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter();
        }

        tagAdapter.reset();

        // Resetting before each bind leaves the adapter holding only the current description view,
        // sized by that view's text size.
        tagAdapter.bind(vs, (int) vs.get(0).getTextSize());
    }

    @Override
    protected final void onLoaded() {

    }

    @Override
    protected final int getLoaderId() {
        String json = getArguments().getString("id_name");
        int id;
        try {
            id = JsonParser.parse(json, IdName.class).getId();
        } catch (JsonException e) {
            ErrorReporter.report(this, "", e);
            ((FbActivity) getActivity()).finish();
            return -1;
        }
        // Stored here because onCreateView calls getLoaderId before the loader starts, so
        // createLoader sees the id.
        tagId = id;
        // 0 differs from the none value, so loading goes ahead.
        return 0;
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup contentRoot) {
        inflater.inflate(R.layout.dynamic_question_tag, contentRoot, true);
    }

    @Override
    protected final LoaderResult<Tag> createLoader() {
        return new TagLoader(tagId);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackgroundDrawable((FbActivity) getActivity(), rootLayout, R.drawable.bg_white);
        ThemePlugin.getInstance().applyTextColor((FbActivity) getActivity(), nameView, R.color.base_title_font_color);
        ThemePlugin.getInstance().applyTextColor((FbActivity) getActivity(), hintView, R.color.base_title_font_color);
    }
}
