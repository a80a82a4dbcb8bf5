package unnamed;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The upper-case letter that a text sorts under: a Latin letter as it is, a Chinese character by
 * the first letter of its pinyin; anything else, or an empty text, gives "#".
 */
public final class FirstLetterHelper {

    public static String getFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char first = text.charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        return pinyin == null || pinyin.length == 0 ? "#" : pinyin[0].substring(0, 1).toUpperCase();
    }
}
