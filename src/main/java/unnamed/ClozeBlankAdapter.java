/*
 * Writes answers into the blanks list, which must be set before setAnswers is called.
 */
package unnamed;

import java.util.List;

/** Shows the answers in a passage's blanks. */
public class ClozeBlankAdapter {
    public List<ClozeBlank> blanks;

    /** Answer i (null for none) goes in blank i. */
    public void setAnswers(String[] answers) {
        // Stops at the shorter of the two lists, so 5 blanks and 3 answers leave blanks 3 and 4
        // untouched.
        for (int i = 0; i < blanks.size() && i < answers.length; i++) {
            blanks.get(i).setAnswer(answers[i]);
        }
    }
}
