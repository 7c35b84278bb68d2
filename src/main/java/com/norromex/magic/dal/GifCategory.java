/*
 * Models one group of GIFs and builds it in one of three ways: from the recent list saved in
 * shared preferences, falling back to a fixed default set; from a hot-GIF JSON entry; or from a
 * downloaded package's JSON, whose GIF and thumbnail paths are derived from its name and count.
 * The thumbnail lookups pick a local file, an app asset or nothing, according to the category
 * type. saveRecentList writes back what initRecentCategory reads. Unlock state lives in the
 * MONEY_INFO preferences, where buyIt and freeGetIt set a flag per engName that isFreeOrBought and
 * isLimitFree then read.
 */
package com.norromex.magic.dal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.norromex.magic.Const;
import com.norromex.magic.DownloadFragment;
import com.norromex.magic.EncodeHelper;
import com.norromex.magic.JsonHelper;
import com.norromex.magic.RemoteManager;
import com.norromex.magic.UIApplication;
import com.norromex.magic.Util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifCategory {
    /**
     * Each of these five static arrays holds two entries, one per position; prefixNames is the one
     * getCategoryThumb matches engName against for PACKAGED categories.
     */
    public static String[] categoryNames = {"麦拉风", "欧鸡桑"};
    public static String[] prefixNames = {"mailafeng", "oujisang"};
    public static int[] categoryNumber = {13, 17};
    public static int[] categoryInitShow = {1, 1};
    public static int prices[] = {200, 200};

    /**
     * The type decides where getCategoryThumb looks for a thumbnail; HOTGIF, RECENT and STICKER
     * get none.
     */
    public enum CategotyType {
        ONLINE, DOWNLOADED, PACKAGED, PACKAGED_SOUND, HOTGIF, STICKER, RECENT
    }

    public String chName;
    public String engName;
    public CategotyType type;
    /**
     * For DOWNLOADED categories this is how many GIFs are generated, numbered from 1 to count.
     */
    public int count;
    public boolean shown;
    public ArrayList<GifInfo> gifs;
    public Date modifyDate;
    public String onlinePkgUrl;
    public String onlinePkgSize;

    public List<String> adNames = new LinkedList<String>();
    public List<String> adLinks = new LinkedList<String>();

    /**
     * Price in gold; isFreeOrBought treats any price of 0 or less as free.
     */
    public int price = 0;
    public boolean isExpired = false;
    public boolean isRecommand = false;

    /**
     * Returns null for every index.
     */
    public InputStream getItemThumb(final int index) {
        return null;
    }

    /**
     * The saved value is a JSON object whose list of GIF maps sits under the same key as the
     * preference itself, as saveRecentList writes it; each map becomes a GifInfo through
     * initWithDic.
     */
    public static GifCategory initRecentCategory() {
        GifCategory c = new GifCategory();
        c.type = CategotyType.RECENT;
        c.chName = "最近";
        c.engName = "recent";
        c.shown = true;
        c.gifs = new ArrayList<GifInfo>();

        // fall back to the bundled defaults when nothing has been used yet
        boolean isAssets = true;

        SharedPreferences sp = UIApplication.getSharedPreferences();
        String str = sp.getString(Const.kLastUsedGifInfos, "");
        // An empty string is the default when nothing has been saved yet, so parsing is skipped.
        if (str.length() > 0) {
            Map<String, Object> map = JsonHelper.toMap(str);
            @SuppressWarnings("unchecked")
            List<Map<?, ?>> array = (List<Map<?, ?>>) map.get(Const.kLastUsedGifInfos);
            for (int i = 0; i < array.size(); i++) {
                Map<?, ?> dic = array.get(i);
                GifInfo inf = new GifInfo();
                inf.initWithDic(dic);
                c.gifs.add(inf);
                // The flag clears only after at least one entry is loaded, so a saved but empty
                // list still yields the defaults.
                isAssets = false;
            }
        }

        if (isAssets) {
            // The three arrays are read at the same index and the loop is bounded by caNames, so
            // all three must keep six entries.
            String[] caNames = {"ghost", "mailafeng", "hamimao", "baigujing", "xiyou", "jiongjiong"};
            String[] fiNames = {"ghost_61c06f51", "mailafeng_ca8161ec", "hamimao_b8fc5f71",
                    "baigujing_2bd3fc2f", "xiyou_26efd2a3", "jiongjiong_f0a44b6b"};
            String[] deNames = {"拜托", "泪奔", "抠鼻", "求包养", "欧耶", "衰"};

            for (int i = 0; i < caNames.length; i++) {
                GifInfo inf = new GifInfo();
                inf.cateName = caNames[i];
                inf.fileName = fiNames[i];
                inf.descName = deNames[i];

                c.gifs.add(inf);
            }
        }

        return c;
    }

    /**
     * getString and getInt throw JSONException when name, prefix, gifCount, gifURL or any per-GIF
     * fileName or descName is missing; only recommand is optional.
     */
    public static GifCategory initHotCategory(JSONObject js) throws JSONException {
        GifCategory category = new GifCategory();

        category.type = CategotyType.HOTGIF;

        category.chName = js.getString("name");
        category.engName = js.getString("prefix");
        category.count = js.getInt("gifCount");
        category.onlinePkgUrl = js.getString("gifURL");
        category.price = 200;
        // The comparison is exact and case-sensitive: the string "true" sets the flag, while
        // "True" or an absent key leaves it false.
        category.isRecommand = js.has("recommand") && js.getString("recommand").compareTo("true") == 0;
        //check if visible
        category.shown = DownloadFragment.getVisibilityLocal(category.engName);

        // Hot categories carry no date of their own, so the build time is used.
        category.modifyDate = new Date();

        // gifs array
        category.gifs = new ArrayList<GifInfo>();
        JSONArray infoArray = js.getJSONArray("gifs");
        for (int i = 0; i < infoArray.length(); i++) {
            JSONObject infoObj = infoArray.getJSONObject(i);
            GifInfo info = new GifInfo();
            // The prefix becomes each GIF's cateName, which GifInfo then uses as the folder in its
            // hot URLs and paths.
            info.cateName = category.engName;
            info.fileName = infoObj.getString("fileName");
            info.descName = infoObj.getString("descName");
            category.gifs.add(info);
        }

        return category;
    }

    /**
     * A package of local.json (name, name-zh_CN, num, price, modifyDate), laid out as its zip
     * holds it under PATH_LOCAL_PKGS(): its GIFs NAME01...NAMEnn in Gifs/NAME/ (encrypted) and
     * their thumbnails in Thumbs/NAME/.
     */
    public static GifCategory initDownloadedCategory(JSONObject js) throws JSONException, ParseException {
        GifCategory category = new GifCategory();
        category.type = CategotyType.DOWNLOADED;
        category.engName = js.getString("name");
        category.chName = js.getString("name-zh_CN");
        category.count = js.getInt("num");
        // optInt yields 0 when price is absent, which makes the package free in isFreeOrBought.
        category.price = js.optInt("price");
        // Throws ParseException when the text does not match GifManager.mDateFormat.
        category.modifyDate = GifManager.mDateFormat.parse(js.getString("modifyDate"));
        category.shown = DownloadFragment.getVisibilityLocal(category.engName);

        category.gifs = new ArrayList<GifInfo>();
        String folder = Const.PATH_LOCAL_PKGS();
        // Numbering starts at 1 because 00 is the category thumbnail. With name "abc" and num 3,
        // this gives abc01 to abc03, and gifPath is the packages folder plus Gifs/abc/abc01.gif;
        // %02d pads only to two digits, so a 100th entry becomes abc100.
        for (int i = 1; i <= category.count; i++) {
            GifInfo info = new GifInfo();
            info.cateName = category.engName;
            info.fileName = String.format("%s%02d", category.engName, i);
            info.gifPath = folder + "Gifs/" + category.engName + "/" + info.fileName + ".gif";
            info.thumbPath = folder + "Thumbs/" + category.engName + "/" + info.fileName + ".gif";
            category.gifs.add(info);
        }

        return category;
    }

    /**
     * Returns a stream on the online folder's engName.gif, or null when that file is absent; the
     * caller must close the stream.
     */
    public InputStream getOnlineThumb(Context cxt) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(Const.PATH_LOCAL_ONLINE() + engName + ".gif");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fis;
    }

    /**
     * Performs the same lookup as getCategoryThumb, case for case.
     */
    public InputStream getCategoryThumb2(Context cxt) {
        switch (this.type) {
            case ONLINE:
                try {
                    return new FileInputStream(Const.PATH_LOCAL_ONLINE() + engName + ".gif");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case DOWNLOADED: {
                String localFolder = Const.PATH_LOCAL_PKGS();
                // The thumbnail numbered 00 stands for the whole package, for example
                // Thumbs/abc/abc00.gif.
                localFolder += "Thumbs/" + engName + "/" + engName + "00.gif";
                try {
                    return new FileInputStream(localFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;
            case PACKAGED: {
                // engName must equal a prefixNames entry exactly, or no asset is opened and null
                // is returned.
                String prefix = null;
                for (int i = 0; i < GifCategory.prefixNames.length; i++) {
                    if (GifCategory.prefixNames[i].compareTo(engName) == 0) {
                        prefix = GifCategory.prefixNames[i];
                    }
                }
                if (prefix != null) {
                    String filePath = prefix;
                    // A trailing underscore is dropped only from the folder name: prefix "abc_"
                    // opens Thumbs/abc/abc_00.gif, while "mailafeng" opens
                    // Thumbs/mailafeng/mailafeng00.gif.
                    if (prefix.charAt(prefix.length() - 1) == '_') {
                        filePath = prefix.substring(0, prefix.length() - 1);
                    }

                    filePath += "/" + prefix + "00.gif";

                    try {
                        AssetManager am = cxt.getAssets();
                        if (am != null) {
                            String strPath = "Thumbs/" + filePath;
                            return am.open(strPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case PACKAGED_SOUND:
                try {
                    // Every PACKAGED_SOUND category shares this one background image.
                    return cxt.getAssets().open("Sounds/soundbg.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case HOTGIF:
                break;
            case RECENT:
                break;
            case STICKER:
                break;
        }

        // Reached for HOTGIF, RECENT and STICKER, and whenever opening the file or asset fails.
        return null;
    }

    /**
     * Callers get either an open stream they must close or null.
     */
    public InputStream getCategoryThumb(Context cxt) {
        switch (this.type) {
            case ONLINE:
                try {
                    return new FileInputStream(Const.PATH_LOCAL_ONLINE() + engName + ".gif");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case DOWNLOADED: {
                String localFolder = Const.PATH_LOCAL_PKGS();
                // Same layout as in initDownloadedCategory, using index 00 instead of 01 to count.
                localFolder += "Thumbs/" + engName + "/" + engName + "00.gif";
                try {
                    return new FileInputStream(localFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;
            case PACKAGED: {
                String prefix = null;
                for (int i = 0; i < GifCategory.prefixNames.length; i++) {
                    // engName must match a prefixNames entry exactly; otherwise null is returned.
                    if (GifCategory.prefixNames[i].compareTo(engName) == 0) {
                        prefix = GifCategory.prefixNames[i];
                    }
                }
                if (prefix != null) {
                    String filePath = prefix;
                    if (prefix.charAt(prefix.length() - 1) == '_') {
                        filePath = prefix.substring(0, prefix.length() - 1);
                    }

                    filePath += "/" + prefix + "00.gif";

                    try {
                        AssetManager am = cxt.getAssets();
                        if (am != null) {
                            String strPath = "Thumbs/" + filePath;
                            return am.open(strPath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case PACKAGED_SOUND:
                try {
                    // Opening errors are printed and turn into a null result.
                    return cxt.getAssets().open("Sounds/soundbg.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case HOTGIF:
                break;
            case RECENT:
                break;
            case STICKER:
                break;
        }

        return null;
    }

    /**
     * Matches on fileName alone, ignoring cateName, and returns the first match or -1 when there
     * is none.
     */
    public int indexOfGif(GifInfo gif) {
        for (int i = 0; i < this.gifs.size(); i++) {
            GifInfo g = this.gifs.get(i);
            if (g.fileName.equals(gif.fileName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * save recent magic list to shared preference
     */
    public void saveRecentList() {
        // Each GIF's serialize map is wrapped under kLastUsedGifInfos, which is the shape
        // initRecentCategory expects.
        ArrayList<Map<?, ?>> arr = new ArrayList<Map<?, ?>>();
        for (int i = 0; i < gifs.size(); i++) {
            GifInfo gif = gifs.get(i);
            Map<String, String> dic = gif.serialize();
            arr.add(dic);
        }

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        EncodeHelper.encode(hashMap, Const.kLastUsedGifInfos, arr);

        try {
            String str = JsonHelper.toJSON(hashMap).toString();
            SharedPreferences sp = UIApplication.getSharedPreferences();
            // commit writes synchronously; if toJSON throws, the previously saved list is kept.
            sp.edit().putString(Const.kLastUsedGifInfos, str).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order: the recent category, then market verification, then the remote free
     * list (by either name), then the purchase flag or a non-positive price.
     */
    public boolean isFreeOrBought() {
        if (type == CategotyType.RECENT)
            return true;
        RemoteManager remoteManager = RemoteManager.sharedManager();
        if (remoteManager.specialMarketVerifying())
            return true;

        List<?> freeList = remoteManager.freeList();
        if (freeList != null && (freeList.contains(chName) || freeList.contains(engName))) {
            return true;
        }

        UIApplication app = UIApplication.getApp();
        SharedPreferences sp = app.getSharedPreferences("MONEY_INFO", UIApplication.MODE_PRIVATE);
        // Example: with price 200 and no flag the result is false; with price 0 it is true even
        // without a flag.
        if (sp.getBoolean(engName, false) != true && price > 0) {
            return false;
        } else
            return true;
    }

    /**
     * Example: with gold 250 and price 200, the flag is set, gold becomes 50 and true is returned;
     * with gold 150 nothing changes and false is returned.
     */
    public boolean buyIt() {
        UIApplication app = UIApplication.getApp();
        SharedPreferences sp = app.getSharedPreferences("MONEY_INFO", UIApplication.MODE_PRIVATE);
        int gold = sp.getInt("gold", 0);
        if (gold >= price) {
            Map<String, String> flurryParams = new HashMap<String, String>();
            flurryParams.put("item", chName);
            Util.Statistic(app, "unlock_magic", flurryParams, 0);
            // The flag and the new balance are written in one commit, so neither is saved without
            // the other.
            sp.edit().putBoolean(engName, true).putInt("gold", gold - price).commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the owned flag without touching gold.
     */
    public void freeGetIt() {
        UIApplication app = UIApplication.getApp();
        SharedPreferences sp = app.getSharedPreferences("MONEY_INFO", UIApplication.MODE_PRIVATE);
        sp.edit().putBoolean(engName, true).commit();
    }

    /**
     * True only when the category is on the remote free list and not yet owned; during market
     * verification it is false even for listed names.
     */
    public boolean isLimitFree() {
        RemoteManager remoteManager = RemoteManager.sharedManager();
        if (remoteManager.specialMarketVerifying())
            return false;

        List<?> freeList = remoteManager.freeList();
        if (freeList != null && (freeList.contains(chName) || freeList.contains(engName))) {
            UIApplication app = UIApplication.getApp();
            SharedPreferences sp = app.getSharedPreferences("MONEY_INFO", UIApplication.MODE_PRIVATE);
            if (sp.getBoolean(engName, false) != true) {
                return true;
            }
        }
        return false;
    }
}
