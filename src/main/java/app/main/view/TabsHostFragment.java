/*
 * Fragment base that exposes its TabHost as a public field, null until someone assigns it.
 */
package app.main.view;

import android.widget.TabHost;

import androidx.fragment.app.Fragment;

/**
 * A screen that shows its pages as tabs; the drawer highlights its row from the current tab.
 */
public class TabsHostFragment extends Fragment {
    public TabHost pager;
}
