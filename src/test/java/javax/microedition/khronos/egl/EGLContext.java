/*
 * Test-side stand-in for the platform's EGLContext, ahead of android-all on the test classpath: its EGL is native
 * (com.google.android.gles_jni.EGLImpl) and Robolectric loads javax.* classes as they are, so no shadow can reach them.
 * getEGL() answers the app's EGL10 calls as Robolectric answers GLES20: displays, configs, contexts and surfaces are
 * fresh objects (never EGL10's EGL_NO_* ones), calls succeed and eglGetError is EGL_SUCCESS; nothing is drawn.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("eglChooseConfig")) {
                    if (args[2] != null) ((EGLConfig[]) args[2])[0] = new EGLConfig() { };
                    ((int[]) args[4])[0] = 1;
                }
                if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "EGL";
                if (type == boolean.class) return true;
                if (type == int.class) return EGL10.EGL_SUCCESS;
                if (type == EGLDisplay.class) return new EGLDisplay() { };
                if (type == EGLSurface.class) return new EGLSurface() { };
                if (type == EGLContext.class) return new EGLContextImpl(1);
                return null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
