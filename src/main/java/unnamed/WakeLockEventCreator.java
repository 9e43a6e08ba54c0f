/*
 * Rebuilds a WakeLockEvent from a Parcel of tagged fields. It reads the end position, then reads
 * one header per field and dispatches on its id until that end, storing each value in a typed
 * local. Fields never seen keep zero, false or null, and the locals are passed to the
 * WakeLockEvent constructor in that constructor's own argument order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // each fieldN local holds the value read for the parcel field with id N
        long field2 = 0;
        long field8 = 0;
        long field16 = 0;
        // Holds the int read for field id 14, unlike the other locals, which are named by id.
        int elapsedRealtime = 0;
        int field1 = 0;
        int field5 = 0;
        int field11 = 0;
        boolean field18 = false;
        ArrayList<String> field6 = null;
        float field15 = 0.0f;
        String field4 = null;

        String field10 = null;

        String field12 = null;

        String field13 = null;

        String field17 = null;

        int end = ParcelReader.readEndPosition(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Ids with no case here, such as 3, 7, 9 or anything above 18, fall to the default
            // branch.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    field1 = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    field4 = ParcelReader.readString(parcel, header);
                    break;

                case 5:
                    field5 = ParcelReader.readInt(parcel, header);
                    break;

                case 6:
                    field6 = ParcelReader.readStringList(parcel, header);
                    break;

                case 8:
                    field8 = ParcelReader.readLong(parcel, header);
                    break;

                case 10:
                    field10 = ParcelReader.readString(parcel, header);
                    break;

                case 11:
                    field11 = ParcelReader.readInt(parcel, header);
                    break;

                case 12:
                    field12 = ParcelReader.readString(parcel, header);
                    break;

                case 13:
                    field13 = ParcelReader.readString(parcel, header);
                    break;
                case 14:
                    elapsedRealtime = ParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    field15 = ParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    field16 = ParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    field17 = ParcelReader.readString(parcel, header);
                    break;
                case 18:
                    field18 = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishReading(parcel, end);
        // Arguments follow the constructor's order rather than field ids: 1, 2, 11, 4, 5, 6, 12,
        // 8, 14, 10, 13, 15, 16, 17, 18. Reordering them would silently swap same-typed values,
        // such as the int fields 11 and 5.
        return new WakeLockEvent(field1, field2, field11, field4, field5, field6, field12, field8, elapsedRealtime, field10, field13, field15, field16, field17, field18);
    }

    @Override
    public final Object[] newArray(int i) {
        // Allocates a WakeLockEvent array of length i with every slot null, returned as Object[]
        // to match the raw Creator signature.
        return new WakeLockEvent[i];
    }
}
