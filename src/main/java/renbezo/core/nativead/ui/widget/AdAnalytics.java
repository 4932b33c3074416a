/*
 * Builds and lays out one native ad view: it inflates a layout chosen from the ad's position
 * value, fills title, description, action button and media from NativeAdData, and wires close and
 * click handling. setupViews drives the flow: initLayout sets adStyle and rootView, a
 * HookPlugin.Holder records the child view ids, the children are filled, then bindListeners,
 * refreshLayout and adjustLayout run before rootView is added with a delayed cover reveal and an
 * animation. The overrides setImageViewParams and setMediaViewParams place the creative,
 * background, mask and logo into mediaLayout. They read adStyle, screenOrientation and
 * ggLogoLayout, so setupViews must run before them.
 */
package renbezo.core.nativead.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.media.MediaLayout;
import com.ripple.RippleButtonLayout;

import java.util.List;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import app.helper.DialogHelper;
import renbezo.core.base.util.image.ImageLoader;
import renbezo.core.model.nativead.util.Logger2;
import renbezo.core.model.nativead.util.ScreenUtils;
import renbezo.core.nativead.ads.HookPlugin;
import renbezo.core.nativead.ads.widget.EmptyHolder;
import renbezo.core.nativead.widget.NativeAdData;

/**
 * Ad view for a single NativeAdData; holder, clickViews, adInfo, adData, animator and imageBitmap
 * are not declared here and come from EmptyHolder.
 */
public class AdAnalytics extends EmptyHolder {

    public TextView titleView;
    public View closeButton;
    public TextView actionButton;

    public MediaLayout mediaLayout;
    public FrameLayout coverLayout;
    public TextView descriptionView;
    public LinearLayout ggLogoLayout;

    /**
     * Callback for the close button: a return of 1 makes the view call release(0), and any other
     * value makes it call close().
     */
    public interface ChildViewCloseListener {
        int onCloseClick(AdInfo adInfo);
    }

    /**
     * When null, the close button falls straight through to close().
     */
    public ChildViewCloseListener closeListener;
    /**
     * Parsed from an adInfo value in isMediaViewShown and applied as the top margin of the single
     * child when greater than 0.
     */
    public int marginTop;
    /**
     * Reset to 0 when the pre-draw listener is installed and incremented after each pass. The
     * listener removes itself on entry once the count exceeds 1, so its body runs three times:
     * counts 0, 1 and 2.
     */
    public int preDrawCount;
    /**
     * Set by adjustLayout: 0 when the display is wider than tall, otherwise 1. Read later by
     * setupViews and loadBackground.
     */
    public int screenOrientation;
    /**
     * Display width in pixels, captured by adjustLayout.
     */
    public int screenWidth;
    /**
     * Display height in pixels, captured by adjustLayout; also the start value of the style 15
     * slide animation.
     */
    public int screenHeight;
    /**
     * Layout resource picked by initLayout from adStyle.
     */
    public int layoutResId;
    /**
     * Taken from adInfo.getPosition(). Values with no layout case fall back to 3, so later range
     * checks never see them.
     */
    public int adStyle;
    /**
     * Inflated with no parent by initLayout and attached to this view at the end of setupViews.
     */
    public View rootView;
    /**
     * Looked up in setupViews; in landscape the pre-draw listener in adjustLayout rewrites its
     * width.
     */
    public View contentView2;

