/*
 * Base fragment with helpers that reach the hosting activity and its application.
 */
package app.ui.base;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

public abstract class BaseFragment extends Fragment {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, and the cast
     * fails unless the application is a RealEstateApplication; showToast has the same attachment
     * rule.
     */
    public RealEstateApplication getRealEstateApplication() {
        return (RealEstateApplication) requireActivity().getApplication();
    }

    public void showToast(String toastText) {
        Toast.makeText(requireActivity(), toastText, Toast.LENGTH_SHORT).show();
    }

    /**
     * The activity hosting this fragment, or null while detached.
     */
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }
}
