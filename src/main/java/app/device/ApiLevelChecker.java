/*
 * Holds an API level number and reports whether it is 22 or higher.
 */
package app.device;

public class ApiLevelChecker {

    public int apiLevel;

    public ApiLevelChecker(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public boolean isLollipopMr1OrLater() {
        return apiLevel >= 22;
    }

}
