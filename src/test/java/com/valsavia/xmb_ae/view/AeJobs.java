package com.valsavia.xmb_ae.view;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.aereplace.ActivityLauncher;
import com.evtatro.sdk.payment.utils.Urls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsavia.xmb_ae.bean.AEBean;

import com.arialyy.aria.core.scheduler.TaskSchedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** What the template-job tests share: waiting for background work that reports on the main thread, finding views. */
final class AeJobs {
    private AeJobs() {
    }

    /** Template number index of the served category (its folder name), as the category page gets it from the server. */
    static AEBean served(String category, int index) throws Exception {
        String url = HttpUrl.get(Urls.HOST).resolve("ae/list/" + category).toString();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            List<AEBean> beans = new Gson().fromJson(response.body().string(), new TypeToken<List<AEBean>>() {
            }.getType());
            return beans.get(index);
        }
    }

    /**
     * Forgets what an earlier test's application left in static state, as a new process would: the activity in
     * front that ActivityLauncher follows, and the screens registered with Aria (its singletons outlive the test,
     * and its lifecycle callback that drops destroyed screens sits on the first test's application).
     */
    static void newApplication() throws Exception {
        ActivityLauncher.tracking = false;
        ActivityLauncher.topActivity = null;
        Field instance = TaskSchedulers.class.getDeclaredField("INSTANCE");
        Field observers = TaskSchedulers.class.getDeclaredField("mObservers");
        instance.setAccessible(true);
        observers.setAccessible(true);
        if (instance.get(null) != null) {
            ((Map<?, ?>) observers.get(instance.get(null))).clear();
        }
    }

    /** Runs the main looper until the condition holds (background threads post to it), at most 20 s. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays out a list so that its adapter's rows exist as views. */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Every view of the given type under root, in tree order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
