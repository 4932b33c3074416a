package app.idcard.validation.feature.timing;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdRequest {

    public static String formatDuration(int duration) {
        int t = duration%3600;
        String result;
        int d = 0,m = 0,s =0;
        if (duration < 60){
            m =  (duration/60);
            s = duration%60;
            if (s == 0){
                s = 0;
            }
            result = d+ HexDecryptUtils.decrypt(new byte[]{}, 248) +m+ Base64DecryptUtils.decrypt(new byte[]{}, 154) +s+ Base64DecryptUtils.decrypt(new byte[]{}, 96);
        }else if (duration >= 3600){//一小时及以上
            d = duration/3600;
            if (t==0){
                m = 0;
                s = 0;
            }else if (t >= 60){
                m = t/60;
                s = (t%60);
                if (s == 0){
                    s = 0;
                }
            }else{
                s = t;
            }
            result = d +HexDecryptUtils.decrypt(new byte[]{}, 248)+m+ Base64DecryptUtils.decrypt(new byte[]{}, 154)+s+ Base64DecryptUtils.decrypt(new byte[]{}, 96);
        }else{//一分钟及以上且小于一小时
            m = duration/60;
            s = (duration%60);
            if (s == 0){
                s = 0;
            }
            result = d+ HexDecryptUtils.decrypt(new byte[]{}, 248) +m+ Base64DecryptUtils.decrypt(new byte[]{}, 154) +s+ Base64DecryptUtils.decrypt(new byte[]{}, 96);
        }
        return  result;
    }
}
