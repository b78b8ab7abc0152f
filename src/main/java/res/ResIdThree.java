/*
 * Holds one public compile-time int constant, value, which gets inlined where used.
 */
package res;

public final class ResIdThree {
    public static final int value = 2131951904;
}
