package stickers;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.w_2;

import app.texteditor.StickerFragment;

import collection.SizedMap;

import crash.CrashReporter;

import eh.f_2;

import logging.Logger;

import java.util.Arrays;

import yg.g_2;
import yg.k_2;

public final class StickerPagerAdapter extends w_2 {
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final SizedMap<Integer, String[]> folderCache;
    private final String[] stickerMenus;

    public StickerPagerAdapter(FragmentManager fragmentManager, Context context, String[] stickerMenus) {
        super(fragmentManager);
        k_2.d(context, "context");
        k_2.d(stickerMenus, "stickerMenus");
        k_2.b(fragmentManager);
        this.context = context;
        this.stickerMenus = stickerMenus;
        this.folderCache = new SizedMap<>(stickerMenus.length);
    }

    private final String stripWebpExtension(String fileName) {
        int extensionIndex = f_2.G(fileName, ".webp", 0, false, 6, (Object) null);
        String substring = fileName.substring(0, extensionIndex);
        k_2.c(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }

    private final String[] loadStickerFiles(int i) {
        String[] strArr;
        if (this.folderCache.get(i) == null) {
            try {
                String folderName = stripWebpExtension(this.stickerMenus[i]);
                AssetManager assets = this.context.getAssets();
                String path = k_2.i("stickers/", folderName);
                String[] list = assets.list(path);
                Arrays.sort(list, (left, right) -> compareStickerNames(left, right));
                this.folderCache.put(Integer.valueOf(i), list);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(e);
            }
        }
        strArr = this.folderCache.get(Integer.valueOf(i));
        return strArr;
    }

    // Orders sticker files by the number before the first dot of their names.
    private static final int compareStickerNames(String ls, String rs) {
        k_2.d(ls, "ls");
        k_2.d(rs, "rs");
        int leftDot = f_2.B(ls, ".", 0, false, 6, (Object) null);
        String substring = ls.substring(0, leftDot);
        k_2.c(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        int parseInt = Integer.parseInt(substring);
        int rightDot = f_2.B(rs, ".", 0, false, 6, (Object) null);
        String substring2 = rs.substring(0, rightDot);
        k_2.c(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
        return parseInt - Integer.parseInt(substring2);
    }

    @Override
    public int c() {
        return this.stickerMenus.length;
    }

    @Override
    public Fragment p(int i) {
        String[] stickers = loadStickerFiles(i);
        String folderName = stripWebpExtension(this.stickerMenus[i]);
        Fragment fragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_FOLDER_NAME", folderName);
        bundle.putStringArray("BUNDLE_STICKERS", stickers);
        Logger.log("StickerPagerAdapter", k_2.i("getItem() folderName:", this.stickerMenus[i]));
        fragment.O1(bundle);
        return fragment;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
