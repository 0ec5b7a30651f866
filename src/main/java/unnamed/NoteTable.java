/*
 * Stores notes as JSON rows in table_note; rowMapper turns a row back into a Note, and save files
 * each note under its user and question ids.
 */
package unnamed;

import android.database.Cursor;

import com.vallenix.android.s.markedquestion.data.Note;

/**
 * The notes (table_note), each under its own user and question.
 */
public final class NoteTable extends JsonRowTable<Note> {
    public final RowMapper<Note> rowMapper = new RowMapper<Note>() {
        @Override
        public Note map(Cursor cursor) {
            // Column 0 of each row must hold the note's JSON.
            return JsonMapper.fromJson(cursor.getString(0), Note.class);
        }
    };

    NoteTable() {
        super("table_note");
    }

    public void save(Note note) {
        save(note.getUserId(), note.getQuestionId(), note);
    }
}
