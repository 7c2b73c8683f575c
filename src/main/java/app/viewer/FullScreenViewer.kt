package app.viewer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

// For RouteStartContent kind 0, the summary's photo viewer: the photo at [path].
@Composable
fun FullScreenViewer(path: String, modifier: Modifier) = AsyncImage(path, null, modifier)
