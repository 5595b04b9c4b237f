/*
 * Base class for tab fragments. Subclasses build their view in createView and receive clicks and
 * refreshes through onViewClick and refresh. onAttach stores the host context before any view is
 * created, so createView and getResColor can rely on it. onShown is an empty hook that runs after
 * every onResume.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * A tab whose view is built by createView. onShown runs on every resume.
 */
public abstract class BaseFragment extends Fragment {

    /** The host activity. */
    public Context context;

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container);

    /** Click target of the layout's views. */
    public abstract void onViewClick(int viewId);

    public abstract void refresh();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The framework's savedInstanceState is not passed on; createView gets only the inflater
        // and container.
        return createView(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        onShown();
    }

    protected void onShown() { }

    public int getResColor(int colorRes) {
        // Resolves a color resource through ContextCompat. It uses context, so it works only after
        // onAttach has run.
        return ContextCompat.getColor(context, colorRes);
    }
}
