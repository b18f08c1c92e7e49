/*
 * Requests a drawable at a fixed width and height and sends every Glide callback through show,
 * which sets the button's icon only while the button's tag equals the tag given at creation.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;

/** Glide target of a button's https icon: set only while the button still shows that icon's tag. */
public final class ButtonIconTarget extends CustomTarget<Drawable> {
    public final MaterialButton button;
    public final String tag;

    public ButtonIconTarget(MaterialButton button, String tag, int width, int height) {
        super(width, height);
        this.button = button;
        this.tag = tag;
    }

    private void show(Drawable drawable) {
        // A changed or null button tag drops the drawable, so a late result cannot replace a newer
        // icon.
        if (tag.equals(button.getTag())) {
            button.setIcon(drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        show(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        show(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        show(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Clearing swaps in the placeholder so the button stops showing the released resource.
        show(placeholder);
    }
}
