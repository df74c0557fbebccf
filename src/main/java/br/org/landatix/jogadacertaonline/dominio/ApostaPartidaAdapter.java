/*
 * Binds a list of ApostaPartida to list rows, one row per bet on a match. getView inflates the row
 * layout only when no recycled view is passed in, and keeps its five TextViews in a ViewHolder
 * stored as the view's tag. It then fills in the date, the teams with any score, the bet type, the
 * odds and an S/N hit mark. Rows alternate colors from Constants.ZEBRADO, and a hit replaces that
 * with a fixed highlight color.
 */
package br.org.landatix.jogadacertaonline.dominio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.impressao.UtilImpressao;
import br.org.landatix.jogadacertaonline.util.Constants;

import java.util.ArrayList;

public class ApostaPartidaAdapter extends ArrayAdapter<ApostaPartida> {

	int Resource;
	LayoutInflater vi;
	/**
	 * Overwritten on every getView call, so it only points at the row currently being filled.
	 */
	ViewHolder holder;
	ArrayList<ApostaPartida> apostaPartidaList;

	public ApostaPartidaAdapter(Context context, int resource,
			ArrayList<ApostaPartida> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		apostaPartidaList = objects;
	}

	static class ViewHolder {

		public TextView partidaData;
		public TextView partidaTimes;
		public TextView partidaTipoAposta;
		public TextView partidaTaxa;
		public TextView partidaAcertou;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			holder.partidaData = (TextView) v
					.findViewById(R.id.tvDataPartida);
			holder.partidaTimes = (TextView) v
					.findViewById(R.id.tvPartida);
			holder.partidaTipoAposta = (TextView) v
					.findViewById(R.id.tvTipoAposta);
			holder.partidaTaxa = (TextView) v
					.findViewById(R.id.tvTaxa);
			holder.partidaAcertou = (TextView) v
					.findViewById(R.id.tvAcertou);

			v.setTag(holder);
		} else {

			holder = (ViewHolder) v.getTag();
		}

		String dataJogo = UtilImpressao.dataJogoFormatter(apostaPartidaList.get(position)
				.getDataJogo()
				+ " "
				+ apostaPartidaList.get(position).getHoraJogo());

		holder.partidaData.setText(dataJogo);
		String strPartida = "";
		// A null golCasa means there is no score yet, so only the team names are shown; otherwise
		// the score sits between them, e.g. golCasa 2 and golFora 1 give "A\n2 x 1\nB".
		if(apostaPartidaList.get(position).getGolCasa() != null)
		{		
		 strPartida = apostaPartidaList.get(position).getTimeCasa() + "\n"
				+ apostaPartidaList.get(position).getGolCasa() + " x " 
				+  apostaPartidaList.get(position).getGolFora() + "\n" 
				+ apostaPartidaList.get(position).getTimeFora();
		}
		else
		{
			strPartida = apostaPartidaList.get(position).getTimeCasa() + "\n x \n"
					+ apostaPartidaList.get(position).getTimeFora();
		}
		holder.partidaTimes.setText(strPartida);
		holder.partidaTipoAposta.setText(apostaPartidaList.get(position)
				.getTipoAposta());
		holder.partidaTaxa.setText(apostaPartidaList.get(position).getValorCotacao());
		String s = "N";
		if(apostaPartidaList.get(position).getAcertou() == 1){
			s = "S";
		}
		
		holder.partidaAcertou.setText(s);
				
		// The zebra color is set on every call so a recycled row loses a previous row's hit
		// highlight; e.g. with two colors, position 5 takes ZEBRADO[1].
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);
		
		if(apostaPartidaList.get(position).getAcertou() == 1){
			v.setBackgroundColor(0x30B5FFC8);
		}

		return v;

	}
}
