package q0;

/**
 * Container to ease passing around a tuple of two objects.
 */
public final class c_2<F, S> {
    public final F a;

    public final S b;


    public c_2(F a, S b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof c_2)) {
            return false;
        }
        c_2<?, ?> p = (c_2<?, ?>) o;
        // Pairs are equal when both components compare equal through Objects.equals.
        return java.util.Objects.equals(p.a, a) && java.util.Objects.equals(p.b, b);
    }

    @Override
    public int hashCode() {
        // A null component hashes as 0. XOR gives (x, y) and (y, x) the same hash.
        return (a == null ? 0 : a.hashCode()) ^ (b == null ? 0 : b.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder("Pair{").append(a).append(" ").append(b).append("}").toString();
    }
}
