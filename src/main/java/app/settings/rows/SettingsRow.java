/*
 * Value that describes one settings list row by its icon, layout and title resource ids, with
 * field-by-field equality.
 */
package app.settings.rows;

import java.util.List;

public class SettingsRow {

    public int iconRes;
    public int layoutRes;
    public List<Integer> titleResIds;

    public SettingsRow(int iconRes, int layoutRes, List<Integer> titleResIds) {
        this.iconRes = iconRes;
        this.layoutRes = layoutRes;
        this.titleResIds = titleResIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals a SettingsRow. Two
        // rows with icon 5, layout 7 and titles [9] compare equal.
        if (SettingsRow.class != obj.getClass()) {
            return false;
        }

        SettingsRow row = (SettingsRow) obj;

        return iconRes == row.iconRes
                && layoutRes == row.layoutRes
                && titleResIds.equals(row.titleResIds);
    }
}
