package app.net;

public final class HeaderUtils {

    /**
     * Valor de la cabecera Host de la URL (ver ads.lib.net.HeaderUtils.getHost).
     */
    public String hostOf(String url) {
        return ads.lib.net.HeaderUtils.getHost(url);
    }
}
