/*
 * Writes and reads GetServiceRequest in the field-tagged parcel format. writeGetServiceRequest
 * opens an object header, writes each value under a numeric id and then finishes the header.
 * createFromParcel reverses this, reading tagged fields until the end position recorded in the
 * header. Writer and reader must agree on the id of each field. The reader matches on id rather
 * than position, so the order of fields in the parcel does not matter to it.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

public final class GetServiceRequestCreator implements Parcelable.Creator<GetServiceRequest>
{
	public static void writeGetServiceRequest(GetServiceRequest p_object, Parcel out, int flags)
	{
		// The returned start position must be passed to finishObjectHeader after every field has
		// been written.
		final int headerStart = ParcelWriter.beginObjectHeader(out);
		ParcelWriter.writeInt(out, 1, p_object.a_3);
		ParcelWriter.writeInt(out, 2, p_object.b_3);
		ParcelWriter.writeInt(out, 3, p_object.c);
		ParcelWriter.writeString(out, 4, p_object.d, false);
		ParcelWriter.writeBinder(out, 5, p_object.e, false);
		ParcelWriter.writeParcelableArray(out, 6, p_object.f, flags, false);
		ParcelWriter.writeBundle(out, 7, p_object.g, false);
		ParcelWriter.writeParcelable(out, 8, p_object.h, flags, false);

		// Id 9 is neither written here nor read below. A field 9 arriving in a parcel falls to the
		// reader's default branch and is skipped.
		ParcelWriter.writeParcelableArray(out, 10, p_object.j, flags, false);
		ParcelWriter.writeParcelableArray(out, 11, p_object.k, flags, false);
		ParcelWriter.writeBoolean(out, 12, p_object.l);
		ParcelWriter.writeInt(out, 13, p_object.m);
		ParcelWriter.writeBoolean(out, 14, p_object.n);
		// Field 15 takes its value from the h0() method rather than from a field.
		ParcelWriter.writeString(out, 15, p_object.h0(), false);
		ParcelWriter.finishObjectHeader(out, headerStart);
	}

	@Override
	public final GetServiceRequest createFromParcel(Parcel p_in)
	{
		// Locals start at 0, false or null, which is what the constructor receives for any id
		// missing from the parcel.
		final int end = ParcelReader.validateObjectHeader(p_in);

        int requestVersion = 0;
        int version = 0;
        int clientVersion = 0;
        String maybeAuthToken = null;
        IBinder previous = null;
        boolean trustIfTagIsEmpty = false;
        int apiStructureVersion = 0;
        boolean isAuthenticated = false;
        String deviceKey = null;
        Scope scopes[] = null;
        Bundle bundle = null;
        Account account = null;
        Feature features[] = null;
        Feature extraFeatures[] = null;

		while (p_in.dataPosition() < end)
		{
			int section = ParcelReader.readHeader(p_in);
			switch(ParcelReader.getFieldId(section))
			{
				case 1: requestVersion = ParcelReader.readInt(p_in, section); break;
				case 2: version = ParcelReader.readInt(p_in, section); break;
				case 3: clientVersion = ParcelReader.readInt(p_in, section); break;
				case 4: maybeAuthToken = ParcelReader.createString(p_in, section); break;
				case 5: previous = ParcelReader.readIBinder(p_in, section); break;
				case 6: scopes = ParcelReader.createTypedArray(p_in, section, Scope.CREATOR); break;
				case 7: bundle = ParcelReader.createBundle(p_in, section); break;
				case 8: account = ParcelReader.createParcelable(p_in, section, Account.CREATOR); break;
				case 10: features = ParcelReader.createTypedArray(p_in, section, Feature.CREATOR); break;
				case 11: extraFeatures = ParcelReader.createTypedArray(p_in, section, Feature.CREATOR); break;
				case 12: trustIfTagIsEmpty = ParcelReader.readBoolean(p_in, section); break;
				case 13: apiStructureVersion = ParcelReader.readInt(p_in, section); break;
				case 14: isAuthenticated = ParcelReader.readBoolean(p_in, section); break;
				case 15: deviceKey = ParcelReader.createString(p_in, section); break;
				default: ParcelReader.skipUnknownField(p_in, section);
			}
		}
		ParcelReader.ensureAtEnd(p_in, end);
		// Arguments are passed in field id order, 1 through 15 without 9, whatever order the
		// locals were declared in.
		return new GetServiceRequest(requestVersion, version, clientVersion, maybeAuthToken, previous, scopes, bundle, account, features, extraFeatures, trustIfTagIsEmpty, apiStructureVersion, isAuthenticated, deviceKey);
	}

	@Override
	public final GetServiceRequest[] newArray(int size)
	{
		return new GetServiceRequest[size];
	}
}
