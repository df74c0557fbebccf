/*
 * Builds and shows the bet-summary dialogs and shares an image of a bet that the server renders.
 * Each dialog method picks one of two layouts by bet type, fills the same six text fields and a
 * match list, and wires buttons that print through MyApplication.printTextDatecs or share through
 * salvaImagemAposta. salvaImagemAposta encrypts a small JSON request and hands the resulting URL
 * to DownloadTask. DownloadTask saves the image to a fixed file in app storage on a background
 * thread, then opens the system share chooser on it through a FileProvider URI. Callers need the
 * UI thread, since dialogs and AsyncTask.execute require it.
 */
package br.org.landatix.jogadacertaonline.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.RealizarApostaActivity;
import br.org.landatix.jogadacertaonline.dominio.Aposta;
import br.org.landatix.jogadacertaonline.dominio.ApostaCombinacaoAdapter;
import br.org.landatix.jogadacertaonline.dominio.ApostaPartidaAdapter;
import br.org.landatix.jogadacertaonline.dominio.BolaoPartidaAdapter;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.Dados;
import br.org.landatix.jogadacertaonline.impressao.ImpressaDatecs;
import br.org.landatix.jogadacertaonline.impressao.ImpressaoDatecsNova;
import br.org.landatix.jogadacertaonline.json.JsonCriptografia;
import br.org.landatix.jogadacertaonline.nuvem.Servidor;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no fields of its own, so callers use it only through
 * its static methods.
 */
public class AlertDialogApostaApuracao extends Application {

