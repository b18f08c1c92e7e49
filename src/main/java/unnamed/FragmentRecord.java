/*
 * Mutable record pairing a Fragment with an integer index and two lifecycle states, read and
 * written directly through public fields. Its constructors differ only in the retained flag.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class FragmentRecord {
    public int index;
    public Fragment owner;
    public Lifecycle.State pendingState;
    public int priority;
    public boolean retained;
    public Lifecycle.State state;
    public int width;
    public int height;
    public int depth;

    public FragmentRecord() {
    }

    /**
     * Marks the record retained and starts both state and pendingState at RESUMED. The priority,
     * width, height and depth fields keep their default zero.
     */
    public FragmentRecord(int priority, Fragment owner, int zIndex) {
        this.index = priority;
        this.owner = owner;
        this.retained = true;
        Lifecycle.State initial = Lifecycle.State.RESUMED;
        this.state = initial;
        this.pendingState = initial;
    }

    /**
     * Same setup as the three-argument constructor, except retained stays false.
     */
    public FragmentRecord(int index, Fragment owner) {
        this.index = index;
        this.owner = owner;
        this.retained = false;
        Lifecycle.State initial = Lifecycle.State.RESUMED;
        this.state = initial;
        this.pendingState = initial;
    }
}
