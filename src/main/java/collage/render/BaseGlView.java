/*
 * A GLSurfaceView subclass that acts as its own EGL context and window-surface factory, so it
 * either creates its own GLES 2 context or adopts one handed in through setSharedEglContext. The
 * egl, display, context and surface fields are captured by the factory callbacks and reused to
 * move the context between threads. renderAsync hops onto the GL thread, unbinds the context
 * there, and starts a worker thread where a PixelBuffer makes the same context current offscreen
 * and renders a Bitmap. The result is posted back to the GL thread, which rebinds the context to
 * the window surface before handing the bitmap to the BitmapCallback.
 */
package collage.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.callback2.EditorCallback;
import logging.Logger;

public class BaseGlView extends CollageGlSurfaceView implements GLSurfaceView.EGLWindowSurfaceFactory, GLSurfaceView.EGLContextFactory {

    private EGL10 egl;
    private EGLDisplay display;
    private EGLContext context;
    /**
     * True while an externally supplied context is in use. In that mode createContext reuses it
     * and destroyContext only unbinds it instead of destroying it.
     */
    protected boolean sharingContext;
    private EGLSurface surface;

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public BaseGlView(Context context, EditorCallback callback, StringBuilder log) {
        super(context, callback, log);
    }

    @Override
    protected void configureGl() {
        setPreserveEGLContextOnPause(true);
        // GLSurfaceView accepts these factory setters only before setRenderer, so they are
        // installed ahead of the superclass step.
        setEGLWindowSurfaceFactory(this);
        setEGLContextFactory(this);
        super.configureGl();
    }

    /**
     * Stores egl and display for the later rebinding in renderOnGlThread and deliverBitmap. In
     * sharing mode no context is created, and the one from setSharedEglContext is returned as is.
     */
    @Override
    public EGLContext createContext(final EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        Logger.debug("CmGLSV", "createContext()");
        logBuilder.append(" createContext()");
        this.egl = egl;
        this.display = display;
        if (!sharingContext) {
            final int[] attribs = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            this.context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribs);
        }
        return this.context;
    }

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        Logger.debug("CmGLSV", " createWindowSurface()");
        try {
            // A failure is logged and reported instead of propagating out of the GL thread.
            surface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            Logger.error("CmGLSV", "eglCreateWindowSurface: " + e.getMessage());
            reportError(e);
        }
        return surface;
    }

    /**
     * A shared context is only released from this thread, because its owner still needs it; a
     * context this view created is destroyed. Clearing the fields afterwards makes deliverBitmap
     * skip rebinding once the context is gone.
     */
    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        Logger.debug("CmGLSV", "destroyContext()");
        logBuilder.append(" destroyContext()");
        if (sharingContext) {
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        } else {
            if (this.context != null) {
                if (!egl.eglDestroyContext(display, context)) {
                    Logger.error("DefaultContextFactory", "display:" + display + " context: " + context);
                    reportError(new Exception("Error to destroy context."));
                }
            }
        }
        this.egl = null;
        this.display = null;
        if (!sharingContext) {
            this.context = null;
        }
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        Logger.debug("CmGLSV", " destroySurface()");
        logBuilder.append(" destroySurface()");
        Logger.debug("CmGLSV", "destroySurface() threadId:" + Thread.currentThread().getId());
        egl.eglDestroySurface(display, surface);
        // Nulled so deliverBitmap does not try to make a destroyed surface current.
        this.surface = null;
    }

    /**
     * Passing null turns sharing off. Only a call made before createContext runs affects which
     * context the view uses.
     */
    public void setSharedEglContext(EGLContext context) {
        this.context = context;
        this.sharingContext = context != null;
    }

    /**
     * Returns at once. The bitmap, or null if rendering failed, arrives later through callback on
     * the GL thread.
     */
    public void renderAsync(final int w, final int h, final PixelBuffer.SizeCallback sizeCallback, final BitmapCallback callback) {
        queueEvent(() -> BaseGlView.this.renderOnGlThread(w, h, sizeCallback, callback));
    }

    private void renderOnGlThread(final int width, final int height, final PixelBuffer.SizeCallback sizeCallback, final BitmapCallback bitmapCallback) {
        logBuilder.append(" render() ");
        logBuilder.append(" width:").append(width);
        logBuilder.append(" height:").append(height);
        // An EGL context can be current on only one thread at a time, so it is released here
        // before PixelBuffer makes it current on the worker thread.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        logBuilder.append(" release mEglDisplay.");
        // Rendering runs on a separate thread, so the GL thread's event queue is not blocked while
        // the offscreen frame is drawn and read back.
        new Thread(() -> renderOffline(width, height, sizeCallback, bitmapCallback)).start();
    }

    private void renderOffline(int width, int height, PixelBuffer.SizeCallback sizeCallback, final BitmapCallback bitmapCallback) {
        // Passes the view's own context, so the offscreen draw sees the same GL objects as the
        // view. The shared log builder collects entries from both.
        PixelBuffer pb = new PixelBuffer(width, height, context, logBuilder, sizeCallback);
        logBuilder.append(" pb.rendering()");
        Logger.debug("CmGLSV", "pb.rendering()");
        final Bitmap bitmap = pb.renderBitmap();
        logBuilder.append(" pb.rendered()");
        Logger.debug("CmGLSV", "pb.rendered()");
        if (bitmap != null) {
            logBuilder.append(" bitmap.w:").append(bitmap.getWidth());
            logBuilder.append(" bitmap.h:").append(bitmap.getHeight());
        }
        // The bitmap goes back through the GL thread's queue, so rebinding happens on the thread
        // that owns the window surface.
        queueEvent(() -> BaseGlView.this.deliverBitmap(bitmapCallback, bitmap));
    }

    private void deliverBitmap(final BitmapCallback bitmapCallback, final Bitmap bitmap) {
        Logger.debug("CmGLSV", "queueEvent() threadId:" + Thread.currentThread().getId());
        // Rebinds only if context, display and surface all still exist. If any was torn down in
        // the meantime, the callback still runs, just without a current context.
        if (context != null) {
            if (display != null) {
                if (surface != null) {

                    try {
                        egl.eglMakeCurrent(display, surface, surface, context);
                        logBuilder.append(" GLSV make current.");
                    } catch (Exception e) {
                        e.printStackTrace();
                        reportError(e);
                    }
                }
            }
        }
        // Always reached, so the caller is notified even when the bitmap is null or rebinding
        // failed.
        bitmapCallback.onBitmap(bitmap);
    }
}
