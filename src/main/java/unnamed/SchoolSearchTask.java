/*
 * Queries the school search url with a phase id and a keyword, and ApiCall parses the body as a
 * School array. The final onSuccess hands subclasses that array as a List.
 */
package unnamed;

import android.net.Uri;

import com.vallenix.android.s.data.misc.School;

import java.util.Arrays;
import java.util.List;

/**
 * The schools of a phase whose names hold the keyword, each named "school(city)".
 */
public class SchoolSearchTask extends ApiCall {
    public SchoolSearchTask(Object owner, int phaseId, String keyword, String label) {
        // Uri.encode escapes spaces and non-ASCII characters, so the keyword stays one query
        // value.
        super(Config.getInstance().getUrl("/schools/search?phaseId=" + phaseId + "&keyword=" + Uri.encode(keyword)), School[].class);
    }

    @Override
    protected final void onSuccess(Object result) {
        onSuccess(Arrays.asList((School[]) result));
    }

    protected void onSuccess(List<School> result) {
    }
}
