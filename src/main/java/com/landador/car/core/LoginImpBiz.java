/*
 * Abstract VolleyListenerInterface subclass that adds nothing beyond passing the Context up to its
 * parent.
 */
package com.landador.car.core;

import android.content.Context;

import com.landador.car.utils.VolleyListenerInterface;

public abstract class LoginImpBiz extends VolleyListenerInterface {
    public LoginImpBiz(Context mContext) {
        super(mContext);

    }

}
