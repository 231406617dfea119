/*
 * Serializable holder whose constructor stores only the selected id, as value, and leaves title
 * unset.
 */
package app.model2;

import java.io.Serializable;

public class SearchParams implements Serializable {

    public String value;

    public String title;

    public SearchParams(String value, String placeholder, String selectedId, String title) {
        this.value = selectedId;
    }

}
