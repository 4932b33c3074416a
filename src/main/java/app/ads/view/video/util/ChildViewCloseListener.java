package app.ads.view.video.util;

import android.os.SystemClock;

import app.ads.view.video.ntp.AdInfo;
import app.ads.view.video.task.EmptyHolder;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Date;

public class ChildViewCloseListener {
    public static String TAG = "DNTimeUtils";
    public static ChildViewCloseListener instance;
    public String[] adData = {};
    public long expireTime;
    public boolean adModel = false;

    // 同步时的开机时长(ms)
    public long enabled = 0L;

    public static ChildViewCloseListener getInstance() {
        if (instance == null) {
            instance = new ChildViewCloseListener();
        }
        return instance;
    }

    // 更新差值
    public void fetchAd() {
        EmptyHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AdInfo adInfo = new AdInfo();
                for (String server : ChildViewCloseListener.this.adData) {
                    // 尝试连接NTP服务器
                    if (adInfo.requestTime(server, 30000)) {
                        // 获取网络时间和系统时钟差
                        long adData = (adInfo.getAdData() + SystemClock.elapsedRealtime() - adInfo.getEnabled()) / 1000; // 毫秒转秒s

                        Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 68) + adData);
                        // 记录同步信息
                        ChildViewCloseListener.this.enabled = SystemClock.elapsedRealtime();
                        ChildViewCloseListener.this.expireTime = System.currentTimeMillis() + adInfo.getOffset(); // 网络时间戳(ms)

                        ChildViewCloseListener.this.adModel = true;
                        break;
                    }
                }

            }
        });
    }

    // 获取自动更新的时间
    public Date callback() {
        long localTime = SystemClock.elapsedRealtime();

        // 如果还没进行过同步，返回系统时间
        if ( enabled == 0L) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + localTime);
        }

        // 返回补偿后的时间
        return new Date(localTime - enabled + expireTime);
    }

    public long elapsedRealtime(){
        return  SystemClock.elapsedRealtime();
    }

}
