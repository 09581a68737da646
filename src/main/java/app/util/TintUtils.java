/*
 * Tints drawables with a color resolved from a theme attribute. The drawable is wrapped and
 * mutated before setTint. tintMenu and tintMenuItem apply this to every menu icon, recursing
 * through submenus to any depth.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tint Utilities class that contains functionalities for working with Tints.
 */
public abstract class TintUtils {

    public static Drawable getTintedDrawable(Context context, int drawableResourceId, int colorAttribute) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResourceId);
        return tintDrawable(context, drawable, colorAttribute);
    }

    public static Drawable tintDrawable(Context context, Drawable drawable, int colorAttribute) {
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        final TypedValue typedValue = new TypedValue();
        // With resolveRefs false, a theme attribute that is present must point at a color
        // resource, whose id is read from typedValue.data. If the attribute is absent,
        // colorAttribute itself is treated as a color resource id, so an R.color id also works.
        final int color = context.getTheme().resolveAttribute(colorAttribute, typedValue, false)
                ? ContextCompat.getColor(context, typedValue.data)
                : ContextCompat.getColor(context, colorAttribute);
        DrawableCompat.setTint(wrappedDrawable, color);

        return wrappedDrawable;
    }

    public static void tintMenu(Context context, Menu menu, int colorAttribute) {
        for (int i = 0; i < menu.size(); ++i) {
            tintMenuItem(context, menu.getItem(i), colorAttribute);
        }
    }

    public static void tintMenuItem(Context context, MenuItem menuItem, int colorAttribute) {
        // Submenu items are tinted before this item's own icon. Items without an icon are skipped.
        if (menuItem.hasSubMenu()) {
            for (int i = 0; i < menuItem.getSubMenu().size(); ++i) {
                tintMenuItem(context, menuItem.getSubMenu().getItem(i), colorAttribute);
            }
        }
        final Drawable drawable = menuItem.getIcon();
        if (drawable != null) {
            // The icon is replaced by the tinted wrapper, not tinted in place.
            menuItem.setIcon(tintDrawable(context, drawable, colorAttribute));
        }
    }
}
