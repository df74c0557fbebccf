/*
 * A horizontal scroll view holding one TabStrip row. setViewPager clears the row, hooks a page
 * listener and builds one TextView per adapter page. While the pager scrolls, the listener hands
 * position and fraction to the strip, which redraws the bar, and scrolls this view toward that
 * tab. A finished page change marks a single tab selected. setDistributeEvenly must be called
 * before setViewPager, since tab widths are fixed when the tabs are built.
 */
package br.org.landatix.jogadacertaonline.view.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page, titled with the adapter's getPageTitle, a bar under
 * the selected tab that follows the pager's scroll, and a tap on a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    /**
     * Kept so the tab click listeners can change the pager's current item.
     */
    private ViewPager viewPager;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Lets the tabs stretch to the full width when they are spread evenly.
        setFillViewport(true);

        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * With true every tab gets the same width and together they fill the strip.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Only read in criarAbas, so a change after setViewPager takes effect only when the tabs
        // are built again.
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Builds the tabs from the pager's adapter. The page listener is added beside any other one
     * (TabTelasAdapter listens to the same pager).
     */
    public void setViewPager(ViewPager viewPager) {
        // Clearing first keeps a second call from adding a second set of tabs after the first.
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // positionOffset goes from 0 to 1 as the page at position gives way to the
                    // next; at 0.5 the bar sits halfway between the two tabs.
                    tabStrip.mover(position, positionOffset);
                    rolarParaAba(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    tabStrip.selecionar(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            criarAbas();
        }
    }

    private void criarAbas() {
        // The pager must already have its adapter when setViewPager is called; a null adapter
        // fails on getCount.
        final PagerAdapter adapter = viewPager.getAdapter();
        final float densidade = getResources().getDisplayMetrics().density;

        for (int i = 0; i < adapter.getCount(); i++) {
            TextView aba = new TextView(getContext());
            aba.setGravity(Gravity.CENTER);
            aba.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            aba.setTypeface(Typeface.DEFAULT_BOLD);
            aba.setTextColor(Color.WHITE);
            aba.setAllCaps(true);
            // 16 dp in pixels; at density 2.0 that is 32 px on each side.
            int padding = (int) (16 * densidade);
            aba.setPadding(padding, padding, padding, padding);
            aba.setText(adapter.getPageTitle(i));

            LinearLayout.LayoutParams params;
            if (distributeEvenly) {
                // Zero width with weight 1 gives every tab an equal share of the strip's width.
                params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            // A final copy of i for the click lambda, which cannot capture the changing loop
            // variable.
            final int posicao = i;
            aba.setOnClickListener(v -> viewPager.setCurrentItem(posicao));

            tabStrip.addView(aba, params);
        }
        // Marks the pager's current page when the tabs are built, since onPageSelected fires only
        // on later changes.
        tabStrip.selecionar(viewPager.getCurrentItem());
    }

    /**
     * Scrolls to the tab's left edge plus the scrolled fraction of its width. For example, a tab
     * at left 200, width 100 and offset 0.3 gives scrollX 230, which the scroll view clamps to its
     * range.
     */
    private void rolarParaAba(int posicao, float deslocamento) {
        View aba = tabStrip.getChildAt(posicao);
        // No child exists for a position past the last tab, so nothing scrolls.
        if (aba != null) {
            scrollTo(aba.getLeft() + (int) (deslocamento * aba.getWidth()), 0);
        }
    }

    /**
     * Row of tabs that draws the selection bar under the selected tab, sliding toward the next
     * one while the pager scrolls.
     */
    private static class TabStrip extends LinearLayout {

        private final Paint paintIndicador = new Paint();
        /**
         * Bar height in pixels: 3 dp scaled by the display density.
         */
        private final int alturaIndicador;
        /**
         * posicaoSelecionada and deslocamento are set only through mover and read in onDraw, which
         * invalidate triggers.
         */
        private int posicaoSelecionada;
        private float deslocamento;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this call the bar would never be
            // drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            alturaIndicador = (int) (3 * getResources().getDisplayMetrics().density);
            paintIndicador.setColor(Color.parseColor("#FFC107"));
        }

        void mover(int posicao, float deslocamento) {
            this.posicaoSelecionada = posicao;
            this.deslocamento = deslocamento;
            invalidate();
        }

        void selecionar(int posicao) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == posicao);
            }
            // Puts the bar fully under the selected tab, with no offset toward the next one.
            mover(posicao, 0f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            View aba = getChildAt(posicaoSelecionada);
            // There is no tab at that index, for example before any tabs are built.
            if (aba == null) {
                return;
            }
            int esquerda = aba.getLeft();
            int direita = aba.getRight();

            View proxima = getChildAt(posicaoSelecionada + 1);
            // Each edge moves linearly toward the next tab: with offset 0.25, a left of 0 and a
            // next left of 200 give a left of 50. On the last tab there is no next tab, so the bar
            // stays put.
            if (deslocamento > 0f && proxima != null) {
                esquerda = (int) (deslocamento * proxima.getLeft() + (1f - deslocamento) * esquerda);
                direita = (int) (deslocamento * proxima.getRight() + (1f - deslocamento) * direita);
            }

            // The bar runs along the strip's bottom edge, alturaIndicador pixels tall.
            canvas.drawRect(esquerda, getHeight() - alturaIndicador, direita, getHeight(), paintIndicador);
        }
    }
}
