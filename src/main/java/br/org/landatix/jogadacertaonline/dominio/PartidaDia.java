/*
 * Describes one selectable day by a date string, a display label and a selected flag. Equality and
 * hashing use the day and label but ignore the flag, so toggling selection never changes an
 * entry's identity. Entries sort chronologically by parsing the day as year-month-day.
 */
package br.org.landatix.jogadacertaonline.dominio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PartidaDia implements Comparable{
	
	String dia;
	String label;
	boolean selected = false;

	public PartidaDia(String pDia, String pLabel, boolean pSelected) {
		this.dia = pDia;
		this.label = pLabel;
		this.selected = pSelected;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requires the exact same class, so a subclass instance never equals a PartidaDia.
		if (o == null || getClass() != o.getClass()) return false;

		PartidaDia that = (PartidaDia) o;

		if (dia != null ? !dia.equals(that.dia) : that.dia != null) return false;
		// Labels match when both are null or both are equal strings; the double negation returns
		// true only then.
		return !(label != null ? !label.equals(that.label) : that.label != null);

	}
	
    @Override
    public int hashCode() {
        int result = dia != null ? dia.hashCode() : 0;
        // Combines the two hashes the usual way, treating a null field as 0, in step with equals.
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
    
    @Override
    public int compareTo(Object another) {  
    	int compare = 0;
    	DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    	Date dtPrimeira = null;
    	Date dtSegunda = null;
    	
     	try {
    		// A null day on either side, or a day that fails to parse, leaves the result at 0, so
    		// such entries tie with everything.
    		if(this.getDia() != null && ((PartidaDia)another).getDia() != null) {
    			dtPrimeira = dateFormatter.parse(this.getDia());
				dtSegunda = dateFormatter.parse(((PartidaDia)another).getDia());
				compare = dtPrimeira.compareTo(dtSegunda);		
    		}
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	return compare;    	
    }
}
