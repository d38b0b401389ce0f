// Stand-in for the maker's android.app.ui.TransferUI: the fallback main screen when the app names none (plain).
package android.app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.nil.sdk.ui.BaseAppCompatActivity;

public class TransferUI extends BaseAppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(tv);
    }
}
