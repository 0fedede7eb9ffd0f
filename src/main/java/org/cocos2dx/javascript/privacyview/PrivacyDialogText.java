/*
 * Non-cancelable dialog holding the privacy policy layout, whose WebView and close button
 * MainActivity looks up and wires.
 */
package org.cocos2dx.javascript.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.meltalix.xyx.hlxcxx.huawei.R;

public class PrivacyDialogText extends Dialog {

    public PrivacyDialogText(Context context) {
        super(context, R.style.PrivacyThemeDialogTxt);
        setContentView(R.layout.activity_privacy_policy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
