package collage.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.callback2.EditorCallback;
import app.gl.GlTextureUtils;
import crash.CrashReporter;
import eglconfig.EglConfigChooser;

/** The GLES 2 surface of the editors: an RGBA config with depth and stencil, drawn when asked. */
public class CollageGlSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public static int maxTextureSize = 512;
    protected final EditorCallback callback;
    protected final StringBuilder logBuilder;
    protected int viewWidth;
    protected int viewHeight;

    public CollageGlSurfaceView(Context context, EditorCallback callback, StringBuilder log) {
        super(context);
        this.callback = callback;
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

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GlTextureUtils.queryMaxTextureSize();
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
    }
}
