/*
 * Binds ApostaPartida items to rows showing the date, the teams, the bet type and the odds, with
 * no score or hit column. getView reuses a recycled view when it gets one; otherwise it inflates
 * the layout and keeps the four TextViews in a ViewHolder set as the view's tag. The background
 * alternates through Constants.ZEBRADO and is replaced by a fixed color when acertou is 1.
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

public class ApostaTemporariaAdapter extends ArrayAdapter<ApostaPartida> {

	int Resource;
	LayoutInflater vi;
	ViewHolder holder;
	ArrayList<ApostaPartida> apostaPartidaList;

	public ApostaTemporariaAdapter(Context context, int resource,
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
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			// Inflated only when Android passes no recycled row; the holder built here is stored
			// as the tag and read back on reuse.
			v = vi.inflate(Resource, null);
			holder.partidaData = (TextView) v
					.findViewById(R.id.tvDataPartida);
			holder.partidaTimes = (TextView) v
					.findViewById(R.id.tvPartida);
			holder.partidaTipoAposta = (TextView) v
					.findViewById(R.id.tvTipoAposta);
			holder.partidaTaxa = (TextView) v
					.findViewById(R.id.tvTaxa);
			
			v.setTag(holder);
		} else {

			holder = (ViewHolder) v.getTag();
		}
		String dataJogo = UtilImpressao.dataJogoFormatter(apostaPartidaList.get(position)
				.getDataJogo()
				+ " "
				+ apostaPartidaList.get(position).getHoraJogo());

		holder.partidaData.setText(dataJogo);
		// Always uses the plain team layout, even when the match has a score.
		holder.partidaTimes.setText(apostaPartidaList.get(position).getTimeCasa() + "\n X \n"
				+ apostaPartidaList.get(position).getTimeFora());
		holder.partidaTipoAposta.setText(apostaPartidaList.get(position)
				.getTipoAposta());
		holder.partidaTaxa.setText(apostaPartidaList.get(position).getValorCotacao());
				
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);
		
		// Applied after the zebra color so it wins; rows without a hit keep the zebra color set
		// just above.
		if(apostaPartidaList.get(position).getAcertou() == 1){
			v.setBackgroundColor(0x30B5FFC8);
		}

		return v;

	}
}
