/*
 * Describes one frame overlay as a Thumbnail. It offers a single texture path and a lazily cached
 * preview, both built from the frame name, plus a shader fragment that blends the frame over the
 * image. Title, shader head and asset path are null.
 */
package app.frame;

import android.graphics.Bitmap;

import app.util2.AssetLoader;

import model.Thumbnail;

public class FrameSource implements Thumbnail {
    private String frameName;
    private Bitmap thumbnail;

    public FrameSource(String frameName) {
        this.frameName = frameName;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getShaderHead() {
        return null;
    }

    @Override
    public String getAssetPath() {
        return null;
    }

    @Override
    public String[] getTextures() {
        return new String[]{"textures/frames/" + frameName + ".png"};
    }

    @Override
    public int getTextureSlotOffset() {
        return 1;
    }

    @Override
    public Bitmap getBitmap() {
        if (thumbnail == null) {
            thumbnail = AssetLoader.load("thumbs/frames/" + frameName + ".png", 1);
        }
        return thumbnail;
    }

    @Override
    public String getShaderBody() {
        // Blends by the frame's alpha: at 0 the texel is unchanged, at 1 it becomes the frame
        // colour, and at 0.25 it is 75% texel and 25% frame.
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }
}
