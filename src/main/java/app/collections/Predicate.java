/*
 * Single-method test that CollectionUtils.find applies to each item.
 */
package app.collections;

public interface Predicate<T> {
    boolean apply(T item);
}
