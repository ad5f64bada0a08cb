/*
 * Generic list and collection helpers built on two small functional interfaces, Predicate and
 * Transformer. Most list methods take the stream path on API 24 and above and an index loop below
 * it; both paths return a new list in input order. The map variants also drop null transform
 * results. The limit variants cap the output size, and filterMap and mapFilter pass Long.MAX_VALUE
 * as an effectively unlimited cap. truncate and removeIf change the list passed in rather than
 * returning a new one.
 */
package com.fenvaza.mallcomm.Helpers;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

import app.util.Observable;

public class CollectionUtils {
    public interface Predicate<T> {
        boolean test(T t);
    }

    public interface Transformer<T, R> {
        R transform(T t);
    }

    public static <T> boolean anyMatch2(List<T> list, Predicate<T> predicate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // predicate::test adapts this interface to the java.util.function.Predicate the stream
            // expects; the loop fallback gives the same answer and stops at the first match.
            return list.stream().anyMatch(predicate::test);
        }
        // Index access with get(i) is cheap on an ArrayList but walks the list on every step for a
        // LinkedList.
        for (int i = 0; i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static <T> List<T> filter2(List<T> list, Predicate<T> predicate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().filter(predicate::test).collect(Collectors.toList());
        }
        List<T> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }

    public static <T, R> List<R> filterMap(List<T> list, Predicate<T> predicate, Transformer<T, R> transformer) {
        return filterMapLimit(list, Long.MAX_VALUE, predicate, transformer);
    }

    public static <T, R> List<R> filterMapLimit(List<T> list, long limit, Predicate<T> predicate, Transformer<T, R> transformer) {
        R transform;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Filtering runs before the transform, and nulls from the transformer are dropped
            // before the limit counts them, so with limit 2 and transforms [a, null, b, c] the
            // result is [a, b].
            return list.stream().filter(predicate::test).map(transformer::transform).filter(r -> r != null).limit(limit).collect(Collectors.toList());
        }
        List<R> arrayList = new ArrayList<>();
        // The loop stops once the output holds limit items, matching the stream's limit; later
        // inputs are never tested or transformed.
        for (int i = 0; i < list.size() && arrayList.size() < limit; i++) {
            T obj = list.get(i);
            if (predicate.test(obj)) {
                transform = transformer.transform(obj);
                if (transform != null) {
                    arrayList.add(transform);
                }
            }
        }
        return arrayList;
    }

    public static <T> T findFirst(Collection<T> collection, Predicate<T> predicate) {
        for (T obj : collection) {
            if (predicate.test(obj)) {
                return obj;
            }
        }
        // Null means no match, which a caller cannot tell apart from a matching null element.
        return null;
    }

    public static <T> T findRandom(Collection<T> collection, Predicate<T> predicate) {
        // The copy is shuffled so the caller's collection keeps its order, and every matching
        // element is equally likely to be returned.
        List<T> arrayList = new ArrayList<>(collection);
        Collections.shuffle(arrayList);
        return findFirst(arrayList, predicate);
    }

    /**
     * Each item costs one others.contains call, so passing a HashSet as others keeps the check
     * linear.
     */
    public static <T> boolean containsAny(Collection<T> collection, Collection<T> others) {
        for (T item : collection) {
            if (others.contains(item)) {
                return true;
            }
        }
        return false;
    }

    public static <T, R> List<R> mapFilter(List<T> list, Transformer<T, R> transformer, Predicate<R> predicate) {
        return mapFilterLimit(list, Long.MAX_VALUE, transformer, predicate);
    }

    public static <T, R> List<R> mapFilterLimit(List<T> list, long limit, Transformer<T, R> transformer, Predicate<R> predicate) {
        R transform;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Unlike filterMapLimit, the predicate here tests the transformed value, and nulls are
            // removed before the predicate sees them.
            return list.stream().map(transformer::transform).filter(r -> r != null && predicate.test(r)).limit(limit).collect(Collectors.toList());
        }
        List<R> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size() && arrayList.size() < limit; i++) {
            transform = transformer.transform(list.get(i));
            if (transform != null && predicate.test(transform)) {
                arrayList.add(transform);
            }
        }
        return arrayList;
    }

    public static <T, R> List<R> mapFilterEach(Observable<T> observable, Transformer<T, R> transformer, Predicate<R> predicate) {
        List<R> arrayList = new ArrayList<>();
        // The list is returned as soon as observe returns. It holds what the callback added by
        // then and grows further whenever the observable calls it later.
        observable.observe(obj -> addIfAccepted(transformer, predicate, arrayList, obj));
        return arrayList;
    }

    // Adds the transformed item when it is non-null and accepted by the predicate
    private static void addIfAccepted(Transformer transformer, Predicate predicate, List list, Object obj) {
        // Raw types let one helper serve any T and R. The transform result replaces obj, so the
        // predicate sees the transformed value, not the original.
        obj = transformer.transform(obj);
        if (obj != null && predicate.test(obj)) {
            list.add(obj);
        }
    }

    public static <T> void truncate(List<T> list, int maxSize) {
        // A maxSize of zero or less leaves the list unchanged. With size 10 and maxSize 3,
        // subList(3, 10).clear() removes the last seven items in one call, so the list must
        // support removal.
        if (maxSize > 0 && list.size() > maxSize) {
            list.subList(maxSize, list.size()).clear();
        }
    }

    public static <T> void removeIf(List<T> list, Predicate<T> predicate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list.removeIf(predicate::test);
            return;
        }
        // Removing through the iterator keeps the walk from skipping elements or throwing
        // ConcurrentModificationException.
        ListIterator<T> listIterator = list.listIterator();
        while (listIterator.hasNext()) {
            if (predicate.test(listIterator.next())) {
                listIterator.remove();
            }
        }
    }
}
