package ads.lib.net;

public final class HeaderUtils {

    /**
     * Valor de la cabecera Host: lo que va entre "://" y la siguiente '/'.
     * "http://a.b:8080/x" -> "a.b:8080".
     */
    public static String getHost(String url) {
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        int end = url.indexOf('/', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }
}
