/*
 * Turns a UBB passage into clickable cloze text. setUbb splits the source on the blank marker and
 * makes one ClozeBlank per marker. refresh rebuilds the spanned text from the segments, inserting
 * for each blank a numbered label with the chosen answer or an underline, and records where each
 * label starts. onLayout turns those offsets into line bounds for the blanks. The first time
 * blanks become visible, it posts another refresh so their labels stop being transparent.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.vallenix.android.uni.ui.UniUbbView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlankBound;
import unnamed.ClozeBlank;

/**
 * A material's passage. A cloze passage marks each blank "[blank]": the blanks show their number
 * and the chosen answer, the selected one stands out, and tapping one selects it (ClozeBlank).
 */
public class MaterialView extends UniUbbView {
    private static final String BLANK = "[blank]";
    /**
     * Text between blank markers: n markers give n+1 segments, and blanks holds one entry per
     * marker.
     */
    private String[] segments = new String[0];
    private List<ClozeBlank> blanks;
    private final List<Integer> blankStarts = new ArrayList<Integer>();

    public MaterialView(Context context) {
        super(context);
        // Needed for the ClickableSpans added in refresh to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setUbb(String ubb) {
        super.setUbb(ubb);
        // The -1 limit keeps trailing empty segments, so a marker at the very end still counts;
        // "A[blank]B[blank]" gives ["A","B",""] and two blanks.
        segments = ubb == null ? new String[0] : ubb.split("\\[blank\\]", -1);
        blanks = null;
        // A single segment means no marker: blanks stays null and the text is left as super.setUbb
        // rendered it.
        if (segments.length > 1) {
            blanks = new ArrayList<ClozeBlank>();
            for (int i = 1; i < segments.length; i++) {
                blanks.add(new ClozeBlank(this, i - 1));
            }
        }
        refresh();
    }

    /** The passage's blanks in order, or null when it has none. */
    public List<ClozeBlank> getClozeList() {
        return blanks;
    }

    /** Shows the blanks as they are now. */
    public void refresh() {
        if (blanks == null) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        blankStarts.clear();
        for (int i = 0; i < segments.length; i++) {
            text.append(toText(segments[i].replace(BLANK, "")));
            // segments.length is always blanks.size()+1 here, so after the last segment there is
            // no blank to add.
            if (i == blanks.size()) {
                break;
            }
            final ClozeBlank blank = blanks.get(i);
            int start = text.length();
            blankStarts.add(start);
            String answer = blank.getAnswer();
            // The shown number is 1-based: blank 0 with no answer reads " (1)______ ".
            text.append(" (").append(String.valueOf(blank.getNumber() + 1)).append(")")
                    .append(answer == null ? "______" : answer).append(" ");
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    blank.onClick();
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (blank.isSelected()) {
                // A fixed background colour marks the selected blank.
                text.setSpan(new BackgroundColorSpan(0xFFBBDEFB), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (blank.getVisibility() != View.VISIBLE) {
                // Transparent text keeps the label's space but hides it until onLayout has
                // measured its bounds.
                text.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }

    /** Measures where each blank is, and shows the blanks hidden until measured. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (blanks == null || layout == null) {
            return;
        }
        boolean shown = false;
        for (int i = 0; i < blanks.size() && i < blankStarts.size(); i++) {
            int line = layout.getLineForOffset(blankStarts.get(i));
            // The bound's top is the blank's line top in view coordinates, top padding included;
            // its size is that line's height.
            int lineTop = layout.getLineTop(line) + getTotalPaddingTop();
            blanks.get(i).setBound(new BlankBound(lineTop, layout.getLineBottom(line) - layout.getLineTop(line)));
            if (blanks.get(i).getVisibility() != View.VISIBLE) {
                blanks.get(i).setVisibility(View.VISIBLE);
                shown = true;
            }
        }
        // Posted rather than called inline so setText does not run inside the layout pass. The
        // refresh repaints the blanks as visible, and the next layout finds none to show, which
        // ends the cycle.
        if (shown) {
            post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }
}
