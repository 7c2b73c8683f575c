/*
 * A coroutine body that navigates to "main" when it runs, using one of four LambdaDispatcher kinds
 * chosen by kind. invoke builds a fresh copy through create with the given continuation and runs
 * invokeSuspend on that copy, so the instance handed to a launcher acts as a template.
 * invokeSuspend contains no suspension point: it passes the incoming result to
 * ResultUtils.checkResult, navigates, and returns Unit.
 */
package app.launcher;

import continuation.Continuation;

import app.coroutines.CoroutineSingletons;

import app.dispatch.LambdaDispatcher;

import navigation.NavHostController;

import result.ResultUtils;

import scope.CoroutineScope;

import suspend.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavigationCoroutine extends SuspendLambda implements Function2 {
    public final int kind;
    public final NavHostController navigator;

    public NavigationCoroutine(NavHostController navigator, Continuation continuation, int kind) {
        // Arity 2 matches Function2: invoke receives the scope first and the continuation second.
        super(2, continuation);
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // invoke's argument order is scope then continuation, while create takes the
                // continuation first, so the casts swap them.
                return ((NavigationCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((NavigationCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((NavigationCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((NavigationCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The copy keeps the same navigator. Kinds 0 to 2 map to themselves and every other kind
        // maps to 3, so an instance built with kind 7 yields a copy that behaves exactly like kind
        // 3.
        switch (this.kind) {
            case 0:
                return new NavigationCoroutine(this.navigator, continuation, 0);
            case 1:
                return new NavigationCoroutine(this.navigator, continuation, 1);
            case 2:
                return new NavigationCoroutine(this.navigator, continuation, 2);
            default:
                return new NavigationCoroutine(this.navigator, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.checkResult(obj);
                // Kind 0 uses LambdaDispatcher(16), kind 1 uses 20, kind 2 uses 24, and every
                // other kind uses 28.
                this.navigator.navigate("main", new LambdaDispatcher(16));
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.checkResult(obj);
                this.navigator.navigate("main", new LambdaDispatcher(20));
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.checkResult(obj);
                this.navigator.navigate("main", new LambdaDispatcher(24));
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.checkResult(obj);
                this.navigator.navigate("main", new LambdaDispatcher(28));
                return Unit.INSTANCE;
        }
    }
}
