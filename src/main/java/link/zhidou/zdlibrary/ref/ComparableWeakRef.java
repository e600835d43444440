package link.zhidou.zdlibrary.ref;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * A weak reference equal to another that holds the same object, so lists of them can find and
 * remove a listener.
 */
public class ComparableWeakRef<T> extends WeakReference<T> {

    public ComparableWeakRef(T referent) {
        super(referent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComparableWeakRef && Objects.equals(get(), ((ComparableWeakRef<?>) o).get());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(get());
    }
}
