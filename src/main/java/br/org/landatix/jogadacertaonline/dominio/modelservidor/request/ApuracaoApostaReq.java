/*
 * Holds the fields of an apuracao_funcionario request: a date range, idFuncionario, idLogin and a
 * hash, each set only through its setter, with no getters.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

public class ApuracaoApostaReq {
    private String dataInicial;
    private String dataFinal;
    private String idFuncionario;
    private String idLogin;
    private String hash;
    private String metodo;

    /**
     * metodo is fixed here and has no setter, so it can't change.
     */
    public ApuracaoApostaReq() {
        this.metodo = "apuracao_funcionario";
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setIdFuncionario(String idFuncionario) {
        this.idFuncionario = idFuncionario;
    }

    public void setIdLogin(String idLogin) {
        this.idLogin = idLogin;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
