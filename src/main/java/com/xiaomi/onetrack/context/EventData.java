/*
 * Holds one tracked event and assembles the JSON payload sent for events. EventData is a mutable
 * value object, filled through setters or through EventDataBuilder, and isValid reports whether it
 * carries the required fields. The static buildEventJson overloads start from the event name. Only
 * for non-silent events do they add identity, session, plugin and app-extra fields, and after that
 * they add the common device, app, network, mode and session fields that every payload carries.
 * Every JSON key name comes from EventKeys, where each is decoded once when that class is first
 * loaded.
 */
package com.xiaomi.onetrack.context;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEvent;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;
import com.xiaomi.onetrack.util.SessionInfo;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {

    private static final String TAG = null;

    /**
     * Integer codes for the kind of event, numbered 0 to 2; they are plain ints, so callers
     * compare against these values directly.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_SILENT = 2;

    /**
     * These fields mirror the builder's fields one to one, and the private constructor copies them
     * across.
     */
    private long timestamp;
    private String eventName;
    private String eventId;
    private String pluginId;
    private int priority;
    /**
     * Sequence number carried with the event; it is stored and returned as given, and nothing here
     * assigns or checks it.
     */
    private long sequence;

    /**
     * Free-form event payload; isValid requires it to be non-null and to contain two specific
     * keys.
     */
    private JSONObject extra;

    /**
     * Leaves every field at its default (0 or null), so such an instance fails isValid until
     * eventName, eventId and extra are set.
     */
    public EventData() {
    }

    /**
     * Copies all seven builder fields; extra is a reference assignment, so the EventData and the
     * builder share the same JSONObject, and a later change through either is seen by both.
     */
    private EventData(EventDataBuilder eventBuilder) {
        timestamp = eventBuilder.timestamp;
        eventName = eventBuilder.eventName;
        eventId = eventBuilder.eventId;
        pluginId = eventBuilder.pluginId;
        priority = eventBuilder.priority;
        extra = eventBuilder.extra;
        sequence = eventBuilder.sequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * True only when extra is non-null, extra contains both required keys, and eventName and
     * eventId are both non-empty. TextUtils.isEmpty treats null and "" alike, so an event built
     * without a name or id is invalid.
     */
    public boolean isValid() {
        // Any exception raised while checking is logged and turned into a false result rather than
        // passed to the caller.
        try {
            return extra != null
                    && extra.has(HexDecryptUtils.decrypt(new byte[]{}, 170)) &&
                    extra.has(Base64DecryptUtils.decrypt(new byte[]{}, 145)) &&
                    !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventId);
        } catch (Exception e) {
            Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 234),
                    HexDecryptUtils.decrypt(new byte[]{}, 160), e);
        }
        // Reached only after the catch block has logged an exception.
        return false;
    }


    /**
     * Fluent builder: each setter returns this so calls can be chained, and fields never set keep
     * their defaults (0 or null). build can be called more than once, each time giving a new
     * EventData from the builder's current values.
     */
    public static class EventDataBuilder {
        private long timestamp;
        private String eventName;
        private String eventId;
        private String pluginId;
        private int priority;
        private long sequence;

        private JSONObject extra;

        public EventDataBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventDataBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public EventDataBuilder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }

        public EventDataBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder setSequence(long sequence) {
            this.sequence = sequence;
            return this;
        }

        public EventDataBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventDataBuilder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public EventData build() {
            return new EventData(this);
        }

    }

    // 构造event json
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, SessionInfo sessionInfo, boolean isSilent, boolean isAdEvent) throws JSONException {
        // Delegates with an empty pluginId, which makes addPluginId fall back to
        // configuration.getPluginId().
        return buildEventJson(eventName, configuration, eventHook, "", sessionInfo, isSilent, isAdEvent);
    }

    /**
     * Builds the payload for a named event. With isSilent true, only the event name and the common
     * fields are written. Otherwise identity fields, the session id, the plugin id, the stored app
     * extras and keyZ are added first. The region test prefers a device-level override when one
     * exists and otherwise uses the configuration's international flag. The timestamp is the clock
     * at build time, and isAdEvent chooses between the ad app id and the normal app id.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, SessionInfo sessionInfo, boolean isSilent, boolean isAdEvent) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        Context context = AppContext.getContext();

        jsonObject.put(EventKeys.eventNameKey, eventName);
        // 不为静默事件则添加设备信息和插件信息
        if (!isSilent) {
            // 国际版上传 recommend 字段，否则上传 device_id 字段
            if (DeviceInfo.hasRegionOverride() ? DeviceInfo.isInternational() : configuration.isInternational()) {
                //添加recommend数据
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    // Only in the international branch, only when a hook exists and marks this
                    // name as a recommend event, and only when the id is non-empty. In every other
                    // international case no identity key is written at all.
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        jsonObject.put(EventKeys.recommendKey, recommendId);
                    }
                }
            } else {
                // Non-international branch: device id and OAID are written for every non-silent
                // event, with no emptiness check. A null value leaves the key out, since
                // JSONObject.put with null removes the mapping.
                jsonObject.put(EventKeys.deviceIdKey, DeviceUtil.getDeviceId(context));
                jsonObject.put(EventKeys.oaidKey, OaidManager.getInstance().getOaid(context));
            }

            // The session id comes from the shared SessionManager singleton, so all events built
            // during one session carry the same value.
            jsonObject.put(EventKeys.sessionKey, SessionManager.getInstance().getSessionId());
            // An explicit non-empty pluginId wins; otherwise the configuration's plugin id is
            // used.
            addPluginId(jsonObject, configuration, pluginId);
            // Adds the two stored app extras, but only when both are non-empty.
            addAppInfo(jsonObject, context);
            jsonObject.put(EventKeys.keyZ, DeviceInfo.getKeyZValue());
        }
        // 公共设备信息
        jsonObject.put(EventKeys.keyH, DeviceUtil.getKeyHValue());
        jsonObject.put(EventKeys.keyI, DeviceUtil.getKeyIValue());
        // keyJ gets a fixed decoded string rather than a value looked up on the device.
        jsonObject.put(EventKeys.keyJ, HexDecryptUtils.decrypt(new byte[]{}, 153));
        jsonObject.put(EventKeys.keyK, DeviceInfo.getKeyKValue());
        jsonObject.put(EventKeys.keyL, DeviceInfo.getKeyLValue());
        jsonObject.put(EventKeys.keyM, DeviceInfo.getKeyMValue());
        jsonObject.put(EventKeys.versionCodeKey, AppContext.getVersionCode());
        // The time of building, not of the event; the ApiEvent overload uses the event's own
        // timestamp instead.
        jsonObject.put(EventKeys.timestampKey, System.currentTimeMillis());
        jsonObject.put(EventKeys.keyS, DeviceInfo.getKeySValue());
        jsonObject.put(EventKeys.networkTypeKey, NetworkUtils.getNetworkType(context).toString());
        jsonObject.put(EventKeys.keyU, DeviceInfo.getKeyUValue());
        jsonObject.put(EventKeys.keyW, Base64DecryptUtils.decrypt(new byte[]{}, 203));

        // 广告相关
        if (isAdEvent) {
            // Ad events report the configuration's separate ad app id, and adEventKey below
            // records which id was used.
            jsonObject.put(EventKeys.appIdKey, configuration.getAdEventAppId());
        } else {
            jsonObject.put(EventKeys.appIdKey, configuration.getAppId());
        }
        jsonObject.put(EventKeys.adEventKey, isAdEvent);

        jsonObject.put(EventKeys.packageNameKey, AppContext.getPackageName());

        // The channel falls back to a fixed decoded default when the configuration's channel is
        // null or empty.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 123);
        jsonObject.put(EventKeys.channelKey, channel);
        // When no mode is configured, OneTrack.Mode.APP is used, and the payload stores its type
        // string rather than the enum.
        String mode = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
        jsonObject.put(EventKeys.modeKey, mode);
        // JSONObject.wrap turns collections, maps and arrays into their JSON counterparts, so the
        // stored value is written as JSON structure and not as a toString result.
        jsonObject.put(EventKeys.keyBigB, JSONObject.wrap(Prefs.getKeyBigBValue()));
        // The debug key is present only in debug mode and is absent, not false, otherwise.
        if (Logger2.debugMode) {
            jsonObject.put(EventKeys.debugKey, true);
        }
        // sessionInfo is dereferenced unconditionally here, so callers must pass a non-null
        // SessionInfo, silent events included.
        jsonObject.put(EventKeys.keyBigD, sessionInfo.getKeyBigDValue());
        jsonObject.put(EventKeys.keyBigE, DeviceUtil.getKeyBigEValue());
        // The silent flag is written for every payload, so a receiver can tell a stripped-down
        // silent payload from a full one.
        jsonObject.put(EventKeys.silentKey, isSilent);
        return jsonObject;
    }

    // 构造event json
    public static JSONObject buildEventJson(ApiEvent event, Configuration configuration, OneTrack.IEventHook eventHook, SessionInfo sessionInfo, boolean isSilent, boolean isAdEvent) throws JSONException {
        // Variant built from an ApiEvent. Event name, timestamp, app id, channel and app extras
        // come from the event instead of the clock, the configuration or Prefs. The plugin id
        // always comes from the configuration, and keyBigI is added. The app id here does not
        // depend on isAdEvent; the flag is only recorded.
        JSONObject jsonObject = new JSONObject();
        Context context = AppContext.getContext();

        jsonObject.put(EventKeys.eventNameKey, event.getEventName());
        // 不为静默事件则添加设备信息和插件信息
        if (!isSilent) {
            // 国际版上传 recommend 字段，否则上传 device_id 字段
            if (DeviceInfo.hasRegionOverride() ? DeviceInfo.isInternational() : configuration.isInternational()) {
                //添加recommend数据
                if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        jsonObject.put(EventKeys.recommendKey, recommendId);
                    }
                }
            } else {
                jsonObject.put(EventKeys.deviceIdKey, DeviceUtil.getDeviceId(context));
                jsonObject.put(EventKeys.oaidKey, OaidManager.getInstance().getOaid(context));
            }

            jsonObject.put(EventKeys.sessionKey, SessionManager.getInstance().getSessionId());
            // There is no per-call plugin override in this overload; the configuration's value is
            // always used.
            jsonObject.put(EventKeys.pluginIdKey, configuration.getPluginId());
            // Both extras are written together or not at all, the same rule addAppInfo applies to
            // the Prefs values.
            if (!TextUtils.isEmpty(event.getExtraX()) && !TextUtils.isEmpty(event.getExtraY())) {
                jsonObject.put(EventKeys.extraX, event.getExtraX());
                jsonObject.put(EventKeys.extraY, event.getExtraY());
            }
            jsonObject.put(EventKeys.keyZ, DeviceInfo.getKeyZValue());
        }

        jsonObject.put(EventKeys.adEventKey, isAdEvent);
        // 公共设备信息
        jsonObject.put(EventKeys.keyH, DeviceUtil.getKeyHValue());
        jsonObject.put(EventKeys.keyI, DeviceUtil.getKeyIValue());
        jsonObject.put(EventKeys.keyJ, Base64DecryptUtils.decrypt(new byte[]{}, 216));
        jsonObject.put(EventKeys.keyK, DeviceInfo.getKeyKValue());
        jsonObject.put(EventKeys.keyL, DeviceInfo.getKeyLValue());
        jsonObject.put(EventKeys.keyM, DeviceInfo.getKeyMValue());
        jsonObject.put(EventKeys.versionCodeKey, AppContext.getVersionCode());
        // Uses the time recorded in the event, so a payload built later still carries the moment
        // the event happened.
        jsonObject.put(EventKeys.timestampKey, event.getTimestamp());
        jsonObject.put(EventKeys.keyS, DeviceInfo.getKeySValue());
        jsonObject.put(EventKeys.networkTypeKey, NetworkUtils.getNetworkType(context).toString());
        jsonObject.put(EventKeys.keyU, DeviceInfo.getKeyUValue());
        jsonObject.put(EventKeys.keyW, Base64DecryptUtils.decrypt(new byte[]{}, 65));

        // 广告相关
        jsonObject.put(EventKeys.appIdKey, event.getAppId());

        jsonObject.put(EventKeys.packageNameKey, AppContext.getPackageName());

        // The channel comes from the event, falling back to a fixed decoded default when the
        // event's channel is null or empty.
        String channel = !TextUtils.isEmpty(event.getChannel()) ? event.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 198);
        jsonObject.put(EventKeys.channelKey, channel);
        String mode = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
        jsonObject.put(EventKeys.modeKey, mode);
        jsonObject.put(EventKeys.keyBigB, JSONObject.wrap(Prefs.getKeyBigBValue()));
        if (Logger2.debugMode) {
            jsonObject.put(EventKeys.debugKey, true);
        }
        jsonObject.put(EventKeys.keyBigD, sessionInfo.getKeyBigDValue());
        jsonObject.put(EventKeys.keyBigE, DeviceUtil.getKeyBigEValue());
        jsonObject.put(EventKeys.silentKey, isSilent);
        // keyBigI appears only in payloads built from an ApiEvent.
        jsonObject.put(EventKeys.keyBigI, HexDecryptUtils.decrypt(new byte[]{}, 134));
        return jsonObject;
    }

    /**
     * Reads both extras from Prefs and writes them only when both are non-empty, so a payload
     * never carries one without the other; the context argument is not read.
     */
    private static void addAppInfo(JSONObject eventJson, Context context) throws JSONException {
        String extraX = Prefs.getExtraX();
        String extraY = Prefs.getExtraY();

        if (!TextUtils.isEmpty(extraX) && !TextUtils.isEmpty(extraY)) {
            eventJson.put(EventKeys.extraX, extraX);
            eventJson.put(EventKeys.extraY, extraY);
        }
    }

    /**
     * A null or empty pluginId falls back to the configuration's plugin id, which is written
     * without any check of its own. For example, passing "" gives configuration.getPluginId(),
     * while "p1" is written as "p1".
     */
    private static void addPluginId(JSONObject eventJson, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            eventJson.put(EventKeys.pluginIdKey, pluginId);
        } else {
            eventJson.put(EventKeys.pluginIdKey, configuration.getPluginId());
        }
    }

    /**
     * JSON key names used by the payload builders. Each value is decoded in a static initialiser
     * on the class's first use. The fields are public, static and not final, so assigning one
     * changes that key for every payload built afterwards.
     */
    public static class EventKeys {
        public static String eventNameKey = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        public static String deviceIdKey = HexDecryptUtils.decrypt(new byte[]{}, 131);
        public static String oaidKey = HexDecryptUtils.decrypt(new byte[]{}, 169);
        public static String keyD = HexDecryptUtils.decrypt(new byte[]{}, 129);
        public static String recommendKey = Base64DecryptUtils.decrypt(new byte[]{}, 152);
        public static String keyF = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        public static String sessionKey = HexDecryptUtils.decrypt(new byte[]{}, 226);
        public static String keyH = HexDecryptUtils.decrypt(new byte[]{}, 210);
        public static String keyI = HexDecryptUtils.decrypt(new byte[]{}, 107);
        public static String keyJ = Base64DecryptUtils.decrypt(new byte[]{}, 214);
        public static String keyK = Base64DecryptUtils.decrypt(new byte[]{}, 70);
        public static String keyL = HexDecryptUtils.decrypt(new byte[]{}, 232);
        public static String keyM = Base64DecryptUtils.decrypt(new byte[]{}, 41);
        //app id
        public static String appIdKey = HexDecryptUtils.decrypt(new byte[]{}, 55);
        public static String versionCodeKey = Base64DecryptUtils.decrypt(new byte[]{}, 216);
        public static String packageNameKey = HexDecryptUtils.decrypt(new byte[]{}, 139);
        public static String channelKey = Base64DecryptUtils.decrypt(new byte[]{}, 158);
        public static String timestampKey = Base64DecryptUtils.decrypt(new byte[]{}, 235);
        public static String keyS = Base64DecryptUtils.decrypt(new byte[]{}, 92);
        public static String networkTypeKey = Base64DecryptUtils.decrypt(new byte[]{}, 6);
        public static String keyU = HexDecryptUtils.decrypt(new byte[]{}, 75);
        public static String pluginIdKey = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        public static String keyW = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        public static String extraX = Base64DecryptUtils.decrypt(new byte[]{}, 90);
        public static String extraY = Base64DecryptUtils.decrypt(new byte[]{}, 21);
        public static String keyZ = HexDecryptUtils.decrypt(new byte[]{}, 186);
        //模式
        public static String modeKey = Base64DecryptUtils.decrypt(new byte[]{}, 78);
        public static String keyBigB = HexDecryptUtils.decrypt(new byte[]{}, 0);
        public static String debugKey = HexDecryptUtils.decrypt(new byte[]{}, 136);
        public static String keyBigD = HexDecryptUtils.decrypt(new byte[]{}, 189);
        public static String keyBigE = HexDecryptUtils.decrypt(new byte[]{}, 253);
        //广告事件标志
        public static String adEventKey = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        //静默事件
        public static String silentKey = HexDecryptUtils.decrypt(new byte[]{}, 150);
        public static String keyEventNames = HexDecryptUtils.decrypt(new byte[]{},
                38);
        public static String keyBigI = Base64DecryptUtils.decrypt(new byte[]{}, 74);
    }
}
