/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel by reading tagged fields up to the object's end
 * offset, while newArray supplies typed arrays for Parcelable.Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is the offset at which this object's fields stop.
      int end = ParcelFieldReader.validateObjectHeader(parcel);
      int version = 0;
      int code = 0;
      String name = null;
      // Fields may arrive in any order: id 1 is version, 2 is name, 3 is code, and any other id is
      // skipped, so absent fields keep 0 or null.
      while (parcel.dataPosition() < end) {
         int header = ParcelFieldReader.readHeader(parcel);
         int fieldId = ParcelFieldReader.getFieldId(header);
         if (fieldId == 1) {
            version = ParcelFieldReader.readInt(parcel, header);
         } else if (fieldId == 2) {
            name = ParcelFieldReader.createString(parcel, header);
         } else if (fieldId != 3) {
            ParcelFieldReader.skipUnknownField(parcel, header);
         } else {
            code = ParcelFieldReader.readInt(parcel, header);
         }
      }
      ParcelFieldReader.ensureAtEnd(parcel, end);
      return new FavaDiagnosticsEntity(version, name, code);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FavaDiagnosticsEntity[size];
   }
}
