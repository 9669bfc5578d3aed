/*
 * Turns a flow of paged items into the plain list of its first loaded page, so view model tests
 * can compare ids without a RecyclerView. The flow is collected on the main scope into an
 * AsyncPagingDataDiffer. idleUntil then runs the main looper until the differ holds at least one
 * item. The snapshot is read before the collecting job is cancelled.
 */
package com.melvalia.audio.ui.screens

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The items of the first page a paged list shows, presented as a list on screen would.
 */
internal fun <T : Any> Flow<PagingData<T>>.firstPageItems(): List<T> {
    // Both diff callbacks compare by equality, and every update callback does nothing, because
    // only the differ's snapshot is read and never its change notices.
    val differ = AsyncPagingDataDiffer(
        diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        },
        updateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        },
        mainDispatcher = Dispatchers.Main,
        workerDispatcher = Dispatchers.IO
    )
    // collectLatest hands each new PagingData to submitData and cancels a submission still running
    // when a newer one arrives. The job is on the main dispatcher, so it only advances while
    // idleUntil idles the looper.
    val job = MainScope().launch { collectLatest { differ.submitData(it) } }
    try {
        // The wait needs a non-empty page, so a flow whose first page is empty ends in idleUntil's
        // timeout instead of returning an empty list.
        idleUntil { differ.itemCount > 0 }
        return differ.snapshot().items
    } finally {
        // Cancelling in finally stops the collection even when idleUntil throws, so no collector
        // outlives the call.
        job.cancel()
    }
}
