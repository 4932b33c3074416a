/*
 * The page receives only a CallModel key and loads the payment call with it; if nothing is stored,
 * it closes at once. Unverified or unknown users are routed to real-name verification instead of
 * the list. A click stores the chosen way in payType and either shows PayLimitNoticeDialog or goes
 * straight to continuePay, which hands the order to HyDJ with a result object picked by payType.
 * Every result passes through deliver, which reports once, removes the stored call and closes the
 * page.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hostapp.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.hy.dj.HyDJ;

/**
 * 支付方式列表。未实名的账号先走实名认证（失败即结束本次支付）；
 * 认证应答带有提示（未成年人限额）时先显示限额提示；之后交给支付SDK。
 * 结果经 CallModel 的 PayCallback 交回调用方，页面随之关闭。
 */
public class PayListActivity extends Activity {
    static final String EXTRA_CALL_MODEL_KEY = "callModelKey";
    private static final String PAGE = "pay_list";

    /**
     * Kept so deliver can remove the same entry the page was started with.
     */
    private String callModelKey;
    private CallModel callModel;
    /**
     * Index of the clicked button; 0 is the first way in the list.
     */
    private int payType;
    /**
     * Set by the first deliver so any later result or back press is ignored.
     */
    private boolean delivered;

    /** 支付方式按钮：按钮的 tag 是支付方式 */
    public static class PayListActivityListener implements View.OnClickListener {
        public final PayListActivity activity;

        public PayListActivityListener(PayListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer index set when the buttons were built.
            activity.payType = (Integer) view.getTag();
            ReportData.createClickData(PAGE, String.valueOf(activity.payType));
            UserInfo user = MiAntiSDK.getUserInfo();
            // A missing user counts as having no notice.
            String notice = user == null ? null : user.getVerifyInfo();
            if (!TextUtils.isEmpty(notice)) {
                new PayLimitNoticeDialog(activity, notice, new PayLimitNoticeHandler(this, notice)).show();
            } else {
                continuePay(activity);
            }
        }
    }

    public static void start(Context context, String callModelKey) {
        Intent intent = new Intent(context, PayListActivity.class);
        intent.putExtra(EXTRA_CALL_MODEL_KEY, callModelKey);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callModelKey = getIntent().getStringExtra(EXTRA_CALL_MODEL_KEY);
        callModel = CallModel.get(callModelKey);
        // A missing key or an entry already removed closes the page without calling back.
        if (callModel == null) {
            finish();
            return;
        }
        ReportData.createViewData(PAGE);
        UserInfo user = MiAntiSDK.getUserInfo();
        if (user == null) {
            // The verify callback gets the caller's PayCallback and -18004, the code a back press
            // also reports.
            MiCommplatform.getInstance().miRealNameVerify(this, new RealNameVerifyCallback(this, callModel.payCallback, -18004));
            return;
        }
        if (!user.isVerified()) {
            // Both verify branches return before setContentView, so no list is built for them.
            MiCommplatform.getInstance().miRealNameVerify(this, new RealNameFinishListener(this));
            return;
        }
        PayListActivityListener listener = new PayListActivityListener(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getString(R.string.g2_pay_list_title, callModel.buyInfo.getProductCode()));
        list.addView(title);
        // Button order sets payType: index 0 is the wallet, 1 the card.
        int[] ways = {R.string.g2_pay_way_wallet, R.string.g2_pay_way_card};
        for (int i = 0; i < ways.length; i++) {
            Button way = new Button(this);
            way.setText(ways[i]);
            way.setTag(i);
            way.setOnClickListener(listener);
            list.addView(way);
        }
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        ReportData.createBackData(PAGE);
        // Back does not call super; deliver reports the cancel and closes the page itself.
        deliverPayError(this, -18004, "cancel");
    }

    public static void continuePay(PayListActivity activity) {
        MiBuyInfo buyInfo = activity.callModel.buyInfo;
        // payType 0 uses PayListResultCallback and any other value uses PayListResultTracker.
        HyDJ.getInstance().pay(activity, buyInfo.getCpOrderId(), buyInfo.getProductCode(), buyInfo.getCount(),
                activity.payType == 0 ? new PayListResultCallback(activity) : new PayListResultTracker(activity));
    }

    public static void deliverPayError(PayListActivity activity, int code, String message) {
        activity.deliver(code, message);
    }

    public static void deliverPaySuccess(PayListActivity activity, String result) {
        activity.deliver(0, result);
    }

    public static String getCallModelKey(PayListActivity activity) {
        return activity.callModelKey;
    }

    /**
     * Only the first call reports; later ones return at once.
     */
    private void deliver(int code, String message) {
        if (delivered) {
            return;
        }
        delivered = true;
        // The entry is removed through the key, so a page reopened with the same key finds
        // nothing. A null model or callback skips the report, but the page still closes.
        CallModel model = CallModel.remove(callModelKey);
        if (model != null && model.payCallback != null) {
            model.payCallback.onResult(code, message);
        }
        finish();
    }
}
