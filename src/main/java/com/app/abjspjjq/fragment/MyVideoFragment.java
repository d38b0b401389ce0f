/*
 * Lists the files in the LanSo editor's temp directory as cards, newest first, and lets the user
 * play, edit, rename, delete, share or inspect each one. refreshFileList is the central path:
 * lifecycle callbacks, the permission button and a finished rename or delete all call it, and it
 * rebuilds the adapter, checks storage permission, then either fills the list through loadFiles or
 * shows the failure view. Tapping a card stores its index in selectedPosition and opens a popup
 * menu, whose handler reads that index back to find the file. FileAdapter binds each File to a
 * card, using the fragment's Picasso instance for thumbnails.
 */
package com.app.abjspjjq.fragment;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.aereplace.R;
import com.app.aereplace.InputDialog;
import com.app.aereplace.BaseRecyclerAdapter;
import com.app.aereplace.PermissionHelper;
import com.app.aereplace.StringUtils;
import com.app.aereplace.RequestCreator;
import com.app.aereplace.VideoRequestHandler;
import com.app.aereplace.VideoEditMenu;
import com.app.aereplace.PermissionChecker;
import com.app.aereplace.BaseViewHolder;
import com.app.aereplace.FileTypeUtils;
import com.app.aereplace.DateFormatter;
import com.app.aereplace.MoreMenu;
import com.app.aereplace.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.lansosdk.LansongInit;
import com.lansosdk.box.LanSoEditorBox;
import com.nil.sdk.ui.BaseFragmentV4;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class MyVideoFragment extends BaseFragmentV4 implements MoreMenu.OnMenuItemSelectedListener, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(2131297803)
    public FrameLayout ysContainer;
    @BindView(2131296840)
    public RecyclerView rv;
    public Unbinder unbinder;
    @BindView(2131296839)
    public RelativeLayout mrlFailView;
    @BindView(2131296713)
    public RelativeLayout mllSucView;

    /**
     * Replaced with a fresh instance on every refreshFileList, so callers should read it again
     * rather than keep a reference.
     */
    public FileAdapter adapter;
    /**
     * Index into the adapter's data of the card last tapped; set by onItemClick and read by the
     * menu handlers.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Kept so initRecyclerView can inflate the empty view on later refreshes, after onCreateView
     * has returned.
     */
    public LayoutInflater inflater;
    /**
     * Built once per view with a request handler for the video scheme, so FileAdapter can turn a
     * file path into a thumbnail.
     */
    public Picasso picasso;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myvideo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must be assigned before initRecyclerView runs, because that method inflates the empty
        // view through this field.
        this.inflater = inflater;

        initRecyclerView();

        // Picasso is built after the adapter is attached, which still works because cards are only
        // bound later, once the list has data.
        Picasso.Builder builder = new Picasso.Builder(getActivity());
        builder.addRequestHandler(new VideoRequestHandler());
        this.picasso = builder.build();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again, since files may have changed while it was
        // hidden.
        if (!hidden) {
            refreshFileList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFileList();
    }

    @OnClick(R.id.btn_request_permissions)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_request_permissions:
                // On grant the list is refreshed, so the failure view swaps to the list without
                // leaving the screen.
                PermissionHelper.requestPermissionsAndCheck(getActivity(), PermissionHelper.PERMISSIONS,
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted(List<String> granted) {
                                refreshFileList();
                            }
                        }, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshFileList();
    }

    /**
     * Rebuilds the adapter each time, then shows the list only when storage permission is held;
     * without it the list stays empty and the failure view is shown.
     */
    public final void refreshFileList() {
        initRecyclerView();

        if (PermissionChecker.hasStoragePermission(getActivity())) {
            // The editor is initialised before loadFiles reads its temp directory.
            LansongInit.initLanSo();

            mllSucView.setVisibility(View.VISIBLE);
            mrlFailView.setVisibility(View.GONE);

            loadFiles();
        } else {
            mllSucView.setVisibility(View.GONE);
            mrlFailView.setVisibility(View.VISIBLE);
        }
    }

    public final void initRecyclerView() {
        adapter = new FileAdapter(R.layout.item_file_card, null);
        adapter.setOnItemClickListener(this);
        // A one-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Shown by the adapter whenever its data is empty, such as when the directory holds no
        // matching files.
        View emptyView = inflater.inflate(R.layout.emptyview_filelist, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
    }

    public final void playFile(File file) {
        // The file type helper chooses how the file is opened.
        FileTypeUtils.openFile(file);
    }

    public final void showFileInfo(File file) {
        String content = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(content)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The confirm button copies the full absolute path, the same text the
                        // dialog shows.
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(file.getAbsolutePath());
                        // The toast helper confirms the copy before the dialog closes.
                        ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    public final void showRenameDialog(File file) {
        // The extension is kept apart so the user edits only the base name; for "clip.mp4" and
        // input "holiday" the file becomes "holiday.mp4".
        String extName = FileUtils.getExtension(file);
        String name = FileUtils.getNameWithoutExtension(file);
        new InputDialog(getContext(),
                "重命名", "", name,
                "确定", "取消",
                new InputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(InputDialog dlg, String text) {
                        // An empty name shows a toast and leaves the dialog open so the user can
                        // try again.
                        if (StringUtils.isEmpty(text)) {
                            ToastUtils.灬捂菳酜鰝泄赯磜夗款尢諤閞琤("请输入文件名!");
                        } else {
                            FileUtils.renameFile(file, text + "." + extName);
                            dlg.dismiss();
                            // The list is reloaded because the renamed file is a new File object
                            // with a new name.
                            refreshFileList();
                        }
                    }
                }).show();
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // The menu resource depends on the selected file's type: type 1 gets the video menu, every
        // other type the common one.
        int fileType = FileTypeUtils.getFileType(adapter.getData().get(selectedPosition));
        if (fileType == 1) {
            inflater.inflate(R.menu.more_menu_video, menu);
        } else {
            inflater.inflate(R.menu.more_menu_common, menu);
        }
    }

    public final void loadFiles() {
        // Skips hidden files whose names start with a dot and any file whose extension is wav in
        // any case, so "take.WAV" is left out too.
        List<File> fileList = FileUtils.listFiles(LanSoEditorBox.getTempFileDir(), new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.getName().startsWith(".") && !StringUtils.isEqualIgnoreCase(FileUtils.getExtension(pathname), "wav");
            }
        });
        // Old entries are cleared even when listing fails, so a null result leaves an empty list
        // and the empty view.
        adapter.getData().clear();
        if (fileList != null) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File t1) {
                    // The sign of the long difference is returned rather than casting it to int,
                    // which keeps large time gaps from overflowing. With file at 100 and t1 at 200
                    // the difference is 100, so 1 puts file after t1 and the newest file comes
                    // first.
                    long diff = t1.lastModified() - file.lastModified();
                    if (diff > 0) {
                        return 1;
                    } else if (diff < 0) {
                        return -1;
                    }
                    return 0;
                }
            });

            adapter.getData().addAll(fileList);
        }
        adapter.notifyDataSetChanged();
    }

    public final void showDeleteDialog(File file) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定删除文件“" + file.getName() + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // delete
                        FileUtils.deleteFile(file);
                        // The path is rescanned after deletion so the system media index drops the
                        // file.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null, null);
                        // Reloading also rebuilds the adapter, so selectedPosition now refers to
                        // the new list.
                        refreshFileList();
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // Guards against a menu event arriving before any card has been tapped.
        if (selectedPosition == RecyclerView.NO_POSITION) return;
        File file = adapter.getData().get(selectedPosition);
        switch (item.getItemId()) {
            case R.id.menu_item_edit:
                VideoEditMenu.showEditMenu(getActivity(), file.getAbsolutePath());
                break;
            case R.id.menu_item_rename:
                showRenameDialog(file);
                break;
            case R.id.menu_item_delete:
                // Deletion needs all-files access; without it a rationale dialog asks first, and
                // the delete confirmation only opens once the permission is granted.
                if (PermissionChecker.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    showDeleteDialog(file);
                } else {
                    PermissionHelper.showRationaleDialog(getActivity(),
                            "权限申请",
                            "删除当前文件需要所有文件访问权限，是否允许授权所有文件访问权限？",
                            "允许",
                            "取消",
                            new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    showDeleteDialog(file);
                                }
                            });
                }
                break;
            case R.id.menu_item_play:
                playFile(file);
                break;
            case R.id.menu_item_share:
                FileTypeUtils.shareFile(file);
                break;
            case R.id.menu_item_info:
                showFileInfo(file);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        selectedPosition = position;
        // The fragment itself is the menu listener, so the choice comes back through
        // onMenuItemSelected using the position stored just above.
        MoreMenu.Builder popupMenu = new MoreMenu.Builder(getContext(), MyVideoFragment.this);
        popupMenu.show();
    }

    public class FileAdapter extends BaseRecyclerAdapter<File, BaseViewHolder> {
        public FileAdapter(int layoutResId, List<File> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, File file) {
            helper.setText(R.id.tv_filename, file.getName());
            helper.setText(R.id.tv_filesize, FileUtils.formatSize(file));
            helper.setText(R.id.tv_last_modified, DateFormatter.format(new Date(file.lastModified()), "yyyy/MM/dd HH:mm"));
            switch (FileTypeUtils.getFileType(file)) {
                case 1:
                    // The path is prefixed with the video scheme so the fragment's custom request
                    // handler, not the default loaders, produces the image; it is resized to 200
                    // by 200 and centre-cropped, with a placeholder until it loads.
                    RequestCreator requestCreator = picasso.load(VideoRequestHandler.SCHEME_VIDEO + ":" + file.getAbsolutePath());
                    requestCreator.placeholder(R.mipmap.default_video);
                    requestCreator.resize(200, 200);
                    requestCreator.centerCrop();
                    requestCreator.into((ImageView) helper.getView(R.id.image));
                    break;
                case 2:
                    helper.setImageResource(R.id.image, R.mipmap.ic_audio_thumb);
                    break;
                case 3:
                    helper.setImageResource(R.id.image, R.mipmap.ic_format_image);
                    break;
                // Any other type leaves the image view unchanged, so a reused card can still show
                // the previous file's thumbnail.
                default:
                    break;
            }
        }
    }
}
