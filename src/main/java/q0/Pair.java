/*
 * Holds two values as an immutable pair, with value-based equals and hashCode, so pairs can be
 * used as map keys.
 */
package q0;

/**
 * Container to ease passing around a tuple of two objects.
 */
public final class Pair<F, S> {
    public final F first;

    public final S second;


    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // This is false for null. Because generics are erased, pairs whose type arguments differ
        // are still equal when their values match.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        // Pairs are equal when both components compare equal through Objects.equals.
        return java.util.Objects.equals(p.first, first) && java.util.Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // A null component hashes as 0. XOR gives (x, y) and (y, x) the same hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // Example: new Pair<>("a", 1) prints as "Pair{a 1}".
        return new StringBuilder("Pair{").append(first).append(" ").append(second).append("}").toString();
    }
}
