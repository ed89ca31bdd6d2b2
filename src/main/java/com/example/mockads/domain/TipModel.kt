package com.example.mockads.domain

/**
 * icon stays null unless an icon is supplied; texts default empty.
 */
data class TipModel(
    val title: String = "",
    val content: String = "",
    val icon :Int? = null
)
