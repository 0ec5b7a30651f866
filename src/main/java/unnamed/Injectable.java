package unnamed;

/**
 * A holder whose annotated fields ViewInjector binds to the views of one row or panel.
 */
public interface Injectable {
}
