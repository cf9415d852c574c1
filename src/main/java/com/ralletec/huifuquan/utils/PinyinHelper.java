/*
 * Lazily sets up the TinyPinyin library once with a Chinese city dictionary, then offers pinyin
 * conversion and section-index labels for a city list.
 */
package com.ralletec.huifuquan.utils;

import com.ralletec.huifuquan.HFApplication;

import java.util.regex.Pattern;

/**
 * 拼音转换工具类
 */
public class PinyinHelper {

    private static PinyinHelper instance = null;

    /**
     * Pinyin.init configures the library globally, so this must run before toPinyin converts
     * anything. getInstance ensures that, without locking.
     */
    private PinyinHelper() {
        com.github.promeg.pinyinhelper.Pinyin.init(com.github.promeg.pinyinhelper.Pinyin.newConfig()
                .with(com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict.getInstance(HFApplication.getContext())));
    }

    public static PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String getInitial(String cityName) {
        String py = "#";
        // Null or blank names keep "#". A leading ASCII letter gives its upper case, so " beijing"
        // gives "B". The exact strings "0" to "3" map to fixed section titles. Anything else, such
        // as a name starting with a Chinese character, stays "#".
        if (cityName != null && cityName.trim().length() != 0) {

            char c = cityName.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {
                py = (c + "").toUpperCase();
            } else if (cityName.equals("0")) {
                py = "定位";
            } else if (cityName.equals("1")) {
                py = "最近";
            } else if (cityName.equals("2")) {
                py = "热门";
            } else if (cityName.equals("3")) {
                py = "全部";
            }
        }
        return py;
    }

    public String toPinyin(String city) {
        return com.github.promeg.pinyinhelper.Pinyin.toPinyin(city, "");
    }
}
