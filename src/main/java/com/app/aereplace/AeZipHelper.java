/*
 * Finds AE project packages on device storage and turns their extracted contents into an
 * AeZipDemo. The async path copies a package into the AeDatas directory unless it is already
 * there. It then unzips the package into a sibling folder named after it. Finally it scans that
 * folder for files tagged _bg, _json, _mvColor or _mvMask and records each one's absolute path on
 * the demo. Every location comes from getAeDatasDir, which also creates that directory.
 */
package com.app.aereplace;

import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae_new.AeZipDemo;

import java.io.File;
import java.util.List;

public class AeZipHelper {

  public static final   String TAG = "\u5fa9\u93c7\u7fb3";

  /**
   * 解析目录下的工程文件
   * @param path 文件夹绝对路径或文件名
   */
  public static AeZipDemo parseDemo(String path) {

    // A bare name is looked up as the AeDatas subfolder of that name without its extension, so a
    // name such as "demo.zip" resolves to AeDatas/demo.
    if (FileUtils.isSimpleName(path)) {
      path = getAeDatasDir() + File.separator + FileUtils.getFileNameNoExtension(path);
    }

    List<File> fileList = FileUtils.listFiles(path, true);
    // A missing or empty folder yields null. A folder that has files but no tagged ones still
    // yields an AeZipDemo with no paths set.
    if (fileList == null || fileList.size() < 1) {
      return null;
    }

    AeZipDemo item = new AeZipDemo();
    for (File file: fileList) {
      if (!file.exists()) {
        continue;
      }
      String fileName = FileUtils.getFileName(file);
      // Only names carrying one of the four tags go on to the type lookup. If several files map to
      // the same type, the last one listed wins.
      if (!(fileName.contains("_bg")
          || fileName.contains("_json")
          || fileName.contains("_mvColor")
          || fileName.contains("_mvMask"))
      ) {
        continue;
      }

      AELayerVO.LayerType layerType = AELayerVO.getLayerTypeByFileName(fileName);
      if (layerType == AELayerVO.LayerType.bg) {
        item.setBg(file.getAbsolutePath());
      }
      else if (layerType == AELayerVO.LayerType.json) {
        item.setJson(file.getAbsolutePath());
      }
      else if (layerType == AELayerVO.LayerType.mvColor) {
        item.setMvColor(file.getAbsolutePath());
      }
      else if (layerType == AELayerVO.LayerType.mvMask) {
        item.setMvMask(file.getAbsolutePath());
      }

    }

    return item;

  }

  /**
   * 加载ae工程文件(同步)
   * @return 成功或失败
   */
  public static boolean prepareDemo(String path) {
    return copyDemo(path);
  }

  /**
   * 加载ae工程文件(异步)
   *
   * */
  public static void loadDemoAsync(final String path, final ZipLoadCallback callback) {
    // Copies, unzips and parses inside doInBackground. Any failed step returns null, and onSuccess
    // hands that null to the callback as well.
    ThreadUtils.塰阥简藧蝧弌礵滋(new ThreadUtils.SimpleTask<AeZipDemo>() {
      @Override
      public AeZipDemo doInBackground()  {

        if (AeZipHelper.prepareDemo(path)) {

          // getCacheDir returns getAeDatasDir, so this is the same path copyDemo just wrote to.
          String dataDir = getCacheDir() + File.separator + FileUtils.getFileNameFromPath(path);
          List<File> files = extractFiles(dataDir);
          if (files == null) {
            return null;
          }

          // Parses the folder the archive was extracted into, not the archive itself.
          return getDemo(getUnzipDir(dataDir));
        }

        return null;
      }

      @Override
      public void onSuccess(AeZipDemo dataBean) {
        if (callback != null) {
          callback.onLoaded(dataBean);
        }
      }
    });

  }

  /**
   * 根据路径获取 AeZipDemo, 不进行解压操作
   * @param path 文件名或完整路径
   */
  public static AeZipDemo getDemo(String path) {
    return parseDemo(path);
  }

  /**
   * 拷贝工程文件
   * @param path 文件名或者完整路径
   */
  public static boolean copyDemo(String path) {

    String newFile = AeZipHelper.getAeDatasDir() + File.separator + FileUtils.getFileNameFromPath(path);
    // An existing destination counts as success and is not overwritten. The filter accepts every
    // file.
    boolean ok = FileUtils.exists(newFile);
    if (!ok) {
      ok = FileUtils.copyFile(path, newFile, new FileUtils.CopyFilter() {

        @Override
        public boolean accept(File sourceFile, File destFile) {
          return true;
        }
      });
    }
    LogUtils.info(TAG, "copy is " + ok);
    return ok;
  }

  /**
   * 解压工程文件
   * @param path 压缩包完整路径
   * @return 解压后缓存文件列表
   */
  public static List<File> extractFiles(String path) {
    return unzip(path);
  }

  public static List<File> unzip(String path) {

    List<File> lists = null;
    try {
      // Any exception is printed and leaves the result null, which loadDemoAsync treats as
      // failure.
      lists = ZipExtractor.extract(path,  getUnzipDir(path));
      LogUtils.info(TAG, "unzip is ok");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return lists;
  }

  public static String getUnzipDir(String path) {

    File file = new File(path);
    // Returns an empty string when the archive is absent. Otherwise it returns the sibling folder
    // named after the archive, so .../AeDatas/demo.zip gives .../AeDatas/demo.
    if (!file.exists()) {
      return  "";
    }
    return file.getParent() + File.separator
            + FileUtils.getFileNameNoExtension(path);
  }

  public static String getCacheDir() {
    return getAeDatasDir();
  }

  public static String getAeDatasDir() {
    String datasdir = null;
    try {
      String dir = StorageHelper.getRootDir();
      datasdir = dir;
      // With no root directory, the raw root value (null or empty) is returned and nothing is
      // created. Otherwise the path is the root, then the package name (or AeCache when there is
      // no context), then AeDatas.
      if (StringUtils.isNotEmpty(dir)) {
        Context context = AppContext.getContext();
        String subdir = context != null ? context.getPackageName() : "AeCache";
        datasdir = dir + File.separator + subdir + File.separator + "AeDatas";
        FileUtils.makeDirs(datasdir);
      }
    }
    catch (Exception e) {
      LogUtils.error(TAG, StringUtils.getStackTrace(e));
      e.printStackTrace();
    }

    return datasdir;
  }

}
