/*
 * Suspend block that writes one boolean into a PreferenceEditor. Kind 0 targets the repository's
 * auto-pause key, 1 the GPS key, 2 the location-permission key, and any other value the
 * notification-permission key. The instance built by the constructor acts as a template. invoke
 * calls h to make a copy with the same owner, value and kind that holds the editor in result. It
 * then runs invokeSuspend on that copy, which writes the value and finishes without suspending.
 */
package app.data.repository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import O1.PreferenceEditor;

// Writes one boolean setting; kind selects which preference key
public final class ProfileSettingsAction extends SuspendLambda implements Function2 {
   /**
    * Value written under the selected key; it is copied into every instance h creates.
    */
   public final boolean enabled;
   public final SettingsRepository owner;
   /**
    * PreferenceEditor for this run. Only copies made by h set it, so it stays null on the
    * template.
    */
   public Object result;
   public final int kind;

   /**
    * The 2 passed to super is the block's arity, matching the editor and continuation that invoke
    * takes.
    */
   public ProfileSettingsAction(SettingsRepository owner, boolean enabled, Continuation continuation, int i) { super(2, continuation);
      this.kind = i;
         this.owner = owner;
         this.enabled = enabled;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      // Every branch does the same thing: h(continuation, editor) builds a fresh copy, and that
      // copy's own kind then picks the key in invokeSuspend.
      switch (this.kind) {
         case 0:
            return ((ProfileSettingsAction) h((Continuation) obj2, (PreferenceEditor) obj))
               .invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((ProfileSettingsAction) h((Continuation) obj2, (PreferenceEditor) obj))
               .invokeSuspend(Unit.INSTANCE);
         case 2:
            return ((ProfileSettingsAction) h((Continuation) obj2, (PreferenceEditor) obj))
               .invokeSuspend(Unit.INSTANCE);
         default:
            return ((ProfileSettingsAction) h((Continuation) obj2, (PreferenceEditor) obj))
               .invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Continuation h(Continuation continuation, Object obj) {
      switch (this.kind) {
         case 0:
            {
               boolean enabled = this.enabled;

               // A new instance per call keeps the editor of one write out of the template and out
               // of other calls.
               ProfileSettingsAction action = new ProfileSettingsAction(owner, enabled, continuation, 0);
               action.result = obj;
               return action;
            }
         case 1:
            {
               boolean enabled = this.enabled;

               ProfileSettingsAction action = new ProfileSettingsAction(owner, enabled, continuation, 1);
               action.result = obj;
               return action;
            }
         case 2:
            {
               boolean enabled = this.enabled;

               ProfileSettingsAction action = new ProfileSettingsAction(owner, enabled, continuation, 2);
               action.result = obj;
               return action;
            }
         default:
            {
               boolean enabled = this.enabled;

               ProfileSettingsAction action = new ProfileSettingsAction(owner, enabled, continuation, 3);
               action.result = obj;
               return action;
            }
      }
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      int fallback = this.kind;
      boolean fallback2 = this.enabled;
      SettingsRepository fallback3 = this.owner;
      switch (fallback) {
         case 0:
            CoroutineSingletons coroutineSingletons0   = CoroutineSingletons.COROUTINE_SUSPENDED;
                   // throwOnFailure rethrows only if obj carries a failure. invoke passes Unit, so
                   // a normal start goes straight on.
                   ResultKt.throwOnFailure(obj);
                   PreferenceEditor prefs0 = (PreferenceEditor) this.result;

                   // Stores enabled under the auto-pause key and returns Unit at once, so this
                   // block never suspends.
                   prefs0.putBoolean(fallback3.autoPauseEnabledKey, fallback2);
                   return Unit.INSTANCE;
            case 1:
               CoroutineSingletons coroutineSingletons1   = CoroutineSingletons.COROUTINE_SUSPENDED;
                   ResultKt.throwOnFailure(obj);
                   PreferenceEditor prefs1 = (PreferenceEditor) this.result;

                   prefs1.putBoolean(fallback3.gpsEnabledKey, fallback2);
                   return Unit.INSTANCE;
                case 2:
               CoroutineSingletons coroutineSingletons2   = CoroutineSingletons.COROUTINE_SUSPENDED;
                   ResultKt.throwOnFailure(obj);
                   PreferenceEditor prefs2 = (PreferenceEditor) this.result;

                   prefs2.putBoolean(fallback3.locationPermissionGrantedKey, fallback2);
                   return Unit.INSTANCE;
            default:
               CoroutineSingletons coroutineSingletons3   = CoroutineSingletons.COROUTINE_SUSPENDED;
                   ResultKt.throwOnFailure(obj);
                   PreferenceEditor prefs3 = (PreferenceEditor) this.result;

                   // Any kind above 2 lands here and writes the notification-permission key.
                   prefs3.putBoolean(fallback3.notificationPermissionGrantedKey, fallback2);
                   return Unit.INSTANCE;
            }
         }
      }
