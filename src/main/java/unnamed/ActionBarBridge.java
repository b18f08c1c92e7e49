/*
 * Defines an abstract contract for an action-bar-like element: subclasses supply its custom view,
 * menu and inflater, title and subtitle (as text or resource), icon, home toggle, and expand,
 * collapse and showing state. The public expanded and tag fields hold per-instance data with no
 * logic here.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class ActionBarBridge {

    public abstract void collapse();

    public abstract View getCustomView();

    public abstract MenuBuilder getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void expand();

    public abstract boolean isShowing();

    public abstract void setCustomView(View view);

    public abstract void setIcon(int iconResId);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleRes(int titleResId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setHomeEnabled(boolean homeEnabled);


    public boolean expanded;

    public Object tag;

}
