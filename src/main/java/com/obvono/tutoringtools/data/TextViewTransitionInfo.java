/*
 * Parcelable holder of a text, its color and size, start and end x/y ints and an isTextView flag,
 * all public fields moved through a Parcel.
 */
package com.obvono.tutoringtools.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TextViewTransitionInfo implements Parcelable{

    public String text;
    public int textColor, startX, startY, endX, endY;
    public float textSize;
    public boolean isTextView;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here (text, color, size, four coordinates, flag) must match the Parcel
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(text);
        out.writeInt(textColor);
        out.writeFloat(textSize);
        out.writeInt(startX);
        out.writeInt(startY);
        out.writeInt(endX);
        out.writeInt(endY);
        // The flag travels as the string true or false; Boolean.parseBoolean turns it back, giving
        // false for null or any other text.
        out.writeString(Boolean.toString(isTextView));
    }

    public static final Parcelable.Creator<TextViewTransitionInfo> CREATOR = new Parcelable.Creator<TextViewTransitionInfo>() {

        public TextViewTransitionInfo createFromParcel(Parcel in) {
            return new TextViewTransitionInfo(in);
        }

        public TextViewTransitionInfo[] newArray(int size) {
            return new TextViewTransitionInfo[size];
        }
    };

    public TextViewTransitionInfo(Parcel in) {
        text = in.readString();
        textColor = in.readInt();
        textSize = in.readFloat();
        startX = in.readInt();
        startY = in.readInt();
        endX = in.readInt();
        endY = in.readInt();
        isTextView = Boolean.parseBoolean(in.readString());

    }
}
