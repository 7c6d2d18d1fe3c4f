package ads.lib.net;

import android.util.Log;

import app.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Cliente HTTP: envía en un hilo propio y avisa por onStatus.
 * Estados: 5 = respuesta recibida; -1 = URL no válida; -2 = sin conexión o error de E/S;
 * -3 = el servidor respondió con un código de error HTTP.
 */
public class HttpRequest2 {

    // Único modo: GET (POST cuando hay formulario, ver start)
    public static final int DEFAULT_MODE = 0;

    private int connectTimeoutMs = 10000;
    private int readTimeoutMs = 10000;
    /**
     * Body of the last successful response, kept as bytes so a file download stays intact. Null
     * until status 5.
     */
    protected volatile byte[] body;

    /**
     * Called from the sending thread with each status.
     */
    public void onStatus(int status) {
    }

    public void setConnectTimeout(int seconds) {
        connectTimeoutMs = seconds * 1000;
    }

    public void setReadTimeout(int seconds) {
        readTimeoutMs = seconds * 1000;
    }

    /**
     * Requests url + path and returns at once; the result arrives through onStatus.
     */
    public void send(String url, String path, int mode, String[] headerNames, String[] headerValues) {
        start(url, path, headerNames, headerValues, null);
    }

    /**
     * The body decoded as UTF-8, or null when no response was received.
     */
    public String getResponse() {
        if (body == null) return null;
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * With a non-null form the request is a POST of that already encoded
     * application/x-www-form-urlencoded text; otherwise a GET.
     */
    protected void start(final String url, final String path, final String[] headerNames,
                         final String[] headerValues, final String form) {
        body = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                onStatus(request(url + path, headerNames, headerValues, form));
            }
        }).start();
    }

    private int request(String address, String[] headerNames, String[] headerValues, String form) {
        Logger.info("+++ HttpRequest2 +++");
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
        } catch (Exception e) {
            Logger.error("Error_MyLibNet_HttpRequest2:URL", Log.getStackTraceString(e));
            return -1;
        }
        try {
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setReadTimeout(readTimeoutMs);
            // The JDK ignores restricted headers (Host, Connection) and sets them itself
            for (int i = 0; i < headerNames.length; i++)
                conn.setRequestProperty(headerNames[i], headerValues[i]);
            if (form != null) {
                byte[] data = form.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                Logger.error("Error_MyLibNet_HttpRequest2:Estado", address + " -> HTTP " + code);
                return -3;
            }
            InputStream in = conn.getInputStream();
            // The callers advertise gzip and deflate, so undo them when the server applies one
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) in = new GZIPInputStream(in);
            else if ("deflate".equalsIgnoreCase(conn.getContentEncoding())) in = new InflaterInputStream(in);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1)
                buffer.write(chunk, 0, read);
            in.close();
            body = buffer.toByteArray();
            return 5;
        } catch (Exception e) {
            Logger.error("Error_MyLibNet_HttpRequest2:Conexion", Log.getStackTraceString(e));
            return -2;
        } finally {
            conn.disconnect();
        }
    }
}
