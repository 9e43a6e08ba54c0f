/*
 * Holds a snapshot of one tutoring session's values for invoicing, copied once from a
 * SessionSource and exposed only through getters. It can be passed between Android components as a
 * Parcelable. The start date travels through the Parcel as two ints, year and day of year, and the
 * Parcel constructor turns them back into a Calendar. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.obvono.tutoringtools.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import unnamed.AppInfo;
import unnamed.SessionSource;

public class InvoiceSessionInfo implements Parcelable
{
	private final long startTime;
	private final long sessionId;
	private final String tutorName;
	private Calendar startCalendar;
	private final int duration;
	private final String subject;
	private final String notes;
	private final int rate;
	private final String location;
	private int dayOfYear;
	private int year;
	private final int status;
	private final boolean paid;
	private final boolean cancelled;
	private final String comment;

	/**
	 * Copies the source's values once; the start date is kept as year and day of year, both read
	 * from the source's start Calendar.
	 */
	public InvoiceSessionInfo(SessionSource sessionSource)
	{
		sessionId = sessionSource.getSessionId();
		startTime = sessionSource.getStartTime();
		tutorName = sessionSource.getTutorName();
		year = sessionSource.getStartCalendar().get(Calendar.YEAR);
		dayOfYear = sessionSource.getStartCalendar().get(Calendar.DAY_OF_YEAR);
		duration = sessionSource.getDuration();
		subject = sessionSource.getSubject();
		notes = sessionSource.getNotes();
		rate = sessionSource.getRate();
		location = sessionSource.getLocation();
		status = sessionSource.getStatus();
		paid = sessionSource.isPaid();
		cancelled = sessionSource.isCancelled();
		comment = sessionSource.getComment();
	}

	public long getSessionId()
	{
		return sessionId;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public Calendar getStartCalendar()
	{
		return startCalendar;
	}

	public int getDuration()
	{
		return duration;
	}

	public String getSubject()
	{
		return subject;
	}

	public String getNotes()
	{
		return notes;
	}

	public int getRate()
	{
		return rate;
	}

	public String getLocation()
	{
		return location;
	}

	public int getStatus()
	{
		return status;
	}

	public boolean isPaid()
	{
		return paid;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public String getComment()
	{
		return comment;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A Parcel carries no field names, so this write order must match the read order in the
		// Parcel constructor exactly.
		dest.writeLong(sessionId);
		dest.writeLong(startTime);
		dest.writeString(tutorName);
		dest.writeInt(year);
		dest.writeInt(dayOfYear);
		dest.writeInt(duration);
		dest.writeString(subject);
		dest.writeString(notes);
		dest.writeInt(rate);
		dest.writeString(location);
		dest.writeInt(status);
		// Each flag is written as one byte, 1 for true and 0 for false, and read back as true for
		// any nonzero byte.
		dest.writeByte((byte) (paid ? 1 : 0));
		dest.writeByte((byte) (cancelled ? 1 : 0));
		dest.writeString(comment);
	}

	protected InvoiceSessionInfo(Parcel in)
	{
		sessionId = in.readLong();
		startTime = in.readLong();
		tutorName = in.readString();
		// The Calendar from AppInfo.newCalendar gets only YEAR and DAY_OF_YEAR set, so its other
		// fields, such as the time of day, keep whatever that call gave them.
		startCalendar = AppInfo.newCalendar();
		year = in.readInt();
		dayOfYear = in.readInt();
		startCalendar.set(Calendar.YEAR, year);
		startCalendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
		duration = in.readInt();
		subject = in.readString();
		notes = in.readString();
		rate = in.readInt();
		location = in.readString();
		status = in.readInt();
		paid = in.readByte() != 0;
		cancelled = in.readByte() != 0;
		comment = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel; it delegates
	 * to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<InvoiceSessionInfo> CREATOR = new Creator<InvoiceSessionInfo>()
	{
		@Override
		public InvoiceSessionInfo[] newArray(int size)
		{
			return new InvoiceSessionInfo[size];
		}

		@Override
		public InvoiceSessionInfo createFromParcel(Parcel source)
		{
			return new InvoiceSessionInfo(source);
		}
	};
}
