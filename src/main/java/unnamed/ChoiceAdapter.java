/*
 * The positions from getCheckedPosition and onChoiceSelected index into the list that getChoices
 * returns.
 */
package unnamed;

import com.vallenix.android.s.data.Subject;

import java.util.List;

/**
 * What a SingleChoiceDialog offers and where the choice goes: the subjects listed, the one
 * checked, and the one picked.
 */
public interface ChoiceAdapter {
    List<Subject> getChoices();

    int getCheckedPosition();

    void onChoiceSelected(int position);
}
