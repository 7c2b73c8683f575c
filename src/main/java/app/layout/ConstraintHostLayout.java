/*
 * Abstract ConstraintLayout base that also implements t_2; its only constructor passes null for
 * both super arguments, and DEFAULT_STATE is 0.
 */
package app.layout;

import B1.t_2;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ConstraintHostLayout extends ConstraintLayout implements t_2 {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    protected ConstraintHostLayout() {
        super(null, null);
    }

}
