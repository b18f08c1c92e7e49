/*
 * A single Runnable that runs one of many small jobs picked by taskId, casting payload to the type
 * that job needs. Some jobs are one-shot UI updates. Two loop on the running thread: the reference
 * queue and the selector loop. Two re-post this same instance to repeat: edge scrolling on each
 * animation frame and the VPN notification once a second. Any taskId outside 0 to 15 falls to the
 * default job, which needs a DragHelper payload.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.service.ssh.SshVpnService;

import java.lang.ref.ReferenceQueue;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;
import java.util.WeakHashMap;

public final class RunnableTask implements Runnable {
    public final int taskId;
    public final Object payload;

    public RunnableTask(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        Object obj = this.payload;
        switch (i) {
            case 0:
                // Lowers the calling thread to background priority before running the wrapped task
                // on it.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) obj).run();
                return;
            case 1:
                ActiveResourceRefs ringBuffer = (ActiveResourceRefs) obj;
                // This branch never returns. It blocks on the reference queue and cleans each
                // reference as it is enqueued. An interrupt is dropped and the loop goes on.
                while (true) {
                    try {
                        ringBuffer.cleanupReference((TrackedReference) ((ReferenceQueue) ringBuffer.referenceQueue).remove());
                    } catch (InterruptedException ignored) {
                    }
                }
            case 2:
                EdgeScrollListener edgeScrollListener = (EdgeScrollListener) obj;
                PopupListView listView = edgeScrollListener.listView;
                ScrollAnimState scrollState = edgeScrollListener.scroller;
                // Does nothing unless an edge scroll is animating. A fresh activation restarts the
                // ramp: start and delta times are set to now, and the stop time is cleared to -1.
                if (edgeScrollListener.animatingScroll) {
                    if (edgeScrollListener.active) {
                        edgeScrollListener.active = false;
                        long startTime = scrollState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.stopTime = -1L;
                        scrollState.deltaTime = startTime;
                        scrollState.stopValue = 0.5f;
                    }
                    // Stops once the ramp-down after a set stop time has passed, or when
                    // canScrollInDirection reports false.
                    if ((scrollState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.rampDownDuration) || !edgeScrollListener.canScrollInDirection()) {
                        edgeScrollListener.animatingScroll = false;
                        return;
                    }
                    // The first scrolling frame cancels the list's own touch handling with a
                    // synthetic ACTION_CANCEL, sent only once because touchDown is cleared.
                    if (edgeScrollListener.touchDown) {
                        edgeScrollListener.touchDown = false;
                        long jUptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent motionEventObtain = MotionEvent.obtain(jUptimeMillis, jUptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        listView.onTouchEvent(motionEventObtain);
                        motionEventObtain.recycle();
                    }
                    if (scrollState.deltaTime != 0) {
                        long jCurrentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float fA = scrollState.valueAt(jCurrentAnimationTimeMillis);
                        // The factor 4a - 4a² peaks at 1 when a = 0.5. Example: a = 0.5, 16 ms
                        // since the last frame and velocity 0.5 give a scroll of 8; the cast
                        // truncates toward zero.
                        float f = ((fA * 4.0f) + ((-4.0f) * fA * fA)) * ((float) (jCurrentAnimationTimeMillis - scrollState.deltaTime)) * scrollState.velocity;
                        // Storing the frame time makes the next frame scale by its own elapsed
                        // time only.
                        scrollState.deltaTime = jCurrentAnimationTimeMillis;
                        edgeScrollListener.scrollableView.scrollListBy((int) f);
                        WeakHashMap weakHashMap = ViewCompatInternals.viewMap;
                        // Re-posting this instance repeats the step on the next animation frame
                        // until a stop condition above is met.
                        listView.postOnAnimation(this);
                        return;
                    }
                    Diagnostics.error("Cannot compute scroll delta before calling start()");
                    return;
                }
                return;
            case 3:
                PendingState pendingState = (PendingState) obj;
                // The pending flag is cleared first, on every path below.
                pendingState.active = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) pendingState.owner;
                DragHelper dragHelper = pendingState.dragHelper;
                // While the drag helper is still settling, the target state is retried through
                // continueWith. Otherwise it is applied, but only while the sheet is settling (2).
                if (dragHelper != null && dragHelper.isSettling()) {
                    pendingState.continueWith(pendingState.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
                        bottomSheetBehavior.setState(pendingState.targetState);
                        return;
                    }
                    return;
                }
            case 4:
                DialogHost dialogHost = (DialogHost) obj;
                // Calls the host's dismiss listener with its dialog.
                dialogHost.dismissListener.onDismiss(dialogHost.dialog);
                return;
            case 5:
                PopupListView popupListView = (PopupListView) obj;
                // The pending marker is cleared before the drawable state refresh runs.
                popupListView.pendingRunnable = null;
                popupListView.drawableStateChanged();
                return;
            case 6:
                FastScroller scrollbarController = (FastScroller) obj;
                ValueAnimator valueAnimator = scrollbarController.showHideAnimator;
                int i2 = scrollbarController.animationState;
                // Only state 1 or 2 starts a fade, and state 1 first cancels the animator already
                // running; other states leave everything as is.
                if (i2 != 1) {
                    if (i2 != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                // State 3 marks the fade: the animator runs from its current value to 0 over 500
                // ms, and that current value must be a Float.
                scrollbarController.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 7:
                FragmentManager fragmentManager = (FragmentManager) obj;
                // Pending transactions run only while the manager still has a host.
                if (fragmentManager.getHost() != null) {
                    fragmentManager.executePendingTransactions();
                    return;
                }
                return;
            case 8:
                ((ViewStateUpdater) obj).refresh(true);
                return;
            case 9:
                ProxyServer serverState = (ProxyServer) obj;
                // The loop runs until running is cleared or the selector is null or closed. A
                // failed select is logged and retried. Keys without a ChannelHandler attachment
                // get a new one. running is cleared on exit.
                while (serverState.running) {
                    Selector selector = serverState.selector;
                    if (selector == null) {
                        break;
                    }
                    Set<SelectionKey> setSelectedKeys;
                    try {
                        selector.select();
                        if (!serverState.selector.isOpen()) {
                            break;
                        }
                        setSelectedKeys = serverState.selector.selectedKeys();
                    } catch (Exception e2) {
                        Log.e("ProxyServer", "selector select exception", e2);
                        continue;
                    }
                    for (SelectionKey selectionKey : setSelectedKeys) {
                        Object attachment = selectionKey.attachment();
                        ChannelHandler channelHandler = attachment instanceof ChannelHandler ? (ChannelHandler) attachment : new ChannelHandler();
                        try {
                            channelHandler.handle(selectionKey);
                        } catch (Exception ignored) {
                            // A failing key does not stop the selector loop.
                        }
                    }
                    // select() adds to the selected-key set but never removes from it, so the set
                    // is cleared after each pass to keep handled keys from being seen again.
                    setSelectedKeys.clear();
                }
                serverState.running = false;
                return;
            case 10:
                QueuedItem queuedItem = (QueuedItem) obj;
                // Hands the item back to its own queue for dispatch.
                queuedItem.queue.dispatch(queuedItem);
                return;
            case 11:
                SearchInput autoComplete = (SearchInput) obj;
                // Shows the soft keyboard when a request is pending, then clears it.
                if (autoComplete.pendingShowSoftInput) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    autoComplete.pendingShowSoftInput = false;
                    return;
                }
                return;
            case 12:
                SshVpnService sshVpnService = (SshVpnService) obj;
                if (sshVpnService.isSshRunning) {
                    // Passes elapsed milliseconds since start, e.g. 65000 when started 65 seconds
                    // ago, then re-posts itself one second later; it stops once SSH is not running
                    // or there is no handler.
                    sshVpnService.updateNotificationWithTime(System.currentTimeMillis() - sshVpnService.startTime);
                    Handler handler = sshVpnService.mHandler;
                    if (handler != null) {
                        handler.postDelayed(this, 1000L);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                // The gap check is package-private; a layout pass with simple animations fixes the gaps.
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) obj;
                gridLayoutManager.requestSimpleAnimationsInNextLayout();
                gridLayoutManager.requestLayout();
                return;
            case 14:
                // Clicks the end icon, then jumps its drawables to their current state so
                // state-change animations are skipped.
                View view = ((TextInputLayout) obj).findViewById(com.google.android.material.R.id.text_input_end_icon);
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 15:
                ((Toolbar) obj).dismissPopupMenus();
                return;
            default:
                ((DragHelper) obj).setState(0);
                return;
        }
    }
}
