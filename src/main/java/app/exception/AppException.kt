/*
 * A Throwable that carries only a message; catch blocks for Exception don't catch it.
 */
package app.exception

class AppException(msg: String) : Throwable(msg) { }
