/*
 * Declares the MAP entry. equals returns true for this or any MapItem and false for null or other
 * types, so hashCode returns one fixed value; toString returns a fixed "Map".
 */
package app.nav;

public final class MapItem extends BottomNavItem {
    public static final MapItem MAP = new MapItem("Map", 2131165367, "map");

    public MapItem(String title, int icon, String route) {
        super(title, icon, route);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }


        boolean z = obj instanceof MapItem;
        return z;
    }

    public final int hashCode() {
        return 1296545741;
    }

    public final String toString() {
        return "Map";
    }
}
