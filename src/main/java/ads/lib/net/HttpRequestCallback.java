package ads.lib.net;

import app.file.FileUtils;

/**
 * Cliente de descarga: al recibir la respuesta (estado 5) guarda sus bytes en destDir/fileName.
 */
public final class HttpRequestCallback extends HttpRequest2 {

    private final String destDir;
    private final String fileName;

    /**
     * request is the download this client serves; destDir and fileName give the target file.
     */
    public HttpRequestCallback(HttpRequest request, String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public void onStatus(int status) {
        // FileUtils creates destDir when missing and reports its own errors
        if (status == 5)
            FileUtils.writeBytes(body, destDir + "/" + fileName, FileUtils.OVERWRITE);
    }
}
