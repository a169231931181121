/*
 * Saves and restores the video editor's draft through a Parcel: the SlideshowConfig fields first,
 * then the videos, the background fields, the layout index and the cell overlays. The Parcel
 * constructor reads fields by position, so it must read them in exactly the order writeToParcel
 * writes them. Each VideoModel is flattened by hand into grouped arrays rather than written as a
 * parcelable object.
 */
package project;

import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import app.slideshow.SlideshowConfig;
import model.VideoModel;
import photo.edit.OverlayItem;

/** The video editor's draft: the slideshow's settings, plus the videos, the background, the layout and each cell. */
public class VideoConfig extends SlideshowConfig {

    /**
     * Routes to the Parcel constructor, which reads fields in the same order that writeToParcel
     * writes them.
     */
    public static final Creator<VideoConfig> CREATOR = new Creator<VideoConfig>() {
        @Override
        public VideoConfig createFromParcel(Parcel in) {
            return new VideoConfig(in);
        }

        @Override
        public VideoConfig[] newArray(int size) {
            return new VideoConfig[size];
        }
    };

    /**
     * A null list is written as a count of 0 and comes back as an empty list.
     */
    public List<VideoModel> videos;
    /** 1 colour, 2 image, 3 background item, 4 blurred video (backgroundValue the strength). */
    public int backgroundMode;
    public int backgroundValue;
    public String backgroundImage;
    /** The layout's index in ListFactory.createList(5). */
    public int effectIndex;
    /** Each cell's video frame: its transform and filter. */
    public List<OverlayItem> overlays;

    public VideoConfig() {
    }

    protected VideoConfig(Parcel in) {
        super(in);
        videos = new ArrayList<>();
        // The count is read first; a count of 0 gives an empty list.
        for (int i = in.readInt(); i > 0; i--) {
            VideoModel video = new VideoModel();
            video.uri = in.readParcelable(Uri.class.getClassLoader());
            // The indices must match the float array in writeToParcel: width, height,
            // originalWidth, originalHeight, rotation.
            float[] sizes = in.createFloatArray();
            video.width = sizes[0];
            video.height = sizes[1];
            video.originalWidth = sizes[2];
            video.originalHeight = sizes[3];
            video.rotation = sizes[4];
            // The order is durationMs, startMs, endMs, as written.
            int[] times = in.createIntArray();
            video.durationMs = times[0];
            video.startMs = times[1];
            video.endMs = times[2];
            video.frameRate = in.readDouble();
            // The order is hasAudio, hasVideo, isImage, as written.
            boolean[] kinds = in.createBooleanArray();
            video.hasAudio = kinds[0];
            video.hasVideo = kinds[1];
            video.isImage = kinds[2];
            videos.add(video);
        }
        // After the list, the order matches writeToParcel: mode, value, image, layout index, then
        // overlays.
        backgroundMode = in.readInt();
        backgroundValue = in.readInt();
        backgroundImage = in.readString();
        effectIndex = in.readInt();
        overlays = in.createTypedArrayList(OverlayItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(videos == null ? 0 : videos.size());
        if (videos != null) {
            for (VideoModel video : videos) {
                dest.writeParcelable(video.uri, flags);
                // These arrays define the layout the constructor reads, so a new VideoModel field
                // must be added at the same position on both sides.
                dest.writeFloatArray(new float[] {video.width, video.height, video.originalWidth, video.originalHeight, video.rotation});
                dest.writeIntArray(new int[] {video.durationMs, video.startMs, video.endMs});
                dest.writeDouble(video.frameRate);
                dest.writeBooleanArray(new boolean[] {video.hasAudio, video.hasVideo, video.isImage});
            }
        }
        dest.writeInt(backgroundMode);
        dest.writeInt(backgroundValue);
        dest.writeString(backgroundImage);
        dest.writeInt(effectIndex);
        // A null overlays list is written as -1 and read back as null, unlike videos, which comes
        // back empty.
        dest.writeTypedList(overlays);
    }
}
