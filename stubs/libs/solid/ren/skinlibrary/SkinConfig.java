// Small stand-in for the ThemeSkinning skin library (solid.ren.skinlibrary), written for this project.
// No skin packages are loaded here: the app always shows its own resources.
package solid.ren.skinlibrary;

public class SkinConfig {
    private static boolean isCanChangeStatusColor = false;

    public static boolean isCanChangeStatusColor() {
        return isCanChangeStatusColor;
    }
}
