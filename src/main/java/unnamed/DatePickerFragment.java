/*
 * Keeps a dialog's theme id and calendar constraints across recreation. onSaveInstanceState writes
 * them under string keys, and onCreate reads them back from the saved state or, on first creation,
 * from the fragment arguments. onCreateView then wraps the context in the stored theme and clones
 * the inflater with it.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.CalendarConstraints;

public final class DatePickerFragment<S> extends DialogFragment
{

	public int themeResId;


	public CalendarConstraints calendarConstraints;

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
		bundle.putParcelable("DATE_SELECTOR_KEY", null);
		bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// With no saved state the fragment arguments must supply the same keys that
		// onSaveInstanceState writes.
		if(bundle==null){
			bundle = getArguments();
		}
		this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
		// The constraints are read only when the date-selector entry is absent; otherwise
		// Diagnostics.report() runs and calendarConstraints keeps its prior value.
		if(bundle.getParcelable("DATE_SELECTOR_KEY")==null){
			this.calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
			return;
		}
		Diagnostics.report();
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), this.themeResId);
		layoutInflater.cloneInContext(contextThemeWrapper);
		throw null;
	}
}
