/*
 * Splits a URL's query string into a map of parameters, without URL-decoding the keys or values.
 */
package com.ralletec.huifuquan.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL参数解析
 */
public class UrlParamParser {

    private UrlParamParser() {}

    /**
     * 截取URL查询字符串
     *
     * @param url       载入的url
     * @return          查询字符串
     */
    private static String extractQuery(String url) {
        url = url.trim();
        // Returns the text between the first and second '?', or null when nothing follows the
        // first one; for example, "a?" splits to just ["a"].
        String[] split = url.split("[?]");
        if (url.length() > 1 && split.length > 1 && split[1] != null) {
            return split[1];
        } else {
            return null;
        }
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> map = new HashMap<>();
        String params = extractQuery(url);
        if (params != null) {
            String[] param = params.split("[&]");
            for (String s : param) {
                // A limit of 2 splits at the first '=', so "a=b=c" maps a to "b=c". A bare key
                // maps to "", empty pieces are skipped and a repeated key keeps its last value.
                String[] keyValue = s.split("[=]", 2);
                if (keyValue.length > 1) {
                    map.put(keyValue[0], keyValue[1]);
                } else if (!"".equals(keyValue[0])) {
                    map.put(keyValue[0], "");
                }
            }
        }
        return map;
    }

}
