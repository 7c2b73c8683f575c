package listing

// Minimal form; owner: workouts (DispatchingCallback kind 9 selects an entry by its key).
class ListEntry(val key: Any?)

interface ListPresenter {
    fun select(key: Any?)
}
