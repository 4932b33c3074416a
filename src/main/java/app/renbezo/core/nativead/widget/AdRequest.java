package app.renbezo.core.nativead.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.widget.NativeAdData;
import sdk.ads.core.manager.util.Logger2;

public class AdRequest extends EmptyHolder {

    public FrameLayout mediaLayout;
    public View bgView;
    public TextView closeView;
    public FrameLayout container;
    public LinearLayout logoLayout;

    public AdRequest(@NonNull Context context, NativeAdData parent) {
        super(context, parent);
        Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 32) + parent);
    }

    @Override
    public void setImageViewParams(Bitmap adImg) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.ad_image);
        imageView.setImageBitmap(adImg);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaLayout.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaLayout.addView(view, layoutParams);
    }

    @Override
    public void setupViews() {
        mediaLayout = new FrameLayout(getContext());
        bgView = new View(getContext());
        closeView = new TextView(getContext());
        container = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        container.addView(mediaLayout);
        container.addView(bgView);
        container.addView(closeView);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mediaLayout.setId(R.id.ad_main);
        bgView.setId(R.id.ad_bg);
        closeView.setId(R.id.ad_close);
        bgView.setBackgroundColor(Color.TRANSPARENT);
        closeView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.ad_logo);

        HookPlugin.Holder binder = new HookPlugin.Holder(container);
        binder.setCloseId(R.id.ad_close);
        binder.setMediaId(R.id.ad_main);
        binder.setLogoId(R.id.ad_logo);
        holder = binder;
    }

    @Override
    public boolean isMediaViewShown() {
        try {
            String adTag = adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 150));
            JSONObject object = new JSONObject(adTag);
            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 97) + adTag);
            JSONObject advView = object.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 179));
            JSONArray array = object.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 108));
            if (array != null && array.length() > 0 && advView != null) {
                JSONObject imgObj = array.optJSONObject(0);
                JSONObject closeObj = null;
                if (array.length() > 1) {
                    closeObj = array.optJSONObject(1);
                    if (closeObj != null) {
                        String bg = closeObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 172));
                        if (!TextUtils.isEmpty(bg) && bg.contains(HexDecryptUtils.decrypt(new byte[]{}, 27))) {
                            closeView.setBackgroundColor(Color.parseColor(bg));
                        }
                    }
                }
                String bg = imgObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 9));
                if (!TextUtils.isEmpty(bg) && bg.contains(HexDecryptUtils.decrypt(new byte[]{}, 6))) {
                    bgView.setBackgroundColor(Color.parseColor(bg));
                }

                int imgLeft = imgObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 118));
                int imgTop = imgObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 99));
                int imgWidth = imgObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 228));
                int imgHeight = imgObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 149));

                int imgRight = imgLeft + imgWidth;
                int imgBottom = imgTop + imgHeight;

                int closeTop, closeLeft, closeRight, closeBottom, closeW, closeH;
                if (closeObj != null) {
                    closeLeft = closeObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                    closeTop = closeObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 247));
                    closeW = closeObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 223));
                    closeH = closeObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 53));
                    closeRight = closeLeft + closeW;
                    closeBottom = closeTop + closeH;
                } else {
                    closeTop = imgTop;
                    closeLeft = imgLeft;
                    closeW = imgWidth;
                    closeH = imgHeight;
                    closeRight = imgRight;
                    closeBottom = imgBottom;
                }

                int logoLeft = advView.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 50));
                int logoTop = advView.optInt(HexDecryptUtils.decrypt(new byte[]{}, 190));
                int logoW = advView.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                int logoH = advView.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 202));
                int logoRight = logoLeft + logoW;
                int logoBottom = logoTop + logoH;

                // Bounding box of the image, close and ad areas
                int minLeft = Math.min(Math.min(imgLeft, closeLeft), logoLeft);
                int minTop = Math.min(Math.min(imgTop, closeTop), logoTop);
                int maxRight = Math.max(Math.max(imgRight, closeRight), logoRight);
                int maxBottom = Math.max(Math.max(imgBottom, closeBottom), logoBottom);

                int totalWidth = maxRight - minLeft;
                int totalHeight = maxBottom - minTop;
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(totalWidth, totalHeight);
                rootParams.topMargin = minTop;
                rootParams.leftMargin = minLeft;
                setLayoutParams(rootParams);

                FrameLayout.LayoutParams bgViewParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                bgViewParams.topMargin = imgTop - minTop;
                bgViewParams.leftMargin = imgLeft - minLeft;
                bgView.setLayoutParams(bgViewParams);

                FrameLayout.LayoutParams closeViewParams = new FrameLayout.LayoutParams(closeW, closeH);
                closeViewParams.topMargin = closeTop - minTop;
                closeViewParams.leftMargin = closeLeft - minLeft;
                closeView.setLayoutParams(closeViewParams);

                FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(logoW, logoH);
                mediaParams.topMargin = logoTop - minTop;
                mediaParams.leftMargin = logoLeft - minLeft;
                mediaLayout.setLayoutParams(mediaParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);

        clickViews.add(bgView);
        clickViews.add(mediaLayout);
        clickViews.add(closeView);

        return true;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 178);
    }
}
