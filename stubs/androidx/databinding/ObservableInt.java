// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve.
package androidx.databinding;

import java.io.Serializable;

/**
 * Holds one int and notifies its listeners when it is set to a different value.
 */
public class ObservableInt extends BaseObservable implements Serializable {

    private static final long serialVersionUID = 1L;

    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    /** Stores the value; listeners hear of it only when it differs from the current one. */
    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
