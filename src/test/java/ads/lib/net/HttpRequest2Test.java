/*
 * Drives HttpRequest2 through its onStatus callback against a refused port, a missing file and a
 * working list path on the local AutoPublicServer. A failure must report a negative status and
 * leave getResponse null, while the working path reports 5.
 */
package ads.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import server.AutoPublicServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequest2Test {

    /** Sends one GET and returns the status it reports, or null if none within 10 s. */
    private static Integer statusOf(HttpRequest2[] holder, String url, String path) throws InterruptedException {
        // Statuses go through a blocking queue so the test can wait for one, whatever thread
        // reports it.
        final BlockingQueue<Integer> statuses = new ArrayBlockingQueue<Integer>(4);
        HttpRequest2 client = new HttpRequest2() {
            @Override
            public void onStatus(int status) {
                statuses.add(status);
            }
        };
        // Kept in the holder so the caller can check getResponse once the status is in.
        holder[0] = client;
        client.setConnectTimeout(5);
        client.setReadTimeout(5);
        client.send(url, path, HttpRequest2.DEFAULT_MODE, new String[0], new String[0]);
        return statuses.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void failuresEndInNegativeStatusWithoutResponse() throws Exception {
        HttpRequest2[] client = new HttpRequest2[1];
        int closedPort;
        // Binding port 0 takes a free port, and closing it at once leaves nothing listening there,
        // so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Integer refused = statusOf(client, "http://localhost:" + closedPort, "/AutoPublic/Lumora/FlashLight/GestorAP.php");
        assertTrue("refused: " + refused, refused != null && refused < 0);
        assertNull(client[0].getResponse());

        HttpServer server = AutoPublicServer.start(0, new File("stubs/server/images"));
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            Integer missing = statusOf(client, base, "/AutoPublic.one/missing.png");
            // The server answers HTTP 404 for this file, and the client turns that into a negative
            // status too.
            assertTrue("HTTP 404: " + missing, missing != null && missing < 0);
            assertNull(client[0].getResponse());
            assertEquals(Integer.valueOf(5), statusOf(client, base, "/AutoPublic/Lumora/FlashLight/GestorAP.php"));
        } finally {
            server.stop(0);
        }
    }
}
