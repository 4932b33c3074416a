/*
 * Carries a page's display and ad settings, such as title, link, icon, size and position, between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel move the fields in
 * one fixed sequence, so a holder written by one side is rebuilt field for field by the other. The
 * no-argument constructor fills in defaults before callers set fields such as title and link.
 */
package com.fenrofen.app.core.web.launch;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class EmptyHolder implements Parcelable {
    public String adData;

    public String enabled;

    public int type;

    public int adModel;

    public int width;
    public int height;

    public int count;

    public String adPosition;

    public String mediaViewShown;

    public String title;

    public String link;

    public Bitmap icon;


    public String description;

    public int version;


    public static final Creator<EmptyHolder> CREATOR = new Creator<EmptyHolder>() {
        @Override
        public EmptyHolder[] newArray(int size) {
            return new EmptyHolder[size];
        }

        @Override
        public EmptyHolder createFromParcel(Parcel parcel) {
            return new EmptyHolder(parcel);
        }
    };

    /**
     * Reads width, then count, then height. This sequence must match writeToParcel, or the integer
     * values land in the wrong fields.
     */
    public EmptyHolder(Parcel parcel) {
        adData = parcel.readString();
        enabled = parcel.readString();
        type = parcel.readInt();
        adModel = parcel.readInt();
        width = parcel.readInt();
        count = parcel.readInt();
        height = parcel.readInt();
        adPosition = parcel.readString();
        mediaViewShown = parcel.readString();
        title = parcel.readString();
        link = parcel.readString();
        description = parcel.readString();
        // The Bitmap class loader is passed so the parcelled icon can be recreated. A null icon
        // written with writeParcelable comes back as null.
        icon = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
        version = parcel.readInt();
    }

    /**
     * Link is not assigned here, so it stays null until a caller sets it, as launchWebShell does.
     * The size defaults are width 0 and height 1.
     */
    public EmptyHolder() {
        adData = HexDecryptUtils.decrypt(new byte[]{}, 236);
        type = 0;
        adModel = 1;
        width = 0;
        height = 1;
        count = 1;
        enabled = HexDecryptUtils.decrypt(new byte[]{}, 60);
        adPosition = "";
        mediaViewShown = "";
        title = null;
        icon = null;
        description = null;
        version = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 写入顺序须与 EmptyHolder(Parcel) 的读取顺序一致
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(adData);
        parcel.writeString(enabled);
        parcel.writeInt(type);
        parcel.writeInt(adModel);
        parcel.writeInt(width);
        parcel.writeInt(count);
        parcel.writeInt(height);
        parcel.writeString(adPosition);
        parcel.writeString(mediaViewShown);
        parcel.writeString(title);
        parcel.writeString(link);
        parcel.writeString(description);
        parcel.writeParcelable(icon, 0);
        parcel.writeInt(version);
    }
}
