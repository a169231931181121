/*
 * Builds one page per sticker menu entry, each a StickerGridFragment given a folder name and that
 * folder's sticker file names. An entry's .webp extension is cut off to name an asset folder under
 * stickers/, whose listing is sorted by numeric prefix and stored by page index in folderCache,
 * then reused when the cache returns it. Listing or sorting failures are printed and reported
 * rather than thrown.
 */
package stickers;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.texteditor.StickerGridFragment;

import cache.BuildCheck;

import crash.CrashReporter;

import logging.Logger;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerPagerAdapter extends FragmentPagerAdapter {
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final BuildCheck<Integer, String[]> folderCache;
    private final String[] stickerMenus;

    public StickerPagerAdapter(FragmentManager fragmentManager, Context context, String[] stickerMenus) {
        super(fragmentManager);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(stickerMenus, "stickerMenus");
        Intrinsics.checkNotNull(fragmentManager);
        this.context = context;
        this.stickerMenus = stickerMenus;
        // Sized to the number of menu entries.
        this.folderCache = new BuildCheck<>(stickerMenus.length);
    }

    private final String stripWebpExtension(String fileName) {
        // Names must contain .webp, or the -1 index makes substring throw; animals.webp gives
        // animals.
        int extensionIndex = fileName.lastIndexOf(".webp");
        String substring = fileName.substring(0, extensionIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }

    private final String[] loadStickerFiles(int i) {
        if (this.folderCache.get(i) == null) {
            try {
                String folderName = stripWebpExtension(this.stickerMenus[i]);
                AssetManager assets = this.context.getAssets();
                String path = Intrinsics.stringPlus("stickers/", folderName);
                String[] list = assets.list(path);
                // Numeric order puts 2.webp before 10.webp, which plain string order would
                // reverse.
                Arrays.sort(list, (left, right) -> compareStickerNames(left, right));
                this.folderCache.put(Integer.valueOf(i), list);
            } catch (Exception e) {
                // Nothing is stored on failure, so a later call lists the folder again.
                e.printStackTrace();
                CrashReporter.report(e);
            }
        }
        return this.folderCache.get(Integer.valueOf(i));
    }

    // Orders sticker files by the number before the first dot of their names.
    private static final int compareStickerNames(String ls, String rs) {
        Intrinsics.checkNotNullParameter(ls, "ls");
        Intrinsics.checkNotNullParameter(rs, "rs");
        // A name without a dot or with a non-numeric prefix throws here, and the exception reaches
        // the catch in loadStickerFiles through Arrays.sort.
        int leftDot = ls.indexOf(".");
        String substring = ls.substring(0, leftDot);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        int parseInt = Integer.parseInt(substring);
        int rightDot = rs.indexOf(".");
        String substring2 = rs.substring(0, rightDot);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
        return parseInt - Integer.parseInt(substring2);
    }

    @Override
    public int getCount() {
        return this.stickerMenus.length;
    }

    @Override
    public Fragment getItem(int i) {
        String[] stickers = loadStickerFiles(i);
        String folderName = stripWebpExtension(this.stickerMenus[i]);
        Fragment fragment = new StickerGridFragment();
        Bundle bundle = new Bundle();
        // Keys under which the folder name and file list are handed to the fragment.
        bundle.putString("BUNDLE_FOLDER_NAME", folderName);
        bundle.putStringArray("BUNDLE_STICKERS", stickers);
        Logger.log("StickerPagerAdapter", Intrinsics.stringPlus("getItem() folderName:", this.stickerMenus[i]));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds no members; the public constructor takes a marker only to reach the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
