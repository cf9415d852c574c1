// Stand-in for TinyPinyin (not served): Pinyin, Chinese to upper-case pinyin without tones, handing
// each character to pinyin4j (served) and taking the readings of dictionary words as a whole.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code Pinyin.init(Pinyin.newConfig().with(dict))} sets the dictionaries;
 * {@code Pinyin.toPinyin(text, separator)} converts. A character with several readings takes
 * pinyin4j's first unless a dictionary word covers it; characters that are not Chinese stay as
 * they are; ü is written V.
 */
public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile Map<String, String[]> words = Collections.emptyMap();
    private static volatile int maxWordLength;

    private Pinyin() {
    }

    /** The dictionaries to use from now on (a later init replaces them). */
    public static void init(Config config) {
        Map<String, String[]> index = new HashMap<>();
        int maxLength = 0;
        if (config != null) {
            for (PinyinDict dict : config.dicts) {
                for (String word : dict.words()) {
                    String[] readings = dict.toPinyin(word);
                    if (word != null && readings != null && readings.length == word.length()) {
                        index.put(word, readings);
                        maxLength = Math.max(maxLength, word.length());
                    }
                }
            }
        }
        words = index;
        maxWordLength = maxLength;
    }

    public static Config newConfig() {
        return new Config();
    }

    /**
     * The pinyin of each character of {@code str}, with {@code separator} between characters.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        Map<String, String[]> index = words;
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] readings = null;
            int length = Math.min(maxWordLength, str.length() - i);
            for (; length > 1; length--) {
                readings = index.get(str.substring(i, i + length));
                if (readings != null) {
                    break;
                }
            }
            if (readings != null) {
                for (String reading : readings) {
                    append(result, reading, separator);
                }
                i += length;
            } else {
                append(result, toPinyin(str.charAt(i)), separator);
                i++;
            }
        }
        return result.toString();
    }

    private static void append(StringBuilder result, String part, String separator) {
        if (result.length() > 0 && separator != null) {
            result.append(separator);
        }
        result.append(part);
    }

    private static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (readings != null && readings.length > 0) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // the format above is a valid combination
        }
        return String.valueOf(c);
    }

    /** The dictionaries for {@link #init(Config)}. */
    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        private Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
