package app.routes

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AccentColor

// Start Run button
val StartRunButton: @Composable RowScope.() -> Unit = {
    Text("Start Outdoor Run", color = AccentColor, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}
