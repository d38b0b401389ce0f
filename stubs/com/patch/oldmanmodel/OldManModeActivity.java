// Stand-in for the maker's com.patch.oldmanmodel.OldManModeActivity: turns large-font ("old man") mode on or off
// (Spu.KEY_LARGE_FONT, read by com.app.aereplace.FontScaleConfig) and reopens the main screen to apply it.
package com.patch.oldmanmodel;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.utils.Spu;

public class OldManModeActivity extends BaseAppCompatActivity {
    public CheckBox largeFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("长辈模式");
        setDisplayHomeAsUpEnabled(true);
        largeFont = new CheckBox(this);
        largeFont.setText("大字模式（字体放大）");
        largeFont.setTextSize(20);
        largeFont.setChecked(Spu.getBoolean(Spu.KEY_LARGE_FONT, false));
        largeFont.setOnCheckedChangeListener((button, checked) -> {
            Spu.putBoolean(Spu.KEY_LARGE_FONT, checked);
            if (!checked) {
                // the main screen scales the shared configuration's font; off gives back the system's
                Configuration config = getResources().getConfiguration();
                config.fontScale = Resources.getSystem().getConfiguration().fontScale;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            }
            reopenMain();
        });
        LinearLayout root = new LinearLayout(this);
        root.setPadding(32, 32, 32, 32);
        root.addView(largeFont);
        setContentView(root);
    }

    /** Restarts the screen named by the string resource main_activity, so it is built with the new font size. */
    public void reopenMain() {
        int id = getResources().getIdentifier("main_activity", "string", getPackageName());
        if (id != 0) {
            startActivity(new Intent().setClassName(this, getString(id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }
}
