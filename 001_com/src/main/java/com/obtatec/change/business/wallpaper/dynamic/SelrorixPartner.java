/*
 * Concrete subclass of AbstractSelrorixPartner that only passes the context and partner name to
 * its parent constructor.
 */
package com.obtatec.change.business.wallpaper.dynamic;

import android.content.Context;

import com.selrorix.plugin.module.abs.AbstractSelrorixPartner;

public class SelrorixPartner extends AbstractSelrorixPartner {

    public SelrorixPartner(Context context, String partnerName) {
        super(context, partnerName);
    }
}
