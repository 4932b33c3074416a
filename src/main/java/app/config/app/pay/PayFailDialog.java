/*
 * Builds a vertical layout in code with the failure message and three buttons that stay hidden
 * until a listener is set for each, so callers show only the buttons they wire.
 */
package app.config.app.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hostapp.R;

/**
 * Tells the player a payment failed: confirm, or pay again another way (up to two options).
 */
public class PayFailDialog extends Dialog {

    private final Button positive;
    private final Button firstOption;
    private final Button secondOption;

    public PayFailDialog(Context context) {
        super(context);
        // There is no XML layout; the text comes from the app's string resources.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(R.string.pay_fail_message);
        content.addView(message);
        // Buttons are added in this order below the message: positive, first option, second
        // option.
        positive = button(content, R.string.pay_fail_positive);
        firstOption = button(content, R.string.pay_fail_first_option);
        secondOption = button(content, R.string.pay_fail_second_option);
        // The layout built above becomes the dialog's whole content.
        setContentView(content);
    }

    private static Button button(LinearLayout content, int text) {
        Button button = new Button(content.getContext());
        button.setText(text);
        // Hidden at first, so a button with no listener never appears; each setter both attaches
        // the listener and shows the button.
        button.setVisibility(View.GONE);
        content.addView(button);
        return button;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
        positive.setVisibility(View.VISIBLE);
    }

    public void setFirstOption(View.OnClickListener listener) {
        firstOption.setOnClickListener(listener);
        firstOption.setVisibility(View.VISIBLE);
    }

    public void setSecondOption(View.OnClickListener listener) {
        secondOption.setOnClickListener(listener);
        secondOption.setVisibility(View.VISIBLE);
    }
}
