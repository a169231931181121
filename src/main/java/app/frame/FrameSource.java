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
    public String getDescription() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String[] texturePaths() {
        return new String[]{"textures/frames/" + frameName + ".png"};
    }

    @Override
    public int textureCount() {
        return 1;
    }

    @Override
    public Bitmap thumbnail() {
        if (thumbnail == null) {
            thumbnail = AssetLoader.loadBitmap("thumbs/frames/" + frameName + ".png");
        }
        return thumbnail;
    }

    @Override
    public String fragmentSnippet() {
        return " vec3 frame= texture2D(inputImageTexture1, textureCoordinate).rgb;\n" +
                " float frameAlpha= texture2D(inputImageTexture1, textureCoordinate).a;\n" +
                " texel= mix(texel, frame, frameAlpha);\r\n";
    }
}
