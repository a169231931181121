/*
 * Static factories and a layout helper for an editing UI. adjustResolution fits a width-to-height
 * ratio inside a bounding box and writes the result into each view's layout params;
 * adjustResolutionToGroup takes that box from a parent's current size. The create and load methods
 * build a fresh list on every call: numbered background models, a fixed-order effect list with
 * indices and availability set, frame sources counted from assets, color themes and aspect-ratio
 * choices.
 */
package app.util;

import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import background.model.BlurBackgroundModel;
import app.frame.FrameSource;
import logging.Logger;
import model.Thumbnail;
import theme.ColorTheme;
import media.source.ResolutionSource;
import app.items.BaseItem;
import effect.FilterEffectA0;
import effect.FilterEffectB0;
import effect.FilterEffectBB;
import effect.FilterEffectC0;
import effect.FilterEffectCC;
import effect.FilterEffectD0;
import effect.FilterEffectDD;
import effect.FilterEffectE0;
import effect.FilterEffectEE;
import effect.FilterEffectF0;
import effect.FilterEffectFF;
import effect.FilterEffectG0;
import effect.FilterEffectGG;
import effect.FilterEffectH0;
import effect.FilterEffectHH;
import effect.FilterEffectI0;
import effect.FilterEffectII;
import effect.FilterEffectJ0;
import effect.FilterEffectJJ;
import effect.FilterEffectK0;
import effect.FilterEffectKK;
import effect.FilterEffectL;
import effect.FilterEffectL0;
import effect.FilterEffectM;
import effect.FilterEffectO;
import effect.FilterEffectP;
import effect.FilterEffectQ;
import effect.FilterEffectR;
import effect.FilterEffectS;
import effect.FilterEffectT;
import effect.FilterEffectU;
import effect.FilterEffectV;
import effect.FilterEffectW;
import effect.FilterEffectX;
import effect.FilterEffectY;
import effect.FilterEffectZ;

public class HelperUtils {
    /**
     * Fits the largest box of ratio whRatio inside sW by sH. For 1080 by 1920 and ratio 1,
     * 1080/1920 = 0.5625 is not above 1, so the height becomes 1080/1 and the result is 1080 by
     * 1080. A ratio of 0 keeps the full box. A null parent returns before any view is touched, and
     * every view must already have layout params.
     */
    public static void adjustResolution(ViewGroup parent, float sW, float sH, float whRatio,
                                        View... views) {
        float nW = sW;
        float nH = sH;
        if (parent == null)
            return;
        Logger.log("HelperUtils", "adjustResolution: max:" + sW + " " + sH + " whRatio:" + whRatio);
        if (whRatio != 0) {
            // A zero sH makes the float quotient infinite, so this branch runs and nW becomes 0.
            if (sW / sH > whRatio)
                nW = sH * whRatio;
            else
                nH = sW / whRatio;
        }
        for (View v : views) {
            ViewGroup.LayoutParams rlLayoutParams = v.getLayoutParams();
            // The int fields are compared against float targets. A fractional target such as 607.5
            // never equals the stored 607, so each call rewrites the params and requests layout
            // again.
            if (rlLayoutParams.height != nH || rlLayoutParams.width != nW) {
                // The cast truncates toward zero, so 607.9 becomes 607.
                rlLayoutParams.height = (int) nH;
                rlLayoutParams.width = (int) nW;
                v.setLayoutParams(rlLayoutParams);
                Logger.log("HelperUtils", "nW:" + nW + " nH:" + nH);
                parent.requestLayout();
            }
        }
    }

    /**
     * Uses the group's current size, which is 0 by 0 before its first layout. Then 0/0 is NaN, the
     * comparison fails, nH becomes 0 and the views get 0 by 0, so the group must already be laid
     * out.
     */
    public static void adjustResolutionToGroup(ViewGroup view,float whRatio,View ... childs) {
        adjustResolution(view, view.getWidth(), view.getHeight(), whRatio,childs);
    }

