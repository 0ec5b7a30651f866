/*
 * Connects the code login page's input cells to its checks: losing focus on the phone cell
 * validates it, and the editor action on the code cell starts login.
 */
package unnamed;

import com.vallenix.android.uni.ui.input.RichInputCell;

/**
 * Leaving the phone field checks it; the keyboard's action key in the code field logs in.
 */
final class CodeInputDelegate implements InputCellDelegate {
    private final CodeLoginFragment fragment;

    CodeInputDelegate(CodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChanged(RichInputCell cell, boolean focused) {
        if (!focused && cell == fragment.phoneInput) {
            // Only a loss of focus on the phone cell triggers the check; gaining focus and other
            // cells are ignored.
            fragment.validatePhone(false);
        }
    }

    @Override
    public boolean onEditorAction(RichInputCell cell, int actionId) {
        if (cell != fragment.codeInput) {
            // Returning false for other cells leaves their editor action to the default handling;
            // true marks the code cell's action as handled.
            return false;
        }
        fragment.login();
        return true;
    }
}
