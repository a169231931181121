/*
 * Exercises GiphyCache.downloadGif with Media objects that carry only an id and one GIF url. One
 * test serves the bytes from a local file url and shows that a second call returns the cached path
 * without reading the source again. The other serves a truncated chunked HTTP response from a
 * loopback socket and checks that the failure throws and leaves nothing in the cache.
 */
package app.media2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import com.giphy.sdk.core.models.Image;
import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import app.util2.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The GIF cache's rules: one file per media, and no partial file from a failed download. */
@RunWith(RobolectricTestRunner.class)
public class GiphyCacheTest {

    /**
     * Wraps the url as the only Image in the Images of a Media with the given id.
     */
    private static Media media(String id, String gifUrl) {
        return new Media(id, new Images(new Image(gifUrl)));
    }

    @Test
    public void theSameMediaGivesTheSameFileFetchedOnce() throws Exception {
        byte[] gif = "GIF89a one".getBytes();
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "one.gif");
        Files.write(source.toPath(), gif);
        Media media = media("one", Uri.fromFile(source).toString());

        String first = GiphyCache.downloadGif(media);
        // With the source deleted, the second call can only succeed from the cached copy.
        source.delete();
        assertEquals(first, GiphyCache.downloadGif(media));
        assertArrayEquals(gif, Files.readAllBytes(new File(first).toPath()));
    }

    @Test
    public void aFailedDownloadLeavesNoPartialFile() throws Exception {
        // The server sends one chunk of 10 bytes and closes the connection before the last chunk.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads and discards request lines up to the blank line that ends the headers,
                    // so the response is written only after the whole request has arrived.
                    while (!request.readLine().isEmpty()) {
                        // the request's lines
                    }
                    // The try-with-resources closes the socket right after this write, so the
                    // response ends without the terminating zero-length chunk.
                    socket.getOutputStream().write(
                            "HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n".getBytes());
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }).start();
            // The port was chosen by the system because 0 was passed, so the url is built from the
            // bound address and port.
            String address = server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
            Media media = media("broken", "http://" + address + "/broken.gif");

            assertThrows(IOException.class, () -> GiphyCache.downloadGif(media));
        }
        // Checked after the server is closed: the cache path for this media's file name must not
        // exist.
        assertFalse(FileUtils.createCacheFile("/gify/broken.gif", false).exists());
    }
}
