/*
 * Puts into the target view's background whatever Glide hands over: the loading placeholder, the
 * loaded image, the error drawable, or the placeholder after clearing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that shows the loaded image, or the placeholder or error drawable, as a view's
 * background.
 */
public final class BackgroundTarget extends CustomViewTarget<View, Drawable> {
    public BackgroundTarget(View view) {
        super(view);
    }

    @Override
    protected void onResourceLoading(Drawable placeholder) {
        view.setBackground(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        view.setBackground(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Glide passes null when no error drawable is set, and setBackground(null) then removes
        // the background.
        view.setBackground(errorDrawable);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        // Swapping in the placeholder stops the view from drawing a resource Glide may now
        // recycle.
        view.setBackground(placeholder);
    }
}
