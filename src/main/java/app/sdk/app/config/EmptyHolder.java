/*
 * Builds a dialog that shows a price, a title and two optional clickable areas, and picks one of
 * two layouts when it is constructed. The constructor calls init, which looks up resources by name
 * in the app package. When the full-screen layout exists, init inflates it and sizes its children
 * in code for landscape or portrait. Otherwise it uses a smaller centered layout. The click
 * handlers on the ad-model and enabled views forward to listener fields that the setters fill in,
 * so the setters can run at any time after construction. setTitle and setPercent only affect views
 * that the simpler layout assigns.
 */
package app.sdk.app.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.DecimalFormat;

import app.helper.DialogHelper;
import privacykit.core.agreement.util.log.Logger2;
import app.sdk.lib.common.util.AppContextHolder;

/**
 * Every view field is filled by init from whichever layout it inflates, so fields that the chosen
 * layout does not assign stay null.
 */
public class EmptyHolder extends Dialog
{
    /**
     * Read once in init; 0 places firstLayout below loadImage, 1 places loadImage below
     * firstLayout, and any other value keeps the stacking from the layout XML.
     */
    public int adType;
    public View adModel;
    public TextView adPosition;
    public LinearLayout contentLayout;
    public LinearLayout firstLayout;
    /**
     * The ids are kept alongside the views because RelativeLayout rules refer to a sibling by id,
     * not by reference.
     */
    public int firstLayoutId;
    public LinearLayout loadImage;
    public int loadImageId;
    /**
     * Both listeners start as null, and the click handlers read them at click time, so a click
     * does nothing until a listener is set.
     */
    public View.OnClickListener enabled = null;
    public View.OnClickListener adData = null;
    public View enabledView;
    public ImageView bannerImage;
    public ImageView iconImage;
    public ImageView closeImage;
    public TextView percentText;
    public TextView titleText;
    public TextView mediaViewShown;

    /**
     * title must not be null, because init calls length() on it; price is divided by 100.0 before
     * it is shown.
     */
    public EmptyHolder(Context context, int price, String title)
    {
        super(context);
        init(context, price, title);
    }

    /**
     * The anonymous click listeners in init read the listener fields through these static
     * accessors, which always return the current value.
     */
    public static View.OnClickListener getEnabled(EmptyHolder dialog)
    {
        return dialog.enabled;
    }

    public static View.OnClickListener getAdData(EmptyHolder dialog)
    {
        return dialog.adData;
    }

    public static TextView getAdPosition(EmptyHolder dialog)
    {
        return dialog.adPosition;
    }

