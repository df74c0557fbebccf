/*
 * Shows one row per Partida with home team, score and away team. Rows are inflated from the layout
 * id given to the constructor and reused through a ViewHolder kept in the view's tag. The score
 * reads "---" while home goals are null, otherwise "golCasa X golFora". Each row gets a stripe
 * colour from Constants.ZEBRADO by position. A cancelled match overrides that stripe with a fixed
 * colour.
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

public class ResultadoPartidaAdapter extends ArrayAdapter<Partida> {

    LayoutInflater vi;
    int Resource;
    ViewHolder holder;
    ArrayList<Partida> partidaList;

    public ResultadoPartidaAdapter(Context context, int resource,ArrayList<Partida> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        this.partidaList = objects;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            holder = new ViewHolder();
            v = vi.inflate(Resource, null);

            holder.partidaTimeCasa = (TextView) v.findViewById(R.id.tvTimeCasa);
            holder.partidaPlacar = (TextView) v.findViewById(R.id.tvPlacar);
            holder.partidaTimeFora = (TextView) v.findViewById(R.id.tvTimeFora);

            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();


        holder.partidaTimeCasa.setText(partidaList.get(position).getTimeCasa());
        // Only the home goal count decides whether the match has a score; the away count is
        // appended as it is.
        if(partidaList.get(position).getGolCasa() == null){
            holder.partidaPlacar.setText("---");
        }else{
            holder.partidaPlacar.setText(String.valueOf(partidaList.get(position).getGolCasa() + " X " +partidaList.get(position).getGolFora()));
        }
        holder.partidaTimeFora.setText(partidaList.get(position).getTimeFora());

        // Cycles through the stripe table, e.g. with a two-colour table position 5 gives 5 % 2 =
        // 1, the second colour.
        int colorPos = position % Constants.ZEBRADO.length;
        v.setBackgroundColor(Constants.ZEBRADO[colorPos]);
        // Applied after the stripe, so a cancellation (value 1) wins. Because every bind sets the
        // stripe first, a recycled row never keeps an earlier cancelled colour.
        if (partidaList.get(position).getCancelada() == 1){
            v.setBackgroundColor(0x30FF2626);
        }

        return v;

    }

    static class ViewHolder {
        public TextView partidaTimeCasa;
        public TextView partidaPlacar;
        public TextView partidaTimeFora;
    }
}
