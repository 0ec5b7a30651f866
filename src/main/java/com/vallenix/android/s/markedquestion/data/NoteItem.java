/*
 * A note entry of the marked list; getType reports NOTE, and the entry carries the note along with
 * the id of the question it belongs to.
 */
package com.vallenix.android.s.markedquestion.data;

/** A note the user wrote on a question. */
public class NoteItem extends MarkedQuestionBaseItem {
    private int noteQuestionId;
    private Note note;

    @Override
    public ItemType getType() {
        return ItemType.NOTE;
    }

    public int getNoteQuestionId() {
        return noteQuestionId;
    }

    public Note getNote() {
        return note;
    }
}
