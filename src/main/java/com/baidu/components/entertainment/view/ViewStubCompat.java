/*
 * Lazy layout placeholder. The constructor reads the layout, the inflated id and the stub's own id
 * from XML attributes and keeps the stub gone. inflate later swaps the stub for the inflated
 * layout in the same parent slot, keeping the stub's layout params. An inflater set beforehand
 * through setLayoutInflater replaces the one taken from the context.
 */
package com.baidu.components.entertainment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import ui.styles.ResourceIds;

/**
 * An invisible, zero-size placeholder that replaces itself with its layout when inflate() is
 * called.
 */
public class ViewStubCompat extends View {
    private int layoutResource;
    private int inflatedId;
    private LayoutInflater inflater;

    public ViewStubCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStubCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Missing attributes give NO_ID for the ids and 0 for the layout, and inflate refuses a
        // layout of 0.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ViewStubCompat, defStyle, 0);
        inflatedId = a.getResourceId(ResourceIds.Styleable.ViewStubCompat_android_inflatedId, NO_ID);
        layoutResource = a.getResourceId(ResourceIds.Styleable.ViewStubCompat_android_layout, 0);
        setId(a.getResourceId(ResourceIds.Styleable.ViewStubCompat_android_id, NO_ID));
        a.recycle();

        // Being gone and not drawing, the stub takes no room and paints nothing until it is
        // replaced.
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public void setLayoutInflater(@Nullable LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Replaces this stub in its parent with the inflated layout and returns the new view.
     */
    @NonNull
    public View inflate() {
        final ViewParent viewParent = getParent();
        // The stub must still sit in a ViewGroup; since inflate removes it, a second call finds no
        // parent and throws IllegalStateException.
        if (!(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("ViewStubCompat must have a non-null ViewGroup viewParent");
        }
        if (layoutResource == 0) {
            throw new IllegalArgumentException("ViewStubCompat must have a valid layoutResource");
        }

        final ViewGroup parent = (ViewGroup) viewParent;
        final LayoutInflater factory = inflater != null ? inflater : LayoutInflater.from(getContext());
        // Inflating against parent without attaching lets the root build layout params suited to
        // parent, while the view itself is added below in the stub's slot.
        final View view = factory.inflate(layoutResource, parent, false);
        if (inflatedId != NO_ID) {
            view.setId(inflatedId);
        }

        // The index is taken before removal, so the new view lands where the stub was: a stub at
        // index 2 is replaced by the layout at index 2.
        final int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);

        // The stub's own params, as set in XML, carry over to the inflated view; only without them
        // does the parent use its defaults.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams);
        } else {
            parent.addView(view, index);
        }
        return view;
    }
}
