/*
 * Shows each ApuracaoAposta as a list row: bet id, bet amount, employee commission, prize and net
 * amount. getView inflates a row only when no recycled view is given and keeps its five TextViews
 * in a ViewHolder set as the view's tag; on reuse it reads the holder back. The background
 * alternates through Constants.ZEBRADO and switches to Constants.COLOR_APOSTA_PREMIADA for bets
 * that won a prize.
 */
package br.org.landatix.jogadacertaonline.dominio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.util.Constants;

import java.util.ArrayList;

public class ApuracaoApostaAdapter extends ArrayAdapter<ApuracaoAposta> {

	int Resource;
	LayoutInflater vi;
	ViewHolder holder;
	ArrayList<ApuracaoAposta> apuracaoApostaList;

	public ApuracaoApostaAdapter(Context context, int resource,
			ArrayList<ApuracaoAposta> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		apuracaoApostaList = objects;
	}

	static class ViewHolder {

		public TextView aprcApostaContador;
		public TextView aprcApostaValorAposta;
		public TextView aprcApostaComissaoFuncionario;
		public TextView aprcApostaPremio;
		public TextView aprcApostaLiquido;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			
			// Reuses the tvApuracao* ids of the summary layout, so the row layout passed in must
			// define all five of them.
			holder.aprcApostaContador = (TextView) v.findViewById(R.id.tvApuracaoContador);
			holder.aprcApostaValorAposta = (TextView) v.findViewById(R.id.tvApuracaoValorAposta);
			holder.aprcApostaComissaoFuncionario = (TextView) v.findViewById(R.id.tvApuracaoComissaoCambista);
			holder.aprcApostaPremio = (TextView) v.findViewById(R.id.tvApuracaoPremio);
			holder.aprcApostaLiquido = (TextView) v.findViewById(R.id.tvApuracaoLiquido);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The contador column shows the bet id. String.valueOf keeps
		// setText from reading the int as a resource id.
		holder.aprcApostaContador.setText(String.valueOf(apuracaoApostaList.get(position).getIdAposta()));
		holder.aprcApostaValorAposta.setText(apuracaoApostaList.get(position).getValorAposta());
		holder.aprcApostaComissaoFuncionario.setText(apuracaoApostaList.get(position).getComissaoFuncionario());
		holder.aprcApostaPremio.setText(apuracaoApostaList.get(position).getPremio());
		holder.aprcApostaLiquido.setText(apuracaoApostaList.get(position).getLiquido());	

		// The zebra color is set first and the prize check may then override it; both run on every
		// call, so a recycled row never keeps a highlight from an earlier position.
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);
		// premiada is trimmed before the comparison, so " 1 " also counts as a prize; any other
		// text keeps the zebra color.
		if(apuracaoApostaList.get(position).getPremiada().trim().equals("1")){
			v.setBackgroundColor(Constants.COLOR_APOSTA_PREMIADA);
		}
		
		return v;
	}

}
