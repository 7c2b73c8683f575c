/*
 * Declares the BADGES bottom-navigation entry. equals accepts any BadgesItem, even a separately
 * constructed one, while null and other types fail the instanceof test; hashCode is one fixed
 * constant to match.
 */
package app.nav;

public final class BadgesItem extends BottomNavItem {
    public static final BadgesItem BADGES = new BadgesItem("Badges", 2131165346, "badges");

    public BadgesItem(String title, int icon, String route) {
        super(title, icon, route);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean z = obj instanceof BadgesItem;
        return z;
    }

    public final int hashCode() {
        return 438101279;
    }

    public final String toString() {
        return "Badges";
    }
}
