package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's filled action button. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) = PrimaryButton(text, onClick, modifier)
