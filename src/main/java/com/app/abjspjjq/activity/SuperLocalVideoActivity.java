/*
 * Lists video files found on the device for one source chosen by startType, newest first, and lets
 * the user play, delete or export each one, or delete them all. start() packs startType, title and
 * tips into the intent, and onCreate reads them back. onCreate then builds a single-column list
 * and a Picasso instance that can decode video thumbnails, and calls loadVideos. loadVideos fills
 * the adapter's list, and every action later reads that list by position, so the adapter's data is
 * the state the rows and the click handlers share. Export goes through a VIP check that may open
 * the purchase screen instead.
 */
package com.app.abjspjjq.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.aereplace.ActivityLauncher;
import com.app.aereplace.BaseViewHolder;
import com.app.aereplace.BaseRecyclerAdapter;
import com.app.aereplace.DateFormatter;
import com.app.aereplace.FileProviderUtils;
import com.app.aereplace.FileUtils;
import com.app.aereplace.ImageRequest;
import com.app.aereplace.MediaFileFinder;
import com.app.aereplace.MediaScanner;
import com.app.aereplace.R;
import com.app.aereplace.VideoRequestHandler;
import com.app.aereplace.VipConfigHelper;
import com.app.abjspjjq.bean.AppConfigVO;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.squareup.picasso.Picasso;
import com.evtatro.sdk.payment.utils.PayUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SuperLocalVideoActivity extends BaseAppCompatActivity implements
        BaseRecyclerAdapter.OnItemClickListener , BaseRecyclerAdapter.OnItemChildClickListener{

    /**
     * Chosen source: values 1 to 4 each pick one MediaFileFinder listing in loadVideos, and any
     * other value lists nothing. It defaults to 1 when the extra is missing.
     */
    public int startType;


    @BindView(R.id.rl_loadView)
    public RelativeLayout loadView;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.vg_tip)
    public RelativeLayout vgTip;

    public VideoAdapter adapter;


    /**
     * Built in onCreate with VideoRequestHandler registered, so convert can load thumbnails from
     * video-scheme strings. It must exist before the adapter binds any row.
     */
    public Picasso picasso;
    public  String title;
    public  String tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_local_video);
        setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        startType=getIntent().getIntExtra("startType",1);
        title=getIntent().getStringExtra("title");
        tips=getIntent().getStringExtra("tips");

        // Starts with no data; rows appear only after loadVideos posts its results back to the UI
        // thread.
        adapter = new VideoAdapter(R.layout.layout_super_local_video_item, null);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // A grid with span count 1 in vertical orientation lays the rows out as a single column.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_nodata, null);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        rv.setAdapter(adapter);
        Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
        builder.addRequestHandler( new VideoRequestHandler());
        picasso = builder.build();

        setTitle(title);
        tvTip.setText(tips);


        // Called last because it needs the adapter, the loading view and startType to be set
        // already.
        loadVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The extra keys here must match the ones read in onCreate. Title and tips are passed through
     * as given, so null values reach setTitle and the tip text.
     */
    public static void start(Activity context,int startType,String title,String tips) {
        Intent intent=new Intent(context, SuperLocalVideoActivity.class);
        intent.putExtra("startType",startType);
        intent.putExtra("title",title);
        intent.putExtra("tips",tips);
        ActivityLauncher.launch(intent);

    }


    @OnClick(R.id.btn_deleteAll)
    public void onViewClicked() {
        // With nothing to delete, show a toast and skip the dialog.
        if(adapter.getData().size()==0){
            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("已经清空");
            return;
        }
        final  String info="是否清除这"+adapter.getData().size()+"个视频";

        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("清除全部")
                .setContentText(info)
                .setCancelText("取消")
                .setConfirmText("清除")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Each file is deleted on disk first; then the list is cleared in one step
                        // and the whole list refreshed.
                        for(File file:adapter.getData()){
                            FileUtils.delete(file);
                        }
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }



    /**
     * Opens the file at position in an external player through ACTION_VIEW. The read-permission
     * flag lets the receiving app open the URI from FileProviderUtils. Any exception thrown here
     * is only printed, so a failed launch leaves the screen unchanged.
     */
    public final void playVideo(int position) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProviderUtils.getUri(adapter.getData().get(position));
            intent.setDataAndType(uri, "video/*");

            ActivityLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onItemChildClick(final BaseRecyclerAdapter adapter,
                                 View view, final int position) {

        switch (view.getId()) {
            case R.id.btn_play:
                playVideo(position);
                break;
            case R.id.tv_delete:
                // The file is captured now so that confirming removes that exact object, even if
                // the list has changed while the dialog was open.
                final File  file=(File) adapter.getData().get(position);
                String info="文件大小："+ FileUtils.formatFileSize(file);
                // The dialog shows the size and the last-modified time, in the same format the row
                // uses.
                info=info+"\n创建日期："+DateFormatter.format(new Date(file.lastModified()),"yyyy/MM/dd HH:mm");
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定删除")
                        .setContentText(info)
                        .setCancelText("取消")
                        .setConfirmText("删除")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                FileUtils.delete(file);
                                adapter.getData().remove(file);
                                adapter.notifyDataSetChanged();

                            }
                        })
                        .show();

                break;
            case R.id.tv_export:

                // Null means the purchase screen was opened instead of exporting, so no success
                // dialog is shown.
                final String outPath= checkAndExport(position);
                if(outPath==null)
                    return;
                String info2="你可以在工作室里查看导出的视频，视频路径："+outPath;
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("导出成功")
                        .setContentText(info2)
                        .setConfirmText("确定")
                        .show();
                break;

        }
    }

    /**
     * Exports unless the user is not VIP and the app config's pay switch is on; in that case it
     * opens the VIP purchase UI and returns null. A non-VIP user still exports when the switch is
     * off.
     */
    public final String checkAndExport(int position){

        if (!VipConfigHelper.isVip(this)) {
            AppConfigVO appConfigVO = VipConfigHelper.getAppConfig(getActivity());
            if (appConfigVO.isPaySwitch()) {

                //打开VIP界面
                PayUtils.gotoBuyViPUI(getActivity());
                return  null;
            } else {
                //导出视频
                return  exportVideo(position);
            }
        } else {

            //导出视频
            return  exportVideo(position);
        }

    }



    /**
     * Copies the file into LanSongFileUtil.getCreateFileDir() under a name built from the current
     * millisecond and returns the new path. The source file stays on disk and in the list.
     */
    public final String exportVideo(int position){
        File file=adapter.getData().get(position);
        String outFileName="导出_"+System.currentTimeMillis()+".mp4";
        String outPath= LanSongFileUtil.getCreateFileDir()+"/"+outFileName;
        FileUtils.copyFile(file.getAbsolutePath(),outPath, null);
        MediaScanner.scanFile(getApplication(), outPath);
        return  outPath;
    }

    public final void loadVideos() {


        loadView.setVisibility(View.VISIBLE);
        // File listing runs off the UI thread. The adapter's list, its refresh and hiding the
        // loading view go back through runOnUiThread, because views may only be touched there.
        new Thread() {
            public void run() {

                List<File> files = null;
                switch (startType) {
                    case 1:
                        files = MediaFileFinder.listDouyinVideos();
                        break;
                    case 2:
                        files = MediaFileFinder.listWeixinVideos();
                        break;
                    case 3:
                        files = MediaFileFinder.listQqVideos();
                        break;

                    case 4:
                        files = MediaFileFinder.listTaobaoCache();
                        break;


                }
                if(files!=null){

                    // Sorts newest first by last-modified time. The long difference is compared by
                    // its sign instead of being cast to int, where it could overflow. For example,
                    // f1 at 100 and f2 at 200 gives a diff of 100, which returns 1, so f1 goes
                    // after f2.
                    Collections.sort(files,new Comparator<File>(){
                        @Override
                        public int compare(File f1, File f2) {
                            long diff=f2.lastModified()-f1.lastModified();
                            if (diff > 0)
                            {
                                return 1;
                            } else if (diff < 0)
                            {
                                return -1;
                            } else
                            {
                                return 0;
                            }

                        }
                    });
                }
                // A final copy of files, so the Runnable below can capture it; files itself is
                // reassigned above.
                final List<File> found = files;


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the list before adding, so a reload replaces the rows instead of
                        // appending to them. A null result leaves the list empty.
                        adapter.getData().clear();
                        if (found != null) adapter.getData().addAll(found);
                        adapter.notifyDataSetChanged();
                        loadView.setVisibility(View.GONE);
                    }
                });
            }
        }.

                start();
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Tapping the body of a row plays the video, the same as the play button.
        playVideo(position);
    }

    public class VideoAdapter extends BaseRecyclerAdapter<File, BaseViewHolder> {



        public VideoAdapter(int layoutResId, List<File> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, File file) {

            // Each row shows its last-modified time and formatted size. The three child ids
            // registered below send taps to onItemChildClick.
            helper.setText(R.id.tv_createTime, DateFormatter.format(new Date(file.lastModified()),"yyyy/MM/dd HH:mm"));
            helper.setText(R.id.tv_size, FileUtils.formatFileSize(file));
            helper.addOnClickListener(R.id.tv_export);
            helper.addOnClickListener(R.id.btn_play);
            helper.addOnClickListener(R.id.tv_delete);
            // The "SCHEME_VIDEO:path" form is the one VideoRequestHandler handles. Thumbnails are
            // cropped to 200×200 with a placeholder until loaded.
            ImageRequest request = picasso.load(VideoRequestHandler.SCHEME_VIDEO + ":" + file.getAbsolutePath());
            request.placeholder(R.drawable.bg_thum);
            request.resize(200, 200);
            request.centerCrop();
            request.into((ImageView) helper.getView(R.id.iv_thum));
        }




    }
}
