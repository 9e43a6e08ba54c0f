/*
 * Parcelable creator that rebuilds a zbp from a parcel carrying a Credential under field id 1, and
 * whose newArray makes zbp arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.internal.auth_api.zbp;

public final class CredentialCreator2 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zbp[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        Credential credential = null;
        int end = ParcelReader.readObjectSize(parcel);
        // Reads fields until the parcel position reaches end. Field id 1 is read as a Credential
        // and any other id is skipped, so a repeated id 1 keeps its last value and a parcel
        // without it builds the zbp from null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                credential = ParcelReader.readParcelable(parcel, header, Credential.CREATOR);
            }
        }
        ParcelReader.checkObjectEnd(parcel, end);
        return new zbp(credential);
    }
}
