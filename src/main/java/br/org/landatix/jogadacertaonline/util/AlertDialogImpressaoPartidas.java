/*
 * Builds and shows a dialog for printing match lists. It maps league ids to display names, lists
 * the distinct match dates with the first one preselected, and fills a league spinner whose
 * positions map to league ids through a parallel list. The "Imprimir" button calls
 * dialogImprimirPartidasNovo, which filters the matches by the checked dates and chosen league and
 * sends the formatted text to the application's Datecs print routine. The static fields
 * campeonatosResponse, ligaHm and cotacaoList are set by exibirDialogImpressaoNovo and read later
 * by dialogImprimirPartidasNovo, so the dialog method must run first.
 */
package br.org.landatix.jogadacertaonline.util;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.PartidaDia;
import br.org.landatix.jogadacertaonline.dominio.PartidaDiaAdapter;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.CampeonatosResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.Campeonato;
import br.org.landatix.jogadacertaonline.impressao.ImpressaoDatecsNova;
import br.org.landatix.jogadacertaonline.impressao.UtilImpressao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AlertDialogImpressaoPartidas extends Application {
	private final static Integer ZERO = 0;
	
	/**
	 * League id to championship name; it fills the spinner and is passed to the printer formatter.
	 */
	private static HashMap<Integer, String> ligaHm;
	
	private static CampeonatosResponse campeonatosResponse;
	private static List<Cotacao> cotacaoList;
	
	public static void exibirDialogImpressaoNovo(final Activity activity, CampeonatosResponse pCampeonatoResponse) {
		campeonatosResponse = pCampeonatoResponse;
		// The static field is overwritten before this check, so a null response still replaces the
		// previous one, but no dialog is shown.
		if(null == campeonatosResponse || null == campeonatosResponse.getCampeonatos()) return;
		
		HashMap<Integer, String> ligaHmTemp = new HashMap<Integer, String>();
		
		// Monta um Hashmap com o id da Liga como key e o nome do campeonato como Value. 
		String limitador = "####";
		for (Campeonato itemCampeonato : campeonatosResponse.getCampeonatos()) {
			String strCampeonato = itemCampeonato.getCampeonato();
			// Keeps the text after the first "####": "ABC####Serie A" becomes "Serie A". A name
			// without the marker is kept whole.
			strCampeonato = strCampeonato.substring(strCampeonato.indexOf(limitador) < 0 ? 0 : strCampeonato.indexOf(limitador) + 4);
			ligaHmTemp.put(itemCampeonato.getId(), strCampeonato);
		}		
		// Published only after the whole map is built.
		ligaHm = ligaHmTemp;	
		
		cotacaoList = campeonatosResponse.getCotacaos();
		
		ArrayList<PartidaDia> partidaDiaLista = new ArrayList<PartidaDia>();
		List<String> partidaDiaSpinnerLista = new ArrayList<String>();
		// Index i holds the league id for spinner position i; it is final so the button listener
		// can capture it.
		final ArrayList<Integer> relationLigaSpinner = new ArrayList<Integer>();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity); 
		
		LayoutInflater inflater = activity.getLayoutInflater(); 
		final View view = inflater.inflate(R.layout.dialog_imprimir_partidas, null);
		
		builder.setView(view);
		builder.setTitle("Imprimir partidas");
		
		String dataPartidaAnterior = "";
		// A day entry is added each time the date changes from the previous match; the HashSet
		// step below then drops repeated days as judged by PartidaDia's equals and hashCode.
		for (Partida partida : pCampeonatoResponse.getPartidas()) {
			if(dataPartidaAnterior != partida.getDataJogo()) {
				dataPartidaAnterior = partida.getDataJogo();					
				partidaDiaLista.add(new PartidaDia(partida.getDataJogo(), UtilImpressao.dbForUser(partida.getDataJogo()), false));
			}
		}	
		//Configurar as datas para recuperarPartidas somente uma vez
		java.util.HashSet hs = new java.util.HashSet();
		hs.addAll(partidaDiaLista);
		partidaDiaLista.clear();
		partidaDiaLista.addAll(hs);
		// The HashSet loses the order, so the days are re-sorted by PartidaDia's own ordering
		// before index 0 is preselected.
		Collections.sort(partidaDiaLista);
		
		//Seta o primeiro dia como selecionado
		final ListView listViewPartidaDia = (ListView) view.findViewById(R.id.list_partida_dia);
		if(partidaDiaLista != null && partidaDiaLista.size() > 0 && partidaDiaLista.get(0) != null)
			partidaDiaLista.get(0).setSelected(true);
		final PartidaDiaAdapter partidaDiaAdapter = new PartidaDiaAdapter(activity, R.layout.row_partida_dia, partidaDiaLista);
		listViewPartidaDia.setAdapter(partidaDiaAdapter);
		
		// Clicks do nothing here; the checked state is read back from the adapter's list when
		// printing.
		listViewPartidaDia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) { 
			}
		});	
		
		Map<Integer, String> ligaHmSorted = MapUtil.sortByValues(ligaHm);
		ArrayList<String> arrLigaSpinner = new ArrayList<String>();
		int positionLiga = 1;
		
		arrLigaSpinner.add(0, "Todos");
		relationLigaSpinner.add(0, 0);
		for (Map.Entry<Integer, String> itemLiga : ligaHmSorted.entrySet()) {
			arrLigaSpinner.add(positionLiga, itemLiga.getValue());
			relationLigaSpinner.add(positionLiga, itemLiga.getKey());
			positionLiga++;
		}
		
		ArrayAdapter<String> adapterLiga = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, arrLigaSpinner);
		adapterLiga.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		final Spinner spnrLiga = (Spinner) view.findViewById(R.id.spinnerLigaImpressao);
		spnrLiga.setAdapter(adapterLiga);
		spnrLiga.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) { 
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});

		// Printing runs only from this button, using the adapter, spinner and id list captured
		// above.
		builder.setPositiveButton("Imprimir", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				dialogImprimirPartidasNovo(activity, partidaDiaAdapter, spnrLiga, relationLigaSpinner);
			};
		});
		
		// Cancel only closes the dialog.
		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			};
		});
		
		AlertDialog d = builder.create();
		d.show();	
	}

	
	/**
	 * Collects the checked days, turns the spinner position into a league id, chooses the match
	 * list and either prints it or shows a toast when it is empty.
	 */
	public static void dialogImprimirPartidasNovo(Activity activity, PartidaDiaAdapter partidaDiaAdapter, Spinner pSpnrLiga, ArrayList<Integer> relationLigaSpinner) {
		String selectedItem = (String)pSpnrLiga.getSelectedItem();
		long id = pSpnrLiga.getSelectedItemId();
		int posicao = pSpnrLiga.getSelectedItemPosition();
		
		ArrayList<String> dataSelecionadaList = new ArrayList<String>();
		
		ArrayList<PartidaDia> partidaDiaList = partidaDiaAdapter.getPartidaDiaList();
		for (int i = 0; i < partidaDiaList.size(); i++) {
			PartidaDia itemChecked = partidaDiaList.get(i);
			if(itemChecked.isSelected()) {
				dataSelecionadaList.add(itemChecked.getDia());
			}
		}
		
		// Position 0 yields id 0, which the checks below treat as all leagues.
		Integer idLigaFiltro = relationLigaSpinner.get(posicao);
		
		ImpressaoDatecsNova impressaoDatecsNova = new ImpressaoDatecsNova();
		Boolean impressaoCompleta = false;
		List<Partida> partidaListFiltro;
		// The full list is printed unfiltered when all leagues are chosen and either no day or
		// every day is checked; with 3 days, 0 or 3 checked takes this branch, 1 or 2 checked goes
		// to the filter.
		if(ZERO.equals(idLigaFiltro) && (dataSelecionadaList.size() == 0 || dataSelecionadaList.size() == partidaDiaList.size())) {
			partidaListFiltro = campeonatosResponse.getPartidas();
		} else {
			// impressaoCompleta becomes true only for one specific league together with exactly
			// one checked day.
			if(!ZERO.equals(idLigaFiltro) && dataSelecionadaList.size() == 1){
				impressaoCompleta = true;
			}
			partidaListFiltro = impressaoDatecsNova.filtroPartidasImpressao(campeonatosResponse.getPartidas(), idLigaFiltro, dataSelecionadaList);
		}
			
		if(impressaoCompleta) {
			Log.d("tipoImpressao", "verdadeiro");
		} else {
			Log.d("tipoImpressao", "falso");
		}
		
		// An empty result gives a league-specific message when a league was chosen (position above
		// 0) and a general one otherwise.
		if (partidaListFiltro.size() > 0) {
			// The cast requires the app's Application class to be MyApplication, or it throws
			// ClassCastException.
			MyApplication myApplication = (MyApplication) activity.getApplication();
			myApplication.printTextDatecs(impressaoDatecsNova.imprimirPartidasV6(partidaListFiltro, cotacaoList, ligaHm, impressaoCompleta, campeonatosResponse), "imprimirPartidas");			
			 
		} else if(posicao > 0) {
			Toast.makeText(activity, "Não existe recuperarPartidas para este campeonato com esta data!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "Não existe recuperarPartidas para apostar com este filtro!", Toast.LENGTH_SHORT).show();
		}
	}
}
