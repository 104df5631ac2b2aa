/*
 * Invokes the block in the caller's coroutine, without switching dispatcher.
 */
package service.net.viewmodel

internal suspend fun <T : Any> runAsync(block: suspend () -> T): T = block.invoke()
