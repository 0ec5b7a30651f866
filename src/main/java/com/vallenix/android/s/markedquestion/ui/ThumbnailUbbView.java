/*
 * Builds short UBB previews of marked items and draws them in a UniUbbView capped at four lines
 * with an end ellipsis. render(item) assembles paragraph markup with the static helpers, parses it
 * with UbbUtils, stores it with setUbb, then calls render(), which applies the cap and draws. The
 * optional delegate hears of a note before drawing and of the finished render after it, and reset
 * clears the text before the view shows another item.
 */
package com.vallenix.android.s.markedquestion.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.ui.UniUbbView;

import unnamed.QuestionUtils;

/**
 * A question in brief: its UBB text cut to a few lines.
 */
public class ThumbnailUbbView extends UniUbbView {
    /**
     * Applied by render() on every call, so a view reused for another item keeps the same cap.
     */
    private static final int MAX_LINES = 4;
    /**
     * Optional; while it is null, render(item) makes no callbacks.
     */
    private unnamed.ThumbnailDelegate delegate;

    public ThumbnailUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stem as a paragraph; a question of a material is marked "【材料题】" before it. */
    public static void appendQuestion(StringBuilder sb, Question question, boolean inMaterial) {
        // A null content still yields one paragraph, "[p][/p]" or "[p]【材料题】[/p]", so every
        // question adds exactly one paragraph.
        sb.append("[p]").append(inMaterial ? "【材料题】" : "").append(question.getContent() == null ? "" : question.getContent()).append("[/p]");
    }

    /** One paragraph per option: "A. ...", "B. ..." */
    public static void appendOptions(StringBuilder sb, Question question) {
        String[] options = QuestionUtils.getOptions(question);
        for (int i = 0; i < options.length; i++) {
            // Labels come from the position through ChoiceUtils.toLabel, so option 0 gets the
            // first label; an empty options array appends nothing.
            sb.append("[p]").append(unnamed.ChoiceUtils.toLabel(i)).append(". ").append(options[i]).append("[/p]");
        }
    }

    /** Shows the text set, ellipsized after MAX_LINES lines. */
    public void render() {
        setMaxLines(MAX_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        render(getUbb());
    }

    public void setDelegate(unnamed.ThumbnailDelegate delegate) {
        this.delegate = delegate;
    }

    /** Whether taps on the text's elements (images, links) act; a list row takes the tap itself. */
    public void setElementClickable(boolean clickable) {
        setClickable(clickable);
        setLinksClickable(clickable);
    }

    /** Empties the view before it shows another item. */
    public void reset() {
        setUbb("");
    }

    /** A marked item in brief: a note's text (its note goes to the delegate first) or its question's stem. */
    public void render(com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem item) {
        StringBuilder sb = new StringBuilder();
        // A note item takes this branch even if it also has a question, so its question is never
        // shown.
        if (item instanceof com.vallenix.android.s.markedquestion.data.NoteItem) {
            com.vallenix.android.s.markedquestion.data.Note note = ((com.vallenix.android.s.markedquestion.data.NoteItem) item).getNote();
            if (delegate != null) {
                // Fired before the text is set, and also when the note is null.
                delegate.onNoteLoaded(note);
            }
            // A null note or null content gives the empty paragraph "[p][/p]".
            sb.append("[p]").append(note == null || note.getContent() == null ? "" : note.getContent()).append("[/p]");
        } else if (item.getQuestion() != null) {
            appendQuestion(sb, item.getQuestion(), item.getType() == com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem.ItemType.MATERIAL);
        }
        // The parsed text must be stored first, because render() draws what getUbb returns.
        setUbb(unnamed.UbbUtils.parse(sb.toString()));
        render();
        if (delegate != null) {
            // Called only after render(), so the delegate sees the new text already on the view.
            delegate.onRendered();
        }
    }
}
