/*
 * Shows the list of matches available for betting, lets the user pick odds per match and build up
 * a bet amount, and keeps the shared bet held by the container activity's business object in step
 * with the screen. Matches arrive asynchronously: listarPartidas asks NegocioJogadaCerta for them
 * with this fragment as listener, and the answer lands in atualizar, which fills the adapter and
 * resets the bet. Adapter button callbacks add or remove matches from the bet, while the search
 * box filters the same adapter over the loaded matches. onResume can rebuild a bet held
 * temporarily in the application object and mark its odds again on the loaded matches.
 */
package br.org.landatix.jogadacertaonline.view.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.org.landatix.jogadacertaonline.ApuracaoActivity;
import br.org.landatix.jogadacertaonline.BolaoActivity;
import br.org.landatix.jogadacertaonline.ConsultaApostaActivity;
import br.org.landatix.jogadacertaonline.EfetivacaoApostaActivity;
import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.ResultadoPartidaActivity;
import br.org.landatix.jogadacertaonline.databinding.RealizarApostaFrBinding;
import br.org.landatix.jogadacertaonline.dominio.ApostaCliente;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.CampeonatosResponse;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.util.AlertDialogImpressaoPartidas;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;
import br.org.landatix.jogadacertaonline.view.JogadaCertaBasica;
import br.org.landatix.jogadacertaonline.view.JogadaCertaFragmentBasico;
import br.org.landatix.jogadacertaonline.view.extras.GridSpacingItemDecoration;
import br.org.landatix.jogadacertaonline.view.extras.MoneyTextWatcher;
import br.org.landatix.jogadacertaonline.view.fragments.adapters.RecyclerRealizarAposta;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as search listener, as receiver of the match-loading result and as a text watcher for the
 * amount field, besides being a pager page.
 */
