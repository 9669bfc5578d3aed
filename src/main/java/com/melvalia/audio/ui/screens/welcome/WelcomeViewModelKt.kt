/*
 * Holds a lock and a flag at process level, shared by every WelcomeViewModel instance.
 */
@file:JvmName("WelcomeViewModelKt")

package com.melvalia.audio.ui.screens.welcome

val globalInitLock = Any()

var globalInitFlag = false
