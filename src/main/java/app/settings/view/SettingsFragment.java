/*
 * Builds the account settings screen as a vertical list of rows and opens a dialog for the row the
 * user taps. onAttach takes the helpers from the application component and onCreateView inflates
 * the container. onResume rebuilds every row each time the screen comes back and tags each row so
 * that onClick can switch on the tag. currentDialog holds the last dialog opened, and a click is
 * ignored while that dialog is still added, so taps cannot stack dialogs. Most row actions check
 * connectivity first and send a tracking event whether or not their dialog opened.
 */
package app.settings.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.squareup.picasso.Picasso;

import app.account.logout.view.LogoutDialogFragment;
import app.user.session.UserSessionStore;
import app.model.search.AppConfig;
import app.di.component.RealEstateComponent;
import app.gdpr.dialog.DataManageDialog;
import app.settings.mail.view.MailNotificationsDialogFragment;
import app.settings.mail.view.MailNotificationsGdprDialogFragment;
import app.password.view.ChangePasswordDialog;
import app.personaldetails.dialog.PersonalDetailsDialog;
import app.ui.holder.ContactViews;
import app.settings.listener.SettingsListener;
import app.settings.rows.SettingsRow;
import app.settings.rows.SettingsRows;
import app.ui.activity.BaseActivity;
import app.ui.base.BaseFragment;
import app.util.DrawableLoader;
import app.image.ImageLoader;
import app.network.state.NetworkStateChecker;
import app.toolbar.ToolbarHelper;
import app.animation.AvatarLoader;
import app.listing.tracking.AdTracker;
import app.ui.base2.RealEstateBaseFragment;

import java.util.HashMap;

import ua.otodom.R;

public class SettingsFragment extends BaseFragment implements SettingsListener, View.OnClickListener {
    public AdTracker tracker;
    public LayoutInflater inflater;
    public ContactViews nameRow;
    /**
     * Session store whose names fill the name row.
     */
    public UserSessionStore profile;
    public LinearLayout settingsContainer;
    public ToolbarHelper titleController;
    public DrawableLoader iconProvider;
    public AvatarLoader profileBinder;
    public AppConfig featureFlags;
    public NetworkStateChecker networkChecker;
    public ImageLoader userSession;
    /**
     * The last dialog opened from a row, checked by the guard at the top of onClick.
     */
    public RealEstateBaseFragment currentDialog;
    public ConnectivityManager connectivityManager;

    /**
     * Sets the screen title on the hosting activity, which must be a RealEstateMainActivity or the
     * cast fails.
     */
    public void showActivityTitle(String str) {
        if (requireActivity() != null) {
            ((RealEstateMainActivity) requireActivity()).setScreenTitle(str);
        }
    }

