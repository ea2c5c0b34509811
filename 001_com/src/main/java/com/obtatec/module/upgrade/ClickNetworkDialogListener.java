/*
 * Callback run when the user confirms the network dialog.
 */
package com.obtatec.module.upgrade;

public interface ClickNetworkDialogListener {
    public void onConfirmNetworkDialog();
}
