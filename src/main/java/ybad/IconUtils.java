package ybad;

import android.graphics.drawable.Icon;

public final class IconUtils {

    /**
     * Returns the type of an Android Icon; a null icon throws NullPointerException.
     */
    public static int getIconType(Icon iconData) {
        return iconData.getType();
    }
}
