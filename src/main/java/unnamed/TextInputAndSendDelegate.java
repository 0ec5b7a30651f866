/*
 * Two callbacks: a validity check on the typed text, and the send itself.
 */
package unnamed;

/** Says whether a TextInputAndSendView's text may be sent, and sends it. */
public interface TextInputAndSendDelegate {
    boolean isInputValid(String text);

    void onSend(String text);
}
