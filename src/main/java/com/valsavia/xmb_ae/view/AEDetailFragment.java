/*
 * Shows one list of AEBean items fetched as JSON from a URL passed in the fragment arguments, with
 * a per-URL cache in front of the network. initViews reads the URL and makes pull-to-refresh call
 * loadData, which lazyLoad also calls. loadData hands a non-empty cached list straight to
 * RefreshHelper; otherwise it issues a GET whose callback parses, caches and shows the list, or
 * falls back to the cache on failure. All view updates are posted through
 * CrashApp.runOnMainThread.
 */
package com.valsavia.xmb_ae.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.app.aereplace.GsonHelper;
import com.app.aereplace.StringUtils;
import com.app.aereplace.TypeToken;
import com.app.aereplace.RefreshHelper;
import com.app.aereplace.AppInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.nil.crash.utils.CrashApp;
import com.valsavia.mta.util.XMBOkHttp;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.LazyLoadFragment;
import com.valsavia.xmb_ae.bean.AEBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AEDetailFragment extends LazyLoadFragment {

    public String url;
    public RefreshHelper refreshHelper;
    public ArrayList<AEBean> beans;

    public SwipeRefreshLayout refreshLayout;


    public AEDetailFragment() {
        super(R.layout.fragment_ae_detail);
    }

    /**
     * Builds the AppInfo key for this tab's list. With a URL the key is the prefix plus
     * url.hashCode(), so each tab URL gets its own entry; without one, every instance shares the
     * class simple name.
     */
    public String getCacheKey() {
        String key = AEDetailFragment.class.getSimpleName();
        if (StringUtils.isNotEmpty(url)) {
            key = "AEDetailFragment_key:" + url.hashCode();
        }
        return key;

    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // A non-empty cached list wins over the network, so while the entry lives a refresh
        // re-renders cached data instead of fetching again.
        ArrayList<AEBean> list =
                (ArrayList<AEBean>) AppInfo.getObject(getCacheKey());

        if (list != null && list.size() > 0) {
            beans = list;
            CrashApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshHelper.updateView();
                    refreshHelper.setData(beans);
                }
            });
            return;
        }
        // An empty URL means there is nothing to fetch; AEFragment passes "" when a group has no
        // URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        showLoading();
        XMBOkHttp.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The cache is read again on failure because it may have been filled since the
                // first check, and cached data is shown rather than nothing.
                ArrayList<AEBean> list = (ArrayList<AEBean>) AppInfo.getObject(getCacheKey());

                if (list != null && list.size() > 0) {
                    beans = list;
                    CrashApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                            refreshHelper.updateView();
                            refreshHelper.setData(beans);
                        }
                    });
                } else {
                    CrashApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });
                    // With nothing cached, only a message goes to ToastUtils and the list is left
                    // as it was.
                    ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请求出错");

                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The loading indicator and refresh spinner are cleared first, so they stop
                    // even when the body is missing, empty or fails to parse.
                    CrashApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (refreshLayout != null) {
                                refreshLayout.setRefreshing(false);
                            }
                        }
                    });
                    if (response == null || response.body() == null) {
                        return;
                    }
                    String body = response.body().string();
                    GsonHelper gsonHelper = new GsonHelper();
                    // beans is replaced on the OkHttp callback thread before the main-thread
                    // runnable below reads it.
                    beans = gsonHelper.fromJson(body, new TypeToken<ArrayList<AEBean>>() {
                    }.getType());

                    if (beans == null || beans.size() == 0) {
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("暂无数据");
                        return;
                    }
                    // Only a non-empty parsed list is cached, under the per-URL key with 30 * 60 =
                    // 1800 as the lifetime argument, for later loadData calls to read back.
                    AppInfo.putObject(getCacheKey(), beans, 30 * 60);
                    CrashApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshHelper.updateView();
                            refreshHelper.setData(beans);
                        }
                    });
                } catch (Exception e) {
                    // Read and parse errors are only printed; the spinner was already dismissed
                    // above.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void initViews(View mRootView) {
        refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        refreshHelper = new RefreshHelper(mRootView);
        // Pull-to-refresh reruns loadData, which still prefers the cache over a new request.
        refreshHelper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // The "url" argument is set by TypePagerAdapter.getFragment. Without arguments url stays
        // null, and loadData stops at the empty-URL check unless an entry exists under the
        // class-name key.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

}