    /**
     * Shows a summary of an Aposta model object. Bets whose tipo equals Constants.APOSTA_CASADINHA
     * get the bet layout and ApostaPartidaAdapter; any other tipo gets the pool layout and
     * BolaoPartidaAdapter. When callBackRealizarAposta is true the dialog offers print, "Não" and
     * share; otherwise it offers share and "Fechar". The flag is a boxed Boolean, so passing null
     * throws on unboxing.
     */
    private static void exibirDialog(final Activity activity, final Aposta apostaDialog, Boolean callBackRealizarAposta) {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view;

        //VERFICAR O TIPO
        if (apostaDialog.getTipo() == Constants.APOSTA_CASADINHA) {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_aposta_apuracao, null);
        } else {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_bolao_apuracao, null);
        }

        // True after a bet has just been placed: printing is offered and then leads back to the
        // betting screen.
        if (callBackRealizarAposta) {
            //SETA O BOTÃO POSITIVO COM AÇÃO DE IMPRIMIR
            builder.setView(view).setPositiveButton("Imprimir", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ImpressaDatecs impressaDatecs = new ImpressaDatecs();
                    MyApplication myApplication = (MyApplication) activity.getApplication();
                    // ImpressaDatecs formats the bet as printer text, which goes to the printer
                    // under the tag "aposta".
                    myApplication.printTextDatecs(impressaDatecs.imprimirAposta(apostaDialog), "aposta");

                    //DISPARA UIMA INTENÇÃO DE START NA ACTIVITY DE REALIZAR APOSTA
                    Intent intent = new Intent(activity, RealizarApostaActivity.class);
                    // Opens RealizarApostaActivity right after the print request is handed off,
                    // without waiting for any print result.
                    activity.startActivity(intent);
                }
            });

            // The empty listener makes "Não" only dismiss the dialog, because AlertDialog buttons
            // close the dialog once their listener returns.
            builder.setView(view).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            //SETA O BOTÃO NEUTRO COM AÇÃO DE COMPARTILHAR A IMAGEM DA APOSTA
            builder.setNeutralButton("WhatsApp", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The numeric bet id becomes the string counter that salvaImagemAposta sends
                    // in the image request.
                    AlertDialogApostaApuracao.salvaImagemAposta(activity, new Integer(apostaDialog.getIdAposta()).toString());
                }
            });
        } else {
            builder.setNeutralButton("WhatsApp", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    AlertDialogApostaApuracao.salvaImagemAposta(activity, new Integer(apostaDialog.getIdAposta()).toString());
                }
            });
            // A null listener makes "Fechar" only dismiss the dialog.
            builder.setView(view).setPositiveButton("Fechar", null);
        }

        // Both layouts are read with the same ids, so each one needs views with these ids; a
        // missing one makes findViewById return null and setText throw.
        TextView txtNomeApostador = (TextView) view.findViewById(R.id.valueNomeApostador);
        txtNomeApostador.setText(apostaDialog.getApostador());

        TextView txtContador = (TextView) view.findViewById(R.id.valueContador);
        // String.valueOf is needed because setText(int) would treat an int as a string resource id
        // and fail to find it.
        txtContador.setText(String.valueOf(apostaDialog.getIdAposta()));

        TextView txtAutenticacao = (TextView) view.findViewById(R.id.valueAutenticacao);
        txtAutenticacao.setText(apostaDialog.getAutenticacao());

        TextView txtDataAposta = (TextView) view.findViewById(R.id.valueDataAposta);
        txtDataAposta.setText(apostaDialog.getDataAposta());

        TextView txtValorAposta = (TextView) view.findViewById(R.id.valueValorAposta);
        txtValorAposta.setText(apostaDialog.getValorAposta());

        TextView txtRetornoPossivel = (TextView) view.findViewById(R.id.valueRetornoPossivel);
        txtRetornoPossivel.setText(apostaDialog.getValorEstimado());

        //CLASSIFICAR LISTA DE PARTIDAS
        Collections.sort(apostaDialog.getApostaPartida());

        //LISTA COM PARTIDAS
        if (apostaDialog.getTipo() == Constants.APOSTA_CASADINHA) {
            // The match list was sorted in place just before this, so rows follow the elements'
            // natural order, and the Aposta's own list stays reordered afterwards.
            ApostaPartidaAdapter apostaPartidaAdapter = new ApostaPartidaAdapter(
                    activity, R.layout.row_aposta_partida, apostaDialog.getApostaPartida());
            ListView listviewApostaPartida = (ListView) view.findViewById(R.id.list_aposta_partida);
            listviewApostaPartida.setAdapter(apostaPartidaAdapter);
        } else {
            BolaoPartidaAdapter bolaoPartidaAdapter = new BolaoPartidaAdapter(
                    activity, R.layout.row_bolao_partida, apostaDialog.getApostaPartida());
            ListView listviewApostaPartida = (ListView) view.findViewById(R.id.list_aposta_partida);
            listviewApostaPartida.setAdapter(bolaoPartidaAdapter);
        }

        //FINALIZANDO A MONTAGEM DO DIALOG
        AlertDialog dialog = builder.create();
        // All buttons and the view must be set before create(). The dialog is shown at once, and
        // nothing here keeps a reference to it.
        dialog.show();
    }

    /**
     * Same summary dialog for a server ApostaResponse. A tipo of the string "1" selects the bet
     * layout and any other value the pool layout. Only type "1" fills the list, with combinations;
     * for other types the list has no adapter and stays empty. Here the print button only prints
     * and does not navigate afterwards.
     */
    public static void exibirDialogNovo(final Activity activity, final ApostaResponse apostaDialog, Boolean callBackRealizarAposta) {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view;

        //VERFICAR O TIPO
        if (apostaDialog.getApostaDados().getDados().getTipo().equals("1")) {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_aposta_apuracao, null);
        } else {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_bolao_apuracao, null);
        }

        if (callBackRealizarAposta) {
            //SETA O BOTÃO POSITIVO COM AÇÃO DE IMPRIMIR
            builder.setView(view).setPositiveButton("Imprimir", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ImpressaoDatecsNova impressaoDatecsNova = new ImpressaoDatecsNova();
                    MyApplication myApplication = (MyApplication) activity.getApplication();
                    // ImpressaoDatecsNova formats the response into printer text, which is sent
                    // under the tag "aposta".
                    myApplication.printTextDatecs(impressaoDatecsNova.imprimirApostaNova(apostaDialog), "aposta");
                }
            });

            builder.setView(view).setNegativeButton("Não", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            //SETA O BOTÃO NEUTRO COM AÇÃO DE COMPARTILHAR A IMAGEM DA APOSTA
            builder.setNeutralButton("WhatsApp", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The response's contador string is passed as-is as the id for the image
                    // request.
                    AlertDialogApostaApuracao.salvaImagemAposta(activity, apostaDialog.getApostaDados().getDados().getContador());
                }
            });
        } else {
            builder.setNeutralButton("WhatsApp", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    AlertDialogApostaApuracao.salvaImagemAposta(activity, apostaDialog.getApostaDados().getDados().getContador());
                }
            });
            builder.setView(view).setPositiveButton("Fechar", null);
        }

        //PEGA OS DADOS A SEREM COLOCADOS NA TELA
        Dados dadosAposta = apostaDialog.getApostaDados().getDados();
        TextView txtNomeApostador = (TextView) view.findViewById(R.id.valueNomeApostador);
        txtNomeApostador.setText(dadosAposta.getApostador());

        TextView txtContador = (TextView) view.findViewById(R.id.valueContador);
        // getContador already yields a String (it is passed as one to salvaImagemAposta), so
        // String.valueOf here only turns a null into the text "null".
        txtContador.setText(String.valueOf(dadosAposta.getContador()));

        TextView txtAutenticacao = (TextView) view.findViewById(R.id.valueAutenticacao);
        txtAutenticacao.setText(dadosAposta.getAutenticacao());

        TextView txtDataAposta = (TextView) view.findViewById(R.id.valueDataAposta);
        txtDataAposta.setText(dadosAposta.getDataAposta());

        TextView txtValorAposta = (TextView) view.findViewById(R.id.valueValorAposta);
        txtValorAposta.setText(dadosAposta.getValorAposta());

        TextView txtRetornoPossivel = (TextView) view.findViewById(R.id.valueRetornoPossivel);
        txtRetornoPossivel.setText(dadosAposta.getValorEstimado());

        //LISTA COM AS COMBINAÇÕES CASO SEJA TIPO 1
        if (apostaDialog.getApostaDados().getDados().getTipo().equals("1")) {
            // Combination rows reuse the row_aposta_partida row layout.
            ApostaCombinacaoAdapter apostaCombinacaoAdapter = new ApostaCombinacaoAdapter(
                    activity, R.layout.row_aposta_partida, apostaDialog.getApostaDados().getCombinacoes());
            ListView listviewApostaPartida = (ListView) view.findViewById(R.id.list_aposta_partida);
            listviewApostaPartida.setAdapter(apostaCombinacaoAdapter);
        }

        //FINALIZANDO A MONTAGEM DO DIALOG
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Public entry for the Aposta model; it only forwards to the private exibirDialog.
     */
    public static void exibirDialogAposta(Activity activity, final Aposta apostaDialog, Boolean callBackRealizarAposta) {
        exibirDialog(activity, apostaDialog, callBackRealizarAposta);
    }

    /**
     * Builds the image request and starts the download. The JSON holds contador and the session's
     * funcionarioId; JsonCriptografia encrypts it, and the bytes are hex-encoded, Base64-encoded
     * and URL-encoded before being appended to the image endpoint. Any exception while building
     * the request is only printed, so no download starts and the user sees no message.
     */
    private static void salvaImagemAposta(Activity finalActivity, String idAposta) {
        // A new task is needed on every call, because an AsyncTask instance can be executed only
        // once.
        DownloadTask downloadTask = new DownloadTask(finalActivity);
        MyApplication myApplication = (MyApplication) finalActivity.getApplication();
        SessaoControlador sessaoControlador = new SessaoControlador(
                myApplication.getApplicationContext());
        String urlWeb = Servidor.ListaServidores.JOGADA_CERTA_PRODUCAO_V2.getUrl();
        // The image endpoint comes from the production v2 JSON URL by replacing each "getJson"
        // with "getImage"; replaceAll reads the pattern as a regex, and this one has no special
        // characters.
        urlWeb = urlWeb.replaceAll("getJson", "getImage");
        JSONObject jsonInput = new JSONObject();
        try {
            jsonInput.put("contador", idAposta);
            jsonInput.put("idFuncionario", sessaoControlador.getParametro("funcionarioId"));
            JsonCriptografia jc = new JsonCriptografia();
            String encriptado = new String(JsonCriptografia.bytesToHex(jc.encrypt(jsonInput.toString())));
            // Base64.DEFAULT inserts line breaks every 76 characters and at the end, so they are
            // stripped to keep the parameter a single unbroken value.
            String requestData = new String(Base64.encode(encriptado.getBytes(), Base64.DEFAULT)).replaceAll("\\n", "");
            // URL-encoding turns the Base64 '+', '/' and '=' characters into percent escapes so
            // they survive in the URL; the encoded value is appended directly after urlWeb.
            downloadTask.execute(urlWeb + URLEncoder.encode(requestData));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog for looking up an existing bet. It always offers print, share and "Fechar". Printing
     * sends the server-supplied impressao text unchanged under the tag "consultaAposta" instead of
     * formatting it on the device. As in exibirDialogNovo, only tipo "1" gets a filled combination
     * list.
     */
    public static void exibirDialogConsultaAposta(final Activity activity, final ApostaResponse apostaDialog, Boolean callBackRealizarAposta) {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view;

        //VERFICAR O TIPO
        if (apostaDialog.getApostaDados().getDados().getTipo().equals("1")) {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_aposta_apuracao, null);
        } else {
            view = activity.getLayoutInflater().inflate(R.layout.dialog_bolao_apuracao, null);
        }

        //SETA O BOTÃO POSITIVO COM AÇÃO DE IMPRIMIR
        builder.setView(view).setPositiveButton("Imprimir", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                MyApplication myApplication = (MyApplication) activity.getApplication();
                // The text comes ready from the response, so this dialog does not use
                // ImpressaoDatecsNova.
                myApplication.printTextDatecs(apostaDialog.getImpressao(), "consultaAposta");
            }
        });

        //SETA O BOTÃO NEUTRO COM AÇÃO DE COMPARTILHAR A IMAGEM DA APOSTA
        builder.setNeutralButton("WhatsApp", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                AlertDialogApostaApuracao.salvaImagemAposta(activity, apostaDialog.getApostaDados().getDados().getContador());
            }
        });

        // Here "Fechar" is the negative button; the null listener makes it only dismiss the
        // dialog.
        builder.setView(view).setNegativeButton("Fechar", null);

        //PEGA OS DADOS A SEREM COLOCADOS NA TELA
        Dados dadosAposta = apostaDialog.getApostaDados().getDados();
        TextView txtNomeApostador = (TextView) view.findViewById(R.id.valueNomeApostador);
        txtNomeApostador.setText(dadosAposta.getApostador());

        TextView txtContador = (TextView) view.findViewById(R.id.valueContador);
        txtContador.setText(String.valueOf(dadosAposta.getContador()));

        TextView txtAutenticacao = (TextView) view.findViewById(R.id.valueAutenticacao);
        txtAutenticacao.setText(dadosAposta.getAutenticacao());

        TextView txtDataAposta = (TextView) view.findViewById(R.id.valueDataAposta);
        txtDataAposta.setText(dadosAposta.getDataAposta());

        TextView txtValorAposta = (TextView) view.findViewById(R.id.valueValorAposta);
        txtValorAposta.setText(dadosAposta.getValorAposta());

        TextView txtRetornoPossivel = (TextView) view.findViewById(R.id.valueRetornoPossivel);
        txtRetornoPossivel.setText(dadosAposta.getValorEstimado());

        //LISTA COM AS COMBINAÇÕES CASO SEJA TIPO 1
        if (apostaDialog.getApostaDados().getDados().getTipo().equals("1")) {
            ApostaCombinacaoAdapter apostaCombinacaoAdapter = new ApostaCombinacaoAdapter(
                    activity, R.layout.row_aposta_partida, apostaDialog.getApostaDados().getCombinacoes());
            ListView listviewApostaPartida = (ListView) view.findViewById(R.id.list_aposta_partida);
            listviewApostaPartida.setAdapter(apostaCombinacaoAdapter);
        }

        //FINALIZANDO A MONTAGEM DO DIALOG
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Faz o download da imagem da aposta via API JAVA, salva no dispositivo e dispara a intenção do Android
     * para compartilhamento de arquivos com outros apps
     */
    private static class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Holds the Activity passed in by salvaImagemAposta. onPostExecute starts the chooser with
         * it, which works because it is an Activity; a non-activity context would need
         * FLAG_ACTIVITY_NEW_TASK.
         */
        private Context context;
        /**
         * Partial wake lock taken in onPreExecute and released in onPostExecute, so the CPU keeps
         * running while the download is in progress.
         */
        private PowerManager.WakeLock mWakeLock;

        // Construtor da classe
        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 reply returns early with status code and message. The output file
                    // is opened only after this check, so an earlier image is left untouched.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                //PATH RELATIVO, DENTRO DOS ARQUIVOS DO APP
                File imagePath = new File(this.context.getFilesDir(), "MyImages");
                if (!imagePath.exists()) {
                    imagePath.mkdirs();
                }
                // The fixed name means each download overwrites the previous image. onPostExecute
                // rebuilds this same path, so the two must stay in sync.
                File newFile = new File(imagePath, "aposta_salva.jpg");

                output = new FileOutputStream(newFile);
                // Copies in 4096-byte chunks until read returns -1 at end of stream; each write
                // takes only the count bytes just read.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception becomes its toString as the result, which is later shown in a
                // toast after "Download error: ".
                return e.toString();
            } finally {
                try {
                    // Output is closed before input so the written bytes reach the file; a close
                    // failure is only printed and does not change the returned result.
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                // Disconnect runs even after an early return or an exception, since it sits in the
                // finally block.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU on while the screen may turn off, and the tag is the
            // task's class name. Acquiring it requires the WAKE_LOCK permission.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected void onPostExecute(String result) {

            //RELEASE WAKELOCK
            mWakeLock.release();
            // A non-null result means doInBackground failed, so nothing is shared.
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                //COMPARTILHAR A IMAGEM
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                //PATH RELATIVO, DENTRO DOS ARQUIVOS DO APP
                File imagePath = new File(this.context.getFilesDir(), "MyImages");
                // Rebuilds the directory and file path that doInBackground wrote to, creating the
                // directory if it is absent.
                if (!imagePath.exists()) {
                    imagePath.mkdirs();
                }
                File newFile = new File(imagePath, "aposta_salva.jpg");

                // The authority must match a FileProvider declared in the manifest with a path
                // that covers files/MyImages; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(this.context, "br.org.landatix.jogadacertaonline", newFile);
                shareIntent.setType("image/jpeg");
                // The file sits in private app storage, so the receiving app needs this temporary
                // read grant on the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // The chooser lets the user pick the target app; the title "Compartilhar por"
                // appears at its top.
                this.context.startActivity(Intent.createChooser(shareIntent, "Compartilhar por"));
                // The toast appears after the chooser has been started, so it shows while the user
                // picks an app.
                Toast.makeText(context, "Baixando imagem, um momento...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
