/*
 * Parcelable creator that rebuilds a Status by reading tagged fields from a parcel up to the
 * object's end and passing them to the Status constructor; newArray makes Status arrays.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults stay when a field is absent: 0 for the two codes and null for the
        // message, pending intent and connection result.
        int versionCode = 0;
        int statusCode = 0;
        int end = ParcelReader.readObjectSize(parcel);
        String str = null;
        PendingIntent pendingIntent = null;
        ConnectionResult connectionResult = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            // The field id chooses the target: 1 is the status code, 2 the message, 3 the
            // PendingIntent, 4 the ConnectionResult and 1000 the version code. An id that appears
            // twice keeps its last value.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped, so extra fields don't stop the read.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkObjectEnd(parcel, end);
        return new Status(versionCode, statusCode, str, pendingIntent, connectionResult);
    }
}
