/*
 * Turns a count of seconds into text of hours, minutes and seconds joined by strings from the
 * decrypt helpers. It picks one of three ranges: under a minute, an hour or more, or in between.
 */
package app.idcard.validation.feature.timing;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdRequest {

    public static String formatDuration(int duration) {
        int remainder = duration%3600;
        String result;
        int hours = 0,minutes = 0,seconds =0;
        // A negative duration also lands here: -5 gives hours 0, minutes 0 and seconds -5, since
        // Java division and remainder truncate toward zero.
        if (duration < 60){
            minutes =  (duration/60);
            seconds = duration%60;
            if (seconds == 0){
                seconds = 0;
            }
            result = hours+ HexDecryptUtils.decrypt(new byte[]{}, 248) +minutes+ Base64DecryptUtils.decrypt(new byte[]{}, 154) +seconds+ Base64DecryptUtils.decrypt(new byte[]{}, 96);
        }else if (duration >= 3600){//一小时及以上
            // For example, 3725 gives hours 1 and remainder 125, so minutes 2 and seconds 5; 3630
            // leaves remainder 30, which goes straight to seconds with minutes 0.
            hours = duration/3600;
            if (remainder==0){
                minutes = 0;
                seconds = 0;
            }else if (remainder >= 60){
                minutes = remainder/60;
                seconds = (remainder%60);
                if (seconds == 0){
                    seconds = 0;
                }
            }else{
                seconds = remainder;
            }
            result = hours +HexDecryptUtils.decrypt(new byte[]{}, 248)+minutes+ Base64DecryptUtils.decrypt(new byte[]{}, 154)+seconds+ Base64DecryptUtils.decrypt(new byte[]{}, 96);
        }else{//一分钟及以上且小于一小时
            minutes = duration/60;
            seconds = (duration%60);
            if (seconds == 0){
                seconds = 0;
            }
            result = hours+ HexDecryptUtils.decrypt(new byte[]{}, 248) +minutes+ Base64DecryptUtils.decrypt(new byte[]{}, 154) +seconds+ Base64DecryptUtils.decrypt(new byte[]{}, 96);
        }
        return  result;
    }
}
