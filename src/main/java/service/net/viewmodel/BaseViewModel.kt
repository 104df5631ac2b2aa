/*
 * Runs network work in coroutines tied to the ViewModel and turns failures into a toast plus an
 * optional error callback. launch runs the block on viewModelScope and sends cancellation to the
 * cancel callback. Any other Exception goes through handleException, then wrapException.
 * Token-loss codes instead send a forced-logout event and stop there. The submitted and loadState
 * LiveData fields are observed by BaseLifeCycleVMActivity, which drives its loading dialog and
 * state layout from them.
 */
package service.net.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONException
import component.event.EventDispatcher
import component.event.EventMessage
import component.net.exception.NetWorkException
import component.toolkit.utils.ToastUtils
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.http.HttpException
import org.apache.http.conn.ConnectTimeoutException
import service.net.ZgxtCode
import service.net.exception.ZgxtException
import uniform.custom.base.status.LoadState
import uniform.custom.constants.EventConstants

open class BaseViewModel : ViewModel() {
    /**
     * The activity shows its loading dialog on true and dismisses it on false or null.
     */
    val submitted = MutableLiveData<Boolean>()
    /**
     * Each LoadState value maps to a StateLayout view in the observing activity.
     */
    val loadState = MutableLiveData<LoadState>()

    /**
     * use coroutine to send request
     *
     * @param block 要执行的耗时操作，在协程中执行
     * @param error 自定义异常处理逻辑
     * @param cancel 自定义协程取消时的处理逻辑
     */
    protected fun launch(
            block: suspend () -> Unit,
            error: (suspend (e: Exception) -> Unit)? = null,
            cancel: (suspend (e: Exception) -> Unit)? = null
    ): Job = viewModelScope.launch {
        // Only Exception is caught, so an Error thrown by block still escapes the coroutine.
        try {
            block()
        } catch (e: Exception) {
            // Cancellation never shows a toast or reaches error; with no cancel callback it is
            // silently swallowed.
            if (e is CancellationException) {
                cancel?.invoke(e)
            } else {
                // A null result means the failure was fully handled (forced logout), so error is
                // skipped even when supplied.
                handleException(e)?.let {
                    error?.invoke(it)
                }
            }
        }
    }

    private fun handleException(e: Exception): Exception? {
        return if (e is ZgxtException) {
            handleZgxtException(e)
        } else {
            wrapException(e)
        }
    }

    /**
     * Only the two token codes short-circuit; every other ZgxtException code goes through
     * wrapException like any other exception.
     */
    private fun handleZgxtException(e: ZgxtException): Exception? {
        when (e.code) {
            ZgxtCode.TOKEN_CAN_NOT_RESOLVE, ZgxtCode.TOKEN_LOSE -> {
                // 发送事件 18，异常不再交给调用方处理
                val message = EventMessage(EventConstants.EVENT_FORCE_LOGOUT, null)
                EventDispatcher.getInstance().sendEvent(message)
                return null
            }
            else -> return wrapException(e)
        }
    }

    /**
     * Branches are tested top to bottom and the first matching type wins. For example, a
     * SocketTimeoutException shows a toast, and error then receives ZgxtException(STATUS_TIMEOUT,
     * same text).
     */
    private fun wrapException(e: Exception): Exception {
        return when (e) {
            is SocketTimeoutException -> {
                // run ignores the toast call's result and returns the new ZgxtException as the
                // branch value.
                ToastUtils.t("网络连接超时").run { ZgxtException(ZgxtCode.STATUS_TIMEOUT, "网络连接超时") }
            }
            is ConnectTimeoutException -> {
                ToastUtils.t("网络连接超时").run { ZgxtException(ZgxtCode.STATUS_TIMEOUT, "网络连接超时") }
            }
            is NetWorkException -> {
                ToastUtils.t("服务器异常").run { ZgxtException(ZgxtCode.STATUS_SERVER_ERROR, "服务器异常") }
            }
            is SocketException -> {
                ToastUtils.t("您的网络已断开").run { ZgxtException(ZgxtCode.STATUS_SERVER_ERROR, "您的网络已断开") }
            }
            is JSONException -> {
                ToastUtils.t("解析出错").run { ZgxtException(ZgxtCode.STATUS_JSON_NO, "解析出错") }
            }
            is HttpException, is UnknownHostException, is ConnectException -> {
                ToastUtils.t("网络异常").run { ZgxtException(ZgxtCode.STATUS_NO_NET, "网络异常") }
            }
            else -> {
                // Unmapped exceptions toast their toString() and are passed to error unchanged.
                ToastUtils.t(e.toString())
                e
            }
        }
    }
}
