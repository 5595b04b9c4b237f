package base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvitor.tintin.netutil.NetBase;

/**
 * A tab that shows a list loaded from the server. The list is loaded once the view exists, and
 * each load's result goes to onTalkListLoaded.
 */
public abstract class BaseListFragment<T> extends Fragment {

    /** The host activity. */
    public Context context;

    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void loadTalks();

    public abstract void onTalkListLoaded(boolean success, T result);

    /** Click target of the layout's tabs. */
    public abstract void onTabSelected(int viewId);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadTalks();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }

    /** Called on every resume, after the first load has been started. */
    protected void onVisible() { }

    /** Hands the result to onTalkListLoaded; a result that arrives while no view exists is dropped. */
    public NetBase.ApiCallback<T> getLoadCallback() {
        return new NetBase.ApiCallback<T>() {
            @Override
            public void onResult(boolean success, T result) {
                if (getView() != null) {
                    onTalkListLoaded(success, result);
                }
            }
        };
    }

    public int colorOf(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public ColorStateList resolveColor(int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public void applyTabTint(ColorStateList colors, TextView... views) {
        for (TextView v : views) v.setTextColor(colors);
    }
}
