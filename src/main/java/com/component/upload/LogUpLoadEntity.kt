package com.component.upload

/** Answer of the log upload: code 200 when the server took the file. */
class LogUpLoadEntity(val code: Int = 0, val msg: String? = null)
