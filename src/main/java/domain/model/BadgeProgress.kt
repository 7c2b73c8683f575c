/*
 * Holds a badge's progress as a current count toward a target.
 */
package domain.model

data class BadgeProgress(val current: Int, val target: Int)
