// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve.
package androidx.databinding;

import java.io.Serializable;

/**
 * Holds one float and notifies its listeners when it is set to a different value.
 */
public class ObservableFloat extends BaseObservable implements Serializable {

    private static final long serialVersionUID = 1L;

    private float value;

    public ObservableFloat() {
    }

    public ObservableFloat(float value) {
        this.value = value;
    }

    public float get() {
        return value;
    }

    /** Stores the value; listeners hear of it only when it differs from the current one. */
    public void set(float value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
