/*
 * Handles banner callbacks. A successful load marks the banner as holding a real ad and counts the
 * load for tryShowInterstitial. A failure with codes 0 to 3 sets a cached self-promotion image
 * from the manager's adList as the AdView background, moving to the next image at most every 15
 * seconds. onAdClosed folds the current counters into the accumulated totals and clears the force
 * flag.
 */
package ads.manager;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.log.Logger;

/**
 * Listener del banner: cuenta las cargas y muestra la autopublicidad
 * cuando falla la carga.
 */
public final class AdManagerBannerListener extends AdListener {

    final AdManager manager;

    public AdManagerBannerListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Stored for every code, but only codes 0 to 3 switch to the fallback image; other codes
        // leave adShowing as it was.
        manager.lastBannerError = errorCode;
        if (errorCode == 0 || errorCode == 1 || errorCode == 2) {
            manager.adShowing = false;
            try {
                // The first failure only records the time. A later failure moves to the next image
                // once more than 15000 ms have passed, wrapping to 0 at adList.count. For example,
                // failures at 0 s, 10 s and 20 s keep entry 1 until 20 s, then show entry 2.
                if (manager.lastSwitchTime != 0 && System.currentTimeMillis() - manager.lastSwitchTime > 15000) {
                    manager.currentIndex++;
                    if (manager.currentIndex >= manager.adList.count)
                        manager.currentIndex = 0;
                    manager.lastSwitchTime = System.currentTimeMillis();
                } else if (manager.lastSwitchTime == 0) {
                    manager.lastSwitchTime = System.currentTimeMillis();
                }
                String currentUrl = manager.adList.get(manager.currentIndex);
                // Uses the same file-name rule as downloadAd and isFileCached, so the image is
                // read from where it was downloaded.
                String fileName = currentUrl.substring(currentUrl.lastIndexOf('/') + 1);
                String filePath = manager.cachePath + "/" + fileName;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    if (manager.bitmap != null)
                        manager.bitmap.recycle();
                    manager.bitmap = BitmapFactory.decodeFile(filePath, options);
                } catch (Exception e1) {
                    Logger.reportError("Error_MyLibJuegos:MyImagenView->CambImagen", Log.getStackTraceString(e1));
                }
                // Resources come from activity if it is set, otherwise from context; with neither,
                // the background does not change.
                if (manager.activity != null)
                    manager.adView.setBackground(new BitmapDrawable(manager.activity.getResources(), manager.bitmap));
                else if (manager.context != null)
                    manager.adView.setBackground(new BitmapDrawable(manager.context.getResources(), manager.bitmap));
            } catch (Exception e) {
                Logger.error("Error_MyLibGestorPubli_AdPubli:AutoPublic", Log.getStackTraceString(e));
            }
        } else if (errorCode == 3) {
            manager.adShowing = false;
            try {
                if (manager.lastSwitchTime != 0 && System.currentTimeMillis() - manager.lastSwitchTime > 15000) {
                    manager.currentIndex++;
                    if (manager.currentIndex >= manager.adList.count)
                        manager.currentIndex = 0;
                    manager.lastSwitchTime = System.currentTimeMillis();
                } else if (manager.lastSwitchTime == 0) {
                    manager.lastSwitchTime = System.currentTimeMillis();
                }
                String currentUrl = manager.adList.get(manager.currentIndex);
                String fileName = currentUrl.substring(currentUrl.lastIndexOf('/') + 1);
                String filePath = manager.cachePath + "/" + fileName;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    if (manager.bitmap != null)
                        manager.bitmap.recycle();
                    manager.bitmap = BitmapFactory.decodeFile(filePath, options);
                } catch (Exception e1) {
                    Logger.reportError("Error_MyLibJuegos:MyImagenView->CambImagen", Log.getStackTraceString(e1));
                }
                if (manager.activity != null)
                    manager.adView.setBackground(new BitmapDrawable(manager.activity.getResources(), manager.bitmap));
                else if (manager.context != null)
                    manager.adView.setBackground(new BitmapDrawable(manager.context.getResources(), manager.bitmap));
            } catch (Exception e) {
                Logger.error("Error_MyLibGestorPubli_AdPubli:AutoPublic", Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onAdLoaded() {
        // adShowing=true makes clicks bypass the self-promotion redirect. bannerLoads feeds
        // tryShowInterstitial's thresholds.
        manager.adShowing = true;
        AdManager.bannerLoads++;
        manager.lastBannerError = -1;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        // Folding leaves the running totals (accumulated plus current) unchanged, so
        // getAnalyticsString is unaffected, while the counters tryShowInterstitial reads restart
        // from 0.
        AdManager.accumulatedBannerLoads = AdManager.accumulatedBannerLoads + AdManager.bannerLoads;
        AdManager.bannerLoads = 0;
        AdManager.accumulatedInterstitialLoads = AdManager.accumulatedInterstitialLoads + AdManager.interstitialLoads;
        AdManager.interstitialLoads = 0;
        AdManager.bannerCloses++;
        AdManager.forceInterstitial = false;
    }
}
