/*
 * Passes picked items between screens as a Parcelable; ActivityContext reads them back from a
 * result's list extra. writeToParcel and the Parcel constructor handle the same ten fields in the
 * same order, booleans as ints, so the two must change together.
 */
package models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picked photo, video or GIF: its MediaStore id or its uri, and what the picker knows of it. */
public class ImageModel implements Parcelable {

    public long id;
    public Uri uri;
    /** 0 a photo, 1 a video. */
    public int type;
    public int albumId;
    public int orientation;
    public int selectedCount;
    /** A GIF. */
    public boolean isFlagged;
    public boolean needsConvert;
    public int duration;
    /**
     * Private, so it changes only through markSelected, yet it is parcelled, so the selection
     * order survives passing between screens.
     */
    private long selectedTime;

    public ImageModel() {
    }

    protected ImageModel(Parcel in) {
        id = in.readLong();
        uri = in.readParcelable(Uri.class.getClassLoader());
        type = in.readInt();
        albumId = in.readInt();
        orientation = in.readInt();
        selectedCount = in.readInt();
        // Any nonzero int reads as true.
        isFlagged = in.readInt() != 0;
        needsConvert = in.readInt() != 0;
        duration = in.readInt();
        selectedTime = in.readLong();
    }

    /** Notes when the item was selected, which orders the picked items. */
    public void markSelected(long time) {
        selectedTime = time;
    }

    public long getSelectedTime() {
        return selectedTime;
    }

    /**
     * Returns the orientation boxed as an Integer, so two items with the same orientation give
     * equal signatures.
     */
    public Object getSignature() {
        return orientation;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(uri, flags);
        dest.writeInt(type);
        dest.writeInt(albumId);
        dest.writeInt(orientation);
        dest.writeInt(selectedCount);
        dest.writeInt(isFlagged ? 1 : 0);
        dest.writeInt(needsConvert ? 1 : 0);
        dest.writeInt(duration);
        dest.writeLong(selectedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds items from a Parcel, as for Intent extras read with getParcelableArrayListExtra.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
