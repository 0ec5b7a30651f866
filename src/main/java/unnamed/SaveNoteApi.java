/*
 * Builds an ordered form of question id, content and accessories, posts it through BasePostApi to
 * the notes url, and parses the response into a Note with JsonMapper.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.markedquestion.data.Note;
import com.vallenix.android.s.markedquestion.data.NoteAccessory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST /notes {questionId, content, accessories}: adds or edits the user's note on a question
 * (no text and no images removes it); answers the note as saved.
 */
public class SaveNoteApi extends BasePostApi {
    public SaveNoteApi(int questionId, String content, NoteAccessory[] accessories) {
        super(Config.getInstance().getUrl("/notes"), form(questionId, content, accessories));
    }

    private static Map<String, Object> form(int questionId, String content, NoteAccessory[] accessories) {
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        form.put("questionId", questionId);
        form.put("content", content);
        // A null array is sent as an empty one, so the accessories field is always present in the
        // form.
        form.put("accessories", accessories == null ? new NoteAccessory[0] : accessories);
        return form;
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        // The response text must be a Note's JSON.
        return JsonMapper.fromJson(response.getText(), Note.class);
    }
}
