package app.launcher

// What MainActivity's component manager is seen as before LaunchCallback takes the app component from it.
interface MainActivityInjector
