package app.slideshow;

import android.os.Parcel;
import android.os.Parcelable;

import model.AudioModel;
import photo.edit.OverlayItem;

import java.util.List;

/**
 * Parcelable snapshot of a slideshow's configuration.
 *
 * Includes source reference, rotation, frame size, audio model, loop flag,
 * music path and all three overlay lists (photo, text, sticker).
 */
public class SlideshowConfig implements Parcelable {

    public static final Parcelable.Creator<SlideshowConfig> CREATOR = new Parcelable.Creator<SlideshowConfig>() {
        @Override
        public SlideshowConfig createFromParcel(Parcel in) {
            return new SlideshowConfig(in);
        }

        @Override
        public SlideshowConfig[] newArray(int size) {
            return new SlideshowConfig[size];
        }
    };

    public int sourceId;
    public String sourceName;
    public int index;
    public String title;
    public int rotation;
    public int width;
    public int height;
    public AudioModel filter;
    public List<OverlayItem> photoItems;
    public List<OverlayItem> textItems;
    public List<OverlayItem> stickerItems;
    public float scale;
    public boolean looping;
    public String musicPath;

    public SlideshowConfig() {
        width = 512;
        height = 512;
        scale = 1f;
        rotation = 0;
    }

    // --- Parcelable ---

    protected SlideshowConfig(Parcel in) {
        sourceId = in.readInt();
        sourceName = in.readString();
        rotation = in.readInt();
        width = in.readInt();
        height = in.readInt();
        filter = in.readParcelable(AudioModel.class.getClassLoader());
        scale = in.readFloat();
        looping = in.readInt() == 1;
        musicPath = in.readString();
        photoItems = in.createTypedArrayList(OverlayItem.CREATOR);
        textItems = in.createTypedArrayList(OverlayItem.CREATOR);
        stickerItems = in.createTypedArrayList(OverlayItem.CREATOR);
    }

    /**
     * Standard Parcelable boilerplate.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises all config fields and overlay lists in a fixed order.
     * The read order in the Parcel constructor must match exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceId);
        dest.writeString(sourceName);
        dest.writeInt(rotation);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeParcelable(filter, flags);
        dest.writeFloat(scale);
        dest.writeInt(looping ? 1 : 0);
        dest.writeString(musicPath);
        dest.writeTypedList(photoItems);
        dest.writeTypedList(textItems);
        dest.writeTypedList(stickerItems);
    }
}
