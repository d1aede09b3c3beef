package pb;

/**
 * Joins a_2 and cb.a_2 for one element type and adds no members.
 */
public interface d_2<T> extends a_2<T>, cb.a_2<T> {
}
