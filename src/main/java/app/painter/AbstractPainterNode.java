/*
 * Abstract B_2 base that declares c() abstract for subclasses to supply.
 */
package app.painter;

import app.colorspace.convert.B_2;

public abstract class AbstractPainterNode implements B_2 {

    public abstract void c();
}
