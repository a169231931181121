package params;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.slideshow.SlideshowConfig;

import java.util.ArrayList;

/**
 * What the slideshow export renders: the photos in turn, each shown for duration seconds, the transitions (indices
 * into SlideshowActivity.createAllOperations(), taken in turn; none: random) and the filter's index.
 */
public class SlideshowParams extends SlideshowConfig {

    public static final Parcelable.Creator<SlideshowParams> CREATOR = new Parcelable.Creator<SlideshowParams>() {
        @Override
        public SlideshowParams createFromParcel(Parcel in) {
            return new SlideshowParams(in);
        }

        @Override
        public SlideshowParams[] newArray(int size) {
            return new SlideshowParams[size];
        }
    };

    public ArrayList<Uri> imageUris;
    public float duration;
    public int[] operations;
    public int selectedIndex;

    public SlideshowParams() {
    }

    protected SlideshowParams(Parcel in) {
        super(in);
        imageUris = in.createTypedArrayList(Uri.CREATOR);
        duration = in.readFloat();
        operations = in.createIntArray();
        selectedIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(imageUris);
        dest.writeFloat(duration);
        dest.writeIntArray(operations);
        dest.writeInt(selectedIndex);
    }
}
