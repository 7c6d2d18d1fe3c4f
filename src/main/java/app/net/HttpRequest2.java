package app.net;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

/**
 * El cliente de ads.lib.net con los nombres que usa RemoteLogger: envía parámetros por POST
 * y guarda cada estado en state antes de avisar por onStateChanged.
 */
public class HttpRequest2 extends ads.lib.net.HttpRequest2 {

    public static final int DEFAULT_METHOD = DEFAULT_MODE;

    public int state;

    public void onStateChanged(int state) {
    }

    @Override
    public final void onStatus(int status) {
        state = status;
        onStateChanged(status);
    }

    /**
     * Posts the parameters form-encoded (UTF-8) to url + path and returns at once.
     */
    public void sendRequest(String url, String path, int method, String[] paramNames, String[] paramValues,
                            String[] headerNames, String[] headerValues) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < paramNames.length; i++) {
            if (i > 0) form.append('&');
            form.append(URLEncoder.encode(paramNames[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(paramValues[i], "UTF-8"));
        }
        start(url, path, headerNames, headerValues, form.toString());
    }

    /**
     * True when url is a well-formed http or https URL that can be sent as it is.
     */
    public boolean acceptsUrl(String url) {
        try {
            URI uri = new URI(url);
            return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
