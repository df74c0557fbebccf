/*
 * Stand-in for com.google.android.flexbox.FlexboxLayout. The only flexbox served here (3.0.0) is
 * built on androidx (its layout code calls androidx.core.view.ViewCompat), which this support
 * library build lacks. Only what this app uses: children laid out left to right, wrapping onto a
 * new line when the width runs out (flexWrap="wrap", flexDirection="row").
 */
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayout extends ViewGroup {

    public FlexboxLayout(Context context) {
        super(context);
    }

    /**
     * The attributes go only to ViewGroup: this stub reads no flexbox attribute and always lays
     * children in rows that wrap, unlike the library's FlexboxLayout, which reads flexDirection,
     * flexWrap, justifyContent and alignItems from them.
     */
    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int larguraMaxima = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int x = 0;
        int alturaLinha = 0;
        int altura = 0;
        int largura = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View filho = getChildAt(i);
            if (filho.getVisibility() == GONE) continue;
            measureChildWithMargins(filho, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) filho.getLayoutParams();
            int w = filho.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = filho.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > larguraMaxima) {
                altura += alturaLinha;
                x = 0;
                alturaLinha = 0;
            }
            x += w;
            alturaLinha = Math.max(alturaLinha, h);
            largura = Math.max(largura, x);
        }
        altura += alturaLinha;

        setMeasuredDimension(
                resolveSize(largura + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(altura + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int larguraMaxima = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int alturaLinha = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View filho = getChildAt(i);
            if (filho.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) filho.getLayoutParams();
            int w = filho.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = filho.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > larguraMaxima) {
                y += alturaLinha;
                x = getPaddingLeft();
                alturaLinha = 0;
            }
            filho.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + filho.getMeasuredWidth(), y + lp.topMargin + filho.getMeasuredHeight());
            x += w;
            alturaLinha = Math.max(alturaLinha, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Children get plain MarginLayoutParams, so layout_flexGrow, layout_order and other child flex
     * attributes are ignored, unlike the library, which returns its own
     * FlexboxLayout.LayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
