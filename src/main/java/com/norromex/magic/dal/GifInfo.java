/*
 * Holds one GIF's names, remote URLs, local paths and thumbnail bytes, computing each URL, path
 * and thumbnail on first request and caching it in its field. initWithDic and serialize use the
 * same five keys (cateName, fileName, descName, gifPath, thumbPath), so a map from serialize
 * restores those fields.
 */
package com.norromex.magic.dal;

import com.norromex.magic.Const;
import com.norromex.magic.EncodeHelper;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class GifInfo {
    public String recentPath = null;

    public byte[] gif = null;
    public byte[] thumbImage = null;

    public String extSearchWords = null;
    public String cateName = null;
    public String fileName = null;
    public String descName = null;

    public String gifUrl = null;
    public String thumbUrl = null;

    public String gifPath = null;
    public String thumbPath = null;
    /**
     * Caches the result of serialize; fields changed after the first call are not reflected in it.
     */
    public Map<String, String> infoMap = null;

    /**
     * Only string values are copied; a missing or non-string value leaves the field as it was.
     */
    public void initWithDic(Map<?, ?> dic) {
        if (dic.get("cateName") != null && String.class.isInstance(dic.get("cateName"))) {
            this.cateName = (String) dic.get("cateName");
        }
        if (dic.get("fileName") != null && String.class.isInstance(dic.get("fileName"))) {
            this.fileName = (String) dic.get("fileName");
        }
        if (dic.get("descName") != null && String.class.isInstance(dic.get("descName"))) {
            this.descName = (String) dic.get("descName");
        }
        // A downloaded package's GIF keeps its paths under the packages folder.
        if (dic.get("gifPath") != null && String.class.isInstance(dic.get("gifPath"))) {
            this.gifPath = (String) dic.get("gifPath");
        }
        if (dic.get("thumbPath") != null && String.class.isInstance(dic.get("thumbPath"))) {
            this.thumbPath = (String) dic.get("thumbPath");
        }
    }

    public String getDescName() {
        // Falls back to a fixed label when no description is set.
        return (descName != null) ? descName : "魔法表情";
    }

    /**
     * Built once from URL_HOTGIFS_PREFIX; with cateName "abc" and fileName "x1" it is the prefix
     * plus abc/x1.gif, and the thumbnail URL ends in .png instead.
     */
    public String getHotGifUrl() {
        if (gifUrl == null) {
            gifUrl = String.format("%s%s/%s.gif", (Const.URL_HOTGIFS_PREFIX), cateName, fileName);
        }
        return gifUrl;
    }

    public String getHotThumbUrl() {
        if (thumbUrl == null) {
            thumbUrl = String.format("%s%s/%s.png", (Const.URL_HOTGIFS_PREFIX), cateName, fileName);
        }
        return thumbUrl;
    }

    /**
     * A gifPath already set by initDownloadedCategory or initWithDic is returned unchanged;
     * otherwise the hot-GIF folder path is built and passed through Const.checkPath.
     */
    public String getHotGifPath() {
        if (gifPath == null) {
            gifPath = String.format("%s%s/%s.gif", Const.PATH_LOCAL_HOTGIFS(), cateName, fileName);
            gifPath = Const.checkPath(gifPath);
        }

        return gifPath;
    }

    public String getHotThumbPath() {
        if (thumbPath == null) {
            thumbPath = String.format("%s%s/%s.png", Const.PATH_LOCAL_HOTGIFS(), cateName, fileName);
            thumbPath = Const.checkPath(thumbPath);
        }

        return thumbPath;
    }

    /**
     * Reads the whole thumbnail in one call, sized by available(); on any error the bytes stay
     * null, so the next call tries again.
     */
    public byte[] getThumbImage() {
        if (thumbImage == null) {
            try {
                FileInputStream fis = new FileInputStream(getHotThumbPath());
                int size = fis.available();
                byte[] temp = new byte[size];
                fis.read(temp);
                fis.close();
                thumbImage = temp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thumbImage;
    }

    public Map<String, String> serialize() {
        if (infoMap == null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            EncodeHelper.encode(hashMap, "cateName", cateName);
            EncodeHelper.encode(hashMap, "fileName", fileName);
            EncodeHelper.encode(hashMap, "descName", descName);
            EncodeHelper.encode(hashMap, "gifPath", gifPath);
            EncodeHelper.encode(hashMap, "thumbPath", thumbPath);
            infoMap = hashMap;
        }
        return infoMap;
    }
}
