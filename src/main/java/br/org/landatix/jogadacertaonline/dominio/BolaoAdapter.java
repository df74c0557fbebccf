/*
 * Lists Bolao pools as rows with the name, match count, share price and closing time. getView
 * inflates the layout only when no recycled view is given, keeps the four TextViews in a
 * ViewHolder set as the view's tag, and fills them from the formatted getters of Bolao. Rows
 * alternate colors from Constants.ZEBRADO.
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

import java.text.ParseException;
import java.util.ArrayList;

public class BolaoAdapter extends ArrayAdapter<Bolao>{
	
	int Resource;
	LayoutInflater vi;
	ViewHolder holder;
	ArrayList<Bolao> bolaoList;

	public BolaoAdapter(Context context, int resource,
			ArrayList<Bolao> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		bolaoList = objects;
	}
	
	static class ViewHolder {

		public TextView bolaoNome;
		public TextView bolaoQtdPartidas;
		public TextView bolaoValorCota;
		public TextView bolaoDataLimite;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			
			holder.bolaoNome = (TextView) v.findViewById(R.id.tvBolaoNome);
			holder.bolaoQtdPartidas = (TextView) v.findViewById(R.id.tvBolaoQtdPartidas);
			holder.bolaoValorCota = (TextView) v.findViewById(R.id.tvBolaoValorCota);
			holder.bolaoDataLimite = (TextView) v.findViewById(R.id.tvBolaoDataLimite);
			
			v.setTag(holder);
		} else {

			holder = (ViewHolder) v.getTag();
		}
		
		holder.bolaoNome.setText(String.valueOf(bolaoList.get(position).getNome()));
		// A closing time that cannot be parsed shows "Erro" in that cell, so the ParseException
		// does not leave getView.
		try {
			holder.bolaoDataLimite.setText(bolaoList.get(position).getDataLimiteFormatada());
		} catch (ParseException e) {
			holder.bolaoDataLimite.setText("Erro");
		}
		holder.bolaoValorCota.setText(bolaoList.get(position).getValorCotaFormatado());
		// Converted to text because setText(int) treats its argument as a string resource id.
		holder.bolaoQtdPartidas.setText(String.valueOf(bolaoList.get(position).getQtdPartidas()));

		// Recomputed for every row, so a recycled view takes the color of its new position.
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);

		return v;
	}
	

}
