package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette

// The first launch's greeting; its button opens the main screen.
@Composable
fun WelcomeScreen(onPlay: () -> Unit, modifier: Modifier?, title: String?) {
    Column(
        (modifier ?: Modifier).fillMaxSize().background(ColorPalette.background).padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title ?: "Welcome", color = ColorPalette.foreground, fontSize = 28.sp)
        Button(onClick = onPlay, colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.primary)) {
            Text("Get started")
        }
    }
}
