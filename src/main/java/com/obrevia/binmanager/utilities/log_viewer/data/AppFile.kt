package com.obrevia.binmanager.utilities.log_viewer.data

/**
 * One listed file: its name, absolute path and checkbox state, selected by default.
 */
data class AppFile(
    val name: String = "",
    val path: String = "",
    var selected: Boolean = true
)
