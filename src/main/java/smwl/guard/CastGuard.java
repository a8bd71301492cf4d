/*
 * Throws ClassCastException for any non-null argument; null passes silently.
 */
package smwl.guard;

public abstract class CastGuard {

    public static void assertNull(Object object) {
        if (object != null)
            throw new ClassCastException();
    }

}
