// Stand-in for the maker's android.app.ui.FeedbackUIV2: a feedback form; the maker's feedback server is not
// stood in, so the text is handed to an app of the user's choice (mail, chat) to send.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nil.sdk.ui.BaseAppCompatActivity;

public class FeedbackUIV2 extends BaseAppCompatActivity {

    public static void start(Activity act, String title) {
        act.startActivity(new Intent(act, FeedbackUIV2.class).putExtra("title", title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        setDisplayHomeAsUpEnabled(true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText content = new EditText(this);
        content.setHint("请输入您的意见或建议");
        content.setMinLines(5);
        EditText contact = new EditText(this);
        contact.setHint("联系方式（选填）");
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, text + "\n\n" + contact.getText());
            startActivity(Intent.createChooser(send, title));
            finish();
        });
        root.addView(content);
        root.addView(contact);
        root.addView(submit);
        setContentView(root);
    }
}
