package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable that NodeInfoCompat reads from a Bundle. No caller reads a field of it.
 */
public final class StoredParcelable implements Parcelable {
    public static final Creator<StoredParcelable> CREATOR = new Creator<StoredParcelable>() {
        @Override
        public StoredParcelable createFromParcel(Parcel source) {
            return new StoredParcelable();
        }

        @Override
        public StoredParcelable[] newArray(int size) {
            return new StoredParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
