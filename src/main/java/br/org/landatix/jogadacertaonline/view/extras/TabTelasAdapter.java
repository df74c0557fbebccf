package br.org.landatix.jogadacertaonline.view.extras;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import br.org.landatix.jogadacertaonline.view.JogadaCertaFragmentBasico;
import br.org.landatix.jogadacertaonline.view.fragments.ConfirmarApostaFr;
import br.org.landatix.jogadacertaonline.view.fragments.RealizarApostaFr;

/**
 * The two pages of ContainerActivity: 0 RealizarApostaFr, 1 ConfirmarApostaFr. The fragments are
 * created once, and getItem always returns those same instances, because the activity casts them
 * and calls them directly.
 */
public class TabTelasAdapter extends FragmentPagerAdapter {

    private final List<JogadaCertaFragmentBasico> fragments = new ArrayList<>();
    private MudancaFragmentListener mudancaFragmentListener;

    public TabTelasAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);

        fragments.add(RealizarApostaFr.newInstance());
        fragments.add(ConfirmarApostaFr.newInstance());

        // Added beside SlidingTabLayout's own listener on the same pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mudancaFragmentListener != null) {
                    mudancaFragmentListener.tagFragmentAtual(fragments.get(position));
                }
            }
        });
    }

    public void setMudancaFragmentListener(MudancaFragmentListener mudancaFragmentListener) {
        this.mudancaFragmentListener = mudancaFragmentListener;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTituloPager();
    }

    /**
     * Told which page's fragment is shown each time the user moves to another page.
     */
    public interface MudancaFragmentListener {
        void tagFragmentAtual(JogadaCertaFragmentBasico fragment);
    }
}
