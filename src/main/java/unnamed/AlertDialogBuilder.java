package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Which constructor ran decides what params holds: create() needs the AlertDialog.Builder made from
 * a Context, and perform needs a BottomSheetBehavior passed to the two-argument (int, Object)
 * constructor.
 */
public class AlertDialogBuilder implements AccessibilityViewCommand
{
	public final Object params;
	public final int themeResId;

	public AlertDialogBuilder(Context context)
	{
		// A theme id of 0 lets AlertDialog choose the theme from the context.
		this(context, 0);
	}

	public AlertDialogBuilder(Context context, int resId)
	{
		params = new AlertDialog.Builder(context, resId);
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
	public boolean perform(View view, CommandArguments arguments) {
		((BottomSheetBehavior) params).setState(themeResId);
		return true;
	}

	/** The AlertDialog of the params the Context constructor made (AppCompat's AlertDialog.Builder). */
	public AlertDialog create() {
		return ((AlertDialog.Builder) this.params).create();
	}
}
