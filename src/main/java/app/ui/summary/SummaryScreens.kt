package app.ui.summary

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.X_2
import app.exercise.editor.ExerciseEditorTab
import app.ui.dialogs.SummaryDialogs
import app.ui.scope.SummaryLambda
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.workout.holder.SummaryHolder
import app.workout.summary.EventDispatcher
import app.workout.summary.SummaryAction
import app.workout.summary.SummaryEffect
import app.workout.summary.WorkoutEditViewModel
import app.workout.summary.WorkoutSummaryState
import D0.Y_2
import R.D0_2
import R.M_2
import R.Z_2
import U.J0_2
import U.W_2
import U.m0_2

object SummaryScreens {
    // Spacer that draws through the given draw block.
    @JvmStatic
    fun drawWithContentBox(modifier: g0.o_2, content: (Any) -> Unit, composer: U.p_2, changed: Int) {
        composer.W(-932836462)
        // Each parameter has its own bit group: modifier adds 4 or 2 and content adds 32 or 16.
        // These are added on top of the caller's changed bits.
        val i2 = (changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.h(content)) 32 else 16))
        // 19 covers bit 0 and the lower flag of both groups. 18 means both lower flags are set and
        // bit 0 is clear, and only then, with B() true, is the body skipped.
        if ((i2 and 19) == 18 && composer.B()) {
            composer.P()
        } else {
            C.c_2.a(composer, androidx.compose.ui.draw.a_2.a(modifier, content))
        }
        val scope: m0_2? = composer.t()
        if (scope != null) {
            scope.d = D0.D_2(changed, 18, modifier, content)
        }
    }

    @JvmStatic
    fun showStateContent(
        state: y.j,
        onRetry: () -> Unit,
        modifier: g0.o_2?,
        contentPadding: C.f0_2,
        composer: U.p_2,
        changed: Int
    ) {
        composer.W(645832757)
        var i2 = changed
        if ((changed and 6) == 0) {
            i2 = i2 or (if (composer.f(state)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            i2 = i2 or (if (composer.h(onRetry)) 32 else 16)
        }
        // The modifier group is set to 384 outright instead of being checked.
        i2 = i2 or 384
        if ((changed and 3072) == 0) {
            i2 = i2 or (if (composer.h(contentPadding)) 2048 else 1024)
        }
        var modifier1 = modifier
        // 1171 is 1024|128|16|2|1. The body is skipped only when all four groups hold their lower
        // flag and bit 0 is clear, and B() is true. The forced 384 already includes 128.
        if ((i2 and 1171) != 1170 || !composer.B()) {
            val value = (state.a.getValue() as y.i)
            // Only a y.h_2 value draws anything. Any other value registers the restart block and
            // returns before the cached object is touched.
            if (value !is y.h_2) {
                val scope: m0_2? = composer.t()
                if (scope != null) {
                    scope.d = Y_2(state, onRetry, contentPadding, changed)
                    return
                }
                return
            }
            val f = composer.f(value)
            var obj = composer.K()
            // The cached y.d_2 is rebuilt only when value's flag is set or the slot still holds
            // the U.l_2.a sentinel. Otherwise the stored one is reused.
            if (f || obj === U.l_2.a) {
                obj = y.d_2(T5.b_2.O((value as y.h_2).a))
                composer.e0(obj)
            }
            // 0x1FF0 keeps bits 4 to 12, which are the onRetry, modifier and contentPadding
            // groups, and drops the state group and bit 0.
            y.l_2.c((obj as y.d_2), onRetry, contentPadding, composer, i2 and 0x1FF0)
            modifier1 = g0.l_2.a
        } else {
            composer.P()
        }
        val scope2: m0_2? = composer.t()
        if (scope2 != null) {
            scope2.d = M_2(state, onRetry, modifier1, contentPadding, changed, 2)
        }
    }

    // Box that hosts the given content and overlays the state content.
    @JvmStatic
    fun showStateScreen(
        state: y.j,
        onRetry: () -> Unit,
        contentPadding: C.f0_2,
        modifier: g0.o_2?,
        enabled: Boolean,
        alignment: c0.a_2,
        composer: U.p_2,
        changed: Int
    ) {
        composer.W(-84584070)
        var i2 = changed
        if ((changed and 6) == 0) {
            i2 = changed or (if (composer.f(state)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            i2 = i2 or (if (composer.h(onRetry)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            i2 = i2 or (if (composer.h(contentPadding)) 256 else 128)
        }
        // modifier's group is forced to 3072, so only the other five parameters are compared.
        i2 = i2 or 3072
        if ((changed and 24576) == 0) {
            i2 = i2 or (if (composer.g(enabled)) 16384 else 8192)
        }
        if ((changed and 196608) == 0) {
            i2 = i2 or (if (composer.h(alignment)) 131072 else 65536)
        }
        val modifier1: g0.o_2?
        if ((i2 and 74899) != 74898 || !composer.B()) {
            modifier1 = g0.l_2.a
            // Pointer input is only attached while enabled.
            val modifier3 = if (enabled) {
                val i5 = e1.i(state, null, 12)
                z0.w_2.a(modifier1, y.c_2.a, i5)
            } else {
                modifier1
            }
            val i_ = C.q.e(g0.b_2.d, true)
            val i5 = composer.P_2
            val h0_ = composer.m()
            val modifier4 = g0.a_2.c(composer, modifier3)
            val b = F0.i.b
            composer.Y()
            if (composer.O) {
                composer.l(b)
            } else {
                composer.h0()
            }
            U.d_2.R(composer, i_, F0.i.e)
            U.d_2.R(composer, h0_, F0.i.d)
            val f = F0.i.f
            if (composer.O || composer.K() != i5) {
                C.T_2.o(i5, composer, i5, f)
            }
            U.d_2.R(composer, modifier4, F0.i.c)
            // alignment's group sits in bits 16 to 18. Shifting right by 15 and masking with 14
            // moves it into the first-parameter slot, so 131072 becomes 4.
            alignment.c(composer, (i2 shr 15) and 14)
            // The contentPadding group moves from bits 7-9 to bits 10-12, where showStateContent
            // reads it: for example 256 shl 3 is 2048. 0x7E passes the state and onRetry groups
            // through unchanged.
            showStateContent(
                state,
                onRetry,
                null,
                contentPadding,
                composer,
                (i2 and 0x7E) or ((i2 shl 3) and 0x1C00)
            )
            composer.p(true)
        } else {
            composer.P()
            modifier1 = modifier
        }
        val scope: m0_2? = composer.t()
        if (scope != null) {
            scope.d = Z_2(state, onRetry, contentPadding, modifier1, enabled, alignment, changed)
        }
    }

    // Summary screen: scaffold, result launchers, event handling and dialogs.
    @JvmStatic
    fun showWorkoutSummary(
        workoutSummaryDataHolder: SummaryHolder,
        onBack: () -> Unit,
        onEdit: () -> Unit,
        onDelete: () -> Unit,
        modifier: g0.o_2?,
        editViewModel: WorkoutEditViewModel?,
        composer: U.p_2,
        changed: Int
    ) {
        val policy = U.P.j
        composer.W(281912423)
        val i2 = changed or
                (if (composer.h(workoutSummaryDataHolder)) 4 else 2) or
                (if (composer.h(onBack)) 32 else 16) or
                (if (composer.h(onEdit)) 256 else 128) or
                (if (composer.h(onDelete)) 2048 else 1024) or
                // 90112 is 8192|16384|65536. It fills modifier's group with both flags and gives
                // editViewModel's group its lower flag, so neither is compared here.
                90112
        val modifier1: g0.o_2?
        val viewModel1: WorkoutEditViewModel?
        if ((i2 and 74899) == 74898 && composer.B()) {
            composer.P()
            modifier1 = modifier
            viewModel1 = editViewModel
        } else {
            composer.R()
            val viewModel: WorkoutEditViewModel
            val i4: Int
            // On this path the supplied view model is reused and must be non-null, or the !!
            // throws. Otherwise one is resolved from the LocalViewModelStoreOwner, and a missing
            // owner throws IllegalStateException.
            if ((changed and 1) != 0 && !composer.z()) {
                composer.P()
                viewModel = editViewModel!!
                // Clearing 0x70000 drops the editViewModel group in bits 16 to 18.
                i4 = i2 and 0x70000.inv()
                modifier1 = modifier
            } else {
                composer.V(1890788296)
                val owner = b2.a_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = Z5.e_2.y(owner, composer)
                composer.V(1729797275)
                // Owners implementing androidx.lifecycle.k_2 supply their own creation extras, and
                // any other owner gets a2.a_2.b.
                val extras = if (owner is androidx.lifecycle.k_2) owner.getDefaultViewModelCreationExtras() else a2.a_2.b
                val created = r4.b_2.Y(WorkoutEditViewModel::class.java, owner, factory, extras, composer)
                composer.p(false)
                composer.p(false)
                viewModel = created as WorkoutEditViewModel
                modifier1 = g0.l_2.a
                i4 = i2 and 0x70000.inv()
            }
            composer.q()
            val uiState: J0_2 = r4.b_2.y(viewModel.uiState, composer)
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            composer.U(876298689)
            var obj = composer.K()
            val empty = U.l_2.a
            // messageState and pendingState are created only while their slot holds the sentinel,
            // so no change in the arguments rebuilds them.
            if (obj === empty) {
                obj = U.d_2.K(null, policy)
                composer.e0(obj)
            }
            val messageState = obj as W_2
            var obj1 = C.T_2.b(composer, false, 876301950)
            if (obj1 === empty) {
                obj1 = U.d_2.K(null, policy)
                composer.e0(obj1)
            }
            val pendingState = obj1 as W_2
            composer.p(false)
            val contract1 = X_2(1)
            composer.U(876310283)
            val h1 = composer.h(viewModel)
            var obj2 = composer.K()
            // Each launcher callback is rebuilt when viewModel's flag is set, so a replaced view
            // model gets a fresh callback.
            if (h1 || obj2 === empty) {
                obj2 = EventDispatcher(viewModel, 2)
                composer.e0(obj2)
            }
            @Suppress("UNCHECKED_CAST")
            val function3 = obj2 as Function1<Any?, Unit>
            composer.p(false)
            val launcher1 = W5.a_2.E(contract1, function3, composer)
            val contract3 = X_2(3)
            composer.U(876320573)
            val h2 = composer.h(viewModel)
            var obj3 = composer.K()
            if (h2 || obj3 === empty) {
                obj3 = EventDispatcher(viewModel, 0)
                composer.e0(obj3)
            }
            @Suppress("UNCHECKED_CAST")
            val function4 = obj3 as Function1<Any?, Unit>
            composer.p(false)
            val launcher3 = W5.a_2.E(contract3, function4, composer)
            val contract5 = X_2(5)
            composer.U(876328661)
            val h3 = composer.h(viewModel)
            var obj5 = composer.K()
            if (h3 || obj5 === empty) {
                // Unlike the other launcher callbacks, this one also captures pendingState.
                obj5 = E4.j(13, pendingState, viewModel)
                composer.e0(obj5)
            }
            @Suppress("UNCHECKED_CAST")
            val function5 = obj5 as Function1<Any?, Unit>
            composer.p(false)
            val launcher5 = W5.a_2.E(contract5, function5, composer)
            val unit = Unit
            composer.U(876336271)
            // The block is rebuilt when either the holder or the view model changes, and U.d_2.e
            // is given Unit as its key.
            val changedInputs = composer.h(workoutSummaryDataHolder) or composer.h(viewModel)
            var obj6 = composer.K()
            if (changedInputs || obj6 === empty) {
                obj6 = K1.n_2(workoutSummaryDataHolder, viewModel, null, 10)
                composer.e0(obj6)
            }
            @Suppress("UNCHECKED_CAST")
            val function6 = obj6 as Function2<Any?, Any?, Any?>
            composer.p(false)
            U.d_2.e(composer, unit, function6)
            val g1 = viewModel.events
            composer.U(876365958)
            // The onBack, onEdit and onDelete flags are read from i4 rather than checked again.
            // For example, (i4 and 0x70) == 32 means onBack differs. A change in any capture
            // rebuilds SummaryEffect, so the events handler does not keep an old callback,
            // launcher or context.
            val changedEffect = composer.h(viewModel) or ((i4 and 0x70) == 32) or ((i4 and 0x380) == 256) or
                    ((i4 and 0x1C00) == 2048) or composer.h(launcher1) or composer.h(context) or
                    composer.h(launcher5) or composer.h(launcher3)
            var obj7 = composer.K()
            if (!changedEffect && obj7 !== empty) {
                viewModel1 = viewModel
            } else {
                viewModel1 = viewModel
                val effect = SummaryEffect(
                    viewModel, onBack, onEdit, onDelete, launcher1, context, launcher5, launcher3, pendingState, null
                )
                composer.e0(effect)
                obj7 = effect
            }
            @Suppress("UNCHECKED_CAST")
            val function7 = obj7 as Function2<Any?, Any?, Any?>
            composer.p(false)
            U.d_2.e(composer, g1, function7)
            composer.U(876426683)
            val h4 = composer.h(viewModel)
            var obj8 = composer.K()
            if (h4 || obj8 === empty) {
                obj8 = SummaryAction(viewModel, 1)
                composer.e0(obj8)
            }
            @Suppress("UNCHECKED_CAST")
            val function8 = obj8 as () -> Unit
            composer.p(false)
            Z5.d_2.a(false, function8, composer, 0)
            val o_3 = modifier1!!.j(androidx.compose.foundation.layout.c_2.b)
            val c1 = ColorPalette.background
            D0_2.a(
                o_3, c0.f_2.b(435149099, a3.b_2(2, viewModel), composer), null, null, null, 0, c1, 0L, null,
                c0.f_2.b(2136924150, app.dalravio.B_2(viewModel, uiState, messageState, 5), composer), composer, 806879280, 444
            )
            // The dialog flags and text are read from the current uiState value on every pass.
            val l1 = (uiState.getValue() as WorkoutSummaryState).showTextDialog
            val h5 = (uiState.getValue() as WorkoutSummaryState).dialogText
            composer.U(876729468)
            val h6 = composer.h(viewModel)
            var obj9 = composer.K()
            if (h6 || obj9 === empty) {
                obj9 = EventDispatcher(viewModel, 1)
                composer.e0(obj9)
            }
            @Suppress("UNCHECKED_CAST")
            val function9 = obj9 as Function1<Any?, Unit>
            composer.p(false)
            composer.U(876732299)
            val h7 = composer.h(viewModel)
            var obj10 = composer.K()
            if (h7 || obj10 === empty) {
                obj10 = SummaryAction(viewModel, 2)
                composer.e0(obj10)
            }
            @Suppress("UNCHECKED_CAST")
            val function10 = obj10 as () -> Unit
            composer.p(false)
            composer.U(876734673)
            val h8 = composer.h(viewModel)
            var obj11 = composer.K()
            if (h8 || obj11 === empty) {
                obj11 = SummaryAction(viewModel, 3)
                composer.e0(obj11)
            }
            @Suppress("UNCHECKED_CAST")
            val function11 = obj11 as () -> Unit
            composer.p(false)
            SummaryDialogs.textDialog(l1, h5, function9, function10, function11, composer, 0)
            val m = (uiState.getValue() as WorkoutSummaryState).showConfirmDialog
            composer.U(876741079)
            val h9 = composer.h(viewModel)
            var obj12 = composer.K()
            if (h9 || obj12 === empty) {
                obj12 = SummaryAction(viewModel, 0)
                composer.e0(obj12)
            }
            @Suppress("UNCHECKED_CAST")
            val function12 = obj12 as () -> Unit
            composer.p(false)
            composer.U(876743833)
            val h10 = composer.h(viewModel)
            var obj13 = composer.K()
            if (h10 || obj13 === empty) {
                obj13 = SummaryAction(viewModel, 4)
                composer.e0(obj13)
            }
            @Suppress("UNCHECKED_CAST")
            val function13 = obj13 as () -> Unit
            composer.p(false)
            SummaryDialogs.confirmDialog(0, composer, function12, function13, m)
            val value = messageState.getValue() as String?
            composer.U(876747980)
            // The group opened just above is closed after the if on both paths, so the group
            // structure is the same whether or not a message shows.
            if (value != null) {
                composer.U(-149020616)
                var obj14 = composer.K()
                if (obj14 === empty) {
                    // This is built only once, with no key, because it captures nothing but
                    // messageState.
                    obj14 = i3.e_2(messageState, 4)
                    composer.e0(obj14)
                }
                @Suppress("UNCHECKED_CAST")
                val function14 = obj14 as () -> Unit
                composer.p(false)
                AppUtils.showMessage(value, function14, composer, 48)
            }
            composer.p(false)
            composer.U(876754657)
            // As with the message, the enclosing group is closed on both paths.
            if ((uiState.getValue() as WorkoutSummaryState).showOptionsDialog) {
                composer.U(876757366)
                val h11 = composer.h(viewModel)
                var obj14 = composer.K()
                if (h11 || obj14 === empty) {
                    obj14 = SummaryAction(viewModel, 5)
                    composer.e0(obj14)
                }
                @Suppress("UNCHECKED_CAST")
                val function14 = obj14 as () -> Unit
                composer.p(false)
                composer.U(876760437)
                val h12 = composer.h(viewModel)
                var obj15 = composer.K()
                if (h12 || obj15 === empty) {
                    obj15 = SummaryAction(viewModel, 6)
                    composer.e0(obj15)
                }
                @Suppress("UNCHECKED_CAST")
                val function15 = obj15 as () -> Unit
                composer.p(false)
                composer.U(876763259)
                val h13 = composer.h(viewModel)
                var obj16 = composer.K()
                if (h13 || obj16 === empty) {
                    obj16 = SummaryAction(viewModel, 7)
                    composer.e0(obj16)
                }
                @Suppress("UNCHECKED_CAST")
                val function16 = obj16 as () -> Unit
                composer.p(false)
                Z5.v_2.n(function14, function15, function16, composer, 0)
            }
            composer.p(false)
            if ((uiState.getValue() as WorkoutSummaryState).showCameraPermissionDialog) {
                val w_3 = ExerciseEditorTab.CAMERA
                composer.U(876772001)
                val h11 = composer.h(viewModel)
                var obj14 = composer.K()
                if (h11 || obj14 === empty) {
                    obj14 = SummaryAction(viewModel, 8)
                    composer.e0(obj14)
                }
                @Suppress("UNCHECKED_CAST")
                val function14 = obj14 as () -> Unit
                composer.p(false)
                composer.U(876775168)
                val h12 = composer.h(viewModel)
                var obj15 = composer.K()
                if (h12 || obj15 === empty) {
                    obj15 = SummaryAction(viewModel, 9)
                    composer.e0(obj15)
                }
                @Suppress("UNCHECKED_CAST")
                val function15 = obj15 as () -> Unit
                composer.p(false)
                Z5.g_2.J(w_3, function14, function15, composer, 6)
            }
        }
        val scope: m0_2? = composer.t()
        if (scope != null) {
            // The restart block receives modifier1 and viewModel1 rather than the original
            // arguments, so a view model resolved on the default path is handed back on the next
            // run.
            scope.d = SummaryLambda(
                workoutSummaryDataHolder, onBack, onEdit, onDelete, modifier1, viewModel1, changed
            )
        }
    }
}
