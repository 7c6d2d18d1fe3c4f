package ads.lib.net;

/**
 * Datos de una descarga de fichero: origen, destino y el cliente que la realiza.
 */
public final class HttpRequest {
    public String host;
    public String path;
    public String destDir;
    public String fileName;
    public HttpRequestCallback client;
}
