/*
 * Empty class with no fields; instances carry no data.
 */
package app.home.view;

public class HomeMenuState {

    public HomeMenuState() {
    }

}
