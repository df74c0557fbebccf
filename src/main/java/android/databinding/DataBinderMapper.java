/*
 * Maps layouts to their binding classes. getLayoutId turns a view tag such as
 * "layout/card_cotacao_opcao_0" into a layout resource id, and getDataBinder turns that id plus a
 * root view into the matching binding by calling that class's static bind. convertBrIdToString
 * turns a numeric property id back into its name. The lookups keep no instance state, and 0 or
 * null marks an unknown input.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;
    
    public DataBinderMapper() {
    }
    
    /**
     * Picks the binding class by layout id for a single root view. Nine layouts are handled; any
     * other id falls out of the switch and returns null, so callers must treat null as no binding
     * for that layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
            case br.org.landatix.jogadacertaonline.R.layout.card_confirmar_aposta:
                return br.org.landatix.jogadacertaonline.databinding.CardConfirmarApostaBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.card_cotacao_opcao:
                return br.org.landatix.jogadacertaonline.databinding.CardCotacaoOpcaoBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal:
                return br.org.landatix.jogadacertaonline.databinding.CardJogoPrincipalBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal_cabecalho:
                return br.org.landatix.jogadacertaonline.databinding.CardJogoPrincipalCabecalhoBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.confirmar_aposta_fr:
                return br.org.landatix.jogadacertaonline.databinding.ConfirmarApostaFrBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.container_activity:
                return br.org.landatix.jogadacertaonline.databinding.ContainerActivityBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_container:
                return br.org.landatix.jogadacertaonline.databinding.CotacaoApostaContainerBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_fr:
                return br.org.landatix.jogadacertaonline.databinding.CotacaoApostaFrBinding.bind(view, bindingComponent);
            case br.org.landatix.jogadacertaonline.R.layout.realizar_aposta_fr:
                return br.org.landatix.jogadacertaonline.databinding.RealizarApostaFrBinding.bind(view, bindingComponent);
        }
        return null;
    }
    
    /**
     * No layouts are mapped for the multi-view form, so it returns null for every layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    
    /**
     * Switches on tag.hashCode() first and then confirms with equals, because different strings
     * can share a hash; an unequal tag with a matching hash breaks out and ends at 0. For example,
     * "layout/realizar_aposta_fr_0" reaches its case, equals succeeds, and the realizar_aposta_fr
     * id is returned. A null tag, or any tag not among the nine, yields 0, which callers must read
     * as not found.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            case 165311209: {
                if(tag.equals("layout/card_confirmar_aposta_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.card_confirmar_aposta;
                }
                break;
            }
            case 1808039088: {
                if(tag.equals("layout/card_cotacao_opcao_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.card_cotacao_opcao;
                }
                break;
            }
            case 886762307: {
                if(tag.equals("layout/container_activity_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.container_activity;
                }
                break;
            }
            case -675980673: {
                if(tag.equals("layout/cotacao_aposta_container_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_container;
                }
                break;
            }
            case 5239863: {
                if(tag.equals("layout/card_jogo_principal_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal;
                }
                break;
            }
            case 959439564: {
                if(tag.equals("layout/card_jogo_principal_cabecalho_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.card_jogo_principal_cabecalho;
                }
                break;
            }
            case 1362239721: {
                if(tag.equals("layout/confirmar_aposta_fr_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.confirmar_aposta_fr;
                }
                break;
            }
            case 2066972194: {
                if(tag.equals("layout/realizar_aposta_fr_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.realizar_aposta_fr;
                }
                break;
            }
            case 591432592: {
                if(tag.equals("layout/cotacao_aposta_fr_0")) {
                    return br.org.landatix.jogadacertaonline.R.layout.cotacao_aposta_fr;
                }
                break;
            }
        }
        return 0;
    }
    
    String convertBrIdToString(int id) {
        // The bounds check keeps out negative ids and ids past the table. With eight keys, 7
        // returns "valorRetorno", while -1 or 8 return null instead of throwing.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    
    /**
     * Names are stored in id order, so each index equals the BR constant of the same name: index 2
     * is "cotacao" and BR.cotacao is 2. Since lookup is by index, the two must change together.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all", 
            "apostaCliente", 
            "cotacao", 
            "fatorCotacao", 
            "partida", 
            "qtdJogos", 
            "title", 
            "valorRetorno"};
    }
}
