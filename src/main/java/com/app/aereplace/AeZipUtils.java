/*
 * Copies an AE template zip into an app cache folder, extracts it next to the copy, and turns the
 * extracted files into an AEZipVO. loadAsync chains these steps on a background task: copyZip,
 * then unzipFiles, then parseZip on the folder that getExtractedPath names. parseZip groups files
 * by the text before the first underscore, so files sharing that prefix fill one AELayerVO.
 * parseConfig reads each json file through readFileText and counts the replaceable assets and text
 * keyframes. initCacheDir is the one source of the cache root that the copy and parse steps share.
 */
package com.app.aereplace;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.valsavia.xmb_ae.bean.ae.AEConfigVO;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceItemVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceVO;
import com.valsavia.xmb_ae.bean.ae.AEZipVO;
import com.valsavia.xmb_ae.bean.ae.Layers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: zip操作的封装类;
 * 该类主要操作:
 * -拷贝
 * -解压
 * -解析AE配置数据
 * -异步加载数据
 */
public class AeZipUtils {

    public static final String logTag = "\u8933\u6f9d\u918e\u6df3\u50ce\u888c\u533e\u9f21\u8ead\u83bf\u894b";

    /**
     * 1.先获取zip包中所有文件
     * ..判断文件的类型
     * ..并且转换为AE实体对象
     * 2.封装成AE实体的集合;
     */
    public static AEZipVO parseZip(String zipPath) {
        AEZipVO aeZipVO = new AEZipVO();
        Map<String, AELayerVO> map = new HashMap<>();
        List<String> jsonAry = new ArrayList<>();
        int jsonCount = 0;//..控制json的收集保留顺序
        //1.获取zip包名
        String zipPathCache = "";
        // A relative path is taken as a folder name under the cache dir, without its extension;
        // any other path is listed as given.
        if (FileUtils.isRelativePath(zipPath)) {
            zipPathCache = initCacheDir() + File.separator + FileUtils.getFileNameNoExtension(zipPath);
        }else{
            zipPathCache = zipPath;
        }
        //2.根据zip路径获取所有文件
        List<File> rawFileList = FileUtils.listFiles(zipPathCache, true);
        // With no files found, the AEZipVO comes back empty: no layer map and no json list are
        // set.
        if (rawFileList != null && rawFileList.size() >= 1) {
            // Sorting by full file name, ignoring case, fixes the order of jsonNO numbers and
            // decides which file in a group is handled last.
            Collections.sort(rawFileList, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return f1.getName().compareToIgnoreCase(f2.getName());
                }
            });
            //3.遍历file集合，过滤出需要的格式代码文件_json、_bg、_mv
            for (File file : rawFileList) {
                if (file == null || !file.exists()) {
                    continue;
                }
                String name = FileUtils.getNameWithoutSuffix(file);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // Only names carrying one of these four markers become layers; any other file in
                // the folder is skipped.
                if (!(name.contains("_bg") || name.contains("_json") || name.contains("_mvColor") || name.contains("_mvMask"))) {
                    continue;
                }
                //----------------------------------------------
                String[] nameAry = name.split("_");
                if (nameAry.length < 1) {
                    continue;
                }
                // The group key is the text before the first underscore, so for example 01_bg and
                // 01_json fill the same AELayerVO under key 01.
                String group = nameAry[0];
                AELayerVO aeVO = map.get(group);
                if (aeVO == null) {
                    aeVO = new AELayerVO();
                }
                AELayerVO.LayerType aeTypeByName = AELayerVO.getLayerTypeByFileName(name);
                if (aeTypeByName == AELayerVO.LayerType.bg) {
                    aeVO.setBgPath(file.getAbsolutePath());
                    aeZipVO.setHasBgLayer(true);
                } else if (aeTypeByName == AELayerVO.LayerType.json) {
                    // The path is recorded before parsing, so jsonPathAry also holds json files
                    // whose config failed to parse.
                    jsonAry.add(file.getAbsolutePath());
                    aeVO.setJsonPath(file.getAbsolutePath());
                    String jsonPath = file.getAbsolutePath();
                    Object[] configResArray = parseConfig(jsonPath);
                    // On a failed parse the loop skips the map put and setType, so a group first
                    // seen through this file is not stored, though its json path was set on the
                    // object.
                    if (configResArray[0] == null) {
                        continue;
                    }
                    AEConfigVO configVO =  (AEConfigVO) configResArray[0];
                    // jsonCount rises only for parsed configs: with a.json failing and b.json
                    // parsing, b gets number 0.
                    aeVO.setJsonNO(jsonCount++);
                    aeVO.setJsonConfig(configVO);
                    if (configResArray[1] != null) {
                        aeVO.setJsonReplace((AEReplaceVO) configResArray[1]);
                    }
                } else if (aeTypeByName == AELayerVO.LayerType.mvColor) {
                    // Color and mask files both mark the layer as mv; their paths go into separate
                    // fields of the same layer.
                    aeTypeByName = AELayerVO.LayerType.mv;
                    aeVO.setMvColorPath(file.getAbsolutePath());
                } else if (aeTypeByName == AELayerVO.LayerType.mvMask) {
                    aeTypeByName = AELayerVO.LayerType.mv;
                    aeVO.setMvMaskPath(file.getAbsolutePath());
                }
                //----------------------------------------------
                aeVO.setType(aeTypeByName);
                map.put(group, aeVO);
            }//遍历完成

