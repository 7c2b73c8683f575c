/*
 * Supplies the icon or the label content for one bottom-navigation entry when c runs. Highlighting
 * depends on selectedItem.equals(item), which for the item classes here is true whenever both are
 * instances of the same class. A selected icon is tinted ColorPalette.accent and a selected label
 * ColorPalette.foreground; unselected ones both use v_2.b(0.4f, ColorPalette.foreground).
 */
package app.nav;

import R.K_2;
import R.g1_2;

import U.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.colorspace.convert.v_2;

import v3.ColorPalette;

public final class NavItemContent implements Function2 {
    // 0 draws the item's icon, any other value its label
    public final int kind;
    public final BottomNavItem item;
    public final BottomNavItem selectedItem;

    public NavItemContent(BottomNavItem item, BottomNavItem selectedItem, int kind) {
        this.kind = kind;
        this.item = item;
        this.selectedItem = selectedItem;
    }

    /**
     * obj must be a p_2 and obj2 a Number, or the casts throw ClassCastException.
     */
    @Override
    public final Object c(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                p_2 composer = (p_2) obj;
                // When the low two bits of obj2 equal 2 (for example 6 & 3 = 2) and composer.B()
                // is true, only composer.P() runs and nothing is drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    BottomNavItem navItem = this.item;
                    long tint = this.selectedItem.equals(navItem) ? ColorPalette.accent : v_2.b(0.4f, ColorPalette.foreground);
                    K_2.a(W5.a_2.C(navItem.icon, composer, 0), navItem.title, null, tint, composer, 0, 4);
                }
                return Unit.a;
            }
            default: {
                p_2 composer = (p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    BottomNavItem navItem = this.item;
                    // The label branch applies the same skip test as the icon branch before
                    // drawing.
                    g1_2.b(navItem.title, null,
                            this.selectedItem.equals(navItem) ? ColorPalette.foreground : v_2.b(0.4f, ColorPalette.foreground),
                            0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                }
                return Unit.a;
            }
        }
    }
}
