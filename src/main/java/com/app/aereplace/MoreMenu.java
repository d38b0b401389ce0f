/*
 * Builds a Menu, lets the listener inflate or add its items, and shows their titles as a plain
 * list dialog. A tap closes the dialog and passes the matching MenuItem to the listener, so the
 * ids and titles the listener set come back unchanged.
 */
package com.app.aereplace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * An item menu shown as a list dialog: the listener fills the menu, and the tapped item is
 * reported back to it.
 */
public class MoreMenu {

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(MenuItem item);

        void onCreateOptionsMenu(MenuInflater inflater, Menu menu);
    }

    public static class Builder {
        public final Context context;
        public final OnMenuItemSelectedListener listener;

        public Builder(Context context, OnMenuItemSelectedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public AlertDialog show() {
            // The PopupMenu is never shown; it only supplies an empty Menu object, anchored to a
            // detached View.
            final Menu menu = new PopupMenu(context, new View(context)).getMenu();
            listener.onCreateOptionsMenu(new MenuInflater(context), menu);
            CharSequence[] titles = new CharSequence[menu.size()];
            for (int i = 0; i < menu.size(); i++) {
                titles[i] = menu.getItem(i).getTitle();
            }
            return new AlertDialog.Builder(context)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // which is the list index, and the titles were filled in menu order,
                            // so getItem(which) is the tapped item.
                            listener.onMenuItemSelected(menu.getItem(which));
                        }
                    })
                    .show();
        }
    }
}
