/*
 * Shows a list dialog whose rows come from AlertAdapter, which also gets the title, the exit text
 * and the app_cancel label. The click listener turns row positions back into item indices for the
 * caller.
 */
package com.norromex.magic;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * An action sheet: a dialog listing the items through AlertAdapter. A tap closes it and reports
 * the item's index.
 */
public class MMAlert {

	public enum ActionSheetStyle {
		ACTIONSHEET_STYLE_TEXT, ACTIONSHEET_STYLE_ICON
	}

	public static class ItemType {
		public String item;
		public int iconId;
	}

	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	public static ItemType newItemType() {
		return new ItemType();
	}

	public static Dialog showAlert(Context context, String title, ActionSheetStyle style, ItemType[] items, String exit,
			final OnAlertSelectId alertSelectId) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(title);
		ListView list = new ListView(context);
		list.setAdapter(new AlertAdapter(context, title, style, items, exit, context.getString(R.string.app_cancel)));
		// The text style puts the title in the list as its first row.
		final int first = (style == ActionSheetStyle.ACTIONSHEET_STYLE_TEXT && title != null && title.length() > 0) ? 1 : 0;
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every tap closes the dialog before the callback runs, and with a null callback a
				// tap only closes it.
				dialog.dismiss();
				if (alertSelectId != null) {
					alertSelectId.onClick(position - first);
				}
			}
		});
		dialog.setContentView(list);
		dialog.show();
		return dialog;
	}
}
