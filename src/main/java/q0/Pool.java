package q0;

/**
 * Helper for tracking pools of similar items.
 *
 * @param <T> The pooled type.
 */
public interface Pool<T> {
    /**
     * Takes an item from the pool.
     */
    T acquire();

    /**
     * Hands an item back to the pool.
     *
     * @param instance the item to return to the pool.
     */
    boolean release(T instance);
}
