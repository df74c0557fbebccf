/*
 * Holds the bet a customer is building and recomputes its possible return whenever the stake
 * changes, notifying data-binding observers through a PropertyChangeRegistry. Stake text from the
 * UI enters through setValorApostaStr and is parsed into valorAposta. setValorAposta then runs
 * atualizarValorRetorno, which multiplies the selected odds of every Partida, applies optional
 * limits from SessaoControlador, and publishes qtdJogos, valorRetorno and fatorCotacao. Changing
 * the partidas set recomputes nothing, so callers must call atualizarValorRetorno afterwards.
 * recuperarApostaRequest turns the current state into a CriarApostaReq, and validarAposta and
 * getErroMsg check that state.
 */
package br.org.landatix.jogadacertaonline.dominio;

import android.databinding.Bindable;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.text.TextUtils;
import android.util.Log;

import br.org.landatix.jogadacertaonline.BR;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.request.CriarApostaReq;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ApostaCliente implements Observable {

    private SessaoControlador sessaoControlador;

    private String cliente;
    private Set<Partida> partidas;
    private BigDecimal valorAposta;
    private String valorApostaStr;
    private BigDecimal valorRetorno;
    private BigDecimal fatorCotacao;
    private int qtdJogos = 0;

    /**
     * Initialized before the constructor body runs, so the notifications fired from initValues
     * have a registry to go through.
     */
    private PropertyChangeRegistry registry = new PropertyChangeRegistry();

    public ApostaCliente() {
        initValues();
    }

    public void initValues() {
        cliente = "";
        valorAposta = BigDecimal.ZERO;
        valorApostaStr = valorAposta.toString();
        valorRetorno = BigDecimal.ZERO;
        fatorCotacao = BigDecimal.ZERO;
        partidas = new HashSet<>();
        qtdJogos = 0;
        atualizarValorRetorno();
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    @Bindable
    public BigDecimal getValorRetorno() {
        return valorRetorno;
    }

    public void setValorRetorno(BigDecimal valorRetorno) {
        this.valorRetorno = valorRetorno;
        this.registry.notifyChange(this, BR.valorRetorno);
    }

    public Set<Partida> getPartidas() {
        return partidas;
    }

    public void setPartidas(Set<Partida> partidas) {
        this.partidas = partidas;
    }

    public BigDecimal getValorAposta() {
        return valorAposta;
    }

    public void setValorAposta(BigDecimal valorAposta) {
        this.valorAposta = valorAposta;
        atualizarValorRetorno();
    }

    /**
     * Builds the text from valorAposta, not from the valorApostaStr field: it formats in pt-BR
     * currency style and strips the characters R, $ and the non-breaking space, leaving grouped
     * digits such as 1.234,50 for 1234.5.
     */
    public String getValorApostaStr() {
        Locale meuLocal = new Locale("pt","BR");
        NumberFormat nfVal = NumberFormat.getCurrencyInstance(meuLocal);

        return nfVal.format(valorAposta)
                .replaceAll("[R$\u00A0]", "");
    }

    /**
     * Parses pt-BR text: "1.234,56" loses its dots to become "1234,56", the comma becomes a dot to
     * give "1234.56", and the value is floored to 2 decimals. Empty text counts as 0. Text that
     * still isn't a number throws NumberFormatException, which is caught and leaves the stake and
     * return unchanged; the raw text is stored in the field either way.
     */
    public void setValorApostaStr(String valorApostaStr) {
        Log.d("ApostaValor", valorApostaStr);
        try {
            this.valorApostaStr = valorApostaStr;
            if(TextUtils.isEmpty(valorApostaStr)){
                valorApostaStr = "0";
            }
            valorApostaStr = valorApostaStr.replaceAll("[.]", "");
            valorApostaStr = valorApostaStr.replaceAll("[,]", ".");

            String valorParaConverter = valorApostaStr;

            if(valorParaConverter.equals("") || valorParaConverter.isEmpty()){
                valorParaConverter = "0";
            }
            BigDecimal valorApostaCampoTexto = new BigDecimal(valorParaConverter).setScale(2, RoundingMode.FLOOR);


            setValorAposta(valorApostaCampoTexto);

        } catch (NumberFormatException ex) {
            //Falhou o parse, deixar pra lá. Não devemos mudar a aposta.
        }

    }

    public BigDecimal addValorAposta(int valor){
        // Adds a whole amount at scale 2, so 10.00 plus 5 gives 15.00, and setValorAposta
        // recalculates the return.
        setValorAposta(getValorAposta().add(new BigDecimal(valor).setScale(2, BigDecimal.ROUND_FLOOR)));
        return getValorAposta();
    }

    public CriarApostaReq recuperarApostaRequest(String idLogin, String hash) {
        CriarApostaReq criarApostaReq = new CriarApostaReq();

        criarApostaReq.setIdLogin(idLogin);
        criarApostaReq.setHash(hash);

        criarApostaReq.setNomeApostador(getCliente());
        // The count comes from the set's size, and the per-game entries below follow HashSet
        // iteration order, which is unspecified.
        criarApostaReq.setQtdJogosApostado(String.valueOf(getPartidas().size()));
        criarApostaReq.setRetornoPossivel(getValorRetorno().toString());
        criarApostaReq.setValorApostado(getValorApostaStr());

        List<HashMap<String, String>> listApostaJogos = new ArrayList<>();
        for (Partida partida : getPartidas()) {
            HashMap<String, String> arrTipoAposta = new HashMap<>();

            // Each game becomes a single-entry map from its id to the tA value of its selected
            // cotacao.
            arrTipoAposta.put(String.valueOf(partida.getIdPartida()), String.valueOf(partida.getCotacaoSelecionada().gettA()));
            listApostaJogos.add(arrTipoAposta);
        }

        criarApostaReq.setArrTipoAposta(listApostaJogos);

        return criarApostaReq;
    }

    @Bindable
    public BigDecimal getFatorCotacao() {
        return fatorCotacao;
    }

    public void setFatorCotacao(BigDecimal fatorCotacao) {
        this.fatorCotacao = fatorCotacao;
        this.registry.notifyChange(this, BR.fatorCotacao);
    }

    @Bindable
    public int getQtdJogos() {
        return qtdJogos;
    }

    public void setQtdJogos(int qtdJogos) {
        this.qtdJogos = qtdJogos;
        this.registry.notifyChange(this, BR.qtdJogos);
    }

    public PropertyChangeRegistry getRegistry() {
        return registry;
    }

    /**
     * Callbacks added before a replacement stay in the old registry and receive no further
     * notifications.
     */
    public void setRegistry(PropertyChangeRegistry registry) {
        this.registry = registry;
    }

    /**
     * With no games the factor stays 0, so the return is 0; otherwise the factor is the product of
     * the selected odds. For example, odds 1.50 and 2.00 with a stake of 10 give a factor of 3.00
     * and a return of 30.00.
     */
    public void atualizarValorRetorno(){
        BigDecimal fatorCotacao = BigDecimal.ZERO;
        BigDecimal valorRetornoTemp = BigDecimal.ZERO;

        if(getPartidas().size() > 0){
            fatorCotacao = BigDecimal.ONE;
        }

        for (Partida partida : getPartidas()) {
            fatorCotacao = fatorCotacao.multiply(partida.getCotacaoSelecionada().getValorCotacao());
        }
        setQtdJogos(getPartidas().size());
        valorRetornoTemp = valorAposta.multiply(fatorCotacao);
        //Verificar limite de prêmios vindo do servidor
        if(sessaoControlador != null){
            //Aplicar o fator limite quando a cotação o alcança
            String strLimitePremioFator = sessaoControlador.getParametro("limite_premio_fator");
            // Limits apply only when a SessaoControlador is set. A stake of at least 1 whose
            // factor reaches limite_premio_fator is paid at that factor instead: a limit of 2.50
            // turns the 30.00 above into 25.00. The result is then capped at limite_premio_maximo,
            // while fatorCotacao still publishes the uncapped product. Parameter text that isn't
            // numeric makes new BigDecimal throw.
            BigDecimal limitePremioFator = new BigDecimal(strLimitePremioFator);
            limitePremioFator = limitePremioFator.setScale(2, RoundingMode.HALF_EVEN);
            if(BigDecimal.ONE.compareTo(valorAposta) <= 0 && limitePremioFator.compareTo(fatorCotacao) <= 0){
                valorRetornoTemp = valorAposta.multiply(limitePremioFator);
            }

            String strLimitePremioMaximo = sessaoControlador.getParametro("limite_premio_maximo");
            BigDecimal limitePremioMaximo = new BigDecimal(strLimitePremioMaximo);
            limitePremioMaximo = limitePremioMaximo.setScale(2, RoundingMode.HALF_EVEN);
            if(valorRetornoTemp.compareTo(limitePremioMaximo) >= 0){
                valorRetornoTemp = limitePremioMaximo;
            }
        }
        // Notifies valorRetorno, then fatorCotacao; the binding shown reacts to valorRetorno and
        // qtdJogos but ignores fatorCotacao.
        setValorRetorno(valorRetornoTemp);
        setFatorCotacao(fatorCotacao);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        this.registry.add(onPropertyChangedCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback onPropertyChangedCallback) {
        this.registry.remove(onPropertyChangedCallback);
    }

    /**
     * True only when the return is positive and a customer name is set; a zero stake or an empty
     * game set gives a zero return and fails.
     */
    public boolean validarAposta() {
        return valorRetorno.compareTo(BigDecimal.ZERO) > 0 && !TextUtils.isEmpty(cliente);
    }

    /**
     * Appends one message per failed check and returns an empty string when every check passes.
     */
    public String getErroMsg() {
        String erroMsg = "";

        if (valorAposta.compareTo(BigDecimal.ZERO) == 0) {
            erroMsg = "O valor da aposta não pode ser igual a zero.\n";
        }

        if (partidas.size() == 0) {
            erroMsg += "A quantidades de jogos apostados tem que ser maior que zero.\n";
        }

        if (TextUtils.isEmpty(cliente)) {
            erroMsg += "O nome do cliente não pode deixar em branco.";
        }

        return erroMsg;
    }

    public SessaoControlador getSessaoControlador() {
        return sessaoControlador;
    }

    public void setSessaoControlador(SessaoControlador sessaoControlador) {
        this.sessaoControlador = sessaoControlador;
    }
}
