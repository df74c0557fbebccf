/*
 * Shows a list of Apuracao summaries, one row each: bet count, bet amount, employee commission,
 * prize and net amount. getView inflates the row layout only when no recycled view is passed in,
 * and caches the five TextViews in a ViewHolder kept as the view's tag. It copies the values in
 * unchanged, apart from the count. Rows alternate background colors taken from Constants.ZEBRADO
 * by position.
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

public class ApuracaoAdapter extends ArrayAdapter<Apuracao>{

	int Resource;
	LayoutInflater vi;
	ViewHolder holder;
	ArrayList<Apuracao> apuracaoList;
	
	public ApuracaoAdapter(Context context, int resource,
			ArrayList<Apuracao> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		apuracaoList = objects;
	}
	
	static class ViewHolder {

		public TextView apuracaoQtdAposta;
		public TextView apuracaoValorAposta;
		public TextView apuracaoComissaoFuncionario;
		public TextView apuracaoPremio;
		public TextView apuracaoLiquido;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			
			holder.apuracaoQtdAposta = (TextView) v.findViewById(R.id.tvApuracaoQtdAposta);
			holder.apuracaoValorAposta = (TextView) v.findViewById(R.id.tvApuracaoValorAposta);
			holder.apuracaoComissaoFuncionario = (TextView) v.findViewById(R.id.tvApuracaoComissaoCambista);
			holder.apuracaoPremio = (TextView) v.findViewById(R.id.tvApuracaoPremio);
			holder.apuracaoLiquido = (TextView) v.findViewById(R.id.tvApuracaoLiquido);

			v.setTag(holder);
		} else {

			holder = (ViewHolder) v.getTag();
		}	
		
		// String.valueOf matters here: setText with a bare int would look it up as a string
		// resource id instead of showing the count.
		holder.apuracaoQtdAposta.setText(String.valueOf(apuracaoList.get(position).getQtdApostas()));
		holder.apuracaoValorAposta.setText(apuracaoList.get(position).getValorAposta());
		holder.apuracaoComissaoFuncionario.setText(apuracaoList.get(position).getComissaoFuncionario());
		holder.apuracaoPremio.setText(apuracaoList.get(position).getPremio());
		holder.apuracaoLiquido.setText(apuracaoList.get(position).getLiquido());	

		// Set on every call so recycled rows take the color of their new position; e.g. with three
		// colors, position 4 uses ZEBRADO[1].
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);

		return v;
	}


}
