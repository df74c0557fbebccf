/*
 * Shows the quotes of one match as cards grouped under titled containers and lets the user toggle
 * a quote in or out of the client's bet. newInstance stores the match and the origin tag in static
 * fields, so they must be set before the view is created and are shared by every instance.
 * onActivityCreated shows a progress dialog and requests the quotes. atualizar then builds the
 * groups from the match's quote list and registers this fragment for card clicks. clickCheck
 * updates the match, the bet and the other two screens, and back pops this fragment.
 */
package br.org.landatix.jogadacertaonline.view.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.databinding.CardCotacaoOpcaoBinding;
import br.org.landatix.jogadacertaonline.databinding.CotacaoApostaContainerBinding;
import br.org.landatix.jogadacertaonline.databinding.CotacaoApostaFrBinding;
import br.org.landatix.jogadacertaonline.dominio.ApostaCliente;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;
import br.org.landatix.jogadacertaonline.view.JogadaCertaBasica;
import br.org.landatix.jogadacertaonline.view.JogadaCertaFragmentBasico;
import br.org.landatix.jogadacertaonline.view.extras.MyRadioGroupLinear;
import br.org.landatix.jogadacertaonline.view.fragments.adapters.RecyclerRealizarAposta;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class CotacaoApostaFr extends JogadaCertaFragmentBasico implements NegocioJogadaCerta.NegocioViewListener<Object>,
        MyRadioGroupLinear.OnItemSelectClick, JogadaCertaBasica.ListenerBack {

    public static final String TAG = "cotacaoApostaFr";

    private CotacaoApostaFrBinding binding;

    private StickyHeaderGridLayoutManager mLayoutManager;

    private GridLayoutManager layoutManager;

    private RecyclerView recyclerView;

    private static final int SPAN_SIZE = 1;

    private RecyclerRealizarAposta recyclerRealizarAposta;

    /**
     * A static field, so each newInstance call replaces the match for any existing instance.
     */
    private static Partida partida;

    public static String TAG_FRAGMENT_ORIGEM = "";

    private MyApplication myApplication;

    public static CotacaoApostaFr newInstance(Partida partidaParm, String tagFrOrigem) {

        CotacaoApostaFr fragment = new CotacaoApostaFr();
        TAG_FRAGMENT_ORIGEM = tagFrOrigem;
        partida = partidaParm;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called, and that method clears every menu item
        // while this screen is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.cotacao_aposta_fr, container, false);
        // Binds the static match, which is null unless newInstance ran first.
        binding.setPartida(partida);
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        myApplication = (MyApplication) getActivity().getApplication();
        myApplication.setActivity(getActivity());


        mLayoutManager = new StickyHeaderGridLayoutManager(SPAN_SIZE);
        recyclerRealizarAposta = new RecyclerRealizarAposta();

        ((ContainerActivity) getContainerActivity()).setButtonback(true, this);

        // Binds the bet held by the activity's business object.
        ApostaCliente apostaCliente = ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.recuperarApostaCliente();
        binding.setApostaCliente(apostaCliente);

        recuperarCotacao();


    }

    /**
     * The progress dialog shown here is hidden in atualizar on success or in erro on failure.
     */
    public final void recuperarCotacao() {
        ((JogadaCertaBasica) getContainerActivity()).mostrarProgressDialog("Listando cotação partida...");
        // Uses the singleton from getInstancia rather than the activity's negocioJogadaCerta
        // field.
        NegocioJogadaCerta.getInstancia().recuperarCotacaoPartidas(this, partida);
    }

    @Override
    public String getTagFragment() {
        return TAG;
    }


    @Override
    public void atualizar(Object o, int idChamada) {

        // The result object is not read; cards come from partida.getCotacao(), grouped by getG(),
        // and each group container is created from the first quote with that key and takes its
        // title.
        HashMap<Integer, CotacaoApostaContainerBinding> gruposHash = new HashMap<>();
        for (Cotacao cotacao : partida.getCotacao()) {

            // Quotes for which exibirCotacao() returns true are skipped and get no card.
            if(cotacao.exibirCotacao()) continue;

            if (!gruposHash.containsKey(cotacao.getG())) {
                gruposHash.put(cotacao.getG(), createRootView(null, cotacao.getTitulo()));
            }


            // Inflated with rgJogosAposta only as the source of layout params, then attached to
            // its group's ffContainer instead.
            CardCotacaoOpcaoBinding cardBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.card_cotacao_opcao, binding.rgJogosAposta, false);

            cardBinding.setCotacao(cotacao);
            // The tag carries the Cotacao so clickCheck can find it from the clicked view.
            cardBinding.getRoot().setTag(cotacao);
            ((Checkable) cardBinding.getRoot()).setChecked(cotacao.getSelecionada());

            gruposHash.get(cotacao.getG()).ffContainer.addView(cardBinding.getRoot());
        }

        // groups are added in ascending order of their key
        List<Integer> keyOrder = new ArrayList<>(new TreeSet<>(gruposHash.keySet()));
        // For example, quotes with keys 3, 1, 3 give two groups, added as 1 then 3, and group 3
        // holds its two cards in list order.
        for (Integer i : keyOrder) {
            binding.rgJogosAposta.addView(gruposHash.get(i).getRoot());
        }

        ((JogadaCertaBasica) getContainerActivity()).esconderProgressDialog();
        // Clicks are handled only after all cards exist.
        binding.rgJogosAposta.setOnItemSelectClick(this);
    }


    private CotacaoApostaContainerBinding createRootView(CotacaoApostaContainerBinding containerBinding, String titulo) {

        CotacaoApostaContainerBinding cotacaoContainer = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cotacao_aposta_container, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The margin values are in pixels, since setMargins takes pixel values.
        layoutParams.setMargins(10, 10, 10, 10);
        cotacaoContainer.llContainer.setLayoutParams(layoutParams);
        cotacaoContainer.setTitle(titulo);

        return cotacaoContainer;
    }

    /**
     * Only hides the progress dialog; the message is not shown.
     */
    @Override
    public void erro(String msg) {
        ((ContainerActivity) getContainerActivity()).esconderProgressDialog();
    }

    @Override
    public void clickCheck(View view) {

        Cotacao cotacao = (Cotacao) view.getTag();

        // For an unselected quote, it becomes the match's selected quote and the match is added to
        // the bet; for a selected one, the match is removed from the bet and the quote unselected.
        if (!cotacao.getSelecionada()) {
            partida.setCotacaoSelecionada(cotacao);
            ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.inserirPartidaApostaCliente(partida);
            cotacao.setSelecionada(true);
        } else {
            ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.removerPartidaApostaCliente(partida);
            cotacao.setSelecionada(false);
        }

        ((ContainerActivity) getContainerActivity()).atualizarConfirmarAposta();
        ((ContainerActivity) getContainerActivity()).atualizarRealizarAposta();


        ((Checkable) view).setChecked(cotacao.getSelecionada());
        // The card's checked state is set from the quote's new flag so the view matches the data.
        view.invalidate();

    }


    @Override
    public void back() {

        ((ContainerActivity) getContainerActivity()).setButtonback(false, null);
        // The back button is turned off first, then the fragment back stack is popped to leave
        // this screen.
        getFragmentManager().popBackStack();

    }
}
