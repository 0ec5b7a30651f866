/*
 * A condition object that the login helper asks before offering single sign-on; isMet always
 * answers false.
 */
package unnamed;

/**
 * Stand-in: the condition under which the entry screen offers Sina Weibo single sign-on. That
 * sign-in service is not rebuilt here, so the condition is never met.
 */
public final class ShareLoginCondition {
    public boolean isMet() {
        return false;
    }
}
