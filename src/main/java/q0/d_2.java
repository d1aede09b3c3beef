package q0;

/**
 * Helper for tracking pools of similar items.
 *
 * @param <T> The pooled type.
 */
public interface d_2<T> {
    /**
     * Takes an item from the pool.
     */
    T b();

    /**
     * Hands an item back to the pool.
     *
     * @param instance the item to return to the pool.
     */
    boolean c(T instance);
}
