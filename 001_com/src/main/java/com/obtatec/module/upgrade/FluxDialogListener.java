/*
 * Single callback for accepting a download over mobile data.
 */
package com.obtatec.module.upgrade;

public interface FluxDialogListener {
    void onFluxConfirmed();
}
