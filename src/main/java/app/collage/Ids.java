package app.collage;

public final class Ids {
    public static final int viewPager = R.id.viewPager;
    public static final int pageIndicator = R.id.pageIndicator;
    public static final int gridView = R.id.gridView;
    public static final int toolbar = R.id.toolbar;
    public static final int templateContainer = R.id.templateContainer;
    public static final int templateGrid = R.id.templateGrid;
    public static final int adContainer = R.id.adContainer;
    public static final int settingsContainer = R.id.settingsContainer;
}