    /**
     * Needs nameRow, which onResume creates for row 0; called before that, it throws a
     * NullPointerException.
     */
    public void bindNameRow() {
        this.profileBinder.loadProfilePicture(this.nameRow.icon, getContext(), this.iconProvider, this.userSession);
        this.profileBinder.setTextOrFallback(this.nameRow.label, this.profile.realName, this.profile.userName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the screen's dependencies from the application component
        RealEstateComponent component = getRealEstateApplication().component;
        this.profile = component.getUserSessionStore();
        this.tracker = component.adTracker();
        this.titleController = new ToolbarHelper();
        this.iconProvider = new DrawableLoader();
        this.profileBinder = new AvatarLoader();
        this.featureFlags = component.appConfigProvider.get();
        this.networkChecker = new NetworkStateChecker();

        // A Picasso instance is built on each attach from the given context and wrapped for
        // loading the avatar.
        this.userSession = new ImageLoader(new Picasso.Builder(context).build());
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    @Override
    public void onClick(View view) {
        RealEstateBaseFragment realEstateBaseFragment = this.currentDialog;
        // Goes on only when no dialog is recorded or the last one is no longer added, so a tap
        // while that dialog is open does nothing.
        if (realEstateBaseFragment == null || !realEstateBaseFragment.isAdded()) {
            if (view != null) {
                // The tag is the Integer that onResume set from checkRowIndex, and its value picks
                // the action. Values outside 0 to 4 fall to default and return.
                switch (((Integer) view.getTag()).intValue()) {
                    case 0:
                        // Without an active connection a toast is shown instead of the dialog; the
                        // click is tracked either way.
                        if (this.networkChecker.isNetworkConnected(this.connectivityManager.getActiveNetworkInfo()) && requireActivity() != null) {
                            // The dialog class gets this fragment through a static field that is
                            // set before the dialog is created.
                            PersonalDetailsDialog.settingsComponent = this;
                            PersonalDetailsDialog personalDetailsDialog = new PersonalDetailsDialog();
                            personalDetailsDialog.show(requireActivity().getSupportFragmentManager(), "personal-dialog");
                            // Recording the dialog lets the guard at the top block further taps
                            // until the dialog is removed.
                            this.currentDialog = personalDetailsDialog;
                        } else {
                            showToast(getString(R.string.error_no_internet));
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("event_type", "click");
                        Ninja.trackEvent("my_settings_account_details", hashMap);
                        break;
                    case 1:
                        if (this.networkChecker.isNetworkConnected(this.connectivityManager.getActiveNetworkInfo()) && requireActivity() != null) {
                            ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog();
                            changePasswordDialog.show(requireActivity().getSupportFragmentManager(), "change-password-dialog");
                            this.currentDialog = changePasswordDialog;
                        } else {
                            showToast(getString(R.string.error_no_internet));
                        }

                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("event_type", "click");
                        Ninja.trackEvent("my_settings_password", hashMap2);
                        break;
                    case 2:
                        if (this.networkChecker.isNetworkConnected(this.connectivityManager.getActiveNetworkInfo()) && requireActivity() != null) {
                            RealEstateBaseFragment mailDialog;
                            // When isVerboseLogging() is true the GDPR variant of the mail dialog
                            // is shown. Each variant gets this fragment through its own static
                            // router field.
                            if (this.featureFlags.isVerboseLogging()) {
                                MailNotificationsGdprDialogFragment.router = this;
                                mailDialog = new MailNotificationsGdprDialogFragment();
                            } else {
                                MailNotificationsDialogFragment.router = this;
                                mailDialog = new MailNotificationsDialogFragment();
                            }
                            mailDialog.show(requireActivity().getSupportFragmentManager(), "mail-notifications-dialog");
                            this.currentDialog = mailDialog;
                        } else {
                            showToast(getString(R.string.error_no_internet));
                        }
                        HashMap hashMap3 = new HashMap();
                        hashMap3.put("event_type", "click");
                        Ninja.trackEvent("my_settings_notifications", hashMap3);
                        break;
                    case 3:
                        // This dialog opens without a connectivity check and is not stored in
                        // currentDialog, so it plays no part in the guard at the top.
                        DataManageDialog dataManageDialog = new DataManageDialog();
                        dataManageDialog.show(requireActivity().getSupportFragmentManager(), "user-privacy-dialog");
                        break;
                    case 4:
                        // Logout is tracked before the dialog opens, with the page it was
                        // triggered from as an extra field.
                        HashMap hashMap4 = new HashMap();
                        hashMap4.put("event_type", "click");
                        hashMap4.put("touch_point_page", "my_account");
                        Ninja.trackEvent("logout", hashMap4);
                        if (requireActivity() != null) {
                            LogoutDialogFragment logoutDialogFragment = new LogoutDialogFragment();
                            logoutDialogFragment.show(requireActivity().getSupportFragmentManager(), "logout");
                            this.currentDialog = logoutDialogFragment;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The inflater is kept for onResume, which builds the rows outside onCreateView.
        this.inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.settings, viewGroup, false);
        this.settingsContainer = (LinearLayout) inflate.findViewById(R.id.mainSettingsLayout);
        // Casts the activity to BaseActivity to set the title; titleController must already have
        // been created by onAttach.
        this.titleController.updateTitle((BaseActivity) requireActivity(), getString(R.string.menu_my_account));
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Old rows are removed first, so each resume rebuilds the list without duplicates.
        this.settingsContainer.removeAllViewsInLayout();
        LinearLayout linearLayout = this.settingsContainer;
        // SettingsRows is created once and then shared through its static instance.
        if (SettingsRows.instance == null) {
            SettingsRows.instance = new SettingsRows();
        }
        SettingsRows instance = SettingsRows.instance;
        for (int i = 0; i < instance.rows.size(); i++) {
            int i2 = ((SettingsRow) instance.rows.get(i)).layoutRes;

            View inflate = this.inflater.inflate(i2, linearLayout, false);

            // The value from checkRowIndex becomes both the view id and the tag, and onClick
            // switches on the tag. For example, a tag of 3 opens the data-management dialog.
            inflate.setId(instance.checkRowIndex(i));
            inflate.setTag(Integer.valueOf(instance.checkRowIndex(i)));
            inflate.setOnClickListener(this);
            SettingsRow settingsRow = (SettingsRow) instance.rows.get(i);

            // Row 0 is the name row, bound to the profile. Rows 1 to 4 get an icon and their first
            // title resource, and any later rows are added without binding.
            if (i == 0) {
                this.nameRow = new ContactViews();
                this.nameRow.icon = (ImageView) inflate.findViewById(R.id.settingsNameRowImg);
                this.nameRow.label = (TextView) inflate.findViewById(R.id.settingsNameRowText1);
                bindNameRow();
            } else if (i == 1 || i == 2 || i == 3 || i == 4) {
                ((ImageView) inflate.findViewById(R.id.settingsSimpleRowImg)).setImageDrawable(this.iconProvider.getCompatDrawable(getContext(), settingsRow.iconRes));
                ((TextView) inflate.findViewById(R.id.settingsSimpleText1)).setText(((Integer) settingsRow.titleResIds.get(0)).intValue());
            }
            linearLayout.addView(inflate);
            // Every row, the last one included, is followed by a separator.
            linearLayout.addView(this.inflater.inflate(R.layout.separator_row, linearLayout, false));
        }
        HashMap hashMap = new HashMap();
        hashMap.put("event_type", "pv");
        // The page-view event is sent on every resume, not once per creation of the screen.
        Ninja.trackView("my_settings", hashMap);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing on stop drops the row views and their listeners, and onResume builds them
        // again.
        this.settingsContainer.removeAllViewsInLayout();
    }
}
