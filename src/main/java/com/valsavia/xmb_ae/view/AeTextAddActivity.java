/*
 * Collects text from the user and returns it to the caller through onActivityResult. The caller
 * starts it with startForResult. Confirming puts the trimmed text under the "data" extra with
 * RESULT_OK, while cancelling just finishes. A TextWatcher shows or hides the clear button, keeps
 * the counter label current, and cuts the text back when it passes maxLength.
 */
package com.valsavia.xmb_ae.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;

public class AeTextAddActivity extends BaseActivity {

  public EditText editText;
  public ImageView ivClearAll;
  public TextView tvMore;
  public TextView tvHint;
  /**
   * Character limit, checked against the trimmed length in afterTextChanged and shown in the
   * counter label, e.g. 0/35 at start.
   */
  public int maxLength = 35;

  public AeTextAddActivity() {
    super(R.layout.activity_ae_add_text);
  }

  /**
   * The caller's onActivityResult receives requestCode. RESULT_OK with a "data" extra is set only
   * when the done button is pressed.
   */
  public static void startForResult(Activity activity , int requestCode){
    Intent intent = new Intent(activity, AeTextAddActivity.class);
    activity.startActivityForResult(intent,requestCode);
  }

  @Override
  public void initViews() {
    editText = findViewById(R.id.et_);
    ivClearAll = findViewById(R.id.iv_clear_all);
    tvMore = findViewById(R.id.tv_);
    tvHint = findViewById(R.id.tv_hint);
    tvMore.setVisibility(View.INVISIBLE);
    tvHint.setText("字数：0/"+maxLength);

    // 更多操作
    tvMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("待实现");
      }
    });

    // 取消
    findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // 清空数据
    findViewById(R.id.iv_clear_all).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        editText.setText("");
      }
    });

    // 确定
    findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // Leading and trailing spaces are dropped, so a field holding only spaces returns an empty
        // string.
        intent.putExtra("data",editText.getText().toString().trim());
        setResult(RESULT_OK,intent);
        finish();
      }
    });

    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @SuppressLint("SetTextI18n")
      @Override
      public void afterTextChanged(Editable s) {
        // Toggles only between GONE and VISIBLE, so the clear button shows as soon as text appears
        // and hides once the field is empty.
        if (!TextUtils.isEmpty(s) && ivClearAll.getVisibility() == View.GONE){
          ivClearAll.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(s) && ivClearAll.getVisibility() == View.VISIBLE){
          ivClearAll.setVisibility(View.GONE);
        }

        // An empty field needs no count or cut, so the counter label keeps its last value.
        if (TextUtils.isEmpty(s)) return;

        // With 36 characters typed, the text is cut to its first 35. setText re-enters this
        // watcher with the shorter text, and the label then reads 35/35.
        int length = s.toString().trim().length();
        if (length > maxLength){
          editText.setText(s.toString().substring(0,maxLength));
          // Moves the cursor to the end of the shortened text after setText replaces the contents.
          editText.setSelection(maxLength);
          tvHint.setText("字数："+maxLength+"/"+maxLength);

        } else {
          tvHint.setText("字数："+length+"/"+maxLength);
        }
      }
    });

    // Focuses the field when the screen opens so typing can start right away.
    editText.requestFocus();
  }



}
