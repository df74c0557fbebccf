package br.org.landatix.jogadacertaonline.view.fragments.adapters;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.databinding.CardJogoPrincipalBinding;
import br.org.landatix.jogadacertaonline.databinding.CardJogoPrincipalCabecalhoBinding;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;

/**
 * The match list of RealizarApostaFr: one section per league, a header card with its name and a
 * card per match. The Partida objects are kept as given, because the selected quote lives in them
 * and the bet shares them.
 */
public class RecyclerRealizarAposta extends StickyHeaderGridAdapter {

    private static final String LIMITADOR_LIGA = "####";

    private List<List<Partida>> listPartidas = new ArrayList<>();

    private AoClicarNoBotao aoClicarNoBotao;

    public void setAoClicarNoBotao(AoClicarNoBotao aoClicarNoBotao) {
        this.aoClicarNoBotao = aoClicarNoBotao;
    }

    public List<List<Partida>> getListPartidas() {
        return listPartidas;
    }

    /**
     * Groups the matches by league, leagues in the order they first appear.
     */
    public void atualizarLista(List<Partida> partidas) {
        LinkedHashMap<String, List<Partida>> ligas = new LinkedHashMap<>();
        for (Partida partida : partidas) {
            List<Partida> liga = ligas.get(partida.getLiga());
            if (liga == null) {
                liga = new ArrayList<>();
                ligas.put(partida.getLiga(), liga);
            }
            liga.add(partida);
        }
        listPartidas = new ArrayList<>(ligas.values());
        notifyAllSectionsDataSetChanged();
    }

    /**
     * For a match whose quote was selected outside the card (a restored bet): puts it in the bet,
     * as a tap on that quote would, and redraws its card.
     */
    public void testClickBtCotacao(Partida partida) {
        if (partida.getCotacaoSelecionada().getSelecionada()) {
            aoClicarNoBotao.botaoRealizarCotacoeClicado(partida);
        }
        for (int secao = 0; secao < listPartidas.size(); secao++) {
            int offset = listPartidas.get(secao).indexOf(partida);
            if (offset >= 0) {
                notifySectionItemChanged(secao, offset);
            }
        }
    }

    @Override
    public int getSectionCount() {
        return listPartidas.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return listPartidas.get(section).size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        CardJogoPrincipalCabecalhoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.card_jogo_principal_cabecalho, parent, false);
        return new CabecalhoViewHolder(binding);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        CardJogoPrincipalBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.card_jogo_principal, parent, false);
        return new PartidaViewHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        // The league name may carry a prefix before "####"; only the name is shown.
        String liga = String.valueOf(listPartidas.get(section).get(0).getLiga());
        liga = liga.substring(liga.indexOf(LIMITADOR_LIGA) < 0 ? 0 : liga.indexOf(LIMITADOR_LIGA) + LIMITADOR_LIGA.length());
        ((CabecalhoViewHolder) viewHolder).binding.tvMes.setText(liga);
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset) {
        ((PartidaViewHolder) viewHolder).exibir(listPartidas.get(section).get(offset));
    }

    private static class CabecalhoViewHolder extends HeaderViewHolder {
        final CardJogoPrincipalCabecalhoBinding binding;

        CabecalhoViewHolder(CardJogoPrincipalCabecalhoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class PartidaViewHolder extends ItemViewHolder {
        final CardJogoPrincipalBinding binding;

        PartidaViewHolder(CardJogoPrincipalBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.btCotacao.setOnClickListener(v -> aoClicarNoBotao.botaoDetalhesCotacoesClicado(binding.getPartida(), v));

            binding.btRemoverCotacao.setOnClickListener(v -> {
                aoClicarNoBotao.botaoRemoverCotacaoClicado(binding.getPartida());
                exibir(binding.getPartida());
            });

            // The tapped quote (the layout's tag) goes into the bet; tapping the selected one
            // takes the match out of the bet.
            binding.rgApostasPrincipais.setOnItemSelectClick(view -> {
                Partida partida = binding.getPartida();
                Cotacao cotacao = (Cotacao) view.getTag();
                if (cotacao.getSelecionada()) {
                    aoClicarNoBotao.botaoRemoverCotacaoClicado(partida);
                } else {
                    partida.setCotacaoSelecionada(cotacao);
                    cotacao.setSelecionada(true);
                    aoClicarNoBotao.botaoRealizarCotacoeClicado(partida);
                }
                exibir(partida);
            });
        }

        void exibir(Partida partida) {
            binding.setPartida(partida);
            binding.executePendingBindings();
            binding.btRemoverCotacao.setVisibility(partida.getCotacaoSelecionada().getSelecionada() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Taps on a match card.
     */
    public interface AoClicarNoBotao {
        void botaoDetalhesCotacoesClicado(Partida partida, View view);

        void botaoRemoverCotacaoClicado(Partida partida);

        void botaoRealizarCotacoeClicado(Partida partida);
    }
}
