/*
 * Rebuilds a zzo from a Parcel in the field-tagged object format. It reads the object header to
 * learn where the object ends, then reads one tagged field at a time up to that point, routing
 * field id 1 to an int and ids 2 to 6 to string lists, and passes the collected values to the zzo
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;

import java.util.ArrayList;

public final class AccountTransferDataCreator implements Parcelable.Creator<zzo>
{
	@Override
	public final zzo createFromParcel(Parcel p_parcel)
	{
		final int end = ParcelReader.validateObjectHeader(p_parcel);

		ArrayList<String> firstList = null, secondList = null, thirdList = null, fourthList = null, fifthList = null;
		int version = 0;

		while(p_parcel.dataPosition() < end)
		{
			int section = ParcelReader.readHeader(p_parcel);
			switch(ParcelReader.getFieldId(section))
			{
				case 1: version = ParcelReader.readInt(p_parcel, section); break;
				case 2: firstList = ParcelReader.createStringList(p_parcel, section); break;
				case 3: secondList = ParcelReader.createStringList(p_parcel, section); break;
				case 4: thirdList = ParcelReader.createStringList(p_parcel, section); break;
				case 5: fourthList = ParcelReader.createStringList(p_parcel, section); break;
				case 6: fifthList = ParcelReader.createStringList(p_parcel, section); break;
				// Unrecognised ids are skipped so the loop still advances past them. Ids that
				// never appear leave their value at 0 or null.
				default: ParcelReader.skipUnknownField(p_parcel, section);
			}
		}

		ParcelReader.ensureAtEnd(p_parcel, end);
		return new zzo(version, firstList, secondList, thirdList, fourthList, fifthList);
	}

	@Override
	public final zzo[] newArray(int size)
	{
		return new zzo[size];
	}
}
