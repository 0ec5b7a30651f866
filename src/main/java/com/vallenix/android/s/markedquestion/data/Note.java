/*
 * Plain data filled from JSON, or by emptyNote, which sets just the ids. QuestionMarkManager
 * stores notes, and MarkedSolutionActivity reads their text and accessories.
 */
package com.vallenix.android.s.markedquestion.data;

/**
 * A user's note on a question: its text and its accessories (images). A note with neither
 * counts as empty; saving one clears the question's note.
 */
public class Note {
    private int questionId;
    private int userId;
    private String content;
    private NoteAccessory[] accessories;

    public static Note emptyNote(int questionId, int userId) {
        Note note = new Note();
        note.questionId = questionId;
        note.userId = userId;
        return note;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public NoteAccessory[] getAccessories() {
        return accessories;
    }

    public boolean isEmpty() {
        // Blank or whitespace-only text counts as none, so "  " with no accessories is empty,
        // while a single image makes the note non-empty.
        return (content == null || content.trim().isEmpty()) && (accessories == null || accessories.length == 0);
    }
}
