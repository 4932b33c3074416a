/*
 * Builds a full-screen ad holder on top of EmptyHolder. setupViews either creates a bare
 * FrameLayout holding a MediaLayout or inflates a layout with close, skip, touch and extra
 * controls, then wires listeners and registers click views. isMediaViewShown sizes and positions
 * the holder from width, height and offset values in the ad data, picking a layout variant from
 * the ad type and lowercased title, and returns false when those values can't be used.
 * setImageViewParams and setMediaViewParams center content inside mediaView, so they rely on
 * setupViews having set it; adType and the view fields are shared by all these steps.
 */
package renbezo.core.nativead.widget.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaLayout;

import app.ads.view.video.ntp.Logger2;
import app.helper.DialogHelper;
import renbezo.core.common.util.device.ScreenInfoProvider;
import renbezo.core.common.util.device.ScreenSize;
import renbezo.core.common.util.ui.ScreenUtils;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.media.MediaViewHelper;
import renbezo.core.nativead.widget.NativeAdData;
import sdk.ads.core.manager.config.ConfigHolder;
import sdk.ads.manager.core.ActivityResultHook;

public class FullScreenAdView extends EmptyHolder {
    public ImageView closeButton;
    public RelativeLayout contentLayout;
    public ViewGroup rootLayout;
    public MediaLayout mediaView;
    public ImageView skipButton;
    public ImageView touchArea;
    public ImageView miCloseButton;
    public ImageView extraView;
    /**
     * Copied from adInfo in setupViews and overwritten in the positioned branch of
     * isMediaViewShown, so onClick compares against whichever value was set last.
     */
    public String adType;
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 13);

    public FullScreenAdView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    /**
     * Called from setupViews once the views are looked up. The null checks matter because the
     * FrameLayout branch sets only rootLayout and mediaView, leaving every button null.
     */
    public final void bindListeners() {
        if (this.skipButton != null) {
            this.skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullScreenAdView.this.close();
                }
            });
        }
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullScreenAdView.this.close();
                }
            });
        }
        if (this.touchArea != null) {
            // Returning true consumes every touch on this view, so nothing beneath it receives the
            // event; the only effect is a log line.
            this.touchArea.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger2.i(FullScreenAdView.getLogTag(FullScreenAdView.this), Base64DecryptUtils.decrypt(new byte[]{}, 110));
                    return true;
                }
            });
        }
        if (this.miCloseButton != null) {
            this.miCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.i(FullScreenAdView.getLogTag(FullScreenAdView.this), HexDecryptUtils.decrypt(new byte[]{}, 10));
                    FullScreenAdView.this.close();
                }
            });
        }
        // A no-op listener still makes the holder clickable, so taps on its background are
        // consumed here instead of reaching views behind the full-screen container.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Precondition: miCloseButton is non-null, so this is only reached on the inflated layout.
     * dpValue is expected in 10 to 20, as isMediaViewShown clamps it.
     */
    private void setMiCloseClick(float dpValue) {
        // At the smallest size the layout params are rebuilt from the current ones. Only width and
        // height carry over; setMargins then adds 22 raw pixels, not dp, on the left and top.
        if (dpValue <= 10.0f) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.miCloseButton.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            this.miCloseButton.setLayoutParams(params);
        }
        // Width and height are set on whichever params object is now attached, so the rebuilt
        // params from the branch above also get the dp-based size, e.g. 10 dp at density 2.0 gives
        // 20 px.
        this.miCloseButton.getLayoutParams().width = DialogHelper.dpToPx(ActivityResultHook.getInstance().getApplication(), dpValue);
        this.miCloseButton.getLayoutParams().height = DialogHelper.dpToPx(ActivityResultHook.getInstance().getApplication(), dpValue);
        this.miCloseButton.requestLayout();
    }

    /**
     * Lets the anonymous listeners in bindListeners read the tag through the enclosing instance.
     */
    public static String getLogTag(FullScreenAdView view) {
        return view.logTag;
    }

    @Override
    public void onClick() {
        // A null or empty title is treated as "" before comparing, so getTitle() is never
        // lowercased when it is null. Both the title and the current adType must match before the
        // mini close button grows.
        if (TextUtils.equals(!TextUtils.isEmpty(this.adInfo.getTitle()) ? this.adInfo.getTitle().toLowerCase() : "", HexDecryptUtils.decrypt(new byte[]{}, 3)) && Base64DecryptUtils.decrypt(new byte[]{}, 100).equals(this.adType)) {
            Logger2.i(this.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 122));
            // At 20 dp the margin reset in setMiCloseClick is skipped, because it only applies at
            // 10 dp or less.
            setMiCloseClick(20.0f);
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // MATCH_PARENT width and WRAP_CONTENT height with gravity 17 (Gravity.CENTER): FIT_CENTER
        // scales the bitmap to the full width and keeps its aspect ratio inside mediaView.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        this.mediaView.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Media content keeps its own size and is centered; MediaViewHelper.bindView runs only
        // after the view is attached to mediaView.
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        mediaLayoutParams.gravity = 17;
        this.mediaView.addView(view, mediaLayoutParams);
        MediaViewHelper.bindView(view);
    }

    @Override
    public void setupViews() {
        // Read first because onClick and isMediaViewShown both branch on adType.
        this.adType = this.adInfo.getType();
        FrameLayout.LayoutParams params;
        if (TextUtils.equals(this.adType, Base64DecryptUtils.decrypt(new byte[]{}, 27))) {
            this.rootLayout = new FrameLayout(getContext());
            // -1 as a color int is opaque white.
            this.rootLayout.setBackgroundColor(-1);
            this.mediaView = new MediaLayout(getContext());
            this.rootLayout.addView(this.mediaView);
            params = new FrameLayout.LayoutParams(-2, -2);
        } else {
            // The inflated root has no parent yet; it is attached to this holder at the end of the
            // method with the centered params.
            this.rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(2131493142, null);
            this.contentLayout = this.rootLayout.findViewById(2131296530);
            this.mediaView = this.rootLayout.findViewById(2131296609);
            this.skipButton = this.rootLayout.findViewById(2131296426);
            this.closeButton = this.rootLayout.findViewById(2131296427);
            this.touchArea = this.rootLayout.findViewById(2131296428);
            this.extraView = this.rootLayout.findViewById(2131296429);
            this.miCloseButton = this.rootLayout.findViewById(2131296430);
            params = new FrameLayout.LayoutParams(-2, -2);
        }
        // The holder wraps rootLayout and is told which child id is the media view; it is stored
        // in the inherited holder field for EmptyHolder to use.
        HookPlugin.Holder binder = new HookPlugin.Holder(this.rootLayout);
        binder.setMediaId(2131296609);
        this.holder = binder;
        bindListeners();
        // contentLayout is only set in the inflated branch, so it is non-null there alone.
        this.clickViews.add(this.contentLayout);
        this.clickViews.add(this.mediaView);
        params.gravity = 17;
        addView(this.rootLayout, params);
    }

    @Override
    public boolean isMediaViewShown() {
        // screen is read once and its width and height drive every size and offset computed below.
        ScreenSize screen = ScreenInfoProvider.getScreenInfo(ActivityResultHook.getInstance().getApplication());
        try {
            // A missing or non-numeric value makes parseInt throw; the catch at the end reports it
            // and the method returns false.
            int w = Integer.parseInt(this.adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 182)));
            int h = Integer.parseInt(this.adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 113)));
            int x = Integer.parseInt(this.adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 128)));
            int y = Integer.parseInt(this.adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 121)));
            FrameLayout.LayoutParams params;
            // Two container tags keep both dimensions WRAP_CONTENT; any other tag starts from full
            // width. Case 1 and the positioned branch change this further below.
            if (this.adInfo.getContainerTag().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 193)) || this.adInfo.getContainerTag().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 189))) {
                params = new FrameLayout.LayoutParams(-2, -2);
            } else {
                params = new FrameLayout.LayoutParams(-1, -2);
            }
            Logger2.d(this.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 244) + this.adInfo.getSizeTag());
            String title = TextUtils.isEmpty(this.adInfo.getTitle()) ? "" : this.adInfo.getTitle().toLowerCase();
            String type = this.adType;
            // map the ad type to a layout variant; -1 is the positioned layout
            int typeIndex;
            // The hash is compared first and equals confirms the match, so two types that share a
            // hash still map correctly.
            int hashCode = type.hashCode();
            if (hashCode == -1396342996 && type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 248))) {
                typeIndex = 1;
            } else if (hashCode == -985760068 && type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
                typeIndex = 0;
            } else {
                typeIndex = -1;
            }
            FrameLayout.LayoutParams rootParams;
            ViewGroup.LayoutParams contentParams;
            ViewGroup.LayoutParams mediaParams;
            switch (typeIndex) {
                case 0:
                    // 10 dp of padding, applied only to the bordered titles further down.
                    int padding = DialogHelper.dpToPx(getContext(), 10.0f);
                    Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 50) + this.adInfo.getContainerTag());
                    if (this.adInfo.getContainerTag().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 38)) || this.adInfo.getContainerTag().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                        params.height = -2;
                        params.gravity = 17;
                    } else {
                        // Outside the two wrapping container tags the whole holder gets a parsed
                        // background color and fills the parent's height.
                        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 173)));
                        params.height = -1;
                    }
                    if (TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 48))) {
                        contentParams = this.contentLayout.getLayoutParams();
                        // Both sides take the screen height, giving a square content area.
                        contentParams.width = screen.getHeight();
                        contentParams.height = screen.getHeight();
                        this.contentLayout.setLayoutParams(contentParams);
                    }
                    String url = this.adInfo.getUrl();
                    int orientation = ActivityResultHook.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                    if (TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 8)) && url.contains(HexDecryptUtils.decrypt(new byte[]{}, 24)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        contentParams = this.contentLayout.getLayoutParams();
                        // A three-quarter-width box with a 4:3 shape, e.g. screen height 1080
                        // gives width 810 and height 2430/4 = 607 through integer division.
                        contentParams.width = (screen.getHeight() * 3) / 4;
                        contentParams.height = (contentParams.width * 3) / 4;
                        this.contentLayout.setLayoutParams(contentParams);
                    }
                    if (TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 238)) || TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 234)) || TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
                        this.contentLayout.setPadding(padding, padding, padding, padding);
                        this.contentLayout.setBackgroundResource(2131231251);
                        // adStyle from the shared config picks which close control is shown: the
                        // close button alone, or another view plus the skip button.
                        if (ConfigHolder.prefsValue.adStyle == 0) {
                            this.closeButton.setVisibility(View.VISIBLE);
                        } else {
                            this.rootLayout.findViewById(2131296665).setVisibility(View.VISIBLE);
                            this.skipButton.setVisibility(View.VISIBLE);
                        }
                    }
                    if (TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                        int sp = this.adInfo.getInt(HexDecryptUtils.decrypt(new byte[]{}, 213));
                        Logger2.i(this.logTag, HexDecryptUtils.decrypt(new byte[]{}, 242) + sp);
                        if (sp > 0) {
                            this.touchArea.setVisibility(View.VISIBLE);
                            this.extraView.setVisibility(View.VISIBLE);
                            this.miCloseButton.setVisibility(View.VISIBLE);
                            // Clamps the size to 10 to 20 dp, e.g. 25 becomes 20, 5 becomes 10 and
                            // 15 stays 15. A value of 0 or below leaves the mini close controls
                            // hidden.
                            if (sp >= 20) {
                                sp = 20;
                            } else if (sp < 10) {
                                sp = 10;
                            }
                            setMiCloseClick((float) sp);
                        }
                    }
                    break;
                case 1:
                    // Replaces the params chosen by container tag with a centered, full-width,
                    // wrap-height box, so the tag check has no effect for this type.
                    params = new FrameLayout.LayoutParams(-1, -2);
                    params.gravity = 17;
                    break;
                default:
                    this.adType = Base64DecryptUtils.decrypt(new byte[]{}, 18);
                    // When the vertical offset plus height runs past screen.getWidth(), the width
                    // shrinks to the remaining space and x re-centers it, e.g. width 1080, height
                    // 1920, y 600 and h 600 give w 480 and x (1920 - 480) / 2 = 720.
                    if (y + h > screen.getWidth()) {
                        w = screen.getWidth() - y;
                        x = (screen.getHeight() - w) / 2;
                    } else if (y > screen.getWidth()) {
                        // The offset is out of range: this is reported to the ad data and the view
                        // is not shown.
                        this.adInfo.report(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 1), "", "");
                        return false;
                    }
                    // For one title, a width under 240 dp is replaced by a 240 dp square.
                    if (TextUtils.equals(title, HexDecryptUtils.decrypt(new byte[]{}, 120)) && w < DialogHelper.dpToPx(ActivityResultHook.getInstance().getCurrentActivity(), 240.0f)) {
                        h = DialogHelper.dpToPx(ActivityResultHook.getInstance().getCurrentActivity(), 240.0f);
                        w = h;
                    }
                    params.width = w;
                    params.height = h;
                    params.topMargin = y;
                    params.leftMargin = x;
                    if (TextUtils.equals(title, HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                        // rootLayout was added with FrameLayout params in setupViews, so the cast
                        // holds. Its height becomes 90% of w, e.g. 600 gives 540, and the holder
                        // uses the same height.
                        rootParams = (FrameLayout.LayoutParams) this.rootLayout.getLayoutParams();
                        rootParams.height = (int) (((double) w) * 0.9d);
                        params.height = rootParams.height;
                        this.rootLayout.setLayoutParams(rootParams);
                    }
                    // The final, possibly adjusted geometry is written back into the ad data as
                    // strings.
                    this.adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 63), "" + w);
                    this.adInfo.putParam(HexDecryptUtils.decrypt(new byte[]{}, 251), "" + h);
                    this.adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 241), "" + x);
                    this.adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 231), "" + y);
                    if (TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 115)) || TextUtils.equals(title, Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
                        int borderPadding = DialogHelper.dpToPx(getContext(), 5.0f);
                        this.contentLayout.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
                        this.contentLayout.setBackgroundResource(2131231251);
                        this.closeButton.setVisibility(View.VISIBLE);
                    }
                    // mediaView always fills its parent's width. In landscape it also gets ratio
                    // 1.0 and orientation 0.
                    mediaParams = this.mediaView.getLayoutParams();
                    if (!ScreenUtils.isPortrait(ActivityResultHook.getInstance().getCurrentActivity())) {
                        mediaParams.width = -1;
                        this.mediaView.setRatio(1.0f);
                        this.mediaView.setScreenOrientation(0);
                    } else {
                        mediaParams.width = -1;
                    }
                    this.mediaView.setLayoutParams(mediaParams);
                    break;
            }
            // Applied to the holder itself. Only the positioned branch sets explicit width, height
            // and margins.
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            // Any exception in the steps above, including parse failures, is reported, logged with
            // the size tag and turned into a false result.
            this.adInfo.report(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 59), "", "");
            Logger2.e(this.logTag, Base64DecryptUtils.decrypt(new byte[]{}, 16) + this.adInfo.getSizeTag() + Base64DecryptUtils.decrypt(new byte[]{}, 23), e);
            return false;
        }
    }

    @Override
    public String getAdType() {
        // Reads the type straight from adInfo, so it ignores the adType field even after the
        // positioned branch overwrites it.
        return this.adInfo.getType();
    }
}
