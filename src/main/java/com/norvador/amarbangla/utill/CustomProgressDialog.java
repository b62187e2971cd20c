/*
 * A ProgressDialog subclass with no behaviour of its own: its constructor only passes the context
 * on.
 */
package com.norvador.amarbangla.utill;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The lists' "Loading..." dialog.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }
}
