/*
 * Builds and immediately shows MaterialDialog instances, returning each one already visible so
 * callers can dismiss or inspect it. The overloads differ in whether they have a title, a cancel
 * button or a caller-supplied callback. onAny passes every button press to that one callback,
 * which must tell the buttons apart by the action it receives. Two variants inflate the
 * htmltextview layout as a custom view and fill its tv_content view after showing.
 */
package com.belvalin.kingwishes.utils;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvalin.kingwishes.R;

/**
 * Dialogs Helper
 */
public class MaterialDialogsHelper {

	/**
	 * show Confirm Dialog
	 */
	public static MaterialDialog showConfirmDialog(Context context, String title, String content) {
		return new MaterialDialog.Builder(context)
				.title(title)
				.content(content)
				.positiveText(R.string.confirm)
				.show();
	}

	public static MaterialDialog showConfirmDialog(Context context, String content) {
		return new MaterialDialog.Builder(context)
				.content(content)
				.positiveText(R.string.confirm)
				.show();
	}

	/**
	 * Has the same single confirm button as showConfirmDialog, but the callback fires when it is
	 * pressed.
	 */
	public static MaterialDialog showTrueDialog(Context context, String title, String content,MaterialDialog.SingleButtonCallback callback) {
		return new MaterialDialog.Builder(context)
				.title(title)
				.content(content)
				.positiveText(R.string.confirm)
				.onAny(callback)
				.show();
	}

	/**
	 * show Dialog
	 */
	public static MaterialDialog showDialog(Context context, String title, String content,MaterialDialog.SingleButtonCallback callback) {
		return new MaterialDialog.Builder(context)
				.title(title)
				.content(content)
				.positiveText(R.string.confirm)
				.negativeText(R.string.cancel)
				.onAny(callback)
				.show();
	}

	public static MaterialDialog showDialog(Context context, String content,MaterialDialog.SingleButtonCallback callback) {
		return new MaterialDialog.Builder(context)
				.content(content)
				.positiveText(R.string.confirm)
				.negativeText(R.string.cancel)
				.onAny(callback)
				.show();
	}
	/**
	 * The content is set as given, not parsed as HTML, and the dialog has no title.
	 */
	public static MaterialDialog showSpanStringDialog(Context context, String content,MaterialDialog.SingleButtonCallback callback) {
		final MaterialDialog dialog=new MaterialDialog.Builder(context)
				.positiveText(R.string.confirm)
				.negativeText(R.string.cancel)
				.customView(R.layout.htmltextview, true)
				.onAny(callback)
				.show();
		// The lookup happens after show has built the custom layout. The cast assumes htmltextview
		// holds a TextView with id tv_content; otherwise the next line fails.
		TextView textView=(TextView) dialog.findViewById(R.id.tv_content);
		textView.setText(content);
		return dialog;
	}

	/**
	 * show Dialog
	 */
	public static MaterialDialog showDialog(Context context, String title, String content, String positiveText, String negativeText,MaterialDialog.SingleButtonCallback callback) {
		return new MaterialDialog.Builder(context)
				.title(title)
				.content(content)
				.positiveText(positiveText)
				.negativeText(negativeText)
				.onAny(callback)
				.show();
	}

	/**
	 * show List Dialog
	 */
	public static MaterialDialog showListDialog(Context context, String title, String[] titleList, MaterialDialog.ListCallback callback) {
		// No positive or negative button is set, so the user chooses by tapping an item, and the
		// choice reaches itemsCallback.
		return new MaterialDialog.Builder(context)
				.title(title)
				.items(titleList)
				.itemsCallback(callback)
				.show();
	}

	/**
	 * Html.fromHtml renders basic tags in the content, unlike showSpanStringDialog, which shows
	 * the raw string.
	 */
	public static MaterialDialog showConfirmHtmlDialog(Context context, String title, String content) {
		final MaterialDialog dialog = new MaterialDialog.Builder(context)
				.title(title)
				.positiveText(R.string.confirm)
				.customView(R.layout.htmltextview, true)
				.show();
		TextView textView=(TextView) dialog.findViewById(R.id.tv_content);
		textView.setText(Html.fromHtml(content));
		return dialog;
	}

}
