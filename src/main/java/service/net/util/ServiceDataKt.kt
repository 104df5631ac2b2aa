/*
 * Helpers for network results: convertData returns the data or throws ZgxtException with the code
 * and message, and bindRecycleData loads one page into an adapter.
 */
package service.net.util

import service.net.ZgxtCode
import service.net.exception.ZgxtException
import service.net.model.BaseModel
import uniform.custom.widget.baserecycleview.BaseQuickAdapter
import uniform.custom.widget.baserecycleview.BaseViewHolder

fun <T> BaseModel<T>.convertData(): T {

    if (code != ZgxtCode.STATUS_SUCCESS) {
        throw ZgxtException(code, err_msg)
    }
    return data
}

fun <T, K : BaseViewHolder> BaseQuickAdapter<T, K>.bindRecycleData(data: List<T>, page: Int) {
    // Page 1 or lower replaces the list; later pages, such as page 3, are appended.
    if (page <= 1) {
        setNewData(data)
    } else {
        addData(data)
    }
    // a page shorter than 10 items means there is nothing more to load
    if (data.size < 10) {
        loadMoreEnd()
    } else {
        loadMoreComplete()
    }
}