    /**
     * Resources.getIdentifier returns 0 when no resource has that name, so a missing full-screen
     * layout sends init to the simpler branch.
     */
    public void init(Context context, int price, String title)
    {
        int fullScreenLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 186), getContext().getPackageName());

        adType = AppContextHolder.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 106), 0);
        Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 250) + adType + HexDecryptUtils.decrypt(new byte[]{}, 197) + price);

        // Use the full-screen layout when it exists, otherwise fall back to the simple layout
        if (fullScreenLayoutId > 0)
        {
            // The layout is inflated with a null parent, so setContentView later supplies its
            // size; the cast needs a RelativeLayout root or it throws ClassCastException.
            ViewGroup relativeLayoutGroup = (RelativeLayout) LayoutInflater.from(getContext()).inflate(fullScreenLayoutId, null);

            int contentLayoutId;
            int bannerImageId;
            int adPositionId;
            int mediaViewShowId;
            int adModelId;
            int enabledId;
            int closeImageId;

            contentLayoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 251), getContext().getPackageName());
            bannerImageId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 197), getContext().getPackageName());

            // These lookups search the inflated tree directly, because setContentView has not run
            // yet and the dialog's own findViewById would find nothing.
            contentLayout = relativeLayoutGroup.findViewById(contentLayoutId);

            bannerImage = relativeLayoutGroup.findViewById(bannerImageId);
            adPositionId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 162), HexDecryptUtils.decrypt(new byte[]{}, 222), getContext().getPackageName());

            adPosition = relativeLayoutGroup.findViewById(adPositionId);
            mediaViewShowId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 71), getContext().getPackageName());

            mediaViewShown = relativeLayoutGroup.findViewById(mediaViewShowId);
            adModelId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 13), getContext().getPackageName());

            adModel = relativeLayoutGroup.findViewById(adModelId);
            enabledId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 187), getContext().getPackageName());

            enabledView = relativeLayoutGroup.findViewById(enabledId);
            closeImageId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 149), getContext().getPackageName());

            closeImage = (ImageView) relativeLayoutGroup.findViewById(closeImageId);

            loadImageId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 108), getContext().getPackageName());
            firstLayoutId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 143), getContext().getPackageName());

            loadImage = relativeLayoutGroup.findViewById(loadImageId);
            firstLayout = relativeLayoutGroup.findViewById(firstLayoutId);

            // The ad type decides which of the two layouts is placed below the other
            if (adType == 0)
            {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.addRule(3, loadImageId);
                layoutParams.topMargin = DialogHelper.dpToPx(context, 10.0F);

                firstLayout.setLayoutParams(layoutParams);
            } else if (adType == 1)
            {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.addRule(3, firstLayoutId);
                layoutParams.topMargin = DialogHelper.dpToPx(context, 10.0F);

                loadImage.setLayoutParams(layoutParams);
            }

            // A price of 0 or less leaves the text as the layout defines it; for example, a price
            // of 1999 becomes 19.99 before the DecimalFormat pattern and a suffix are applied.
            if (price > 0)
            {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 251));

                if (mediaViewShown != null)
                {
                    mediaViewShown.setText(decimalFormat.format(price / 100.0) + Base64DecryptUtils.decrypt(new byte[]{}, 198));
                }
            }

            // An empty title is skipped, so the layout's own text stays in place.
            if (title.length() > 0 && adPosition != null)
            {
                adPosition.setText(title);
                adPosition.setHorizontallyScrolling(true);
                // A repeat limit of -1 lets the marquee repeat without end; the view is made
                // focusable and focused so the long title can scroll.
                adPosition.setMarqueeRepeatLimit(-1);
                adPosition.setClickable(true);
                adPosition.setFocusableInTouchMode(true);
                adPosition.requestFocus();
                adPosition.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A click requests focus again, so the title keeps its focus after another
                        // view has taken it.
                        EmptyHolder.getAdPosition(EmptyHolder.this).setClickable(true);
                        EmptyHolder.getAdPosition(EmptyHolder.this).setFocusableInTouchMode(true);
                        EmptyHolder.getAdPosition(EmptyHolder.this).requestFocus();
                    }
                });
            }

            // closeImage, adModel and enabledView are used here without null checks, so the
            // full-screen layout is expected to contain all three.
            closeImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
            // The listener is read when the click happens, so a listener set later through
            // setAdDataListener still takes effect.
            adModel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (getAdData(EmptyHolder.this) != null)
                    {
                        getAdData(EmptyHolder.this).onClick(v);
                    }
                }
            });
            enabledView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (getEnabled(EmptyHolder.this) != null)
                    {
                        getEnabled(EmptyHolder.this).onClick(v);
                    }
                }
            });

            // The metrics are in pixels, and every dp size below goes through DialogHelper.dpToPx,
            // so the comparisons use one unit.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // outMargin serves as the height of the banner and as the amount by which the content
            // block is shrunk and shifted.
            int outMargin = DialogHelper.dpToPx(getContext(), 60.0F);
            int bannerImageViewWidth = DialogHelper.dpToPx(getContext(), 350.0f);
            RelativeLayout.LayoutParams params;

            String info = Base64DecryptUtils.decrypt(new byte[]{}, 53) + bannerImageViewWidth + HexDecryptUtils.decrypt(new byte[]{}, 68) + screenWidth + Base64DecryptUtils.decrypt(new byte[]{}, 101) + screenHeight;
            Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 110), info);

            // Landscape: size the content to the smaller of the screen height and the banner width
            if (screenWidth > screenHeight)
            {
                int width = (bannerImageViewWidth <= screenHeight) ? bannerImageViewWidth : screenHeight;
                int height = width - outMargin;

                // The content block is height wide and height minus 10dp tall; rule 13 is
                // CENTER_IN_PARENT, and the negative bottom margin pushes it down by outMargin.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(height, height - DialogHelper.dpToPx(getContext(), 10.0F));

                layoutParams.bottomMargin = -1 * outMargin;
                layoutParams.addRule(13);

                contentLayout.setLayoutParams(layoutParams);

                String contentLayoutInfo = HexDecryptUtils.decrypt(new byte[]{}, 66) + width;

                Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 26), contentLayoutInfo);

                String contentLayoutInfo1 = Base64DecryptUtils.decrypt(new byte[]{}, 63) + outMargin;

                Logger2.e2(HexDecryptUtils.decrypt(new byte[]{}, 149), contentLayoutInfo1);

                int bannerImageViewWidth2 = DialogHelper.dpToPx(getContext(), 70.0F);

                // The banner is width minus 140dp wide and outMargin tall; rule 2 places it ABOVE
                // the content and rule 14 centers it horizontally, while the negative bottom
                // margin lets it overlap the content.
                params = new RelativeLayout.LayoutParams(width - bannerImageViewWidth2 * 2, outMargin);
                params.bottomMargin = DialogHelper.dpToPx(getContext(), -34.0F);
                params.topMargin = DialogHelper.dpToPx(getContext(), 10.0F);
                params.addRule(2, contentLayoutId);
                params.addRule(14);

                bannerImage.setLayoutParams(params);

                bannerImageViewWidth2 = DialogHelper.dpToPx(getContext(), 40.0F);
                // The close image is a 40dp square placed to the right of the banner (rule 1,
                // RIGHT_OF), 10dp to the side and 18dp down.
                params = new RelativeLayout.LayoutParams(bannerImageViewWidth2, bannerImageViewWidth2);
                params.addRule(1, bannerImageId);
                params.leftMargin = DialogHelper.dpToPx(getContext(), 10.0F);
                params.topMargin = DialogHelper.dpToPx(getContext(), 18.0F);

                closeImage.setLayoutParams(params);
            } else
            {
                // In portrait the content is MATCH_PARENT wide (-1), 350dp tall, inset 30dp on
                // each side and centered.
                int bannerImageViewWidth2 = DialogHelper.dpToPx(getContext(), 30.0F);

                params = new RelativeLayout.LayoutParams(-1, bannerImageViewWidth);
                params.rightMargin = bannerImageViewWidth2;
                params.leftMargin = bannerImageViewWidth2;
                params.addRule(13);

                contentLayout.setLayoutParams(params);

                bannerImageViewWidth2 = DialogHelper.dpToPx(getContext(), 70.0F);
                // The banner spans the width less 70dp on each side, sits above the content, and
                // overlaps it through a -22dp bottom margin.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, outMargin);

                params.rightMargin = bannerImageViewWidth2;
                params.leftMargin = bannerImageViewWidth2;
                params.bottomMargin = DialogHelper.dpToPx(getContext(), -22.0F);

                params.addRule(2, contentLayoutId);
                params.addRule(14);

                bannerImage.setLayoutParams(params);
            }

            // requestWindowFeature must be called before setContentView, or Android throws an
            // exception.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(relativeLayoutGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Window dialogWindow = getWindow();

            // The window is made transparent, undimmed, unpadded and full-screen, so only the
            // inflated layout is visible.
            if (dialogWindow != null)
            {
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogWindow.setDimAmount(0.0F);
            }
        } else
        {
            String packageName = context.getPackageName();
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

            // 17 is Gravity.CENTER; the window wraps its content instead of filling the screen.
            dialogWindow.setGravity(17);

            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);

            int simpleLayoutId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 227), context.getPackageName());

            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(simpleLayoutId, null);
            // This view is looked up in the inflated group itself, because the dialog has no
            // content yet.
            TextView textView = viewGroup.findViewById(2131297716);

            textView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 170));

            // From here on, the dialog's findViewById searches this content, which is why every
            // later lookup comes after this call.
            setContentView(viewGroup);
            int drawableId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 108), Base64DecryptUtils.decrypt(new byte[]{}, 102), packageName);
            getWindow().setBackgroundDrawableResource(drawableId);

            // As in the full-screen branch, a positive price is divided by 100.0 and formatted;
            // for example, 250 becomes 2.5 before the pattern is applied.
            if (price > 0)
            {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 102));
                int commissionTextId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 138), context.getPackageName());

                TextView commissionText = findViewById(commissionTextId);

                if (commissionText != null)
                {
                    commissionText.setText(decimalFormat.format(price / 100.0) + Base64DecryptUtils.decrypt(new byte[]{}, 32));
                }
            }

            if (title.length() > 0)
            {
                int adPositionId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 208), context.getPackageName());

                TextView titleView = findViewById(adPositionId);

                // A missing title view is tolerated, so this layout may leave it out.
                if (titleView != null)
                {
                    titleView.setHorizontallyScrolling(true);
                    titleView.setMarqueeRepeatLimit(-1);
                    titleView.setClickable(true);
                    titleView.setFocusableInTouchMode(true);
                    titleView.requestFocus();
                    titleView.setText(title);
                }
            }

            int percentTvId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 152), context.getPackageName());

            // percentText and iconImage are only stored here; setPercent shows them later.
            percentText = findViewById(percentTvId);

            int tradeLayoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 144), context.getPackageName());

            iconImage = findViewById(tradeLayoutId);
            int closeBtnId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 57), context.getPackageName());
            ImageButton imageButton = findViewById(closeBtnId);

            if (imageButton != null)
            {
                imageButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dismiss();
                    }
                });
            }

            int adModelId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 172), context.getPackageName());

            adModel = findViewById(adModelId);

            if (adModel != null)
            {
                adModel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (getAdData(EmptyHolder.this) != null)
                        {
                            getAdData(EmptyHolder.this).onClick(v);
                        }
                    }
                });
            }

            // adModel starts hidden and becomes visible only when setAdDataListener receives a
            // non-null listener.
            adModel.setVisibility(View.GONE);

            int enabledId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 95), context.getPackageName());

            enabledView = findViewById(enabledId);
            if (enabledView != null)
            {
                enabledView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (getEnabled(EmptyHolder.this) != null)
                        {
                            getEnabled(EmptyHolder.this).onClick(v);
                        }
                    }
                });
            }

            // enabledView likewise stays hidden until setEnabledListener receives a non-null
            // listener.
            enabledView.setVisibility(View.GONE);

            int idTitle = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 138), context.getPackageName());

            // titleText is assigned only in this branch, so setTitle has an effect only with the
            // simpler layout.
            titleText = findViewById(idTitle);
        }
    }

    /**
     * This does not call the Dialog implementation, so the window title is never set; an empty
     * string is ignored, and with the full-screen layout titleText is null and nothing happens.
     */
    @Override
    public void setTitle(CharSequence string)
    {
        if (string.length() > 0 && this.titleText != null)
        {
            this.titleText.setText(string);
        }
    }

    /**
     * A null listener hides enabledView and any other listener shows it; the field is stored for
     * the click handler, which reads it on each click.
     */
    public void setEnabledListener(View.OnClickListener listener)
    {
        int tradeDataLayout = listener == null ? View.GONE : View.VISIBLE;

        this.enabledView.setVisibility(tradeDataLayout);

        this.enabled = listener;
    }

    /**
     * This works the same way for adModel: null hides it, a listener shows it, and clicks forward
     * to the stored listener.
     */
    public void setAdDataListener(View.OnClickListener listener)
    {
        int iconLayout = listener == null ? View.GONE : View.VISIBLE;

        this.adModel.setVisibility(iconLayout);

        this.adData = listener;
    }

    public void setPercent(float percent)
    {
        // the full-screen branch of init assigns neither view
        if (percentText == null || iconImage == null)
        {
            return;
        }

        // A percent of 0 or less changes nothing, so views already shown by an earlier call stay
        // visible.
        if (percent > 0)
        {
            // The cast truncates the value, so 0.25 shows 25 and 0.257 also shows 25, between a
            // prefix and a suffix string.
            percentText.setText(HexDecryptUtils.decrypt(new byte[]{}, 207) + ((int) (percent * 100)) + Base64DecryptUtils.decrypt(new byte[]{}, 153));

            percentText.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.VISIBLE);
        }
    }
}
