/*
 * Robolectric tests that start the manifest's launcher activity and drive its privacy consent
 * dialog. Each test builds the activity through launch and takes the latest shown dialog from
 * ShadowDialog. It then checks three things: what SPUtil stored under sp_privacy and
 * sp_version_code, the latest toast, and which activity was started next. Consent is expected to
 * skip the dialog only when it is true and was stored with the installed version code, which the
 * tests take to be 22.
 */
package org.cocos2dx.javascript.privacyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltalix.xyx.hlxcxx.huawei.R;

import org.cocos2dx.javascript.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activities the tests launch share this application context, so values SPUtil writes here
     * are the same preferences the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the activity that the launcher intent of the manifest names, as the launcher does. */
    private Activity launch() throws Exception {
        // The launcher intent comes from the manifest, so the tests never name the start activity;
        // with no launcher entry the intent is null and this line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume before returning, so any dialog the activity shows
        // during startup already exists.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every caller fails here when the latest dialog has been dismissed, not just when it
        // differs.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void clickLink(Dialog dialog, int id) {
        TextView link = dialog.findViewById(id);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
    }

    private String asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            // The whole asset is read as UTF-8 so it can be compared exactly with the data the
            // WebView received.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void storeConsent(long versionCode) {
        // This writes the same two keys an earlier agree would, letting a test start as a
        // returning user.
        SPUtil.put(context, "sp_privacy", true);
        SPUtil.put(context, "sp_version_code", versionCode);
    }

    @Test
    public void firstLaunchShowsTheConsentDialogThatBackDoesNotClose() throws Exception {
        Activity activity = launch();
        Dialog dialog = shownDialog();
        assertTrue(dialog instanceof PrivacyDialogUI);
        // The link views must show exactly the plain strings, so any spans added for clicking
        // leave the text unchanged.
        assertEquals(context.getString(R.string.privacy_tips_key1),
                ((TextView) dialog.findViewById(R.id.tv_ServiceText)).getText().toString());
        assertEquals(context.getString(R.string.privacy_tips_key2),
                ((TextView) dialog.findViewById(R.id.tv_privacyText)).getText().toString());
        assertTrue(dialog.findViewById(R.id.btn_exit).isShown());
        assertTrue(dialog.findViewById(R.id.btn_enter).isShown());
        // The dialog width must be 80% of the display width, truncated to an int; for example, a
        // 480-pixel display gives 384.
        assertEquals((int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8),
                dialog.getWindow().getAttributes().width);
        // Back must be ignored: the dialog stays up and the activity keeps running.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeStoresConsentAndOpensSplash() throws Exception {
        Activity activity = launch();
        shownDialog().findViewById(R.id.btn_enter).performClick();
        assertEquals(true, SPUtil.get(context, "sp_privacy", false));
        // The stored code must be 22, the installed version code these tests assume;
        // storeConsent(22) below relies on the same number.
        assertEquals(22L, SPUtil.get(context, "sp_version_code", 0L));
        assertEquals(context.getString(R.string.confirmed), ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineStoresRefusalAndAsksAgainOnNextLaunch() throws Exception {
        Activity activity = launch();
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.btn_exit).performClick();
        // The default of true means only a stored false passes.
        assertEquals(false, SPUtil.get(context, "sp_privacy", true));
        assertEquals(22L, SPUtil.get(context, "sp_version_code", 0L));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        launch();
        // The next launch must build a new consent dialog, because a stored refusal counts as no
        // consent.
        assertTrue(shownDialog() != dialog);
    }

    @Test
    public void returnVisitSkipsTheDialogOnlyForTheInstalledVersionCode() throws Exception {
        storeConsent(22);
        Activity activity = launch();
        // No dialog has been created yet in this test, so null proves the consent dialog was
        // skipped.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(context.getString(R.string.confirmed), ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The older code 21 overwrites the earlier one, so consent alone is not enough and the
        // dialog must show again.
        storeConsent(21);
        activity = launch();
        assertTrue(shownDialog() instanceof PrivacyDialogUI);
        assertFalse(activity.isFinishing());
    }

    /** Taps a link, checks the page its dialog shows, then closes it and expects the consent again. */
    private void linkShowsPageAndCloseReturns(int link, Class<?> type, int web, String page, int close)
            throws Exception {
        launch();
        Dialog consent = shownDialog();
        clickLink(consent, link);
        // The consent dialog must be hidden before the page dialog appears.
        assertFalse(consent.isShowing());
        Dialog shown = shownDialog();
        assertTrue(type.isInstance(shown));
        WebView view = shown.findViewById(web);
        // The page must be loaded with loadDataWithBaseURL, using the asset's exact text.
        assertEquals(asset(page), shadowOf(view).getLastLoadDataWithBaseURL().data);
        shown.findViewById(close).performClick();
        assertFalse(shown.isShowing());
        // Closing the page must bring the consent dialog back into view.
        assertTrue(shownDialog() instanceof PrivacyDialogUI);
    }

    @Test
    public void termsLinkShowsTheTermsAndCloseBringsConsentBack() throws Exception {
        linkShowsPageAndCloseReturns(R.id.tv_ServiceText, TermsDialog.class, R.id.tv_Trems_tips,
                "service_policy.html", R.id.bt_terms_close);
    }

    @Test
    public void privacyLinkShowsThePolicyAndCloseBringsConsentBack() throws Exception {
        linkShowsPageAndCloseReturns(R.id.tv_privacyText, PrivacyDialogText.class, R.id.tv_privacytxt,
                "privacy_policy.html", R.id.bt_privacy_close);
    }
}
