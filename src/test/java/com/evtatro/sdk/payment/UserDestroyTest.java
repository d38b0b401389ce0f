/*
 * Walks account deletion under Robolectric from the main screen's tab 3, whose item needs switch
 * C6 and a saved user. In order it checks the agreement link, the tick gate, the form's field
 * errors and its rejection of a reason holding a surrogate pair. It then sends the request with
 * TestServer down and then up. Last, a fresh page tries to delete the same account again, and the
 * server refuses.
 */
package com.evtatro.sdk.payment;

import android.app.ui.WebHtmlActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.OpenMtaSDK.R;
import com.app.aereplace.AppInfo;
import com.app.aereplace.MainActivity;
import com.app.server.TestServer;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.evtatro.sdk.payment.db.UserDb;
import com.evtatro.sdk.payment.vo.UserVO;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.app.aereplace.AppFlow.await;
import static com.app.aereplace.AppFlow.click;
import static com.app.aereplace.AppFlow.next;
import static com.app.aereplace.AppFlow.nextIntent;
import static com.app.aereplace.AppFlow.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDestroyTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * J22 from "我的" (its item shown by switch C6): the agreement and its link, the tick, the form's checks, no
     * server, then the deletion (session cleared, main screen, toast) and the server's refusal of a second one.
     */
    @Test
    public void J22_deleteAccountFromMe() throws Exception {
        // sws_C6 is written before AdSwitchUtils.reload and before the main screen is built, so
        // the item is present when tab 3 is tapped.
        Spu.putBoolean("sws_C6", true);
        AdSwitchUtils.reload();
        AppInfo.saveObject(UserDb.KEY_USER, new UserVO("13800138000", "secret1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, 3);
        click(main.findViewById(com.app.aereplace.R.id.item_logout));
        UserDestroyActivity page = next(UserDestroyActivity.class).get();

        Spanned sign = (Spanned) page.tv_user_destroy_sign.getText();
        // The sign text's first ClickableSpan is the agreement link; its click starts
        // WebHtmlActivity on the bundled asset page.
        ClickableSpan link = sign.getSpans(0, sign.length(), ClickableSpan.class)[0];
        assertEquals("《用户注销协议》", sign.subSequence(sign.getSpanStart(link), sign.getSpanEnd(link)).toString());
        link.onClick(page.tv_user_destroy_sign);
        assertEquals("file:///android_asset/user_destroy_agreement.html",
                nextIntent().getStringExtra(WebHtmlActivity.EXTRA_URL));
        // Unticked, apply only toasts the sign text and the form stays GONE; ticking and applying
        // again shows it.
        page.btn_apply_for_user_destroy.performClick();
        assertEquals("请勾选 " + sign, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.ll_user_destroy_form.getVisibility());
        page.cb_user_destroy_sign.setChecked(true);
        page.btn_apply_for_user_destroy.performClick();
        assertEquals(View.VISIBLE, page.ll_user_destroy_form.getVisibility());

        page.et_username.setText("12345");
        // A five-digit account, then a three-character password, each put the page's error string
        // on their own field.
        page.btn_confirm_user_destroy.performClick();
        assertEquals(page.getString(R.string.xuser_error_account), page.et_username.getError().toString());
        page.et_username.setText("13800138000");
        page.et_psk.setText("123");
        page.btn_confirm_user_destroy.performClick();
        assertEquals(page.getString(R.string.xuser_error_psk), page.et_psk.getError().toString());
        page.et_psk.setText("secret1");
        page.et_reason.setText("不用了\uD83D\uDE00");
        // A reason with a surrogate pair is refused with the illegal UTF-8 tip toast; the plain
        // reason is set back for the server steps.
        page.btn_confirm_user_destroy.performClick();
        assertEquals(page.getString(R.string.xuser_destroy_illegal_utf8_tip), ShadowToast.getTextOfLatestToast());
        page.et_reason.setText("不用了");

        server.down();
        // With the host on a closed port the click ends in the connect-fail toast and the saved
        // user stays; after up the same form goes through.
        page.btn_confirm_user_destroy.performClick();
        await("done", () -> page.getString(R.string.xuser_connect_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(UserDb.getUser());
        server.up();
        page.btn_confirm_user_destroy.performClick();
        await("finished", page::isFinishing);
        assertNull(UserDb.getUser());
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(page.getString(R.string.xuser_destroy_success), ShadowToast.getTextOfLatestToast());

        // A fresh page sends the same account and password; the server's refusal shows as a
        // SweetAlertDialog with the fail title and the account in its content.
        UserDestroyActivity again = Robolectric.buildActivity(UserDestroyActivity.class).setup().get();
        again.et_username.setText("13800138000");
        again.et_psk.setText("secret1");
        again.btn_confirm_user_destroy.performClick();
        await("done", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog refusal = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.xuser_destroy_fail), refusal.titleText);
        assertEquals("账号 13800138000 已注销", refusal.contentText);
    }
}
