/*
 * Rebuilds a RootTelemetryConfiguration from a Parcel whose fields are tagged by number. Each
 * field is read by its id until the end position taken from the object header. The values go to
 * the constructor in id order: int, boolean, boolean, int, int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class RootTelemetryConfigurationCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the end position of this object's data, which bounds the loop below.
    int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
    int i = 0;
    boolean z = false;
    boolean z2 = false;
    // Fields absent from the parcel keep these defaults of 0 and false.
    int i2 = 0;
    int i3 = 0;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(readHeader)) {
        case 1:
          i = ParcelReader.readInt(parcel, readHeader);
          break;
        case 2:
          z = ParcelReader.readBoolean(parcel, readHeader);
          break;
        case 3:
          z2 = ParcelReader.readBoolean(parcel, readHeader);
          break;
        case 4:
          i2 = ParcelReader.readInt(parcel, readHeader);
          break;
        case 5:
          i3 = ParcelReader.readInt(parcel, readHeader);
          break;
        default:
          // Unknown ids are skipped by their length, so parcels carrying extra fields still parse.
          ParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Checks that reading stopped exactly at the object's end position.
    ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new RootTelemetryConfiguration(i, z, z2, i2, i3);
  }

  @Override
  public final Object[] newArray(int i) {
    return new RootTelemetryConfiguration[i];
  }
}
