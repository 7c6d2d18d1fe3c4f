package app.common;

import talnelio.FlashLight.R;

/**
 * Layouts that the shared library classes inflate.
 */
public final class Layouts {
    public static final int dialog_infousuperm = R.layout.dialog_infousuperm;
}
