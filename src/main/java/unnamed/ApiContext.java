package unnamed;

/**
 * The host a call runs for, as some screens name it; a null one runs the call without a screen.
 */
public interface ApiContext extends RequestHost {
}
