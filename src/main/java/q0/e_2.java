package q0;

/**
 * Simple synchronized pool implementation.
 *
 * @param <T> The type this pool stores.
 */
public final class e_2<T> extends androidx.core.util.Pools.SimplePool<T> implements d_2<T> {

    /**
     * Every take and return on this pool runs under this single lock.
     */
    public final Object d = new Object();

    public e_2(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T b() {
        synchronized (d) {
            return super.acquire();
        }
    }

    @Override
    public boolean c(T element) {
        synchronized (d) {
            return super.release(element);
        }
    }

}
