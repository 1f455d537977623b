/*
 * Two passes share one row-breaking rule. onMeasure measures each visible child and adds up the
 * rows to size the view, and onLayout repeats the same walk to place each child. GONE children
 * take no space in either pass. The layout-params overrides give every child a FlowLayoutParams,
 * which both passes cast to.
 */
package co.mirinex.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width that is left. Child margins are kept; each row is as high as its highest child. A
 * child with a MATCH_PARENT width fills a row alone, as a heading does.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit everything goes on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Heights are not limited by the parent: a row is as high as its content.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int rowWidth = 0;
		int rowHeight = 0;
		int widestRow = 0;
		int totalHeight = 0;
		boolean rowFull = false;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			// The child's width spec is built from this view's spec minus padding and margins, so
			// a MATCH_PARENT child gets the full inner width.
			measureChildWithMargins(child, widthMeasureSpec, 0, childHeightSpec, 0);
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			boolean fillsRow = lp.width == LayoutParams.MATCH_PARENT;
			// A row breaks only when it already holds something, so a child wider than maxWidth
			// still gets a row of its own. Example: maxWidth 300, row at 200, child 150: 350 >
			// 300, so the child starts a new row.
			if (rowWidth > 0 && (rowFull || fillsRow || rowWidth + childWidth > maxWidth)) {
				widestRow = Math.max(widestRow, rowWidth);
				totalHeight += rowHeight;
				rowWidth = 0;
				rowHeight = 0;
			}
			rowWidth += childWidth;
			rowHeight = Math.max(rowHeight, childHeight);
			// A child that fills its row forces the next child onto a new row.
			rowFull = fillsRow;
		}
		// The loop never closes the last row, so it is added here. With no visible children both
		// stay 0 and only the padding counts.
		widestRow = Math.max(widestRow, rowWidth);
		totalHeight += rowHeight;

		int width = widestRow + getPaddingLeft() + getPaddingRight();
		int height = totalHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		// right is the inner right edge in this view's own coordinates, because children are
		// placed relative to this view.
		int right = r - l - getPaddingRight();
		int x = left;
		int y = getPaddingTop();
		int rowHeight = 0;
		boolean rowFull = false;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

			boolean fillsRow = lp.width == LayoutParams.MATCH_PARENT;
			// This must match the break rule in onMeasure, or rows would not fit the height
			// measured for them.
			if (x > left && (rowFull || fillsRow || x + childWidth > right)) {
				x = left;
				y += rowHeight;
				rowHeight = 0;
			}
			int childLeft = x + lp.leftMargin;
			int childTop = y + lp.topMargin;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			x += childWidth;
			rowHeight = Math.max(rowHeight, childHeight);
			rowFull = fillsRow;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected FlowLayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// A MarginLayoutParams source keeps its margins. Any other source keeps its size and gets
		// zero margins.
		if (p instanceof MarginLayoutParams) {
			FlowLayoutParams params = new FlowLayoutParams(p.width, p.height);
			MarginLayoutParams margins = (MarginLayoutParams) p;
			params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin,
					margins.bottomMargin);
			return params;
		}
		return new FlowLayoutParams(p);
	}
}
