/*
 * listFiles gives null for a missing path or a non-directory, which ends in an empty list; suffix
 * matching is case-sensitive and the order is unsorted.
 */
package com.component.upload

import java.io.File

object FileUtil {

    /** Paths of the files directly in [dirPath]; with a [suffix], only names ending in it. */
    fun getFilesAllName(dirPath: String, suffix: String?): MutableList<String> =
        File(dirPath).listFiles()?.filter { it.isFile && (suffix == null || it.name.endsWith(suffix)) }
            ?.map { it.absolutePath }?.toMutableList() ?: mutableListOf()
}
