/*
 * Wraps the androidx SimplePool so that acquire and release can be called from several threads.
 */
package q0;

/**
 * Simple synchronized pool implementation.
 *
 * @param <T> The type this pool stores.
 */
public final class SynchronizedPool<T> extends androidx.core.util.Pools.SimplePool<T> implements Pool<T> {

    /**
     * Every take and return on this pool runs under this single lock.
     */
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T acquire() {
        // SimplePool returns null when the pool is empty, so callers must be ready to create a new
        // item.
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T element) {
        synchronized (lock) {
            // This returns false when the pool is already full, in which case the item is just
            // dropped.
            return super.release(element);
        }
    }

}
