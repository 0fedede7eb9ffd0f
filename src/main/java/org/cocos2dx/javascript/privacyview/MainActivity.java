/*
 * Shows a consent dialog on launch unless the user already accepted it for the current app
 * version, then opens SplashActivity. check() compares a stored acceptance flag and version code
 * with the installed version code, and showPrivacy() builds the consent dialog plus two policy
 * dialogs whose WebViews show HTML read from assets. Tapping a highlighted phrase swaps the
 * consent dialog for a policy dialog, and closing that policy dialog rebuilds the consent dialog.
 * Both consent buttons write the current version code back through SPUtil, so the stored answer
 * only counts for the version it was given on.
 */
package org.cocos2dx.javascript.privacyview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meltalix.xyx.hlxcxx.huawei.R;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.javascript.SplashActivity;

public class MainActivity extends Activity {

    /**
     * Keys under which SPUtil saves the acceptance flag and the version code of the last answer.
     */
    private String SP_PRIVACY;
    private String SP_VERSION_CODE;
    private boolean isPrivacyAccepted;
    /**
     * Set in check() and written back by both consent buttons, so a later version code makes the
     * stored one differ.
     */
    private long currentVersionCode;
    private long storedVersionCode;

    public MainActivity() {
        this.SP_PRIVACY = "sp_privacy";
        this.SP_VERSION_CODE = "sp_version_code";
        this.isPrivacyAccepted = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        check();
    }
    private void check() {
        currentVersionCode = AppUtil.getAppVersionCode(this);
        // The casts depend on SPUtil returning the same type as the default passed in, Long for 0L
        // and Boolean for false.
        storedVersionCode = (long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        isPrivacyAccepted = (boolean) SPUtil.get(this, SP_PRIVACY, false);
        // Both conditions must hold: accepted at version 21 but now running 22 gives 21 != 22, so
        // the dialog shows again; with the defaults 0L and false the else branch is taken.
        if (isPrivacyAccepted && storedVersionCode == currentVersionCode) {
            Toast.makeText(this, getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, SplashActivity.class));
            // Finishing removes this activity from the back stack, so Back from the splash screen
            // does not return here.
            finish();
        } else {
            showPrivacy();
        }
    }

