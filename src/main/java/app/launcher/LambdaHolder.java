/*
 * Builds two composable lambdas once, at class load. mainLambda runs the placeholder body of
 * ComposeLambdaWrapper kind 0, and secondaryLambda runs kind 1, which shows mainLambda through
 * ContentHost.
 */
package app.launcher;

import composable.ComposableLambdaImpl;

public abstract class LambdaHolder {
    public static final ComposableLambdaImpl mainLambda;
    public static final ComposableLambdaImpl secondaryLambda;
    static {
        ComposeLambdaWrapper composeLambdaWrapper = ComposeLambdaWrapper.KIND_ZERO;

        mainLambda = new ComposableLambdaImpl(2012935866, false, composeLambdaWrapper);
        secondaryLambda = new ComposableLambdaImpl(-105040369, false, ComposeLambdaWrapper.KIND_ONE);
    }
}
