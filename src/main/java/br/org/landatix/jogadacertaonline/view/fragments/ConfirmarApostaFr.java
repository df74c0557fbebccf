/*
 * Shows the matches in the current bet as a list, lets the user edit or remove each one, and sends
 * the bet under a bettor name. onCreate takes the session credentials from the application, and
 * onActivityCreated binds the ApostaCliente held by the activity's negocioJogadaCerta and wires
 * the list adapter and send button. Sending passes this fragment as listener to
 * confirmarApostaCliente, so the outcome returns through atualizar(Object, int) or erro. A name
 * stashed in the application is put into the name field on resume and then cleared, so it is
 * restored only once.
 */
package br.org.landatix.jogadacertaonline.view.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.databinding.ConfirmarApostaFrBinding;
import br.org.landatix.jogadacertaonline.dominio.ApostaCliente;
import br.org.landatix.jogadacertaonline.dominio.Cotacao;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CredenciaisUsuario;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.ApostaResponse;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;
import br.org.landatix.jogadacertaonline.util.AlertDialogApostaApuracao;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.ContainerActivity;
import br.org.landatix.jogadacertaonline.view.JogadaCertaFragmentBasico;
import br.org.landatix.jogadacertaonline.view.extras.AtributosDialog;
import br.org.landatix.jogadacertaonline.view.extras.Dialog;
import br.org.landatix.jogadacertaonline.view.fragments.adapters.RecyclerConfirmarAposta;

import java.util.ArrayList;

public class ConfirmarApostaFr extends JogadaCertaFragmentBasico implements NegocioJogadaCerta.NegocioViewListener<Object>, Dialog.PositiveButtonLitener {

    public static final String TAG = "confirmarApostaFr";

    private ApostaCliente apostaCliente;

    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;

    MyApplication myApplication;

    private RecyclerConfirmarAposta recyclerConfirmarAposta;

    private ConfirmarApostaFrBinding binding;

    private CredenciaisUsuario credenciaisUsuario;

    /**
     * Row actions from the adapter: editing opens the quote screen for that match with this
     * fragment's tag as origin, and removing takes the match out of the bet.
     */
    private RecyclerConfirmarAposta.ClickRecyclerConfirmarApostaListener click = new RecyclerConfirmarAposta.ClickRecyclerConfirmarApostaListener() {
        @Override
        public void editarAposta(Partida partida) {
            ((ContainerActivity) getContainerActivity()).mostrarCotacaoApostaFragment(true, partida, getTagFragment());
        }

        @Override
        public void removerAposta(Partida partida) {
            // The match's chosen quote is replaced with an empty Cotacao before removal, so the
            // Partida no longer carries the old selection.
            partida.setCotacaoSelecionada(new Cotacao());
            ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.removerPartidaApostaCliente(partida);
            // This list is rebuilt first and the match-selection screen refreshed after;
            // atualizar() also empties the typed bettor name.
            atualizar();
            ((ContainerActivity) getContainerActivity()).atualizarRealizarAposta();
        }
    };


    public static ConfirmarApostaFr newInstance() {
        ConfirmarApostaFr fragment = new ConfirmarApostaFr();
        fragment.setTituloPager("Confirmar Aposta");
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the activity's application to be a MyApplication, and registers this activity
        // with it.
        myApplication = (MyApplication) getActivity().getApplication();
        myApplication.setActivity(getActivity());

        // Credentials are read once here, and the send button later uses their idLogin and hash.
        credenciaisUsuario = myApplication.atribuirSessao();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container.
        binding = DataBindingUtil.inflate(inflater, R.layout.confirmar_aposta_fr, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = binding.rvJogosAposta;
        recyclerView.setLayoutManager(layoutManager);

        // The binding and the list share the ApostaCliente instance kept by the business object.
        apostaCliente = ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.recuperarApostaCliente();
        binding.setApostaCliente(apostaCliente);

        recyclerConfirmarAposta = new RecyclerConfirmarAposta();
        recyclerConfirmarAposta.setClickRecyclerConfirmarApostaListener(click);
        recyclerView.setAdapter(recyclerConfirmarAposta);


        // The bet is fetched from the business object again, not from the field, so the name is
        // written into the instance that confirmarApostaCliente sends.
        binding.btEnviarAposta.setOnClickListener(v -> {
            ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.recuperarApostaCliente().setCliente(binding.etNomeApostador.getText().toString());
            ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.confirmarApostaCliente(this, credenciaisUsuario.getIdLogin(), credenciaisUsuario.getHash());
        });


    }


    @Override
    public String getTagFragment() {
        return TAG;
    }

    public void atualizar() {
        // The adapter gets a new list copied from the bet's matches, not the bet's own list.
        recyclerConfirmarAposta.atualizarLista(new ArrayList<>(apostaCliente.getPartidas()));
        binding.etNomeApostador.setText("");
    }

    @Override
    public void atualizar(Object retorno, int idChamada) {
        ((ContainerActivity) getContainerActivity()).negocioJogadaCerta.recuperarApostaCliente().setCliente("");
        // The bettor name on the bet is cleared before any check, and the cast expects the result
        // to be an ApostaResponse.
        ApostaResponse apostaSalva = (ApostaResponse) retorno;
        // Without bet data in the response nothing is shown and the bet is kept.
        if(apostaSalva.getApostaDados() != null) {
            // A transaction code of 0 shows the result dialog; any other code shows the server
            // message through erro.
            if (apostaSalva.getTransacao() == 0) {
                AlertDialogApostaApuracao.exibirDialogNovo((ContainerActivity) getActivity(), apostaSalva, true);
            } else {
                erro(apostaSalva.getMensagem());
            }


            // In both cases the bet is cleared, and the field is pointed at the object that
            // limparApostaCliente returns.
            apostaCliente = ((ContainerActivity) getActivity()).negocioJogadaCerta.limparApostaCliente();

            binding.etNomeApostador.setText("");

            ((ContainerActivity) getActivity()).atualizarConfirmarAposta();
            ((ContainerActivity) getActivity()).recuperarPartidasRealizarAposta();
        }

    }

    @Override
    public void erro(String msg) {

        // Builds a notice dialog with id 100 and a "Fechar" button whose click handler is empty.
        AtributosDialog atributosDialog = new AtributosDialog();
        atributosDialog.setMensagem(msg);
        atributosDialog.setTitulo("Aviso");
        atributosDialog.setIdDialog(100);
        atributosDialog.setPositiveButtonLitener(new Dialog.PositiveButtonLitener() {
            @Override
            public void clickPositive(int id) {

            }
        }, "Fechar");

        ((ContainerActivity) getActivity()).mostrarDialog(atributosDialog);

    }

    @Override
    public void clickPositive(int id) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores only a name that is non-null and non-empty, then resets it to "" so a later
        // resume does not restore it again.
        if(myApplication.getApostaTemporariaApostador() !=null && !myApplication.getApostaTemporariaApostador().equals("")) {
            binding.etNomeApostador.setText(myApplication.getApostaTemporariaApostador());
            myApplication.setApostaTemporariaApostador("");
        }
    }
}
