/*
 * Holds the HOME bottom-navigation entry. Because equals only checks instanceof HomeItem,
 * NavItemContent treats any HomeItem as the selected HOME tab; toString returns "Home" whatever
 * title was passed in.
 */
package app.nav;

public final class HomeItem extends BottomNavItem {
    public static final HomeItem HOME = new HomeItem("Home", 2131165359, "home");

    public HomeItem(String title, int icon, String route) {
        super(title, icon, route);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean z = obj instanceof HomeItem;

        return z;
    }

    public final int hashCode() {
        return 1538076814;
    }

    public final String toString() {
        return "Home";
    }
}
