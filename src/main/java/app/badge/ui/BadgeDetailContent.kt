/*
 * Renders a badge in one of four layouts chosen by the variant number: a centred title-and-status
 * block (0), a scrolling detail screen inside given padding (1), a grid card with art, title and
 * optional unlock date (2), and, for any other number, variant 2 wrapped in an accent-coloured
 * Card. Each invoke takes an argument, a Composer and an integer flags value, draws through
 * composer.draw and returns Unit. Variants 0–2 need a non-null badge, while the wrapper draws
 * nothing when the badge is null.
 */
package app.badge.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ScreenHelpers
import java.text.SimpleDateFormat
import java.util.Locale
import domain.model.Badge
import domain.model.BadgeStatus
import theme.ThemeColors


/**
 * Implements a three-argument function type, and badge and variant are fixed at construction and
 * decide what every invoke draws.
 */
class BadgeDetailContent(@JvmField val badge: Badge?, @JvmField val variant: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * The flag argument is ignored, so this builds the same object as the primary constructor.
     */
    constructor(badge: Badge?, variant: Int, flag: Boolean) : this(badge, variant)

    /**
     * Only variant 1 reads arg, as PaddingValues. In variants 0–2, composerArg must be a Composer
     * and flagsArg a Number, or the casts throw ClassCastException.
     */
    override fun invoke(arg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        // Every background in this function uses this square shape, so none of the surfaces has
        // rounded corners.
        val shape = RectangleShape
        val emptyModifier = Modifier
        when (variant) {

            /* ────────── TITLE + STATUS CARD ────────── */
            0 -> {
                val composer = composerArg as Composer
                val flags = (flagsArg as Number).toInt()
                // Skips only when the flags' 0x11 bits equal 16 and the composer reports skipping;
                // for example, flags 1 give 1 and always redraw.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Throws NullPointerException when badge is null; only the fallback variant
                    // checks for null.
                    val item = badge!!
                    val modifier = Modifier.fillMaxWidth().padding(16.dp)
                    composer.draw {
                        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                            val title = item.title
                            val textColor = ThemeColors.text
                            val style = MaterialTheme.typography.bodyMedium
                            Text(title, color = textColor, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = style)
                            Spacer(emptyModifier.height(4.dp))
                            // The status label sits 4dp under the bold centred title.
                            ScreenHelpers.statusLabel(item.status, composer, 0)
                        }
                    }
                }
            }

            /* ────────── FULL DETAIL SCREEN ────────── */
            1 -> {
                // Passing anything other than PaddingValues here throws ClassCastException.
                val padding = arg as PaddingValues
                val composer = composerArg as Composer
                val flags = (flagsArg as Number).toInt()
                // Redraws unless the composer is skipping with bit 0x10 set and bit 0x01 clear.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = badge!!
                    val fill = Modifier.fillMaxWidth()
                    composer.draw {
                    // The padding comes after verticalScroll, so it insets the scrolled content
                    // and scrolls with it rather than staying fixed at the edges.
                    Column(
                        fill.verticalScroll(rememberScrollState()).padding(padding),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                    val type = item.type
                    val unlockedAt = item.unlockedAt
                    val status = item.status

                    /* ---- preview tile -------------------------------------------------- */
                    val painter = painterResource(type.imageRes)
                    val title = item.title
                    val surfaceColor = ThemeColors.surface
                    val tileBackground = fill.background(surfaceColor, shape)
                    // One value, used as dp, serves both as the tile's vertical padding and as the
                    // gap between sections.
                    val sectionGap = 24f
                    // The 220dp height applies inside the 24dp vertical padding, so the tile with
                    // its background is 220 + 2 × 24 = 268dp tall.
                    Image(
                        painter, title,
                        tileBackground.padding(vertical = sectionGap.dp).height(220.dp),
                        contentScale = ContentScale.Fit
                    )
                    // divider line under the tile
                    Spacer(emptyModifier.height(2.dp).fillMaxWidth().background(ThemeColors.accent, shape))

                    /* ---- title + status ------------------------------------------------ */
                    val headerBackground = fill.background(surfaceColor, shape)
                    val inset = 16f
                    // The header shares the surface background and adds 16dp only at the bottom,
                    // while the title gets 16dp on all sides.
                    Column(headerBackground.padding(bottom = inset.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    val headerTitle = item.title
                    val textColor = ThemeColors.text
                    Text(
                        headerTitle, Modifier.padding(inset.dp), color = textColor, fontSize = 20.sp,
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                    )
                    // Uses the status read at the top of the block, the same value that later
                    // decides whether the date is shown.
                    ScreenHelpers.statusLabel(status, composer, 0)
                    }
                    Spacer(emptyModifier.height(sectionGap.dp))

                    /* ---- description --------------------------------------------------- */
                    val textColor = ThemeColors.text
                    // Unlike the other columns here, the description column is start-aligned.
                    Column(fill.background(surfaceColor, shape).padding(inset.dp)) {
                    Text("Description", color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Spacer(emptyModifier.height(8.dp))
                    Text(item.description, color = textColor, fontSize = 14.sp, lineHeight = 20.sp)
                    }
                    Spacer(emptyModifier.height(sectionGap.dp))

                    /* ---- unlock date --------------------------------------------------- */
                    // The date appears only for UNLOCKED badges that also carry a timestamp. The
                    // grid card checks the timestamp alone.
                    if (status == BadgeStatus.UNLOCKED && unlockedAt != null) {
                        Spacer(emptyModifier.height(inset.dp))
                        // Uses an unpadded day and a colon after the label, unlike the grid card's
                        // text.
                        Text(
                            "Unlocked on: " + SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(unlockedAt),
                            color = textColor, fontSize = 12.sp, textAlign = TextAlign.Center
                        )
                    }
                    }
                    }
                }
            }

            /* ────────── GRID CARD ────────── */
            2 -> {
                val composer = composerArg as Composer
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = badge!!
                    val fill = Modifier.fillMaxWidth()
                    val surfaceColor = ThemeColors.surface
                    val gap = 16f
                    // The same 16dp pads the row and spaces its children.
                    val rowModifier = fill.background(surfaceColor, shape).padding(gap.dp)
                    composer.draw {
                    Row(rowModifier, Arrangement.spacedBy(gap.dp), Alignment.CenterVertically) {
                    // weight(1f) makes this only Row child take all the width left inside the row
                    // padding.
                    Column(
                        emptyModifier.weight(1f), Arrangement.spacedBy(4.dp), Alignment.CenterHorizontally
                    ) {

                    /* ---- badge art ----------------------------------------------------- */
                    Box(fill.background(surfaceColor, shape).padding(gap.dp)) {
                    // Passes null as the content description, whereas the detail screen passes the
                    // title.
                    Image(
                        painterResource(item.type.imageRes), null,
                        emptyModifier.size(160.dp), contentScale = ContentScale.Fit
                    )
                    }

                    /* ---- title --------------------------------------------------------- */
                    val title = item.title
                    val textColor = ThemeColors.text
                    Text(
                        title, color = textColor, fontWeight = FontWeight.Bold, maxLines = 1,
                        overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall
                    )

                    /* ---- unlock date --------------------------------------------------- */
                    val unlockedAt = item.unlockedAt
                    if (unlockedAt != null) {
                        // The two-digit day pattern pads single-digit days with a leading zero,
                        // which the detail screen's pattern does not.
                        val dateText = "Unlocked on " +
                            SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(unlockedAt)
                        // The date is textColor at half alpha, so it follows theme changes to text.
                        Text(
                            dateText, color = textColor.copy(alpha = 0.5f), fontSize = 11.sp,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    }
                    }
                    }
                }
            }

            /* ────────── ANIMATED CARD WRAPPER ────────── */
            else -> {
                val composer = composerArg as Composer
                // This variant neither reads the flags nor uses badge!!, so a null badge just
                // draws nothing.
                if (badge != null) {
                    val fill = Modifier.fillMaxWidth()
                    composer.draw {
                        val cardColors = CardDefaults.cardColors(containerColor = ThemeColors.accent)
                        Card(fill, RoundedCornerShape(0.dp), cardColors) {
                            // Passes flags 1, whose 0x11 bits are 1 rather than 16, so the inner
                            // grid card never takes its skip path. It draws with the same
                            // composer.
                            BadgeDetailContent(badge, 2).invoke(null, composer, 1)
                        }
                    }
                }
            }
        }
        // Every variant falls through to here and returns Unit.
        return Unit
    }
}
