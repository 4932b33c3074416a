/*
 * Singleton that builds the float's vertical menu: one 48 dp text row per entry in ITEMS, 160 dp
 * wide, on a dark background. Each row reports its index as a click on the menu page, then calls
 * the matching MenuActions method. The order of ITEMS must therefore match the index checks in the
 * click handler.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hostapp.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

/**
 * 浮标菜单：客服页、隐藏浮标、摇一摇设置
 */
public class MenuManager {
    private static final int WIDTH_DP = 160;
    private static final int ITEM_HEIGHT_DP = 48;
    private static final MenuManager instance = new MenuManager();

    /** 菜单项的动作 */
    public interface MenuActions {
        void openService();

        void hideFloat();

        void shakeSetting();
    }

    private static final int[] ITEMS = {R.string.g2_float_menu_service, R.string.g2_float_menu_hide, R.string.g2_float_menu_shake};

    public static MenuManager getInstance() {
        return instance;
    }

    public int getMenuWidth() {
        return dp(WIDTH_DP);
    }

    public int getMenuHeight() {
        // Height follows the item count: three rows at density 2 give 96 × 3 = 288 px.
        return dp(ITEM_HEIGHT_DP) * ITEMS.length;
    }

    public View createMenuView(Context context, final MenuActions actions) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.rgb(0x33, 0x33, 0x40));
        for (int i = 0; i < ITEMS.length; i++) {
            // The loop index is copied to a final local so each row's listener keeps its own
            // value.
            final int item = i;
            TextView entry = new TextView(context);
            entry.setText(ITEMS[i]);
            entry.setTextColor(Color.WHITE);
            entry.setGravity(Gravity.CENTER);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportData.createClickData(MiFloatDataReport.PAGE_MENU, String.valueOf(item));
                    if (item == 0) {
                        actions.openService();
                    } else if (item == 1) {
                        actions.hideFloat();
                    } else {
                        actions.shakeSetting();
                    }
                }
            });
            menu.addView(entry, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(ITEM_HEIGHT_DP)));
        }
        return menu;
    }

    private static int dp(int dp) {
        // Uses the system display density rather than a context's, so these sizes do not depend on
        // the activity passed to createMenuView.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
