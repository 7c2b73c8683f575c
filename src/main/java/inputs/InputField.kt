package inputs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// A one-line text field with a placeholder.
@Composable
fun InputField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier, keyboardOptions: KeyboardOptions) {
    OutlinedTextField(value, onValueChange, modifier, placeholder = { Text(placeholder) }, keyboardOptions = keyboardOptions, singleLine = true)
}
