/*
 * Keeps the ad configuration and event counters in static fields, decides when an interstitial
 * should be requested, and keeps a cached list of self-promotion images that the banner shows when
 * no ad loads. loadAdData restores configuration and counters from the three-section string that
 * toConfigString builds, and sets the baselines that getAnalyticsString subtracts. The banner and
 * interstitial listeners update the static counters that tryShowInterstitial reads. The
 * constructor starts a background thread running loadAdList, which fills adList and redirList from
 * the server or from the cached list file and downloads missing images into cachePath. The
 * listeners then read these lists through the same instance.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ads.lib.data.FontListData;
import ads.lib.data.XmlParser;
import app.file.FileUtils;
import app.file.ValueValidator;
import app.log.Logger;
import ads.lib.net.HeaderUtils;
import ads.lib.net.HttpRequest;
import ads.lib.net.HttpRequest2;
import ads.lib.net.HttpRequestCallback;
import app.permission.DeviceChecks;

import java.io.File;
import java.util.HashMap;

/**
 * Gestor de anuncios con soporte para múltiples tipos de anuncios,
 * configuración remota, caché de anuncios y estadísticas de uso.
 */
public final class AdManager {

    // Tipo de anuncio activo
    static int adType = 2;
    // Umbral de disparo
    private static int threshold = 30;
    // Umbral máximo (para tipos mixtos)
    private static int maxThreshold = 300;
    /**
     * Restored as the first value of the third section by loadAdData and written back in the same
     * place by toConfigString.
     */
    private static int thirdCount;

    // Contadores de eventos de anuncios
    static long accumulatedBannerLoads;
    /**
     * bannerLoads and interstitialLoads count events since their last reset. When they reset, their
     * totals move into accumulatedBannerLoads and accumulatedInterstitialLoads, so
     * accumulatedBannerLoads + bannerLoads and accumulatedInterstitialLoads + interstitialLoads are
     * the running totals.
     */
    static long bannerCloses;
    /**
     * Incremented by the banner listener's onAdLoaded; tryShowInterstitial reads it as its main
     * trigger count.
     */
    static long bannerLoads;
    static long accumulatedInterstitialLoads;
    /**
     * Incremented only by the interstitial listener's onAdClosed, and not folded into an
     * accumulated total like the load counters.
     */
    static long interstitialCloses;
    /**
     * tryShowInterstitial weighs it by threshold for types 3 to 6. Under those types the
     * interstitial listener keeps it across loads, while type 2 folds it away at once.
     */
    static long interstitialLoads;

    // Forzar intersticial en los tipos 5 y 6 al superar el umbral máximo
    static boolean forceInterstitial;

    // Bases de referencia para estadísticas
    private static long baselineBannerLoads;
    /**
     * These snapshots, with baselineBannerLoads, are taken at the end of loadAdData, and
     * getAnalyticsString subtracts them. The load baselines hold running totals (accumulated plus
     * current); the close baselines hold the raw counts.
     */
    private static long baselineBannerCloses;
    private static long baselineInterstitialLoads;
    private static long baselineInterstitialCloses;

    // Porcentaje para el bloque 1
    static int percentPrimary = 50;
    // Porcentaje para el bloque 2
    static int percentSecondary = 50;
    // Parámetro opcional 1
    static String extraParam1 = "";
    // Parámetro opcional 2
    static String extraParam2 = "";
    // Parámetro opcional 3
    static String extraParam3 = "";
    // Parámetro opcional 4
    static String extraParam4 = "";

    // Indicador de reparto proporcional activo
    static boolean percentEnabled;
    // Contador de asignaciones al bloque 1
    static int assignedPrimary;
    // Contador de asignaciones al bloque 2
    static int assignedSecondary;
    // Bloque asignado actualmente (1 o 2)
    static int assignedGroup;

    // Referencia al AdView actual
    public AdView adView = null;
    /**
     * loadInterstitial requests this ad; the interstitial listener's onAdLoaded shows it once
     * isLoaded() is true.
     */
    public InterstitialAd interstitialAd;

