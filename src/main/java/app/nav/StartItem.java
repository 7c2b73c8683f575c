/*
 * Provides START, whose route "start" is the same string NavigateToStartAction navigates to.
 * equals tests identity first, then instanceof StartItem, so any StartItem matches; hashCode and
 * toString are constants.
 */
package app.nav;

public final class StartItem extends BottomNavItem {
    public static final StartItem START = new StartItem("Start", 2131165377, "start");

    public StartItem(String title, int icon, String route) {
        super(title, icon, route);

    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            boolean z = obj instanceof StartItem;

            return z;
        }
        return true;
    }

    public final int hashCode() {
        return 446037651;
    }

    public final String toString() {
        return "Start";
    }
}
