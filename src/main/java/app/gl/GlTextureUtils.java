/*
 * Static OpenGL ES 2.0 helpers that a renderer calls on the thread owning the current GL context.
 * They query the texture size limit, create plain 2D, framebuffer-attached and external OES
 * textures, upload bitmaps, compile shaders, read framebuffer pixels back into a Bitmap, and
 * delete textures. Texture creation leaves the new texture bound, which createFboTexture and
 * loadTexture rely on for their next upload call. Failures are logged and sent to CrashReporter,
 * and the methods still return an id, 0 or -1 rather than throwing, so callers must check the
 * returned values.
 */
package app.gl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.GLUtils;

import collage.render.CollageGlSurfaceView;

import java.io.File;
import java.nio.Buffer;
import java.nio.IntBuffer;

import app.util2.FileUtils;
import app.util2.ImageUtils;

import logging.Logger;

import crash.CrashReporter;

public class GlTextureUtils {

    public static void queryMaxTextureSize() {
        int[] textureSize = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureSize, 0);
        // A zero or negative result from the query falls back to 512, so the shared maxTextureSize
        // field is always positive.
        if (textureSize[0] == 0 || textureSize[0] <= 0) {
            CollageGlSurfaceView.maxTextureSize = 512;
        } else {
            CollageGlSurfaceView.maxTextureSize = textureSize[0];
        }
        Logger.debug("OpenGLUtils: ", "CmGLSV.onSurfaceCreated() maxTextureSize:" + CollageGlSurfaceView.maxTextureSize);
    }

    /**
     * Reads a w×h block of the bound framebuffer into an ARGB_8888 bitmap; rotation 0 mirrors it
     * horizontally, 1 flips it vertically, and any other value keeps it as read. Returns null if
     * the read throws GLException.
     */
    public static Bitmap readPixelsToBitmap(int x, int y, int w, int h, int rotation) {
        Bitmap ret;
        Bitmap flipped;
        int[] pixelArray = new int[(w * h)];
        IntBuffer buffer = IntBuffer.wrap(pixelArray);
        ((Buffer) buffer).position(0);
        try {
            GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < w; j++) {
                    int p = pixelArray[(i * w) + j];
                    // Swaps the lowest and third bytes of each pixel and keeps the other two, e.g.
                    // 0x11223344 becomes 0x11443322, turning the RGBA byte order from glReadPixels
                    // into Bitmap's ARGB int layout.
                    pixelArray[(i * w) + j] = ((p << 16) & 16711680) | (p & -16711936) | ((p >> 16) & 255);
                }
            }
            ret = Bitmap.createBitmap(pixelArray, w, h, Bitmap.Config.ARGB_8888);
            if (rotation == 0 || rotation == 1) {
                Matrix matrix = new Matrix();
                if (rotation == 0) {
                    matrix.preScale(-1.0f, 1.0f);
                } else {
                    matrix.preScale(1.0f, -1.0f);
                }
                flipped = Bitmap.createBitmap(ret, 0, 0, ret.getWidth(), ret.getHeight(), matrix, false);
                // The unflipped bitmap is recycled once the flipped copy exists, so only one
                // bitmap is returned to the caller.
                ret.recycle();
            } else {
                flipped = ret;
            }
            return flipped;
        } catch (GLException ex) {
            return null;
        }
    }

    /**
     * rendered must be a framebuffer id the caller already generated. The new texture gets
     * uninitialised RGBA storage of width×height and becomes its first colour attachment, and the
     * framebuffer is left bound on return.
     */
    public static int createFboTexture(int width, int height, int rendered, StringBuilder debugLog) {
        int fboTextureId = createTexture();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, rendered);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, fboTextureId, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // Any status other than this value is reported with the accumulated debugLog, but the
        // texture id is still returned.
        if (status == 36053) {
            Logger.debug("OpenGLUtils: ", "\tFBO setup successfully. fboTextureId:" + fboTextureId);
        } else {
            String errMsg = " OpenGLUtils.createFBOTexture()" + " Error:" + status;
            Logger.debug("OpenGLUtils: ", errMsg);
            debugLog.append(" OpenGLUtils.createFBOTexture():");
            debugLog.append(errMsg);
            CrashReporter.log(debugLog.toString());
            CrashReporter.logException(new Exception("OpenGLUtils.createFBOTexture() glError:" + status));
        }
        return fboTextureId;
    }

    /**
     * Creates an external OES texture with linear filtering and edge clamping and allocates no
     * storage. A GL error is reported, but the id is returned anyway.
     */
    public static int createOesTexture(StringBuilder debugLog) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        int glError = GLES20.glGetError();
        if (glError != 0) {
            String errMsg = " OpenGLUtils.createOESTexture() " + glError;
            debugLog.append(errMsg);
            Logger.error("OpenGLUtils: ", errMsg);
            CrashReporter.log(debugLog.toString());
            CrashReporter.logException(new Exception("OpenGLUtils.createOESTexture() glError:" + glError));
        }
        return textureId;
    }

    /**
     * Same setup as the OES variant for GL_TEXTURE_2D; the texture stays bound so the caller's
     * following glTexImage2D call fills it.
     */
    private static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int textureId = textures[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        int glError = GLES20.glGetError();
        if (glError != 0) {
            String errMsg = " OpenGLUtils.createTexture() " + glError;
            Logger.error("OpenGLUtils: ", errMsg);
            CrashReporter.log(errMsg);
            CrashReporter.logException(new Exception("OpenGLUtils.createTexture() glError:" + glError));
        }
        return textureId;
    }

    public static void deleteTexture(int textureId) {
        Logger.debug("OpenGLUtils: ", "deleteTexture() textureId:" + textureId);
        // Ids of 0 or below are skipped, so the -1 returned by a failed loadTexture can be passed
        // here without a GL call.
        if (textureId > 0) {
            deleteTextures(new int[]{textureId});
        }
    }

    public static void deleteTextures(int[] textures) {
        GLES20.glDeleteTextures(textures.length, textures, 0);
        for (int i = 0; i < textures.length; i++) {
            Logger.debug("OpenGLUtils: ", "deleteTexture:" + textures[i]);
            // Entries are overwritten with -1 after deletion, so the caller's array no longer
            // holds the deleted ids.
            textures[i] = -1;
        }
    }

    /**
     * Returns the compiled shader id, or 0 after deleting the shader if compilation failed. On
     * failure debugLogEntry also gets the info log, type and full GLSL source, and the final
     * shader id is appended in both cases.
     */
    public static int compileShader(int type, String shaderCode, StringBuilder debugLogEntry) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] != 1) {
            String log = GLES20.glGetShaderInfoLog(shader);
            Logger.error("OpenGLUtils: ", "glGetShaderInfoLog(): " + log);
            debugLogEntry.append(" Log:");
            debugLogEntry.append(log);
            debugLogEntry.append(" ShaderId:");
            debugLogEntry.append(shader);
            debugLogEntry.append(" type:");
            debugLogEntry.append(type);
            debugLogEntry.append(" CompileStatus:");
            debugLogEntry.append(compiled[0]);
            debugLogEntry.append(" GLSL:");
            debugLogEntry.append(shaderCode);
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        debugLogEntry.append(" shader:");
        debugLogEntry.append(shader);
        return shader;
    }

    public static int loadTexture(Bitmap bmp) {
        int format;
        Bitmap bmp2 = null;
        Bitmap bmp22 = bmp;
        boolean isError = false;
        int loadTextureId = -1;
        // A null or recycled bitmap skips all GL work and returns -1.
        if (bmp != null && !bmp.isRecycled()) {
            loadTextureId = createTexture();
            // A bitmap with no config is written to a cache JPEG and decoded again at up to
            // 512×512. bmp2 marks that temporary copy so it can be recycled below, and if the
            // conversion throws, the original bitmap is uploaded.
            if (bmp.getConfig() == null) {
                try {
                    File fConverted = FileUtils.getCacheFile("invalid.jpg");
                    ImageUtils.saveBitmap(bmp, fConverted.getAbsolutePath());
                    Bitmap bmp23 = ImageUtils.decodeSampled(Uri.fromFile(fConverted), 512, 512);
                    bmp2 = bmp23;
                    bmp22 = bmp23;
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReporter.logException(e);
                }
            }
            if (bmp22.getConfig() == Bitmap.Config.ALPHA_8) {
                // Single-byte alpha rows need 1-byte unpack alignment, because their row length is
                // not necessarily a multiple of 4.
                GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
                format = 6406;
            } else {
                format = 6408;
            }
            int glError;
            int width = bmp22.getWidth();
            int height = bmp22.getHeight();
            try {
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, format, bmp22, 0);
                glError = GLES20.glGetError();
                if (glError != 0) {
                    isError = true;
                    String errMsg = "OpenGLUtils.LoadTexture: bitmap.getConfig():" + bmp22.getConfig() + " bitmapFormat:" + format + " width:" + width + " height:" + height + " glTexImage2D() " + GLUtils.getEGLErrorString(glError);
                    Logger.error("OpenGLUtils: ", errMsg);
                    CrashReporter.log(errMsg);
                    CrashReporter.logException(new Exception("OpenGLUtils.loadTexture() glError:" + glError));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                isError = true;
                CrashReporter.log("OpenGLUtils.LoadTexture(): bitmap.getConfig():" + bmp22.getConfig() + " width:" + width + " height:" + height + " bitmapFormat:" + format);
                CrashReporter.logException(e2);
            }
            // Only the temporary converted bitmap is recycled; the caller's bitmap is never
            // recycled here.
            if (bmp2 != null && !bmp2.isRecycled()) {
                bmp2.recycle();
            }
            // After a failed upload the texture is recreated and filled with a placeholder bitmap,
            // so callers still get a drawable texture. If that also fails, -1 is returned. The
            // placeholder is recycled either way.
            if (isError) {
                bmp22 = ImageUtils.createPlaceholderBitmap();
                try {
                    deleteTexture(loadTextureId);
                    loadTextureId = createTexture();
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bmp22, 0);
                    glError = GLES20.glGetError();
                    if (glError != 0) {
                        String errMsg2 = "OpenGLUtils.LoadTexture again, still error. " + GLUtils.getEGLErrorString(glError);
                        Logger.error("OpenGLUtils: ", errMsg2);
                        CrashReporter.log(errMsg2);
                        deleteTexture(loadTextureId);
                        loadTextureId = -1;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    CrashReporter.log("OpenGLUtils.LoadTexture again, still error. ");
                    CrashReporter.logException(e3);
                    deleteTexture(loadTextureId);
                    loadTextureId = -1;
                }
                bmp22.recycle();
            }
        }
        Logger.debug("OpenGLUtils: ", "OpenGLUtils.loadTexture() textureId:" + loadTextureId);
        return loadTextureId;
    }
}
