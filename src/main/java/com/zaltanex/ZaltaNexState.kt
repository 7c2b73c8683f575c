package com.zaltanex

/**
 * Plugin life-cycle states, posted through ZaltaNex.state.
 */
enum class ZaltaNexState {
    IDLE,
    CONFIGURED,
    LOADING,
    READY,
    PRIVACY_REQUIRED,
    ERROR
}
