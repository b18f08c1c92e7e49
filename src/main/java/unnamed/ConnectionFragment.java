package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A connection status card (TaskRunnable kind 2 shows a state on it): an indicator that turns
 * while connected, a title, a detail line and the action button, with the texts its owner sets.
 * Nothing in the app shows it.
 */
public final class ConnectionFragment extends Fragment {
    public Binding binding;
    public final Texts texts = new Texts();
    private ObjectAnimator rotation;

    /** The card's views. */
    public static final class Binding {
        public View statusIndicator;
        public TextView titleView;
        public TextView subtitleView;
        public TextView actionButton;
    }

    /** The card's texts per state; disconnectedDetail names the button as {button}. */
    public static final class Texts {
        public String waitingNetworkTitle;
        public String waitingNetworkDetail;
        public String connectingTitle;
        public String connectingDetail;
        public String reconnectingTitle;
        public String reconnectingDetail;
        public String disconnectingTitle;
        public String disconnectingDetail;
        public String connectedTitle;
        public String connectedDetail;
        public String disconnectedTitle;
        public String disconnectedDetail;
        public String idleButton;
        public String disconnectingButton;
        public String disconnectedButton;
        public String buttonName;
    }

    public void startRotation() {
        stopRotation();
        rotation = ObjectAnimator.ofFloat(binding.statusIndicator, View.ROTATION, 0f, 360f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.start();
    }

    public void stopRotation() {
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
        binding.statusIndicator.setRotation(0f);
    }
}
