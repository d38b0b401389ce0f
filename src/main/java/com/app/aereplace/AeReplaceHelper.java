/*
 * Pushes picked media paths and texts into the replaceable layers of a parsed AE template and onto
 * its LSOAeDrawable instances. collectReplaceTypes turns each json layer's replace counts into a
 * flat list of slots. fillValues fills the empty slots from picked media in order. applyValues
 * copies the slot values into the layers' replace items. bindDrawables then hands each json
 * layer's items to the drawable at its jsonNo index, so values must be applied to the shared
 * AEZipVO before binding for the drawables to see them.
 */
package com.app.aereplace;

import android.text.TextUtils;
import android.util.Log;

import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.LanSongAe.LSOAeDrawable;
import com.lansosdk.LanSongAe.OnLSOFontAssetListener;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceItemVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceVO;
import com.valsavia.xmb_ae.bean.ae.AEZipVO;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AeReplaceHelper {


    /**
     * Returns the aeVO it was given, untouched when drawables are null, aeVO is null or total is
     * below 1. A jsonNo outside 0..length-1 leaves drawable null, which applyReplacements ignores,
     * so for example jsonNo 3 with two drawables binds nothing instead of failing.
     */
    public static AEZipVO bindDrawables(AEZipVO aeVO,LSOAeDrawable[] allDrawables) {
        if (allDrawables == null) {
            return aeVO;
        }
        if (aeVO == null) {
            return aeVO;
        }
        if(aeVO.total<1){
            return aeVO;
        }
        Map<String, AELayerVO> layerVOMap = aeVO.getLayerMap();

        for (String key : layerVOMap.keySet()) {
            AELayerVO layerVO = layerVOMap.get(key);
            if (null == layerVO) {
                continue;
            }
            if(layerVO.getType()!= AELayerVO.LayerType.json){
                continue;
            }
            AEReplaceVO replaceVO = layerVO.getJsonReplace();
            int jsonNo=layerVO.getJsonNO();
            LSOAeDrawable drawable=null;
            if(jsonNo>=0&&jsonNo<allDrawables.length){
                drawable=allDrawables[jsonNo];
            }
            applyReplacements(drawable,replaceVO);
        }

        return aeVO;
    }

    public static ArrayList<AeReplaceType> collectReplaceTypes(AEZipVO aeVO) {
        ArrayList<AeReplaceType> resultList = new ArrayList<>();
        Map<String, AELayerVO> layerVOMap = aeVO == null ? null : aeVO.getLayerMap();
        if (null != layerVOMap && layerVOMap.size() > 0) {
            // i is raised for every map entry before any check, skipped ones included, so the
            // first entry gets 1 and a layer's number is its position in the map's iteration
            // order.
            int i = 0;
            for (String key : layerVOMap.keySet()) {
                i++;
                AELayerVO layerVO = layerVOMap.get(key);
                if (null == layerVO) {
                    continue;
                }
                if(layerVO.getType()!= AELayerVO.LayerType.json){
                    continue;
                }
                AEReplaceVO replaceVO = layerVO.getJsonReplace();
                if (replaceVO == null) {
                    continue;
                }
                // 每个图层只按第一种非零的替换类型生成条目
                if (replaceVO.textNums != 0) {
                    for (int j = 0; j < replaceVO.textNums; j++) {
                        // Each slot records layer number i, index j within the type, and code 120,
                        // while the later branches use 121, 122 and 123. Example: a layer at
                        // position 1 with textNums 2 and imgNums 3 yields only (1,0,120) and
                        // (1,1,120).
                        resultList.add(new AeReplaceType(i, j, 120));
                    }
                } else if (replaceVO.imgNums != 0) {
                    for (int j = 0; j < replaceVO.imgNums; j++) {
                        resultList.add(new AeReplaceType(i, j, 121));
                    }
                } else if (replaceVO.videoNums != 0) {
                    for (int j = 0; j < replaceVO.videoNums; j++) {
                        resultList.add(new AeReplaceType(i, j, 122));
                    }
                } else if (replaceVO.imgOrVideoNums != 0) {
                    for (int j = 0; j < replaceVO.imgOrVideoNums; j++) {
                        resultList.add(new AeReplaceType(i, j, 123));
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Does nothing when drawable or replaceVO is null or total is below 1. The item type is tested
     * with StringUtils.containsType in the order img, img|video, video, text. An img match does
     * not end the item, while the img|video and video branches end it with continue.
     */
    public static void applyReplacements(LSOAeDrawable drawable,AEReplaceVO replaceVO) {
        if (null == drawable) {
            return;
        }
        if (replaceVO == null) {
            return;
        }
        if(replaceVO.total<1){
            return;
        }
        List<AEReplaceItemVO> replaceList = replaceVO.getRepItems();

        for (AEReplaceItemVO item : replaceList) {
            String type = item.getType();
            String resID = item.getResID();
            String filePath = item.getPath();

            if (StringUtils.containsType(type, "img")) {
                //更新静态图片
                drawable.updateBitmap(resID, filePath);

            }

            // Also taken when type is blank. An empty path skips the item, otherwise
            // VideoPathChecker picks updateVideoBitmap or updateBitmap.
            if (StringUtils.containsType(type, "img|video") || StringUtils.isBlank(type)) {

                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                boolean isVideo = new VideoPathChecker().isVideoPath(filePath);

                if (isVideo) {
                    drawable.updateVideoBitmap(resID, filePath);
                } else {
                    //更新静态图片
                    drawable.updateBitmap(resID, filePath);
                }
                continue;
            }

            if (StringUtils.containsType(type, "video")) {
                //video的绑定
                drawable.updateVideoBitmap(resID, filePath);
                continue;
            }

            // The value stored in the item's path field is passed as the text.
            if (StringUtils.containsType(type, "text")) {
                //更新文字内容
                drawable.updateTextWithJsonText(resID, filePath);
            }
        }
        // Registered once after all items. It maps only the font name STHeiti.ttf to a fixed file
        // on external storage and returns null for any other name.
        drawable.setFontAssetListener(new OnLSOFontAssetListener() {
            @Override
            public String getFontPath(String fontName) {

                if(fontName.equals("STHeiti.ttf")){
                    Log.e("TAG", "------设置文字字体....: " );
                    return "/sdcard/lansongBox/STHeiti.ttf";
                }

                return  null;
            }
        });
    }

    /**
     * Keeps entries that already have a value and gives each empty one the next media in order.
     * The media index advances even when that media's path is empty, and once media runs out the
     * rest are added unchanged. Example: [empty, "x", empty] with media [m0, m1] gives [m0.path,
     * "x", m1.path].
     */
    public static ArrayList<AeReplaceType> fillValues(List<AeReplaceType> replaceTypeListStart, ArrayList<Media> mediaList) {
        ArrayList<AeReplaceType> fillResult = new ArrayList<>();
        if (replaceTypeListStart == null || replaceTypeListStart.size() == 0) {
            return fillResult;
        }

        int i = 0;

        for (AeReplaceType replaceType : replaceTypeListStart) {
            if (!TextUtils.isEmpty(replaceType.getValue())) {
                fillResult.add(replaceType);
                continue;
            }

            if (mediaList.size() > i) {
                Media media = mediaList.get(i);
                if (!TextUtils.isEmpty(media.path)) {
                    replaceType.setValue(media.path);
                }
                i++;
            }
            fillResult.add(replaceType);

        }
        return fillResult;
    }

    /**
     * Gives each replace item of each json layer, in map iteration and item order, the next list
     * value, so the list must follow that order. Items past the list's end keep their path, and an
     * empty value still overwrites a path. Returns true only if some non-empty value was written,
     * and false on every early exit.
     */
    public static Boolean applyValues(List<AeReplaceType> fullReplaceTypeList, AEZipVO pasreVO) {
        Boolean isHasValues = false;
        if (fullReplaceTypeList == null || fullReplaceTypeList.size() == 0) {
            return isHasValues;
        }

        if (pasreVO == null) {
            return isHasValues;
        }

        if (pasreVO.total == 0) {
            return isHasValues;
        }

        Map<String, AELayerVO> pasreVOLayerMap = pasreVO.getLayerMap();
        if (pasreVOLayerMap == null || pasreVOLayerMap.size() == 0) {
            return isHasValues;
        }

        int itemValueIndex = 0;
        for (String keyNum : pasreVOLayerMap.keySet()) {
            AELayerVO layerVO = pasreVOLayerMap.get(keyNum);
            if (null == layerVO) {
                continue;
            }

            if (layerVO.getType() != AELayerVO.LayerType.json) {
                continue;
            }

            AEReplaceVO replaceVO = layerVO.getJsonReplace();
            if (replaceVO == null) {
                continue;
            }

            List<AEReplaceItemVO> replaceList = replaceVO.getRepItems();


            for (AEReplaceItemVO item : replaceList) {

                if (fullReplaceTypeList.size() > itemValueIndex) {

                    String value = fullReplaceTypeList.get(itemValueIndex).getValue();
                    item.setPath(value);
                    if (!TextUtils.isEmpty(value)) {
                        isHasValues = true;
                    }
                    itemValueIndex++;
                }
            }
            // Writes items, replace object and layer back under the same key.
            replaceVO.setRepItems(replaceList);
            layerVO.setJsonReplace(replaceVO);
            pasreVOLayerMap.put(keyNum, layerVO);
        }

        pasreVO.setLayerMap(pasreVOLayerMap);
        return isHasValues;
    }
}
