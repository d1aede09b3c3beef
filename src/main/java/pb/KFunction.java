package pb;

/**
 * Joins KCallable and Function for one result type and adds no members.
 */
public interface d_2<T> extends kotlin.reflect.KCallable<T>, kotlin.Function<T> {
}
