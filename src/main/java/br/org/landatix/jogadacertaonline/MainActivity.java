/*
 * Shows the matches and their odds that the server offers, as a table of rows built in code, and
 * gives menu access to the other betting screens. onCreate sets up the session stores, registers
 * itself with the application and starts JSONAsyncTaskListarPartidas. That task fetches and parses
 * leagues, matches and odds into the shared fields partidaList, cotacaoList and ligaHm on a
 * background thread. Its onPostExecute then passes those fields to BuildTablePartidas on the UI
 * thread. The menu callbacks enable actions by user type, show a badge with the count of active
 * bolões and open screens, refetch, reprint or log out.
 */
package br.org.landatix.jogadacertaonline;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import br.org.landatix.jogadacertaonline.conexao.HttpConexao;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.impressao.UtilImpressao;
import br.org.landatix.jogadacertaonline.json.JsonUtilParse;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.Constants;
import br.org.landatix.jogadacertaonline.util.MapUtil;
import br.org.landatix.jogadacertaonline.util.MyApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the activity deprecated, so any code that still refers to it gets a deprecation warning at
 * compile time.
 */
@Deprecated
public class MainActivity extends AppCompatActivity {

    /**
     * Parent of every row. Each build clears it and then appends the rows top to bottom, so row
     * order is the order of the addView calls.
     */
    TableLayout table_layout;
    /**
     * Replaced as a whole by the background task on each fetch. The table builders then sort this
     * same list in place, so the field ends up sorted after a build.
     */
    ArrayList<Partida> partidaList;
    /**
     * Odds types. Their sorted order sets the column order, and each type's id is the key used to
     * pick a match's value for that column.
     */
    ArrayList<Cotacao> cotacaoList;
    /**
     * Maps a league id to the name shown in league header rows. An id that is missing gives null
     * text.
     */
    HashMap<Integer, String> ligaHm;
    SessaoControlador sessaoControlador;
    /**
     * Opens a second session store under the preference name "PrefNameDadosBasicos", separate from
     * sessaoControlador. Nothing in this class reads it.
     */
    @SuppressWarnings("unused")
    SessaoControlador sessaoControladorPrinter;
    /**
     * Stays null until onCreateOptionsMenu inflates the custom action view, which is why
     * bolaoUpdateNotification checks it before use.
     */
    TextView menuTextViewBolaoNotification;
    /**
     * Last badge count passed to bolaoUpdateNotification. It is kept even when the badge view does
     * not exist yet.
     */
    int notificationBolaoQuantidade;
    /**
     * The application object, which holds a reference to this activity. It adds session data to
     * requests, reprints the last bet and shows error toasts.
     */
    MyApplication myApplication;


    /**
     * Builds the screen and starts the first fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        sessaoControlador = new SessaoControlador(getApplicationContext());
        sessaoControladorPrinter = new SessaoControlador(getApplicationContext(), "PrefNameDadosBasicos");
        myApplication = ((MyApplication) getApplication());
        // Must run before the fetch starts, because the background task uses myApplication to add
        // session data to its request.
        myApplication.setActivity(this);
        table_layout = (TableLayout) findViewById(R.id.tableLayout1);
        setSupportActionBar(myToolbar);

        // Empty lists keep the fields non-null until the first fetch replaces them. No table is
        // built before the fetch finishes.
        partidaList = new ArrayList<Partida>();
        cotacaoList = new ArrayList<Cotacao>();
        ligaHm = new HashMap<Integer, String>();

        // Starts loading immediately. The progress dialog appears in the task's onPreExecute.
        jsonListaPartidasSync();
    }

    /**
     * Runs each time the menu is about to be shown. It re-reads the user type from the session, so
     * enablement follows the current login rather than the one seen at creation.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String usuarioTipo = sessaoControlador.getParametro("usuarioTipo");

        MenuItem itemNovaAposta = menu.findItem(R.id.action_nova_aposta);
        MenuItem itemImprimirUltimaAposta = menu.findItem(R.id.action_imprimir_ultima_aposta);

        // Apenas usuarios do tipo 4 podem fazer nova aposta e imprimir a ultima aposta
        if(!Constants.USUARIO_FUNCIONARIO.equals(usuarioTipo)){
            itemNovaAposta.setEnabled(false);
            // An alpha of 130 out of 255 draws the icon at about half opacity. The enabled branch
            // restores it to 255, because the icon Drawable keeps whatever alpha was last set.
            itemNovaAposta.getIcon().setAlpha(130);
            itemImprimirUltimaAposta.setEnabled(false);
        } else {
            itemNovaAposta.setEnabled(true);
            itemNovaAposta.getIcon().setAlpha(255);
            itemImprimirUltimaAposta.setEnabled(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Despite its name, this returns at once and the work runs in the background. A new task is
     * created on every call because an AsyncTask instance can be executed only once.
     */
    public void jsonListaPartidasSync(){
        new JSONAsyncTaskListarPartidas().execute();
    }

