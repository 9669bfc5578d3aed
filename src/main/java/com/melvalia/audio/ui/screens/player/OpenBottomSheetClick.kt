/*
 * Each invocation asks the view model to open a bottom sheet, always of CATALOG type.
 */
package com.melvalia.audio.ui.screens.player

private class OpenBottomSheetClick(
    private val viewModel: MediaPlayerViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(MediaPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.CATALOG))
    }
}
