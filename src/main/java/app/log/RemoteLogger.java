/*
 * Prints info and error messages to logcat when their flags or verbose allow, and can post error
 * reports to a server. report prints the error, then sendAsync starts a thread that runs
 * sendReport. sendReport posts the app name, extra info, location and stack trace, then blocks by
 * polling busy, which the request listener clears. If the first attempt does not reach state 5, it
 * tries fallbackUrl once. The reply, or SinRespuesta on failure, ends up in response.
 */
package app.log;

import android.os.SystemClock;
import android.util.Log;

import app.net.HeaderUtils;
import app.net.HttpRequest2;

public final class RemoteLogger {
    /**
     * appName and infoExtra travel as the App and InfoExtra parameters; host and path address the
     * first attempt, and fallbackUrl the retry.
     */
    public String appName = "";
    public String infoExtra = "";
    public String host = "";
    public String path = "";
    public String fallbackUrl = "";
    public String summary = "";
    /**
     * Holds the last server reply; it is emptied when a send starts and set to SinRespuesta when
     * both attempts fail.
     */
    String response = "";
    private boolean verbose = false;
    private boolean infoEnabled = false;
    private boolean errorEnabled = false;
    boolean remoteEnabled = false;
    /**
     * Set before each request and cleared by the listener on state 5 or any negative state;
     * volatile so the polling thread sees the listener's write.
     */
    volatile boolean busy = false;

    private void sendAsync(final String location, final String stackTrace) {
        try {
            this.response = "";
            // Nothing is sent unless remote sending or verbose is on, but response is cleared
            // either way.
            if (this.remoteEnabled || this.verbose) {
                new Thread(new Runnable() {
                    public final void run() {
                        RemoteLogger.this.sendReport(location, stackTrace);
                    }
                }).start();
            }
        } catch (Exception exception) {
            Log.e("SeguiInfoApp:InfoUrlErr", Log.getStackTraceString(exception));
        }
    }

    public final void logInfo(String message) {
        if (this.infoEnabled || this.verbose) {
            Log.i("MySegui", message);
        }
    }

    public final void logError(String location, String stackTrace) {
        if (this.errorEnabled || this.verbose) {
            Log.e("MySegui", location + "\n<< " + stackTrace + " >>");
        }
    }

    /**
     * synchronized so reports started from several threads go out one at a time, since busy and
     * response are shared by all of them.
     */
    final synchronized void sendReport(String sSubAdd, String sPila) {
        try {
            String[] nombresParam = new String[]{"App", "InfoExtra", "cadSegui", "pilaError"};
            String[] valoresParam = new String[]{this.appName, this.infoExtra, sSubAdd, sPila};
            HttpRequest2 contestacion = new HttpRequest2() {
                @Override
                public final void onStateChanged(int status) {
                    try {
                        // State 5 counts as a finished reply and any negative state as a failure;
                        // other states leave busy set, so the wait goes on.
                        if (status == 5) {
                            RemoteLogger.this.response = getResponse();
                            RemoteLogger.this.busy = false;
                        } else if (status < 0) {
                            RemoteLogger.this.busy = false;
                        }
                    } catch (Exception exception) {
                        Logger.error("Error_SeguiInfoApp:EnvInfoServErrores->ListenerSSHTTP", Log.getStackTraceString(exception));
                    }
                }
            };
            contestacion.setConnectTimeout(6);
            contestacion.setReadTimeout(6);
            String url = this.host;
            String comando = this.path;
            String[] nombresHdrSalida = new String[]{"Host", "Connection", "Accept-Encoding"};
            String[] valoresHdrSalida = new String[]{"", "keep-alive", "gzip, deflate"};
            valoresHdrSalida[0] = new HeaderUtils().hostOf(url);
            // Marked busy before sending so an early callback is not lost
            this.busy = true;
            contestacion.sendRequest(url, comando, HttpRequest2.DEFAULT_METHOD, nombresParam, valoresParam, nombresHdrSalida, valoresHdrSalida);
            // Wait until the listener reports success or failure
            while (this.busy) {
                SystemClock.sleep(333);
            }
            if (contestacion.state != 5) {
                // Retry once with the fallback address
                url = this.fallbackUrl;
                // acceptsUrl picks the form of the retry: an accepted fallback is sent with an
                // empty path, otherwise it is split by hand below.
                boolean accepted = contestacion.acceptsUrl(url);
                this.busy = true;
                if (accepted) {
                    nombresHdrSalida = new String[]{"Host", "Connection", "Accept-Encoding"};
                    valoresHdrSalida = new String[]{"", "keep-alive", "gzip, deflate"};
                    valoresHdrSalida[0] = new HeaderUtils().hostOf(url);
                    contestacion.sendRequest(url, "", HttpRequest2.DEFAULT_METHOD, nombresParam, valoresParam, nombresHdrSalida, valoresHdrSalida);
                } else {
                    if (!(url == null || url.equals("") || !url.substring(0, 7).equals("http://"))) {
                        // Split "http://host/path" into host and path
                        int slashIndex = url.indexOf('/', 7);
                        if (slashIndex >= 7) {
                            String host2 = url.substring(0, slashIndex);
                            comando = url.substring(slashIndex);
                            nombresHdrSalida = new String[]{"Host", "Connection", "Accept-Encoding"};
                            valoresHdrSalida = new String[]{"", "keep-alive", "gzip, deflate"};
                            valoresHdrSalida[0] = new HeaderUtils().hostOf(url);
                            contestacion.sendRequest(host2, comando, HttpRequest2.DEFAULT_METHOD, nombresParam, valoresParam, nombresHdrSalida, valoresHdrSalida);
                        } else {
                            // Calling the listener directly with -12 clears busy, so the wait
                            // below ends at once instead of looping.
                            contestacion.state = -12;
                            contestacion.onStateChanged(contestacion.state);
                        }
                    } else {
                        contestacion.state = -12;
                        contestacion.onStateChanged(contestacion.state);
                    }
                }
                while (this.busy) {
                    SystemClock.sleep(333);
                }
            }
            if (contestacion.state != 5) {
                this.response = "SinRespuesta";
            }
        } catch (Exception exception) {
            Log.e("SeguiInfoApp:EnvInfoSer", Log.getStackTraceString(exception));
        }
    }

    public final void report(String location, String stackTrace) {
        try {
            logError(location, stackTrace);
            sendAsync(location, stackTrace);
        } catch (Exception exception) {
            Log.e("SeguiInfoApp:InfoError", Log.getStackTraceString(exception));
        }
    }
}
