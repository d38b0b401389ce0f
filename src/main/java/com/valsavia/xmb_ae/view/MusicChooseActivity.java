/*
 * Shows a refreshable list of voices loaded from VoiceRepository and returns the tapped entry's
 * voice bean to the calling activity. initViews builds the adapter, wires item clicks, the empty
 * view and pull-to-refresh, then starts the first load. The first load and every pull-to-refresh
 * go through loadData. It shows the refresh indicator, hands the repository call to a ThreadUtils
 * task and replaces the adapter contents when the result arrives.
 */
package com.valsavia.xmb_ae.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.app.aereplace.BaseRecyclerAdapter;
import com.app.aereplace.VoiceListAdapter;
import com.app.aereplace.VoiceRepository;
import com.blankj.utilcode.util.ThreadUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.VoiceEntity;

import java.util.ArrayList;

public class MusicChooseActivity extends BaseActivity {
    /**
     * The caller gets the chosen voice back in onActivityResult under this requestCode, as the
     * "data" extra with RESULT_OK.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MusicChooseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public MusicChooseActivity() {
        super(R.layout.activity_music_choose);
    }

    @Override
    public void initViews() {
        adapter = new VoiceListAdapter(this);
        adapter.bindAdapter()
                .setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseRecyclerAdapter clickListeners, View view, int position) {
                        // position indexes the list most recently passed to setData, so clicks
                        // read from the same data the rows were built from.
                        VoiceEntity data = adapter.getData().get(position);
                        if (data.getItemType() == 0) {
                            return;//类型为0的条目不响应
                        }
                        // The result carries only the voice bean, and finish closes the chooser so
                        // the caller receives it at once.
                        Intent intent = new Intent();
                        intent.putExtra("data", data.getVoiceBean());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        adapter.setEmptyView(createEmptyView("暂无已处理数据"));
        adapter.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // This is the initial load; later loads come only from pull-to-refresh.
        loadData();
    }

    /**
     * This is assigned in initViews, and loadData and onSuccess check it for null.
     */
    public VoiceListAdapter adapter;

    public void loadData() {
        if (adapter != null) {
            adapter.startRefreshing();
        }
        ThreadUtils.塰阥简藧蝧弌礵滋(new ThreadUtils.SimpleTask<ArrayList>() {
            @Override
            public void onSuccess(ArrayList arrayList) {
                if (adapter != null) {
                    // Old entries are cleared before the new list is set, and the indicator stops
                    // only once the list is in place.
                    adapter.clear();
                    adapter.setData(arrayList);
                    adapter.stopRefreshing();
                }
            }


            @Override
            public ArrayList doInBackground() throws Throwable {
                // The list returned here is the one onSuccess receives.
                return VoiceRepository.getInstance().loadVoices(MusicChooseActivity.this);
            }
        });
    }
}
