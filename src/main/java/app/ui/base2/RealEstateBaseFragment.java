/*
 * Dialog fragment base that hands subclasses the application object, cast to
 * RealEstateApplication.
 */
package app.ui.base2;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import androidx.fragment.app.DialogFragment;

public abstract class RealEstateBaseFragment extends DialogFragment {
    
    public RealEstateApplication getRealEstateApplication() {
        // requireActivity() throws IllegalStateException when the fragment is not attached.
        return (RealEstateApplication) requireActivity().getApplication();
    }
}
