/*
 * Builds the fixed list of settings rows and maps list positions to row kinds. The constructor
 * adds five rows in this order: name, change password, change notifications, profile data, log
 * out. This matches the position constants 0 to 4, so a row's index in rows equals its position
 * constant.
 */
package app.settings.rows;

import java.util.ArrayList;
import java.util.List;

import ua.otodom.R;

public class SettingsRows {

    /**
     * Position constants: only LOGOUT is public; the others are visible within the package only.
     */
    static final int SETTINGS_POSITION_NAME = 0;

    static final int SETTINGS_POSITION_CHANGE_PASSWORD = 1;

    static final int SETTINGS_POSITION_CHANGE_NOTIFICATIONS = 2;

    static final int SETTINGS_POSITION_PROFILE_DATA = 3;

    public static final int SETTINGS_POSITION_LOGOUT = 4;

    public static SettingsRows instance;

    public List<SettingsRow> rows;

    public SettingsRows() {
        List<SettingsRow> rows = new ArrayList<>();

        // Name
        List<Integer> nameList = new ArrayList<>();
        // The name row has no fixed title: its list holds one null entry, and its icon id is 0.
        nameList.add(null);
        rows.add(new SettingsRow(0, R.layout.settings_name_row, nameList));

        // Change the password
        List<Integer> changePassList = new ArrayList<>();
        changePassList.add(R.string.change_the_password);
        rows.add(new SettingsRow(
                R.drawable.ic_settings_change_pass,
                R.layout.settings_simple_row,
                changePassList));

        // Change notifications
        List<Integer> notificationsList = new ArrayList<>();
        notificationsList.add(R.string.change_notifications);
        rows.add(new SettingsRow(
                R.drawable.ic_settings_notifications,
                R.layout.settings_simple_row,
                notificationsList));

        // Profile data
        List<Integer> profileDataList = new ArrayList<>();
        profileDataList.add(R.string.contact_title_user);
        rows.add(new SettingsRow(
                R.drawable.ic_user_privacy,
                R.layout.settings_simple_row,
                profileDataList));

        // Log out
        List<Integer> logoutList = new ArrayList<>();
        logoutList.add(R.string.logout);
        rows.add(new SettingsRow(R.drawable.ic_logout, R.layout.settings_simple_row, logoutList));

        this.rows = rows;
    }

    /**
     * Returns the index unchanged when it is one of the five known positions and -1 otherwise; for
     * example, 3 gives 3, while 5 or -1 give -1.
     */
    public int checkRowIndex(int index) {
        switch (index) {
            case SETTINGS_POSITION_NAME:
                return SETTINGS_POSITION_NAME;
            case SETTINGS_POSITION_CHANGE_PASSWORD:
                return SETTINGS_POSITION_CHANGE_PASSWORD;
            case SETTINGS_POSITION_CHANGE_NOTIFICATIONS:
                return SETTINGS_POSITION_CHANGE_NOTIFICATIONS;
            case SETTINGS_POSITION_PROFILE_DATA:
                return SETTINGS_POSITION_PROFILE_DATA;
            case SETTINGS_POSITION_LOGOUT:
                return SETTINGS_POSITION_LOGOUT;
            default:
                return -1;
        }
    }
}
