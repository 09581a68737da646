/*
 * A FrameLayout that measures and centers only its first child inside its padding. It reports the
 * child's left and top offsets through InverseBindingListeners, so a two-way binding can read them
 * with getChildLeft and getChildTop. At least one child is needed, because both passes call
 * getChildAt(0) and use the result directly. The group's own size comes from its measure spec and
 * suggested minimum, not from the child's size.
 */
package com.selrito.photoframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.InverseBindingListener;

public class PhotoFrameViewGroup extends FrameLayout {
    /**
     * Each listener is told after every layout pass, so the binding reads the newest offset.
     */
    private InverseBindingListener childTopChangeListener;
    private InverseBindingListener childLeftChangeListener;
    /**
     * The offsets are in this group's coordinates and include the padding.
     */
    private int childLeft;
    private int childTop;

    public PhotoFrameViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getChildLeft() {
        return childLeft;
    }

    public int getChildTop() {
        return childTop;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The inner width between the paddings; the child is centered within it.
        final int width = right - left
                - getPaddingLeft()
                - getPaddingRight();

        final int height = bottom - top
                - getPaddingTop()
                - getPaddingBottom();

        View child = getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        // Center the single child inside the padded area
        final int startLeft = (int) (getPaddingLeft() + ((width - childWidth) / 2f));
        // For example, with a width of 1040 from left to right, padding of 20 on each side and a
        // child 600 wide, the inner width is 1000. startLeft is 20 + 200 = 220 and endRight is
        // 1040 - 200 - 20 = 820, exactly 600 wide. A child wider than the inner width gets a
        // negative margin and overflows equally on both sides.
        final int startTop = (int) (getPaddingTop() + ((height - childHeight) / 2f));
        // Right and bottom are in this group's own coordinates, like startLeft and startTop.
        final int endRight = (int) (right - left - ((width - childWidth) / 2f) - getPaddingRight());
        final int endBottom = (int) (bottom - top - ((height - childHeight) / 2f) - getPaddingBottom());
        child.layout(startLeft, startTop, endRight, endBottom);

        // These setters run on every layout pass, so the listeners fire even when the offsets have
        // not changed.
        setChildLeft(startLeft);
        setChildTop(startTop);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        // The padding counts as used space, so the child is measured against what is left inside
        // it.
        measureChildWithMargins(child,
                widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                heightMeasureSpec, getPaddingBottom() + getPaddingTop());
        // Combining with 0 leaves the child's state as it is. The height bits are shifted into
        // place for the second resolve.
        int childMeasuredState = View.combineMeasuredStates(0, child.getMeasuredState());
        // Because the suggested minimum is passed instead of the child's size, an EXACTLY spec
        // gives the spec size, and AT_MOST or UNSPECIFIED give at most the suggested minimum.
        int resolvedWidth = resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec,
                childMeasuredState);
        int resolvedHeight = resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec,
                childMeasuredState << View.MEASURED_HEIGHT_STATE_SHIFT);
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    /**
     * The field is set before the listener fires, so the listener reads the new value.
     */
    public void setChildLeft(int childLeft) {
        this.childLeft = childLeft;
        InverseBindingListener listener = childLeftChangeListener;
        if (listener != null) {
            listener.onChange();
        }
    }

    public void setChildLeftChangeListener(InverseBindingListener childLeftChangeListener) {
        this.childLeftChangeListener = childLeftChangeListener;
    }

    public void setChildTop(int childTop) {
        this.childTop = childTop;
        InverseBindingListener listener = childTopChangeListener;
        if (listener != null) {
            listener.onChange();
        }
    }

    public void setChildTopChangeListener(InverseBindingListener childTopChangeListener) {
        this.childTopChangeListener = childTopChangeListener;
    }
}
