/*
 * Extends QuestionFragment with the hooks a page covering several questions needs: whether a
 * position belongs to it, whether it takes input, and control over showing its material.
 * Subclasses supply the container view and the array index.
 */
package unnamed;

import android.view.ViewGroup;

import com.vallenix.android.uni.data.question.Question;

/**
 * A question page that covers a range of questions (those sharing a material), with the
 * material shown above them.
 */
public abstract class PagedQuestionFragment<Q extends Question> extends QuestionFragment<Q> {
    /** Plays the material's audio for a host that has a media panel; null otherwise. */
    protected MediaPanelDelegate mediaPanelDelegate;

    protected boolean isInRange(int pos) {
        // By default only this page's own arrayIndex counts as in range; that index comes from the
        // arguments read in QuestionFragment.onCreate.
        return pos == arrayIndex;
    }

    protected abstract boolean isCurrentIndexValid();

    protected abstract boolean isInteractive();

    protected abstract void setMaterialVisible(boolean visible);

    public abstract void hideMaterial();

    protected abstract ViewGroup getContainer();

    public abstract int getArrayIndex();
}
