/*
 * Robolectric tests of the 我的 page, which is the AboutFragment on MainActivity's tab 3. The first
 * test turns the sws_C6 switch on and cold-starts against the TestServer. It then taps every item,
 * checking clipboard text, toasts, dialogs and the intent or activity each tap starts, with
 * expected urls taken from the stored AppConfigVO. The second test saves a VIP config with
 * paySwitch false, builds MainActivity directly and checks which items are hidden. The helpers all
 * read the main field, so it must be set before openMyPage or click runs.
 */
package com.app.abjspjjq.fragment;

import android.app.ui.FeedbackUIV2;
import android.app.ui.WebHtmlActivity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.abjspjjq.activity.VIPZiLiaoActivity;
import com.app.abjspjjq.bean.AppConfigVO;
import com.app.aereplace.AppFlow;
import com.app.aereplace.AppInfo;
import com.app.aereplace.DeviceIdUtils;
import com.app.aereplace.MainActivity;
import com.app.aereplace.R;
import com.app.aereplace.VipConfigHelper;
import com.app.server.TestServer;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.evtatro.sdk.payment.UserDestroyActivity;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.patch.oldmanmodel.OldManModeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.app.aereplace.AppFlow.await;
import static com.app.aereplace.AppFlow.coldStart;
import static com.app.aereplace.AppFlow.next;
import static com.app.aereplace.AppFlow.nextIntent;
import static com.app.aereplace.AppFlow.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Rule
    public TestServer server = new TestServer();

    private MainActivity main;

    /** J20: every item of the 我的 page, with the served config and the account-deletion switch on. */
    @Test
    public void J20_eachItemOfTheMyPageDoesItsJob() throws Exception {
        // The switch is written to Spu and AdSwitchUtils.reload is called before the activity
        // starts, so the page built afterwards sees the new value.
        Spu.putBoolean("sws_C6", true);
        AdSwitchUtils.reload();
        main = coldStart().get();
        // The expected urls and QQ number come from the stored config, so the test waits for it
        // before opening the page.
        await("config stored", () -> AppInfo.getString("AppConfigVO") != null);
        AboutFragment about = openMyPage();
        AppConfigVO config = VipConfigHelper.getAppConfig(main);
        for (View item : new View[]{about.itemKfqq, about.itemKfwx, about.itemGuider, about.itemLogout, about.itemVip}) {
            assertEquals(View.VISIBLE, item.getVisibility());
        }

        click(R.id.item_kfqq);
        assertEquals(config.getQq(), clipboard());
        assertEquals("客服QQ号复制成功，请前往QQ加好友咨询", ShadowToast.getTextOfLatestToast());
        click(R.id.item_kfwx);
        assertEquals("wx_example_01", clipboard());
        // The machine-code item opens a SweetAlertDialog titled 机器码. Its confirm button copies
        // DeviceIdUtils.getDeviceId() to the clipboard and closes the dialog.
        click(R.id.item_code);
        SweetAlertDialog code = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("机器码", code.titleText);
        code.confirmButton.performClick();
        assertEquals(DeviceIdUtils.getDeviceId(), clipboard());
        assertFalse(code.isShowing());
        click(R.id.item_update);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // From here on, each tap starts a screen, and next or nextIntent reads what the tap just
        // before it started. Each check must therefore directly follow its own click.
        click(R.id.item_feed_back);
        assertEquals("建议反馈", next(FeedbackUIV2.class).get().getTitle());
        click(R.id.item_mail);
        Intent mail = nextIntent();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + main.getString(R.string.mail_address), mail.getDataString());
        assertEquals(AppInfo.getAppInfo(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The third-party list, user list and guide pages pass a url in EXTRA_URL. The two
        // protocol pages below pass text in EXTRA_CONTENT, which is why page takes the extra to
        // compare.
        page(R.id.item_third_list, main.getString(R.string.app_third), WebHtmlActivity.EXTRA_URL, config.getThird_list_url());
        page(R.id.item_user_list, main.getString(R.string.app_user), WebHtmlActivity.EXTRA_URL, config.getUser_list_url());
        page(R.id.item_guider, "新手攻略", WebHtmlActivity.EXTRA_URL, config.getGuider_url());
        page(R.id.item_service_protocol, main.getString(R.string.menu_service), WebHtmlActivity.EXTRA_CONTENT, main.getString(R.string.content_service));
        page(R.id.item_protocol, main.getString(R.string.menu_protocol), WebHtmlActivity.EXTRA_CONTENT, main.getString(R.string.content_protocol));
        click(R.id.item_vip);
        next(VIPZiLiaoActivity.class);
        click(R.id.item_logout);
        next(UserDestroyActivity.class);
        click(R.id.item_oldman);
        next(OldManModeActivity.class);

        click(R.id.tv_app_filings);
        Intent filing = nextIntent();
        assertEquals(Intent.ACTION_VIEW, filing.getAction());
        assertEquals(main.getString(R.string.app_url_pay_filing), filing.getDataString());
        // A long click on the version text shows an AlertDialog whose message must start with
        // AppInfo.getAppInfo(). The message is also passed to assertTrue so that a failure prints
        // it.
        about.tvVersion.performLongClick();
        String info = String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(info, info.startsWith(AppInfo.getAppInfo()));
    }

    /** V14: with the pay switch off, no account-deletion switch and no config, the contact, deletion and guide items hide. */
    @Test
    public void myPageItemsFollowThePayAndSwitchChecks() {
        // The VIP config JSON goes straight into Spu with paySwitch false. The activity is built
        // without the cold-start flow, and no wait for a stored AppConfigVO follows.
        Spu.putString("vs_vip_config", "{\"paySwitch\":false}");
        AdSwitchUtils.reload();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutFragment about = openMyPage();
        for (View item : new View[]{about.itemKfqq, about.itemKfwx, about.itemGuider, about.itemLogout}) {
            assertEquals(View.GONE, item.getVisibility());
        }
        // Unlike the other four items, the VIP item stays visible with payment off.
        assertEquals(View.VISIBLE, about.itemVip.getVisibility());
    }

    /**
     * Tab index 3 holds the AboutFragment, so the cast fails if the tab order changes.
     */
    private AboutFragment openMyPage() {
        tapTab(main, 3);
        return (AboutFragment) main.currentFragment;
    }

    private void click(int id) {
        AppFlow.click(main.findViewById(id));
    }

    /** The item opens the web page screen with this title and page (url or content). */
    private void page(int id, String title, String extra, String value) {
        click(id);
        WebHtmlActivity page = next(WebHtmlActivity.class).get();
        assertEquals(title, page.getTitle());
        assertEquals(value, page.getIntent().getStringExtra(extra));
    }

    /**
     * Reads the text of the first clip item, and String.valueOf turns the CharSequence into a
     * String for assertEquals.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
