/*
 * Tracks the write-to-external-storage permission on Android M and later in permissionState: 0 not
 * yet checked, 1 requested, 2 granted. verifyPermission is the entry point. On first use it checks
 * and, if needed, requests the permission. On later calls while the state is still 1, it shows an
 * explanation dialog and checks again. Once the state is 2 it just returns it. The system's answer
 * to the request is not read here, so the state only reaches 2 when a later check finds the
 * permission held. Below M both public methods return -1.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.Ids;
import app.common.Layouts;
import app.res.MessageKeys;
import app.log.Logger;

public final class PermissionHelper {
    /**
     * The explanation dialog currently shown, kept so that a new one replaces it instead of
     * stacking.
     */
    Dialog dialog = null;
    public View view;
    public int permissionState = 0;
    public int requestCount = 0;
    public int dialogCount = 0;
    Activity activity;

    public PermissionHelper(Activity activity, View view) {
        Logger.info("+++ VerifPermisos +++");
        this.activity = activity;
        this.view = view;
    }

    private void checkPermission() {
        Logger.info("+++ Verif Permiso +++");
        try {
            // Moves to 1 and asks for the permission when it is missing, or to 2 when it is
            // already held; on an exception the state is left unchanged.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Logger.info("No tiene permiso: Solicitar ahora");
                permissionState = 1;
                requestPermission();
            } else {
                Logger.info("Permiso WRITE_EXTERNAL_STORAGE Asignado");
                permissionState = 2;
            }
        } catch (Exception exception) {
            Logger.reportError("Error_MyLibG_MyVerifPermisos:VerifPermisos", Log.getStackTraceString(exception));
        }
        Logger.info("--- Verif Permiso Asignado ---");
    }

    private void requestPermission() {
        Logger.info("+++ Solicitando Permisos +++");
        try {
            // With a rationale, the call in the snackbar action runs only when the user presses
            // it; LENGTH_INDEFINITE keeps the snackbar shown until then.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Logger.info("Muestra en pantalla informacion sobre el permiso que se requiere");
                Snackbar.make(view, MessageKeys.InfoSolicPermEscrituraSD, Snackbar.LENGTH_INDEFINITE).setAction(MessageKeys.GAceptar, new View.OnClickListener() {
                    public final void onClick(View view) {
                        // Request code 1 identifies this request in the activity's permission
                        // result callback.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }).show();
            } else {
                Logger.info("El permiso de Escritura SD no se ha concedido todavía. Solicitar directamente.");
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception exception) {
            Logger.reportError("Error_MyLibG_MyVerifPermisos:SolicitarPermisos", Log.getStackTraceString(exception));
        }
        Logger.info("--- Solicitando Permisos ---");
    }

    public final int getPermissionState() {
        int res = -1;
        Logger.info("+++ ObtEstPerm +++");
        try {
            // Runtime permissions exist only from M on, so older releases get -1 rather than the
            // tracked state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                res = permissionState;
            }
        } catch (Exception exception) {
            Logger.reportError("Error_MyLibG_MyVerifPermisos:ObtEstPerm", Log.getStackTraceString(exception));
        }
        return res;
    }

    public final int verifyPermission() {
        int res = -1;
        Logger.info("+++ VerifPermSolic +++");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionState == 0) {
                    checkPermission();
                    res = permissionState;
                } else if (permissionState == 1) {
                    // Permission was requested before: explain why it is needed, then check again
                    Logger.info("+++ DialogInfoUsuPermisos +++");
                    try {
                        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = layoutInflater.inflate(Layouts.dialog_infousuperm, activity.findViewById(Ids.DialogInfoUsuNoPermisos));
                        // These views are looked up in the inflated dialog layout, not the
                        // activity, so the lookups work before the dialog is attached.
                        ImageView ivCerrar = dialogView.findViewById(Ids.DialogInfoUsuPerm_IvCerrar);
                        TextView tvPerm = dialogView.findViewById(Ids.DialogInfoUsuPerm_TvFrasePermiso);
                        AlertDialog.Builder infoUserPerm = new AlertDialog.Builder(activity);
                        infoUserPerm.setView(dialogView);
                        // Dismissing the old dialog first keeps at most one explanation on screen
                        // when verifyPermission runs repeatedly.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        dialog = infoUserPerm.create();
                        // A transparent window background lets the inflated layout draw its own
                        // shape without the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                        tvPerm.setText(MessageKeys.InfoSolicPermEscrituraSD);
                        // The close icon dismisses the dialog and clears the field, so the next
                        // call starts fresh.
                        ivCerrar.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View v) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            }
                        });
                    } catch (Exception exception) {
                        Logger.reportError("Error_MyLibG_MyVerifPermisos:DialogInfoUsuPermisos", Log.getStackTraceString(exception));
                    }
                    // This runs right after the dialog is shown, not after it closes, so the
                    // system request can appear over the explanation while the permission is still
                    // missing.
                    checkPermission();
                    res = permissionState;
                } else {
                    // State 2 means the permission was already found granted, and it is returned
                    // without checking again.
                    res = permissionState;
                }
            }
        } catch (Exception exception2) {
            Logger.reportError("Error_MyLibG_MyVerifPermisos:VerifPermSolic", Log.getStackTraceString(exception2));
        }
        return res;
    }
}
