/*
 * Sends error reports through Logger to the local AutoPublicServer, which keeps the parameters of
 * the last report it received in lastReport. The report can arrive after reportError returns, so
 * each test polls that field. The second test points the main host at a refused port to make
 * Logger use its fallbackUrl.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.util.Map;

import server.AutoPublicServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoggerServerTest {
    static final String REPORT_PATH = "/SeguiInfoApp/InfoErrores.php";
    HttpServer server;
    String base;

    @Before
    public void startServer() throws Exception {
        server = AutoPublicServer.start(0, new File("stubs/server/images"));
        base = "http://localhost:" + server.getAddress().getPort();
        // Cleared so awaitReport only sees a report sent by this test.
        AutoPublicServer.lastReport = null;
        Logger.ensureLogger();
        Logger.logger.appName = "FlashLight";
        Logger.logger.infoExtra = "2.3";
        Logger.setRemoteEnabled(true);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Drops the shared static logger together with the host, path and fallback URL set on it.
        Logger.logger = null;
    }

    private Map<String, String> awaitReport() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (AutoPublicServer.lastReport == null && System.currentTimeMillis() < deadline)
            Thread.sleep(20);
        assertNotNull("no report reached the server", AutoPublicServer.lastReport);
        return AutoPublicServer.lastReport;
    }

    @Test
    public void reportReachesServerWithItsFourParameters() throws Exception {
        Logger.logger.host = base;
        Logger.logger.path = REPORT_PATH;
        Logger.reportError("Error_Prueba:Metodo", "java.lang.Exception: a & b = c\n\tat x.y(Z.java:1)");
        Map<String, String> report = awaitReport();
        assertEquals("FlashLight", report.get("App"));
        assertEquals("2.3", report.get("InfoExtra"));
        assertEquals("Error_Prueba:Metodo", report.get("cadSegui"));
        // The ampersand, equals sign, newline and tab come through unchanged and do not split the
        // value into extra parameters.
        assertEquals("java.lang.Exception: a & b = c\n\tat x.y(Z.java:1)", report.get("pilaError"));
        assertEquals(4, report.size());
        // sendReport is synchronized: once it has returned, the server's answer is kept
        synchronized (Logger.logger) {
            assertEquals("OK", Logger.logger.response);
        }
    }

    @Test
    public void refusedHostFallsBackToFallbackUrl() throws Exception {
        int closedPort;
        // A freed port, so the connection to host is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Logger.logger.host = "http://localhost:" + closedPort;
        Logger.logger.path = REPORT_PATH;
        // The full URL, host and path together, used after the refusal.
        Logger.logger.fallbackUrl = base + REPORT_PATH;
        Logger.reportError("Error_Prueba:Reintento", "pila");
        assertEquals("Error_Prueba:Reintento", awaitReport().get("cadSegui"));
    }
}
