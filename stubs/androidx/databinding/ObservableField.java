// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve.
package androidx.databinding;

import java.io.Serializable;

/**
 * Holds one object value and notifies its listeners when set to a different instance.
 */
public class ObservableField<T> extends BaseObservable implements Serializable {

    private static final long serialVersionUID = 1L;

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /** Stores the value; listeners hear of it only when it is not the same instance. */
    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
