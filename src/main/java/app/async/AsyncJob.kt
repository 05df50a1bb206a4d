/*
 * A plain holder pairing a tagged task with its daemon flag.
 */
package app.async

class AsyncJob(val tag: String, val daemon: Boolean, val task:Runnable)
