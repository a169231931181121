package app.caldaza;

import app.collage.R;

/** View ids of the editor base, its panels and the output-size dialog. */
public final class ResId {
    public static final int contentLayout = R.id.contentLayout;
    public static final int toolbar = R.id.toolbar;
    public static final int btnBack = R.id.btnBack;
    public static final int btnClose = R.id.btnBack;
    public static final int btnExport = R.id.btnExport;
    public static final int videoLayout = R.id.videoLayout;
    public static final int videoProgress = R.id.videoProgress;
    public static final int btnPlay = R.id.btnPlay;
    public static final int btnPause = R.id.btnPause;
    public static final int btnReplay = R.id.btnReplay;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int loadingView = R.id.loadingView;
    public static final int handleLeft = R.id.handleLeft;
    public static final int handleRight = R.id.handleRight;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int menuFragmentContainer = R.id.menuFragmentContainer;
    public static final int overlayFragmentContainer = R.id.overlayFragmentContainer;
    public static final int tvTitle = R.id.tvTitle;
    public static final int headerButton = R.id.headerButton;
    public static final int btnPick = R.id.btnPick;
    public static final int btnDuration = R.id.btnDuration;
    public static final int btnEffect = R.id.btnEffect;
    public static final int btnMusic = R.id.btnMusic;
    public static final int btnTrim = R.id.btnTrim;
    public static final int btnSticker = R.id.btnSticker;
    public static final int btnGif = R.id.btnGif;
    public static final int btnFilter = R.id.btnFilter;
    public static final int btnRatio = R.id.btnRatio;
    public static final int GRID_VIEW = R.id.thumbnailGrid;
    public static final int STATUS_TEXT = R.id.musicStatus;
    public static final int PRIMARY_BUTTON = R.id.musicPrimary;
    public static final int SECONDARY_BUTTON = R.id.musicSecondary;
    public static final int REMOVE_MUSIC_BUTTON = R.id.musicRemove;
    public static final int POSITION_SEEK_BAR = R.id.musicPosition;
    public static final int SEEK_BAR_CONTAINER = R.id.musicVolumes;
    public static final int VIDEO_VOLUME_SEEK_BAR = R.id.videoVolume;
    public static final int MUSIC_VOLUME_SEEK_BAR = R.id.musicVolume;
    public static final int reso_group = R.id.reso_group;
    public static final int always_ask_checkbox = R.id.always_ask_checkbox;
}
