/*
 * Every method has an empty default, so an implementation overrides only the callbacks it uses and
 * the rest do nothing.
 */
package unnamed;

/**
 * Called back by an action: the three entries of a BottomMenuDialog, or the end of an action
 * such as binding a phone number. Each caller overrides the ones it needs.
 */
public interface ActionCallback {
    default void first() {
    }

    default void second() {
    }

    default void third() {
    }

    default void onActionDone() {
    }
}