    /**
     * Wraps an id and any number of colors into a new ColorTheme; the varargs arrive as one array
     * for setColors.
     */
    private static ColorTheme createColorTheme(int theId, int... colors) {
        ColorTheme theme = new ColorTheme();
        theme.setId(theId);
        theme.setColors(colors);
        return theme;
    }

    /**
     * Builds 24 background models with ids 1 through 24 in ascending order.
     */
    public static List<Thumbnail> createNumberedItems() {
        List<Thumbnail> items = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            items.add(new BlurBackgroundModel(i));
        }
        return items;
    }


    public static List<Thumbnail> createEffectList(boolean isAnim, boolean filterMode) {
        List<Thumbnail> items = new ArrayList<>();
        // The add order below is the order callers see; position 0 holds FilterEffectW and the
        // list has 36 entries before filtering.
        items.add(new FilterEffectW());
        items.add(new FilterEffectBB());
        items.add(new FilterEffectHH());
        items.add(new FilterEffectL());
        items.add(new FilterEffectT());
        items.add(new FilterEffectU());
        items.add(new FilterEffectA0());
        items.add(new FilterEffectD0());
        items.add(new FilterEffectF0());
        items.add(new FilterEffectI0());
        items.add(new FilterEffectDD());
        items.add(new FilterEffectM());
        items.add(new FilterEffectO());
        items.add(new FilterEffectR());
        items.add(new FilterEffectV());
        items.add(new FilterEffectY());
        items.add(new FilterEffectG0());
        items.add(new FilterEffectL0());
        items.add(new FilterEffectP());
        items.add(new FilterEffectE0());
        items.add(new FilterEffectJ0());
        items.add(new FilterEffectEE());
        items.add(new FilterEffectFF());
        items.add(new FilterEffectCC());
        items.add(new FilterEffectZ());
        items.add(new FilterEffectK0());
        items.add(new FilterEffectKK());
        items.add(new FilterEffectB0());
        items.add(new FilterEffectC0());
        items.add(new FilterEffectX());
        items.add(new FilterEffectJJ());
        items.add(new FilterEffectGG());
        items.add(new FilterEffectII());
        items.add(new FilterEffectS());
        items.add(new FilterEffectH0());
        items.add(new FilterEffectQ());
        // Indices are set from position 1 onward, before filtering. The first item keeps whatever
        // index it already had, and each index stays its position in the full list of 36 even
        // after others are removed.
        int n = items.size();
        for (int i = 1; i < n; i++) {
            // The cast requires every entry to extend BaseItem; any other entry throws
            // ClassCastException here.
            BaseItem item = (BaseItem) items.get(i);
            item.setIndex(i);
        }
        if (filterMode) {
            // Removing through the iterator is what allows deletion during the loop without a
            // ConcurrentModificationException.
            Iterator<Thumbnail> iterator = items.iterator();
            while (iterator.hasNext()) {
                BaseItem item = (BaseItem) iterator.next();
                if (item.isUnavailable()) {
                    iterator.remove();
                }
            }
        }
        // This loop runs on the list after removal and again skips position 0. Whichever item ends
        // up first keeps its own availability, while every other item gets isAnim.
        for (int i = 1; i < items.size(); i++) {
            BaseItem item = (BaseItem) items.get(i);
            item.setAvailable(isAnim);
        }
        return items;
    }

    /**
     * Only the number of entries under textures/frames is used: sources are named "0", "1", ... by
     * position, not by file name. If listing throws, or yields null so that reading length throws,
     * the exception is caught, count stays 0 and the list is empty.
     */
    public static List<Thumbnail> loadFrameAssets(AssetManager assetManager) {
        String[] names = null;

        int count = 0;
        try {
            names = assetManager.list("textures/frames");
            count = names.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Thumbnail> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new FrameSource("" + i));
        }
        return items;
    }

    /**
     * Themes 37 to 42 come first with three colors each, then 1 to 36 with two colors each, so
     * list position does not follow id order. Theme 26 reuses the first and last colors of 37.
     */
    public static List<ColorTheme> createColorThemes() {
        List<ColorTheme> themes = new ArrayList<>();
        themes.add(createColorTheme(37, -12968847, -2658953, -20613));
        themes.add(createColorTheme(38, -15062420, -5103841, -65536));
        themes.add(createColorTheme(39, -15547671, -3902995, -635047));
        themes.add(createColorTheme(40, -12525360, -29696, -65408));
        themes.add(createColorTheme(41, -5803793, -3175437, -149093));
        themes.add(createColorTheme(42, -6492933, -10106889, -16756012));
        themes.add(createColorTheme(1, -20547, -15456));
        themes.add(createColorTheme(2, -14576720, -9579027));
        themes.add(createColorTheme(3, -3396770, -9094520));
        themes.add(createColorTheme(4, -1139545, -8735));
        themes.add(createColorTheme(5, -12441766, -9221267));
        themes.add(createColorTheme(6, -4340793, -13877680));
        themes.add(createColorTheme(7, -2203038, -18292));
        themes.add(createColorTheme(8, -16335178, -12013121));
        themes.add(createColorTheme(9, -1363127, -762813));
        themes.add(createColorTheme(10, -2269559, -541801));
        themes.add(createColorTheme(11, -11097297, -5709725));
        themes.add(createColorTheme(12, -10402939, -11443307));
        themes.add(createColorTheme(13, -1127005, -1088865));
        themes.add(createColorTheme(14, -1389149, -2707845));
        themes.add(createColorTheme(15, -16602448, -16724564));
        themes.add(createColorTheme(16, -2724491, -1927801));
        themes.add(createColorTheme(17, -16776152, -16757102));
        themes.add(createColorTheme(18, -2238733, -349016));
        themes.add(createColorTheme(19, -8698985, -2350032));
        themes.add(createColorTheme(20, -12333406, -15181155));
        themes.add(createColorTheme(21, -4566160, -728360));
        themes.add(createColorTheme(22, -44753, -2284426));
        themes.add(createColorTheme(23, -12228388, -5215565));
        themes.add(createColorTheme(24, -1282202, -810621));
        themes.add(createColorTheme(25, -10085, -15117189));
        themes.add(createColorTheme(26, -12968847, -20613));
        themes.add(createColorTheme(27, -11755089, -3874587));
        themes.add(createColorTheme(28, -41107, -15503));
        themes.add(createColorTheme(29, -13184548, -10778907));
        themes.add(createColorTheme(30, -3983516, -14866831));
        themes.add(createColorTheme(31, -15458768, -14402731));
        themes.add(createColorTheme(32, -33185, -84869));
        themes.add(createColorTheme(33, -1228188, -4676));
        themes.add(createColorTheme(34, -13936522, -11648138));
        themes.add(createColorTheme(35, -26266, -41374));
        themes.add(createColorTheme(36, -5634197, -10419105));
        return themes;
    }

    private static final String[] labels = new String[]{
            "a",
            "b",
            "c",
            "d",
            "e",
            "f",
            "g",
            "h",
            "i",
            "j",
            "k",
            "l",
            "m",
            "n"};

    /**
     * Twelve choices, each a key string built from the ratio's two terms plus the ratio itself,
     * e.g. "916" with 9/16 = 0.5625. The first six descend from 1 to 0.5 and the last six ascend
     * from 1 to 2, so "11" with 1 appears at positions 0 and 6.
     */
    public static List<Thumbnail> createAspectRatios() {
        List<Thumbnail> items = new ArrayList<>();
        items.add(new ResolutionSource("11", 1f));
        items.add(new ResolutionSource("45", 4f / 5));
        items.add(new ResolutionSource("34", 3f / 4));
        items.add(new ResolutionSource("23", 2f / 3));
        items.add(new ResolutionSource("916", 9f / 16));
        items.add(new ResolutionSource("12", 1f / 2));
        items.add(new ResolutionSource("11", 1f));
        items.add(new ResolutionSource("54", 5f / 4));
        items.add(new ResolutionSource("43", 4f / 3));
        items.add(new ResolutionSource("32", 3f / 2));
        items.add(new ResolutionSource("169", 16f / 9));
        items.add(new ResolutionSource("21", 2f / 1));


        return items;
    }
}
