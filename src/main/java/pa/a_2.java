package pa;

/**
 * Shared stateless instances: an action and a runnable that do nothing, and an error consumer.
 */
public final class a_2 {
    public static final a_3 b = new a_3();
    public static final b_2 a = new b_2();
    public static final c_2 c = new c_2();

    public static final class a_3 implements io.reactivex.functions.Action {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class b_2 implements Runnable {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }


    public static final class c_2 implements io.reactivex.functions.Consumer<Object> {
        @Override
        public void accept(Object o) throws Exception {
            // Any argument that is not a Throwable throws ClassCastException. The Throwable is
            // wrapped in OnErrorNotImplementedException before being passed on.
            Throwable throwable = (Throwable) o;
            io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.OnErrorNotImplementedException(throwable));
        }
    }
}
