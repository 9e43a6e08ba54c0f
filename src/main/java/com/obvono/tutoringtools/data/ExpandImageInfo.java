/*
 * Parcelable holder of eight public int coordinates and sizes plus an image URL, so the values can
 * be written to and rebuilt from an Android Parcel.
 */
package com.obvono.tutoringtools.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpandImageInfo implements Parcelable{

    public int xStart, yStart, heightStart, widthStart, xEnd, yEnd, heightEnd, widthEnd;

    public String imageURL;

    public ExpandImageInfo(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eight ints and then the URL; the Parcel constructor reads them back in exactly
     * this sequence, so adding or reordering a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(xStart);
        out.writeInt(yStart);
        out.writeInt(heightStart);
        out.writeInt(widthStart);

        out.writeInt(xEnd);
        out.writeInt(yEnd);
        out.writeInt(heightEnd);
        out.writeInt(widthEnd);
        out.writeString(imageURL);

    }

    public static final Parcelable.Creator<ExpandImageInfo> CREATOR = new Parcelable.Creator<ExpandImageInfo>() {

        public ExpandImageInfo createFromParcel(Parcel in) {
            return new ExpandImageInfo(in);
        }

        public ExpandImageInfo[] newArray(int size) {
            return new ExpandImageInfo[size];
        }
    };

    /**
     * Used by CREATOR; reads in write order, and a string written as null reads back as null.
     */
    public ExpandImageInfo(Parcel in) {
        xStart = in.readInt();
        yStart = in.readInt();
        heightStart = in.readInt();
        widthStart = in.readInt();

        xEnd = in.readInt();
        yEnd = in.readInt();
        heightEnd = in.readInt();
        widthEnd = in.readInt();
        imageURL = in.readString();


    }
}
