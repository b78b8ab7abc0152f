/*
 * Holds one public compile-time int constant, value, which gets inlined where used.
 */
package res;

public final class ResIdOne {
    public static final int value = 2130968747;
}
