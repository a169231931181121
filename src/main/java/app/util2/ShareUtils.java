package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.base.R_string;
import overlay.OverlayListener;
import crash.CrashReporter;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ShareUtils {
    public static final ShareUtils INSTANCE = new ShareUtils();

    private ShareUtils() {
    }

    private final Uri getShareUri(Activity activity, File photoFile) {
        PackageInfo packageInfo = LegacyPathUtils.getPackageInfo(activity);
        String photoPath = photoFile.getPath();
        Intrinsics.checkNotNullExpressionValue(photoPath, "photoFile.path");
        String providerName = INSTANCE.getProviderSuffix(activity, photoPath);
        Uri shareUri = FileProvider.getUriForFile(activity, Intrinsics.stringPlus(packageInfo.packageName, providerName), photoFile);
        Intrinsics.checkNotNullExpressionValue(shareUri, "getUriForFile(activity, … providerName, photoFile)");
        return shareUri;
    }

    // Files inside the app's files folder use the files provider, all others the external provider
    private final String getProviderSuffix(Context context, String photoFilePath) {
        String providerSuffix = ".external_provider";
        File fileFolder = new File(context.getFilesDir(), context.getString(R_string.files_folder));

        if (fileFolder.exists()) {
            String filePath = fileFolder.getPath();
            Intrinsics.checkNotNullExpressionValue(filePath, "parentPath");
            if (photoFilePath.startsWith(filePath)) {
                providerSuffix = ".files_provider";
            }
        }
        return providerSuffix;
    }

    public static void sharePhoto(Activity activity, Uri photoUri, String mimeType) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(photoUri, "photoUri");
        OverlayListener overlayListener = (OverlayListener) activity;
        overlayListener.showOverlay();

        if (MediaUtils.isFileUri(photoUri)) {
            ShareUtils shareUtils = INSTANCE;
            String path = photoUri.getPath();
            Intrinsics.checkNotNull(path);
            photoUri = shareUtils.getShareUri(activity, new File(path));
        }

        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType(mimeType);
            shareIntent.putExtra("android.intent.extra.STREAM", photoUri);
            activity.startActivity(Intent.createChooser(shareIntent, "Share Photo"));

        } catch (Exception exception) {
            exception.printStackTrace();
            CrashReporter.report(exception);
            overlayListener.hideOverlay();
            LegacyPathUtils.showToast(activity, "Error to share the photo.");
        }
    }
}
