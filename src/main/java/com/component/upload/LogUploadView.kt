/*
 * Callbacks a log-upload flow uses to toggle loading and show toast text.
 */
package com.component.upload

interface LogUploadView {
    fun showLoading(show: Boolean)

    fun showToast(content: String)
}
