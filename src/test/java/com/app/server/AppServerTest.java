package com.app.server;

import com.app.abjspjjq.bean.AppConfigVO;
import com.app.aereplace.ConfigRepository;
import com.app.aereplace.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.bean.HomeType;
import com.valsavia.xmb_ae.bean.ae.AEConfigVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    @Rule
    public TestServer server = new TestServer();

    private final Gson gson = new Gson();

    /** J01: the welcome screen's config request gets the served app config. */
    @Test
    public void configRepositoryLoadsTheServedAppConfig() throws Exception {
        final CompletableFuture<AppConfigVO> config = new CompletableFuture<>();
        ConfigRepository.load(new ResultCallback<AppConfigVO>() {
            @Override
            public void onResponse(AppConfigVO result, Call call, Response response) {
                config.complete(result);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                config.completeExceptionally(e);
            }
        });
        AppConfigVO served = gson.fromJson(new String(Files.readAllBytes(new File(AppServer.DATA_DIR, "app_config.json").toPath()),
                StandardCharsets.UTF_8), AppConfigVO.class);
        AppConfigVO vo = config.get(10, TimeUnit.SECONDS);
        assertEquals(served.trial_count, vo.trial_count);
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/pages/guider.html", vo.getGuider_url());
    }

    /** J11/J13: the categories setting lists the served categories, each list its templates, and a template zip downloads. */
    @Test
    public void aeCategoriesListTheServedTemplatesAndTheirZipsDownload() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.ae_config_url);
        ArrayList<HomeType> types = gson.fromJson(new String(get(url), StandardCharsets.UTF_8),
                new TypeToken<ArrayList<HomeType>>() {
                }.getType());
        File[] categories = new File(AppServer.DATA_DIR, "ae").listFiles(File::isDirectory);
        assertEquals(categories.length, types.size());
        boolean vip = false;
        boolean free = false;
        for (HomeType type : types) {
            ArrayList<AEBean> beans = gson.fromJson(new String(get(type.getGroup_url()), StandardCharsets.UTF_8),
                    new TypeToken<ArrayList<AEBean>>() {
                    }.getType());
            assertFalse(type.getGroup_name(), beans.isEmpty());
            for (AEBean bean : beans) {
                vip |= bean.isVipTemplate();
                free |= !bean.isVipTemplate();
                assertTrue(bean.getTemplate_cover().startsWith("http://127.0.0.1:" + server.getPort() + "/"));
                assertJsonLayer(get(bean.getTemplate_zip()));
            }
        }
        assertTrue(vip && free);
    }

    /** The zip holds an n_json file that parses into the AE config the app reads. */
    private void assertJsonLayer(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().matches("\\d+_json.*")) {
                    AEConfigVO config = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), AEConfigVO.class);
                    assertTrue(config.w > 0 && config.h > 0 && config.op > config.ip);
                    return;
                }
            }
        }
        throw new AssertionError("no _json layer in the template zip");
    }

    private static byte[] get(String url) throws Exception {
        final CompletableFuture<byte[]> body = new CompletableFuture<>();
        XMBOkHttp.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.complete(response.isSuccessful() ? response.body().bytes() : null);
            }
        });
        byte[] bytes = body.get(10, TimeUnit.SECONDS);
        if (bytes == null) {
            throw new AssertionError("HTTP error for " + url);
        }
        return bytes;
    }
}
