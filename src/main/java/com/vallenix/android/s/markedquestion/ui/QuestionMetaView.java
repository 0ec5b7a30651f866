/*
 * A TextView that joins an optional title and meta texts into one line. For tags, it inserts a
 * sibling TagTextView right after itself in its parent. MarkedQuestionPanel fills both through
 * setMeta and setTags.
 */
package com.vallenix.android.s.markedquestion.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.uni.data.question.solution.IdName;

import java.util.Arrays;

import unnamed.JsonMapper;
import unnamed.TagDetailActivity;
import unnamed.TagTextView;

/** A question's facts on one line, after an optional title: "共12小题  难度3.1". */
public class QuestionMetaView extends TextView {
    private TagTextView tagView;

    public QuestionMetaView(Context context) {
        super(context);
    }

    public QuestionMetaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMetaTexts(String title, String[] texts) {
        StringBuilder line = new StringBuilder(title == null ? "" : title);
        for (String text : texts) {
            // Two spaces go between parts only once the line has text: title "T" with {"a","b"}
            // gives "T  a  b", and no title with {"a"} gives "a".
            line.append(line.length() > 0 ? "  " : "").append(text);
        }
        setText(line);
    }

    public void setMeta(String title, String[] texts) {
        setMetaTexts(title, texts);
    }

    /** The question's tags in a row below this line (none: no row); a tap opens the tag's explanation. */
    public void setTags(final IdName[] tags) {
        final String[] names = new String[tags == null ? 0 : tags.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = tags[i].getName();
        }
        // The tag row is created once, on the first call that has tags, and needs this view to
        // already sit in a ViewGroup parent.
        if (tagView == null && names.length > 0) {
            tagView = new TagTextView(getContext());
            tagView.setId(R.id.question_tags);
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(tagView, parent.indexOfChild(this) + 1);
        }
        if (tagView != null) {
            tagView.setData(names);
            // Later calls reuse the row and hide it when the list is empty.
            tagView.setVisibility(names.length == 0 ? GONE : VISIBLE);
            // The tapped name is looked up by its first match, so with duplicate names the first
            // tag of that name opens.
            tagView.setDelegate(name -> getContext().startActivity(new Intent(getContext(), TagDetailActivity.class)
                    .putExtra("id_name", JsonMapper.toJson(tags[Arrays.asList(names).indexOf(name)]))));
        }
    }
}
