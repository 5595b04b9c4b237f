/*
 * Leaves a gap under each list row and paints it with a light grey bar across the list's padded
 * width.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List rows: a 1dp grey line below every row.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final Paint paint = new Paint();

    public ItemSpacingDecoration(Context context) {
        // Density is rounded to whole pixels with a floor of 1; for example, density 2.625 gives
        // 3px.
        space = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Bars span the list's padded width rather than the child's width, so they run under the
        // whole row even when a child is narrower.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // onDraw paints beneath the children, so the bar shows only in the gap that
            // getItemOffsets reserved.
            c.drawRect(left, child.getBottom(), right, child.getBottom() + space, paint);
        }
    }
}
