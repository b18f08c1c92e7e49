package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import google.android.R;

/**
 * View binding of layout fragment_home: the root, its native, HTML and JSON containers, the
 * status, the config card and the start, logs and update buttons.
 */
public final class FragmentHomeBinding {
    public final ConstraintLayout root;
    public final View nativeContent;
    public final FrameLayout htmlContainer;
    public final FrameLayout jsonContainer;
    public final TextView tvStatus;
    public final Button btnStart;
    public final View btnLogs;
    public final TextView tvConfigName;
    public final TextView tvConfigDescription;
    public final Button btnUpdate;
    /** Users of the server, in total and by status, and the profile's expiration and creation date: not on the layout (no job shows them); ConfigActionTask's step 4 clears them. */
    public TextView serverUsers;
    public TextView totalUsers;
    public TextView statusUsers;
    public TextView profileExpiration;
    public TextView profileCreated;

    private FragmentHomeBinding(ConstraintLayout root) {
        this.root = root;
        this.nativeContent = root.findViewById(R.id.nativeContent);
        this.htmlContainer = root.findViewById(R.id.htmlContainer);
        this.jsonContainer = root.findViewById(R.id.jsonContainer);
        this.tvStatus = root.findViewById(R.id.tvStatus);
        this.btnStart = root.findViewById(R.id.btnStart);
        this.btnLogs = root.findViewById(R.id.btnLogs);
        this.tvConfigName = root.findViewById(R.id.tvConfigName);
        this.tvConfigDescription = root.findViewById(R.id.tvConfigDescription);
        this.btnUpdate = root.findViewById(R.id.btnUpdate);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FragmentHomeBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_home, parent, false));
    }
}
