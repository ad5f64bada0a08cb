package com.fenvaza.mallcomm.Helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /**
     * A new list of the items the predicate accepts, in order; null gives an empty list.
     */
    public static <T> List<T> filter2(List<T> list, CollectionUtils.Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (predicate.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
