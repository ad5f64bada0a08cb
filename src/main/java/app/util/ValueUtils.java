/*
 * Helpers for Valued: toIntArray copies each element's value() into an int array and writes 0 for
 * null elements, and zero returns a lambda-backed Valued yielding 0.
 */
package app.util;

import java.util.List;

public final class ValueUtils {
    
    public static <T extends Valued> int[] toIntArray(List<T> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; ++i) {
            var valueOrNull = list.get(i);
            result[i] = valueOrNull != null ? valueOrNull.value() : 0;
        }
        return result;
    }
    
    /**
     * @return object that returns zero for every value
     */
    public static Valued zero() {return () -> 0;}
}
