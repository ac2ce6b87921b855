/*
 * Estimates rendered string width by summing per-character weights taken from two range checks,
 * which displayWidth combines.
 */
package app.display.cutout.util;

// Rough display width: CJK and fullwidth characters count 2, uppercase letters 1.5, everything else 1.
public class TextWidth {

    public static boolean isUpperLetter(char c) {
        return c < 'Z' && c > 'A';

    }

    public static boolean isWideChar(char c) {
        return (0x4E00 < c && 0x9FFF > c) ||
                (0xFE30 < c && 0xFFA0 > c);
    }

    public static double displayWidth(CharSequence cs) {
        double result = 0;
        for (int i = 0; i < cs.length(); i++) {
            // Each UTF-16 unit is weighed on its own, so a surrogate pair adds 2; example: two CJK
            // ideographs plus "ab" total 2 + 2 + 1 + 1 = 6.
            result += isWideChar(cs.charAt(i)) ? 2 :
                    (isUpperLetter(cs.charAt(i)) ? 1.5 : 1);
        }
        return result;
    }
}
