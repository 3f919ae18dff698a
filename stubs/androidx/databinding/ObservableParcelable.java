// Stands in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve.
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ObservableField for a Parcelable value that can itself be written to a Parcel.
 */
public class ObservableParcelable<T extends Parcelable> extends ObservableField<T> implements Parcelable {

    private static final long serialVersionUID = 1L;

    public ObservableParcelable(T value) {
        super(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(get(), 0);
    }

    public static final Creator<ObservableParcelable> CREATOR = new Creator<ObservableParcelable>() {
        @SuppressWarnings("unchecked")
        @Override
        public ObservableParcelable createFromParcel(Parcel source) {
            return new ObservableParcelable(source.readParcelable(getClass().getClassLoader()));
        }

        @Override
        public ObservableParcelable[] newArray(int size) {
            return new ObservableParcelable[size];
        }
    };
}
