/*
 * Sets up EGL14 on the default display, picks an 8-bit RGB, GLES 2, recordable config, and makes a
 * context plus a window surface over the given Surface. A caller makes it current on its thread,
 * draws, stamps each frame with setPresentationTime before swapBuffers, and finally calls release,
 * which unbinds and destroys both objects and terminates the display.
 */
package gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/** A GLES 2 context on the calling thread whose window is the encoder's input surface (recordable). */
public class EglSurface {
    /**
     * Attribute key asking for a config whose surfaces a video encoder can consume.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;

    public EglSurface(Surface encoderSurface) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major and minor version into the two slots of the array.
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], encoderSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (context == null || surface == null) {
            throw new RuntimeException("eglCreateContext/WindowSurface failed: " + EGL14.eglGetError());
        }
    }

    public boolean makeCurrent() {
        return EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    /**
     * Sets the timestamp, in nanoseconds, that the next swapBuffers attaches to the frame handed
     * to the encoder.
     */
    public void setPresentationTime(long nanos) {
        EGLExt.eglPresentationTimeANDROID(display, surface, nanos);
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(display, surface);
    }

    /**
     * Unbinds the context first so the surface and context can be destroyed, then terminates the
     * display; the object is not usable after this.
     */
    public void release() {
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }
}
