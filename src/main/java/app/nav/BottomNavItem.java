package app.nav;

/**
 * A bottom-bar item: its label, its icon's drawable id and the tab route it opens.
 */
public abstract class BottomNavItem {
    public final String title;
    public final int icon;
    public final String route;

    public BottomNavItem(String title, int icon, String route) {
        this.title = title;
        this.icon = icon;
        this.route = route;
    }
}
