package q0;

/**
 * Simple synchronized pool implementation.
 *
 * @param <T> The type this pool stores.
 */
public final class e_2<T> extends x.e_2 {

    /**
     * Every take and return on this pool runs under this single lock.
     */
    public final Object d = new Object();

    public e_2(int maxPoolSize) {
        super(maxPoolSize, 1);
    }

    @Override
    public T b() {
        synchronized (d) {
            return (T) super.b();
        }
    }

    @Override
    public boolean c(T element) {
        synchronized (d) {
            return super.c(element);
        }
    }

}
