/*
 * Non-cancelable dialog holding the terms layout; MainActivity loads service_policy.html into its
 * WebView and wires its close button.
 */
package org.cocos2dx.javascript.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.meltalix.xyx.hlxcxx.huawei.R;

public class TermsDialog extends Dialog {

    public TermsDialog(Context context) {
        super(context, R.style.TremsThemeDialog);
        setContentView(R.layout.activity_terms);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
