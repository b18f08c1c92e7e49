package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Which constructor ran decides what params holds: create() needs the JsonViewHost made from a
 * Context, and onClick needs a BottomSheetBehavior passed to the two-argument (int, Object)
 * constructor.
 */
public class AlertDialogBuilder implements ViewClickHandler
{
	public final Object params;
	public final int themeResId;

	public AlertDialogBuilder(Context context)
	{
		// A theme id of 0 lets AlertDialog.resolveTheme choose the theme from the context.
		this(context, AlertDialog.resolveTheme(context, 0));
	}

	public AlertDialogBuilder(Context context, int resId)
	{
		params = new JsonViewHost(
				new ContextThemeWrapper(context, AlertDialog.resolveTheme(context, resId)));
		themeResId = resId;
	}

	public AlertDialogBuilder() {
		params = Collections.singletonList(null);
		themeResId = 1;
	}

	public AlertDialogBuilder(ArrayList arrayList) {
		params = arrayList;
		themeResId = 0;
	}

	public AlertDialogBuilder(int themeResId, Object params) {
		this.params = params;
		this.themeResId = themeResId;
	}

	/**
	 * Passes the stored int to the behavior and always reports the click as handled.
	 */
	@Override
	public boolean onClick(View view) {
		((BottomSheetBehavior) params).B(themeResId);
		return true;
	}

	public AlertDialog create() {
		JsonViewHost jsonViewHost = (JsonViewHost) this.params;
		AlertDialog alertDialog = new AlertDialog((ContextThemeWrapper) jsonViewHost.context, this.themeResId);
		View view = (View) jsonViewHost.config;
		AlertController alertController = alertDialog.controller;
		// A custom view takes the place of the message and icon, which are applied only when no
		// view is set.
		if (view != null) {
			alertController.customView = view;
		} else {
			CharSequence message = (CharSequence) jsonViewHost.state;
			// The field is stored in every case; the view is updated only if it already exists.
			if (message != null) {
				alertController.message = message;
				TextView messageView = alertController.messageView;
				if (messageView != null) {
					messageView.setText(message);
				}
			}
			Drawable drawable = (Drawable) jsonViewHost.scope;
			if (drawable != null) {
				alertController.icon = drawable;
				ImageView imageView = alertController.iconView;
				if (imageView != null) {
					// 0 is View.VISIBLE, so an icon that was hidden becomes visible.
					imageView.setVisibility(0);
					alertController.iconView.setImageDrawable(drawable);
				}
			}
		}
		String title = (String) jsonViewHost.logger;
		if (title != null) {
			alertController.title = title;
			TextView titleView = alertController.titleView;
			if (titleView != null) {
				titleView.setText(title);
			}
		}
		String positiveText = (String) jsonViewHost.views;
		if (positiveText != null) {
			// -1 is the positive button and gets the stored callback; -2 below is the negative
			// button and has no listener.
			alertController.setButton(-1, positiveText, (Callback) jsonViewHost.screenStack);
		}
		String negativeText = (String) jsonViewHost.renderer;
		if (negativeText != null) {
			alertController.setButton(-2, negativeText, null);
		}
		// The list is built only when an adapter was supplied.
		if (((ListAdapter) jsonViewHost.createdViews) != null) {
			AlertController$RecycleListView listView = (AlertController$RecycleListView) ((LayoutInflater) jsonViewHost.container).inflate(alertController.listLayout, null);
			// The disposed flag picks the multi-choice row layout instead of the single-choice
			// one.
			int itemLayout = jsonViewHost.disposed ? alertController.multiChoiceLayout : alertController.singleChoiceLayout;
			ListAdapter listAdapter = (ListAdapter) jsonViewHost.createdViews;
			if (listAdapter == null) {
				listAdapter = new ChoiceAdapter((ContextThemeWrapper) jsonViewHost.context, itemLayout, android.R.id.text1, null);
			}
			alertController.listAdapter = listAdapter;
			alertController.checkedItem = jsonViewHost.actionDepth;
			if (((DialogInterface.OnClickListener) jsonViewHost.currentHandle) != null) {
				listView.setOnItemClickListener(new ItemClickListener(jsonViewHost, alertController));
			}
			if (jsonViewHost.disposed) {
				listView.setChoiceMode(1);
			}
			alertController.listView = listView;
		}
		// Every dialog can be cancelled by back or an outside touch, whatever the builder held.
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setOnCancelListener(null);
		alertDialog.setOnDismissListener(null);
		DialogKeyListener dialogKeyListener = (DialogKeyListener) jsonViewHost.dialogStack;
		if (dialogKeyListener != null) {
			alertDialog.setOnKeyListener(dialogKeyListener);
		}
		return alertDialog;
	}
}
