/*
 * Feeds a list view one row per PartidaDia, each row a checkbox that shows the item's label and
 * selected state. When the user ticks a box, the new state is written back onto the PartidaDia
 * that the box is tagged with. A row is inflated only when Android hands over no view to reuse.
 * The row's widgets are cached in a ViewHolder stored as the view's tag. getView reads
 * partidaDiaList, so replacing it through setPartidaDiaList changes what the rows show.
 */
package br.org.landatix.jogadacertaonline.dominio;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.R;

import java.util.ArrayList;

public class PartidaDiaAdapter extends ArrayAdapter<PartidaDia>   {

    ArrayList<PartidaDia> partidaDiaList;
    LayoutInflater vi;
    int Resource;
    /**
     * Shared across calls and overwritten on every getView, so it only describes the row currently
     * being bound.
     */
    ViewHolder holder;

    public ArrayList<PartidaDia> getPartidaDiaList() {
        return partidaDiaList;
    }

    public void setPartidaDiaList(ArrayList<PartidaDia> partidaDiaList) {
        this.partidaDiaList = partidaDiaList;
    }

    public PartidaDiaAdapter(Context context, int resource, ArrayList<PartidaDia> objects) {
        super(context, resource, objects);
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        this.partidaDiaList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("ConvertView", String.valueOf(position));
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();
            // Always inflates row_partida_dia; the resource id kept in Resource is not used here.
            v = vi.inflate(R.layout.row_partida_dia, null);
            holder.labelDia = (TextView) v.findViewById(R.id.labelDia);
            holder.checkBoxDia = (CheckBox) v.findViewById(R.id.checkBoxDia);
            v.setTag(holder);

            // Attached once per inflated row. It finds its item through the checkbox tag, so a
            // recycled row updates whichever PartidaDia it currently shows rather than the one it
            // was created for.
            holder.checkBoxDia.setOnClickListener( new View.OnClickListener() {
                public void onClick(View v ) {
                    CheckBox cb = (CheckBox) v ;
                    PartidaDia partidaDia = (PartidaDia) cb.getTag();
                    partidaDia.setSelected( cb.isChecked());
                }
            });
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        PartidaDia partidaDia = partidaDiaList.get(position);
        // The label stays empty; the item's text is shown on the checkbox itself.
        holder.labelDia.setText("");
        holder.checkBoxDia.setText( partidaDia.getLabel());
        // setChecked does not trigger the OnClickListener, so binding a row never writes a state
        // back to the item; only a user click does.
        holder.checkBoxDia.setChecked( partidaDia.isSelected());
        holder.checkBoxDia.setTag( partidaDia);

        return v;
    }

    static class ViewHolder {
        public TextView labelDia;
        public CheckBox checkBoxDia;
    }

}
