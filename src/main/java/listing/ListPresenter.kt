package listing

// For DispatchingCallback kind 9, which selects an entry by its key.
class ListEntry(val key: Any?)

interface ListPresenter {
    fun select(key: Any?)
}
