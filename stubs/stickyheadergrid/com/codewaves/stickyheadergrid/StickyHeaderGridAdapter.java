/*
 * Stand-in for com.codewaves.stickyheadergrid (the sticky header grid library), which no registry
 * here serves. Only what this app calls: an adapter of sections, each a header followed by its
 * items, flattened into RecyclerView positions.
 */
package com.codewaves.stickyheadergrid;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<StickyHeaderGridAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    // adapter position of each section's header; the last entry is the total count
    private int[] inicioSecoes;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset);

    /**
     * Recounts the sections and refreshes everything. Plain notifyDataSetChanged keeps the old
     * section table, so it only fits changes that leave the sections' sizes as they are.
     */
    public void notifyAllSectionsDataSetChanged() {
        inicioSecoes = null;
        notifyDataSetChanged();
    }

    private int[] secoes() {
        if (inicioSecoes == null) {
            int quantidade = getSectionCount();
            inicioSecoes = new int[quantidade + 1];
            int posicao = 0;
            for (int secao = 0; secao < quantidade; secao++) {
                inicioSecoes[secao] = posicao;
                posicao += 1 + getSectionItemCount(secao);
            }
            inicioSecoes[quantidade] = posicao;
        }
        return inicioSecoes;
    }

    /**
     * Refreshes one item, given by its section and its offset within the section.
     */
    public void notifySectionItemChanged(int section, int offset) {
        notifyItemChanged(secoes()[section] + 1 + offset);
    }

    /**
     * Section of the header or item at this adapter position.
     */
    public int getAdapterPositionSection(int position) {
        int[] inicios = secoes();
        int secao = 0;
        while (secao + 1 < inicios.length - 1 && inicios[secao + 1] <= position) {
            secao++;
        }
        return secao;
    }

    /**
     * Offset of the item at this adapter position within its section; -1 for the header.
     */
    public int getItemSectionOffset(int section, int position) {
        return position - secoes()[section] - 1;
    }

    @Override
    public int getItemCount() {
        int[] inicios = secoes();
        return inicios[inicios.length - 1];
    }

    @Override
    public int getItemViewType(int position) {
        int secao = getAdapterPositionSection(position);
        return getItemSectionOffset(secao, position) < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, 0);
        }
        return onCreateItemViewHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int secao = getAdapterPositionSection(position);
        int offset = getItemSectionOffset(secao, position);
        if (offset < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, secao);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, secao, offset);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public boolean isHeader() {
            return false;
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public boolean isHeader() {
            return true;
        }
    }
}
