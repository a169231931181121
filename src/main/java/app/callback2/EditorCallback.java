/*
 * Declares callbacks for an editing session: start, transform progress, info and result, rendered
 * frames, readiness, finish, cancel, and enabled-state changes.
 */
package app.callback2;

import android.graphics.Bitmap;

import app.ui.gl.ImageTransform;

public interface EditorCallback {

    void onStart();

    void onProgress(final ImageTransform transform);

    void onInfo(final ImageTransform transform);

    void onResult(final ImageTransform transform);

    void onFrame(Bitmap frame);

    void onPrepared();

    void onFinish();

    void onCancel();

    void onEnabledChanged(boolean enabled);
}
