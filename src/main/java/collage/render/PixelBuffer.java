/*
 * Renders one frame offscreen and returns it as a Bitmap. renderBitmap sets up an EGL pbuffer
 * surface of the requested size and makes the caller's EGLContext current on it for the calling
 * thread. SizeCallback.onSize then issues the draw calls, and the code checks for a GL error and
 * reads the pixels back. Every failure is appended to the log builder, reported to CrashReporter
 * and turned into a null result. The EGL surface and display are torn down afterwards whether or
 * not drawing succeeded.
 */
package collage.render;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLES20;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import crash.CrashReporter;
import eglconfig.EglConfigChooser;
import app.gl.GlTextureUtils;
import logging.Logger;

public class PixelBuffer {
    private final int width;
    private final int height;
    private final EGLContext context;
    private EGL10 egl;
    private EGLDisplay display;
    private EGLSurface surface;
    private final SizeCallback callback;
    /**
     * Diagnostic trail that gets an entry on each step and failure and is sent along with crash
     * reports. When the caller passes a builder, this is that same object, so entries land in the
     * caller's log.
     */
    private final StringBuilder log;

    public interface SizeCallback {
        void onSize(int w, int h);
    }

    /**
     * A null log is replaced with a fresh builder, so later appends need no null check. The
     * context is only stored here. It must be free to become current on the thread that later
     * calls renderBitmap.
     */
    PixelBuffer(int width, int height, EGLContext context, StringBuilder log, SizeCallback callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
        this.log = log != null ? log : new StringBuilder("PixelBuffer");
        this.context = context;
    }

    /**
     * Binds the context to a new pbuffer of width by height on the calling thread, so all
     * following GLES20 calls draw into that offscreen surface. Throws if the display cannot be
     * obtained or initialized, or if the context cannot be made current.
     */
    private void initEgl() throws Exception {
        int[] version = new int[2];
        EglConfigChooser eglConfigChooser;
        EGLConfig eglConfig;
        int[] attributes = {
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
        };
        version[0] = 2;
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            throw new Exception("eglGetDisplay failed:"+egl.eglGetError());
        }
        if (!egl.eglInitialize(display, version)) {
            throw new Exception("eglInitialize failed:"+egl.eglGetError());
        }
        eglConfigChooser = new EglConfigChooser(8,8,8,8,16,8);
        eglConfig = eglConfigChooser.chooseConfig(egl, display);
        surface = egl.eglCreatePbufferSurface(display, eglConfig, attributes);
        if (!egl.eglMakeCurrent(display, surface, surface, context)) {
            throw new Exception("eglMakeCurrent failed:"+egl.eglGetError());
        }
        // With depth testing off, primitives land in call order and later ones cover earlier ones.
        // Blending mixes each source over the destination by its alpha.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    }

    /**
     * Never throws and returns null on any failure. The calling thread is renamed, so it should be
     * a thread dedicated to this render.
     */
    public Bitmap renderBitmap() {
        Thread.currentThread().setName("PB-RENDERER");
        Bitmap result = null;
        try {
            initEgl();
            // The callback must draw into the current pbuffer before the pixels are read back. It
            // receives the surface size.
            callback.onSize(width, height);
            // Checks the error flag left by the draw calls. Any code other than GL_NO_ERROR aborts
            // before pixels are read.
            int glError = GLES20.glGetError();
            if (glError != GLES20.GL_NO_ERROR) {
                String msg = " drawOffline() glError "+glError;
                Logger.debug("PixelBuffer",msg);
                log.append(msg);
                throw new Exception(msg);
            }
            result = GlTextureUtils.readPixelsToBitmap(0,0,width,height,1);

        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace();
            log.append(ex.getMessage());
            CrashReporter.log(log.toString());
            CrashReporter.report(ex);
            result = null;
        } finally {
            try {
                // Runs on success and failure alike. A failure here is logged and reported but
                // does not change the bitmap being returned.
                destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
                log.append(" pb.destroy()");
                CrashReporter.log(log.toString());
                CrashReporter.report(ex);
            }
        }
        return result;
    }

    /**
     * Unbinds the context before destroying the surface, so the surface is not current while it is
     * released. The context itself is left alive because it belongs to the caller.
     */
    private void destroy() {
        log.append(" pb.destroy()");
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglTerminate(display);
    }
}
