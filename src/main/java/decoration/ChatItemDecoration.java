/*
 * Adds the same vertical padding around each chat row by setting item offsets; nothing is drawn.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Chat messages: 4dp of space above and below every message.
 */
public class ChatItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ChatItemDecoration(Context context) {
        // Converts 4dp to pixels at the display density; for example, density 3.0 gives 12px.
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, space, 0, space);
    }
}
