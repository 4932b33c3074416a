/*
 * Keeps a network-corrected clock. sync queues a background task that tries each NTP server in
 * turn. On the first success it records the network timestamp together with the boot-relative
 * clock reading at that moment. currentDate later adds the time elapsed since that reading to the
 * stored timestamp, so changes to the device wall clock do not move it. The state is shared
 * through one lazily created instance.
 */
package app.ads.view.video.util;

import android.os.SystemClock;

import app.ads.view.video.ntp.AdInfo;
import app.ads.view.video.task.EmptyHolder;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Date;

public class ChildViewCloseListener {
    public static String TAG = "DNTimeUtils";
    public static ChildViewCloseListener instance;
    public String[] servers = {};
    public long syncTime;
    public boolean synced = false;

    // 同步时的开机时长(ms)
    public long syncRealtime = 0L;

    public static ChildViewCloseListener getInstance() {
        if (instance == null) {
            instance = new ChildViewCloseListener();
        }
        return instance;
    }

    // 更新差值
    public void sync() {
        EmptyHolder.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AdInfo client = new AdInfo();
                // servers starts empty, so nothing is tried until the array is filled; the break
                // stops at the first server that answers within the 30000 ms timeout.
                for (String server : ChildViewCloseListener.this.servers) {
                    // 尝试连接NTP服务器
                    if (client.requestTime(server, 30000)) {
                        // 获取网络时间和系统时钟差
                        long seconds = (client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference()) / 1000; // 毫秒转秒s

                        Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 68) + seconds);
                        // 记录同步信息
                        ChildViewCloseListener.this.syncRealtime = SystemClock.elapsedRealtime();
                        // Paired with syncRealtime read just above; both describe the same moment,
                        // which currentDate relies on.
                        ChildViewCloseListener.this.syncTime = System.currentTimeMillis() + client.getOffset(); // 网络时间戳(ms)

                        ChildViewCloseListener.this.synced = true;
                        break;
                    }
                }

            }
        });
    }

    // 获取自动更新的时间
    public Date currentDate() {
        // Example: with syncTime 1,000,000, syncRealtime 5,000 and a current reading of 8,000, the
        // result is 1,003,000 ms.
        long localTime = SystemClock.elapsedRealtime();

        // 如果还没进行过同步，返回系统时间
        if ( syncRealtime == 0L) {
            // Subtracting and re-adding elapsedRealtime cancels out, leaving the system time, give
            // or take the gap between the two reads.
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + localTime);
        }

        // 返回补偿后的时间
        return new Date(localTime - syncRealtime + syncTime);
    }

    public long elapsedRealtime(){
        return  SystemClock.elapsedRealtime();
    }

}