public class RealizarApostaFr extends JogadaCertaFragmentBasico implements SearchView.OnQueryTextListener,
		NegocioJogadaCerta.NegocioViewListener<Object>, TextWatcher {

	/**
	 * Returned by getTagFragment and passed along when the odds detail screen is opened, so that
	 * screen knows which page opened it.
	 */
	public static final String TAG = "realizarApostaFr";

	private static final int SPAN_SIZE = 1;

	private RecyclerView recyclerView;

	private RecyclerRealizarAposta recyclerRealizarAposta;

	private StickyHeaderGridLayoutManager mLayoutManager;

	private MenuItem searchMenuItem;

	/**
	 * Reused on every search: it is cleared and refilled instead of reallocated, so the adapter
	 * may hold this same list between searches.
	 */
	private List<Partida> partidasFiltro;

	/**
	 * Stays null until the first successful load in atualizar; the search, close and collapse
	 * handlers check for null before touching it.
	 */
	private CampeonatosResponse campeonatos;

	private GridLayoutManager layoutManager;

	private MyApplication myApplication;

	private RealizarApostaFrBinding binding;

	/**
	 * antes holds the field text seen just before an edit, only when it was exactly "0.0", so
	 * setEditText can strip it; editado stops afterTextChanged from reacting to its own setText.
	 */
	private String antes = "";
	private boolean editado = true;

	/**
	 * Creates the page with the pager title "Apostas"; the title is set before the fragment is
	 * attached.
	 */
	public static RealizarApostaFr newInstance() {

		RealizarApostaFr realizarApostaFr = new RealizarApostaFr();

		realizarApostaFr.setTituloPager("Apostas");

		return realizarApostaFr;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu and onOptionsItemSelected are never called for
		// this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The binding is kept in a field because onActivityCreated, onResume and the text handlers
		// all reach views and the bound bet through it, so it must exist before they run.
		binding = DataBindingUtil.inflate(inflater, R.layout.realizar_aposta_fr,
				container, false);

		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
        // The application can hold a temporary bet as a map from match id to bet type id, together
        // with a bettor and an amount; when that map is non-empty, the bet is rebuilt from it each
        // time the page resumes.
        HashMap<Integer, Integer> hmApostaPartidaTipoAposta = myApplication.getHmApostaTemporariaPartidas();
        if (hmApostaPartidaTipoAposta != null && hmApostaPartidaTipoAposta.size() > 0) {
            ((ContainerActivity)getContainerActivity()).negocioJogadaCerta.limparApostaCliente();
            ApostaCliente apostaTemporaria = ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.recuperarApostaCliente();
            apostaTemporaria.setCliente(myApplication.getApostaTemporariaApostador());
            // The amount is stored with a dot; the display string swaps it for a comma while the
            // BigDecimal parses the dot form, so "12.5" shows as "12,5" and holds 12.5.
            apostaTemporaria.setValorApostaStr(myApplication.getApostaTemporariaValor().replace('.',','));
            apostaTemporaria.setValorAposta(new BigDecimal(myApplication.getApostaTemporariaValor()));
            binding.setApostaCliente(apostaTemporaria);
            ((ContainerActivity)getContainerActivity()).negocioJogadaCerta.setApostaCliente(apostaTemporaria);
            ((ContainerActivity)getContainerActivity()).atualizarConfirmarAposta();
            ((ContainerActivity)getContainerActivity()).atualizarRealizarAposta();
            // Every loaded match first loses its selection, so only matches named in the map end
            // up selected.
            for(List<Partida> listPartida : recyclerRealizarAposta.getListPartidas()) {
				for (Partida tPartida : listPartida) {
					tPartida.setCotacaoSelecionada(new Cotacao());
					for(Cotacao cotacao : tPartida.getCotacao()){
						cotacao.setSelecionada(false);
					}
					if (hmApostaPartidaTipoAposta.containsKey(tPartida.getIdPartida())) {
						int idTipoAposta = hmApostaPartidaTipoAposta.get(tPartida.getIdPartida());
						for (Cotacao tCotacao : tPartida.getCotacao()) {
							// The odd's type code is a string and is compared as an integer
							// against the stored bet type id.
							if (Integer.parseInt(tCotacao.gettA()) == idTipoAposta) {
								tCotacao.setSelecionada(true);
                                tPartida.setCotacaoSelecionada(tCotacao);
								((ContainerActivity) getContainerActivity()).negocioJogadaCerta.getInstancia().getCampeonatosResponse().preencherListaCotacao(tPartida);
								// Only the first odd whose type matches is selected for a match.
								break;
							}
						}
                        // Runs the adapter's click handling for each match in the map, even when
                        // no odd matched the stored type.
                        recyclerRealizarAposta.testClickBtCotacao(tPartida);
					}
				}
			}
            // Clearing the map makes the restore happen once; a later resume finds it empty and
            // leaves the current bet alone.
            hmApostaPartidaTipoAposta.clear();
        }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// myApplication is first set here; onResume and listarPartidas read it, and the fragment
		// lifecycle runs this method before onResume.
		myApplication = (MyApplication)getActivity().getApplication();
		myApplication.setActivity(getActivity());

		mLayoutManager = new StickyHeaderGridLayoutManager(SPAN_SIZE);

		recyclerRealizarAposta = new RecyclerRealizarAposta();

		recyclerRealizarAposta.setAoClicarNoBotao(aoClicarNoBotao);

		// The cast just below assumes the RecyclerView's default item animator; turning off change
		// animations makes items updated in place redraw without a cross-fade.
		recyclerView = binding.rvJogos;
		
		((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		recyclerView.setLayoutManager(mLayoutManager);

		recyclerView.setAdapter(recyclerRealizarAposta);

		int spanCount = 2;
		int spacing = 3;
		boolean includeEdge = true;
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
				spacing, includeEdge));

        // The four quick buttons add 1, 2, 5 and 10 to the bet amount held by the business object.
        binding.btAddAposta1.setOnClickListener(v -> addValorAposta(1));
        binding.btAddAposta2.setOnClickListener(v -> addValorAposta(2));
        binding.btAddAposta3.setOnClickListener(v -> addValorAposta(5));
        binding.btAddAposta4.setOnClickListener(v -> addValorAposta(10));
        binding.etValorAposta.addTextChangedListener(new MoneyTextWatcher(binding.etValorAposta));

		// The filter list must exist before any search text arrives, so it is created before the
		// first load starts.
		partidasFiltro = new ArrayList<>();

		listarPartidas();
	}

	/**
	 * The business object adds the value and returns the new total; writing its plain toString
	 * into the field triggers the field's text watchers, for example 10 then 5 gives "15".
	 */
	private void addValorAposta(int valor) {
        BigDecimal apostaRet = ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.addValorApostaCliente(valor);
        binding.etValorAposta.setText(apostaRet.toString());
	}

	/**
	 * Adapter callbacks: the detail button opens the odds screen for the match, and remove or
	 * insert change the shared bet, then refresh the confirm-bet view so its totals follow.
	 */
	private RecyclerRealizarAposta.AoClicarNoBotao aoClicarNoBotao = new RecyclerRealizarAposta.AoClicarNoBotao() {
		@Override
		public void botaoDetalhesCotacoesClicado(Partida partida, View view) {
			((ContainerActivity) getContainerActivity()).mostrarCotacaoApostaFragment(true, partida, RealizarApostaFr.TAG);
		}

		@Override
		public void botaoRemoverCotacaoClicado(Partida partida) {
			((ContainerActivity) getContainerActivity()).negocioJogadaCerta.removerPartidaApostaCliente(partida);
			((ContainerActivity) getContainerActivity()).atualizarConfirmarAposta();
		}

		@Override
		public void botaoRealizarCotacoeClicado(Partida partida) {
            ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.inserirPartidaApostaCliente(partida);
			((ContainerActivity) getContainerActivity()).atualizarConfirmarAposta();
		}
	};

	/**
	 * Shows a progress dialog, binds the bet currently held by the business object, and starts the
	 * asynchronous request; the dialog is hidden again in atualizar or erro.
	 */
	public void listarPartidas() {
		((JogadaCertaBasica) getContainerActivity()).mostrarProgressDialog("Listando Partidas...");
		CredenciaisUsuario credenciaisUsuario = myApplication.atribuirSessao();
		// The session credentials name the server method to call for this request.
		credenciaisUsuario.setMetodo("listar_partidas_sem_criptografia");
        binding.setApostaCliente(((ContainerActivity)getContainerActivity()).negocioJogadaCerta.recuperarApostaCliente());
		NegocioJogadaCerta.getInstancia().recuperarPartidas(RealizarApostaFr.this,
				credenciaisUsuario);
	}

	@Override
	public String getTagFragment() {
		return TAG;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.activity_realizar_apostas_actions, menu);

		SearchManager searchManager = (SearchManager) ((ContainerActivity) getContainerActivity())
				.getSystemService(Context.SEARCH_SERVICE);

		searchMenuItem = menu.findItem(R.id.mnProcurar);
		final SearchView searchView = (SearchView) searchMenuItem
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));

		// tipo de entrada: palavras com inicial maiúscula, variação de nome de pessoa
		searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS
				| InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

		// Acessando e alterando o tamanho da margem esquerda do campo do texto
		LinearLayout search_edit_frame = (LinearLayout) searchView
				.findViewById(R.id.search_edit_frame);
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) search_edit_frame
				.getLayoutParams();
		llp.leftMargin = 0;

		// Acessando e alterando o tamanho de fonte no campo de procura
		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.size_tv_search));

		// Expandindo a SearchView
		searchView.setMaxWidth(Integer.MAX_VALUE);

		// Habilitando as opções do searchview_expand para funcionarem
		searchView.setOnQueryTextListener(this);

		searchView.setQueryHint("Digite o jogo procurado...");

		// Closing the search view puts the full match list back, undoing any filter.
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				if (campeonatos != null)
					recyclerRealizarAposta.atualizarLista(campeonatos
							.getPartidas());
				return false;
			}
		});

		MenuItemCompat.setOnActionExpandListener(searchMenuItem,
				new MenuItemCompat.OnActionExpandListener() {

					@Override
					public boolean onMenuItemActionExpand(MenuItem menuItem) {
						return true;
					}

					@Override
					public boolean onMenuItemActionCollapse(MenuItem menuItem) {
						// Collapsing the search item also restores the full list; returning true
						// lets the collapse proceed.
						if (campeonatos != null)
							recyclerRealizarAposta.atualizarLista(campeonatos
									.getPartidas());
						return true;
					}
				});

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final boolean result;

		switch (item.getItemId()) {
			case android.R.id.home:
				result = true;
				break;
			case R.id.action_refresh:
				((ContainerActivity) getContainerActivity()).negocioJogadaCerta.limparApostaCliente();
				listarPartidas();
				result = true;
				break;

			case R.id.action_imprimir_ultima_aposta:
				((ContainerActivity) getActivity()).recuperarMyAplication().imprimirUltimaAposta();
				result = true;
				break;

			case R.id.action_apuracao:
				Intent intent = new Intent(getActivity(),ApuracaoActivity.class);
				startActivity(intent);
				result = true;
				break;

			case R.id.action_resultados_partida:
				Intent intentR = new Intent(getActivity(),ResultadoPartidaActivity.class);
				startActivity(intentR);
				result = true;
				break;

			case R.id.action_logout:
				((ContainerActivity) getActivity()).recuperarSessaoControlador().logoutUser();
				result = true;
				break;

			case R.id.action_efetivar_aposta:
				Intent intentEf = new Intent(getActivity(),EfetivacaoApostaActivity.class);
				startActivity(intentEf);
				result = true;
				break;

			case R.id.action_consultar_aposta:
				Intent intentCA = new Intent(getActivity(),ConsultaApostaActivity.class);
				startActivity(intentCA);

				result = true;
				break;

			case R.id.action_novo_bolao:
				startActivity(new Intent(getActivity(), BolaoActivity.class));
				result = true;
				break;

			case R.id.action_imprimir_partidas:
				// Passes whatever matches were last loaded, which is null before the first
				// successful load.
				AlertDialogImpressaoPartidas.exibirDialogImpressaoNovo(
						getActivity(), campeonatos);
				result = true;
				break;

			case R.id.mnTopo:
				// Jumps back to the first row of the list.
				mLayoutManager.scrollToPosition(0);
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	public void atualizar(Object response, int idChamada) {
		// The response is cast without a check, so this listener must only receive a
		// CampeonatosResponse; the idChamada is ignored.
		campeonatos = (CampeonatosResponse) response;
		recyclerRealizarAposta.atualizarLista(campeonatos.getPartidas());

		((ContainerActivity) getContainerActivity()).esconderProgressDialog();
		((ContainerActivity) getContainerActivity()).negocioJogadaCerta.limparApostaCliente();
		((ContainerActivity) getContainerActivity()).atualizarConfirmarAposta();

        // The amount field is refilled from the bet bound in listarPartidas, not from the bet
        // cleared just above.
        binding.etValorAposta.setText(binding.getApostaCliente().getValorApostaStr());
	}

	/**
	 * Redraws every row from the adapter's current data, for example after a selection changed on
	 * another screen.
	 */
	public void atualizarListaPartidas() {
		recyclerRealizarAposta.notifyDataSetChanged();
	}

	@Override
	public void erro(String msg) {
		((ContainerActivity) getContainerActivity()).esconderProgressDialog();
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting does nothing extra, since filtering already happens on every keystroke.
		return false;
	}

	/**
	 * Filtering starts at three characters; shorter text shows every match again. The filter list
	 * is reused and cleared on each call. Before the matches have arrived there is nothing to
	 * filter.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {
		if (campeonatos == null)
			return false;
		if (newText.length() >= 3) {
			partidasFiltro.clear();
			for(Partida partida : campeonatos.getPartidas()) {
				if (partida.condicaoFiltro(newText)) {
					partidasFiltro.add(partida);
				}
			}
			recyclerRealizarAposta.atualizarLista(partidasFiltro);
		} else {
			recyclerRealizarAposta.atualizarLista(campeonatos.getPartidas());
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The previous text is remembered only when it is exactly "0.0", the placeholder written
		// for an empty field.
		if ("0.0".equals(s.toString())) {
			antes = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// setText below fires the field's watchers again; with editado false that nested call
		// returns at once, so no loop occurs.
		if (false == editado)return;

		editado = false;

		EditText etQtd = binding.etValorAposta;

		if (!TextUtils.isEmpty(s.toString())) {
			setEditText(s.toString(), etQtd);
		} else {
			// An emptied field is reset to "0.0" with the cursor placed at its end.
			etQtd.setText("0.0");
			etQtd.setSelection(etQtd.getText().length());
		}

		editado = true;

	}

	private void setEditText(String s, EditText etQtd) {

		// antes is used as a regular expression, where its dot matches any character; with antes
		// "0.0", typing 5 after the placeholder gives "0.05", which becomes "5".
		String parse = s.toString().replaceAll(antes, "");
		antes = "";

		// A value with no dot is treated as whole and written back unchanged.
		boolean valorInteiro = true;

		if (parse.contains(".")) {
			valorInteiro = false;
		}

		// If removing the placeholder leaves nothing, the value falls back to "0.0".
		if ("".equals(parse.toString())) {
			parse = "0.0";
		}

		if (valorInteiro) {
			etQtd.setText(String.valueOf(parse));
		} else {
			// When the last two characters of the cleaned value contain ".0" but the typed text
			// had no ".0", the trailing character is dropped.
			if (parse.substring(parse.length() - 2).contains(".0") && !s.toString().contains(".0")) {
				parse = parse.substring(0, parse.length() - 1);
			}
			etQtd.setText(parse);
		}

		// After each rewrite the cursor goes to the end, and the cleaned string is then saved as
		// the bet amount in the business object.
		etQtd.setSelection(etQtd.getText().length());

        ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.setValorApostaCliente(parse);
	}

}
