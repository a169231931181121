/*
 * Test-side stand-in for the platform's EGL context handle, ahead of android-all on the test classpath: EGL10 makes
 * its EGL_NO_CONTEXT from this class, whose platform form opens a native GL (GLImpl). This one holds the handle only.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
