package app.badge.ui

import C.O
import C.T_2
import C.V_2
import C.Y_2
import C.g_2
import C.j
import C.q
import C.u_2
import F0.i
import R.g1_2
import R.l1_2
import R.m1_2
import R.v0_2
import T0.k_2
import U.p_2
import components.ScreenHelpers
import app.modifier.l_2
import java.text.SimpleDateFormat
import java.util.Locale
import domain.model.Badge
import domain.model.BadgeStatus
import app.colorspace.convert.K_2
import app.colorspace.convert.v_2
import theme.ThemeColors

/**
 * One class serves four layouts picked by variant. Variants 0, 1 and 2 dereference badge with !!
 * and throw on null. Any other value wraps variant 2 in a card and draws nothing when badge is
 * null.
 */
class BadgeDetailContent(@JvmField val badge: Badge?, @JvmField val variant: Int) : n5.c_2 {

    /**
     * flag is accepted but never read, so this constructor behaves exactly like the two-argument
     * one.
     */
    constructor(badge: Badge?, variant: Int, flag: Boolean) : this(badge, variant)

    override fun b(arg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        // shape and emptyModifier are shared by every branch, so changing them restyles all
        // variants at once.
        val shape = K_2.a_3
        val emptyModifier = l_2.a
        when (variant) {

            /* ────────── TITLE + STATUS CARD ────────── */
            0 -> {
                val composer = composerArg as p_2
                val flags = (flagsArg as Number).toInt()
                // This is true only when bit 0x10 is set and bit 0x01 is clear. For example, flags
                // 16 gives 16 and may skip, while 17 gives 17 and always draws.
                if ((flags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // Throws if this variant is built with a null badge; only the else branch
                    // checks for null.
                    val item = badge!!
                    val modifier = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.c_2.a, 16f)
                    val horizontal = g0.b_2.q
                    val column = u_2.a(j.c, horizontal, composer, 48)
                    val key = composer.P_2
                    val locals = composer.m()
                    val materialized = g0.a_2.c(composer, modifier)
                    val constructor = i.b
                    // Every composer.Y() in this method is matched later by one composer.p(true),
                    // closed innermost first. Adding or removing either side breaks the pairing.
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    U.d_2.R(composer, column, i.e)
                    U.d_2.R(composer, locals, i.d)
                    val setKey = i.f
                    if (composer.O || composer.K() != key) {
                        T_2.o(key, composer, key, setKey)
                    }
                    U.d_2.R(composer, materialized, i.c)
                    val title = item.title
                    val textColor = ThemeColors.text
                    val style = (composer.k(m1_2.a) as l1_2).k
                    g1_2.b(title, null, textColor, 0L, k_2.j, 0L, Z0.i(3), 0L, 0, false, 0, 0, style, composer, 196992, 0, 64986)
                    C.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, 4f))
                    ScreenHelpers.statusLabel(item.status, composer, 0)
                    composer.p(true)
                }
            }

            /* ────────── FULL DETAIL SCREEN ────────── */
            1 -> {
                val padding = arg as O
                val composer = composerArg as p_2
                val flags = (flagsArg as Number).toInt()
                // If the caller left bits 0x06 clear, 4 or 2 is ORed in depending on
                // composer.f(padding). For example, flags 16 becomes 20 when it returns true and
                // 18 when it returns false.
                val dirty = if ((flags and 6) == 0) flags or (if (composer.f(padding)) 4 else 2) else flags
                // Only dirty values with 0x10 and 0x02 set and 0x01 clear pass. Continuing the
                // example, 18 may skip, but 20 gives 20 and 19 = 16 and always redraws.
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    val item = badge!!
                    val fill = androidx.compose.foundation.layout.c_2.a
                    val modifier = androidx.compose.foundation.layout.a_2.f(u2.a_2.f(fill, u2.a_2.e(composer)), padding)
                    val horizontal = g0.b_2.q
                    val vertical = j.c
                    val column = u_2.a(vertical, horizontal, composer, 48)
                    val key = composer.P_2
                    val locals = composer.m()
                    val materialized = g0.a_2.c(composer, modifier)
                    val constructor = i.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    // These setters are read once here and reused by the header and description
                    // columns below.
                    val setMeasurePolicy = i.e
                    U.d_2.R(composer, column, setMeasurePolicy)
                    val setLocals = i.d
                    U.d_2.R(composer, locals, setLocals)
                    val setKey = i.f
                    if (composer.O || composer.K() != key) {
                        T_2.o(key, composer, key, setKey)
                    }
                    val setModifier = i.c
                    U.d_2.R(composer, materialized, setModifier)
                    val type = item.type
                    val unlockedAt = item.unlockedAt
                    val status = item.status

                    /* ---- preview tile -------------------------------------------------- */
                    val painter = W5.a_2.C(type.imageRes, composer, 0)
                    val title = item.title
                    val surfaceColor = ThemeColors.surface
                    val tileBackground = androidx.compose.foundation.a_2.a(fill, surfaceColor, shape)
                    // sectionGap also sizes the tile padding and the two spacers after the header
                    // and description, so changing it moves all three.
                    val sectionGap = 24f
                    t3.i.e(
                        painter, title,
                        androidx.compose.foundation.layout.c_2.i(
                            androidx.compose.foundation.layout.a_2.i(tileBackground, 0.0f, sectionGap, 1), 220f
                        ),
                        null, D0.i.b, 0.0f, composer, 24960
                    )
                    // divider line under the tile
                    C.c_2.a(
                        composer,
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.c(emptyModifier, 2f), ThemeColors.accent, shape
                        )
                    )

