/*
 * Lets a view be switched into or out of a grayed state through one call.
 */
package app.ui.input;

public interface Grayable {

    void setIsGrayed(boolean grayed);
}
