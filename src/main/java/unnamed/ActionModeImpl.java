/*
 * An action mode that runs the owner's shared context bar. Title, subtitle and custom view go
 * straight to the owner's contextView. A MenuBuilder created in the constructor reports item
 * clicks and menu mode changes back here. The callback holder receives prepare, click and destroy
 * events. collapse clears that holder and detaches this mode from the owner, so later expand
 * calls, clicks and mode changes do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionBarBridge implements MenuBuilder.Callback {
    public CallbackHolder callback;
    public final Context context;
    public WeakReference customViewRef;
    public final ActionBarOwner actionBarOwner;
    public final MenuBuilder menu;

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // A collapsed mode has a null callback, so menu mode changes that arrive after collapse
        // are ignored.
        if (this.callback == null) {
            return;
        }
        // Runs prepare first so the items are current before the overflow menu opens.
        expand();
        this.actionBarOwner.contextView.showOverflowMenu();
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        CallbackHolder holder = this.callback;
        if (holder != null) {
            // Returns false once the mode has been collapsed and the holder cleared.
            return ((ActionModeDelegate) holder.delegate).onActionItemClicked(this, menuItem);
        }
        return false;
    }

    public ActionModeImpl(ActionBarOwner actionBarOwner, Context context, CallbackHolder callback) {
        this.actionBarOwner = actionBarOwner;
        this.context = context;
        this.callback = callback;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        // Items that set no show-as-action flag go into the bar when there is room.
        menuBuilder.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu = menuBuilder;
        // The menu reports mode changes and item selection back to this instance as its callback.
        menuBuilder.setCallback(this);
    }

    @Override
    public final void collapse() {
        ActionBarOwner owner = this.actionBarOwner;
        // Only the mode installed on the owner can tear itself down, so a second collapse returns
        // early.
        if (owner.actionMode != this) {
            return;
        }
        // The owner may ask to run the destroy callback later instead of now
        if (owner.deferDestroy) {
            // The mode and callback are parked on the owner so that destroy can be delivered
            // later.
            owner.deferredDestroyMode = this;
            owner.deferredDestroyCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode(this);
        }
        // Clearing the callback first makes menu events that arrive during the hide animation
        // no-ops.
        this.callback = null;
        owner.animateToMode(false);
        ActionBarContextView actionBarContextView = owner.contextView;
        actionBarContextView.closeMode();
        // Restores the owner's own hide-on-scroll setting for the layout.
        owner.overlayLayout.setHideOnContentScrollEnabled(owner.hideOnContentScroll);
        owner.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        // Null until setCustomView runs; after that the view may be collected and get() then
        // returns null.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarOwner.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarOwner.contextView.getTitle();
    }

    @Override
    public final void expand() {
        if (this.actionBarOwner.actionMode != this) {
            return;
        }
        MenuBuilder menuBuilder = this.menu;
        // Item-change dispatch is paused so the prepare callback's edits cause one refresh, and
        // the finally resumes it even if prepare throws.
        menuBuilder.stopDispatchingItemsChanged();
        try {
            this.callback.onPrepareActionMode(this, menuBuilder);
        } finally {
            menuBuilder.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isShowing() {
        // Reports the same title-optional flag that setHomeEnabled writes.
        return this.actionBarOwner.contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarOwner.contextView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionBarOwner.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionBarOwner.contextView.setTitle(title);
    }

    @Override
    public final void setHomeEnabled(boolean enable) {
        // expanded is inherited from ActionBarBridge and is kept in step with the bar's flag.
        this.expanded = enable;
        this.actionBarOwner.contextView.setTitleOptional(enable);
    }

    @Override
    public final void setIcon(int resId) {
        // The resource is read through the owner's context and set as the subtitle, not as an
        // icon.
        setSubtitle(this.actionBarOwner.context.getResources().getString(resId));
    }

    @Override
    public final void setTitleRes(int resId) {
        setTitle(this.actionBarOwner.context.getResources().getString(resId));
    }
}
