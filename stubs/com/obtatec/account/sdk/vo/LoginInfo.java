/* Stand-in for the account SDK's account value type (com.obtatec.account.sdk.vo), from its callers. */
package com.obtatec.account.sdk.vo;

import android.graphics.Bitmap;

public class LoginInfo {
    private String name;
    private String uid;
    private Bitmap photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }
}