    // Indicador de visibilidad del anuncio
    private boolean adViewVisible = true;
    // Desactivar todos los anuncios
    public boolean adsDisabled = false;
    // Indica que el banner tiene un anuncio cargado
    public boolean adShowing = false;
    /**
     * Set true when an interstitial loads and false when one fails; setAdsDisabled also sets it.
     */
    public boolean interstitialShowing = false;

    // Referencia al Activity y Context
    public Activity activity = null;
    /**
     * Used when activity is null or offline: loadAdList checks it for a network connection, and
     * the banner listener takes resources from it.
     */
    public Context context = null;

    // Rotación de los anuncios propios
    int currentIndex = 1;             // Índice del anuncio propio actual
    /**
     * 0 means no fallback image has been shown yet. Because currentIndex starts at 1, the first
     * fallback uses adList entry 1, and it wraps to entry 0 only after reaching adList.count.
     */
    long lastSwitchTime = 0L;
    /**
     * The matching onAdLoaded sets these back to -1, so -1 means no error since the last
     * successful load.
     */
    int lastBannerError = -1;       // Último código de error del banner
    int lastInterstitialError = -1; // Último código de error del intersticial

    // Descarga en segundo plano
    private String remoteUrl = "";
    /**
     * loadAdList sends this as the request path, with remoteUrl as the host.
     */
    private String remoteFileName = "";
    /**
     * Root element passed to XmlParser when the remote list is read.
     */
    private String xmlRootTag = "IAPXML";
    /**
     * Holds both the saved list file and the downloaded images; each image is stored under the
     * part of its URL after the last '/'.
     */
    String cachePath = "";
    private String listFileName = "GestAP";
    /**
     * Set true right before send() and cleared only by onStatus on status 5 or a negative status.
     * The polling loop in loadAdList exits only on those values.
     */
    volatile boolean waitingDownload = false;
    /**
     * Image URLs in server order. It is null until loadAdList fills it from a server response or
     * from the cached list.
     */
    FontListData adList;
    /**
     * Parallel to adList: entry i is the link opened when fallback image i is clicked. Only a
     * server response fills it; the cached-list path does not.
     */
    FontListData redirList;
    /**
     * The banner listener recycles the previous bitmap before decoding the next, so only one
     * fallback bitmap is held.
     */
    Bitmap bitmap;
    /**
     * Set true once the list file has been read; cachedEntries is only valid after that.
     */
    private boolean cacheLoaded = false;
    private String[] cachedEntries;

    /**
     * Define el tipo de anuncio a mostrar.
     */
    public static void setAdType(int type) {
        adType = type;
    }

