package unnamed;

/**
 * A row or panel holder whose annotated fields ViewInjector binds.
 */
public interface ViewHolder2 extends Injectable {
}