    /**
     * The deprecation warning is suppressed for the MenuItemCompat action-view calls.
     */
    @SuppressWarnings("deprecation")
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_actions, menu);


        MenuItem item = menu.findItem(R.id.action_novo_bolao);
        // Replaces the bolão item's view with a custom layout that holds the badge TextView looked
        // up below.
        MenuItemCompat.setActionView(item, R.layout.action_bar_notification_icon);
        menuTextViewBolaoNotification = (TextView) MenuItemCompat
                .getActionView(item).findViewById(R.id.tvNotificationBolao);

        // "bolaoAtivoQuantidade" is stored only for users of type "4"; without it the count is 0.
        String bolaoAtivoQuantidade = sessaoControlador.getParametro("bolaoAtivoQuantidade");
        // new Integer parses the stored string, so "3" shows a badge reading 3. A non-numeric
        // stored value throws NumberFormatException here.
        bolaoUpdateNotification(bolaoAtivoQuantidade == null ? 0 : new Integer(bolaoAtivoQuantidade));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stores the count, then updates the badge through runOnUiThread, which runs at once when
     * already on the UI thread. With no badge view yet, only the field changes.
     */
    private void bolaoUpdateNotification(int new_hot_number) {
        notificationBolaoQuantidade = new_hot_number;

        if(menuTextViewBolaoNotification!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Zero hides the badge with INVISIBLE, which keeps its space in the layout.
                    // Any other value, including a negative one, is shown as text.
                    if (new_hot_number == 0) {
                        menuTextViewBolaoNotification.setVisibility(View.INVISIBLE);
                    } else {
                        menuTextViewBolaoNotification.setVisibility(View.VISIBLE);
                        menuTextViewBolaoNotification.setText(Integer.toString(new_hot_number));

                        // The badge gets its own click listener that opens BolaoActivity, the same
                        // screen as the action_novo_bolao case. The listener is set only when the
                        // count is non-zero.
                        menuTextViewBolaoNotification.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent ii=new Intent();
                                ii.setClass(MainActivity.this, BolaoActivity.class);
                                startActivity(ii);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Each handled item returns true to consume the event. Ids not listed fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){
            case R.id.action_refresh:
                // Clears the old rows so they are not shown while the new fetch runs. The builder
                // clears the table again before drawing.
                table_layout.removeAllViews();
                jsonListaPartidasSync();
                return true;
            // This item is consumed without doing anything.
            case R.id.action_imprimir_partidas:
                return true;
            case R.id.action_nova_aposta:
                Intent intent = new Intent(MainActivity.this, RealizarApostaActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_novo_bolao:
                Intent intentBolao = new Intent(MainActivity.this, BolaoActivity.class);
                startActivity(intentBolao);

                return true;
            case R.id.action_consultar_aposta:
                Intent intentConsulta = new Intent(MainActivity.this, ConsultaApostaActivity.class);
                startActivity(intentConsulta);
                return true;
            case R.id.action_imprimir_ultima_aposta:
                // Reprinting is delegated to the application object. No screen change happens
                // here.
                myApplication.imprimirUltimaAposta();
                return true;
            case R.id.action_apuracao:
                Intent intentApuracao = new Intent(MainActivity.this, ApuracaoActivity.class);
                startActivity(intentApuracao);
                return true;
            case R.id.action_resultados_partida:
                Intent intentApuracaoPartidas = new Intent(MainActivity.this, ResultadoPartidaActivity.class);
                startActivity(intentApuracaoPartidas);
                return true;
            case R.id.action_logout:
                // Only the session controller is called here. This activity does not finish itself
                // in this branch.
                sessaoControlador.logoutUser();
                return true;
            case R.id.action_efetivar_aposta:
                Intent intentEfetivacaoAposta =  new Intent(MainActivity.this, EfetivacaoApostaActivity.class);
                startActivity(intentEfetivacaoAposta);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * Lays out the same structure as BuildTablePartidas, but gives every odds type its own column
     * and adds no spinner. It sorts both lists in place, so the caller's lists (the fields, when
     * passed) come back sorted.
     */
    private void BuildTablePartidasLinear(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList,
                                      HashMap<Integer, String> ligaHm) {
        table_layout.removeAllViews();

        int rows = partidaList.size();
        int cotacaoQtd = cotacaoList.size();

        // With no matches, a single centred message row replaces the table and the odds list is
        // never touched.
        if(rows == 0){
            TableRow row= new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            TextView tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableRow.LayoutParams params = (TableRow.LayoutParams) tv.getLayoutParams();
            params.gravity = Gravity.CENTER;
            row.setLayoutParams(params);
            tv.setPadding(5, 5, 5, 5);
            tv.setText("Nenhuma partida disponivel");
            row.addView(tv);
            table_layout.addView(row);
        } else {
            // Sorting both lists in place makes same-date and same-league matches adjacent, which
            // the header logic further down relies on.
            Collections.sort(cotacaoList);
            Collections.sort(partidaList);

            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            LayoutParams paramsHora = (LayoutParams) tv.getLayoutParams();
            // "Hora" spans 2 columns and "Partida" spans cotacaoQtd-2. With 5 odds types that is 2
            // + 3 = 5, matching the odds row beneath.
            paramsHora.span = 2;
            paramsHora.weight = 1;
            paramsHora.gravity = Gravity.CENTER;
            tv.setPadding(5, 5, 5, 5);
            tv.setText("Hora");
            tv.setLayoutParams(paramsHora);
            row.addView(tv);

            TextView tv1 = new TextView(this);
            tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableRow.LayoutParams params = (TableRow.LayoutParams) tv1.getLayoutParams();
            params.span = cotacaoQtd-2;
            params.weight=1;
            tv1.setLayoutParams(params);
            tv1.setPadding(5, 5, 5, 5);
            tv1.setText("Partida");
            row.addView(tv1);


            table_layout.addView(row);

            // Tabela de cotacoes
            TableRow rowCotacao = new TableRow(this);
            rowCotacao.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            rowCotacao.setBackgroundResource(R.drawable.cell_shape);
            // inner for loop
            for(int j=0; j<cotacaoList.size(); j++) {
                TextView tv2 = new TextView(this);
                tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                TableRow.LayoutParams paramsCotacao = (TableRow.LayoutParams) tv2.getLayoutParams();
                paramsCotacao.gravity = Gravity.RIGHT;
                rowCotacao.setLayoutParams(paramsCotacao);
                tv2.setPadding(5, 5, 5, 5);
                tv2.setSingleLine();

                String strNomeCotacao = cotacaoList.get(j).getAbreviatura();
                // Replaces the HTML entity for one half with the actual ½ character, because
                // TextView shows the abbreviation text literally.
                strNomeCotacao = strNomeCotacao.replace("&#189;", "\u00BD");
                tv2.setText(strNomeCotacao);
                rowCotacao.addView(tv2);
            }

            table_layout.addView(rowCotacao);


            // The trackers start at 0 and "", so the first match emits both headers unless its
            // league id is 0 or its date is "". A league header appears only when the league id
            // changes, even if the date changed.
            int idLigaAnterior = 0;
            String dataPartidaAnterior="";
            // Outer for loop
            for (int i = 0; i < rows; i++) {

                Partida partida = partidaList.get(i);
                if(!TextUtils.equals(dataPartidaAnterior, partida.getDataJogo())) {
                    dataPartidaAnterior = partida.getDataJogo();
                    TableRow row1 = new TableRow(this);
                    row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    TextView tv2 = new TextView(this);
                    tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    tv2.setPadding(5, 5, 5, 5);
                    // The date header shows the match date after formatting by
                    // UtilImpressao.dbForUser, and spans all cotacaoQtd columns.
                    tv2.setText(UtilImpressao.dbForUser(partida.getDataJogo()));
                    tv2.setGravity(Gravity.CENTER);
                    LayoutParams paramsAux = (LayoutParams) tv2.getLayoutParams();
                    paramsAux.span = cotacaoQtd;
                    tv2.setTextAppearance(getApplicationContext(), R.style.DataPartidaStyle);
                    row1.setGravity(Gravity.CENTER);
                    row1.addView(tv2);
                    table_layout.addView(row1);

                }


                if(idLigaAnterior != partida.getIdLiga()){
                    idLigaAnterior = partida.getIdLiga();
                    TableRow row1 = new TableRow(this);
                    row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    TextView tv2 = new TextView(this);
                    tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    tv2.setPadding(5, 5, 5, 5);


                    // Looks up the league name by id. An id missing from ligaHm gives null text.
                    tv2.setText(ligaHm.get(partida.getIdLiga()));

                    LayoutParams paramsAux = (LayoutParams) tv2.getLayoutParams();
                    paramsAux.span = cotacaoQtd;
                    tv2.setTextAppearance(getApplicationContext(), R.style.LigaStyle);
                    tv2.setGravity(Gravity.CENTER);
                    row1.setGravity(Gravity.CENTER_HORIZONTAL);
                    row1.addView(tv2);
                    table_layout.addView(row1);
                }

                TableRow row1 = new TableRow(this);
                row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView tv2 = new TextView(this);
                tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                LayoutParams paramsHora1 = (LayoutParams) tv2.getLayoutParams();
                paramsHora1.span = 2;
                paramsHora1.weight=1;
                paramsHora1.gravity = Gravity.CENTER;
                tv2.setPadding(5, 5, 5, 5);
                tv2.setText(partida.getHoraJogo());
                tv2.setLayoutParams(paramsHora1);
                tv2.setTextAppearance(getApplicationContext(), R.style.HoraPartidaStyle);
                row1.addView(tv2);

                TextView tv3 = new TextView(this);
                tv3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                TableRow.LayoutParams params1 = (TableRow.LayoutParams) tv3.getLayoutParams();
                params1.span = cotacaoQtd-1;
                tv3.setLayoutParams(params1);
                tv3.setTextAppearance(getApplicationContext(), R.style.PartidaStyle);
                tv3.setPadding(5, 5, 5, 5);
                // Teams are shown as "home X away" in a cell spanning cotacaoQtd-1 columns next to
                // the two-column time cell.
                tv3.setText(partida.getTimeCasa() +" X " +partida.getTimeFora());
                row1.addView(tv3);
                table_layout.addView(row1);

                // Linha de cotacoes da partida
                TableRow rowCotacao1 = new TableRow(this);
                rowCotacao1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                rowCotacao1.setBackgroundResource(R.drawable.cell_shape);

                // inner for loop
                for(int j=0; j<cotacaoList.size(); j++) {

                    TextView tv4 = new TextView(this);
                    tv4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                    TableRow.LayoutParams paramsCotacao = (TableRow.LayoutParams) tv4.getLayoutParams();
                    paramsCotacao.gravity = Gravity.RIGHT;
                    rowCotacao1.setLayoutParams(paramsCotacao);

                    tv4.setPadding(5, 5, 5, 5);
                    tv4.setSingleLine();
                    // The value is picked by the j-th odds type's id, not by position, so each
                    // match's cells follow the sorted header order however the match stores its
                    // odds.
                    BigDecimal valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao()).getValor();
                    // Rounds to two decimals with banker's rounding: 2.125 becomes 2.12 and 2.135
                    // becomes 2.14.
                    valor = valor.setScale(2,RoundingMode.HALF_EVEN);

                    String valorFormatado;
                    // Compared after rounding, so 1.004 becomes 1.00 and is shown as "-----",
                    // while 1.01 is shown as "1.01". Any value at or below 1 shows as dashes.
                    if(BigDecimal.ONE.compareTo(valor)>=0) {
                        valorFormatado="-----";
                    }else{
                        valorFormatado=valor.toString();
                    }
                    tv4.setText(valorFormatado);
                    rowCotacao1.addView(tv4);
                }
                table_layout.addView(rowCotacao1);

            }


        }

    }

    /**
     * Builds the table from the fetched data. It differs from BuildTablePartidasLinear only in
     * that odds types after the fifth in sorted order go into a per-match dropdown instead of
     * columns. It sorts both lists in place.
     */
    private void BuildTablePartidas(ArrayList<Partida> partidaList, ArrayList<Cotacao> cotacaoList,
                                            HashMap<Integer, String> ligaHm) {
        table_layout.removeAllViews();

        int rows = partidaList.size();
        int cotacaoQtd = cotacaoList.size();

        // An empty match list yields only the "Nenhuma partida disponivel" row.
        if(rows == 0){
            TableRow row= new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            TextView tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableRow.LayoutParams params = (TableRow.LayoutParams) tv.getLayoutParams();
            params.gravity = Gravity.CENTER;
            row.setLayoutParams(params);
            tv.setPadding(5, 5, 5, 5);
            tv.setText("Nenhuma partida disponivel");
            row.addView(tv);
            table_layout.addView(row);
        } else {
            // In-place sorts put matches of the same date and league next to each other, so each
            // header is emitted once per run.
            Collections.sort(cotacaoList);
            Collections.sort(partidaList);

            TableRow row = new TableRow(this);
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            TextView tv = new TextView(this);
            tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            LayoutParams paramsHora = (LayoutParams) tv.getLayoutParams();
            // Header spans are 2 for "Hora" and cotacaoQtd-2 for "Partida", computed from the full
            // odds count even though at most five odds columns are drawn.
            paramsHora.span = 2;
            paramsHora.weight = 1;
            paramsHora.gravity = Gravity.CENTER;
            tv.setPadding(5, 5, 5, 5);
            tv.setText("Hora");
            tv.setLayoutParams(paramsHora);
            row.addView(tv);

            TextView tv1 = new TextView(this);
            tv1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
            TableRow.LayoutParams params = (TableRow.LayoutParams) tv1.getLayoutParams();
            params.span = cotacaoQtd - 2;
            params.weight=1;
            tv1.setLayoutParams(params);
            tv1.setPadding(5, 5, 5, 5);
            tv1.setText("Partida");
            row.addView(tv1);

            table_layout.addView(row);

            // Tabela de cotacoes
            TableRow rowCotacao = new TableRow(this);
            rowCotacao.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
            rowCotacao.setBackgroundResource(R.drawable.cell_shape);
            // inner for loop
            for(int j=0; j<cotacaoList.size(); j++) {
                // Utiliza apenas as 5 primeiras cotacoes no cabecalho
                if (j <= 4) {
                    TextView tv2 = new TextView(this);
                    tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                    TableRow.LayoutParams paramsCotacao = (TableRow.LayoutParams) tv2.getLayoutParams();
                    paramsCotacao.gravity = Gravity.RIGHT;
                    rowCotacao.setLayoutParams(paramsCotacao);
                    tv2.setPadding(5, 5, 5, 5);
                    tv2.setSingleLine();

                    String strNomeCotacao = cotacaoList.get(j).getAbreviatura();
                    // Converts the one-half HTML entity to ½ so it displays as a single character.
                    strNomeCotacao = strNomeCotacao.replace("&#189;", "\u00BD");
                    tv2.setText(strNomeCotacao);
                    rowCotacao.addView(tv2);
                }
            }

            table_layout.addView(rowCotacao);


            // Start values force a date header and a league header before the first match, unless
            // its league id is 0 or its date is "". Later headers appear only when the value
            // changes from the previous match.
            int idLigaAnterior = 0;
            String dataPartidaAnterior="";
            // Outer for loop
            for (int i = 0; i < rows; i++) {

                Partida partida = partidaList.get(i);
                if(!TextUtils.equals(dataPartidaAnterior, partida.getDataJogo())) {
                    dataPartidaAnterior = partida.getDataJogo();
                    TableRow row1 = new TableRow(this);
                    row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    TextView tv2 = new TextView(this);
                    tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    tv2.setPadding(5, 5, 5, 5);
                    // The date string is formatted by UtilImpressao.dbForUser before display.
                    tv2.setText(UtilImpressao.dbForUser(partida.getDataJogo()));
                    tv2.setGravity(Gravity.CENTER);
                    LayoutParams paramsAux = (LayoutParams) tv2.getLayoutParams();
                    paramsAux.span = cotacaoQtd;
                    tv2.setTextAppearance(getApplicationContext(), R.style.DataPartidaStyle);
                    row1.setGravity(Gravity.CENTER);
                    row1.addView(tv2);
                    table_layout.addView(row1);

                }


                if(idLigaAnterior != partida.getIdLiga()){
                    idLigaAnterior = partida.getIdLiga();
                    TableRow row1 = new TableRow(this);
                    row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    TextView tv2 = new TextView(this);
                    tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
                    tv2.setPadding(5, 5, 5, 5);

                    // The league name comes from ligaHm. An unknown id leaves the header blank.
                    tv2.setText(ligaHm.get(partida.getIdLiga()));

                    LayoutParams paramsAux = (LayoutParams) tv2.getLayoutParams();
                    paramsAux.span = cotacaoQtd;
                    tv2.setTextAppearance(getApplicationContext(), R.style.LigaStyle);
                    tv2.setGravity(Gravity.CENTER);
                    row1.setGravity(Gravity.CENTER_HORIZONTAL);
                    row1.addView(tv2);
                    table_layout.addView(row1);

                }

                TableRow row1 = new TableRow(this);
                row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                TextView tv2 = new TextView(this);
                tv2.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                LayoutParams paramsHora1 = (LayoutParams) tv2.getLayoutParams();
                paramsHora1.span = 2;
                paramsHora1.weight=1;
                paramsHora1.gravity = Gravity.CENTER;
                tv2.setPadding(5, 5, 5, 5);
                // The time cell spans two columns, and the teams cell beside it spans
                // cotacaoQtd-1.
                tv2.setText(partida.getHoraJogo());
                tv2.setLayoutParams(paramsHora1);
                tv2.setTextAppearance(getApplicationContext(), R.style.HoraPartidaStyle);
                row1.addView(tv2);

                TextView tv3 = new TextView(this);
                tv3.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
                TableRow.LayoutParams params1 = (TableRow.LayoutParams) tv3.getLayoutParams();
                params1.span = cotacaoQtd-1;
                tv3.setLayoutParams(params1);
                tv3.setTextAppearance(getApplicationContext(), R.style.PartidaStyle);
                tv3.setPadding(5, 5, 5, 5);
                tv3.setText(partida.getTimeCasa() +" X " +partida.getTimeFora());
                row1.addView(tv3);
                table_layout.addView(row1);

                // Linha de cotacoes da partida
                TableRow rowCotacao1 = new TableRow(this);
                rowCotacao1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                rowCotacao1.setBackgroundResource(R.drawable.cell_shape);

                // inner for loop
                // LISTA QUE CONTEM ID_COTACAO E VALOR USADA PARA GERAR COTACOES ADICIONAIS
                HashMap<Integer, String> listaCotacoes = new HashMap<Integer, String>();
                for(int j=0; j<cotacaoList.size(); j++) {
                    // Every odds type is looked up by id for every match, including those that end
                    // up in the dropdown.
                    BigDecimal valor = partida.getListCotacaoPartida().get(cotacaoList.get(j).getIdCotacao()).getValor();
                    valor = valor.setScale(2,RoundingMode.HALF_EVEN);

                    String valorFormatado;
                    // Rounded values at or below 1.00 become "-----" before being placed in a
                    // column or in the dropdown text.
                    if(BigDecimal.ONE.compareTo(valor)>=0) {
                        valorFormatado="-----";
                    }else{
                        valorFormatado=valor.toString();
                    }
                    // With 8 odds types, indexes 0 to 4 become columns and indexes 5 to 7 go to
                    // the dropdown. The dropdown text uses the abbreviation as received, without
                    // the ½ replacement applied in the header.
                    if(j > 4){
                        listaCotacoes.put(cotacaoList.get(j).getIdCotacao(), cotacaoList.get(j).getAbreviatura() + " - " + valorFormatado);
                    } else {
                        TextView tv4 = new TextView(this);
                        tv4.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
                        TableRow.LayoutParams paramsCotacao = (TableRow.LayoutParams) tv4.getLayoutParams();
                        paramsCotacao.gravity = Gravity.RIGHT;
                        rowCotacao1.setLayoutParams(paramsCotacao);


                        tv4.setPadding(5, 5, 5, 5);
                        tv4.setSingleLine();


                        tv4.setText(valorFormatado);

                        rowCotacao1.addView(tv4);
                    }
                }
                // Cotacoes adicionais exibidas no spinner, ordenadas por ID
                ArrayList<String> arrCotacaoSpinner = new ArrayList<String>();
                // Ordena a tabela listaCotacoes em ordem de ID
                listaCotacoes = MapUtil.sortByKeys(listaCotacoes);

                // Copies the labels in the sorted map's iteration order, which becomes the order
                // of the dropdown entries.
                for (Map.Entry<Integer, String> entry : listaCotacoes.entrySet()) {
                    arrCotacaoSpinner.add(entry.getValue());
                }

                // Each match gets its own Spinner, added as the last cell of its odds row. With
                // five or fewer odds types its list is empty.
                Spinner spinnerCotacao = new Spinner(this);

                // Only one layout resource is passed, so ArrayAdapter uses
                // simple_spinner_dropdown_item for both the closed view and the open list.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                        (this, android.R.layout.simple_spinner_dropdown_item, arrCotacaoSpinner);
                spinnerCotacao.setAdapter(spinnerArrayAdapter);

                rowCotacao1.addView(spinnerCotacao);

                // FIM SPINNER

                table_layout.addView(rowCotacao1);

            }


        }

    }

    /**
     * Back asks for confirmation instead of leaving at once. "Não" has no listener, so it only
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Sair de Apostas Exemplo")
                .setMessage("Tem certeza que quer sair?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On "Sim", the task is sent to the background and the activity finished,
                        // then System.exit(0) ends the whole process, not just this screen.
                        moveTaskToBack(true);
                        finish();
                        System.exit(0);

                    }

                }).setNegativeButton("Não", null).show();
    }

    /**
     * An inner class, so it reads and writes the activity's fields directly. It is started with no
     * arguments, so the urls parameter of doInBackground receives none.
     */
    class JSONAsyncTaskListarPartidas extends AsyncTask<String, Void, Boolean> {

        /**
         * Created in onPreExecute on the UI thread and cancelled in onPostExecute, so it stays on
         * screen for the whole fetch.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(MainActivity.this);
            dialog.setMessage("Carregando, aguarde!!!");
            dialog.setTitle("Conectando ao servidor");
            dialog.show();
            // Not cancelable, so Back cannot dismiss it while loading.
            dialog.setCancelable(false);

        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpConexao httpConexao = new HttpConexao();

                JSONObject jsonInput = new JSONObject();
                jsonInput = myApplication.atribuirSessao(jsonInput);

                String data  = httpConexao.getDadosSemCriptografiaRetorno("listar_partidas_sem_criptografia", jsonInput);


                JsonUtilParse jsonUtilParse = new JsonUtilParse();

                // Leagues are parsed first because listaPartida takes the new league map as input.
                // The odds types come from the same response.
                ligaHm = jsonUtilParse.listaLiga(data);
                partidaList = jsonUtilParse.listaPartida(data, ligaHm);
                cotacaoList = jsonUtilParse.listaCotacao(data);

                return true;
            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if(dialog != null)
                    dialog.cancel();

                if (!result) {
                    Toast.makeText(getApplicationContext(), "Não foi possível conectar ao servidor, verifique sua conexão!", Toast.LENGTH_LONG)
                            .show();
                } else {
                    BuildTablePartidas(partidaList, cotacaoList, ligaHm);
                }
            } catch(Exception e){
                // Any exception thrown while building is caught and reported with a toast through
                // myApplication. The rows added before the exception stay in the table.
                myApplication.toast("Erro ao consultar recuperarPartidas, tente novamente!");
            }
        }
    }
}
