package badges

/** Marks a badge id that addProgress counts toward. */
internal class Progress
