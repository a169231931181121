package project;

import java.util.List;

import app.slideshow.SlideshowConfig;
import model.VideoModel;
import photo.edit.OverlayItem;

/** The video editor's draft: the slideshow's settings, plus the videos, the background, the layout and each cell. */
public class VideoConfig extends SlideshowConfig {
    public List<VideoModel> videos;
    /** 1 colour, 2 image, 3 background item, 4 blurred video (backgroundValue the strength). */
    public int backgroundMode;
    public int backgroundValue;
    public String backgroundImage;
    /** The layout's index in ListFactory.createList(5). */
    public int effectIndex;
    /** Each cell's video frame: its transform and filter. */
    public List<OverlayItem> overlays;
}
