package app.state

/** Receiver type of one of InternetCheckCoroutine's emptied blocks. */
interface BlockReceiver
