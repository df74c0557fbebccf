/*
 * Binds ApostaPartida items to rows showing the match date, the teams, the bet type and an S/N hit
 * mark, with no odds column. getView inflates the layout only when no recycled view comes in,
 * caches the four TextViews in a ViewHolder kept as the view's tag, and refills them for the given
 * position. The background follows Constants.ZEBRADO and is replaced by a fixed color for a hit.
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

public class BolaoPartidaAdapter extends ArrayAdapter<ApostaPartida> {

	int Resource;
	LayoutInflater vi;
	ViewHolder holder;
	ArrayList<ApostaPartida> apostaPartidaList;

	public BolaoPartidaAdapter(Context context, int resource,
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
		// Always shows the team names around an X, without any score.
		holder.partidaTimes.setText(apostaPartidaList.get(position).getTimeCasa() + "\n X \n"
				+ apostaPartidaList.get(position).getTimeFora());
		holder.partidaTipoAposta.setText(apostaPartidaList.get(position)
				.getTipoAposta());
		// Only acertou == 1 prints "S"; 0 or any other value prints "N".
		String s = "N";
		if(apostaPartidaList.get(position).getAcertou() == 1){
			s = "S";
		}
		
		holder.partidaAcertou.setText(s);
				
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);
		
		// Runs after the zebra color so a hit wins; a recycled row that was highlighted gets the
		// zebra color back when its new item is not a hit.
		if(apostaPartidaList.get(position).getAcertou() == 1){
			v.setBackgroundColor(0x30B5FFC8);
		}

		return v;

	}
}
