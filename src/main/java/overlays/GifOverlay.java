/*
 * Plays a GIF file as an animated overlay through OpenGL textures. prepareTextures parses the file
 * bytes and composites each image onto a screen-sized canvas, giving one bitmap and one delay in
 * ms per frame; onViewSizeChanged runs it, uploads each frame as a texture, sums the delays and
 * takes the content size from the first frame. advanceFrame then maps a time to the texture to
 * show, and in this class only advanceFrame runs the base update.
 */
package overlays;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import app.gl.GlTextureUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class GifOverlay extends ScalableOverlay {
    /**
     * Delays in ms, index-aligned with frames and frameTextures.
     */
    protected int[] frameDelays;
    protected Bitmap[] frames;
    private int[] frameTextures;
    private boolean animated = false;
    private int totalDuration = 0;

    public GifOverlay(Uri uri) {
        super(uri, 3);
    }

    @Override
    public void onUpdate() {
    }

    public void advanceFrame(long time) {
        if (!this.animated || this.totalDuration <= 0) {
            return;
        }
        // Delays 100, 100 and 200 total 400, so time 650 gives position 250, first reached by
        // elapsed 400 at the third texture; a position equal to a running sum stays on the earlier
        // frame.
        long position = time % this.totalDuration;
        int texture = 0;
        int elapsed = 0;
        for (int index = 0; index < this.frameTextures.length; index++) {
            elapsed += this.frameDelays[index];
            if (position <= elapsed) {
                texture = this.frameTextures[index];
                break;
            }
        }
        this.inputTextureId = texture;
        this.textureId = texture;
        super.onUpdate();
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
        Logger.log("OpenGLOverlay", "GifOverlay load()");
        // Frames are decoded from the file on every size change, because their bitmaps are
        // recycled after upload.
        prepareTextures();
        Bitmap[] frameBitmaps = this.frames;
        boolean hasFrames = false;
        if (frameBitmaps != null && frameBitmaps.length > 0) {
            hasFrames = true;
        }
        this.animated = hasFrames;
        if (hasFrames) {
            // Textures from an earlier call are deleted before new ones are made.
            int[] oldTextures = this.frameTextures;
            if (oldTextures != null) {
                GlTextureUtils.deleteTextures(oldTextures);
            }
            this.totalDuration = 0;
            int length = this.frames.length;
            if (length > 0) {
                this.frameTextures = new int[length];
                for (int index = 0; index < length; index++) {
                    this.totalDuration += this.frameDelays[index];
                    Bitmap bitmap = this.frames[index];
                    if (bitmap != null) {
                        this.frameTextures[index] = GlTextureUtils.loadTexture(bitmap);
                        if (index == 0) {
                            Logger.log("OpenGLOverlay", "width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                            setContentWidth(bitmap.getWidth());
                            setContentHeight(bitmap.getHeight());
                            setOriginalWidth(bitmap.getWidth());
                            setOriginalHeight(bitmap.getHeight());
                        }
                        bitmap.recycle();
                    }
                }
                // The first frame shows until advanceFrame picks another; a null first bitmap
                // leaves 0 in its slot.
                this.textureId = this.frameTextures[0];
                this.inputTextureId = this.frameTextures[0];
                this.textureLoaded = true;
            }
        }
    }

    /**
     * Reads the GIF's frames and their delays (ms). Each image block goes to Android's decoder as a GIF of its own
     * and is drawn over the frames before it.
     */
    protected void prepareTextures() {
        List<Bitmap> frameList = new ArrayList<>();
        List<Integer> delayList = new ArrayList<>();
        try {
            byte[] gif = Files.readAllBytes(new File(getUri().getPath()).toPath());
            // The 13-byte header and logical screen descriptor come before the global color table,
            // whose size flags are in byte 10.
            int headerSize = 13 + colorTableSize(gif[10]);
            Bitmap screen = Bitmap.createBitmap(readShort(gif, 6), readShort(gif, 8), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            int control = -1;
            int position = headerSize;
            // Parsing stops at the 0x3B trailer or at the end of the data.
            while (position < gif.length && gif[position] != 0x3B) {
                if (gif[position] == 0x21) {
                    // control remembers the latest graphic control extension for the next image.
                    if (gif[position + 1] == (byte) 0xF9) {
                        control = position;
                    }
                    position = skipBlocks(gif, position + 2);
                } else {
                    // The image descriptor is 10 bytes with flags at offset 9; one code-size byte
                    // follows the local color table, then the data sub-blocks, and end lands just
                    // past their terminator.
                    int end = skipBlocks(gif, position + 11 + colorTableSize(gif[position + 9]));
                    ByteArrayOutputStream frame = new ByteArrayOutputStream();
                    // The standalone GIF is the original header and global table, the 8-byte
                    // control extension if any, the image block and a trailer.
                    frame.write(gif, 0, headerSize);
                    if (control >= 0) {
                        frame.write(gif, control, 8);
                    }
                    frame.write(gif, position, end - position);
                    frame.write(0x3B);
                    Bitmap image = BitmapFactory.decodeByteArray(frame.toByteArray(), 0, frame.size());
                    canvas.drawBitmap(image, 0, 0, null);
                    image.recycle();
                    // A copy is stored because the canvas bitmap keeps changing with later frames.
                    frameList.add(screen.copy(Bitmap.Config.ARGB_8888, false));
                    // The delay field counts hundredths of a second, so 5 becomes 50 ms; a missing
                    // or zero delay becomes 100 ms.
                    int delay = control < 0 ? 0 : readShort(gif, control + 4) * 10;
                    delayList.add(delay > 0 ? delay : 100);
                    control = -1;
                    position = end;
                }
            }
        } catch (IOException | IndexOutOfBoundsException e) {
            // A truncated file ends parsing here; frames decoded before the error are kept.
            Logger.error("OpenGLOverlay", "GifOverlay frames of " + getUri() + ": " + e);
        }
        this.frames = frameList.toArray(new Bitmap[0]);
        this.frameDelays = new int[delayList.size()];
        for (int index = 0; index < this.frameDelays.length; index++) {
            this.frameDelays[index] = delayList.get(index);
        }
    }

    private static int colorTableSize(byte flags) {
        // With the table flag set and low bits 7 this is 3 << 8 = 768 bytes; without the flag, 0.
        return (flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0;
    }

    private static int readShort(byte[] data, int position) {
        return (data[position] & 0xFF) | (data[position + 1] & 0xFF) << 8;
    }

    private static int skipBlocks(byte[] data, int position) {
        // Each sub-block starts with its length byte; for 2, a, b, 0 the result is position + 4.
        while (data[position] != 0) {
            position += (data[position] & 0xFF) + 1;
        }
        return position + 1;
    }
}
