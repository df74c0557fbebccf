/*
 * Holds the fields of an apuracao_filial request: a date range, idFuncionario, idFilial, idLogin
 * and a hash, each set only through its setter, with no getters.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.request;

public class ApuracaoReq {
    private String dataInicial;
    private String dataFinal;
    private String idFuncionario;
    private String idFilial;
    private String idLogin;
    private String hash;
    private String metodo;

    /**
     * metodo is set only here, with no setter to change it.
     */
    public ApuracaoReq() {
        this.metodo = "apuracao_filial";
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

    public void setIdFilial(String idFilial) {
        this.idFilial = idFilial;
    }

    public void setIdLogin(String idLogin) {
        this.idLogin = idLogin;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
