/*
 * Stand-in for the game's start. The Cocos engine and the game's scripts are not part of this
 * project and are not rebuilt; this plain screen only shows the app's name where the game would
 * begin.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meltalix.xyx.hlxcxx.huawei.R;

/**
 * Its only view is a TextView built in code and filled from the app_name string resource, so no
 * layout file is inflated.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is passed straight to setContentView, so it fills the whole window.
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        setContentView(name);
    }
}
