package br.org.landatix.jogadacertaonline.sessao;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import br.org.landatix.jogadacertaonline.LoginActivity;

/**
 * Guarda os parametros da sessao em SharedPreferences: o login (loja padrao) ou uma loja nomeada
 * ("PrefNameDadosBasicos" guarda o endereco da impressora).
 */
public class SessaoControlador {

    private static final String PREF_NAME_SESSAO = "PrefNameSessao";

    private final Context context;
    private final SharedPreferences pref;

    public SessaoControlador(Context context) {
        this(context, PREF_NAME_SESSAO);
    }

    public SessaoControlador(Context context, String prefName) {
        this.context = context;
        this.pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public String getParametro(String chave) {
        return pref.getString(chave, null);
    }

    public void setParametro(String chave, String valor) {
        pref.edit().putString(chave, valor).commit();
    }

    /**
     * Limpa a sessao e volta a tela de login, fechando as telas abertas.
     */
    public void logoutUser() {
        pref.edit().clear().commit();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
