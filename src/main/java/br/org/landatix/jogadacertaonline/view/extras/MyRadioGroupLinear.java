/*
 * Makes the Checkable views inside this LinearLayout behave as one radio group. Each added child
 * is scanned, with nested ViewGroups scanned recursively. Every Checkable found is recorded in
 * mCheckables and given a click listener that checks it, unchecks the rest and notifies the
 * optional OnItemSelectClick.
 */
package br.org.landatix.jogadacertaonline.view.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MyRadioGroupLinear extends LinearLayout {

    private ArrayList<View> mCheckables = new ArrayList<>();
    private OnItemSelectClick onItemSelectClick;

    public MyRadioGroupLinear(Context context) {
        super(context);
    }

    public MyRadioGroupLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioGroupLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the first recorded view, in scan order, that is checked, or null when none is;
     * several may start checked from XML.
     */
    public View recuperarViewSetada(){

        View view = null;

        for(View v : mCheckables){
            if(((Checkable)v).isChecked()){
                view = v;
                break;
            }
        }

        return view;
    }

    /**
     * The other addView overloads, XML inflation included, end here, so each direct child is
     * scanned as it is added.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        parseChild(child);
    }

    /**
     * A Checkable ViewGroup is recorded itself and its children are not scanned; the click
     * listener replaces any the child already had.
     */
    public void parseChild(View child) {
        if (child instanceof Checkable) {
            mCheckables.add(child);
            // Only the clicked view stays checked
            child.setOnClickListener(clicked -> {
                // clickCheck runs inside the loop, so views after the clicked one in the list are
                // unchecked only after it returns.
                for (int i = 0; i < mCheckables.size(); i = i + 1) {
                    Checkable view = (Checkable) mCheckables.get(i);
                    if (view == clicked) {
                        view.setChecked(true);
                        if(onItemSelectClick != null){
                            onItemSelectClick.clickCheck(clicked);
                        }
                    } else {
                        view.setChecked(false);
                    }
                }
            });
        } else if (child instanceof ViewGroup) {
            parseChildren((ViewGroup) child);
        }
    }

    public void parseChildren(ViewGroup child) {
        for (int i = 0; i < child.getChildCount(); i = i + 1) {
            parseChild(child.getChildAt(i));
        }
    }

    public interface OnItemSelectClick {
        void clickCheck(View view);
    }

    public OnItemSelectClick getOnItemSelectClick() {
        return onItemSelectClick;
    }

    public void setOnItemSelectClick(OnItemSelectClick onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }
}
