/*
 * Shares an invitation: it renders the current app's logo to PNG bytes, writes them to a temp file
 * under app.dataDirectory, and sends that file with a store text through a chooser limited to one
 * fixed target package. On API 23 and above it runs only when permissionManager reports state 2. A
 * successful launch sets promoState to 2 and stamps lastPromoTime. Any exception on the way, from
 * file writing to starting the chooser, is caught and shown to the user as an error toast.
 */
package talnelio.FlashLight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.file.BitmapHolder;
import app.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class FlashLight_Activity$25
        implements View.OnClickListener {
    final FlashLight_Activity activity;

    FlashLight_Activity$25(FlashLight_Activity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Starts true so devices below API 23 skip the permission check entirely.
            boolean invitarValido = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 on, the share is refused unless the permission manager exists and
                // returns exactly 2; a null manager also blocks it.
                invitarValido = false;
                if (this.activity.permissionManager != null) {
                    if (this.activity.permissionManager.getPermissionState() == 2) {
                        invitarValido = true;
                    }
                }
            }

            if (invitarValido) {

                // The holder is built on the activity's inner activity field, which also supplies
                // the strings below.
                BitmapHolder bitmapHolder = new BitmapHolder(this.activity.activity);

                // The logo is picked by exact app name; an unmatched name sets no logo here.
                if (FlashLight_Activity.app.appName.equals("CryptApp")) {
                    bitmapHolder.setImageResource(R.mipmap.logo_cryptapp);
                } else if (FlashLight_Activity.app.appName.equals("XplorApp")) {
                    bitmapHolder.setImageResource(R.mipmap.logo_xplorapp);
                } else if (FlashLight_Activity.app.appName.equals("InstantTraductor")) {
                    bitmapHolder.setImageResource(R.mipmap.logo_instant_traductor);
                } else if (FlashLight_Activity.app.appName.equals("TheTranslationMultiLanguage")) {
                    bitmapHolder.setImageResource(R.mipmap.logo_the_translation_multilanguage);
                } else if (FlashLight_Activity.app.appName.equals("CalendarNotes")) {
                    bitmapHolder.setImageResource(R.mipmap.logo_calendar_notes);
                } else if (FlashLight_Activity.app.appName.equals("FlashLight")) {
                    bitmapHolder.setImageResource(R.mipmap.logo_flashlight);
                }

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the output; the whole
                // image is held in memory before it is written.
                bitmapHolder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                // app.dataDirectory is used as the directory. The same fixed file name is rewritten
                // on every share.
                File image = new File(FlashLight_Activity.app.dataDirectory + "/img_temp.png");
                File sdIconStorageDir = new File(FlashLight_Activity.app.dataDirectory);
                if (!sdIconStorageDir.isDirectory()) {
                    sdIconStorageDir.mkdirs();
                }

                // FileOutputStream truncates an existing file anyway; this only makes sure the
                // file is there on the first share.
                if (!image.exists()) {
                    image.createNewFile();
                }

                // Write the bytes in the file. Without the image nothing is shared: a failure goes
                // to the catch below, which tells the user.
                try (FileOutputStream fo = new FileOutputStream(image)) {
                    fo.write(stream.toByteArray());
                }

                Intent sendIntent = new Intent();
                // A send intent with a wildcard image type, and setPackage limits delivery to that
                // single package rather than any app that accepts images.
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.setPackage("com.whatsapp");

                // When no app name matches, the text stays empty and no EXTRA_TEXT is added.
                String text = "";

                if (FlashLight_Activity.app.appName.equals("CryptApp")) {
                    text = this.activity.activity.getString(R.string.PromoPubli_TvInvitacion);
                    text += "\nhttps://play.google.com/store/apps/details?id=talnelio.CryptApp";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (FlashLight_Activity.app.appName.equals("XplorApp")) {
                    text = this.activity.activity.getString(R.string.PromoPubli_TvInvitacion);
                    text += "\nhttps://play.google.com/store/apps/details?id=talnelio.XplorApp";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (FlashLight_Activity.app.appName.equals("InstantTraductor")) {
                    text = this.activity.activity.getString(R.string.PromoPubli_TvInvitacion);
                    text += "\nhttps://play.google.com/store/apps/details?id=talnelio.InstantTraductor";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (FlashLight_Activity.app.appName.equals("TheTranslationMultiLanguage")) {
                    text = this.activity.activity.getString(R.string.PromoPubli_TvInvitacion);
                    // This case links a store id that differs from its own app name.
                    text += "\nhttps://play.google.com/store/apps/details?id=talnelio.InstantTraductorLight";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (FlashLight_Activity.app.appName.equals("CalendarNotes")) {
                    text = this.activity.activity.getString(R.string.PromoPubli_TvInvitacion);
                    text += "\nhttps://play.google.com/store/apps/details?id=talnelio.CalendarNotes";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (FlashLight_Activity.app.appName.equals("FlashLight")) {
                    text = this.activity.activity.getString(R.string.PromoPubli_TvInvitacion);
                    text += "\nhttps://play.google.com/store/apps/details?id=talnelio.FlashLight";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                }
                // The image is attached for every app name, matched or not.
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));

                // startActivity returns right away, so the state below is recorded whether or not
                // the user finishes sharing; if nothing can handle the intent, it throws and the
                // catch runs instead.
                this.activity.startActivity(Intent.createChooser(sendIntent, "Invitacion"));

                // promoState 2 marks the invite path, against 1 for the visit path, with
                // lastPromoTime as the same kind of millisecond timestamp.
                FlashLight_Activity.promoState = 2;
                FlashLight_Activity.lastPromoTime = System.currentTimeMillis();
            }

        } catch (Exception e) {
            // The toast uses the base context, while the error text comes from the activity's
            // inner activity resources.
            Toast.makeText(this.activity.getBaseContext(), this.activity.activity.getString(R.string.ToastQuitarPubli_TvInfoEnviarInvitacionError), Toast.LENGTH_SHORT).show();
            Logger.reportError("Error_FlashLight:DialogQuitarPubli->BtIvInvitarAmigo", Log.getStackTraceString(e));
        }
    }
}
