/*
 * Renders one image as a full-screen textured quad through a shader program assembled from
 * overlays. Each Thumbnail contributes uniform declarations and function code spliced into the
 * placeholders of the base fragment shader. setOperation builds and links that program and can
 * load each overlay's extra textures into numbered slots. onUpdate then binds the input texture,
 * the slot textures and the transform uniforms and draws two triangles. onViewSizeChanged loads
 * the source image from its Uri into textureId, which also becomes the input texture.
 */
package app.ui.gl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.util.SparseIntArray;

import crash.CrashReporter;
import app.gl.GlTextureUtils;
import app.gl.ShaderSource;
import app.items.BaseItem;
import logging.Logger;
import model.Thumbnail;
import app.util2.AngleUtils;
import app.util2.AssetLoader;
import app.util2.ImageUtils;

import collage.render.CollageGlSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GlOverlay extends ImageTransform {

    /**
     * Maps a texture slot, added to GL_TEXTURE0 when binding, to a GL texture handle.
     */
    protected SparseIntArray boundTextures = new SparseIntArray();
    /**
     * Texture sampled as inputImageTexture; -1 means none is bound.
     */
    protected int inputTextureId = -1;
    protected int textureId;
    /**
     * -1 before any setOperation and 0 after a failed link; onUpdate skips only 0.
     */
    protected int programId = -1;
    protected int textureUnit;
    protected boolean textureLoaded;
    protected Thumbnail[] overlays;
    private static final FloatBuffer vertexBuffer;
    private static ShortBuffer indexBuffer;
    /**
     * Corners of the clip-space square, two floats each; the indices split it into triangles 0-1-2
     * and 0-2-3.
     */
    static private final float vertices[] = {-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f};
    static private final short indices[] = {0, 1, 2, 0, 2, 3};

    static {
        // set the buffer to read the first coordinate from the vertices array
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        // GL reads vertex data from native memory, hence direct buffers in native byte order,
        // sized at 4 bytes per float and 2 per short.
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        if (null == indexBuffer) {
            // initialize byte buffer for the draw list
            byteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
            byteBuffer.order(ByteOrder.nativeOrder());
            indexBuffer = byteBuffer.asShortBuffer();
            indexBuffer.put(indices);
            indexBuffer.position(0);
        }
    }

    public GlOverlay() {
        // No image and position 2 mean onViewSizeChanged loads nothing, so the texture must come
        // from setInputTextureId or loadBitmapTexture.
        this(null, 2, -1, 1);
    }

    public GlOverlay(Uri imagePath, int textureUnit) {
        // Position 0 selects the down-sampled decode path in onViewSizeChanged.
        this(imagePath, 0, textureUnit, 1);
    }

    public GlOverlay(Uri imagePath, int thumbPosition, int textureUnit, int mode) {
        super(imagePath, thumbPosition, mode);
        this.textureUnit = textureUnit;
    }

    private void releaseTextures() {
        // Deletes every GL texture in the slot map, then forgets the slots.
        if (boundTextures.size() > 0) {
            int[] handles = new int[boundTextures.size()];
            for (int i = 0; i < boundTextures.size(); i++) {
                handles[i] = boundTextures.valueAt(i);
            }
            GlTextureUtils.deleteTextures(handles);
            boundTextures.clear();
        }
    }

    @Override
    public void onUpdate() {
        if (programId == 0) {
            return;
        }
        // bindUniforms must follow glUseProgram, because glUniform calls target the current
        // program.
        GLES20.glUseProgram(programId);
        bindUniforms();
        int positionHandle = GLES20.glGetAttribLocation(programId, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Two floats per vertex gives a stride of 8 bytes.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        int matrixHandle = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        // The matrix is recomputed before each draw, so transform changes show on the next frame.
        updateMatrix();
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glUseProgram(0);
    }

    public void setBoundTextures(SparseIntArray boundTextures) {
        // Copies entries into this overlay's own map; handles already in it are dropped without
        // deleting their textures.
        this.boundTextures.clear();
        for (int i = 0; i < boundTextures.size(); i++) {
            this.boundTextures.put(boundTextures.keyAt(i), boundTextures.valueAt(i));
        }
    }

    public void clearBoundTextures() {
        boundTextures.clear();
    }

    protected String getFragmentShaderSource() {
        return ShaderSource.fragmentShader;
    }

    public int getTextureId() {
        return textureId;
    }

    public SparseIntArray getBoundTextures() {
        return boundTextures;
    }

    public int getTextureUnit() {
        return textureUnit;
    }

    protected String getVertexShaderSource() {
        return ShaderSource.vertexShader;
    }

    public void reapplyOverlays() {
        // Rebuilds the program for the current overlays, deleting the old slot textures and
        // loading new ones.
        setOperation(true, overlays);
    }

    public boolean isTextureLoaded() {
        return textureLoaded;
    }

    protected void loadBitmapTexture(Bitmap bitmap) {
        if (bitmap != null) {
            setContentWidth(bitmap.getWidth());
            setContentHeight(bitmap.getHeight());
            setOriginalWidth(bitmap.getWidth());
            setOriginalHeight(bitmap.getHeight());
            // The previous textureId is deleted before upload, and input and own texture then
            // share the new handle; a null bitmap changes nothing.
            GlTextureUtils.deleteTexture(textureId);
            inputTextureId = textureId = GlTextureUtils.loadTexture(bitmap);
            textureLoaded = true;
        }
    }

    protected void loadOverlayTextures(Thumbnail overlay) {
        String[] textures = overlay.getTextures();
        // Texture i goes to slot offset + i, so offset 2 with three textures fills slots 2, 3 and
        // 4; custom textures get the 1-based index i + 1.
        int startingSlot = overlay.getTextureSlotOffset();
        for (int i = 0; i < textures.length; i++) {
            if (textures[i].equals("TEXTURE_CUSTOM_LOAD") && overlay instanceof BaseItem) {
                int texture = ((BaseItem) overlay).loadCustomTexture(i + 1);
                if (texture != -1) {
                    boundTextures.put(startingSlot + i, texture);
                } else {
                    // The first texture that fails to load stops the loop; earlier slots stay
                    // bound and later ones are never loaded.
                    return;
                }
            } else {
                Bitmap bitmap = AssetLoader.load(textures[i], 1);
                // A missing asset bitmap is skipped and the loop continues, leaving that slot
                // empty.
                if (bitmap != null) {
                    int texture = GlTextureUtils.loadTexture(bitmap);
                    if (texture != -1) {
                        boundTextures.put(startingSlot + i, texture);
                    } else {
                        bitmap.recycle();
                        return;
                    }
                    bitmap.recycle();
                }
            }
        }
    }

    public void setTextureLoaded(boolean loaded) {
        this.textureLoaded = loaded;
    }

    public void setOperation(boolean loadTextures, Thumbnail... ol) {
        this.overlays = ol;
        // true deletes the previous slot textures and loads new ones; false only empties the map,
        // loading none and leaving the old GL textures alive.
        if(loadTextures) {
            releaseTextures();
        } else {
            boundTextures.clear();
        }

        StringBuilder uniforms = new StringBuilder("");
        StringBuilder functions = new StringBuilder("");

        if (ol != null) {
            for (Thumbnail overlay : ol) {
                if (overlay != null) {
                    if (overlay.getShaderHead() != null) {
                        uniforms.append(overlay.getShaderHead());
                    }
                    if (overlay.getShaderBody() != null) {
                        functions.append(overlay.getShaderBody());
                    }
                    if (loadTextures && overlay.getTextures() != null) {
                        loadOverlayTextures(overlay);
                    }
                }
            }
        }

        // Heads are concatenated in overlay order into the head placeholder and bodies into the
        // body placeholder; null overlays and null parts add nothing.
        String fragmentShader = getFragmentShaderSource().replace(ShaderSource.headPlacer, uniforms.toString());
        fragmentShader = fragmentShader.replace(ShaderSource.bodyPlacer, functions.toString());
        int vertexCompileStatus =  0;
        int fragmentCompileStatus =  0;

        int vertex = GlTextureUtils.compileShader(GLES20.GL_VERTEX_SHADER, getVertexShaderSource(), description);
        int fragment = GlTextureUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader, description);

        // A compile failure is only flagged here; the link step below still runs.
        if(0 == fragment || 0 == vertex) {
            fragmentCompileStatus =  1;
        }

        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertex);
        GLES20.glAttachShader(programId, fragment);
        GLES20.glLinkProgram(programId);

         final int[] linkStatus = new int[1];     // Get the link status
         GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
         // On link failure the program is deleted and programId becomes 0, so onUpdate draws
         // nothing until a later setOperation links.
         if (linkStatus[0] != GLES20.GL_TRUE) {
             String error = GLES20.glGetProgramInfoLog(programId);
             Logger.debug("OpenGLOverlay", error);
             description.append(" LinkStatus:").append(linkStatus[0]);
             description.append(" LinkError:").append(error);

             fragmentCompileStatus =  1;

             GLES20.glDeleteProgram(programId);  // If link status is not good, delete the program.
             programId = 0;
             Logger.error("OpenGLOverlay", fragmentShader);
        }

        // Attached shaders are only flagged for deletion and freed together with the program.
        GLES20.glDeleteShader(fragment);
        GLES20.glDeleteShader(vertex);

        // Compile and link errors both end here: the accumulated description is logged and sent to
        // CrashReporter with a generic exception.
        if(vertexCompileStatus != 0 || fragmentCompileStatus != 0) {
            Logger.error("OpenGLOverlay", "Set Operation Error");
            Logger.error("OpenGLOverlay", description.toString());             // when compilation is not successful as well
            CrashReporter.log(description.toString());
            CrashReporter.recordException(new Exception("Set Operation Error"));
        }
    }

    public void setOverlays(Thumbnail... overlays) {
        setOperation(true, overlays);
    }

    public void setInputTextureId(int inputTextureId) {
        this.inputTextureId = inputTextureId;
    }

    public void unload() {
        Logger.debug("OpenGLOverlay", "unload()");
        // After loadBitmapTexture both fields usually hold the same handle, and each is passed to
        // deleteTexture.
        GlTextureUtils.deleteTexture(inputTextureId);
        GlTextureUtils.deleteTexture(textureId);
    }

    protected void bindUniforms() {
        if (overlays != null) {
            // Each BaseItem overlay sets its own uniforms from the content size.
            for (Thumbnail ol : overlays) {
                if (ol instanceof BaseItem) {
                    ((BaseItem) ol).applyUniforms(programId, getContentWidth(), getContentHeight());
                }
            }
        }
        if (boundTextures.size() > 0) {
            for (int i = 0; i < boundTextures.size(); i++) {
                // Each slot texture is bound on unit GL_TEXTURE0 + slot. The input texture is
                // bound afterwards, so if textureUnit equals a slot, the input texture takes that
                // unit.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + boundTextures.keyAt(i));
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, boundTextures.valueAt(i));
            }
        }

        if (inputTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), textureUnit);
        }

        // inputImageTexture1 to inputImageTexture7 always read units 1 to 7, so the slot k texture
        // reaches the shader as inputImageTexture k. Names the shader lacks get location -1, which
        // GL ignores.
        for (int i = 1; i <= 7; i++) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture" + i), i);
        }

        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sX"), insetX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "sY"), insetY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fW"), baseScaleY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "fH"), baseScaleX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "flipH"), mirrorX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "flipV"), mirrorY);
        // Orientation is converted to radians before upload.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "angle"), AngleUtils.toRadians(orientation));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "alpha"), alpha);
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        Bitmap bitmap = null;
        Uri imagePath = getUri();
        int pos = getPosition();
        if (imagePath != null) {
            Logger.debug("OpenGLOverlay", "load(): imagePath:" + imagePath);
            // Position 0 decodes at up to three times the larger view side, capped by
            // maxTextureSize: a 1080x1920 view asks for 5760, or the cap if that is lower.
            // Position 1 loads the bitmap unscaled, and any other position loads nothing.
            if (pos == 0) {
                int size = Math.max(height, width);
                size = Math.min(size * 3, CollageGlSurfaceView.maxTextureSize);
                bitmap = ImageUtils.decodeSampled(imagePath, size, size);
            } else if (pos == 1) {
                bitmap = AssetLoader.loadBitmapFromUri(imagePath);
            }
            if (bitmap != null) {
                loadBitmapTexture(bitmap);
                // The GL texture keeps the pixels, so the bitmap can be recycled.
                bitmap.recycle();
            }
        }
    }
}
