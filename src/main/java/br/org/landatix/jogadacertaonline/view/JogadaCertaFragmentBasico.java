/*
 * Base fragment holding a pager title and icon, a tag the host activity compares, and a typed
 * getter for the host activity.
 */
package br.org.landatix.jogadacertaonline.view;

import android.support.v4.app.Fragment;

public abstract class JogadaCertaFragmentBasico extends Fragment {
    private String tituloPager;
    private int iconePage;

    @SuppressWarnings("unchecked")
    public <T> T getContainerActivity() {
        // Unchecked: a wrong T fails at the caller's assignment. Returns null while detached.
        return (T) getActivity();
    }

    public String getTituloPager() {
        return tituloPager;
    }

    public void setTituloPager(String tituloPager) {
        this.tituloPager = tituloPager;
    }

    /**
     * ContainerActivity compares this with "cotacaoApostaFr".
     */
    public abstract String getTagFragment();

    public int getIconePage() {
        return iconePage;
    }

    public void setIconePage(int iconePage) {
        this.iconePage = iconePage;
    }

}
