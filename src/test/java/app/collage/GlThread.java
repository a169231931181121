package app.collage;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GL thread's part, played by the harness: a shadow of GLSurfaceView that starts no thread. {@link #step(View)}
 * does for each shown GLSurfaceView what its thread would: it runs the queued events, reports the surface to the
 * view's own Renderer (onSurfaceCreated, onSurfaceChanged with the view's size) and draws a frame when one was asked
 * for. Before the first, it makes the view's EGL context and window surface through the view's own factories, on the
 * test-side EGL (javax.microedition.khronos.egl.EGLContext). Robolectric's GLES20 answers with plausible values and
 * draws nothing, so pixels read back stay empty.
 */
@Implements(GLSurfaceView.class)
public class GlThread extends ShadowSurfaceView {

    @RealObject private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private final List<Runnable> events = new ArrayList<>();
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean dirty = true;
    private int width;
    private int height;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        dirty = true;
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {
    }

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Plays the GL thread once for each visible GLSurfaceView under root, on the calling (main) thread. */
    public static void step(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) return;
        if (root instanceof GLSurfaceView) ((GlThread) Shadow.extract(root)).run();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) step(group.getChildAt(i));
        }
    }

    private void run() {
        if (renderer == null) return;
        runEvents();
        if (view.getWidth() > 0 && view.getHeight() > 0 && (view.getWidth() != width || view.getHeight() != height)) {
            if (width == 0) renderer.onSurfaceCreated(null, startEgl());
            width = view.getWidth();
            height = view.getHeight();
            renderer.onSurfaceChanged(null, width, height);
            dirty = true;
        }
        runEvents();
        if (width > 0 && (dirty || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
            dirty = false;
            renderer.onDrawFrame(null);
        }
    }

    /** As the thread's EGL helper: a display, then the view's own config chooser, context and window surface factories. */
    private EGLConfig startEgl() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        GLSurfaceView.EGLConfigChooser chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
        EGLConfig config = chooser == null ? null : chooser.chooseConfig(egl, display);
        GLSurfaceView.EGLContextFactory contexts = ReflectionHelpers.getField(view, "mEGLContextFactory");
        if (contexts != null) contexts.createContext(egl, display, config);
        GLSurfaceView.EGLWindowSurfaceFactory surfaces = ReflectionHelpers.getField(view, "mEGLWindowSurfaceFactory");
        if (surfaces != null) surfaces.createWindowSurface(egl, display, config, view.getHolder());
        return config;
    }

    private void runEvents() {
        while (true) {
            Runnable event;
            synchronized (events) {
                if (events.isEmpty()) return;
                event = events.remove(0);
            }
            event.run();
        }
    }
}
