/*
 * Optional hooks to attach, detach and refresh a Drawable, each defaulting to a no-op.
 */
package app.drawable.callback

import android.graphics.drawable.Drawable

interface DrawableCallbacks {
    fun attachDrawable(drawable: Drawable) {}

    fun detachDrawable(drawable: Drawable) {}

    fun refreshDrawable(drawable: Drawable) {}
}
