/*
 * Rebuilds a zzl from a Parcel that holds a sequence of tagged fields, reading until the end
 * offset taken from the parcel. Field ids 1 to 4 each store their value and add the id to a set
 * passed to the zzl constructor, so the result knows which fields were actually present. Any other
 * id is skipped, and newArray supplies typed arrays for Parcelable handling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzl;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * An implementation of {@link Parcelable.Creator} for
 * {@link zzl}.
 */
public final class AccountDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's data stops, and the loop below reads
        // fields until it reaches it.
        int end = ParcelReader.readObjectEnd(parcel);
        Set<Integer> set = new HashSet<Integer>();
        int versionCode = 0;
        ArrayList entries = null;
        zzo details = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    set.add(1);
                    break;
                case 2:
                    entries = ParcelReader.readTypedList(parcel, header, zzr.CREATOR);
                    set.add(2);
                    break;
                case 3:
                    value = ParcelReader.readInt(parcel, header);
                    set.add(3);
                    break;
                case 4:
                    details = ParcelReader.readParcelable(parcel, header, zzo.CREATOR);
                    set.add(4);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // If a field read runs past end, the position ends up beyond it and an exception is thrown
        // instead of returning a partly read object.
        if (parcel.dataPosition() == end) {
            return new zzl(set, versionCode, entries, value, details);
        }
        throw new ParcelReader.ParcelReadException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzl[size];
    }
}
