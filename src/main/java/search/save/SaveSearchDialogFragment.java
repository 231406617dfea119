/*
 * Builds a dialog that asks for a name for a search and shows the location and specification
 * summaries when they are given. newInstance stores the three strings in the arguments, onCreate
 * reads them back, and onAttach fetches the ApiLevelChecker that onCreateDialog uses to pick a
 * style. Both dialog buttons route to notifySearchSaved, which looks for a SearchSavedCallback
 * among the activity's fragments and passes it the name, the outcome and the searchId.
 */
package search.save;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.device.ApiLevelChecker;
import app.ui.base2.RealEstateBaseFragment;

import common.util.AppUtils;

import java.util.ArrayList;

import ua.otodom.R;

/**
 * The fragment that displays a form to confirm a search by giving it a name.
 * We allow for searches to be dismissed too.
 */
public class SaveSearchDialogFragment extends RealEstateBaseFragment {

    private static final String SEARCH_ID_PARAMETER_TAG = "searchIdParameterTag";
    private static final String LOCATIONS_PARAMETER_TAG = "locationsParameterTag";
    private static final String SPECIFICATIONS_PARAMETER_TAG = "specificationsParameterTag";

    /**
     * Restored from the arguments in onCreate and passed back unchanged in the callback; null when
     * no arguments were set.
     */
    public String searchId;
    public String locations;
    public String specifications;

    /**
     * Set in onAttach and dereferenced in onCreateDialog, so it relies on attach running first, as
     * the fragment lifecycle does.
     */
    public ApiLevelChecker deviceFeatures;
    /**
     * Assigned in onCreateDialog; ConfirmClickListener reads its text when the save button is
     * pressed.
     */
    public EditText nameInput;
    public TextView locationView;
    public TextView specificationsView;

    /**
     * Public no-argument constructor lets the framework recreate the fragment; state travels in
     * the arguments, not in constructor parameters.
     */
    public SaveSearchDialogFragment() {
    }

    /**
     * Parameter order differs from the field order: location, then specification, then searchId.
     */
    public static SaveSearchDialogFragment newInstance(String location, String specification, String searchId) {
        SaveSearchDialogFragment fragment = new SaveSearchDialogFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_ID_PARAMETER_TAG, searchId);
        args.putString(LOCATIONS_PARAMETER_TAG, location);
        args.putString(SPECIFICATIONS_PARAMETER_TAG, specification);
        fragment.setArguments(args);
        return fragment;
    }

    public final void notifySearchSaved(String searchName, boolean isSaved) {
        // If several fragments implement the callback, the last one in the manager's list wins; if
        // none does, the result is silently dropped.
        SearchSavedCallback searchSavedCallback = null;
        // requireActivity throws when the fragment is not attached, so this must run while
        // attached.
        for (Fragment fragment : (requireActivity() != null && requireActivity().getSupportFragmentManager() != null ? requireActivity().getSupportFragmentManager().getFragments() : new ArrayList<Fragment>())) {
            if (fragment instanceof SearchSavedCallback) {
                searchSavedCallback = (SearchSavedCallback) fragment;
            }
        }

        if (searchSavedCallback != null) {
            searchSavedCallback.onSearchSaved(searchName, isSaved, searchId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Obtained from the application's component provider rather than created here.
        ApiLevelChecker apiLevelChecker = getRealEstateApplication().component.apiLevelCheckerProvider.get();
        deviceFeatures = apiLevelChecker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three strings stay null, so both summary views keep their layout
        // visibility.
        Bundle args = getArguments();
        if (args != null) {
            searchId = args.getString(SEARCH_ID_PARAMETER_TAG);
            locations = args.getString(LOCATIONS_PARAMETER_TAG);
            specifications = args.getString(SPECIFICATIONS_PARAMETER_TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom dialog style is used only on Lollipop MR1 and later; older devices get the
        // default theme.
        AlertDialog.Builder dialogBuilder = deviceFeatures.isLollipopMr1OrLater()
                ? new AlertDialog.Builder(requireActivity(), R.style.StyleDialog)
                : new AlertDialog.Builder(requireActivity());

        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflated with a null root because the AlertDialog supplies the parent; the lint warning
        // for this is suppressed.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.layout_confirm_saved_searches,
                                                                    null);
        nameInput = view.findViewById(R.id.search_name_et);
        locationView = view.findViewById(R.id.location_tv);
        specificationsView = view.findViewById(R.id.specifications_tv);

        // Binding the locations & specifications if present.
        if (AppUtils.isNotEmpty(locations)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(locations);
        }
        if (AppUtils.isNotEmpty(specifications)) {
            specificationsView.setVisibility(View.VISIBLE);
            specificationsView.setText(specifications);
        }

        dialogBuilder.setView(view);
        // Each button listener holds this fragment and calls back into notifySearchSaved.
        dialogBuilder.setPositiveButton(getString(R.string.saved_search_confirm_dialog_save), new ConfirmClickListener(this));
        dialogBuilder.setNegativeButton(getString(R.string.saved_search_confirm_dialog_reject), new CancelClickListener(this));

        AlertDialog dialog = dialogBuilder.create();
        // The show listener recolors the positive button once the dialog is shown.
        dialog.setOnShowListener(new SaveDialogShowListener(this, dialog));
        return dialog;
    }

}
