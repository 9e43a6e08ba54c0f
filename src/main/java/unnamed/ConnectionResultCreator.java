/*
 * Rebuilds a ConnectionResult from a Parcel written as a run of tagged fields. createFromParcel
 * reads the end position, then loops, reading one header per field and dispatching on the field id
 * taken from it, until the parcel position reaches that end. newArray supplies the typed array
 * that the Parcelable.Creator contract asks for.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Reads ConnectionResult instances from a Parcel.
 *
 */
public final class ConnectionResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ConnectionResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults, so a parcel carrying only field 4
        // yields error code 0, version 0, a null intent and that message.
        int errorCode = 0;
        int versionCode = 0;
        int endPosition = ParcelReader.readEndPosition(parcel);
        String message = null;
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < endPosition) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    errorCode = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    versionCode = ParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = ParcelReader.readString(parcel, readHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelReader.finishReading(parcel, endPosition);
        return new ConnectionResult(errorCode, versionCode, pendingIntent, message);
    }
}
