package collage.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.callback2.EditorCallback;
import app.gl.GlTextureUtils;
import crash.CrashReporter;
import eglconfig.EglConfigChooser;
import model.Thumbnail;

/**
 * The GLES 2 surface of the editors: an RGBA config with depth and stencil, drawn when asked. It
 * keeps the view's width-to-height ratio, the operations (filters) to apply and a pending capture:
 * a captured frame goes to the callback's onFrame.
 */
public class CollageGlSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public static int maxTextureSize = 512;
    protected final EditorCallback listener;
    protected final StringBuilder logBuilder;
    protected float viewWidth;
    protected float viewHeight;
    protected float whRatio = 1.0f;
    protected float splitV = 0.5f;
    protected Thumbnail[] operations;
    private boolean captureRequested;
    private String glRenderer = "";

    public CollageGlSurfaceView(Context context, EditorCallback callback, StringBuilder log) {
        super(context);
        this.listener = callback;
        this.logBuilder = log != null ? log : new StringBuilder("CmGLSV");
        configureGl();
    }

    protected void configureGl() {
        setEGLContextClientVersion(2);
        setEGLConfigChooser(new EglConfigChooser(8, 8, 8, 8, 16, 8));
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    protected void reportError(Exception e) {
        CrashReporter.log(logBuilder.toString());
        CrashReporter.report(e);
    }

    public StringBuilder getLogInfo() {
        return logBuilder;
    }

    public String getGlRenderer() {
        return glRenderer;
    }

    /** The width-to-height ratio that the editor lays this view out at. */
    public void setWhRatio(float ratio) {
        whRatio = ratio;
    }

    public float getSplitV() {
        return splitV;
    }

    public void setSplitV(float split) {
        splitV = split;
        requestRender();
    }

    /** The filters drawn over the picture. */
    public void setOperation(Thumbnail... operations) {
        this.operations = operations;
        requestRender();
    }

    /** The next frame is read back and handed to the callback's onFrame. */
    public void requestCapture(boolean pbo) {
        captureRequested = true;
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GlTextureUtils.queryMaxTextureSize();
        glRenderer = GLES20.glGetString(GLES20.GL_RENDERER);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        drawFrame();
        if (captureRequested) {
            captureRequested = false;
            Bitmap frame = GlTextureUtils.readPixelsToBitmap(0, 0, (int) viewWidth, (int) viewHeight, 1);
            listener.onFrame(frame);
        }
    }

    /** Draws the picture; the editors' views draw their scene here. */
    protected void drawFrame() {
    }
}
