package com.valsavia.xmb_ae.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.aereplace.AppFlow;
import com.evtatro.sdk.payment.utils.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsavia.xmb_ae.bean.AEBean;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** What the template-job tests share: the served templates, a fresh Aria, laid-out lists. */
public final class AeJobs {
    private AeJobs() {
    }

    /** Template number index of the served category (its folder name), as the category page gets it from the server. */
    public static AEBean served(String category, int index) throws Exception {
        String url = HttpUrl.get(Urls.HOST).resolve("ae/list/" + category).toString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            List<AEBean> beans = new Gson().fromJson(response.body().string(), new TypeToken<List<AEBean>>() {
            }.getType());
            return beans.get(index);
        }
    }

    /** The next screen the activity starts, once background work has started it. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        AppFlow.await("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays out a list so that its adapter's rows exist as views. */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

}
