/*
 * Shows each Partida as a row with the date, "home X away" and eight odds cells read from the
 * match's option map. Rows are inflated only when no recycled view is given, and ten text views
 * are cached in a ViewHolder stored as the tag. The nested DownloadImageTask reads a URL on a
 * background thread, decodes it into a Bitmap and sets it on an ImageView on the UI thread.
 */
package br.org.landatix.jogadacertaonline.dominio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.org.landatix.jogadacertaonline.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class PartidaAdapter extends ArrayAdapter<Partida> {
	int Resource;
	LayoutInflater vi;
	ArrayList<Partida> partidaList;
	/**
	 * Overwritten by every getView call; it only ever refers to the row currently being bound.
	 */
	ViewHolder holder;

	public PartidaAdapter(Context context, int resource, ArrayList<Partida> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		partidaList = objects;		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			holder = new ViewHolder();

			v = vi.inflate(Resource, null);
			holder.tvHora = (TextView)v.findViewById(R.id.tvHora);
			holder.tvJogo = (TextView)v.findViewById(R.id.tvJogo);
			holder.tvCasa = (TextView)v.findViewById(R.id.tvCasa);
			holder.tvEmpate = (TextView)v.findViewById(R.id.tvEmpate);
			holder.tvFora = (TextView)v.findViewById(R.id.tvFora);
			holder.tvGolMeioCasa = (TextView)v.findViewById(R.id.tvGolMeioCasa);
			holder.tvGolMeioFora = (TextView)v.findViewById(R.id.tvGolMeioFora);
			holder.tvDupla = (TextView)v.findViewById(R.id.tvDupla);
			holder.tvAmbas = (TextView)v.findViewById(R.id.tvAmbas);
			holder.tvNaoFaz = (TextView)v.findViewById(R.id.tvNaoFaz);
			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}
		
		Partida itemPartida = partidaList.get(position);
		// Fills the tvHora cell with the date string, not the hour.
		holder.tvHora.setText(itemPartida.getDataJogo());
		holder.tvJogo.setText(itemPartida.getTimeCasa() + " X " + itemPartida.getTimeFora());
		// Keys 1 to 6, 9 and 10 map to the eight cells, in that order. A key absent from the map
		// gives null, which String.valueOf turns into the text "null". A present entry shows its
		// object's toString.
		String casa = String.valueOf(itemPartida.getListCotacaoPartida().get(1));
		String empate = String.valueOf(itemPartida.getListCotacaoPartida().get(2));
		String fora = String.valueOf(itemPartida.getListCotacaoPartida().get(3));
		String golMeioCasa = String.valueOf(itemPartida.getListCotacaoPartida().get(4));
		String golMeioFora = String.valueOf(itemPartida.getListCotacaoPartida().get(5));
		String dupla = String.valueOf(itemPartida.getListCotacaoPartida().get(6));
		String ambas = String.valueOf(itemPartida.getListCotacaoPartida().get(9));
		String naoFaz = String.valueOf(itemPartida.getListCotacaoPartida().get(10));

		holder.tvCasa.setText(casa);
		holder.tvEmpate.setText(empate);
		holder.tvFora.setText(fora);
		holder.tvGolMeioCasa.setText(golMeioCasa);
		holder.tvGolMeioFora.setText(golMeioFora);
		holder.tvDupla.setText(dupla);
		holder.tvAmbas.setText(ambas);
		holder.tvNaoFaz.setText(naoFaz);

		return v;
	}

	static class ViewHolder {
		public TextView tvHora;
		public TextView tvJogo;
		public TextView tvCasa;
		public TextView tvEmpate;
		public TextView tvFora;
		public TextView tvGolMeioCasa;
		public TextView tvGolMeioFora;
		public TextView tvDupla;
		public TextView tvAmbas;
		public TextView tvNaoFaz;
	}

	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		/**
		 * Only the first URL is read. Any failure while opening or decoding is logged and results
		 * in a null bitmap.
		 */
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon11 = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				mIcon11 = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return mIcon11;
		}

		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread after the download. A null result clears the image shown.
			bmImage.setImageBitmap(result);
		}
	}
}
