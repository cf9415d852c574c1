// Stand-in for TinyPinyin's Chinese city lexicon (not served): CnCityDict, the readings of place names
// whose characters have several readings.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Place names whose reading differs from the first reading of their characters (重庆 CHONG QING, not
 * ZHONG QING; 厦门 XIA MEN, not SHA MEN).
 */
public final class CnCityDict implements PinyinDict {

    private static final String[][] NAMES = {
            {"重庆", "CHONG QING"}, {"长沙", "CHANG SHA"}, {"长春", "CHANG CHUN"}, {"长治", "CHANG ZHI"},
            {"长葛", "CHANG GE"}, {"长兴", "CHANG XING"}, {"长汀", "CHANG TING"}, {"长垣", "CHANG YUAN"},
            {"长乐", "CHANG LE"}, {"长泰", "CHANG TAI"}, {"长丰", "CHANG FENG"}, {"长岭", "CHANG LING"},
            {"长白", "CHANG BAI"}, {"长海", "CHANG HAI"}, {"长阳", "CHANG YANG"}, {"长宁", "CHANG NING"},
            {"长寿", "CHANG SHOU"}, {"长武", "CHANG WU"}, {"长顺", "CHANG SHUN"}, {"长子", "ZHANG ZI"},
            {"厦门", "XIA MEN"}, {"蚌埠", "BENG BU"}, {"六安", "LU AN"}, {"六合", "LU HE"},
            {"丽水", "LI SHUI"}, {"乐山", "LE SHAN"}, {"乐清", "YUE QING"}, {"乐亭", "LAO TING"},
            {"东莞", "DONG GUAN"}, {"亳州", "BO ZHOU"}, {"番禺", "PAN YU"}, {"曲靖", "QU JING"},
            {"曲阜", "QU FU"}, {"朝阳", "CHAO YANG"}, {"铅山", "YAN SHAN"}, {"尉氏", "YU SHI"},
            {"蔚县", "YU XIAN"}, {"涡阳", "GUO YANG"}, {"成都", "CHENG DU"}, {"都江堰", "DU JIANG YAN"},
            {"郫都", "PI DU"}, {"宿州", "SU ZHOU"}, {"宿迁", "SU QIAN"}, {"调兵山", "DIAO BING SHAN"},
            {"吐鲁番", "TU LU FAN"}, {"阿勒泰", "A LE TAI"}, {"阿克苏", "A KE SU"}, {"阿坝", "A BA"},
            {"阿拉善", "A LA SHAN"}, {"阿里", "A LI"}, {"盖州", "GAI ZHOU"}, {"荥阳", "XING YANG"},
            {"莎车", "SHA CHE"}, {"石家庄", "SHI JIA ZHUANG"}, {"佛山", "FO SHAN"}, {"漯河", "LUO HE"},
            {"单县", "SHAN XIAN"}, {"沈阳", "SHEN YANG"}, {"西藏", "XI ZANG"}, {"繁峙", "FAN SHI"},
            {"洪洞", "HONG TONG"}, {"筠连", "JUN LIAN"}, {"黄陂", "HUANG PI"}, {"大埔", "DA BU"},
            {"浚县", "XUN XIAN"}, {"犍为", "QIAN WEI"}, {"会理", "HUI LI"}, {"牟平", "MU PING"},
            {"中牟", "ZHONG MU"}, {"枞阳", "ZONG YANG"}, {"歙县", "SHE XIAN"},
    };

    private static volatile CnCityDict instance;

    private final Map<String, String[]> readings = new HashMap<>();

    private CnCityDict() {
        for (String[] name : NAMES) {
            readings.put(name[0], name[1].split(" "));
        }
    }

    /** The dictionary (the context is not needed: the names are built in). */
    public static CnCityDict getInstance(Context context) {
        // The context goes unused in this stub, unlike TinyPinyin, whose CnCityDict reads its
        // place names from a file in the app's assets through that context.
        if (instance == null) {
            synchronized (CnCityDict.class) {
                if (instance == null) {
                    instance = new CnCityDict();
                }
            }
        }
        return instance;
    }

    @Override
    public Set<String> words() {
        return Collections.unmodifiableSet(readings.keySet());
    }

    @Override
    public String[] toPinyin(String word) {
        String[] pinyin = readings.get(word);
        return pinyin == null ? null : pinyin.clone();
    }
}
