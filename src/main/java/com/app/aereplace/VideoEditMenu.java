/*
 * Shows a dialog of video edit operations and, once one is picked, builds a VideoEditParameterBean
 * for that operation and starts VideoEditActivityNew with it. showEditMenu reads the labels from a
 * string array resource and hands the tapped label and the video path to openEditor. openEditor
 * matches the label against single string resources to fill the bean's title, tip, type code and
 * feature flags. It then either launches the editor at once or, for one entry, first asks for
 * all-files access.
 */
package com.app.aereplace;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.app.abjspjjq.activity.VideoEditActivityNew;
import com.app.vedit.bean.VideoEditParameterBean;

import java.util.List;

public class VideoEditMenu {
	
	/**
	 * The lambda captures the same menu array the dialog shows, so which always indexes the tapped
	 * label. openEditor compares labels by text, so each array entry must equal one of its string
	 * resources, ignoring case, or no branch matches.
	 */
	public static void showEditMenu(Activity activity, String path) {
		String[] menu = activity.getResources().getStringArray(R.array.editMenus);
		
        new AlertDialog.Builder(activity)
        .setTitle("视频编辑选择：")
        .setItems(menu, (dialog, which) -> openEditor(activity,menu[which],path))
        .show();
	}
	
	/**
	 * 打开编辑器
	 * 根据点击的项目类型，打开不同的编辑界面
	 * @param activity Activity对象
	 * @param item 点击的项目
	 * @param path 视频路径
	 */
	public static void openEditor(Activity activity, String item, String path) {
		// The bean is made and given the path before any branch runs, so an unmatched label still
		// launches the editor with the path set and every other field at its default.
		VideoEditParameterBean parameterBean = new VideoEditParameterBean();
		parameterBean.setVideoPath(path);
		// Labels are compared with equalsIgnoreCase against strings resolved from the activity at
		// call time, so matching follows the current locale's resources; the first equal branch
		// wins.
		if (item.equalsIgnoreCase(activity.getString(R.string.video_clip))) {
			//视频裁剪
			parameterBean.setTitle(R.string.video_clip);
			parameterBean.setTip(R.string.edit_tip_video_clip);
			parameterBean.setOpenDragView(true);//开启拖动视图
			parameterBean.setDragViewLayout(R.layout.item_drag_view_of_cutter);//设置拖动视图布局
			parameterBean.setVIPFunction(true);//设置vip功能为true
			// Each branch sets its own type code, from 21 for clip up to 34 for mirror, and the
			// bean carries it unchanged to the editor activity.
			parameterBean.setType(21);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_speed))) {
			//视频变速
			parameterBean.setTitle(R.string.video_speed);
			parameterBean.setTip(R.string.edit_tip_video_speed);
			parameterBean.setOpenDragView(true);
			parameterBean.setDragViewLayout(R.layout.item_drag_view_of_speed);
			parameterBean.setVIPFunction(true);
			parameterBean.setType(22);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_repeat))) {
			//视频重复
			parameterBean.setOpenCutDuration(true);//设置开启剪切持续时间
			parameterBean.setTitle(R.string.video_repeat);
			parameterBean.setTip(R.string.edit_tip_video_repeat);
			// Repeat sets no VIP flag and no drag view, only the cut-duration flag, so those
			// fields keep their defaults.
			parameterBean.setType(23);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_pick_audio))) {
			//视频音频提取
			parameterBean.setOpenPickAudio(true);//开启提取音频
			parameterBean.setTitle(R.string.video_pick_audio);
			parameterBean.setTip(R.string.edit_tip_video_pick_audio);
			parameterBean.setType(24);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_compress))) {
			//视频压缩
			parameterBean.setOpenCompress(true);//开启压缩
			parameterBean.setTitle(R.string.video_compress);
			parameterBean.setTip(R.string.edit_tip_video_compress);
			parameterBean.setType(25);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_rawimage))) {
			//视频原图
			parameterBean.setTitle(R.string.video_rawimage);
			parameterBean.setTip(R.string.edit_tip_video_rawimage);
			parameterBean.setType(26);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_merge))) {
			//视频合并
			parameterBean.setTitle(R.string.video_merge);
			parameterBean.setTip(R.string.edit_tip_video_merge);
			parameterBean.setOpenMergeVideo(true);//开启合并
			parameterBean.setType(27);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_scale))) {
			//视频缩放
			parameterBean.setOpenScale(true);//开启缩放
			parameterBean.setTitle(R.string.video_scale);
			parameterBean.setTip(R.string.edit_tip_video_scale);
			parameterBean.setVIPFunction(true);
			parameterBean.setType(28);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_add_pic))) {
			//视频添加图片
			parameterBean.setTitle(R.string.video_add_pic);
			parameterBean.setTip(R.string.edit_tip_video_add_pic);
			parameterBean.setOpenAddPic(true);
			parameterBean.setDragViewLayout(R.layout.item_drag_view_of_speed);
			parameterBean.setVIPFunction(true);
			parameterBean.setType(29);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_camera_speed))) {
			//慢速摄影
			parameterBean.setOpenSpeed(true);
			parameterBean.setTitle(R.string.video_camera_speed);
			parameterBean.setTip(R.string.edit_tip_video_camera_speed);
			parameterBean.setVIPFunction(true);
			parameterBean.setType(30);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_rawaudio))) {
			//视频原音
			parameterBean.setTitle(R.string.video_rawaudio);
			parameterBean.setTip(R.string.edit_tip_video_rawaudio);
			parameterBean.setVIPFunction(true);
			parameterBean.setType(31);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_mirror_rotation))) {
			//视频镜像旋转
			parameterBean.setTitle(R.string.video_mirror_rotation);
			parameterBean.setTip(R.string.edit_tip_video_mirror_rotation);
			parameterBean.setType(32);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_rotate))) {
			//视频旋转
			parameterBean.setOpenRotate(true);
			parameterBean.setTitle(R.string.video_rotate);
			parameterBean.setTip(R.string.edit_tip_video_rotate);
			parameterBean.setType(33);
		}else if (item.equalsIgnoreCase(activity.getString(R.string.video_mirror))) {
			//视频镜像
			parameterBean.setTitle(R.string.video_mirror);
			parameterBean.setTip(R.string.edit_tip_video_mirror);
			parameterBean.setType(34);
		}

		// 提取视频音频需要  所有文件访问权限
		if (item.equalsIgnoreCase(activity.getString(R.string.video_rawimage)) &&
				!PermissionChecker.hasPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
			// The editor is started only from onGranted, so if the user refuses in this dialog
			// nothing is opened. The check above runs after the bean is fully built, so the
			// callback launches with the same configured bean.
			PermissionHelper.showRationaleDialog(activity, "权限申请", "所有文件访问权限用于提取视频中的音频后进行本地保存，是否允许授权所有文件访问权限？",
					"允许", "取消", new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, new PermissionHelper.PermissionCallback() {
						// Only the grant case is handled in this callback; no other outcome is
						// overridden here.
						@Override
						public void onGranted(List<String> granted) {
							// 跳转
							VideoEditActivityNew.startWithPermission(activity, parameterBean);
						}
					});
		} else {
			// 跳转
			VideoEditActivityNew.startWithPermission(activity, parameterBean);
		}
	}

	
}
