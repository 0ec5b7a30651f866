/*
 * Lets a collect dialog read and change its host's collect state for the question.
 */
package unnamed;

/**
 * The collect state of the question a CollectDialog is shown for, kept by its host.
 */
public interface CollectListener {
    boolean isCollected();

    /** Asks to collect (true) or uncollect (false) the question. */
    void setCollected(boolean collected);
}
