package summary

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import domain.model.RoutePoint

// Minimal form; owner: summary. The summary's route: its details line.
@Composable
fun RouteSection(routePoints: List<RoutePoint>, routeDetails: String) = Text(routeDetails)
