package app.workout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.SuspendTaskLambda
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * MVI base of the screens' view models: events come in through [emit] and are handled one at a
 * time by [onEvent], which changes [uiState] with [setState] and sends one-off effects (navigation,
 * pickers) through [sendEffect] to [effect].
 */
abstract class BaseViewModel<S : UiState, E : UiEvent> : ViewModel() {

    /** Built on first use, after the subclass's constructor has run. */
    val initialState: S by lazy { createInitialState() }

    abstract fun createInitialState(): S

    private val state: MutableStateFlow<S> by lazy { MutableStateFlow(initialState) }

    val uiState: StateFlow<S> get() = state

    private val events = Channel<E>(Channel.UNLIMITED)

    /** The events in the order they were emitted. */
    val flow: Flow<E> = events.receiveAsFlow()

    private val effects = Channel<Any>(Channel.BUFFERED)

    val effect: Flow<Any> = effects.receiveAsFlow()

    init {
        viewModelScope.launch { SuspendTaskLambda(5, this@BaseViewModel)(this) }
    }

    abstract fun onEvent(event: E)

    fun emit(event: E) {
        events.trySend(event)
    }

    fun setState(reducer: S.() -> S) {
        state.update(reducer)
    }

    fun sendEffect(builder: () -> Any) {
        viewModelScope.launch { effects.send(builder()) }
    }

    /** Called when the view model is cleared. */
    open fun onDispose() {}

    override fun onCleared() {
        onDispose()
    }
}
