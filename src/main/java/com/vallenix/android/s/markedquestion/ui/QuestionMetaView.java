package com.vallenix.android.s.markedquestion.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A question's facts on one line, after an optional title: "共12小题  难度3.1". */
public class QuestionMetaView extends TextView {
    public QuestionMetaView(Context context) {
        super(context);
    }

    public QuestionMetaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMetaTexts(String title, String[] texts) {
        StringBuilder line = new StringBuilder(title == null ? "" : title);
        for (String text : texts) {
            line.append(line.length() > 0 ? "  " : "").append(text);
        }
        setText(line);
    }

    public void setMeta(String title, String[] texts) {
        setMetaTexts(title, texts);
    }
}
