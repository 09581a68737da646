/*
 * RecyclerView that, when given a FramesSearchAdapter, also tells that adapter the size of the
 * area inside its padding.
 */
package com.selrito.frame.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import framesearch.FramesSearchAdapter;

public class SmartRecyclerView extends RecyclerView {
    public SmartRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SmartRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * This is an overload, not an override: a call whose argument has the plain
     * RecyclerView.Adapter type reaches the base method and skips the size hand-off.
     */
    public void setAdapter(FramesSearchAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Tell the adapter the space available inside the padding
            adapter.setContainerSize(getWidth() - (getPaddingLeft() + getPaddingRight()), getHeight() - (getPaddingTop() + getPaddingBottom()));
        }
    }
}
