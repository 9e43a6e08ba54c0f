/*
 * Pairs a display name with a numeric id, such as an entry picked from a list, and can be passed
 * between Android components as a Parcelable.
 */
package com.obvono.tutoringtools.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class IdItem implements Parcelable
{
	private long id;
	private String name;

	public IdItem(String name, long id)
	{
		this.id = id;
		this.name = name;
	}

	public long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Returning the name means widgets that call toString, such as list adapters, show the name
	 * and not the id.
	 */
	@Override
	public String toString()
	{
		return name;
	}

	// Parcelable Begins

	@Override
	public int describeContents()
	{
		return 0;
	}

	public IdItem(Parcel source)
	{
		// Fields are read in the same order writeToParcel writes them, id then name; changing one
		// order without the other mixes them up.
		id = source.readLong();
		name = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeLong(id);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<IdItem> CREATOR = new Creator<IdItem>()
	{
		@Override
		public IdItem[] newArray(int size)
		{
			return new IdItem[size];
		}

		@Override
		public IdItem createFromParcel(Parcel source)
		{
			return new IdItem(source);
		}
	};
}
