package unnamed;

/** A RequestHost under the name image requests take. */
public interface RequestContext extends RequestHost {
}
