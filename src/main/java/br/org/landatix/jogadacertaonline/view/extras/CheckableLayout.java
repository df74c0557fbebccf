/*
 * Keeps its own checked flag, copies each change onto its direct Checkable children, and then
 * rebuilds its drawable state so a state_checked background selector redraws. toggle goes through
 * setChecked, so both paths do all three steps.
 */
package br.org.landatix.jogadacertaonline.view.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * LinearLayout that can be checked: the state shows in its background (state_checked) and is
 * passed on to its Checkable children, such as the CheckedTextView it wraps.
 */
public class CheckableLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableLayout(Context context) {
        super(context);
    }

    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Only direct children are reached; a Checkable nested inside another child view is not
        // updated.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
        // Without this the background keeps showing the old state until something else refreshes
        // it; it leads to onCreateDrawableState below.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the merge below; mergeDrawableStates writes into free
        // space at the end of the array, so without it state_checked would not fit.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
