package br.org.landatix.jogadacertaonline.view.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * RelativeLayout acting as a radio group for Checkable descendants at any depth, like
 * MyRadioGroupLinear: only the clicked one stays checked and OnItemSelectClick gets the clicked
 * view.
 */
public class MyRadioGroup extends RelativeLayout {

    private ArrayList<View> mCheckables = new ArrayList<>();
    private OnItemSelectClick onItemSelectClick;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        parseChild(child);
    }

    public void parseChild(View child) {
        if (child instanceof Checkable) {
            mCheckables.add(child);
            child.setOnClickListener(clicked -> {
                for (View view : mCheckables) {
                    ((Checkable) view).setChecked(view == clicked);
                }
                if (onItemSelectClick != null) {
                    onItemSelectClick.clickCheck(clicked);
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

    public void setOnItemSelectClick(OnItemSelectClick onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }
}
