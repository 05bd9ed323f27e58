// Small stand-in for the ThemeSkinning skin library (solid.ren.skinlibrary), written for this project.
// No skin packages are loaded here: the app always shows its own resources.
package solid.ren.skinlibrary.loader;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.ISkinUpdate;

/** Keeps the observers to tell when the skin changes. */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private final List<ISkinUpdate> mSkinObservers = new ArrayList<>();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void attach(ISkinUpdate observer) {
        if (!mSkinObservers.contains(observer)) mSkinObservers.add(observer);
    }

    public void detach(ISkinUpdate observer) {
        mSkinObservers.remove(observer);
    }
}
