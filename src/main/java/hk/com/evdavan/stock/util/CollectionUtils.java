/*
 * Null-tolerant list helpers: the three null-to-empty methods behave alike, and copyOf and subList
 * return a new ArrayList that the caller may change.
 */
package hk.com.evdavan.stock.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtils {
    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> List<T> nullToEmpty(List<T> list) {
        // A non-null list comes back as it is, not copied; the empty list used for null is
        // immutable, so callers must not add to it.
        return list == null ? Collections.<T>emptyList() : list;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        return nullToEmpty(list);
    }

    public static <T> List<T> nonNull(List<T> list) {
        return nullToEmpty(list);
    }

    public static <T> List<T> copyOf(List<T> list) {
        return new ArrayList<>(nullToEmpty(list));
    }

    public static <T> List<T> subList(List<T> list, int from, int to) {
        // Unlike the others, this does not map null to empty, and the indices follow List.subList:
        // from 1 to 3 copies two elements, and bad bounds throw IndexOutOfBoundsException.
        return new ArrayList<>(list.subList(from, to));
    }
}
