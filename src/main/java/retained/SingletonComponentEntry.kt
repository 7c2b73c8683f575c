package retained

/** Marks the singleton component (AppComponent). */
interface SingletonComponentEntry
