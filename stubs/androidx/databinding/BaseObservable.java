// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve.
package androidx.databinding;

/**
 * An Observable that keeps its listeners in a CallbackRegistry. Subclasses call notifyChange or
 * notifyPropertyChanged after changing what they expose.
 */
public class BaseObservable implements Observable {

    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    // Created with the first listener; null while nobody listens.
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new CallbackRegistry<>(NOTIFIER);
            }
        }
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
        }
        callbacks.remove(callback);
    }

    /** Tells every listener that all properties may have changed (property id 0). */
    public void notifyChange() {
        dispatch(0);
    }

    /** Tells every listener that the property with this BR id changed. */
    public void notifyPropertyChanged(int fieldId) {
        dispatch(fieldId);
    }

    private void dispatch(int fieldId) {
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
        }
        callbacks.notifyCallbacks(this, fieldId, null);
    }
}
