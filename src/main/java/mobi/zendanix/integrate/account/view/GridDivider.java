/*
 * Spaces the rows and columns of a GridLayoutManager list and, when a divider drawable is set,
 * paints strips into those gaps. getItemOffsets splits each column gap across neighbouring cells
 * so every column keeps the same width, and it adds gaps between rows. includeEdge also adds gaps
 * on the outer edges. onDraw paints the horizontal strips first, then the vertical ones, around
 * each attached child.
 */
package mobi.zendanix.integrate.account.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDivider extends RecyclerView.ItemDecoration {
    /**
     * The constructor leaves this null. While it is null, onDraw paints nothing and only the
     * spacing applies.
     */
    private Drawable divider;
    private int dividerSize;
    private int verticalSpacing;
    private boolean includeEdge;

    public GridDivider(int spacing) {
        this.dividerSize = spacing;
        this.includeEdge = false;
        this.verticalSpacing = spacing;
    }

    /**
     * Returns -1 for any layout manager other than GridLayoutManager, and the callers use the
     * result as is in their arithmetic.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        // Works on attached children, so index i is the child's place among the laid-out views,
        // not its adapter position.
        int childCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right;
            // Each strip runs past the cell by dividerSize to cover the column gap, except on the
            // last column. With one span, (i + 1) % 1 is always 0, so only the first child gets
            // the extension.
            if ((includeEdge || i == 0) || (i + 1) % spanCount != 0) {
                right = child.getRight() + params.rightMargin + dividerSize;
            } else {
                right = child.getRight() + params.rightMargin;
            }
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + verticalSpacing;

            int remainder = childCount % spanCount;
            // This is the index of the first cell in the last row. For 7 children in 3 spans,
            // remainder is 1 and the row starts at 6. For 6 children, remainder is 0 and it starts
            // at 3.
            int lastRowStartIndex = remainder == 0 ? childCount - spanCount : childCount - remainder;

            if (!includeEdge && i >= lastRowStartIndex) {
                continue;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            // With includeEdge, cells in the first row also get a strip above them. The first
            // cell's strip starts dividerSize further left to reach the corner.
            if (includeEdge && i < spanCount) {
                top = child.getTop() - params.topMargin - verticalSpacing;
                bottom = child.getTop() - params.topMargin;
                if (i == 0) {
                    left -= dividerSize;
                }

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;

            // With 3 spans and no edge, children 0, 1, 3 and 4 get a strip on their right, and
            // children 2 and 5 do not.
            if (includeEdge || i == 0 ? true : ((i + 1) % spanCount != 0)) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            // Only with includeEdge does the first column also get a strip on its left, reaching
            // down by verticalSpacing to meet the row strip below.
            if (!includeEdge || i % spanCount != 0) {
                continue;
            }

            bottom = child.getBottom() + params.bottomMargin + verticalSpacing;
            left = child.getLeft() - params.leftMargin - dividerSize;
            right = child.getLeft() - params.leftMargin;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // Column offsets are split so each gap totals dividerSize. With dividerSize 12, 3 spans
        // and no edge, column 0 gets left 0 and right 8, column 1 gets 4 and 4, and column 2 gets
        // 8 and 0.
        int column = position % spanCount;

        if (includeEdge) {
            outRect.left = dividerSize - column * dividerSize / spanCount;
            outRect.right = (column + 1) * dividerSize / spanCount;

            // The top edge uses dividerSize while row gaps use verticalSpacing; the constructor
            // sets both to the same value.
            if (position < spanCount) {
                outRect.top = dividerSize;
            }
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * dividerSize / spanCount;
            outRect.right = dividerSize - (column + 1) * dividerSize / spanCount;
            // Without edges, only rows after the first get a gap, placed above them, so no space
            // is added before the first row or after the last.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }


}
