/*
 * Inflates layouts and finds views, optionally tagging the result with a ClickAreaType and reading
 * that tag back. It also shortens a TextView's text once the view has a laid-out width, and
 * measures how much of a view is on screen. Each inflate and find overload funnels into a full
 * inflate method or a findViewById call, and applies setClickAreaType only when both the view and
 * the type are non-null.
 */
package ReportIds.net.download.task.EmptyHolder.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import ReportIds.net.download.task.util.common.device.EmptyHolder;

public class ChildViewCloseListener {

    public static View inflate(ViewGroup viewGroup, int layoutId) {
        return inflate(viewGroup, layoutId, false, null);
    }

    public static View inflate(Context context, int layoutId) {
        return inflate(context, layoutId, null, null);
    }

    public static View inflate(ViewGroup viewGroup, int layoutId, boolean attachToRoot) {
        return inflate(viewGroup, layoutId, attachToRoot, null);
    }

    public static View inflate(ViewGroup viewGroup, int layoutId, boolean attachToRoot, ClickAreaType clickAreaType) {
        // With attachToRoot true, LayoutInflater returns the parent viewGroup rather than the
        // inflated layout, so the click-area tag then lands on the parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, attachToRoot);
        if (!(view == null || clickAreaType == null)) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    public static <T extends View> T findViewAndSetType(View view, int id, ClickAreaType clickAreaType) {
        T found = findViewById(view, id);
        if (!(found == null || clickAreaType == null)) {
            setClickAreaType(found, clickAreaType);
        }
        return found;
    }

    public static <T extends View> T findActivityViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public static <T extends View> T findActivityView(Activity activity, int id, ClickAreaType clickAreaType) {
        T view = findActivityViewById(activity, id);
        if (!(view == null || clickAreaType == null)) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    /**
     * Both arguments must be non-null, which is why every caller checks them first; the key comes
     * from ClassFinder.getTagKey and the value is the type's own string tag.
     */
    public static <T extends View> void setClickAreaType(T view, ClickAreaType clickAreaType) {
        view.setTag(ClassFinder.getTagKey(HexDecryptUtils.decrypt(new byte[]{}, 206)), clickAreaType.getTag());
    }

    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) {
            return null;
        }
        // Only a String tag is mapped back through ClickAreaType.typeOf; a missing tag or a tag of
        // any other type gives null.
        Object tag = view.getTag(ClassFinder.getTagKey(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
        if (tag instanceof String) {
            return ClickAreaType.typeOf((String) tag);
        }
        return null;
    }

    public static void truncateTextWhenLaidOut(final TextView textView) {
        // Before the first layout pass the width is zero, and measuring then would make any
        // non-empty text look too wide.
        if (textView.getWidth() > 0) {
            truncateText(textView);
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getWidth() > 0) {
                        // The listener removes itself on the first pass with a positive width, so
                        // truncation runs only once.
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ChildViewCloseListener.truncateTextView(textView);
                    }
                }
            });
        }
    }

    public static void truncateTextView(TextView textView) {
        truncateText(textView);
    }

    // When the text does not fit, keeps its first six characters plus a suffix and resizes the view to match.
    public static void truncateText(TextView textView) {
        CharSequence text = textView.getText();
        if (text != null) {
            String charSequence = text.toString();
            if (!TextUtils.isEmpty(charSequence)) {
                TextPaint paint = textView.getPaint();
                if (paint != null) {
                    int measureText = (int) paint.measureText(charSequence);
                    // Text exactly as wide as the content area also counts as not fitting: width
                    // 100 with 8px padding on each side leaves 84, so text measuring 84 or more is
                    // shortened.
                    if (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() <= measureText) {
                        int length = charSequence.length();
                        // Text of six characters or fewer keeps its content, but the view is still
                        // resized below.
                        if (length > 6) {
                            charSequence = charSequence.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 44);
                        }
                        measureText = (int) paint.measureText(charSequence);
                        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                        if (layoutParams != null) {
                            // The new width is the measured text plus both paddings plus whatever
                            // EmptyHolder.dpToPx returns for 6.0f; text of 60px with 8px padding
                            // on each side gives 76px before that extra.
                            layoutParams.width = (measureText + textView.getPaddingLeft()) + textView.getPaddingRight() + EmptyHolder.dpToPx(textView.getContext(), 6.0f);
                        }
                        textView.setLayoutParams(layoutParams);
                        textView.setText(charSequence);
                    }
                }
            }
        }
    }

    public static boolean isViewVisible(View view, double ratio) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // A window visibility other than 0 (View.VISIBLE) means the window is hidden;
            // isAttachedToWindow exists only from API 19, so older releases fall back to
            // isViewAttached.
            if (view.getWindowVisibility() != 0 || !view.isAttachedToWindow()) {
                return false;
            }
        } else if (view.getWindowVisibility() != 0) {
            return false;
        } else {
            if (!isViewAttached(view)) {
                return false;
            }
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        // Only the visible height is compared, against the measured height; the width only has to
        // be positive. With a measured height of 200 and a ratio of 0.5, at least 100px must be
        // visible.
        if (measuredHeight > 0 && measuredWidth > 0 && rect.bottom - rect.top >= measuredHeight * ratio) {
            return true;
        }
        return false;
    }

    public static boolean isViewAttached(View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            return view.isAttachedToWindow();
        }
        return view.getWindowToken() != null;
    }

    public static View inflate(Context context, int layoutId, ClickAreaType clickAreaType) {
        return inflate(context, layoutId, null, clickAreaType);
    }

    public static View inflate(Context context, int layoutId, ViewGroup viewGroup) {
        return inflate(context, layoutId, viewGroup, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup viewGroup, ClickAreaType clickAreaType) {
        // The two-argument inflate attaches to viewGroup whenever it is non-null and then returns
        // viewGroup itself, so in that case the click-area type is set on the parent.
        View view = LayoutInflater.from(context).inflate(layoutId, viewGroup);
        if (!(view == null || clickAreaType == null)) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }
}
