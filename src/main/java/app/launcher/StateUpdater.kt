/*
 * Runs one action chosen by a fixed kind and casts its single argument to the type that kind
 * expects, so a mismatch throws ClassCastException. Kinds 0 and 1 form a navigation option chain:
 * kind 0 pops up to "main" and passes kind 1 as the popUpTo block, and ResetNavAction passes kind
 * 0 as its NavOptionsBuilder block. Kind 2 configures a Json builder. Kinds 3 to 15 only check the
 * argument type. Later kinds return a changed copy of a CalendarUiState or a DalraVioState.
 */
package app.launcher

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.calendar.CalendarUiState
import app.dalravio.DalraVioState
import domain.model.DistanceUnit
import kotlinx.serialization.json.JsonBuilder

// kind selects the action: navigation builders, Json setup, no-op callbacks and state copies.
class StateUpdater(private val kind: Int) : (Any?) -> Any? {
    /**
     * The unchecked casts let one instance serve as a receiver lambda such as NavOptionsBuilder.()
     * -> Unit, because invoking it with a receiver passes that receiver in as value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Before the new "main" entry is added, this pops every entry above the existing "main".
        0 -> {
            (value as NavOptionsBuilder).popUpTo("main", StateUpdater(1) as PopUpToBuilder.() -> Unit)
            Unit
        }
        1 -> {
            (value as PopUpToBuilder).inclusive = false
            Unit
        }
        // Decoding then skips JSON fields that the target class does not declare instead of
        // failing.
        2 -> {
            (value as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        // Kinds 3 to 15 do nothing but the cast, so kind 8 given a String still throws.
        3 -> {
            value as Boolean
            Unit
        }
        4 -> {
            value as String
            Unit
        }
        5 -> {
            value as String
            Unit
        }
        6 -> {
            value as String
            Unit
        }
        7 -> {
            value as String
            Unit
        }
        8 -> {
            value as Int
            Unit
        }
        9 -> {
            value as Int
            Unit
        }
        10 -> {
            value as Boolean
            Unit
        }
        11 -> {
            value as DistanceUnit
            Unit
        }
        12 -> {
            value as String
            Unit
        }
        13 -> {
            value as String
            Unit
        }
        14 -> {
            value as String
            Unit
        }
        15 -> {
            value as Long
            Unit
        }
        // Kinds 16 and 19 pass identical arguments, as do kinds 21 to 24, and 16 differs from 21
        // only in the final number.
        16 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, false, null, false, null,
            32255
        )
        // Differs from kind 16 only in its first boolean argument being true.
        17 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, true, false, null, false, null,
            32255
        )
        // Sets the third boolean argument true and uses a different final number.
        18 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, false, null, true, null,
            24575
        )
        19 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, false, null, false, null,
            32255
        )
        // Matches kinds 21 to 24 except that the second boolean argument is true.
        20 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, true, null, false, null,
            31743
        )
        21 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, false, null, false, null,
            31743
        )
        22 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, false, null, false, null,
            31743
        )
        23 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, false, null, false, null,
            31743
        )
        24 -> CalendarUiState.copy(
            value as CalendarUiState, null, null, null, null, null, null, null, null, false, false, null, false, null,
            31743
        )
        // Matches the else branch except for the boolean just before the strings, and it passes
        // empty strings and 30 where kinds 26 to 28 pass nulls and 0.
        25 -> DalraVioState.copy(
            value as DalraVioState, null, 0, 0, false, null, 0, false, 0, false, null, "", "", "", "", 30, 255
        )
        26 -> DalraVioState.copy(
            value as DalraVioState, null, 0, 0, false, null, 0, false, 0, false, null, null, null, null, null, 0,
            32759
        )
        // Differs from kind 26 only in its first boolean argument being true.
        27 -> DalraVioState.copy(
            value as DalraVioState, null, 0, 0, true, null, 0, false, 0, false, null, null, null, null, null, 0,
            32759
        )
        // Has the same values as kind 26 apart from the final number.
        28 -> DalraVioState.copy(
            value as DalraVioState, null, 0, 0, false, null, 0, false, 0, false, null, null, null, null, null, 0,
            32575
        )
        else -> DalraVioState.copy(
            value as DalraVioState, null, 0, 0, false, null, 0, false, 0, true, null, "", "", "", "", 30, 255
        )
    }
}
