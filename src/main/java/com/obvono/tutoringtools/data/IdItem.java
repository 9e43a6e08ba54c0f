/*
 * Parcelable pair of a long id and a name; writeToParcel writes the id then the name, and the
 * Parcel constructor reads them in that order.
 */
package com.obvono.tutoringtools.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class stores a string name and an id
 */
public class IdItem implements Parcelable{
    private long itemId;
    private String itemName;


    @Override
    public String toString(){
        // Returns only the name, so anything rendering the item as text shows the name, or null
        // when none was read.
        return itemName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(itemId);
        out.writeString(itemName);
    }

    public static final Parcelable.Creator<IdItem> CREATOR = new Parcelable.Creator<IdItem>() {

        public IdItem createFromParcel(Parcel in) {
            return new IdItem(in);
        }

        public IdItem[] newArray(int size) {
            return new IdItem[size];
        }
    };

    public IdItem(Parcel in) {
        itemId = in.readLong();
        itemName = in.readString();
    }

}
