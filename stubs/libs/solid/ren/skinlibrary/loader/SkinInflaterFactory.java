// Small stand-in for the ThemeSkinning skin library (solid.ren.skinlibrary), written for this project.
// No skin packages are loaded here: the app always shows its own resources.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates views through the activity's AppCompat delegate (so AppCompat widgets still appear) and
 * remembers those marked skin:enable="true".
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private static final String NAMESPACE = "http://schemas.android.com/android/skin";
    private final AppCompatActivity mAppCompatActivity;
    private final List<View> mSkinViews = new ArrayList<>();

    public SkinInflaterFactory(AppCompatActivity appCompatActivity) {
        mAppCompatActivity = appCompatActivity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = mAppCompatActivity.getDelegate().createView(parent, name, context, attrs);
        if (view != null && attrs.getAttributeBooleanValue(NAMESPACE, "enable", false)) {
            mSkinViews.add(view);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    public void clean() {
        mSkinViews.clear();
    }
}
