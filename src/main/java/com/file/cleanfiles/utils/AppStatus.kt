package com.file.cleanfiles.utils

/**
 * Whether the main screen exists: DocumentsActivity sets it while it is alive, and the launcher
 * then forwards straight to it.
 */
object AppStatus {
    var isAppMainExists = false
}
