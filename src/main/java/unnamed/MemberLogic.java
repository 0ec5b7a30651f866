/*
 * Holds process-wide whether the logged-in user is a member, written through the singleton and
 * read statically.
 */
package unnamed;

/** Whether the logged-in user is a member, as the server last said. */
public final class MemberLogic {
    private static final MemberLogic INSTANCE = new MemberLogic();
    /**
     * The flag is static and volatile, so a value written on any thread is seen by readers on
     * every other thread.
     */
    private static volatile boolean loginMember;

    public static MemberLogic getInstance() {
        return INSTANCE;
    }

    public static boolean isLoginMember() {
        return loginMember;
    }

    public void setLoginMember(boolean member) {
        loginMember = member;
    }
}
