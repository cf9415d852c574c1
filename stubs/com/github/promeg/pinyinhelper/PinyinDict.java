// Stand-in for TinyPinyin (not served): PinyinDict, a dictionary of words whose readings override the
// character-by-character conversion.
package com.github.promeg.pinyinhelper;

import java.util.Set;

/**
 * Words with fixed readings, such as place names with characters of several readings.
 */
public interface PinyinDict {

    /** The words of the dictionary. */
    Set<String> words();

    /** The readings of a word, one upper-case syllable per character. */
    String[] toPinyin(String word);
}
