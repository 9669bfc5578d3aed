package com.melvalia.audio.ui.screens.player

/**
 * Callback that opens the catalog bottom sheet through the view model.
 */
private class OpenCatalogSheet(
    private val viewModel: TrackPlayerViewModel
) : () -> Unit {
    override fun invoke() {
        // Dispatches the CATALOG code, 2; the view model decides what is shown.
        viewModel.dispatch(TrackPlayerAction.OpenBottomSheet(MediaPlayerBottomSheetType.CATALOG))
    }

}
