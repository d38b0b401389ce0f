// Stand-in for the maker's android.app.ui.WelcomeActivity: the launcher base; loads the app's data, then opens the splash.
package android.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.nil.sdk.ui.BaseAppCompatActivity;

public class WelcomeActivity extends BaseAppCompatActivity {
    public static final String SPLASH_UI = "com.android.vy.SplashUI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        startActivity(new Intent().setClassName(this, SPLASH_UI));
        finish();
    }

    /** Overridden by the app to start its own loading. */
    public void loadData() {
    }
}
