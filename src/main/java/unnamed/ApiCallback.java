package unnamed;

/** The host a call reports to, as some callers name it; a null one runs the call without a screen. */
public interface ApiCallback extends RequestHost {
}
