/*
 * Checks a 15- or 18-character identity number and returns one of several decoded result strings
 * that tells which check failed or that all of them passed. validateIdNumber turns the input into
 * a 17-character body and then runs a fixed series of checks: the body regex, the birth-date
 * regex, a date range test, month and day bounds, and a region lookup in the table from
 * getRegionCodes. For 18-character input it also compares a weighted check character. The first
 * failing check decides the result, and any exception thrown along the way gives the same result
 * as a failed body pattern. Nothing is cached, so the region table and both regexes are rebuilt on
 * every call.
 */
package app.idcard;

import app.core.security.strings.decode.StringDecoder;
import app.core.security.strings.decode.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
    /**
     * 按号码前两位查询的代码表
     */
    public static Hashtable getRegionCodes() {
        // A raw Hashtable is built anew on every call, so a caller can change the returned table
        // without affecting later lookups. When a key equals one already put, the later put
        // replaces its value.
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringDecoder2.decode(new byte[]{},204), StringDecoder2.decode(new byte[]{},27));
        hashtable.put(StringDecoder.decode(new byte[]{},219), StringDecoder.decode(new byte[]{},170));
        hashtable.put(StringDecoder2.decode(new byte[]{},196), StringDecoder.decode(new byte[]{},155));
        hashtable.put(StringDecoder.decode(new byte[]{},169), StringDecoder.decode(new byte[]{},88));
        hashtable.put(StringDecoder.decode(new byte[]{},172), StringDecoder.decode(new byte[]{},57));
        hashtable.put(StringDecoder2.decode(new byte[]{},232), StringDecoder.decode(new byte[]{},71));
        hashtable.put(StringDecoder.decode(new byte[]{},217), StringDecoder2.decode(new byte[]{},106));
        hashtable.put(StringDecoder2.decode(new byte[]{},81), StringDecoder.decode(new byte[]{},117));
        hashtable.put(StringDecoder2.decode(new byte[]{},234), StringDecoder.decode(new byte[]{},140));
        hashtable.put(StringDecoder2.decode(new byte[]{},136), StringDecoder2.decode(new byte[]{},87));
        hashtable.put(StringDecoder2.decode(new byte[]{},37), StringDecoder.decode(new byte[]{},220));
        hashtable.put(StringDecoder2.decode(new byte[]{},0), StringDecoder2.decode(new byte[]{},68));
        hashtable.put(StringDecoder2.decode(new byte[]{},34), StringDecoder2.decode(new byte[]{},148));
        hashtable.put(StringDecoder.decode(new byte[]{},220), StringDecoder2.decode(new byte[]{},76));
        hashtable.put(StringDecoder2.decode(new byte[]{},145), StringDecoder.decode(new byte[]{},212));
        hashtable.put(StringDecoder2.decode(new byte[]{},9), StringDecoder2.decode(new byte[]{},108));
        hashtable.put(StringDecoder2.decode(new byte[]{},156), StringDecoder2.decode(new byte[]{},32));
        hashtable.put(StringDecoder2.decode(new byte[]{},135), StringDecoder2.decode(new byte[]{},31));
        hashtable.put(StringDecoder.decode(new byte[]{},140), StringDecoder.decode(new byte[]{},251));
        hashtable.put(StringDecoder.decode(new byte[]{},167), StringDecoder.decode(new byte[]{},226));
        hashtable.put(StringDecoder.decode(new byte[]{},169), StringDecoder.decode(new byte[]{},18));
        hashtable.put(StringDecoder2.decode(new byte[]{},161), StringDecoder.decode(new byte[]{},25));
        hashtable.put(StringDecoder2.decode(new byte[]{},103), StringDecoder2.decode(new byte[]{},181));
        hashtable.put(StringDecoder2.decode(new byte[]{},250), StringDecoder2.decode(new byte[]{},104));
        hashtable.put(StringDecoder.decode(new byte[]{},185), StringDecoder.decode(new byte[]{},66));
        hashtable.put(StringDecoder.decode(new byte[]{},240), StringDecoder.decode(new byte[]{},30));
        hashtable.put(StringDecoder.decode(new byte[]{},31), StringDecoder.decode(new byte[]{},238));
        hashtable.put(StringDecoder2.decode(new byte[]{},159), StringDecoder.decode(new byte[]{},52));
        hashtable.put(StringDecoder.decode(new byte[]{},79), StringDecoder.decode(new byte[]{},134));
        hashtable.put(StringDecoder.decode(new byte[]{},65), StringDecoder2.decode(new byte[]{},198));
        hashtable.put(StringDecoder2.decode(new byte[]{},13), StringDecoder2.decode(new byte[]{},157));
        hashtable.put(StringDecoder.decode(new byte[]{},62), StringDecoder.decode(new byte[]{},190));
        hashtable.put(StringDecoder2.decode(new byte[]{},63), StringDecoder.decode(new byte[]{},18));
        hashtable.put(StringDecoder.decode(new byte[]{},150), StringDecoder2.decode(new byte[]{},223));
        hashtable.put(StringDecoder2.decode(new byte[]{},204), StringDecoder.decode(new byte[]{},225));
        return hashtable;
    }

    /**
     * 校验15位或18位身份证号码，返回校验结果。
     * 15位号码先补全为17位本体码，再依次校验本体码格式、出生日期、地区代码，
     * 18位号码还会核对最后一位校验码。
     */
    public static String validateIdNumber(String idNumber) {
        /** 校验码，按加权和除以11的余数取值 */
        String[] valCodeArr = {StringDecoder.decode(new byte[]{},194), StringDecoder.decode(new byte[]{},86), StringDecoder.decode(new byte[]{},249), StringDecoder2.decode(new byte[]{},138), StringDecoder2.decode(new byte[]{},152), StringDecoder2.decode(new byte[]{},237), StringDecoder.decode(new byte[]{},248), StringDecoder2.decode(new byte[]{},222), StringDecoder.decode(new byte[]{},148), StringDecoder2.decode(new byte[]{},253), StringDecoder2.decode(new byte[]{},197)};

        /** 十七位数字本体码权重 */
        String[] w = {StringDecoder2.decode(new byte[]{},142), StringDecoder.decode(new byte[]{},119), StringDecoder2.decode(new byte[]{},30), StringDecoder.decode(new byte[]{},48), StringDecoder.decode(new byte[]{},196), StringDecoder2.decode(new byte[]{},208), StringDecoder.decode(new byte[]{},129), StringDecoder2.decode(new byte[]{},137), StringDecoder2.decode(new byte[]{},121), StringDecoder.decode(new byte[]{},61), StringDecoder2.decode(new byte[]{},102), StringDecoder.decode(new byte[]{},15), StringDecoder.decode(new byte[]{},253), StringDecoder2.decode(new byte[]{},237), StringDecoder2.decode(new byte[]{},63), StringDecoder.decode(new byte[]{},183), StringDecoder.decode(new byte[]{},203)};
        try {
            // A null input throws NullPointerException here, and the catch below turns it into its
            // fallback result.
            if (idNumber.length() != 15 && idNumber.length() != 18) {
                return StringDecoder.decode(new byte[]{},132);
            }
            // An 18-character input keeps its first 17 characters; its last character is compared
            // later. A 15-character input gets a decoded string inserted after its first six
            // characters, followed by characters 6 to 14. The empty-string branch cannot be
            // reached because of the length check above.
            String idBody = idNumber.length() == 18 ? idNumber
                    .substring(0, 17) : (idNumber.length() == 15 ? idNumber
                    .substring(0, 6)
                    + StringDecoder.decode(new byte[]{},229)
                    + idNumber.substring(6, 15) : "");
            // This runs before any Integer.parseInt on the body, so the digit parsing below only
            // sees bodies the pattern accepts.
            if (!matchesBodyPattern(idBody)) {
                return StringDecoder.decode(new byte[]{},44);
            }
            // The body is cut into fixed slices: characters 6 to 9 are the year, 10 to 11 the
            // month and 12 to 13 the day. For example, a body whose characters 6 to 13 are
            // 19900101 gives year 1990, month 01 and day 01.
            String year = idBody.substring(6, 10);
            String month = idBody.substring(10, 12);
            String day = idBody.substring(12, 14);
            // The year, month and day are joined with decoded separators before the date regex is
            // applied, so the regex sees the joined form rather than the raw digits.
            if (!matchesBirthDatePattern(year + StringDecoder2.decode(new byte[]{},43)
                    + month + StringDecoder.decode(new byte[]{},146) + day)) {
                return StringDecoder2.decode(new byte[]{},121);
            }
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    StringDecoder.decode(new byte[]{},216));
            // Rejects a birth year more than 150 years before the current year, or a parsed birth
            // date later than now. A string that sdf cannot parse throws ParseException, which the
            // catch handles.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(year)) > 150
                    || (gc.getTime().getTime() - sdf.parse(year
                    + StringDecoder2.decode(new byte[]{},159) + month
                    + StringDecoder2.decode(new byte[]{},245) + day).getTime()) < 0) {
                return StringDecoder.decode(new byte[]{},159);
            }
            // Only months from 1 to 12 are accepted, so "00" and "13" both fail.
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                return StringDecoder2.decode(new byte[]{},4);
            }
            // The day must lie between 1 and 31, so "00" and "32" both fail.
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                return StringDecoder.decode(new byte[]{},86);
            }
            // The first two body characters are the lookup key. An absent key returns null and
            // fails the check.
            if (getRegionCodes().get(idBody.substring(0, 2)) == null) {
                return StringDecoder2.decode(new byte[]{},79);
            }
            // 验证最后一位校验码
            int totalmulAiWi = 0;
            // Adds up each body digit multiplied by the weight at the same index in w. The array w
            // has 17 entries, matching the loop bound.
            for (int i = 0; i < 17; i++) {
                totalmulAiWi = totalmulAiWi
                        + Integer.parseInt(String.valueOf(idBody.charAt(i)))
                        * Integer.parseInt(w[i]);
            }
            // The remainder lies between 0 and 10, which gives one index for each of the 11
            // entries in valCodeArr. For instance, a sum of 123 gives 123 % 11 = 2 and selects
            // valCodeArr[2].
            int modValue = totalmulAiWi % 11;
            String strVerifyCode = valCodeArr[modValue];
            String fullNumber = idBody + strVerifyCode;

            // Only 18-character input is compared. For 15-character input the full number is built
            // but never compared, so the input passes once the region check succeeds.
            if (idNumber.length() == 18 && !fullNumber.equals(idNumber)) {
                return StringDecoder.decode(new byte[]{},209);
            }
        } catch (Exception e) {
            // Prints the stack trace and returns the same decode call as a failed body pattern, so
            // a parse error and a pattern mismatch look the same to the caller.
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{},44);
        }
        // Reached only when every check above has passed.
        return StringDecoder2.decode(new byte[]{},235);
    }

    /**
     * 判断17位本体码是否匹配本体码规则
     */
    public static boolean matchesBodyPattern(String idNumber) {
        // The expression is decoded and compiled on every call. matches() requires the whole body
        // to fit the pattern, not just a prefix.
        String regularExpression = StringDecoder.decode(new byte[]{},113);
        Pattern pat = Pattern.compile(regularExpression);
        Matcher m = pat.matcher(idNumber);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断由年、月、日拼成的出生日期字符串是否匹配日期规则
     */
    public static boolean matchesBirthDatePattern(String birthDate) {
        // Works the same way as matchesBodyPattern, applied to the year, month and day joined by
        // the separators chosen in validateIdNumber. The whole joined string must match.
        String regularExpression = StringDecoder.decode(new byte[]{},14);
        Pattern pat = Pattern.compile(regularExpression);
        Matcher m = pat.matcher(birthDate);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
