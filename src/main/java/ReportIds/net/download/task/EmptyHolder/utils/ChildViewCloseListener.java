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

    public static View inflate(ViewGroup viewGroup, int i) {
        return inflate(viewGroup, i, false, null);
    }

    public static View inflate(Context context, int i) {
        return inflate(context, i, null, null);
    }

    public static View inflate(ViewGroup viewGroup, int i, boolean z) {
        return inflate(viewGroup, i, z, null);
    }

    public static View inflate(ViewGroup viewGroup, int i, boolean z, ClickAreaType clickAreaType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, z);
        if (!(inflate == null || clickAreaType == null)) {
            setClickAreaType(inflate, clickAreaType);
        }
        return inflate;
    }

    public static <T extends View> T findViewAndSetType(View view, int i, ClickAreaType clickAreaType) {
        T findViewById = findViewById(view, i);
        if (!(findViewById == null || clickAreaType == null)) {
            setClickAreaType(findViewById, clickAreaType);
        }
        return findViewById;
    }

    public static <T extends View> T findActivityViewById(Activity activity, int i) {
        return activity.findViewById(i);
    }

    public static <T extends View> T findViewById(View view, int i) {
        return view.findViewById(i);
    }

    public static <T extends View> T findActivityView(Activity activity, int i, ClickAreaType clickAreaType) {
        T t = findActivityViewById(activity, i);
        if (!(t == null || clickAreaType == null)) {
            setClickAreaType(t, clickAreaType);
        }
        return t;
    }

    public static <T extends View> void setClickAreaType(T t, ClickAreaType clickAreaType) {
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 206);
        t.setTag(ClassFinder.getTagKey(decrypt), clickAreaType.getTag());
    }

    public static <T extends View> ClickAreaType getClickAreaType(T t) {
        if (t == null) {
            return null;
        }
        Object tag = t.getTag(ClassFinder.getTagKey(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
        if (tag instanceof String) {
            return ClickAreaType.typeOf((String) tag);
        }
        return null;
    }

    public static void truncateTextWhenLaidOut(final TextView textView) {
        if (textView.getWidth() > 0) {
            truncateText(textView);
        } else {
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (textView.getWidth() > 0) {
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
                    if (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() <= measureText) {
                        int length = charSequence.length();
                        if (length > 6) {
                            charSequence = charSequence.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 44);
                        }
                        measureText = (int) paint.measureText(charSequence);
                        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = (measureText + textView.getPaddingLeft()) + textView.getPaddingRight() + EmptyHolder.dpToPx(textView.getContext(), 6.0f);
                        }
                        textView.setLayoutParams(layoutParams);
                        textView.setText(charSequence);
                    }
                }
            }
        }
    }

    public static boolean isViewVisible(View view, double d) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 19) {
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
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        if (measuredHeight > 0 && measuredWidth > 0 && ((double) (rect.bottom - rect.top)) >= ((double) measuredHeight) * d) {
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

    public static View inflate(Context context, int i, ClickAreaType clickAreaType) {
        return inflate(context, i, null, clickAreaType);
    }

    public static View inflate(Context context, int i, ViewGroup viewGroup) {
        return inflate(context, i, viewGroup, null);
    }

    public static View inflate(Context context, int i, ViewGroup viewGroup, ClickAreaType clickAreaType) {
        View inflate = LayoutInflater.from(context).inflate(i, viewGroup);
        if (!(inflate == null || clickAreaType == null)) {
            setClickAreaType(inflate, clickAreaType);
        }
        return inflate;
    }
}
