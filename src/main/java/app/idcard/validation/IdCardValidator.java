/*
 * Checks an identity number string step by step and returns the decoded message string for the
 * first check that fails, or the string at the final return otherwise. validateIdNumber turns 15-
 * or 18-character input into a body string ai, tests it with matchesIdNumberFormat, tests its date
 * part with matchesBirthDate, and looks up its first two characters in the table from
 * getRegionCodes. It then computes a weighted checksum over that body. Each helper call compiles
 * its pattern or builds its table again, so no state is kept between calls.
 */
package app.idcard.validation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {
    /**
     * Every check returns as soon as it fails, so the order of the checks decides which message a
     * caller gets when an input fails several of them. Each multiplier in wi is parsed with
     * Integer.parseInt, and vi has 11 entries, one for each possible remainder of a division by
     * 11.
     */
    public static String validateIdNumber(String idcard) {
        // 加权因子
        String[] wi = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 97),
                Base64DecryptUtils.decrypt(new byte[]{}, 73),
                Base64DecryptUtils.decrypt(new byte[]{}, 125),
                Base64DecryptUtils.decrypt(new byte[]{}, 42),
                Base64DecryptUtils.decrypt(new byte[]{}, 238),
                Base64DecryptUtils.decrypt(new byte[]{}, 13),
                HexDecryptUtils.decrypt(new byte[]{}, 111),
                Base64DecryptUtils.decrypt(new byte[]{}, 152),
                HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 91),
                HexDecryptUtils.decrypt(new byte[]{}, 255),
                Base64DecryptUtils.decrypt(new byte[]{}, 244),
                HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 52),
                HexDecryptUtils.decrypt(new byte[]{}, 183),
                Base64DecryptUtils.decrypt(new byte[]{}, 7)};
        // 验证码
        String[] vi = new String[]{Base64DecryptUtils.decrypt(new byte[]{}, 152),
                HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 126),
                HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 109),
                HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 150),
                HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 216),
                HexDecryptUtils.decrypt(new byte[]{}, 131),
                Base64DecryptUtils.decrypt(new byte[]{}, 56)};
        // ai starts empty so it is defined on every path, although both length branches below
        // reassign it before use.
        String ai = "";
        try {
            // ================ 号码的长度 15位或18位 ================
            if (idcard.length() != 15 && idcard.length() != 18) {
                // Any other length is rejected before substring is called, so the substring calls
                // below cannot go past the end of the string.
                return HexDecryptUtils.decrypt(new byte[]{}, 254);
            }

            // ================ (第二代身份证)校验区内容 ================
            if (idcard.length() == 18) {
                // Keeps the first 17 characters and drops the final check character, which is
                // rebuilt at the end and compared with the input.
                ai = idcard.substring(0, 17);
            } else if (idcard.length() == 15) {
                // Inserts a decoded segment between the 6-character prefix and the remaining 9
                // characters, so later code can read the birth year from positions 6 to 10 of ai
                // in the same way as for 18-character input.
                ai = idcard.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 166) + idcard.substring(6, 15);
            }
            // The pattern must match the whole of ai. Passing this check is what lets the digit
            // parsing in the checksum loop succeed on well-formed input.
            if (IdCardValidator.matchesIdNumberFormat(ai) == false) {
                return HexDecryptUtils.decrypt(new byte[]{}, 112);
            }

            // ================ 出生年月日 ================
            // 年份
            String birthYear = ai.substring(6, 10);
            // 月份
            String birthMonth = ai.substring(10, 12);
            // 日期
            String birthDay = ai.substring(12, 14);
            // The year, month and day pieces are joined with decoded separators before the whole
            // date string is tested against the date pattern.
            if (IdCardValidator.matchesBirthDate(birthYear + Base64DecryptUtils.decrypt(new byte[]{}, 37) + birthMonth
                    + Base64DecryptUtils.decrypt(new byte[]{}, 124) + birthDay) == false) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 123);
            }

            // A new GregorianCalendar holds the current time, which is the reference for both age
            // limits below.
            GregorianCalendar curDate = new GregorianCalendar();
            // SimpleDateFormat is lenient by default, so an out-of-range month or day is rolled
            // over instead of rejected. The explicit month and day range checks below therefore
            // still matter.
            SimpleDateFormat dateFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 33));
            // 当前年份- 身份证年份
            if ((curDate.get(Calendar.YEAR) - Integer.parseInt(birthYear)) > 150
                    || (curDate.getTime().getTime() - dateFormat.parse(birthYear + HexDecryptUtils.decrypt(new byte[]{}, 225)
                    + birthMonth + Base64DecryptUtils.decrypt(new byte[]{}, 88) + birthDay).getTime()) < 0) {
                // Rejects a birth year more than 150 years before the current year, and a parsed
                // birth date later than now, where the time difference is negative.
                return Base64DecryptUtils.decrypt(new byte[]{}, 197);
            }
            // 出生年月
            if ((Integer.parseInt(birthMonth) > 12) || (Integer.parseInt(birthMonth) == 0)) {
                // Accepts only months 01 through 12. For example, "00" parses to 0 and "13" parses
                // to 13, so both are rejected.
                return Base64DecryptUtils.decrypt(new byte[]{}, 4);
            }
            // 日期
            if ((Integer.parseInt(birthDay) > 31) || (Integer.parseInt(birthDay) == 0)) {
                // Accepts only days 01 through 31.
                return Base64DecryptUtils.decrypt(new byte[]{}, 60);
            }

            // 地区代码
            Hashtable h = getRegionCodes();
            // Only the presence of the two-character key is checked. The values stored in the
            // table are not read here.
            if (h.get(ai.substring(0, 2)) == null) {
                return HexDecryptUtils.decrypt(new byte[]{}, 59);
            }

            // ================ 判断最后一位的值 ================
            int totalmulAiWi = 0;
            // Each of the 17 characters of ai is parsed as a single digit and multiplied by the
            // weight at the same index. A non-digit character or a short ai throws an exception,
            // which is caught below.
            for (int i = 0; i < 17; i++) {
                totalmulAiWi = totalmulAiWi + Integer.parseInt(String.valueOf(ai.charAt(i))) * Integer.parseInt(wi[i]);
            }
            // For a non-negative sum the remainder is 0 to 10, which selects one of vi's 11
            // entries. For example, a sum of 100 gives 100 % 11 = 1 and selects vi[1].
            int modValue = totalmulAiWi % 11;
            String strVerifyCode = vi[modValue];
            ai += strVerifyCode;
            // Only 18-character input is compared with the rebuilt string, because 15-character
            // input has no check character. The comparison is exact and case-sensitive.
            if (idcard.length() == 18 && ai.equals(idcard) == false) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 80);
            }

        } catch (Exception ex) {
            // After any exception, such as a number parse or date parse failure, the stack trace
            // is printed and control falls through to the final return.
            ex.printStackTrace();
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 249);
    }

    /**
     * 判断号码格式
     */
    public static boolean matchesIdNumberFormat(String idNumber) {
        // The pattern is compiled on every call, and matches() requires the entire string to fit
        // it.
        Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 250));
        if (p.matcher(idNumber).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断出生日期格式
     */
    public static boolean matchesBirthDate(String birthDate) {
        // The pattern is compiled on every call and has to match the entire joined date string.
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 101));
        if (p.matcher(birthDate).matches()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * A new Hashtable is built on every call. If a key is put twice, the later put replaces the
     * earlier value, so only the set of keys affects the lookup in validateIdNumber.
     */
    public static Hashtable getRegionCodes() {
        // 使用散列表存贮各地区代码
        Hashtable h = new Hashtable();
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 169));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 10));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 73));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 77));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 239));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 89));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 209));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 214));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), HexDecryptUtils.decrypt(new byte[]{}, 53));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 73));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 203));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 4));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 112));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 30));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 54));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 33));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 122));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 61));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 251));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 119));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 103));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 206));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 79));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 175));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 16));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 80));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 251));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 69));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 246));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 139));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 243));
        h.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 95));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 115));
        h.put(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        return h;
    }
}
