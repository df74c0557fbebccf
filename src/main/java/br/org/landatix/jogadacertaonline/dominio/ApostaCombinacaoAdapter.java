/*
 * Fills each list row with one Combinaco: the formatted match date, the teams with the score when
 * known, the bet type, the rate and an S/N hit marker. Rows reuse inflated views through a
 * ViewHolder stored as the view's tag, so findViewById runs only when a new row is inflated.
 * Backgrounds alternate through Constants.ZEBRADO, and hit rows get their own tint.
 */
package br.org.landatix.jogadacertaonline.dominio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.R;
import br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models.Combinaco;
import br.org.landatix.jogadacertaonline.impressao.UtilImpressao;
import br.org.landatix.jogadacertaonline.util.Constants;

import java.util.List;

public class ApostaCombinacaoAdapter extends ArrayAdapter<Combinaco> {
    LayoutInflater vi;
    int Resource;
    /**
     * Shared between calls and overwritten on each getView; it holds only the current row's views.
     */
    ViewHolder holder;
    List<Combinaco> apostaCombinacaoList;

    public ApostaCombinacaoAdapter(Context context, int resource, List<Combinaco> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        this.apostaCombinacaoList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            v = vi.inflate(Resource, null);
            holder.partidaData = (TextView) v.findViewById(R.id.tvDataPartida);
            holder.partidaTimes = (TextView) v.findViewById(R.id.tvPartida);
            holder.partidaTipoAposta = (TextView) v.findViewById(R.id.tvTipoAposta);
            holder.partidaTaxa = (TextView) v.findViewById(R.id.tvTaxa);
            holder.partidaAcertou = (TextView) v.findViewById(R.id.tvAcertou);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Combinaco combinacaoAposta = apostaCombinacaoList.get(position);

        String dataJogo = UtilImpressao.dataJogoFormatter(combinacaoAposta.getDataJogo());
        holder.partidaData.setText(dataJogo);

        String strPartida;

        // A non-null home score gives three lines: home team, then "2 x 1", then away team;
        // otherwise the middle line is just " x ".
        if(combinacaoAposta.getGolCasa() != null){
            strPartida = combinacaoAposta.getTimeCasa() + "\n" +
                        combinacaoAposta.getGolCasa()+ " x " + combinacaoAposta.getGolFora() + "\n" +
                        combinacaoAposta.getTimeFora();
        } else {
            strPartida = combinacaoAposta.getTimeCasa() + "\n x \n" + combinacaoAposta.getTimeFora();
        }

        holder.partidaTimes.setText(strPartida);
        holder.partidaTipoAposta.setText(combinacaoAposta.getTipoAposta());
        holder.partidaTaxa.setText(combinacaoAposta.getValor());

        // Only the exact string "1" counts as a hit; any other value shows N.
        String acertouLabel = combinacaoAposta.getAcertou().equals("1") ? "S" : "N";

        holder.partidaAcertou.setText(acertouLabel);

        //Zebrar
        int colorPos = position % Constants.ZEBRADO.length;
        // The background is set on every call, so a recycled view never keeps the previous row's
        // color; with n stripe colors, positions 0, n and 2n share the first.
        v.setBackgroundColor(Constants.ZEBRADO[colorPos]);

        if(combinacaoAposta.getAcertou().equals("1")){
            // Hit rows override the stripe with a partly transparent ARGB color (alpha 0x30).
            v.setBackgroundColor(0x30B5FFC8);
        }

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
