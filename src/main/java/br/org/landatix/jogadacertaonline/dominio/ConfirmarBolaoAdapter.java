/*
 * Renders each ApostaPartida of a list as a row with the match date and hour, the teams stacked as
 * home, "X", away, and the bet type, without an odds column. Rows are inflated only when no
 * recycled view is given, and three text views are cached in a ViewHolder kept as the view's tag.
 * Every bind rewrites all texts and the background.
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

public class ConfirmarBolaoAdapter extends ArrayAdapter<ApostaPartida> {
	int Resource;
	LayoutInflater vi;
	ArrayList<ApostaPartida> apostaPartidaList;
	/**
	 * Overwritten by each getView call; it refers only to the row being bound right now.
	 */
	ViewHolder holder;
		
	public ConfirmarBolaoAdapter(Context context, int resource, ArrayList<ApostaPartida> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		apostaPartidaList = objects;		
	}	

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

        if (v == null) {            
            holder = new ViewHolder();
            
            v = vi.inflate(Resource, null);
            holder.partidaData = (TextView)v.findViewById(R.id.tvDataPartida);
            holder.partidaTimes = (TextView)v.findViewById(R.id.tvPartida);
            holder.partidaTipoAposta = (TextView)v.findViewById(R.id.tvTipoAposta);
            v.setTag(holder);
        } else {
            holder = (ViewHolder)v.getTag();
        }
      
		// ":00" is appended so the formatter gets seconds too, e.g. hour "20:00" becomes
		// "20:00:00".
		String dataJogo = UtilImpressao.dataJogoFormatter(apostaPartidaList.get(position).getDataJogo() + " " +  apostaPartidaList.get(position).getHoraJogo() + ":00");
		holder.partidaData.setText(dataJogo);
		holder.partidaTimes.setText(apostaPartidaList.get(position).getTimeCasa() + "\n X \n" + apostaPartidaList.get(position).getTimeFora());
		holder.partidaTipoAposta.setText(apostaPartidaList.get(position).getTipoAposta());
		
		// Position modulo the palette length alternates row colors, and setting it each time
		// clears the color a recycled row had before.
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);
		
		return v;
  }
	
	static class ViewHolder {
	    public TextView partidaData;
	    public TextView partidaTimes;
	    public TextView partidaTipoAposta;
	}
}
