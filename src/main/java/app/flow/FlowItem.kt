package app.flow

/** Receiver type of one of InternetCheckCoroutine's emptied blocks. */
interface FlowItem