    /**
     * Used only for adStyle 15, from setMediaViewParams. It adds 44dp to the media's existing top
     * margin, makes one sibling wrap its content with weight 0, and makes another fill its
     * parent's height. The casts require RelativeLayout and LinearLayout parents respectively.
     */
    private void setDialog15TopLayoutParams(MediaLayout wrapper) {
        RelativeLayout.LayoutParams wrapperLP = (RelativeLayout.LayoutParams) wrapper
                .getLayoutParams();
        wrapperLP.topMargin = DialogHelper.dpToPx(getContext(), 44) + wrapperLP.topMargin;
        wrapper.setLayoutParams(wrapperLP);

        RelativeLayout bottomRl = rootView
                .findViewById(2131297213);
        LinearLayout.LayoutParams bottomLinearLp = (LinearLayout.LayoutParams) bottomRl
                .getLayoutParams();
        bottomLinearLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        bottomLinearLp.weight = 0;
        bottomRl.setLayoutParams(bottomLinearLp);

        RelativeLayout fl = rootView.findViewById(2131296375);
        LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) fl
                .getLayoutParams();
        linearLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        fl.setLayoutParams(linearLp);
    }

    /**
     * Only stores the context and ad data through EmptyHolder; no view exists until setupViews
     * runs.
     */
    public AdAnalytics(@NonNull Context context,
                       @NonNull NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public void setupViews() {
        // Must come first: adStyle and rootView, set here, are read by every step below.
        initLayout();
        // Records the resource ids of the media, logo, action, title and description views inside
        // rootView. The icon and action ids may be registered again further down.
        HookPlugin.Holder builder = new HookPlugin.Holder(rootView);
        builder.setMediaId(2131296609);
        builder.setLogoId(2131296743);
        builder.setActionId(2131296517);
        builder.setTitleId(2131297209);
        builder.setDescriptionId(2131296506);
        holder = builder;

        titleView = rootView.findViewById(2131297209);

        closeButton = rootView.findViewById(2131296426);

        coverLayout = rootView.findViewById(2131296425);

        mediaLayout = rootView.findViewById(2131296609);

        descriptionView = rootView.findViewById(2131296506);

        // If the layout has no plain action TextView, the button inside a RippleButtonLayout is
        // used instead. It gets the same id so that holder and later lookups resolve to it. Both
        // colours come from decrypt output through Color.parseColor, which throws on a string it
        // cannot parse.
        actionButton = rootView.findViewById(2131296517);
        if (actionButton == null) {
            RippleButtonLayout buttonLayout = rootView.findViewById(2131296528);
            actionButton = buttonLayout.getButtonView();
            actionButton.setId(2131296517);
            buttonLayout.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 3)));
            buttonLayout.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 218)));
        }
        // Created in code rather than in the layout, with the logo id already registered in
        // holder. setImageViewParams or setMediaViewParams later adds it to mediaLayout.
        ggLogoLayout = new LinearLayout(getContext());
        ggLogoLayout.setOrientation(LinearLayout.HORIZONTAL);
        ggLogoLayout.setId(2131296743);
        View contentView1 = rootView.findViewById(2131297032);
        contentView2 = rootView.findViewById(2131296530);
        // contentView2 and mediaLayout are always made clickable areas; contentView1 is added only
        // when the layout has one and the style is not 10, 12 or 14.
        clickViews.add(contentView2);

        clickViews.add(mediaLayout);

        if (contentView1 != null) {
            // Styles 10, 12 and 14 hide contentView1 and drop contentView2's top margin to 0; this
            // cast assumes a RelativeLayout parent.
            if (adStyle == 10 || adStyle == 12 || adStyle == 14) {
                contentView1.setVisibility(View.GONE);
                RelativeLayout.LayoutParams contenViewLP = (RelativeLayout.LayoutParams) contentView2
                        .getLayoutParams();
                contenViewLP.topMargin = 0;
                contentView2.setLayoutParams(contenViewLP);
            } else {
                clickViews.add(contentView1);
            }
        }

        // Style 15 with a non-empty icon URL shows the icon view and registers its id. On load the
        // bitmap is kept in imageBitmap and shown; a failed load leaves the icon visible but
        // empty.
        if (adStyle == 15) {
            String iconUrl = adData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView iconView = rootView.findViewById(2131296664);
                iconView.setVisibility(View.VISIBLE);
                holder.setIconId(2131296664);
                loadImage(iconUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
                        if (iconView != null) {
                            imageBitmap = bitmap;
                            iconView.setImageBitmap(imageBitmap);
                        }
                    }

                    @Override
                    public void onImageLoadFailed(String imageUrl, String error) {
                    }
                });
            }
        }

        // A missing description becomes an empty string, while a missing title and a missing
        // button text fall back to decrypted defaults.
        String description;
        if (!TextUtils.isEmpty(adData.getDescription())) {
            description = adData.getDescription();
        } else {
            description = "";
        }
        String title;
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        } else {
            title = Base64DecryptUtils.decrypt(new byte[]{}, 217);
        }
        String callToAction = !TextUtils.isEmpty(adData.getButtonText())
                ? adData.getButtonText()
                : HexDecryptUtils.decrypt(new byte[]{}, 160);
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            holder.setTitleId(2131297209);
        }
        // The description view is shown only if the title or the description is non-empty. Styles
        // other than 3 and 6 fill an empty description with the title. Styles 3 and 6 always show
        // title, separator and description joined, so title "A" with an empty description gives
        // "A" plus the separator.
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
            if (adStyle != 3 && adStyle != 6) {
                if (TextUtils.isEmpty(description)) {
                    description = title;
                }
            } else {
                description = title + Base64DecryptUtils.decrypt(new byte[]{}, 234) + description;
            }
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(description);
                holder.setDescriptionId(2131296506);
            }
        }
        // Makes the button a click area and registers whatever id it carries, including the id
        // copied onto a ripple button above.
        if (actionButton != null) {
            clickViews.add(actionButton);
            actionButton.setText(callToAction);
            holder.setActionId(actionButton.getId());
        }

        // refreshLayout also sets the cover INVISIBLE, so the cover stays hidden until the reveal
        // step below.
        bindListeners();
        refreshLayout();
        // Starts as full width with wrapped height. In landscape adjustLayout switches it to
        // wrapped width and full height; the branch after it then adjusts height, margin or
        // gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adjustLayout(mediaLayout, layoutParams);
        // Style 15 fills the height below the status bar; every other style is centred.
        if (adStyle == 15) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext());
        } else {
            layoutParams.gravity = Gravity.CENTER;

            if (screenOrientation == 1) {
                // In portrait, 10dp side margins are added when the lowercased category matches
                // one of four decrypted values. Any exception here, such as from a null category,
                // is caught and leaves the margins at 0.
                try {
                    String category = adInfo.getCategory().toLowerCase();
                    if (TextUtils.equals(category, Base64DecryptUtils.decrypt(new byte[]{}, 218)) ||
                            TextUtils.equals(category, Base64DecryptUtils.decrypt(new byte[]{}, 255)) ||
                            TextUtils.equals(category, HexDecryptUtils.decrypt(new byte[]{}, 143)) ||
                            TextUtils.equals(category, HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                        layoutParams.leftMargin = layoutParams.rightMargin = DialogHelper.dpToPx(getContext(), 10);
                    }
                } catch (Exception ignored) {
                    // do nothing!
                }
            }
        }
        addView(rootView, layoutParams);

        //一定延迟后出现cover
        int showDelay = getShowDelay(adInfo);
        if (showDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (coverLayout != null) {
                        coverLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, showDelay);
        } else {
            if (coverLayout != null) {
                coverLayout.setVisibility(View.VISIBLE);
            }
        }

        // Style 15 slides the view with contentView2's id from screenHeight to 0 over 500 ms.
        // Other styles run two action-button animators together through 1, 0.8 and 1, repeating
        // forever with a 1000 ms duration. Either animator is stored in the inherited animator
        // field.
        if (adStyle == 15) {
            animator = ObjectAnimator
                    .ofFloat(rootView.findViewById(2131296530),
                            Base64DecryptUtils.decrypt(new byte[]{}, 99),
                            screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            // 操作按钮循环缩放动画
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator bOAX = ObjectAnimator.ofFloat(actionButton,
                    Base64DecryptUtils.decrypt(new byte[]{}, 207), 1, 0.8f, 1);
            ObjectAnimator bOAY = ObjectAnimator.ofFloat(actionButton,
                    Base64DecryptUtils.decrypt(new byte[]{}, 102), 1, 0.8f, 1);
            bOAX.setRepeatCount(ObjectAnimator.INFINITE);
            bOAY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(bOAX).with(bOAY);
            animator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Measures the display, records width, height and orientation, and passes the orientation to
     * mediaLayout. Only the landscape case changes layout: media height fills, root params wrap
     * width and fill height, styles 2 and 5 wrap their media container's width, and a pre-draw
     * listener sizes contentView2.
     */
    public final void adjustLayout(final MediaLayout mediaLayout,
                                   final FrameLayout.LayoutParams layoutParams) {
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 248));
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Equal width and height count as portrait (1).
        if (screenWidth > screenHeight) {  //横屏
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 113));
            screenOrientation = 0;
            ViewGroup.LayoutParams lp = mediaLayout.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaLayout.setLayoutParams(lp);
        } else {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 86));
            screenOrientation = 1;
        }
        mediaLayout.setScreenOrientation(screenOrientation);

        if (screenOrientation == 0) {     //横屏
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                    HexDecryptUtils.decrypt(new byte[]{}, 145));
            preDrawCount = 0;
            if (adStyle == 2 || adStyle == 5) {
                View mediaContainer = rootView.findViewById(2131296531);
                if (mediaContainer != null) {
                    ViewGroup.LayoutParams lp = mediaContainer.getLayoutParams();
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mediaContainer.setLayoutParams(lp);
                }
            }

            // The listener runs for three pre-draw passes and returns false each time. This
            // cancels each of those draws, so the layout is redone with the new params before
            // anything is shown.
            ViewTreeObserver vto = mediaLayout.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        mediaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams lp = contentView2.getLayoutParams();
                    if (lp != null) {
                        // The content width is the media's measured width plus contentView2's
                        // horizontal padding, plus 2 × 10dp for styles 9 to 17.
                        int targetWidth = 0;
                        int paddingLeft = contentView2.getPaddingLeft();
                        int paddingRight = contentView2.getPaddingRight();
                        if (adStyle >= 9 && adStyle <= 17) {
                            targetWidth = mediaLayout.getWidth() + paddingLeft + paddingRight
                                    + DialogHelper.dpToPx(getContext(), 10) * 2;
                        } else {
                            targetWidth = mediaLayout.getWidth() + paddingLeft + paddingRight;
                        }
                        // Integer arithmetic: a root height of 1005 gives 9045 / 10 = 904.
                        int titleHeight = rootView.getHeight();
                        titleHeight = titleHeight * 9 / 10;
                        ViewGroup.LayoutParams wrapperLP = mediaLayout.getLayoutParams();
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 29)
                                , Base64DecryptUtils.decrypt(new byte[]{}, 251) + targetWidth + HexDecryptUtils.decrypt(new byte[]{}, 222)
                                        + mediaLayout.getHeight() + HexDecryptUtils.decrypt(new byte[]{}, 215)
                                        + mediaLayout.getRatio());
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                                Base64DecryptUtils.decrypt(new byte[]{}, 139) + targetWidth + HexDecryptUtils.decrypt(new byte[]{}, 149) + titleHeight);
                        // If the content would be narrower than 90% of the root height, the media
                        // is widened so the content equals that height. With 900, padding 20 + 20
                        // and style 1, the media gets 860 and the content 900. The ratio becomes
                        // the new width over the media's current height.
                        if (targetWidth < titleHeight) {
                            if (adStyle >= 9 && adStyle <= 17) {
                                wrapperLP.width = titleHeight - paddingLeft -
                                        paddingRight - DialogHelper.dpToPx(getContext(), 10) * 2;
                            } else {
                                wrapperLP.width = titleHeight - paddingLeft - paddingRight;
                            }
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 243)
                                    + wrapperLP.width);
                            mediaLayout.setRatio((float) wrapperLP.width / (float) mediaLayout.getHeight());
                            mediaLayout.setLayoutParams(wrapperLP);
                            targetWidth = titleHeight;
                        } else {
                            // Otherwise the measured width/height ratio is compared with the
                            // stored ratio. If the stored ratio is non-zero and differs by more
                            // than 1, the width is reset to height × stored ratio and the stored
                            // ratio is cleared. For height 300, stored 1.6 and width 900, 3.0
                            // exceeds 2.6, giving width 480 and ratio 0.
                            float ratioThreshold = (float) mediaLayout.getWidth() / (float) mediaLayout.getHeight();
                            if (mediaLayout.getRatio() != 0f && (ratioThreshold > mediaLayout.getRatio() + 1 ||
                                    ratioThreshold < mediaLayout.getRatio() - 1)) {
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                                        HexDecryptUtils.decrypt(new byte[]{}, 54) + mediaLayout.getRatio());
                                wrapperLP.width = (int) (mediaLayout.getHeight() * mediaLayout.getRatio());
                                mediaLayout.setRatio(0f);
                                mediaLayout.setLayoutParams(wrapperLP);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight
                                            + DialogHelper.dpToPx(getContext(), 10) * 2;
                                } else {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaLayout.getRatio() == 0f) {
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 130),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 96) + mediaLayout.getRatio());
                                wrapperLP.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(wrapperLP);
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 6),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 176) + wrapperLP.width + HexDecryptUtils.decrypt(new byte[]{}, 82) + wrapperLP.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight
                                            + DialogHelper.dpToPx(getContext(), 10) * 2;
                                } else {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaLayout.getRatio() == 0) {
                                Logger2.logW(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 204) + mediaLayout.getRatio());
                                wrapperLP.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(wrapperLP);
                                Logger2.logW(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 204) +
                                        wrapperLP.width + HexDecryptUtils.decrypt(new byte[]{}, 229) + wrapperLP.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight
                                            + DialogHelper.dpToPx(getContext(), 10) * 2;
                                } else {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight;
                                }
                            } else if (mediaLayout.getRatio() == 0) {
                                Logger2.logW(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 4) + mediaLayout.getRatio());
                                wrapperLP.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(wrapperLP);
                                Logger2.logW(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 161) +
                                        wrapperLP.width + HexDecryptUtils.decrypt(new byte[]{}, 236) + wrapperLP.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight
                                            + DialogHelper.dpToPx(getContext(), 10) * 2;
                                } else {
                                    targetWidth = wrapperLP.width + paddingLeft + paddingRight;
                                }
                            }
                        }
                        // Whichever branch ran, contentView2 gets the computed width and fills its
                        // parent's height.
                        lp.width = targetWidth;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentView2.setLayoutParams(lp);
                    }
                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    @Override
    public void close() {
        super.close();
    }

    public final void initLayout() {
        // Several styles share a layout: 9 and 10; 11, 12 and 24 to 26; 13 and 14; 3 and 19 to 23.
        // Any other value, including 16 to 18, takes the default.
        adStyle = adInfo.getPosition();
        switch (adStyle) {
            case 1:
                layoutResId = 2131493124;
                break;
            case 2:
                layoutResId = 2131493130;
                break;
            case 3:
                layoutResId = 2131493132;
                break;
            case 4:
                layoutResId = 2131493133;
                break;
            case 5:
                layoutResId = 2131493134;
                break;
            case 6:
                layoutResId = 2131493135;
                break;
            case 7:
                layoutResId = 2131493136;
                break;
            case 8:
                layoutResId = 2131493137;
                break;
            case 9:
                layoutResId = 2131493138;
                break;
            case 10:
                layoutResId = 2131493138;
                break;
            case 11:
                layoutResId = 2131493125;
                break;
            case 12:
                layoutResId = 2131493125;
                break;
            case 13:
                layoutResId = 2131493126;
                break;
            case 14:
                layoutResId = 2131493126;
                break;
            case 15:
                layoutResId = 2131493127;
                break;
            case 19:
                layoutResId = 2131493132;
                break;
            case 20:
                layoutResId = 2131493132;
                break;
            case 21:
                layoutResId = 2131493132;
                break;
            case 22:
                layoutResId = 2131493132;
                break;
            case 23:
                layoutResId = 2131493132;
                break;
            case 24:
                layoutResId = 2131493125;
                break;
            case 25:
                layoutResId = 2131493125;
                break;
            case 26:
                layoutResId = 2131493125;
                break;
            default:
                // Unknown styles are reported through adInfo and handled as style 3, so code
                // testing the 9 to 17 range treats them as style 3.
                adInfo.report(Base64DecryptUtils.decrypt(new byte[]{}, 93),
                        Base64DecryptUtils.decrypt(new byte[]{}, 14));
                adStyle = 3;
                layoutResId = 2131493132;
                break;
        }
        // Inflating with a null parent drops the XML root's layout attributes; the root's params
        // come from addView in setupViews instead.
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);

        // Gives this view a decrypted background colour unless the platform name matches either of
        // two decrypted names, ignoring case.
        if (!adInfo.getPlatformName().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 254)) &&
                !adInfo.getPlatformName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 36))) {
            setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 198)));
        }

    }


    public final void bindListeners() {
        // A listener return of 1 releases with code 0 instead of closing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    if (closeListener.onCloseClick(adInfo) == 1) {
                        release(0);
                    } else {
                        close();
                    }
                } else {
                    close();
                }
            }
        });

        setDownloadListener(actionButton);

        // The empty listener makes this view clickable, so touches on the ad's background are
        // consumed here rather than reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public String getAdType() {
        // Returns a fixed decrypted type name.
        return Base64DecryptUtils.decrypt(new byte[]{}, 112);
    }

    @Override
    public void release(int code) {
        super.release(code);
    }

    @Override
    public void attachAd(AdContainer ad, String text) {
        // After the superclass attaches the ad, the cover reveal and animation start again as at
        // the end of setupViews; the new animator replaces the one held in animator.
        super.attachAd(ad, text);
        //一定延迟后出现cover
        int showDelay = getShowDelay(adInfo);
        if (showDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (coverLayout != null) {
                        coverLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, showDelay);
        } else {
            if (coverLayout != null) {
                coverLayout.setVisibility(View.VISIBLE);
            }
        }

        if (adStyle == 15) {
            animator = ObjectAnimator
                    .ofFloat(rootView.findViewById(2131296530),
                            Base64DecryptUtils.decrypt(new byte[]{}, 109),
                            screenHeight, 0);
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator bOAX = ObjectAnimator.ofFloat(actionButton,
                    Base64DecryptUtils.decrypt(new byte[]{}, 47), 1, 0.8f, 1);
            ObjectAnimator bOAY = ObjectAnimator.ofFloat(actionButton,
                    Base64DecryptUtils.decrypt(new byte[]{}, 28), 1, 0.8f, 1);
            bOAX.setRepeatCount(ObjectAnimator.INFINITE);
            bOAY.setRepeatCount(ObjectAnimator.INFINITE);
            animatorSet.setDuration(1000);
            animatorSet.play(bOAX).with(bOAY);
            animator = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Adds a background image and a mask on top of it to mediaLayout. The image is added first
     * because a FrameLayout draws its children in the order they were added.
     */
    public final void loadBackground(final MediaLayout mediaLayout, Bitmap bg) {
        if (bg != null) {
            float bitW = bg.getWidth();
            float bitH = bg.getHeight();
            if (this.screenOrientation == 1) {
                //其他类型（9~17）广告直接填充背景图片
                if (adStyle >= 9 && adStyle <= 17) {
                    mediaLayout.addView(createImageView(getContext(), bg),
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView maskView = new ImageView(getContext());
                    maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskView.setImageResource(2131230843);
                    mediaLayout.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    //判断竖屏的宽高比例小于5：3，如果是竖图，如果bitW小于150， bitH小于150
                    if (bitW / bitH < 5f / 3f || bitW < 150 || bitH < 150) {
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                                Base64DecryptUtils.decrypt(new byte[]{}, 135) + (5f / 3f));
                        mediaLayout.setRatio(5f / 3f);
                        ImageView backgroundImage = createImageView(getContext(), bg);
                        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaLayout.addView(backgroundImage,
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageView maskView = new ImageView(getContext());
                        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                        maskView.setImageResource(2131230843);
                        mediaLayout.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                // In landscape the background and mask are added for every bitmap.
                mediaLayout.addView(createImageView(getContext(), bg),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(2131230843);
                mediaLayout.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Without a bitmap, an empty placeholder and the mask are added at once and the image
            // is fetched from the URL. A loaded bitmap is stored in adData and shown; a null
            // bitmap or a failure sets a fallback colour on mediaLayout instead.
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView backgroundImage = createImageView(getContext(), null);
                mediaLayout.addView(backgroundImage,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(2131230843);
                mediaLayout.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(imgUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bg) {
                        // If adInfo has been cleared by the time the callback runs, the result is
                        // only logged.
                        if (adInfo == null) {
                            Logger2.logE(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                                    HexDecryptUtils.decrypt(new byte[]{}, 49));
                            return;
                        }
                        if (bg == null) {
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 104),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 103));
                            mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 248)));
                        } else {
                            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                                    HexDecryptUtils.decrypt(new byte[]{}, 19));
                            adData.setImage(bg);
                            backgroundImage.setImageBitmap(bg);
                        }
                    }

                    @Override
                    public void onImageLoadFailed(String imageUrl, String error) {
                        if (adInfo == null) {
                            Logger2.logE(HexDecryptUtils.decrypt(new byte[]{}, 44),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 82));
                            return;
                        }
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 208),
                                Base64DecryptUtils.decrypt(new byte[]{}, 9) + error);
                        mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 90)));
                    }
                });
            } else {
                // No bitmap and no URL: only a background colour is set.
                mediaLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 180)));
            }
        }
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 54),
                HexDecryptUtils.decrypt(new byte[]{}, 122));
    }

    public final void refreshLayout() {
        // Close-button size per style: 19 gives 11dp, 20 and 23 give 15dp, 21 gives 20dp, 22 gives
        // 10dp. Other styles keep the size from the layout.
        int margin = 0;
        if (adStyle == 19) {
            margin = DialogHelper.dpToPx(getContext(), 11);
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 218));
        } else if (adStyle == 20 || adStyle == 23) {
            margin = DialogHelper.dpToPx(getContext(), 15);
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 113));
        } else if (adStyle == 21) {
            margin = DialogHelper.dpToPx(getContext(), 20);
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 182));
        } else if (adStyle == 22) {
            margin = DialogHelper.dpToPx(getContext(), 10);
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 164));
        } else {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 28));
        }
        if (margin > 0) {
            try {
                ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
                lp.width = margin;
                lp.height = margin;
                closeButton.setLayoutParams(lp);
                // When the category equals a decrypted value, the cover is pushed to the right.
                // This needs LinearLayout params, and any exception here is caught and printed.
                String category = adInfo.getCategory().toLowerCase();
                if (!TextUtils.isEmpty(category) &&
                        HexDecryptUtils.decrypt(new byte[]{}, 4).equals(category)) {
                    if (coverLayout != null) {
                        ((LinearLayout.LayoutParams)
                                coverLayout.getLayoutParams()).gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (coverLayout != null) {
            // INVISIBLE keeps the cover's space in the layout, unlike GONE, while it waits for the
            // delayed reveal.
            coverLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Replaces any earlier listener; null restores plain close() on the close button.
     */
    public void setChildViewCloseListener(AdAnalytics.ChildViewCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void setImageViewParams(Bitmap bg) {
        // Builds the foreground image, scaled to fit inside mediaLayout and given a fixed id.
        ImageView mediaViewImg = new ImageView(getContext());
        mediaViewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mediaViewImg.setImageBitmap(bg);
        mediaViewImg.setId(2131296659);
        int adW = bg.getWidth();
        int adH = bg.getHeight();
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.gravity = Gravity.CENTER;

        // Only a square bitmap under 150 px keeps its own size: 100×100 stays 100×100, while
        // 100×120 fills the media area.
        if (adW == adH) {
            if (adW < 150 || adH < 150) {
                imageParams.width = adW;
                imageParams.height = adH;
            }
        }
        // Styles 9 to 17 keep the existing ratio, and style 15 also gets 2dp side and 4dp vertical
        // padding with a background resource. Other styles take the bitmap's width/height ratio,
        // using 1.6 when that ratio is 0.
        if (adStyle >= 9 && adStyle <= 17) {
            if (adStyle == 15) {
                int topAndBottomPadding = DialogHelper.dpToPx(getContext(), 4);
                int leftAndRightPadding = DialogHelper.dpToPx(getContext(), 2);
                mediaViewImg.setPadding(leftAndRightPadding, topAndBottomPadding,
                        leftAndRightPadding, topAndBottomPadding);
                mediaViewImg.setBackgroundResource(2131231268);
            }
        } else {
            float ratio = (float) adW / (float) adH;
            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        }
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 122),
                Base64DecryptUtils.decrypt(new byte[]{}, 127) + adStyle + Base64DecryptUtils.decrypt(new byte[]{}, 65) + mediaLayout.getRatio());

        // Every style except 15 stores an RGB_565 mutable copy in adData and builds the background
        // from it. The background and mask are added before the foreground image, so the image
        // draws above them.
        if (adStyle != 15) {
            Bitmap newBg = bg.copy(Bitmap.Config.RGB_565, true);
            this.adData.setImage(newBg);
            loadBackground(mediaLayout, newBg);
        }

        mediaLayout.addView(mediaViewImg, imageParams);
        // The logo layout is added last so it sits on top, at the bottom-right corner, before
        // setGGLogo fills it.
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(ggLogoLayout, logoLp);

        setGGLogo(ggLogoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;
        mediaLayout.setRatio(1.6f);
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 170) + 1.6f);

        loadBackground(mediaLayout, this.adData.getImage());

        mediaLayout.addView(mediaView, mediaParams);

        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(ggLogoLayout, logoLp);

        setGGLogo(ggLogoLayout);

        // Only style 15 shifts the media down and resizes the surrounding rows.
        if (adStyle == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    @Override
    public boolean isMediaViewShown() {
        // The top margin comes from an adInfo value; Integer.parseInt throws NumberFormatException
        // on a non-numeric value, and nothing here catches it.
        if (!TextUtils.isEmpty(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 149)))) {
            marginTop = Integer.parseInt(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 150)));
        }
        FrameLayout.LayoutParams layoutParams = null;
        // The two decrypted platform names get wrapped size; every other platform fills the
        // parent. Either way the view is centred.
        if (adInfo.getPlatformName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 96))
                || adInfo.getPlatformName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        layoutParams.gravity = Gravity.CENTER;
        // Applies only when rootView is the sole child, whose params are FrameLayout params from
        // setupViews. It is centred horizontally and moved down by marginTop.
        if (getChildCount() == 1 && marginTop > 0) {
            FrameLayout.LayoutParams childLp = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            childLp.gravity = Gravity.CENTER_HORIZONTAL;
            childLp.topMargin = marginTop;
        }
        setLayoutParams(layoutParams);
        // Reports the media as shown on every call.
        return true;
    }

    /**
     * Returns the holder built by setupViews. If none exists yet, it builds one with the same ids;
     * before setupViews, rootView is still null at that point.
     */
    public HookPlugin.Holder getBuilder() {
        if (this.holder != null) return this.holder;
        HookPlugin.Holder builder = new HookPlugin.Holder(this.rootView);
        builder.setMediaId(2131296609);
        builder.setLogoId(2131296743);
        builder.setActionId(2131296517);
        builder.setTitleId(2131297209);
        builder.setDescriptionId(2131296506);
        holder = builder;
        return builder;
    }

    public TextView getButtonView() {
        return this.actionButton;
    }

    public List<View> getClickViewList() {
        // Returns the inherited list itself, not a copy, so callers' changes affect the click
        // areas.
        return this.clickViews;
    }

    public MediaLayout getMediaLayout() {
        return this.mediaLayout;
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            if (adStyle == 19 || adStyle == 20 || adStyle == 21) {
                int margin = DialogHelper.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
                lp.width = margin;
                lp.height = margin;
                closeButton.setLayoutParams(lp);
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 179));
            }
        } catch (Exception e) {
            // do nothing
        }

    }

}
