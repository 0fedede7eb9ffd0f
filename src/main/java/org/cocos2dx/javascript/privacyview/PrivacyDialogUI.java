/*
 * Non-cancelable consent dialog; touching outside or Back cannot close it, so only its two buttons
 * or the links dismiss it.
 */
package org.cocos2dx.javascript.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.meltalix.xyx.hlxcxx.huawei.R;

public class PrivacyDialogUI extends Dialog {

    public PrivacyDialogUI(Context context) {
        super(context, R.style.PrivacyThemeDialogUI);
        setContentView(R.layout.dialog_privacyui);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
