package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import google.android.R;

/** View binding of layout fragment_home: the root and its native, HTML and JSON containers. */
public final class FragmentHomeBinding {
    public final ConstraintLayout root;
    public final View nativeContent;
    public final FrameLayout htmlContainer;
    public final FrameLayout jsonContainer;
    public final View btnLogs;

    private FragmentHomeBinding(ConstraintLayout root) {
        this.root = root;
        this.nativeContent = root.findViewById(R.id.nativeContent);
        this.htmlContainer = root.findViewById(R.id.htmlContainer);
        this.jsonContainer = root.findViewById(R.id.jsonContainer);
        this.btnLogs = root.findViewById(R.id.btnLogs);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new FragmentHomeBinding((ConstraintLayout) inflater.inflate(R.layout.fragment_home, parent, false));
    }
}
