/*
 * Carries a track's source, its trim window in microseconds and its decoded format, and passes
 * between components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so a new field must go into both at the same place.
 */
package model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A music track of a slideshow or video: where it is, the part that plays, and its format. */
public class AudioModel implements Parcelable {

    public static final Parcelable.Creator<AudioModel> CREATOR = new Parcelable.Creator<AudioModel>() {
        @Override
        public AudioModel createFromParcel(Parcel in) {
            return new AudioModel(in);
        }

        @Override
        public AudioModel[] newArray(int size) {
            return new AudioModel[size];
        }
    };

    public String name;
    public String path;
    public Uri audioUri;
    /**
     * All times here are in microseconds; startTimeUs and endTimeUs bound the part that plays.
     */
    public long durationUs;
    public long startTimeUs;
    public long endTimeUs;
    public boolean isRepeat;
    public int channel;
    public int sampleRate;
    public int bitrate;
    public int encoding;
    public String mime;
    public int maxBufferSize;
    /**
     * Starts at 1 for a new model; a model read from a parcel keeps its written value.
     */
    public float volume = 1f;
    public boolean hasAudio;
    /**
     * Not written to the parcel, so a model rebuilt from one always has it false.
     */
    public boolean hasError;

    public AudioModel() {
    }

    protected AudioModel(Parcel in) {
        name = in.readString();
        path = in.readString();
        audioUri = in.readParcelable(Uri.class.getClassLoader());
        durationUs = in.readLong();
        startTimeUs = in.readLong();
        endTimeUs = in.readLong();
        // Booleans travel as ints: 1 is true, anything else false.
        isRepeat = in.readInt() == 1;
        channel = in.readInt();
        sampleRate = in.readInt();
        bitrate = in.readInt();
        encoding = in.readInt();
        mime = in.readString();
        maxBufferSize = in.readInt();
        volume = in.readFloat();
        hasAudio = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(audioUri, flags);
        dest.writeLong(durationUs);
        dest.writeLong(startTimeUs);
        dest.writeLong(endTimeUs);
        dest.writeInt(isRepeat ? 1 : 0);
        dest.writeInt(channel);
        dest.writeInt(sampleRate);
        dest.writeInt(bitrate);
        dest.writeInt(encoding);
        dest.writeString(mime);
        dest.writeInt(maxBufferSize);
        dest.writeFloat(volume);
        dest.writeInt(hasAudio ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists only the name, uri, timing and volume; the format fields are left out.
        return "AudioModel{name=" + name + ", uri=" + audioUri + ", durationUs=" + durationUs + ", startTimeUs=" + startTimeUs
                + ", endTimeUs=" + endTimeUs + ", volume=" + volume + "}";
    }
}
