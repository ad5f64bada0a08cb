/*
 * Returns an enum's constant names as an array in declaration order, because EnumSet iterates by
 * ordinal; the array is sized from the set first.
 */
package app.util;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public class EnumNames {
    
    public static <T extends Enum<T>> String[] namesOf(Class<T> cls) {
        Set<T> set = EnumSet.allOf(cls);
        String[] result = new String[set.size()];
        Iterator<T> iter = set.iterator();
        for (int i = 0; iter.hasNext(); ++i) {
            result[i] = iter.next().name();
        }
        return result;
    }
}
