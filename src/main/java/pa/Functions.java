/*
 * Gives shared, stateless function objects for RxJava code to reuse instead of making new lambdas:
 * two no-ops, and a consumer that reports an error that has no handler.
 */
package pa;

/**
 * Shared stateless instances: an action and a runnable that do nothing, and an error consumer.
 */
public final class Functions {
    /**
     * Each is a single shared instance. They hold no state, so sharing them is harmless.
     */
    public static final EmptyAction EMPTY_ACTION = new EmptyAction();
    public static final EmptyRunnable EMPTY_RUNNABLE = new EmptyRunnable();
    public static final OnErrorMissingConsumer ON_ERROR_MISSING = new OnErrorMissingConsumer();

    public static final class EmptyAction implements io.reactivex.functions.Action {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            // The fixed name makes these instances easy to recognise when they are logged or
            // inspected.
            return "EmptyAction";
        }
    }

    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }


    public static final class OnErrorMissingConsumer implements io.reactivex.functions.Consumer<Object> {
        @Override
        public void accept(Object o) throws Exception {
            // Any argument that is not a Throwable throws ClassCastException. The Throwable is
            // wrapped in OnErrorNotImplementedException before being passed on.
            Throwable throwable = (Throwable) o;
            // RxJavaPlugins.onError hands it to the global error handler. With none set, it goes
            // to the thread's uncaught-exception handler.
            io.reactivex.plugins.RxJavaPlugins.onError(new io.reactivex.exceptions.OnErrorNotImplementedException(throwable));
        }
    }
}
