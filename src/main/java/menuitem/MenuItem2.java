package menuitem;

import android.graphics.Bitmap;

import model.Thumbnail;

/** An entry of the editor's menu strips: a label (or none), an icon in the assets and the command it runs. */
public abstract class MenuItem2 implements Thumbnail {

    private final String label;
    private final String assetPath;
    private final int command;

    protected MenuItem2(String label, String assetPath, int command) {
        this.label = label;
        this.assetPath = assetPath;
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    @Override
    public String getTitle() {
        return label;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String[] getTextures() {
        return new String[0];
    }

    @Override
    public int getTextureSlotOffset() {
        return 0;
    }

    @Override
    public String getShaderHead() {
        return null;
    }

    @Override
    public String getShaderBody() {
        return null;
    }
}
