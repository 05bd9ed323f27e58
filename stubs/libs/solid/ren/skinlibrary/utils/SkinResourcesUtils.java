// Small stand-in for the ThemeSkinning skin library (solid.ren.skinlibrary), written for this project.
// No skin packages are loaded here: the app always shows its own resources.
package solid.ren.skinlibrary.utils;

public class SkinResourcesUtils {
    /** The skin's colorPrimaryDark; -1 as no skin is loaded. */
    public static int getColorPrimaryDark() {
        return -1;
    }
}