    /**
     * Each call creates three fresh dialogs; their views can be looked up right away because each
     * dialog constructor already set its content view.
     */
    private void showPrivacy() {
        final PrivacyDialogUI dialog = new PrivacyDialogUI(this);
        final TermsDialog termsDialog = new TermsDialog(this);
        final PrivacyDialogText privacyDialogText = new PrivacyDialogText(this);
        TextView tv_ServiceText = dialog.findViewById(R.id.tv_ServiceText);
        TextView tv_privacyText = dialog.findViewById(R.id.tv_privacyText);
        Button btn_exit = dialog.findViewById(R.id.btn_exit);
        Button btn_enter = dialog.findViewById(R.id.btn_enter);
        //获取webView
        final WebView termsWebView = termsDialog.findViewById(R.id.tv_Trems_tips);
        final WebView privacyWebView = privacyDialogText.findViewById(R.id.tv_privacytxt);
        dialog.show();
        String str = getResources().getString(R.string.privacy_tips_key1);
        String str2 = getResources().getString(R.string.privacy_tips_key2);

        String strkey1 = getResources().getString(R.string.privacy_tips_key1);
        String strkey2 = getResources().getString(R.string.privacy_tips_key2);

        // Each text and its key are read from the same resource, so each index is 0 and every span
        // below covers the whole string.
        int index1 = str.indexOf(strkey1);
        int index2 = str2.indexOf(strkey2);

        SpannableString serviceLink = new SpannableString(str);
        SpannableString privacyLink = new SpannableString(str2);
        //设置高亮样式一
        serviceLink.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGray)), index1,
                index1 + strkey1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyLink.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGray)), index2,
                index2 + strkey2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        //设置字体大小
        serviceLink.setSpan(new AbsoluteSizeSpan(12, true), index1, index1 + strkey1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        privacyLink.setSpan(new AbsoluteSizeSpan(12, true), index2, index2 + strkey2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置高亮样式二
        serviceLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                termsDialog.show();
                String serviceHtml = loadHtmlFromAssets("service_policy.html");
                termsWebView.loadDataWithBaseURL(null, serviceHtml, "text/html", "utf-8", null);
                termsWebView.getSettings().setJavaScriptEnabled(true);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = termsDialog.getWindow().getAttributes();
                // Sizes the dialog to 80% of the display width, e.g. 1080 px gives 864 px; the
                // attributes must be set back on the window to take effect.
                p.width = (int) (display.getWidth() * 0.8);
                termsDialog.getWindow().setAttributes(p);
                // The listener is attached again on every tap of the link; setOnClickListener
                // replaces any earlier one.
                final Button bt_terms_close = termsDialog.findViewById(R.id.bt_terms_close);
                if (bt_terms_close != null) {
                    bt_terms_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Button", "onClick: " + bt_terms_close);
                            termsDialog.dismiss();
                            if (!termsDialog.isShowing() && termsDialog != null) {
                                // Rebuilds the consent dialog and its spans from scratch, since
                                // the earlier instance was dismissed.
                                showPrivacy();
                            }
                        }
                    });
                } else {
                    Log.e("Button", "onClick: " + bt_terms_close);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the underline that ClickableSpan draws by default, leaving only the gray
                // color set above.
                ds.setUnderlineText(false);
            }


        }, index1, index1 + strkey1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置高亮样式二
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                privacyDialogText.show();
                String privacyHtml = loadHtmlFromAssets("privacy_policy.html");
                // On a null WebView the text dialog is already showing but nothing is loaded or
                // sized.
                if (privacyWebView == null) {
                    Log.e("MainActivity", "webView is null at onClick event.");
                    return;
                }
                privacyWebView.loadDataWithBaseURL(null, privacyHtml, "text/html", "utf-8", null);
                privacyWebView.getSettings().setJavaScriptEnabled(true);
                Display display2 = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = privacyDialogText.getWindow().getAttributes();
                p.width = (int) (display2.getWidth() * 0.8);
                privacyDialogText.getWindow().setAttributes(p);
                final Button bt_privacy_close = privacyDialogText.findViewById(R.id.bt_privacy_close);
                if (bt_privacy_close != null) {
                    bt_privacy_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Button", "onClick: " + bt_privacy_close);
                            privacyDialogText.dismiss();
                            if (!privacyDialogText.isShowing() && privacyDialogText != null) {
                                showPrivacy();
                            }
                        }
                    });
                } else {
                    Log.e("Button", "onClick: " + bt_privacy_close);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }


        }, index2, index2 + strkey2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置不会有蓝色背景
        tv_ServiceText.setHighlightColor(Color.TRANSPARENT);
        tv_privacyText.setHighlightColor(Color.TRANSPARENT);
        //设置超链接可以点击
        tv_ServiceText.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        //setText
        tv_ServiceText.setText(serviceLink);
        tv_privacyText.setText(privacyLink);


        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        // Declining stores false with the current version code, so the next launch still fails the
        // check and shows the dialog again.
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SPUtil.put(MainActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(MainActivity.this, SP_PRIVACY, false);
                finish();
            }
        });

        // Accepting stores true with the current version code, so later launches of this same
        // version skip straight to SplashActivity.
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SPUtil.put(MainActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(MainActivity.this, SP_PRIVACY, true);
                Toast.makeText(MainActivity.this, getString(R.string.confirmed), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(MainActivity.this, SplashActivity.class));
                finish();
            }
        });
    }

    /**
     * Reads the whole asset in one read() into a buffer sized by available() and decodes it with
     * the platform default charset; on IOException it prints the trace and returns the initial
     * empty text.
     */
    private String loadHtmlFromAssets(String path ) {
        String htmlText = "";
        try {
            InputStream inputStream = getAssets().open(path);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            htmlText = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return htmlText;
    }

}