                    /* ---- title + status ------------------------------------------------ */
                    val headerBackground = androidx.compose.foundation.a_2.a(fill, surfaceColor, shape)
                    // inset is reused for the header modifier, the title padding, the description
                    // padding and the spacer before the date.
                    val inset = 16f
                    val headerModifier = androidx.compose.foundation.layout.a_2.j(headerBackground, 0.0f, 0.0f, 0.0f, inset, 7)
                    val headerColumn = u_2.a(vertical, horizontal, composer, 48)
                    val headerKey = composer.P_2
                    val headerLocals = composer.m()
                    val headerMaterialized = g0.a_2.c(composer, headerModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    U.d_2.R(composer, headerColumn, setMeasurePolicy)
                    U.d_2.R(composer, headerLocals, setLocals)
                    if (composer.O || composer.K() != headerKey) {
                        T_2.o(headerKey, composer, headerKey, setKey)
                    }
                    U.d_2.R(composer, headerMaterialized, setModifier)
                    val headerTitle = item.title
                    val textColor = ThemeColors.text
                    val titleSize = Z5.d_2.N(20)
                    val bold = k_2.j
                    g1_2.b(
                        headerTitle, androidx.compose.foundation.layout.a_2.g(fill, inset), textColor, titleSize, bold,
                        0L, Z0.i(3), 0L, 0, false, 0, 0, null, composer, 200112, 0, 130512
                    )
                    ScreenHelpers.statusLabel(status, composer, 0)
                    // Closes the header column; the outer column stays open until the end of this
                    // branch.
                    composer.p(true)
                    C.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, sectionGap))

                    /* ---- description --------------------------------------------------- */
                    val descriptionModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.a_2.a(fill, surfaceColor, shape), inset
                    )
                    // Unlike the other columns here, the description column uses g0.b_2.p instead
                    // of g0.b_2.q.
                    val descriptionColumn = u_2.a(vertical, g0.b_2.p, composer, 48)
                    val descriptionKey = composer.P_2
                    val descriptionLocals = composer.m()
                    val descriptionMaterialized = g0.a_2.c(composer, descriptionModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    U.d_2.R(composer, descriptionColumn, setMeasurePolicy)
                    U.d_2.R(composer, descriptionLocals, setLocals)
                    if (composer.O || composer.K() != descriptionKey) {
                        T_2.o(descriptionKey, composer, descriptionKey, setKey)
                    }
                    U.d_2.R(composer, descriptionMaterialized, setModifier)
                    g1_2.b(
                        "Description", null, textColor, Z5.d_2.N(16), bold, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 200070, 0, 131026
                    )
                    C.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, 8f))
                    g1_2.b(
                        item.description, null, textColor, Z5.d_2.N(14), null, 0L, null, Z5.d_2.N(20), 0, false, 0, 0,
                        null, composer, 3456, 6, 130034
                    )
                    composer.p(true)
                    C.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, sectionGap))

                    /* ---- unlock date --------------------------------------------------- */
                    composer.U(363198139)
                    // The date appears only for UNLOCKED badges that also carry a timestamp. The
                    // grid card checks the timestamp alone.
                    if (status == BadgeStatus.UNLOCKED && unlockedAt != null) {
                        C.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(emptyModifier, inset))
                        // "MMM d" leaves the day unpadded, so day 5 prints as "5". The month name
                        // follows the device default locale.
                        g1_2.b(
                            "Unlocked on: " + SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(unlockedAt),
                            null, textColor, Z5.d_2.N(12), null, 0L, Z0.i(3), 0L, 0, false, 0, 0, null, composer,
                            3456, 0, 130546
                        )
                    }
                    composer.p(false)
                    // The first call closes the date block and the second closes the outer column;
                    // header and description were closed earlier.
                    composer.p(true)
                }
            }

            /* ────────── GRID CARD ────────── */
            2 -> {
                val composer = composerArg as p_2
                val flags = (flagsArg as Number).toInt()
                if ((flags and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val item = badge!!
                    val fill = androidx.compose.foundation.layout.c_2.a
                    val surfaceColor = ThemeColors.surface
                    val cardBackground = androidx.compose.foundation.a_2.a(fill, surfaceColor, shape)
                    val gap = 16f
                    val rowModifier = androidx.compose.foundation.layout.a_2.g(cardBackground, gap)
                    // Row, column and box are opened in that order and closed by the three
                    // composer.p(true) calls in reverse.
                    val row = V_2.a(g_2(gap), g0.b_2.o, composer, 54)
                    val rowKey = composer.P_2
                    val rowLocals = composer.m()
                    val rowMaterialized = g0.a_2.c(composer, rowModifier)
                    val constructor = i.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = i.e
                    U.d_2.R(composer, row, setMeasurePolicy)
                    val setLocals = i.d
                    U.d_2.R(composer, rowLocals, setLocals)
                    val setKey = i.f
                    if (composer.O || composer.K() != rowKey) {
                        T_2.o(rowKey, composer, rowKey, setKey)
                    }
                    val setModifier = i.c
                    U.d_2.R(composer, rowMaterialized, setModifier)

                    val columnModifier = Y_2.a(Y_2.a, emptyModifier)
                    val column = u_2.a(g_2(4f), g0.b_2.q, composer, 54)
                    val columnKey = composer.P_2
                    val columnLocals = composer.m()
                    val columnMaterialized = g0.a_2.c(composer, columnModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    U.d_2.R(composer, column, setMeasurePolicy)
                    U.d_2.R(composer, columnLocals, setLocals)
                    if (composer.O || composer.K() != columnKey) {
                        T_2.o(columnKey, composer, columnKey, setKey)
                    }
                    U.d_2.R(composer, columnMaterialized, setModifier)

                    /* ---- badge art ----------------------------------------------------- */
                    val boxModifier = androidx.compose.foundation.layout.a_2.g(
                        androidx.compose.foundation.a_2.a(fill, surfaceColor, shape), gap
                    )
                    // The box wraps only the image and is closed straight after it, before the
                    // title is added to the column.
                    val box = q.e(g0.b_2.i, false)
                    val boxKey = composer.P_2
                    val boxLocals = composer.m()
                    val boxMaterialized = g0.a_2.c(composer, boxModifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    U.d_2.R(composer, box, setMeasurePolicy)
                    U.d_2.R(composer, boxLocals, setLocals)
                    if (composer.O || composer.K() != boxKey) {
                        T_2.o(boxKey, composer, boxKey, setKey)
                    }
                    U.d_2.R(composer, boxMaterialized, setModifier)
                    t3.i.e(
                        W5.a_2.C(item.type.imageRes, composer, 0), null,
                        androidx.compose.foundation.layout.c_2.i(emptyModifier, 160f), null, D0.i.b, 0.0f, composer, 25008
                    )
                    composer.p(true)

                    /* ---- title --------------------------------------------------------- */
                    val title = item.title
                    val typography = m1_2.a
                    val titleStyle = (composer.k(typography) as l1_2).h
                    val textColor = ThemeColors.text
                    g1_2.b(title, null, textColor, 0L, k_2.j, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 196992, 3120, 55258)

                    /* ---- unlock date --------------------------------------------------- */
                    val unlockedAt = item.unlockedAt
                    composer.U(259666598)
                    // The date shows whenever a timestamp exists, regardless of status.
                    if (unlockedAt != null) {
                        // "MMM dd" zero-pads the day, so day 5 prints as "05", unlike the detail
                        // screen's unpadded day.
                        val dateText = "Unlocked on " +
                            SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(unlockedAt)
                        val dateStyle = (composer.k(typography) as l1_2).o
                        // The date color is derived from textColor through v_2.b with 0.5f, so it
                        // follows theme changes to text.
                        g1_2.b(
                            dateText, null, v_2.b(0.5f, textColor), Z5.d_2.N(11), null, 0L, null, 0L, 0, false, 0, 0,
                            dateStyle, composer, 3456, 0, 65522
                        )
                    }
                    // Closes the date block, then the column, then the row; this order mirrors how
                    // they were opened.
                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                }
            }

            /* ────────── ANIMATED CARD WRAPPER ────────── */
            else -> {
                val composer = composerArg as p_2
                // A null badge draws nothing here instead of throwing, unlike the numbered
                // variants.
                if (badge != null) {
                    val fill = androidx.compose.foundation.layout.c_2.a
                    val cardColors = v0_2.h(ThemeColors.accent, composer, 6)
                    // The card content is a new BadgeDetailContent with variant 2 and the same
                    // badge, so the grid card appears inside this card.
                    v0_2.b(
                        fill, I.e_2.a(0), cardColors, null,
                        c0.f_2.b(-1969937473, BadgeDetailContent(badge, 2), composer), composer, 196608, 24
                    )
                }
            }
        }
        // Every variant returns Unit; callers get no value back.
        return Unit
    }
}
