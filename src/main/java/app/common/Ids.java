package app.common;

import talnelio.FlashLight.R;

/**
 * View ids of the layouts that the shared library classes inflate.
 */
public final class Ids {
    public static final int DialogInfoUsuNoPermisos = R.id.DialogInfoUsuNoPermisos;
    public static final int DialogInfoUsuPerm_IvCerrar = R.id.DialogInfoUsuPerm_IvCerrar;
    public static final int DialogInfoUsuPerm_TvFrasePermiso = R.id.DialogInfoUsuPerm_TvFrasePermiso;
}
