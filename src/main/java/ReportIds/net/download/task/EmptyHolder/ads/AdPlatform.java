/*
 * Sorts ad-related strings into groups and turns each group into an int or a flag. Each method
 * works in two stages. First, a switch on the string's hashCode plus an equals check against a
 * decrypted string sets a local index, which stays -1 when nothing matches. Second, that index
 * becomes the result: a membership flag, a value from ClassFinder.toValue, a screen side from
 * EmptyHolder, or a pixel size built from dpToPx. All methods are static and share no state, so
 * they can be called in any order.
 */
package ReportIds.net.download.task.EmptyHolder.ads;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ReportIds.net.download.task.util.common.device.EmptyHolder;

/**
 * Holds no fields and no instances. Each comparison string is decrypted again on every call, and
 * only inside the case whose hash matches, so a call decrypts at most one comparison string before
 * its result step.
 */
public class AdPlatform {

    // True when the format matches none of the listed values.
    public static boolean isUnlistedFormat(String format) {
        // An empty or null format returns false. It is therefore treated as listed, unlike any
        // non-empty string that fails to match.
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Stays -1 unless both the hash and the full equals check match, so only the -1 versus not
        // -1 distinction matters to the return.
        int index = -1;
        // The hashCode switch only narrows the search to one candidate. The equals check inside
        // each case is still needed, because a different string with the same hash would otherwise
        // count as listed.
        switch (format.hashCode()) {
            case -791633793:
                // A hash match with a failed equals leaves index at -1 and falls through to break,
                // so that input counts as unlisted.
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                    index = 0;
                }
                break;
            case -791633792:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                    index = 1;
                }
                break;
            case -791633791:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
                    index = 2;
                }
                break;
            case -791633790:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    index = 3;
                }
                break;
            case -791633789:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 141))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) {
                    index = 7;
                }
                break;
            // The second run of eight consecutive hash values is checked the same way as the first
            // run; the index numbers themselves are never read apart from the -1 test.
            case 1733928081:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 37))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
                    index = 10;
                }
                break;
            case 1733928084:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 161))) {
                    index = 11;
                }
                break;
            case 1733928085:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) {
                    index = 12;
                }
                break;
            case 1733928086:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 116))) {
                    index = 13;
                }
                break;
            case 1733928087:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159))) {
                    index = 14;
                }
                break;
            case 1733928088:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
                    index = 15;
                }
                break;
            default:
                break;
        }
        // Sixteen candidate strings lead to false; any other non-empty string leads to true.
        return index == -1;
    }

    /**
     * Maps a format string to one of four ClassFinder.toValue results: one for empty input, one
     * shared by indexes 0 and 1, one for index 2, and one shared by indexes 3 to 5 and unmatched
     * strings.
     */
    public static int getFormatIndex(String format) {
        // Empty or null input returns its own ClassFinder.toValue result before any hashing, so
        // hashCode is never called on null.
        if (TextUtils.isEmpty(format)) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 98));
        }
        int index = -1;
        // Uses the same six hash slots as isUnlistedTag. The equals operands here come from
        // different decrypt calls, so a match in one method implies nothing about the other.
        switch (format.hashCode()) {
            case -158236773:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 202))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (format.equals(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (format.equals(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Indexes 0 and 1 share one result, so the two strings in hash slots -158236773 and
        // -158236772 are not told apart here.
        if (index == 0 || index == 1) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 113));
        }
        // Only the string in hash slot -158236771 reaches this second result.
        if (index == 2) {
            return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 45));
        }
        // Indexes 3, 4 and 5 have no branch of their own, so a matched string in slots 543108269
        // to 543108271 gets the same value as a string that matched nothing.
        return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 43));
    }

    // True when the size matches none of the listed values.
    public static boolean isUnlistedSize(String size) {
        // As with the format check, an empty or null size gives false, not true.
        if (TextUtils.isEmpty(size)) {
            return false;
        }
        int index = -1;
        // Five consecutive hash values, -336959851 to -336959847, are the only slots checked; any
        // other hash keeps index at -1 and returns true.
        switch (size.hashCode()) {
            case -336959851:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
                    index = 0;
                }
                break;
            case -336959850:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 107))) {
                    index = 1;
                }
                break;
            case -336959849:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = 2;
                }
                break;
            case -336959848:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 62))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // Five candidate strings lead to false; every other non-empty size leads to true.
        return index == -1;
    }

    /**
     * Checks the same five hash slots as isUnlistedSize, but assigns the indexes out of order (4,
     * 0, 1, 3, 2). The result therefore depends on which slot matched, not on the slot's position
     * in the switch.
     */
    public static int getSizeIndex(String size) {
        // Empty or null input has a dedicated value and skips hashing entirely.
        if (TextUtils.isEmpty(size)) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 16));
        }
        int index = -1;
        // Hash -336959851 sets index 4, which has no branch below, so a match here returns the
        // same value as no match at all.
        switch (size.hashCode()) {
            case -336959851:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = 4;
                }
                break;
            case -336959850:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (size.equals(Base64DecryptUtils.decrypt(new byte[]{}, 164))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (size.equals(HexDecryptUtils.decrypt(new byte[]{}, 68))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        // Only hash slot -336959850 produces index 0.
        if (index == 0) {
            return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 106));
        }
        // Indexes 1 and 2 come from hash slots -336959849 and -336959847 and share one value.
        if (index == 1 || index == 2) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 213));
        }
        // Index 3 comes from hash slot -336959848.
        if (index == 3) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 121));
        }
        // Reached by index 4 (hash -336959851) and by any unmatched size.
        return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 21));
    }

    /**
     * Maps a tag to one of five ClassFinder.toValue results. The first stage scatters the sixteen
     * hash slots across indexes 0 to 15, and the second stage merges most of them into a few
     * shared results.
     */
    public static int getTagValue(String tag) {
        // An empty or null tag returns a value distinct from every branch of the index switch
        // below.
        if (TextUtils.isEmpty(tag)) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        }
        int index = -1;
        // The index assigned to each slot is not in slot order. For example, hash -791633789 gives
        // 11, while 1733928082 gives 0.
        switch (tag.hashCode()) {
            case -791633793:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 172))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 45))) {
                    index = 14;
                }
                break;
            case 1733928081:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
                    index = 15;
                }
                break;
            case 1733928082:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
                    index = 0;
                }
                break;
            case 1733928083:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    index = 3;
                }
                break;
            case 1733928084:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                    index = 4;
                }
                break;
            case 1733928085:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
                    index = 7;
                }
                break;
            case 1733928086:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
                    index = 8;
                }
                break;
            case 1733928087:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                    index = 9;
                }
                break;
            case 1733928088:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 198))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Indexes 0, 1 and 2 each have their own value; for example, a tag that sets index 2 (hash
        // -791633792) reaches the third case.
        switch (index) {
            case 0:
                return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 218));
            case 1:
                return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 29));
            case 2:
                return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 44));
            // Twelve indexes, 3 through 14, fall through to one shared value, so their slots are
            // interchangeable for this result.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 49));
            // Reached both by index 15 (hash 1733928081) and by -1, so a tag in that slot is
            // handled exactly like an unmatched tag.
            default:
                return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 134));
        }
    }

    /**
     * Returns a screen side from EmptyHolder: the max side for tags matching slots 1733928085 to
     * 1733928088, and the min side for everything else. The tag must not be null, since hashCode
     * is called without an empty check.
     */
    public static int getIdA(Context mCon, String tag) {
        int index;
        // Unlike the isUnlisted and value methods, there is no TextUtils.isEmpty guard. An empty
        // string simply matches no case and gets the min side.
        switch (tag.hashCode()) {
            case -791633789:
                // Each case sets index in one expression, so a failed equals stores -1 directly
                // rather than leaving an earlier value.
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 154)) ? 4 : -1;
                break;
            case -791633788:
                index = tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122)) ? 5 : -1;
                break;
            case -791633787:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 4)) ? 6 : -1;
                break;
            case -791633786:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 224)) ? 7 : -1;
                break;
            case 1733928085:
                index = tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 76)) ? 0 : -1;
                break;
            case 1733928086:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 122)) ? 1 : -1;
                break;
            case 1733928087:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 43)) ? 2 : -1;
                break;
            case 1733928088:
                index = tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 231)) ? 3 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 4 to 7 and -1 all take this branch, so only the 1733928085 to 1733928088 group
        // reaches getMaxSide.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            return EmptyHolder.getMinSide(mCon);
        }
        return EmptyHolder.getMaxSide(mCon);
    }

    /**
     * Mirrors getIdA with the sides swapped: the same hash groups select min and max the other way
     * round. A null tag fails the same way, at hashCode.
     */
    public static int getIdB(Context mCon, String tag) {
        int index;
        switch (tag.hashCode()) {
            case -791633789:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 129)) ? 4 : -1;
                break;
            case -791633788:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 235)) ? 5 : -1;
                break;
            case -791633787:
                index = tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 157)) ? 6 : -1;
                break;
            case -791633786:
                index = tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 159)) ? 7 : -1;
                break;
            case 1733928085:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 187)) ? 0 : -1;
                break;
            case 1733928086:
                index = tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54)) ? 1 : -1;
                break;
            case 1733928087:
                index = tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 136)) ? 2 : -1;
                break;
            case 1733928088:
                index = tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 78)) ? 3 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Here indexes 0 to 3 get the min side and everything else, including unmatched tags, gets
        // the max side. If both methods matched the same tag, they would return opposite sides.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            return EmptyHolder.getMaxSide(mCon);
        }
        return EmptyHolder.getMinSide(mCon);
    }

    // True when the tag matches none of the listed values.
    public static boolean isUnlistedTag(String tag) {
        // An empty or null tag yields false, so it counts as listed.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        int index = -1;
        // Six slots in two runs of three consecutive hashes are the only ones that can make the
        // result false.
        switch (tag.hashCode()) {
            case -158236773:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 216))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 211))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        // Six candidate strings give false; every other non-empty tag gives true.
        return index == -1;
    }

    /**
     * Maps a tag to one of three ClassFinder.toValue results. Only four hash slots are checked,
     * and they pair into one result.
     */
    public static int getCodeA(String tag) {
        // Empty or null input returns its own value without hashing.
        if (TextUtils.isEmpty(tag)) {
            return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 111));
        }
        int index = -1;
        // Only hashes -791633791, -791633790, 1733928083 and 1733928084 are examined. Any other
        // tag keeps index at -1.
        switch (tag.hashCode()) {
            case -791633791:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                    index = 0;
                }
                break;
            case -791633790:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                    index = 1;
                }
                break;
            case 1733928083:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 138))) {
                    index = 2;
                }
                break;
            case 1733928084:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // Only indexes 0 and 1, from the two negative hash slots, reach this value.
        if (index == 0 || index == 1) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 38));
        }
        // Indexes 2 and 3 share this value with unmatched tags, so matching slots 1733928083 or
        // 1733928084 changes nothing in the result.
        return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 161));
    }

    /**
     * Maps a tag to one of six ClassFinder.toValue results. Sixteen slots are scattered over
     * indexes 0 to 15, which are then grouped in pairs for the low indexes.
     */
    public static int getCodeB(String tag) {
        // Empty or null input gets its own value, kept apart from every switch result.
        if (TextUtils.isEmpty(tag)) {
            return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        }
        int index = -1;
        // The index order here differs from getTagValue even where the hash slots coincide. For
        // example, -791633789 sets 1 here and 11 there.
        switch (tag.hashCode()) {
            case -791633793:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 178))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 10))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 220))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 235))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 85))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
                    index = 12;
                }
                break;
            case 1733928084:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                    index = 13;
                }
                break;
            case 1733928085:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                    index = 2;
                }
                break;
            case 1733928087:
                if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 94))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 44))) {
                    index = 6;
                }
                break;
            default:
                break;
        }
        // Indexes pair up: 0 and 1 (hashes 1733928085 and -791633789), 2 and 3, 4 and 5, and 6 and
        // 7 each share a value.
        switch (index) {
            case 0:
            case 1:
                return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            case 2:
            case 3:
                return ClassFinder.toValue(HexDecryptUtils.decrypt(new byte[]{}, 167));
            case 4:
            case 5:
                return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 198));
            case 6:
            case 7:
                return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 68));
            // Indexes 8 to 15 have no case, so those eight matched slots return the same value as
            // an unmatched tag.
            default:
                return ClassFinder.toValue(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        }
    }

    // Raises one side to a minimum and derives the other at a 9:16 ratio.
    public static int[] getSize(String path, int topX, int topY) {
        // The path must not be null, since hashCode is called with no guard. Index 0 to 3 chooses
        // the first branch below, 4 or 5 the second, and anything else the third.
        int index;
        // An empty or unmatched path leaves index at -1 and goes to the 1000 minimum branch, not
        // to an error.
        switch (path.hashCode()) {
            case -791633789:
                index = path.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7)) ? 2 : -1;
                break;
            case -791633788:
                index = path.equals(HexDecryptUtils.decrypt(new byte[]{}, 28)) ? 3 : -1;
                break;
            case -791633787:
                index = path.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18)) ? 6 : -1;
                break;
            case -791633786:
                index = path.equals(Base64DecryptUtils.decrypt(new byte[]{}, 235)) ? 7 : -1;
                break;
            case 1733928085:
                index = path.equals(HexDecryptUtils.decrypt(new byte[]{}, 52)) ? 0 : -1;
                break;
            case 1733928086:
                index = path.equals(HexDecryptUtils.decrypt(new byte[]{}, 34)) ? 1 : -1;
                break;
            case 1733928087:
                index = path.equals(HexDecryptUtils.decrypt(new byte[]{}, 202)) ? 4 : -1;
                break;
            case 1733928088:
                index = path.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Here topY is the driving side and topX is derived from it, so the caller's topX is
        // ignored in both inner branches.
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            if (index != 4 && index != 5) {
                // For indexes other than 0 to 5, topY is raised to at least 1000. For example,
                // topY 800 becomes 1000 and topX becomes 1000 * 9 / 16 = 562, with integer
                // division dropping the .5.
                if (topY < 1000) {
                    topY = 1000;
                }
            } else if (topY < 650) {
                topY = 650;
            }
            // Integer division truncates: topY 650 gives topX 5850 / 16 = 365, and a topY of 2000
            // gives 1125.
            topX = topY * 9 / 16;
        } else {
            // Indexes 0 to 3 make topX the driving side, so the caller's topY is discarded and
            // recomputed.
            if (topX < 650) {
                topX = 650;
            }
            // For example, topX 500 is first raised to 650, then topY = 650 * 9 / 16 = 365. A
            // larger topX such as 1280 keeps its value and gives topY 720.
            topY = topX * 9 / 16;
        }
        // Returns a new two-element array each call, ordered {topX, topY}, with both values
        // already adjusted.
        return new int[]{topX, topY};
    }

    /**
     * Returns a height in pixels for four pairs of keyword slots, or 0. Each value is dpToPx of a
     * fixed dp amount, doubled after conversion.
     */
    public static int computeHeight(Context mCon, String adKeyword) {
        // Empty or null keywords return 0, the same as unmatched ones, so callers cannot tell the
        // two apart.
        if (TextUtils.isEmpty(adKeyword)) {
            return 0;
        }
        int index = -1;
        // Uses the same eight hash slots as getIdA and getSize, each with its own decrypted
        // comparison string.
        switch (adKeyword.hashCode()) {
            case -791633789:
                if (adKeyword.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (adKeyword.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (adKeyword.equals(HexDecryptUtils.decrypt(new byte[]{}, 37))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 239))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (adKeyword.equals(HexDecryptUtils.decrypt(new byte[]{}, 168))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (adKeyword.equals(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        // Slots pair off in switch order, so 0 and 1 give the largest height and 6 and 7 the
        // smallest.
        switch (index) {
            case 0:
            case 1:
                // The doubling happens after conversion, so any rounding inside dpToPx is doubled
                // too. For example, if dpToPx returned 590 for 295 dp, the result would be 1180.
                return EmptyHolder.dpToPx(mCon, 295) * 2;
            case 2:
            case 3:
                return EmptyHolder.dpToPx(mCon, 190) * 2;
            case 4:
            case 5:
                return EmptyHolder.dpToPx(mCon, 60) * 2;
            case 6:
            case 7:
                return EmptyHolder.dpToPx(mCon, 12) * 2;
            // Any index outside 0 to 7 returns 0 rather than a default size.
            default:
                return 0;
        }
    }

    /**
     * Returns a width in pixels over the same eight hash slots, with the dp sizes in the opposite
     * order from computeHeight: small for indexes 0 and 1, large for 6 and 7.
     */
    public static int computeWidth(Context mCon, String adKeyword) {
        // As in computeHeight, empty, null and unmatched keywords all produce 0.
        if (TextUtils.isEmpty(adKeyword)) {
            return 0;
        }
        int index = -1;
        // The comparison strings are decrypted with different arguments from computeHeight, so a
        // shared hash slot does not mean both methods match the same keyword.
        switch (adKeyword.hashCode()) {
            case -791633789:
                if (adKeyword.equals(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 212))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 202))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (adKeyword.equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (adKeyword.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        // Pairs 0/1, 2/3, 4/5 and 6/7 each share one width, rising from 10 dp through 60 and 177
        // to 270 dp.
        switch (index) {
            case 0:
            case 1:
                // Like the heights, each width is doubled after dpToPx converts it. For example,
                // if 10 dp converted to 20 px, the result would be 40.
                return EmptyHolder.dpToPx(mCon, 10) * 2;
            case 2:
            case 3:
                return EmptyHolder.dpToPx(mCon, 60) * 2;
            case 4:
            case 5:
                return EmptyHolder.dpToPx(mCon, 177) * 2;
            case 6:
            case 7:
                return EmptyHolder.dpToPx(mCon, 270) * 2;
            // Index -1 falls here, covering both a failed equals and a hash outside the eight
            // slots.
            default:
                return 0;
        }
    }
}
