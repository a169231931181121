/*
 * Starts a local HTTPS server before each test and sends GET requests to it through
 * HttpRequestFactory. The server's key pair is generated with the JDK's keytool and loaded as both
 * key and trust material. That context is installed as HttpsURLConnection's default socket factory
 * so the client accepts the server, and the previous factory is restored after each test. Two
 * contexts answer: one echoes the query and a header, the other returns 404 with a body.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GET against a TLS server on 127.0.0.1 whose certificate the test makes with keytool and trusts. */
@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    private HttpsServer server;
    /**
     * Saved before the swap so stopServer can put it back for other tests.
     */
    private SSLSocketFactory defaultFactory;
    /**
     * Scheme, host and the system-chosen port, with no trailing slash.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        File dir = Files.createTempDirectory("tls").toFile();
        File store = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
                .redirectErrorStream(true).start();
        // Reading the merged output until it ends keeps keytool from blocking on a full pipe
        // before waitFor.
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store feeds the trust manager, so this context trusts the self-signed server
        // certificate.
        tmf.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the system pick a free port; backlog 0 takes the default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/echo", exchange -> reply(exchange, 200,
                exchange.getRequestURI().getQuery() + " token=" + exchange.getRequestHeaders().getFirst("X-Token")));
        server.createContext("/missing", exchange -> reply(exchange, 404, "no such thing"));
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort();

        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    private static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Passing the exact length sends a Content-Length header rather than chunked encoding.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
    }

    @Test
    public void getReturnsStatusAndBodyWithQueryAndHeaders() throws Exception {
        // LinkedHashMap keeps a before b in the query.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", null);
        HttpResponse response = new HttpRequestFactory().create(base + "/echo", params).addHeader("X-Token", "t1").execute();
        assertEquals(200, response.code());
        // The null value of b is sent as an empty value, b=.
        assertEquals("a=1&b= token=t1", response.body());

        // a url that already has a query gets the params after "&"
        response = new HttpRequestFactory().create(base + "/echo?x=2", params).execute();
        // No header was added this time, so getFirst returns null and the echo prints it as the
        // text null.
        assertEquals("x=2&a=1&b= token=null", response.body());
    }

    @Test
    public void errorStatusReturnsCodeAndBody() throws Exception {
        HttpResponse response = new HttpRequestFactory().create(base + "/missing", new LinkedHashMap<>()).execute();
        assertEquals(404, response.code());
        // An error status still yields its body.
        assertEquals("no such thing", response.body());
    }
}
