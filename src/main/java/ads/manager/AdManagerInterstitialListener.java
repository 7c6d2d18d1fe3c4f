package ads.manager;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.log.Logger;

/**
 * Listener del intersticial: cuenta las cargas y lo muestra en cuanto está listo.
 */
public final class AdManagerInterstitialListener extends AdListener {

    final AdManager manager;

    public AdManagerInterstitialListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        manager.lastInterstitialError = errorCode;
        if (errorCode == 0 || errorCode == 1 || errorCode == 2) {
            manager.interstitialShowing = false;
        } else if (errorCode == 3) {
            manager.interstitialShowing = false;
        }
    }

    @Override
    public void onAdLoaded() {
        manager.interstitialShowing = true;
        // interstitialLoads is incremented before the type-2 fold, so this interstitial moves
        // straight into accumulatedInterstitialLoads.
        AdManager.interstitialLoads++;
        try {
            // Mostrar el intersticial si ya está cargado.
            if (manager.interstitialAd != null && manager.interstitialAd.isLoaded()) {
                manager.interstitialAd.show();
            }
            // Tipo 2: acumular y reiniciar ambos contadores.
            if (AdManager.adType == 2) {
                AdManager.accumulatedBannerLoads = AdManager.accumulatedBannerLoads + AdManager.bannerLoads;
                AdManager.bannerLoads = 0;
                AdManager.accumulatedInterstitialLoads = AdManager.accumulatedInterstitialLoads + AdManager.interstitialLoads;
                AdManager.interstitialLoads = 0;
            }
            // Tipos 3, 4, 5 y 6: acumular y reiniciar solo el contador del banner.
            if (AdManager.adType == 3 || AdManager.adType == 4 || AdManager.adType == 5 || AdManager.adType == 6) {
                // interstitialLoads is kept here, so bannerLoads + interstitialLoads * threshold
                // keeps growing toward maxThreshold in tryShowInterstitial.
                AdManager.accumulatedBannerLoads = AdManager.accumulatedBannerLoads + AdManager.bannerLoads;
                AdManager.bannerLoads = 0;
            }
        } catch (Exception e) {
            Logger.error("Error_MyLibGestorPubli_AdPubli:MostrarAdInters", Log.getStackTraceString(e));
        }
        manager.lastInterstitialError = -1;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        // Same fold as the banner listener's onAdClosed(), but it counts into interstitialCloses
        // instead of bannerCloses.
        AdManager.accumulatedBannerLoads = AdManager.accumulatedBannerLoads + AdManager.bannerLoads;
        AdManager.bannerLoads = 0;
        AdManager.accumulatedInterstitialLoads = AdManager.accumulatedInterstitialLoads + AdManager.interstitialLoads;
        AdManager.interstitialLoads = 0;
        AdManager.interstitialCloses++;
        AdManager.forceInterstitial = false;
    }
}
