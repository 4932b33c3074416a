/*
 * Connects game code to a payment layer and to the AdInfo singleton. Lifecycle, market, exit-game
 * and certification calls are passed straight to AdInfo or PayBridge. The orderPay overloads
 * gather an order's fields, record them in tempInfo, send an analytics event, register a trade-id
 * listener with PayBridge and then start the payment. When that listener receives a usable trade
 * id, it stamps tempInfo with it and copies the map into payMaps, which is persisted through
 * AppContextHolder and read back by getPayGiftParam. Order lookups and unshipped-order listings
 * query OrderDatabase on worker threads, either blocking the caller on a latch or reporting
 * through UnshippedCallback.
 */
package app.config.app.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.payment.PayBridge;
import com.talmetec.AnalyticsManager;
import com.plugin.ad.PluginInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.app.order.ConsumeOrder;
import app.config.app.parser.AdRequest;
import app.config.app.order.UnshippedOrder;
import app.config.base.base.common.EventConfig;
import app.config.base.common.app.HttpRequest;
import app.ads.view.video.holder.EmptyHolder;
import app.config.base.common.dialog.DialogManager;
import app.config.base.common.dialog.app.ApproveDialog;
import app.sdk.core.common.util.Logger2;
import app.config.base.common.util.AppContextHolder;
import app.config.base.common.util.MainThreadRunner;
import app.config.base.common.util.RequestSigner;

/**
 * Instances come from getInstance. The three fields below are instance state shared by every
 * orderPay call and by the anonymous listeners those calls create.
 */
public class ActivityCallbacks extends EmptyHolder {

