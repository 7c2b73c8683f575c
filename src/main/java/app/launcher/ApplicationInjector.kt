package app.launcher

/** AppComponent's injector supertype; the Application gets nothing injected. */
interface ApplicationInjector
