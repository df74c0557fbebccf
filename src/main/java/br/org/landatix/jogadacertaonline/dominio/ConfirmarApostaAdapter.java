/*
 * Renders each ApostaPartida of a list as one row with the match date and hour, the two teams
 * stacked as home, "X", away, the bet type and the odds text. getView inflates the row layout only
 * when no recycled view is passed in. It caches the four text views in a ViewHolder stored as the
 * view's tag, so reused rows skip the lookups and only get their texts and background reset.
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

public class ConfirmarApostaAdapter extends ArrayAdapter<ApostaPartida> {
	int Resource;
	LayoutInflater vi;
	ArrayList<ApostaPartida> apostaPartidaList;
	/**
	 * Reassigned on every getView call, so it only holds the holder of the row most recently
	 * bound.
	 */
	ViewHolder holder;
		
	public ConfirmarApostaAdapter(Context context, int resource, ArrayList<ApostaPartida> objects) {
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
            holder.partidaTaxa = (TextView)v.findViewById(R.id.tvTaxa);
            v.setTag(holder);
        } else {
            // A recycled view carries the holder set when it was first inflated, so its text views
            // are reused directly.
            holder = (ViewHolder)v.getTag();
        }
      
		// Date and hour are joined with a space and ":00" seconds appended before formatting, e.g.
		// hour "16:30" reaches the formatter as "16:30:00".
		String dataJogo = UtilImpressao.dataJogoFormatter(apostaPartidaList.get(position).getDataJogo() + " " +  apostaPartidaList.get(position).getHoraJogo() + ":00");
		holder.partidaData.setText(dataJogo);
		holder.partidaTimes.setText(apostaPartidaList.get(position).getTimeCasa() + "\n X \n" + apostaPartidaList.get(position).getTimeFora());
		holder.partidaTipoAposta.setText(apostaPartidaList.get(position).getTipoAposta());
		holder.partidaTaxa.setText(apostaPartidaList.get(position).getValorCotacao());
		// Cycles the palette by position: with a two-entry palette, positions 0, 1, 2, 3 get
		// colors 0, 1, 0, 1. It is set on every bind so a recycled row never keeps another
		// position's color.
		int colorPos = position % Constants.ZEBRADO.length;
		v.setBackgroundColor(Constants.ZEBRADO[colorPos]);
		
		return v;
  }
	

	static class ViewHolder {
	    public TextView partidaData;
	    public TextView partidaTimes;
	    public TextView partidaTipoAposta;
	    public TextView partidaTaxa;
	    public TextView partidaAcertou;
	}
}
