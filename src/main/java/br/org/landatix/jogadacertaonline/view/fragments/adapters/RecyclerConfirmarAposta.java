/*
 * Adapter for the bet's matches. atualizarLista swaps in the caller's list and redraws every row.
 * Each row is bound through the card's data binding, and its edit and remove buttons report the
 * card's current Partida to one listener.
 */
package br.org.landatix.jogadacertaonline.view.fragments.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.databinding.CardConfirmarApostaBinding;
import br.org.landatix.jogadacertaonline.dominio.Partida;

/**
 * The matches of the bet in ConfirmarApostaFr, each with its chosen quote and buttons to edit or
 * remove it.
 */
public class RecyclerConfirmarAposta extends RecyclerView.Adapter<RecyclerConfirmarAposta.ViewHolder> {

    /**
     * Starts empty so getItemCount works before the first atualizarLista. Later lists are held by
     * reference, so changes made to them show only after a notify.
     */
    private List<Partida> partidas = new ArrayList<>();

    private ClickRecyclerConfirmarApostaListener clickRecyclerConfirmarApostaListener;

    /**
     * Must be set before any card button is tapped, since the click lambdas call it without a null
     * check.
     */
    public void setClickRecyclerConfirmarApostaListener(ClickRecyclerConfirmarApostaListener clickRecyclerConfirmarApostaListener) {
        this.clickRecyclerConfirmarApostaListener = clickRecyclerConfirmarApostaListener;
    }

    public void atualizarLista(List<Partida> partidas) {
        // A null list would make getItemCount throw.
        this.partidas = partidas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardConfirmarApostaBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.card_confirmar_aposta, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setPartida(partidas.get(position));
        // Binds at once instead of on the next frame, so a recycled row does not briefly show its
        // previous match.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return partidas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final CardConfirmarApostaBinding binding;

        ViewHolder(CardConfirmarApostaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The match is read from the binding at click time, so a recycled holder reports the
            // match it shows now, not the one it first held.
            binding.btEditarAposta.setOnClickListener(v -> clickRecyclerConfirmarApostaListener.editarAposta(binding.getPartida()));
            binding.btRemoverAposta.setOnClickListener(v -> clickRecyclerConfirmarApostaListener.removerAposta(binding.getPartida()));
        }
    }

    /**
     * Taps on the buttons of a bet's match.
     */
    public interface ClickRecyclerConfirmarApostaListener {
        void editarAposta(Partida partida);

        void removerAposta(Partida partida);
    }
}
