package splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import app.data.repository.SettingsRepository
import com.application.TrainingApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import theme.ColorPalette

// Goes to welcome on the first launch (and records that it happened), to main on every later one.
@Composable
fun SplashScreen(
    onWelcome: () -> Unit,
    onMain: () -> Unit,
    modifier: Modifier?,
    settingsRepository: SettingsRepository?,
) {
    val context = LocalContext.current
    val settings = settingsRepository
        ?: (context.applicationContext as TrainingApp).component.provider14.get() as SettingsRepository
    LaunchedEffect(settings) {
        val first = settings.isFirstLaunch()
        if (first) settings.setFirstLaunch(false)
        // Navigation runs on the main thread, whichever thread the settings were read on.
        withContext(Dispatchers.Main) { if (first) onWelcome() else onMain() }
    }
    Box((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background), contentAlignment = Alignment.Center) {
        Text("Training", color = ColorPalette.foreground, fontSize = 32.sp)
    }
}