    /**
     * Maps a trade id to a copy of that order's parameter map. It is loaded lazily from
     * AppContextHolder whenever it is null or empty, and the whole map is written back after each
     * putPayMap and after each getPayGiftParam that has enableSave set.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();
    /**
     * Holds the parameters of the most recent order. Each detailed orderPay replaces it, while
     * clearOrderTempInfo and getPayGiftParam empty it in place. The trade-id listeners read this
     * field when they fire, not when they are created, so they see whichever map is current at
     * callback time.
     */
    private HashMap<String, String> tempInfo = new HashMap<String, String>();
    /**
     * Stays null until setUnshippedCallback is called. While it is null,
     * getUnshippedOrderListInThread builds its result but reports it to nobody.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Builds the string map that describes one order. Integer fields are turned into text with ""
     * + value, so 0 becomes "0". The name, desc and currency strings are stored as given and may
     * be null. The extra value goes through concatenation, so a null extra is stored as the
     * four-character text null.
     */
    private HashMap<String, String> buildOrderParams(int itemId,
                                                     int price, int payType, String name,
                                                     String desc, int discount, String currency, String extra) {
        // A pair of log lines marks the start and the end of the build.
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 208);
        String subTag = Base64DecryptUtils.decrypt(new byte[]{}, 182);
        Logger2.log(tag, subTag);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), "" + itemId);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 92), "" + price);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 46), currency);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 4), "" + payType);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), name);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 59), desc);

        // the key depends on whether a discount divides the price
        String unitPriceKey;
        String unitPrice;
        // Integer division truncates the result. For example, price 1000 with discount 3 stores
        // "333", and price 1000 with discount 4 stores "250". A discount of 0 skips the division,
        // which would otherwise throw ArithmeticException, and stores the price unchanged under a
        // different key.
        if (discount != 0) {
            unitPrice = "" + (price / discount);
            unitPriceKey = HexDecryptUtils.decrypt(new byte[]{}, 235);
        } else {
            unitPrice = "" + price;
            unitPriceKey = Base64DecryptUtils.decrypt(new byte[]{}, 47);
        }
        map.put(unitPriceKey, unitPrice);
        // The discount is stored in its own entry as well, so a reader sees both the divisor and
        // the derived unit price.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), "" + discount);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), "" + extra);

        tag = Base64DecryptUtils.decrypt(new byte[]{}, 204);
        subTag = Base64DecryptUtils.decrypt(new byte[]{}, 138);
        Logger2.log(tag, subTag);

        return map;
    }

    /**
     * Asks EmptyHolder for the instance registered under this class and casts it.
     */
    public static ActivityCallbacks getInstance() {
        return (ActivityCallbacks) EmptyHolder.getInstance(ActivityCallbacks.class);
    }

    /**
     * Marks an order's state and hands it to AdInfo.putAd. If OrderDatabase already has a record
     * for the id, that record is reused and the method returns early. Otherwise a new AdPopupView
     * is built with the id and a key that depends on the type. Only this new-record path reaches
     * the debug log line.
     */
    public void queryOrder(String id, int type) {
        AdPopupView out = null;
        // Type 0 gives state 0. Any other type, not just 1, gives state 1. checkOrderId passes 0
        // or 1 depending on the server reply.
        if (type == 0) {
            out = OrderDatabase.getInstance().findOrder(id);
            if (out != null) {
                out.setState(0);
                AdInfo.getInstance().putAd(out);
                return;
            } else {
                out = new AdPopupView();
                out.setKey(HexDecryptUtils.decrypt(new byte[]{}, 91));
                out.setOrderId(id);
                out.setState(0);
                AdInfo.getInstance().putAd(out);
            }
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 140));
        } else {
            out = OrderDatabase.getInstance().findOrder(id);
            if (out != null) {
                out.setState(1);
                AdInfo.getInstance().putAd(out);
                return;
            } else {
                out = new AdPopupView();
                out.setKey(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                out.setOrderId(id);
                out.setState(1);
                AdInfo.getInstance().putAd(out);
            }
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 200));
        }
    }

    /**
     * From here through activityOnActivityResult, each Application and Activity callback is passed
     * to AdInfo unchanged, with nothing done in addition.
     */
    public void applicationOnCreate(Application app) {
        AdInfo.getInstance().applicationOnCreate(app);
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        AdInfo.getInstance().applicationAttachBaseContext(app, base);
    }

    public void activityOnCreate(Activity activity) {
        AdInfo.getInstance().activityOnCreate(activity);
    }

    public void activityOnStart(Activity activity) {
        AdInfo.getInstance().activityOnStart(activity);
    }

    public void activityOnResume(Activity activity) {
        AdInfo.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        AdInfo.getInstance().activityOnPause(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        AdInfo.getInstance().activityOnNewIntent(intent);
    }

    public void activityOnDestroy(Activity activity) {
        AdInfo.getInstance().activityOnDestroy(activity);
    }

    public void activityOnActivityResult(Activity activity, int requestCode,
                                         int resultCode, Intent data) {
        AdInfo.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Initialisation is likewise delegated entirely to AdInfo.
     */
    public void init(Context context) {
        AdInfo.getInstance().init(context);
    }

    /**
     * The exit-game and more-games screens and their callbacks are owned by AdInfo; these methods
     * only forward to it.
     */
    public void openExitGame() {
        AdInfo.getInstance().openExitGame();
    }

    public void openMoreGame() {
        AdInfo.getInstance().openMoreGame();
    }

    public void setOpenExitGameCallback(Runnable callback) {
        AdInfo.getInstance().setOpenExitGameCallback(callback);
    }

    public void setGameExitCallback(Runnable callback) {
        AdInfo.getInstance().setGameExitCallback(callback);
    }

    /**
     * The market type comes from PayBridge, whereas opening a market page and the appraise page go
     * through AdInfo.
     */
    public int getMarketType() {
        return PayBridge.getMarketType();
    }

    public boolean openMarket(String packageName) {
        return AdInfo.getInstance().openMarket(packageName);
    }

    public boolean openAppraise() {
        return AdInfo.getInstance().openAppraise();
    }

    /**
     * The operator and the default pay type are both read from PayBridge on every call; neither is
     * cached here.
     */
    public int getPayOperator() {
        return PayBridge.getPayOperator();
    }

    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType();
    }

    /**
     * Returns the loader of the plugin that AdInfo registers for this pay type. The result is null
     * when no plugin is registered for that type or when the plugin's loader is null.
     */
    public AdRequest getFeeInfo(int payType) {
        AdRequest out = null;

        PluginInterface klass = AdInfo.getInstance().getPlugin(payType);
        if (klass != null) {
            out = klass.getLoader();
        }

        return out;
    }

    /**
     * Every price lookup by item id in this class goes through this default-pay-type catalogue.
     */
    public AdRequest getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public boolean isMoreGame() {
        return AdInfo.getInstance().isMoreGame();
    }

    public boolean isExitGame() {
        return AdInfo.getInstance().isExitGame();
    }

    /**
     * Both detailed orderPay variants call this just before paying, each time passing a newly
     * created listener.
     */
    public void setTradeIdListener(AdInfo.ActivityHelper recover) {
        PayBridge.setTradeIdListener(recover);
    }

    /**
     * Sends the payment straight to PayBridge, with no tempInfo record, no analytics event and no
     * listener.
     */
    public void orderPay(int itemId, int price, int payType, String channel, String platform) {
        PayBridge.pay(itemId, price, payType, channel, platform);
    }

    /**
     * Same as the overload above, with the platform set to an empty string.
     */
    public void orderPay(int itemId, int price, int payType, String channel) {
        PayBridge.pay(itemId, price, payType, channel, "");
    }

    /**
     * Delegates to orderPay(itemId, channel) with an empty channel, so the price is looked up from
     * the default fee info.
     */
    public void orderPay(int itemId) {
        orderPay(itemId, "");
    }

    /**
     * Records a detailed order and then starts the payment. The steps run in this order: rebuild
     * tempInfo, send the analytics event, register the trade-id listener, and pay. The listener
     * must exist before the payment starts, and tempInfo must be filled before the listener can
     * fire.
     */
    public void orderPay(int itemId, int price, int payType, String name, String desc,
                         int discount, String currency, String extra, String channel,
                         String source) {

        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 35));
        // The previous order's map is dropped here. Only copies already stored by putPayMap
        // survive.
        tempInfo = buildOrderParams(itemId, price, payType, name, desc, discount, currency, extra);

        // The analytics parameters combine the device unique id and the Android id with the order
        // fields, all as strings.
        HashMap<String, String> params = new HashMap<String, String>();
        String uuid = DeviceInfo.getDeviceUniqueId();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), uuid);
        String androidId = DeviceInfo.getAndroidId();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), androidId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 231), name);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), desc);
        String priceStr = "" + price;
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), priceStr);
        String discountStr = "" + discount;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 175), discountStr);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 162), extra);
        String payTypeStr = "" + payType;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 225), payTypeStr);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), currency);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 169), source);

        // A provisional id is taken from the current time in milliseconds and kept in tempInfo.
        // The listener later adds the trade id reported through PayBridge next to it.
        String tradeId = String.valueOf(System.currentTimeMillis());
        tempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), tradeId);
        // The event type is read from EventConfig at the moment of the call.
        AnalyticsManager.getInstance().event(EventConfig.getInstance().getEventType(), HexDecryptUtils.decrypt(new byte[]{}, 171), params);

        setTradeIdListener(new AdInfo.ActivityHelper() {

            @Override
            public void onTradeId(AdPopupView popup) {

                String realTradeId = popup.getTradeId();
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 111) + realTradeId;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 11), tag);
                // Null, empty and one-character trade ids are ignored. For example, "7" is skipped
                // while "17" is stored.
                if (realTradeId != null && realTradeId.length() > 1) {

                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 119);
                    String subTag = Base64DecryptUtils.decrypt(new byte[]{}, 77);
                    Logger2.log(tag, subTag);
                    // If tempInfo was emptied before the callback, for instance by
                    // clearOrderTempInfo or getPayGiftParam, nothing is stored for this trade id.
                    if (!(tempInfo == null || tempInfo.isEmpty())) {
                        tempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), realTradeId);
                        tag = Base64DecryptUtils.decrypt(new byte[]{}, 36) + realTradeId;
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 196), tag);
                        // putPayMap stores a clone, so later changes to tempInfo do not alter the
                        // saved entry.
                        putPayMap(realTradeId, tempInfo);
                    }
                }
            }

            // On failure nothing is recorded, and tempInfo keeps this order's data.
            @Override
            public void onFail() {
            }
        });

        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 68);
        String subTag = HexDecryptUtils.decrypt(new byte[]{}, 52);
        Logger2.log(tag, subTag);

        // The charge itself goes through orderPay(itemId, channel). That call takes the price from
        // the default catalogue entry for itemId and uses the default pay type, so the price and
        // payType passed to this method only shape the records and the event.
        orderPay(itemId, channel);
    }

    /**
     * Does nothing when there is no default fee info or when the item id is not in the catalogue.
     * Otherwise it pays the catalogue price returned by getEnabled, using the default pay type.
     */
    public void orderPay(int itemId, String channel) {
        AdRequest feeInfo = getDefaultFeeInfo();
        if (feeInfo != null) {
            AdRequest.EmptyHolder param = feeInfo.findById(itemId);
            if (param != null) {
                orderPay(itemId, param.getEnabled(), getDefaultPayType(), channel);
            }
        }
    }

    /**
     * The two shorter overloads below fill in the default pay type, and the second also uses an
     * empty channel.
     */
    public void orderPay(int itemId, int price, String channel) {
        orderPay(itemId, price, getDefaultPayType(), channel);
    }

    public void orderPay(int itemId, int price) {
        orderPay(itemId, price, getDefaultPayType(), "");
    }

    /**
     * A map-driven order. Each field is read from data with a fallback and logged. Then, depending
     * on orderType, the catalogue may override the price. Finally tempInfo, the analytics event
     * and the listener are set up, and the caller's map is sent as JSON through orderPay(Map).
     */
    public void orderPay(int orderType, HashMap<String, String> data) {
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 183);
        String subTag = HexDecryptUtils.decrypt(new byte[]{}, 209);
        Logger2.log(tag, subTag);

        // The integer fields go through Integer.parseInt, so text that is not a number throws
        // NumberFormatException out of this method before anything is recorded or sent.
        int itemId = Integer.parseInt(data.get(Base64DecryptUtils.decrypt(new byte[]{}, 10)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 106) : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 84)));
        tag = HexDecryptUtils.decrypt(new byte[]{}, 136) + itemId;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 24), tag);
        int price = Integer.parseInt(data.get(Base64DecryptUtils.decrypt(new byte[]{}, 24)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 69) : data.get(HexDecryptUtils.decrypt(new byte[]{}, 135)));
        tag = HexDecryptUtils.decrypt(new byte[]{}, 102) + price;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 46), tag);
        int payType = Integer.parseInt(data.get(HexDecryptUtils.decrypt(new byte[]{}, 36)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 30)));
        tag = HexDecryptUtils.decrypt(new byte[]{}, 204) + payType;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 145), tag);
        String name = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 9)) == null ? "" : data.get(HexDecryptUtils.decrypt(new byte[]{}, 141));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 239) + name;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 12), tag);
        String desc = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 90)) == null ? "" : data.get(HexDecryptUtils.decrypt(new byte[]{}, 234));
        int discount = Integer.parseInt(data.get(Base64DecryptUtils.decrypt(new byte[]{}, 82)) == null ? Base64DecryptUtils.decrypt(new byte[]{}, 94) : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 164) + discount;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), tag);
        String currency = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 62)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 223));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 70) + currency;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 32), tag);
        String extra = data.get(HexDecryptUtils.decrypt(new byte[]{}, 255)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 54));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 55) + extra;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 195), tag);
        String code = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 242)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        tag = HexDecryptUtils.decrypt(new byte[]{}, 68) + code;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 77), tag);
        String payDesc = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 146)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 45));
        tag = HexDecryptUtils.decrypt(new byte[]{}, 67) + payDesc;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 201), tag);
        String remark = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 76)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 253));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 214) + remark;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 135), tag);
        String note = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 196)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 188) + note;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 14), tag);
        String source = data.get(HexDecryptUtils.decrypt(new byte[]{}, 190)) == null ? HexDecryptUtils.decrypt(new byte[]{}, 180) : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 174));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 197) + source;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 88), tag);
        String extraParams = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 95)) == null ? "" : data.get(Base64DecryptUtils.decrypt(new byte[]{}, 125));
        tag = Base64DecryptUtils.decrypt(new byte[]{}, 48) + extraParams;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 1), tag);
        // Order type 0 keeps the price supplied in the map and only logs.
        if (orderType == 0) {
            subTag = new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 158)).append(orderType).toString();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 201), subTag);
        } else {
            subTag = new StringBuilder().append(HexDecryptUtils.decrypt(new byte[]{}, 227)).append(orderType).toString();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 93), subTag);

            // For every other type, the catalogue decides the price when default fee info exists.
            // If the item id is missing from the catalogue, the method returns before any record,
            // event or payment. If there is no default fee info at all, the map's own price is
            // kept.
            AdRequest feeInfo = getDefaultFeeInfo();
            if (feeInfo != null) {
                AdRequest.EmptyHolder param = feeInfo.findById(itemId);
                if (param == null) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    return;
                }

                // The catalogue price replaces the local price, so tempInfo and the analytics
                // event carry it. It is also written back into data, together with the catalogue
                // name, so the JSON sent to PayBridge carries them too.
                price = param.getEnabled();
                String feeName = param.getName();
                data.put(HexDecryptUtils.decrypt(new byte[]{}, 173), Integer.toString(price));
                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), feeName);
                // The catalogue description is added only when the caller supplied no pay
                // description.
                if (payDesc == null || payDesc.length() <= 0) {
                    String feeDesc = param.getAdModel();
                    data.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), feeDesc);
                }
            }
        }

        tempInfo = buildOrderParams(itemId, price, payType, name, desc, discount, currency, extra);

        HashMap<String, String> params = new HashMap<String, String>();
        String uuid = DeviceInfo.getDeviceUniqueId();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), uuid);
        String androidId = DeviceInfo.getAndroidId();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), androidId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), name);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 123), desc);
        String priceStr = "" + price;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 248), priceStr);
        String discountStr = "" + discount;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 42), discountStr);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 92), extra);
        String payTypeStr = "" + payType;
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 28), payTypeStr);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 46), currency);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 72), source);

        // The extra text is parsed by AppContextHolder.parseExtra and merged into the event
        // parameters. The raw text is kept in tempInfo only when parsing succeeds. A parse failure
        // is logged and the order goes ahead without those parameters.
        if (extraParams != null && extraParams.length() > 0) {
            try {
                params.putAll(AppContextHolder.parseExtra(extraParams));
                tempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 60), extraParams);
            } catch (Exception e) {
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 188) + e.toString();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 52), tag);
            }
        }

        // As in the other detailed overload, a millisecond timestamp serves as the provisional id
        // until the listener delivers the real one.
        String tradeId = String.valueOf(System.currentTimeMillis());
        tempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), tradeId);
        AnalyticsManager.getInstance().event(EventConfig.getInstance().getEventType(), Base64DecryptUtils.decrypt(new byte[]{}, 181), params);

        // This listener follows the same acceptance rules as the one in the other detailed
        // overload: a trade id longer than one character and a non-empty tempInfo. It logs
        // nothing.
        setTradeIdListener(new AdInfo.ActivityHelper() {

            @Override
            public void onTradeId(AdPopupView popup) {
                String realTradeId = popup.getTradeId();
                if (realTradeId != null && realTradeId.length() > 1) {
                    if (!(tempInfo == null || tempInfo.isEmpty())) {
                        tempInfo.put(
                                Base64DecryptUtils.decrypt(new byte[]{}, 20), realTradeId);
                        putPayMap(realTradeId, tempInfo);
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });

        // The map is copied before sending, so the default pay type that orderPay(Map) may add
        // does not change the caller's map.
        orderPay(new HashMap(data));
    }

    /**
     * A null map is ignored. When the checked key is absent, the default pay type is added first.
     * The map is then serialised with JSONObject and passed to PayBridge.payWithJson.
     */
    public void orderPay(Map<String, Object> data) {
        if (data != null) {
            if (!data.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 57))) {
                Integer value = getDefaultPayType();
                data.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), value);
            }
            PayBridge.payWithJson(new JSONObject(data).toString());
        }
    }

    /**
     * An empty id is ignored. Otherwise a background thread sends a signed request built from the
     * id and, depending on the reply, calls queryOrder with type 0 or 1. A null id throws on
     * length() in the calling thread.
     */
    public void checkOrderId(final String id) {
        if (id.length() > 0) {
            new Thread() {

                @Override
                public void run() {
                    // The request body is an encrypted DeviceInfo prefix followed by the
                    // RequestSigner signature of a JSON object that holds the id.
                    String appId = DeviceInfo.encryptPayload(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 32));
                    JSONObject holder = new JSONObject();
                    try {
                        holder.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), id);

                        String formedData = appId + RequestSigner.buildSignature(holder.toString());
                        String jsonString = new HttpRequest().requestCheck(formedData).readBody();
                        // An empty response body leaves the order untouched; queryOrder is not
                        // called.
                        if (!TextUtils.isEmpty(jsonString)) {
                            JSONObject o = new JSONObject(jsonString);
                            // The reply counts as recognised only when it has the status key, that
                            // status matches a constant ignoring case, and a nested key is
                            // present. The nested value is itself a JSON string and is parsed
                            // again.
                            if (o.has(Base64DecryptUtils.decrypt(new byte[]{}, 240)) && o.getString(Base64DecryptUtils.decrypt(new byte[]{}, 63)).equalsIgnoreCase(Base64DecryptUtils.decrypt(
                                    new byte[]{}, 220)) && o.has(HexDecryptUtils.decrypt(new byte[]{}, 130))) {
                                o = new JSONObject(o.getString(HexDecryptUtils.decrypt(new byte[]{}, 22)));
                                // A matching inner value marks the order with type 0. Any other
                                // inner value, and any unrecognised outer reply, marks it with
                                // type 1. A JSONException only prints a stack trace.
                                if (o.has(Base64DecryptUtils.decrypt(new byte[]{}, 112)) &&
                                        o.getString(HexDecryptUtils.decrypt(new byte[]{}, 9)).equalsIgnoreCase(HexDecryptUtils.decrypt(
                                                new byte[]{}, 221))) {
                                    queryOrder(id, 0);
                                } else {
                                    queryOrder(id, 1);
                                }
                            } else {
                                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 234), jsonString);
                                queryOrder(id, 1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Empties tempInfo in place. Any reference handed out by getOrderTempInfo is therefore emptied
     * too, and trade-id listeners that fire afterwards will skip storing.
     */
    public void clearOrderTempInfo() {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 82));
        tempInfo.clear();
    }

    /**
     * Looks up a consumable order on a worker thread while the calling thread waits on the latch.
     * The result is an empty string when the order is not found, or JSON with five fields when it
     * is. After a JSONException the slot is still unset, so null is returned.
     */
    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] jsonStr = new String[1];

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ConsumeOrder order = OrderDatabase.getInstance().findConsumableOrder(orderId);
                    if (order == null) {
                        jsonStr[0] = "";
                    } else {
                        JSONObject out = new JSONObject();
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), order.getName());
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 38), order.getDesc());
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), order.getStatus());
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), order.getCode());
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 122), order.getIcon());
                        jsonStr[0] = out.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Counting down in finally releases the caller even when building the JSON
                    // fails.
                    latch.countDown();
                }
            }
        }).start();

        // If the waiting thread is interrupted, the wait ends early and the slot may still be null
        // when returned.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String tag = Base64DecryptUtils.decrypt(new byte[]{}, 134)
                + jsonStr[0];
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 49), tag);
        return jsonStr[0];
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect this instance's
     * state.
     */
    public HashMap<String, String> getOrderTempInfo() {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 219));
        return tempInfo;
    }

    /**
     * Returns the stored order map for a trade id. When enableSave is true, the entry is also
     * removed and storage is rewritten. The method starts by clearing tempInfo, so any listener
     * still pending afterwards will store nothing.
     */
    public HashMap<String, String> getPayGiftParam(String tempTradeId, boolean enableSave) {
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 1) + tempTradeId;
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 198), tag);

        tempInfo.clear();
        // This is true exactly when payMaps is null or empty. In that case storage is reloaded. If
        // storage yields null, the method returns null without touching anything else.
        if (payMaps == null || payMaps != null && payMaps.isEmpty()) {
            payMaps = AppContextHolder.loadPayMaps(
                    Base64DecryptUtils.decrypt(new byte[]{}, 240));
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 19));
            if (payMaps == null) {
                return null;
            }
        }

        // This is null when no entry exists for the id.
        HashMap<String, String> tempMap = payMaps.get(tempTradeId);
        if (enableSave) {
            tag = HexDecryptUtils.decrypt(new byte[]{}, 114) + tempTradeId;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 80), tag);
            // The removal and the rewrite happen even when no entry existed. Storage is then
            // rewritten with whatever entries remain.
            payMaps.remove(tempTradeId);
            // Each remaining order map is wrapped in a JSONObject before saving, which is the same
            // form putPayMap writes.
            HashMap payMapsMap = new HashMap<>();
            for (String key : payMaps.keySet()) {
                HashMap<String, String> valueMap = payMaps.get(key);
                payMapsMap.put(key, new JSONObject(valueMap));
            }
            AppContextHolder.savePayMaps(
                    HexDecryptUtils.decrypt(new byte[]{}, 230), payMapsMap);
        }
        tag = HexDecryptUtils.decrypt(new byte[]{}, 53) + payMaps.size();
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 246), tag);

        return tempMap;
    }

    /**
     * Stores a copy of an order map under its trade id and persists every entry. When payMaps is
     * null or empty, storage is loaded first so that earlier entries are not overwritten by a
     * nearly empty map. A second put with the same trade id replaces the earlier entry.
     */
    public void putPayMap(String tempTradeId, HashMap<String, String> data) {

        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 0));
        if (payMaps == null || payMaps != null && payMaps.isEmpty()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 75));
            payMaps = AppContextHolder.loadPayMaps(Base64DecryptUtils.decrypt(new byte[]{}, 28));
            if (payMaps == null) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 207));
                // When nothing is stored yet, saving starts from a new empty map.
                payMaps = new HashMap<String, HashMap<String, String>>();
            } else {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 194));
            }
        }
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 57));

        // clone makes a shallow copy. That is enough here because the keys and values are
        // immutable strings.
        HashMap<String, String> myMap = (HashMap) data.clone();
        payMaps.put(tempTradeId, myMap);
        HashMap payMapsMap = new HashMap<>();
        for (String key : payMaps.keySet()) {
            HashMap<String, String> valueMap = payMaps.get(key);
            payMapsMap.put(key, new JSONObject(valueMap));
        }
        if (!payMapsMap.isEmpty()) {
            AppContextHolder.savePayMaps(HexDecryptUtils.decrypt(new byte[]{}, 16), payMapsMap);
        }
    }

    /**
     * 弹出框
     *
     * @param context
     * @param popup
     */
    public void showPayFailDialog(Context context, final AdPopupView popup) {
        // Builds a fallback dialog for a failed payment, using plugin 11 for the first option and
        // plugin 10 for the second. The order id and the logTag parameters are captured for the
        // option handlers.
        final PayFailDialog popIp = new PayFailDialog(context);
        final PluginInterface donate = AdInfo.getInstance().getPlugin(11);
        final PluginInterface withdrawal = AdInfo.getInstance().getPlugin(10);

        final String id = popup.getOrderId();
        final HashMap<String, String> params = AdPopupView.logTag(popup);

        // The positive button reports the failure as an analytics event, built from tempInfo when
        // it is not empty. It then sets the popup's state to 2, passes it to AdInfo.showPayResult
        // and closes the dialog.
        popIp.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> info = getOrderTempInfo();
                if (!(info == null || info.isEmpty())) {
                    HashMap logParams = new HashMap<>();
                    String uuid = DeviceInfo.getDeviceUniqueId();
                    logParams.put(HexDecryptUtils.decrypt(new byte[]{}, 26), uuid);
                    String androidId = DeviceInfo.getAndroidId();
                    logParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), androidId);
                    Object obj = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                    logParams.put(HexDecryptUtils.decrypt(new byte[]{}, 128), obj);
                    obj = info.get(HexDecryptUtils.decrypt(new byte[]{}, 195));
                    logParams.put(HexDecryptUtils.decrypt(new byte[]{}, 7), obj);
                    obj = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                    logParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), obj);
                    obj = info.get(HexDecryptUtils.decrypt(new byte[]{}, 198));
                    logParams.put(HexDecryptUtils.decrypt(new byte[]{}, 214), obj);
                    obj = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 111));
                    logParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), obj);
                    obj = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 61));
                    logParams.put(HexDecryptUtils.decrypt(new byte[]{}, 144), obj);
                    // The stored extra text is parsed again for the event, and a failure only
                    // drops those parameters.
                    String extra = info.get(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                    if (extra != null && extra.length() > 0) {
                        try {
                            logParams.putAll(AppContextHolder.parseExtra(extra));
                        } catch (Exception e) {
                            String tag = HexDecryptUtils.decrypt(new byte[]{}, 211) + e.toString();
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 25), tag);
                        }
                    }
                    AnalyticsManager.getInstance().event(EventConfig.getInstance().getEventType(), Base64DecryptUtils.decrypt(new byte[]{}, 7), logParams);
                }
                popup.setState(2);
                AdInfo.getInstance().showPayResult(popup);
                popIp.dismiss();
            }
        });

        // count is the number of loaded plugins, and payType ends up holding the type of the last
        // loaded one, checking 11 then 10.
        int count = 0;
        int payType = 0;
        // Each loaded plugin gets an option that builds a new order from the failed popup's
        // parameters, with type 2 and its own mode. When clicked, the option sends that order as a
        // map through orderPay(Map).
        if (donate != null && donate.isLoaded()) {
            final AdPopupView sub = new AdPopupView(params);
            sub.setType(2);
            sub.setMode(11);

            popIp.setFirstOption(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popIp.dismiss();
                    Map<String, Object> data = new HashMap<String, Object>();
                    Integer value = sub.getId();
                    data.put(HexDecryptUtils.decrypt(new byte[]{}, 141), value);
                    value = sub.getCount();
                    data.put(HexDecryptUtils.decrypt(new byte[]{}, 92), value);
                    String str = id;
                    data.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), str);
                    value = sub.getStep();
                    data.put(HexDecryptUtils.decrypt(new byte[]{}, 201), value);
                    str = sub.getChannel();
                    data.put(HexDecryptUtils.decrypt(new byte[]{}, 80), str);
                    orderPay(data);
                }
            });

            count = 1;
            payType = 11;
        }
        // The second option mirrors the first but uses mode 10. Its map keys are produced
        // separately from the first option's.
        if (withdrawal != null && withdrawal.isLoaded()) {
            final AdPopupView sub = new AdPopupView(params);
            sub.setType(2);
            sub.setMode(10);

            popIp.setSecondOption(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popIp.dismiss();
                    Map<String, Object> data = new HashMap<String, Object>();
                    Integer value = sub.getId();
                    data.put(Base64DecryptUtils.decrypt(new byte[]{}, 240), value);
                    value = sub.getCount();
                    data.put(HexDecryptUtils.decrypt(new byte[]{}, 16), value);
                    String str = id;
                    data.put(HexDecryptUtils.decrypt(new byte[]{}, 45), str);
                    value = sub.getStep();
                    data.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), value);
                    str = sub.getChannel();
                    data.put(Base64DecryptUtils.decrypt(new byte[]{}, 207), str);
                    orderPay(data);
                }
            });

            count += 1;
            payType = 10;
        }
        // With both plugins loaded, the dialog is shown. With exactly one loaded, for example only
        // 10, count is 1 and payType is 10, so no dialog appears and PayBridge.pay is called at
        // once with the popup's id, count, channel and platform. With none loaded, nothing
        // happens.
        if (count > 1) {
            popIp.show();
        } else if (count == 1) {
            PayBridge.pay(popup.getId(), popup.getCount(), payType, popup.getChannel(), popup.getPlatform());
        }
    }

    /**
     * Certification state, the certification screen and its listener are all handled by AdInfo.
     */
    public boolean isCertificationed() {
        return AdInfo.getInstance().isCertificationed();
    }

    public void openCertification(AdInfo.CertificationListener listener) {
        AdInfo.getInstance().openCertification(listener);
    }

    public void setCCertificationListener(AdInfo.CertificationListener listener) {
        AdInfo.getInstance().setCCertificationListener(listener);
    }

    /**
     * The pay-result callback is registered with PayBridge, not with AdInfo.
     */
    public void setPayResultCallback(AdInfo.TaskExecutor callback) {
        PayBridge.setPayResultCallback(callback);
    }

    /**
     * Passes the call to MainThreadRunner.run instead of calling AdInfo directly.
     */
    public void setvivoPrivilegeGame(final Runnable callback) {
        MainThreadRunner.run(new Runnable() {

            @Override
            public void run() {
                AdInfo.getInstance().setvivoPrivilegeGame(callback);
            }
        });
    }

    /**
     * Collects unshipped orders on a worker thread and blocks until it finishes. With no orders
     * the JSON has code -1 and an empty array. Otherwise it has code 200 and one object per order.
     */
    public String getUnshippedOrderList() {

        final String[] jsonStr = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);

        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject out = new JSONObject();
                List<UnshippedOrder> orders = OrderDatabase.getInstance().getUnshippedOrders();
                try {
                    if (orders == null || orders.size() == 0) {
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), -1);
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 226), new JSONArray());
                    } else {
                        JSONArray array = new JSONArray();
                        int size = orders.size();
                        // Orders keep the list order returned by OrderDatabase, and each one
                        // carries seven fields.
                        for (int i = 0; i < size; i++) {
                            JSONObject item = new JSONObject();
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), orders.get(i).getDesc());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 142), orders.get(i).getName());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 16), orders.get(i).getExtra());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 152), orders.get(i).getCode());
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), orders.get(i).getIcon());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 228), orders.get(i).getStatus());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 181), orders.get(i).getTime());
                            array.put(i, item);
                        }
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 32), 200);
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), array);
                    }
                    jsonStr[0] = out.toString();
                } catch (JSONException e) {
                    String tag = HexDecryptUtils.decrypt(new byte[]{}, 95);
                    Logger2.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 233) + e.toString());
                } finally {
                    latch.countDown();
                }
            }
        }).start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 获取list成功返回json，失败返回null
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 194)
                + jsonStr[0];
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 155), tag);
        return jsonStr[0];
    }

    /**
     * The asynchronous counterpart of getUnshippedOrderList. It returns immediately, and the
     * result arrives later on the worker thread through unshippedCallback.
     */
    public void getUnshippedOrderListInThread() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject out = new JSONObject();
                List<UnshippedOrder> orders = OrderDatabase.getInstance().getUnshippedOrders();

                try {
                    // 0 when there are no orders, 1 when the list was filled
                    int resultCode;
                    // The callback code differs from the JSON code. For an empty list the callback
                    // gets 0 while the JSON says -1. For a filled list it gets 1 while the JSON
                    // says 200. For a JSON failure both are -1.
                    if (orders == null || orders.size() == 0) {
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 168), -1);
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 172), new JSONArray());
                        resultCode = 0;
                    } else {
                        JSONArray array = new JSONArray();
                        int size = orders.size();
                        for (int i = 0; i < size; i++) {
                            JSONObject item = new JSONObject();
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 123), orders.get(i).getDesc());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 30), orders.get(i).getName());
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), orders.get(i).getExtra());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 189), orders.get(i).getCode());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 64), orders.get(i).getIcon());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 73), orders.get(i).getStatus());
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), orders.get(i).getTime());
                            array.put(i, item);
                        }
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 15), 200);
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), array);
                        resultCode = 1;
                    }
                    String tag = Base64DecryptUtils.decrypt(new byte[]{}, 49);
                    Logger2.log(tag, Base64DecryptUtils.decrypt(new byte[]{}, 119) + out.toString());
                    if (unshippedCallback != null) {
                        unshippedCallback.onUnshipped(resultCode, out.toString());
                    }
                } catch (JSONException e) {
                    // A replacement failure result is built from scratch so the callback still
                    // hears about the error.
                    try {
                        out = new JSONObject();
                        out.put(HexDecryptUtils.decrypt(new byte[]{}, 151), -1);
                        out.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), new JSONArray());
                        if (unshippedCallback != null) {
                            unshippedCallback.onUnshipped(-1, out.toString());
                        }
                    } catch (JSONException ignored) {
                        // the failure result could not be built either; nothing is reported
                    }
                }
            }
        }).start();
    }

    /**
     * The latest callback replaces any earlier one. Passing null stops the reports.
     */
    public void setUnshippedCallback(UnshippedCallback callback) {
        unshippedCallback = callback;
    }

    /**
     * Shows the dialog held in the static DialogManager.approveDialog field, and does nothing when
     * that field is null.
     */
    public void showApproveCommonDialog() {
        ApproveDialog dialog = DialogManager.approveDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Receives the asynchronous unshipped-order result. code is 0 for no orders, 1 for a filled
     * list and -1 for a JSON failure, and jsonStr is the matching JSON text.
     */
    public interface UnshippedCallback {
        public void onUnshipped(int code, String jsonStr);
    }

}
