/*
 * Abstract base activity for the app's screens. On create it builds a non-cancelable indeterminate
 * progress dialog, takes the NegocioJogadaCerta singleton, keeps the screen on and locks portrait.
 * It offers one reusable snackbar anchored on the subclass's getLayoutSnackBar, a fragment replace
 * helper, toolbar setup with an optional back arrow, and swapping of one custom toolbar view.
 * setTooBar must run before setButtonback or setLayoutToolbar, since both use the stored toolbar.
 */
package br.org.landatix.jogadacertaonline.view;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.negocio.NegocioJogadaCerta;

public abstract class JogadaCertaBasica extends AppCompatActivity
{
	/**
	 * Assigned in onCreate, so subclasses can use it only after super.onCreate.
	 */
	public NegocioJogadaCerta negocioJogadaCerta;

	private ProgressDialog progress;
	private Snackbar snackbarFixo;
	private Toolbar toolbar;
	private int viewAddToolbar;
	private ListenerBack backButtonListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		criarProgressDialog();
		// -1 equals View.NO_ID, so the first setLayoutToolbar finds nothing to remove.
		viewAddToolbar = -1;

		negocioJogadaCerta = NegocioJogadaCerta.getInstancia();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void criarProgressDialog()
	{
		progress = new ProgressDialog(this);
		progress.setIndeterminate(true);
		progress.setCancelable(false);
	}

	public void mostrarProgressDialog(String mensagem)
	{
		// The message is updated every time, but show runs only if the dialog is hidden, so
		// repeated calls just change the text.
		progress.setMessage(mensagem);

		if (!progress.isShowing())
			progress.show();
	}

	public void esconderProgressDialog()
	{
		if(progress == null)
			criarProgressDialog();
		
		if (progress.isShowing())
			progress.dismiss();
	}

    // SNACK BAR ====================================================
	private void criarNotificacaoSnack()
	{
		// getLayoutSnackBar is abstract and must return the subclass's root coordinator. Text is
		// shrunk to size 10 with up to 3 lines.
		snackbarFixo = Snackbar.make(getLayoutSnackBar(), "", Snackbar.LENGTH_INDEFINITE);

		TextView snackbarTextView = (TextView) snackbarFixo.getView().findViewById(R.id.snackbar_text);

		snackbarTextView.setTextSize(10);
		snackbarTextView.setMaxLines(3);

		snackbarFixo.setCallback(new Snackbar.Callback()
		{
			@Override
			public void onDismissed(Snackbar snackbar, int event)
			{
				// recreate the fixed snackbar after it is swiped away
				if (event == DISMISS_EVENT_SWIPE)
				{
					criarNotificacaoSnack();
				}
			}
		});
	}

	public void mostrarSnackBar(String mensagem)
	{
		if (snackbarFixo == null)
			criarNotificacaoSnack();

		snackbarFixo.setText(mensagem);
		// Both show methods reuse one instance, so the duration set by the latest call wins.
		snackbarFixo.setDuration(Snackbar.LENGTH_INDEFINITE);
		snackbarFixo.show();
	}

	public void mostrarSnackBarEsconder(String mensagem)
	{
		if (snackbarFixo == null)
			criarNotificacaoSnack();

		snackbarFixo.setText(mensagem);
		snackbarFixo.setDuration(Snackbar.LENGTH_LONG);
		snackbarFixo.show();
	}

	public void esconderSnackBar()
	{
		if (snackbarFixo != null)
			snackbarFixo.dismiss();
	}
	
	// FRAGMENT ============================================================

	public void mudarFragment(Fragment fragment, String idFragment, int layoutContainer, boolean backStack, boolean animacao)
	{
		// replace removes whatever fragment is in layoutContainer. With backStack true, Back
		// restores the previous one, and idFragment names only the back-stack entry. commit runs
		// asynchronously.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (backStack)
			transaction.addToBackStack(idFragment);

		if (animacao)
		{
			// Custom animations apply only to operations added after them, which is why this comes
			// before replace.
			transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		transaction.replace(layoutContainer, fragment);
		transaction.commit();
	}
	// TOOLBAR ===============================================================

	public abstract CoordinatorLayout getLayoutSnackBar();

	public void setTooBar(Toolbar toolbar)
	{
		setSupportActionBar(toolbar);
		// Hides title and subtitle so the toolbar can show custom views instead.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setSubtitle("");
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		this.toolbar = toolbar;
	}

	public void setButtonback(boolean visibilit, ListenerBack listenerBack)
	{
		getSupportActionBar().setDisplayHomeAsUpEnabled(visibilit);

		if (visibilit)
		{
			// The navigation click handler reads the field each time, so once hiding clears it, a
			// stale click does nothing.
			backButtonListener = listenerBack;
			toolbar.setNavigationOnClickListener(view -> {

				if (backButtonListener != null)
					backButtonListener.back();
			});
		}
		else
		{
			backButtonListener = null;
		}
	}

	public void setLayoutToolbar(View view)
	{
		// Removes the view added last time, found by its id. A view without an id can't be found
		// again, so it would stay.
		View viewRemover = toolbar.findViewById(viewAddToolbar);
		if (viewRemover != null)
		{
			toolbar.removeView(viewRemover);
		}
		viewAddToolbar = view.getId();
		toolbar.addView(view);
	}

    // INTERFACE ===================================================

	public interface ListenerBack
	{
		/**
		 * Called when the toolbar's navigation arrow is clicked while setButtonback has it shown.
		 */
		void back();
	}

}
