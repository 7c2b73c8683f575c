/*
 * Defines the CALENDAR entry with its title, icon and route passed to BottomNavItem. Equality is
 * by class alone, so two CalendarItems with different routes still compare equal, and the constant
 * hashCode keeps that consistent.
 */
package app.nav;

public final class CalendarItem extends BottomNavItem {
    public static final CalendarItem CALENDAR = new CalendarItem("Calendar", 2131165347, "calendar");

    public CalendarItem(String title, int icon, String route) {
        super(title, icon, route);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        boolean z = obj instanceof CalendarItem;
        return z;
    }

    public final int hashCode() {
        return 2078787437;
    }

    public final String toString() {
        return "Calendar";
    }
}