            aeZipVO.setJsonPathAry(jsonAry);
            aeZipVO.setLayerMap(map);

            AEZipVO.configData(aeZipVO);

            LogUtils.info(logTag, aeZipVO);
        }
        return aeZipVO;
    }

    /**
     * 解析 zip包的Json配置文件
     * <p>
     * 返回 Json实体、资源实体
     */
    public static Object[] parseConfig(String jsonPath) {
        // A missing file reads as an empty string, so the parse below runs on empty text and any
        // exception only leaves configVO null.
        String jsonStr = readFileText(jsonPath, "UTF-8");
        AEConfigVO configVO = null;
        try {
            configVO = new GsonHelper().fromJson(jsonStr, AEConfigVO.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slot 0 holds the config and slot 1 the replace data; both stay null when the config
        // can't be read.
        Object[] resObjArry = new Object[2];
        if (configVO == null) {
            return resObjArry;
        }
        resObjArry[0] = configVO;
        List<AEConfigVO.Assets> assets = configVO.getAssets();
        AEReplaceVO replaceVO = null;
        if (assets != null && assets.size() > 0) {
            replaceVO = new AEReplaceVO();
            List<AEReplaceItemVO> replaceItemList = replaceVO.getRepItems();
            for (AEConfigVO.Assets temp : assets) {
                String x_type = temp.getX_type();
                String param1 = temp.getId();
                String param2 = temp.getU();
                String param3 = temp.getP();
                // An asset counts as replaceable only when both its u and p values are non-empty;
                // all other assets add nothing.
                if (!(StringUtils.isNotEmpty(param2) && StringUtils.isNotEmpty(param3))) {
                    continue;
                }
                replaceVO.total++;
                AEReplaceItemVO replaceItemVO = new AEReplaceItemVO(param1, x_type);
                // isAnyType is checked first, so a type it accepts is counted as img-or-video
                // before the exact matches below; a type matching none still raises total and adds
                // an item.
                if (StringUtils.isAnyType(x_type)) {
                    replaceVO.imgOrVideoNums++;
                } else if (StringUtils.isEqual(x_type, "img|video")) {
                    replaceVO.imgOrVideoNums++;
                } else if (StringUtils.isEqual(x_type, "img")) {
                    replaceVO.imgNums++;
                } else if (StringUtils.isEqual(x_type, "video")) {
                    replaceVO.videoNums++;
                } else if (StringUtils.isEqual(x_type, "text")) {
                    replaceVO.textNums++;
                }
                replaceItemList.add(replaceItemVO);
            }
        }
        List<Layers> layers = configVO.getLayers();
        if (layers != null && layers.size() > 0) {
            // The replace object is also built when no assets exist, so layers with text keyframes
            // alone still yield one.
            if (replaceVO == null) {
                replaceVO = new AEReplaceVO();
            }
            List<AEReplaceItemVO> replaceItemList = replaceVO.getRepItems();
            for (Layers temp : layers) {
                Layers.MyT text = temp.getT();
                if (text == null) continue;
                Layers.MyT.MyD textDoc = text.getD();
                if (textDoc == null) continue;
                List<Layers.MyT.MyD.MyK> keyFrameList = textDoc.getK();
                if (keyFrameList == null || keyFrameList.size() == 0) continue;
                for (Layers.MyT.MyD.MyK keyFrame : keyFrameList) {
                    Layers.MyT.MyD.MyK.MyS textStyle = keyFrame.getS();
                    if (textStyle == null) continue;
                    String t = textStyle.getT();
                    if (TextUtils.isEmpty(t)) continue;
                    replaceVO.total++;
                    replaceVO.textNums++;
                    // Each non-empty keyframe text becomes its own item, keyed by the text itself,
                    // not by an asset id.
                    replaceItemList.add(new AEReplaceItemVO(t, "text"));
                }

            }
        }
        resObjArry[1] = replaceVO;
        return resObjArry;
    }

    /**
     * 读取资源文件的文本
     */
    public static String readFileText(String strFile, String encoding) {
        String content = "";
        File file = new File(strFile);
        // Anything that is not a regular file, such as a folder or a missing path, yields an empty
        // string.
        if (file.isFile()) {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream, encoding);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    // Every line, the last included, gets a trailing newline; on a read error the
                    // text read so far is returned.
                    content += line + "\n";
                }
                instream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public static AEZipVO loadZip(String zipPath){
        return parseZip(zipPath);
    }


    /**
     * 扩展文件拷贝后的解压后的路径;
     * it should be full file path name.
     */
    public static String getExtractedPath(String filePath) {
        String path = "";
        File zipFile = new File(filePath);
        // The target folder sits beside the zip and is named after it without its extension, e.g.
        // /x/AeDatas/t.zip gives /x/AeDatas/t; a missing zip gives an empty string.
        if (zipFile.exists()) {
            path = zipFile.getParent() + File.separator + FileUtils.getFileNameNoExtension(filePath);
        }
        return path;
    }


    /**
     * 获取缓存内文件夹路径;
     */
    public static String getCacheDir() {
        return initCacheDir();
    }

    /**
     * 根据项目包名 初始化缓存目录
     */
    public static String initCacheDir() {
        String cacheDir = null;
        try {
            String rootPath = StorageHelper.getRootPath();
            cacheDir = rootPath;
            // With an empty or null root the raw root value is returned and no folders are made.
            if (StringUtils.isNotEmpty(rootPath)) {
                rootPath = rootPath + File.separator;
                String packageName = "AeCache";
                Context mApp = AppContext.getContext();
                // Without an app context the folder falls back to AeCache instead of the package
                // name.
                if (mApp != null) {
                    packageName = mApp.getPackageName();
                }
                // The result is root/package/AeDatas, created on each call so later copies and
                // extractions have a parent folder.
                cacheDir = rootPath + packageName + File.separator + "AeDatas";
                FileUtils.makeDirs(cacheDir);
            }
        } catch (Exception e) {
            LogUtils.error(logTag, StringUtils.toErrorString(e));
            e.printStackTrace();
        }
        return cacheDir;
    }

    public static boolean ensureZipCopied(final String zipPainPath) {
        return AeZipUtils.copyZip(zipPainPath);
    }

    /**
     * 调用底层文件拷贝
     */
    public static boolean copyZip(String zipPainPath) {
        String cacheZipPath;

        /**
         * 根据原路径生成一个缓存路径
         */
        cacheZipPath = initCacheDir() + File.separator + FileUtils.toCacheName(zipPainPath);

        /**
         * 判断缓存文件是否存在
         */
        boolean copyRes = false;
        // An existing cache file counts as a finished copy; its contents are not compared with the
        // source.
        if (FileUtils.fileExists(cacheZipPath)) {
            copyRes = true;
        } else {
            copyRes = FileUtils.copy(zipPainPath, cacheZipPath, new FileUtils.CopyFilter() {
                @Override
                public boolean accept(File fromFile, File toFile) {
                    return true;
                }
            });
        }
        LogUtils.info(logTag, "copy is " + copyRes);
        return copyRes;
    }

    public static List unzip(String cacheRealPath) {
        return unzipFiles(cacheRealPath);
    }

    /**
     * 解压缩
     */
    public static List<File> unzipFiles(String zipPath) {
        List<File> unzipPath = null;
        try {
            // The zip must already exist, because getExtractedPath returns an empty target for a
            // missing file.
            unzipPath = ZipExtractor.extract(zipPath, getExtractedPath(zipPath));
            LogUtils.info(logTag, "unzip is ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null signals a failed extraction to loadAsync.
        return unzipPath;
    }

    /**
     * Copies, extracts, then parses the extracted folder in that order. Any failed step passes null to
     * the callback.
     */
    public static void loadAsync(final String zipPath, final ZipCallback callback) {
        ThreadUtils.塰阥简藧蝧弌礵滋(new ThreadUtils.SimpleTask<AEZipVO>() {
            @Override
            public AEZipVO doInBackground() throws Throwable {
                // Each step runs only after the one before succeeds; the parse reads the folder
                // extracted next to the cached copy, not the source zip.
                boolean isCopy = ensureZipCopied(zipPath);
                if(isCopy){
                    String cacheRealPath = getCacheDir() + File.separator + FileUtils.toCacheName(zipPath);
                    List unzip = unzip(cacheRealPath);
                    if(unzip!=null){
                        return loadZip(getExtractedPath(cacheRealPath));
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(AEZipVO result) {
                // onSuccess receives null when copying or extracting failed.
                if(callback!=null){
                    callback.onLoaded(result);
                }
            }
        });
    }
}