    /**
     * Carga los datos de publicidad y restaura las bases de referencia
     * de contadores a partir de la cadena recibida.
     */
    public static void loadAdData(String data) {
        try {
            if (data.length() > 0) {
                // Expects three ';'-separated sections, each holding values between '[' and ']',
                // for example "[3:30:300];[50:50:a:b:c:d:0:0];[0,10,1,5,2,0,1]". The first two
                // sections split on ':' and the third on ','.
                String[] sections = data.split(";");
                int len;
                if (sections.length > 0) {
                    // indexOf(']') returns -1 when a section has no ']', so substring throws. The
                    // outer catch then skips every later section and the baseline update.
                    String[] values = sections[0].substring(sections[0].indexOf('[') + 1, sections[0].indexOf(']')).split(":");
                    len = values.length;
                    // A numeric value is applied only when ValueValidator.parseNumberType returns
                    // a positive result; otherwise the current static value stays.
                    if (len > 0 && ValueValidator.parseNumberType(values[0]) > 0)
                        adType = Integer.valueOf(values[0]);
                    if (len >= 2 && ValueValidator.parseNumberType(values[1]) > 0)
                        threshold = Integer.valueOf(values[1]);
                    if (len >= 3 && ValueValidator.parseNumberType(values[2]) > 0)
                        maxThreshold = Integer.valueOf(values[2]);
                }
                if (sections.length >= 2) {
                    String[] values = sections[1].substring(sections[1].indexOf('[') + 1, sections[1].indexOf(']')).split(":");
                    len = values.length;
                    if (len > 0 && ValueValidator.parseNumberType(values[0]) > 0)
                        percentPrimary = Integer.valueOf(values[0]);
                    if (len >= 2 && ValueValidator.parseNumberType(values[1]) > 0)
                        percentSecondary = Integer.valueOf(values[1]);
                    // Parameters three to six are stored as raw text with no check.
                    if (len >= 3) extraParam1 = values[2];
                    if (len >= 4) extraParam2 = values[3];
                    if (len >= 5) extraParam3 = values[4];
                    if (len >= 6) extraParam4 = values[5];
                    if (len >= 7 && ValueValidator.parseNumberType(values[6]) > 0)
                        assignedPrimary = Integer.valueOf(values[6]);
                    if (len >= 8 && ValueValidator.parseNumberType(values[7]) > 0)
                        assignedSecondary = Integer.valueOf(values[7]);
                }
                if (sections.length >= 3) {
                    String[] values = sections[2].substring(sections[2].indexOf('[') + 1, sections[2].indexOf(']')).split(",");
                    len = values.length;
                    if (len > 0 && ValueValidator.parseNumberType(values[0]) > 0)
                        thirdCount = Integer.valueOf(values[0]);
                    if (len >= 2 && ValueValidator.parseNumberType(values[1]) > 0)
                        accumulatedBannerLoads = Long.valueOf(values[1]);
                    if (len >= 3 && ValueValidator.parseNumberType(values[2]) > 0)
                        bannerCloses = Long.valueOf(values[2]);
                    if (len >= 4 && ValueValidator.parseNumberType(values[3]) > 0)
                        bannerLoads = Long.valueOf(values[3]);
                    if (len >= 5 && ValueValidator.parseNumberType(values[4]) > 0)
                        accumulatedInterstitialLoads = Long.valueOf(values[4]);
                    if (len >= 6 && ValueValidator.parseNumberType(values[5]) > 0)
                        interstitialCloses = Long.valueOf(values[5]);
                    if (len >= 7 && ValueValidator.parseNumberType(values[6]) > 0)
                        interstitialLoads = Long.valueOf(values[6]);
                }
                // Because the baselines are taken after restoring, getAnalyticsString returns
                // "0,0,0,0" right after a successful load until new events arrive.
                baselineBannerLoads = accumulatedBannerLoads + bannerLoads;
                baselineBannerCloses = bannerCloses;
                baselineInterstitialLoads = accumulatedInterstitialLoads + interstitialLoads;
                baselineInterstitialCloses = interstitialCloses;
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:CargarDatPubli", Log.getStackTraceString(e));
        }
    }

    /**
     * Actualiza el umbral de apariciones para mostrar el siguiente anuncio.
     */
    public static void setThreshold(int value) {
        // Values outside 1 to 200 are ignored and the previous threshold stays. loadAdData does
        // not apply this range.
        if (value > 0 && value <= 200)
            threshold = value;
    }

    /**
     * Establece el reparto porcentual de anuncios entre dos bloques.
     */
    public static void setPercentBlock(String data) {
        try {
            String[] parts = data.split(":");
            // Here the percentages go through Integer.valueOf without the validation loadAdData
            // uses. A non-numeric part throws and is only logged, and any fields assigned before
            // it stay changed.
            if (parts.length > 0) percentPrimary = Integer.valueOf(parts[0]);
            if (parts.length >= 2) percentSecondary = Integer.valueOf(parts[1]);
            if (parts.length >= 3) extraParam1 = parts[2];
            if (parts.length >= 4) extraParam2 = parts[3];
            if (parts.length >= 5) extraParam3 = parts[4];
            if (parts.length >= 6) extraParam4 = parts[5];
            try {
                // A round ends when the two assignment counts together reach the sum of both
                // percentages; both counts then restart from zero.
                if (assignedPrimary + assignedSecondary >= percentPrimary + percentSecondary) {
                    assignedPrimary = 0;
                    assignedSecondary = 0;
                }
                // Each call assigns exactly one group. The group with fewer assignments gets it
                // while it is still under its own percentage; otherwise the other group gets it.
                // For example, with 50:50 and counts 3 and 3, group 1 gets it (4, 3), and the next
                // call gives group 2 (4, 4).
                if (assignedPrimary <= assignedSecondary) {
                    if (assignedPrimary < percentPrimary) {
                        assignedGroup = 1;
                        assignedPrimary++;
                    } else {
                        assignedGroup = 2;
                        assignedSecondary++;
                    }
                } else {
                    if (assignedSecondary < percentSecondary) {
                        assignedGroup = 2;
                        assignedSecondary++;
                    } else {
                        assignedGroup = 1;
                        assignedPrimary++;
                    }
                }
            } catch (Exception e) {
                Logger.error("Error_MyLibGestorPubli_AdPubli:EvaluarAsigXCentPubli", Log.getStackTraceString(e));
            }
            // The split counts as active only when both percentages are positive; the assignment
            // above runs either way.
            if (percentPrimary > 0 && percentSecondary > 0) {
                percentEnabled = true;
            } else {
                percentEnabled = false;
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:setBloquePorcentPubli", Log.getStackTraceString(e));
        }
    }

    /**
     * Devuelve el tipo de anuncio activo.
     */
    public static int getAdType() {
        return adType;
    }

    /**
     * Actualiza el umbral máximo de apariciones.
     */
    public static void setMaxThreshold(int value) {
        // Values outside 1 to 1000 are ignored.
        if (value > 0 && value <= 1000)
            maxThreshold = value;
    }

    /**
     * Genera la cadena de configuración de publicidad actual.
     */
    public static String toConfigString() {
        // Uses the layout loadAdData parses, so the result can be stored and passed back later to
        // restore the state. The round trip keeps field positions only if the extra parameters
        // contain no ':' and no ']'.
        return "[" + adType + ":" + threshold + ":" + maxThreshold + "];" +
                "[" + percentPrimary + ":" + percentSecondary + ":" +
                extraParam1 + ":" + extraParam2 + ":" + extraParam3 + ":" + extraParam4 + ":" +
                assignedPrimary + ":" + assignedSecondary + "];" +
                "[" + thirdCount + "," + accumulatedBannerLoads + "," + bannerCloses + "," + bannerLoads + "," +
                accumulatedInterstitialLoads + "," + interstitialCloses + "," + interstitialLoads + "]";
    }

    /**
     * Returns banner loads, banner closes, interstitial loads and interstitial closes since the
     * last loadAdData, separated by commas. The load counts use running totals, so the folding
     * done by the listeners does not change the result.
     */
    public static String getAnalyticsString() {
        try {
            // accumulatedBannerLoads + bannerLoads is the running total. For example, 10
            // accumulated + 5 current - baseline 12 gives 3.
            long newBannerLoads = accumulatedBannerLoads + bannerLoads - baselineBannerLoads;
            long newBannerCloses = bannerCloses - baselineBannerCloses;
            long newInterstitialLoads = accumulatedInterstitialLoads + interstitialLoads - baselineInterstitialLoads;
            long newInterstitialCloses = interstitialCloses - baselineInterstitialCloses;
            return newBannerLoads + "," + newBannerCloses + "," + newInterstitialLoads + "," + newInterstitialCloses;
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:ObtCadDatPublixAnalytics", Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Requests a banner and makes it visible. When ads are disabled it only hides the view; with a
     * null adView and ads enabled it does nothing.
     */
    public final void loadAdView() {
        try {
            if (adView != null && !adsDisabled) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                showAdView(true);
            } else if (adsDisabled) {
                showAdView(false);
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:IniciarAdView", Log.getStackTraceString(e));
        }
    }

    /**
     * Hiding always takes effect, but showing is skipped while adsDisabled is set, so
     * showAdView(true) never reveals a disabled banner. adViewVisible mirrors the visibility last
     * applied.
     */
    public final void showAdView(boolean show) {
        try {
            if (adView != null) {
                if (show && !adsDisabled) {
                    adView.setVisibility(View.VISIBLE);
                    adViewVisible = true;
                } else if (!show) {
                    adView.setVisibility(View.GONE);
                    adViewVisible = false;
                }
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:VerPubli", Log.getStackTraceString(e));
        }
    }

    /**
     * After destroy the reference is nulled, so loadAdView and showAdView do nothing until a new
     * AdView is assigned.
     */
    public final void destroyAdView() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Disabling sets both showing flags true. With adShowing true, the click listener does not
     * open the self-promotion link.
     */
    public final void setAdsDisabled(boolean disabled) {
        adsDisabled = disabled;
        if (adsDisabled) {
            adShowing = true;
            interstitialShowing = true;
        } else {
            adShowing = false;
            interstitialShowing = false;
        }
    }

    /**
     * Only requests the ad; the interstitial listener's onAdLoaded shows it.
     */
    private void loadInterstitial() {
        try {
            if (!adsDisabled) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:IniciarAdInters", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns true when it has requested an interstitial and false otherwise. adType selects the
     * rule, and types outside 1 to 6 use a fixed count of 30 banner loads.
     */
    public final boolean tryShowInterstitial() {
        try {
            if (adType == 1) {
                // Type 1 schedule by bannerLoads: every 5th from 75 to 90, every 3rd from 91 to 114
                // (93, 96, …), every 2nd from 115 to 149, then on every call from 150.
                if (bannerLoads >= 75 && bannerLoads < 91 && bannerLoads % 5 == 0) {
                    loadInterstitial();
                    return true;
                } else if (bannerLoads >= 91 && bannerLoads < 115 && bannerLoads % 3 == 0) {
                    loadInterstitial();
                    return true;
                } else if (bannerLoads >= 115 && bannerLoads < 150 && bannerLoads % 2 == 0) {
                    loadInterstitial();
                    return true;
                } else if (bannerLoads >= 150) {
                    loadInterstitial();
                    return true;
                }
            } else if (adType == 2 || adType == 3 || adType == 4) {
                // Types 2 to 4 clear the flag, so a flag set under type 5 or 6 does not carry over
                // after a type change.
                forceInterstitial = false;
                // With threshold 30, the 30th banner load triggers; the interstitial listener's
                // onAdLoaded then resets bannerLoads to 0 for these types.
                if (bannerLoads >= threshold) {
                    loadInterstitial();
                    return true;
                }
                // Each interstitial weighs as threshold banner events. With threshold 30 and
                // maxThreshold 100, interstitialLoads=3 and bannerLoads=10 give 10+90=100, which
                // triggers.
                if ((adType == 3 || adType == 4) && bannerLoads + interstitialLoads * threshold >= maxThreshold) {
                    loadInterstitial();
                    return true;
                }
            } else if (adType == 5 || adType == 6) {
                // Once set, the flag stays true until a listener's onAdClosed() clears it, so every
                // following call requests an interstitial.
                if (bannerLoads + interstitialLoads * threshold >= maxThreshold)
                    forceInterstitial = true;
                if (bannerLoads >= threshold || forceInterstitial) {
                    loadInterstitial();
                    return true;
                }
            } else {
                // Same rule as type 2, but fixed at 30 and ignoring threshold.
                if (bannerLoads >= 30) {
                    loadInterstitial();
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:AutoIniciarAdInters", Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Writes adList as one ';'-joined string, the format loadAdList splits on the next start;
     * entries a, b, c give "a;b;c". It creates cachePath first if needed and overwrites the
     * previous list.
     */
    private void saveAdList() {
        try {
            File dir = new File(cachePath);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(cachePath + "/" + listFileName);
            String content = "";
            for (int i = 0; i < adList.count; i++) {
                content = (i == adList.count - 1) ? content + adList.get(i) : content + adList.get(i) + ";";
            }
            FileUtils.writeText(content, file, FileUtils.ENC_UTF8, FileUtils.OVERWRITE);
        } catch (Exception e) {
            Logger.reportError("Error_MyLibGestorPubli_AdPubli:GuardListAP", Log.getStackTraceString(e));
        }
    }

    /**
     * Descarga un fichero de anuncio desde la URL indicada.
     */
    private void downloadAd(String url) {
        try {
            // Splits the URL at its last ".one/" into three parts: the host (up to and including
            // ".one"), the directory part (from the next '/' to the last '/'), and the file name
            // after the last '/'. The file is saved under that name in cachePath, which is the
            // name isFileCached and the banner listener look for.
            String host = url.substring(0, url.lastIndexOf(".one/") + 4);
            String path = url.substring(url.lastIndexOf(".one/") + 4, url.lastIndexOf('/'));
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            HttpRequest req = new HttpRequest();
            String filePath = path + "/" + fileName;
            String destDir = cachePath;
            try {
                req.host = host;
                req.path = filePath;
                req.destDir = destDir;
                req.fileName = fileName;
                String[] reqHeaders = {"Host", "Connection", "Accept-Encoding"};
                String[] reqValues = {HeaderUtils.getHost(host), "keep-alive", "gzip, deflate"};
                req.client = new HttpRequestCallback(req, destDir, fileName);
                req.client.setConnectTimeout(10);
                req.client.setReadTimeout(10);
                req.client.send(host, filePath, HttpRequest2.DEFAULT_MODE, reqHeaders, reqValues);
            } catch (Exception e) {
                Logger.error("Error_DescargaFileNet:DescargaFileRed", Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            Logger.reportError("Error_MyLibGestorPubli_AdPubli:DescAP", Log.getStackTraceString(e));
        }
    }

    /**
     * Comprueba si el fichero del anuncio ya está en caché.
     */
    private boolean isFileCached(String url) {
        // Only checks that a file of that name exists, not its size or content.
        try {
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            File file = new File(cachePath + "/" + fileName);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Carga la lista de anuncios en caché y la actualiza desde el servidor
     * en un hilo secundario.
     */
    public AdManager(Activity activity, String remoteUrl, String remoteFileName, String cachePath) {
        // context is not set here, so the background thread depends on activity for its network
        // check unless context is assigned before that check runs.
        this.activity = activity;
        this.remoteUrl = remoteUrl;
        this.remoteFileName = remoteFileName;
        this.cachePath = cachePath;
        try {
            // The list work runs on a new thread because loadAdList sleeps while it waits for the
            // download. adList and redirList stay null until that work fills them, and exceptions
            // escaping loadAdList are dropped here.
            Thread waitThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadAdList();
                    } catch (Exception e) {
                    }
                }
            });
            waitThread.start();
        } catch (Exception e) {
            Logger.reportError("Error_MyLibGestorPubli_AdPubli:Hilo_Espera", Log.getStackTraceString(e));
        }
    }

    /**
     * Lee la lista guardada y, con conexión, descarga la lista remota y las
     * imágenes que falten en caché; sin conexión usa la lista guardada.
     */
    private void loadAdList() {
        try {
            try {
                // Cargar lista desde caché
                File cacheFile = new File(cachePath + "/" + listFileName);
                // The saved list is read before the network check so that the server list can be
                // compared with it and unchanged images are not downloaded again.
                if (cacheFile.exists()) {
                    String cached = FileUtils.readText(cacheFile, (int) cacheFile.length(), FileUtils.ENC_UTF8);
                    cachedEntries = cached.split(";");
                    cacheLoaded = true;
                }
            } catch (Exception e) {
                Logger.reportError("Error_MyLibGestorPubli_AdPubli:ExtListAP", Log.getStackTraceString(e));
            }
            // context is checked only when activity is null or reports no connection.
            if ((activity != null && DeviceChecks.isNetworkConnected(activity))
                    || (context != null && DeviceChecks.isNetworkConnected(context))) {
                // Each XML entry is read for these two tags: the image URL and its click-through
                // link.
                String[] param = new String[2];
                param[0] = "UrlAutoPubli";
                param[1] = "RedirUrlAutoPubli";
                String[] reqHeaders = new String[3];
                reqHeaders[0] = "Host";
                reqHeaders[1] = "Connection";
                reqHeaders[2] = "Accept-Encoding";
                String[] reqValues = new String[3];
                reqValues[0] = HeaderUtils.getHost(remoteUrl);
                reqValues[1] = "keep-alive";
                reqValues[2] = "gzip, deflate";
                HttpRequest2 httpClient = new HttpRequest2() {
                    @Override
                    public void onStatus(int result) {
                        try {
                            if (result == 5) {
                                waitingDownload = false;
                            } else if (result < 0) {
                                waitingDownload = false;
                            }
                        } catch (Exception e) {
                            Logger.error("Error_SeguiInfoApp:EnvInfoServErrores->ListenerSSHTTP", Log.getStackTraceString(e));
                        }
                    }
                };
                httpClient.setConnectTimeout(10);
                httpClient.setReadTimeout(10);
                // Set before sending, so a reply that comes at once is not lost
                waitingDownload = true;
                httpClient.send(remoteUrl, remoteFileName, HttpRequest2.DEFAULT_MODE, reqHeaders, reqValues);
                // Esperar a que termine la descarga de la lista
                while (waitingDownload) {
                    SystemClock.sleep(333);
                }
                // A null or empty response, or one starting with '-', ends the load and leaves
                // adList and redirList as they were. The cached list is not used as a fallback in
                // this case.
                String raw = httpClient.getResponse();
                if (raw == null) {
                    return;
                }
                try {
                    if (raw.length() <= 0 || raw.substring(0, 1).equals("-")) {
                        return;
                    }
                    XmlParser parser = new XmlParser(xmlRootTag, param);
                    parser.parse(raw);
                    HashMap[] entries = parser.entries;
                    if (entries == null || entries.length <= 0) {
                        return;
                    }
                    int size = entries.length;
                    // Both lists are replaced only after a parse that yields at least one entry.
                    adList = new FontListData();
                    redirList = new FontListData();
                    // Entries are compared with the cached list by position. Inserting one new URL
                    // at the front therefore makes every later entry differ and downloads every
                    // image again.
                    for (int i = 0; i < size; i++) {
                        try {
                            // Both lists are appended together so that index i refers to the same
                            // entry in each, which the click listener relies on.
                            adList.add((String) entries[i].get(param[0]));
                            redirList.add((String) entries[i].get(param[1]));
                            String key1 = (String) entries[i].get(param[0]);
                            try {
                                // Descargar solo si no coincide con la caché o falta el fichero
                                if (!cacheLoaded || cachedEntries.length <= i
                                        || !key1.equals(cachedEntries[i]) || !isFileCached(key1)) {
                                    downloadAd(key1);
                                }
                            } catch (Exception e4) {
                                Logger.reportError("Error_MyLibGestorPubli_AdPubli:VerifDescAP", Log.getStackTraceString(e4));
                            }
                        } catch (Exception e3) {
                        }
                    }
                    // Saved after the downloads are started, so the next start compares against
                    // this list.
                    saveAdList();
                } catch (Exception e5) {
                    Logger.error("Error_MyLibGestorPubli_AdPubli:IniCargGestAutoPubli 1", Log.getStackTraceString(e5));
                }
                return;
            }
            // Offline with no saved list, adList stays null and the banner fallback has nothing to
            // show.
            if (!cacheLoaded) {
                return;
            }
            // Offline, only adList is rebuilt from the cache; redirList keeps its previous value,
            // which is null on a fresh start.
            int length = cachedEntries.length;
            adList = new FontListData();
            for (int i = 0; i < length; i++) {
                try {
                    adList.add(cachedEntries[i]);
                } catch (Exception e12) {
                }
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:IniCargGestAutoPubli", Log.getStackTraceString(e));
        }
    }
}
