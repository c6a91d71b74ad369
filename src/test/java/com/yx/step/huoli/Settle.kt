package com.yx.step.huoli

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.yx.step.huoli.vm.NoteViewModel
import kotlinx.coroutines.Job
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedLooper

/** Runs the main looper until every coroutine the ViewModel launched has finished (5 s at most). */
fun NoteViewModel.settle() {
    val main = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
    val job = viewModelScope.coroutineContext[Job]!!
    val deadline = System.currentTimeMillis() + 5_000
    while (job.children.any() && System.currentTimeMillis() < deadline) {
        main.poll(50)
        main.idle()
    }
}
