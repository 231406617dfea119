package app.myads.view;

import androidx.fragment.app.Fragment;

/**
 * The user's own adverts; the drawer highlights row 6 while it is shown.
 */
public class MyAdsFragment extends Fragment {
}
