/*
 * Main screen: a ViewPager of tabs from TabTelasAdapter with a SlidingTabLayout above it, plus a
 * detail area where CotacaoApostaFr is placed. fragmetAtual tracks the visible fragment and is
 * updated by the adapter callback, by mostrarCotacaoApostaFragment and by the back-stack listener.
 * Back on the quote screen hides the toolbar arrow and lets the system pop it. Back anywhere else
 * asks before exiting. The activity registers itself with MyApplication on create and resume, and
 * it logs out when destroyed.
 */
package br.org.landatix.jogadacertaonline.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.databinding.ContainerActivityBinding;
import br.org.landatix.jogadacertaonline.dominio.Partida;
import br.org.landatix.jogadacertaonline.sessao.SessaoControlador;
import br.org.landatix.jogadacertaonline.util.MyApplication;
import br.org.landatix.jogadacertaonline.view.extras.AtributosDialog;
import br.org.landatix.jogadacertaonline.view.extras.Dialog;
import br.org.landatix.jogadacertaonline.view.extras.SlidingTabLayout;
import br.org.landatix.jogadacertaonline.view.extras.TabTelasAdapter;
import br.org.landatix.jogadacertaonline.view.fragments.ConfirmarApostaFr;
import br.org.landatix.jogadacertaonline.view.fragments.CotacaoApostaFr;
import br.org.landatix.jogadacertaonline.view.fragments.RealizarApostaFr;

public class ContainerActivity extends JogadaCertaBasica implements TabTelasAdapter.MudancaFragmentListener,
		Dialog.PositiveButtonLitener, Dialog.NegativeButtonListener
{
	private MyApplication myApplication;
	private SlidingTabLayout slidingTabLayout;
	private ViewPager viewPager;
	private TabTelasAdapter tabTelasAdapter;
	private FragmentManager manager;
	private SessaoControlador sessaoControlador;
	private JogadaCertaFragmentBasico fragmetAtual;
	private ContainerActivityBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (binding == null)
			binding = DataBindingUtil.setContentView(this, R.layout.container_activity);

		// Must come before any setButtonback call, because that call uses the support action bar
		// and the toolbar stored here.
		setTooBar(binding.tbContainer);

		// This listener is registered before manager is assigned further down, and it checks
		// manager for null, so changes fired before that assignment are ignored.
		getSupportFragmentManager().addOnBackStackChangedListener(getListener());
		viewPager = binding.vpTelas;
		tabTelasAdapter = new TabTelasAdapter(getSupportFragmentManager(), viewPager);
		tabTelasAdapter.setMudancaFragmentListener(this);
		viewPager.setAdapter(tabTelasAdapter);
		viewPager.setCurrentItem(0);

		slidingTabLayout = binding.stTelas;
		slidingTabLayout.setDistributeEvenly(true);
		slidingTabLayout.setViewPager(viewPager);

		manager = getSupportFragmentManager();

		myApplication = (MyApplication) getApplication();
		myApplication.setActivity(this);

		sessaoControlador = new SessaoControlador(getApplicationContext());
		// The business singleton's client bet object shares this same session controller.
		negocioJogadaCerta.getApostaCliente().setSessaoControlador(sessaoControlador);

	}

	public MyApplication recuperarMyAplication()
	{
		return myApplication;
	}

	public SessaoControlador recuperarSessaoControlador()
	{
		return sessaoControlador;
	}

	public void mostrarDialog(AtributosDialog atributosDialog)
	{
		Dialog dialog = Dialog.newInstance(atributosDialog);
		dialog.show(getSupportFragmentManager(), "dialog");
	}

	public void mostrarCotacaoApostaFragment(boolean manterBack, Partida partida, String frOrigem)
	{
		fragmetAtual = CotacaoApostaFr.newInstance(partida, frOrigem);
		// When manterBack is true, the transaction goes on the back stack under "cotacaoApostaFr",
		// with no animation.
		mudarFragment(fragmetAtual, "cotacaoApostaFr", R.id.flDetalhesJogos, manterBack, false);
	}

	/**
	 * Assumes the adapter puts ConfirmarApostaFr at index 1 and RealizarApostaFr at index 0. Any
	 * other type throws ClassCastException.
	 */
	public void atualizarConfirmarAposta()
	{
		((ConfirmarApostaFr) tabTelasAdapter.getItem(1)).atualizar();
	}

	public void atualizarRealizarAposta()
	{
		((RealizarApostaFr) tabTelasAdapter.getItem(0)).atualizarListaPartidas();
	}

	public void recuperarPartidasRealizarAposta()
	{
		// Switches to the first tab before reloading its match list.
		viewPager.setCurrentItem(0);
		((RealizarApostaFr) tabTelasAdapter.getItem(0)).listarPartidas();
	}

	public void setTituloToolBar(String titulo)
	{
	}

	@Override
	public CoordinatorLayout getLayoutSnackBar()
	{
		return (CoordinatorLayout) binding.getRoot();
	}

	private FragmentManager.OnBackStackChangedListener getListener()
	{
		return () -> {

			// Acts only when the back stack has just emptied while the quote screen was current.
			// The static TAG_FRAGMENT_ORIGEM then picks which tab fragment, by its position in
			// getFragments(), becomes current again.
			if (manager != null && manager.getBackStackEntryCount() == 0)
				if (fragmetAtual.getTagFragment().equals("cotacaoApostaFr"))
				{
					switch (CotacaoApostaFr.TAG_FRAGMENT_ORIGEM)
					{
						case "realizarApostaFr":
							((RealizarApostaFr) manager.getFragments().get(0)).atualizarListaPartidas();
							this.fragmetAtual = ((RealizarApostaFr) manager.getFragments().get(0));
							break;
						case "confirmarApostaFr":
							this.fragmetAtual = ((ConfirmarApostaFr) manager.getFragments().get(1));
							break;
					}
				}
		};
	}

	@Override
	public void onBackPressed()
	{
		boolean back = true;
		// On the quote screen, only the arrow is hidden and super pops the back stack. Anywhere
		// else the exit dialog is shown, and the default back action is suppressed.
		if (fragmetAtual != null && fragmetAtual.getTagFragment().equals("cotacaoApostaFr"))
		{
			setButtonback(false, null);
		}
		else
		{
			AtributosDialog atributosDialog = new AtributosDialog();
			// clickPositive ignores this id and finishes whatever the dialog was.
			atributosDialog.setIdDialog(20);
			atributosDialog.setTitulo("Sair");
			atributosDialog.setMensagem("Deseja sair do aplicativo?");
			atributosDialog.setNegativeButtonListener(this, "Não");
			atributosDialog.setPositiveButtonLitener(this, "Sim");
			mostrarDialog(atributosDialog);
			back = false;
		}

		if (back)
			super.onBackPressed();
	}

	@Override
	public void tagFragmentAtual(JogadaCertaFragmentBasico fragment)
	{
		// Called through MudancaFragmentListener by TabTelasAdapter, which received this activity
		// in onCreate.
		fragmetAtual = fragment;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Back from another screen, printer messages are shown here again.
		myApplication.setActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		negocioJogadaCerta.logOutJogadaCerta();
	}

	@Override
	public void clickPositive(int id)
	{
		finish();
	}

	@Override
	public void clickNegative(int id)
	{
	}

}
