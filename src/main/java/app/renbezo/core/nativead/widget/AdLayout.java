package app.renbezo.core.nativead.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaLayout;

import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.widget.NativeAdData;
import app.helper.DialogHelper;
import pl.droidsonroids.gif.GifImageView;

public class AdLayout extends EmptyHolder {

    public FrameLayout root;
    public MediaLayout mediaLayout;
    public LinearLayout bottomBar;

    public AdLayout(@NonNull Context context, @NonNull NativeAdData parent) {
        super(context, parent);
    }

    @Override
    public void setImageViewParams(Bitmap adImg) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(adImg);
        mediaLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View view) {
        mediaLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setupViews() {
        root = new FrameLayout(getContext());
        mediaLayout = new MediaLayout(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);

        root.setId(R.id.ad_bg);
        mediaLayout.setId(R.id.ad_main);
        bottomBar.setId(R.id.ad_logo);

        addView(root);
        clickViews.add(root);

        HookPlugin.Holder binder = new HookPlugin.Holder(root);
        binder.setMediaId(R.id.ad_main);
        binder.setLogoId(R.id.ad_logo);
        holder = binder;
    }

    @Override
    public boolean isMediaViewShown() {
        int rootX = Integer.parseInt(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 238)));
        int rootY = Integer.parseInt(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 231)));
        int rootWidth = Integer.parseInt(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
        int rootHeight = Integer.parseInt(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 206)));
        int margin = DialogHelper.dpToPx(getContext(), 2.0F);
        int closeIconSize = DialogHelper.dpToPx(getContext(), 15.0F);

        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(rootWidth, rootWidth * 6 / 5);
        mediaLayoutParams.gravity = Gravity.CENTER;
        mediaLayoutParams.setMargins(margin, margin, margin, margin);
        root.addView(mediaLayout, mediaLayoutParams);
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomBarParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        root.addView(bottomBar, bottomBarParams);
        setGGLogo(bottomBar);
        GifImageView border = new GifImageView(getContext());
        border.setScaleType(ImageView.ScaleType.FIT_XY);
        border.setBackgroundResource(R.mipmap.ad_border_2);
        root.addView(border, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView closeIv = new ImageView(getContext());
        closeIv.setImageResource(R.mipmap.ad_close);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        imageParams.gravity = Gravity.RIGHT | Gravity.TOP;
        imageParams.setMargins(margin, margin, margin, margin);
        root.addView(closeIv, imageParams);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(rootWidth, rootHeight);
        rootParams.topMargin = rootY;
        rootParams.leftMargin = rootX;

        setLayoutParams(rootParams);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 212);
    }
}
