package pb;

/**
 * Joins KCallable and Function for one result type and adds no members.
 */
public interface KFunction<T> extends kotlin.reflect.KCallable<T>, kotlin.Function<T> {
}
