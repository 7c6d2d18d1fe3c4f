/*
 * Opens the link of the current self-promotion image when the banner has no loaded ad. It reads
 * currentIndex and redirList from the same manager the banner listener updates, so the link
 * matches the image shown.
 */
package ads.manager;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.log.Logger;

/**
 * Click directo desde la vista publicitaria.
 */
public final class AdManagerClickListener implements View.OnClickListener {

    final AdManager manager;

    public AdManagerClickListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (!manager.adShowing) {
            try {
                final Intent i = new Intent(Intent.ACTION_VIEW);
                // redirList is filled only from a server response; any failure to parse the link
                // or start the activity is logged.
                i.setData(Uri.parse(manager.redirList.get(manager.currentIndex)));
                manager.activity.startActivity(i);
            } catch (Exception e) {
                Logger.reportError("Error_MyLibGestorPubli_AdPubli:RedirUrlAutoPubli", Log.getStackTraceString(e));
            }
        }
    }
}
