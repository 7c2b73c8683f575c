package app.painter;

import F0.I_2;

import app.modifier.m_2;

/**
 * Modifier nodes implementing this issue their own drawing commands through draw().
 */
public interface DrawNode extends m_2 {
    /**
     * Draws this modifier into the given scope.
     *
     * @param scope the draw scope used to issue drawing commands
     */
    void draw(I_2 scope);
}
