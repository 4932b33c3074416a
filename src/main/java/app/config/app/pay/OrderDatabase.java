/*
 * Stores pay orders in a SQLite table keyed by order id. save inserts or updates, findOrder reads
 * one back, getUnshippedOrders lists paid orders not yet delivered, and findConsumableOrder hands
 * out a paid order once and marks it consumed. All four access methods are synchronized on the one
 * instance that getInstance builds from ContextHolder.
 */
package app.config.app.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.config.app.order.ConsumeOrder;
import app.config.app.order.UnshippedOrder;
import app.download.util.ContextHolder;

/**
 * The pay orders, kept in the app's database: paid orders stay unshipped until the game consumes them.
 */
public class OrderDatabase extends SQLiteOpenHelper {

    private static OrderDatabase instance;

    public static synchronized OrderDatabase getInstance() {
        if (instance == null) {
            instance = new OrderDatabase(ContextHolder.getContext());
        }
        return instance;
    }

    public OrderDatabase(Context context) {
        // Database pay_orders.db is at version 1, with an onUpgrade that leaves the table as it
        // is.
        super(context, "pay_orders.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // consumed defaults to 0, so every inserted order starts undelivered; order_id is the
        // primary key, so each id has one row.
        db.execSQL("CREATE TABLE orders (order_id TEXT PRIMARY KEY, trade_id TEXT, item_id INTEGER, price INTEGER,"
                + " step INTEGER, channel TEXT, platform TEXT, state INTEGER, consumed INTEGER NOT NULL DEFAULT 0,"
                + " time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the order, or its new state when it is stored already. */
    public synchronized void save(AdPopupView order) {
        ContentValues values = new ContentValues();
        values.put("trade_id", order.getTradeId());
        values.put("item_id", order.getId());
        // The order's count goes into the price column, and findOrder reads it back into count.
        values.put("price", order.getCount());
        values.put("step", order.getStep());
        values.put("channel", order.getChannel());
        values.put("platform", order.getPlatform());
        values.put("state", order.getState());
        SQLiteDatabase db = getWritableDatabase();
        // Updates first; only when no row has this id does it insert, adding order_id and the
        // time, so time stays the value from the first save.
        if (db.update("orders", values, "order_id = ?", new String[]{order.getOrderId()}) == 0) {
            values.put("order_id", order.getOrderId());
            values.put("time", System.currentTimeMillis());
            db.insert("orders", null, values);
        }
    }

    public synchronized AdPopupView findOrder(String orderId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT order_id, trade_id, item_id, price, step, channel, platform, state FROM orders WHERE order_id = ?",
                new String[]{orderId})) {
            // No row for the id gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            AdPopupView order = new AdPopupView();
            order.setOrderId(cursor.getString(0));
            order.setTradeId(cursor.getString(1));
            order.setId(cursor.getInt(2));
            order.setCount(cursor.getInt(3));
            order.step = cursor.getInt(4);
            order.setChannel(cursor.getString(5));
            order.setPlatform(cursor.getString(6));
            order.setState(cursor.getInt(7));
            return order;
        }
    }

    public synchronized List<UnshippedOrder> getUnshippedOrders() {
        List<UnshippedOrder> orders = new ArrayList<>();
        // Only rows with state 0 (paid) and consumed 0 are listed, oldest stored first.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT order_id, trade_id, item_id, state, channel, time FROM orders WHERE state = ? AND consumed = ? ORDER BY time",
                new String[]{"0", "0"})) {
            while (cursor.moveToNext()) {
                // Maps columns into the order: item id as name, trade id as desc, state as status,
                // order id as code, and channel as extra.
                orders.add(new UnshippedOrder(String.valueOf(cursor.getInt(2)), cursor.getString(1), cursor.getInt(3),
                        cursor.getString(0), "", cursor.getString(4), cursor.getLong(5)));
            }
        }
        return orders;
    }

    /** The paid, undelivered order with this id, marked delivered; null when there is none. */
    public synchronized ConsumeOrder findConsumableOrder(String orderId) {
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor cursor = db.rawQuery(
                "SELECT order_id, trade_id, item_id, state FROM orders WHERE order_id = ? AND state = ? AND consumed = ?",
                new String[]{orderId, "0", "0"})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues consumed = new ContentValues();
            consumed.put("consumed", 1);
            // The marking happens inside the same synchronized call as the select, so a second
            // call for the same id on this instance finds consumed = 1 and gets null.
            db.update("orders", consumed, "order_id = ?", new String[]{orderId});
            return new ConsumeOrder(String.valueOf(cursor.getInt(2)), cursor.getString(1), cursor.getInt(3),
                    cursor.getString(0), "");
        }
    }
}
