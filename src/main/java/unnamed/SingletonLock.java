/*
 * With a private constructor and no members, it cannot be instantiated from outside.
 */
package unnamed;

/**
 * The lock the managers' lazy singletons are made under.
 */
final class SingletonLock {
    private SingletonLock() {
    }
}
