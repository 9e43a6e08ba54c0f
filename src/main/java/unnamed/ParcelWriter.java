/*
 * Writes fields into a Parcel in a tagged layout, where each field starts with an int header
 * holding the field id in the low 16 bits and the payload size in the high 16 bits. Fixed-size
 * values write that header directly. Variable-size values reserve a header with 0xFFFF as the size
 * marker plus a placeholder length int, write the payload, then go back and fill in the real
 * length. In the nullable writers, a null value writes a zero-size header when the boolean is set
 * and nothing when it is cleared. An object is opened with beginObjectHeader and must be closed
 * with finishObjectHeader, using the position it returned.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

public class ParcelWriter
{
    public static int beginObjectHeader(@RecentlyNonNull Parcel parcel)
    {
        // Returns the position just after the placeholder, which finishObjectHeader needs in order
        // to compute the object's length.
        return reserveHeader(parcel, 20293);
    }

    public static void finishObjectHeader(@RecentlyNonNull Parcel parcel, int i)
    {
        finishHeader(parcel, i);
    }

    public static void writeBoolean(@RecentlyNonNull Parcel parcel, int i, boolean b)
    {
        writeHeader(parcel, i, 4);
        // Booleans are stored as a 4-byte int, 1 or 0, matching the size in the header.
        parcel.writeInt(b ? 1 : 0);
    }

    public static void writeBundle(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Bundle bundle, boolean b)
    {
        if (bundle == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            int n = reserveHeader(parcel, i);
            parcel.writeBundle(bundle);
            finishHeader(parcel, n);
        }
    }

    public static void writeByteArray(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull byte[] bytes, boolean b)
    {
        if (bytes == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            int n = reserveHeader(parcel, i);
            parcel.writeByteArray(bytes);
            finishHeader(parcel, n);
        }
    }

    public static void writeFloat(@RecentlyNonNull Parcel parcel, int i, float n)
    {
        writeHeader(parcel, i, 4);
        parcel.writeFloat(n);
    }

    public static void writeBinder(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull IBinder binder, boolean b)
    {
        if (binder == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            int n = reserveHeader(parcel, i);
            parcel.writeStrongBinder(binder);
            finishHeader(parcel, n);
        }
    }

    public static void writeInt(@RecentlyNonNull Parcel parcel, int i, int j)
    {
        writeHeader(parcel, i, 4);
        parcel.writeInt(j);
    }

    public static void writeIntArray(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull int[] ints, boolean b)
    {
        if (ints == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            int n = reserveHeader(parcel, i);
            parcel.writeIntArray(ints);
            finishHeader(parcel, n);
        }
    }

    public static void writeLong(@RecentlyNonNull Parcel parcel, int i, long l)
    {
        writeHeader(parcel, i, 8);
        parcel.writeLong(l);
    }

    public static void writeLongObject(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Long n, boolean b)
    {
        if (n == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            // Unlike the other writers for objects, a non-null Long has a known 8-byte size, so it
            // uses a short header and no placeholder.
            writeHeader(parcel, i, 8);
            parcel.writeLong(n);
        }
    }

    public static void writeParcel(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Parcel parcel2, boolean b)
    {
        if (parcel2 == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            int n = reserveHeader(parcel, i);
            // Copies all of parcel2's bytes, from offset 0 up to its data size, into this parcel
            // as the payload.
            parcel.appendFrom(parcel2, 0, parcel2.dataSize());
            finishHeader(parcel, n);
        }
    }

    public static void writeParcelable(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull Parcelable parcelable, int flags, boolean b)
    {
        if (parcelable == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            final int start = reserveHeader(parcel, i);
            parcelable.writeToParcel(parcel, flags);
            finishHeader(parcel, start);
        }
    }

    public static void writeString(@RecentlyNonNull Parcel parcel, final int n, @RecentlyNonNull final String s, final boolean b)
    {
        if (s == null)
        {
            if (b)
            {
                writeHeader(parcel, n, 0);
            }
        }
        else
        {
            int start = reserveHeader(parcel, n);
            parcel.writeString(s);
            finishHeader(parcel, start);
        }
    }

    public static void writeStringArray(@RecentlyNonNull final Parcel parcel, final int n, @RecentlyNonNull final String[] array, final boolean b)
    {
        if (array == null)
        {
            if (b)
            {
                writeHeader(parcel, n, 0);
            }
        }
        else
        {
            int start = reserveHeader(parcel, n);
            parcel.writeStringArray(array);
            finishHeader(parcel, start);
        }
    }

    public static void writeStringList(@RecentlyNonNull final Parcel parcel, final int n, @RecentlyNonNull final List<String> list, final boolean b)
    {
        if (list == null)
        {
            if (b)
            {
                writeHeader(parcel, n, 0);
            }
        }
        else
        {
            int start = reserveHeader(parcel, n);
            parcel.writeStringList(list);
            finishHeader(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeParcelableArray(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull T[] t, int flags, boolean b)
    {
        if (t == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            final int start = reserveHeader(parcel, i);
            final int length = t.length;
            // The element count comes first, then each element: a 0 int for a null element,
            // otherwise a length-prefixed nested parcelable.
            parcel.writeInt(length);
            for (int j = 0; j < length; ++j)
            {
                final T item = t[j];
                if (item == null)
                {
                    parcel.writeInt(0);
                }
                else
                {
                    writeNestedParcelable(parcel, item, flags);
                }
            }
            finishHeader(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeParcelableList(@RecentlyNonNull Parcel parcel, int i, @RecentlyNonNull List<T> list, boolean b)
    {
        if (list == null)
        {
            if (b)
            {
                writeHeader(parcel, i, 0);
            }
        }
        else
        {
            final int n = reserveHeader(parcel, i);
            final int size = list.size();
            parcel.writeInt(size);
            for (int j = 0; j < size; ++j)
            {
                final T t = list.get(j);
                if (t == null)
                {
                    parcel.writeInt(0);
                }
                else
                {
                    // List elements are always written with flags 0, whereas writeParcelableArray
                    // passes its flags on to each element.
                    writeNestedParcelable(parcel, t, 0);
                }
            }
            finishHeader(parcel, n);
        }
    }

    public static void writeHeader(final Parcel parcel, final int n, final int size)
    {
        // Packs the id and the size into one int; for example, id 3 with size 4 gives 0x00040003.
        // The id and the size must each stay below 65536, otherwise bits are lost or mixed
        // together.
        parcel.writeInt(n | size << 16);
    }

    public static int reserveHeader(final Parcel parcel, final int n)
    {
        // 0xFFFF in the high half tells a reader that the real size follows as a separate int, and
        // the 0 written next is that placeholder.
        parcel.writeInt(n | 0xFFFF0000);
        parcel.writeInt(0);
        // The returned position is where the payload begins, just past the placeholder.
        return parcel.dataPosition();
    }

    public static void finishHeader(final Parcel parcel, final int n)
    {
        final int dataPosition = parcel.dataPosition();
        // The placeholder sits in the 4 bytes before the payload start. Example: reserving at
        // position 0 returns 8, and after a 12-byte payload the position is 20, so 12 is written
        // at position 4 and the position goes back to 20 for the next field.
        parcel.setDataPosition(n - 4);
        parcel.writeInt(dataPosition - n);
        parcel.setDataPosition(dataPosition);
    }

    public static <T extends Parcelable> void writeNestedParcelable(final Parcel parcel, final T t, final int n)
    {
        final int dataPosition = parcel.dataPosition();
        // The 1 only holds the slot for the length; it is overwritten below once the payload size
        // is known.
        parcel.writeInt(1);
        final int dataPosition2 = parcel.dataPosition();
        t.writeToParcel(parcel, n);
        final int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        // The slot now holds the payload byte count, and the position returns to the end so that
        // later writes append after this element.
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }
}
