/*
 * Flags the view model sets to move on to the player or leave.
 */
package com.melvalia.audio.ui.screens.bookshelf.pages

data class JumpPlayerUIState(
   val canJump : Boolean = false,
   val error: Boolean = false
)
