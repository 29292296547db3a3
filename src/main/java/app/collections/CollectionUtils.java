/*
 * Static helpers that search a collection with a caller-supplied Predicate. find returns the first
 * match in iteration order, or null for a null or empty collection. findOrThrow builds on find and
 * turns a null result into an InvalidOperationException.
 */
package app.collections;

import com.github.simonpercic.collectionhelper.exceptions.InvalidOperationException;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static <T> T find(Collection<T> items, Predicate<T> predicate) {
        if (!isEmpty(items)) {
            for (T item : items) {
                if (predicate.apply(item)) {
                    return item;
                }
            }
        }

        return null;
    }

    public static <T> T findOrThrow(Collection<T> items, Predicate<T> predicate) {
        T t = find(items, predicate);
        // A null element that matches is treated the same as no match, because null is also find's
        // not-found result.
        if (t == null) {
            throw new InvalidOperationException("No items match!");
        }

        return t;
    }
}
