package com.example.mockads.domain

/**
 * iconId stays null unless an icon is supplied; texts default empty.
 */
data class TipModel(
    val title: String = "",
    val content: String = "",
    val iconId :Int? = null
)
