/*
 * Holds one match chosen in a bet, as Gson maps it from the reply, with chainable with* setters
 * and an ordering for sorting. compareTo sorts by league name and then by match day. It treats two
 * entries as equal when a league or a date is missing, or when a date will not parse.
 */
package br.org.landatix.jogadacertaonline.dominio.modelservidor.response.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Combinaco implements Comparable {

    @SerializedName("dataJogo")
    @Expose
    private String dataJogo;
    @SerializedName("timeCasa")
    @Expose
    private String timeCasa;
    @SerializedName("timeFora")
    @Expose
    private String timeFora;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives here, whether a number, a
     * string or null. Readers must check the type before using it as a score.
     */
    @SerializedName("golCasa")
    @Expose
    private Object golCasa;
    @SerializedName("golFora")
    @Expose
    private Object golFora;
    @SerializedName("tipoAposta")
    @Expose
    private String tipoAposta;
    @SerializedName("valor")
    @Expose
    private String valor;
    @SerializedName("acertou")
    @Expose
    private String acertou;
    @SerializedName("idLiga")
    @Expose
    private String idLiga;
    @SerializedName("liga")
    @Expose
    private String liga;

    public String getDataJogo() {
        return dataJogo;
    }

    public void setDataJogo(String dataJogo) {
        this.dataJogo = dataJogo;
    }

    /**
     * Sets the field and returns this same instance, so several with* calls chain on one object
     * and no copy is made.
     */
    public Combinaco withDataJogo(String dataJogo) {
        this.dataJogo = dataJogo;
        return this;
    }

    public String getTimeCasa() {
        return timeCasa;
    }

    public void setTimeCasa(String timeCasa) {
        this.timeCasa = timeCasa;
    }

    public Combinaco withTimeCasa(String timeCasa) {
        this.timeCasa = timeCasa;
        return this;
    }

    public String getTimeFora() {
        return timeFora;
    }

    public void setTimeFora(String timeFora) {
        this.timeFora = timeFora;
    }

    public Combinaco withTimeFora(String timeFora) {
        this.timeFora = timeFora;
        return this;
    }

    public Object getGolCasa() {
        return golCasa;
    }

    public void setGolCasa(Object golCasa) {
        this.golCasa = golCasa;
    }

    public Combinaco withGolCasa(Object golCasa) {
        this.golCasa = golCasa;
        return this;
    }

    public Object getGolFora() {
        return golFora;
    }

    public void setGolFora(Object golFora) {
        this.golFora = golFora;
    }

    public Combinaco withGolFora(Object golFora) {
        this.golFora = golFora;
        return this;
    }

    public String getTipoAposta() {
        return tipoAposta;
    }

    public void setTipoAposta(String tipoAposta) {
        this.tipoAposta = tipoAposta;
    }

    public Combinaco withTipoAposta(String tipoAposta) {
        this.tipoAposta = tipoAposta;
        return this;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public Combinaco withValor(String valor) {
        this.valor = valor;
        return this;
    }

    public String getAcertou() {
        return acertou;
    }

    public void setAcertou(String acertou) {
        this.acertou = acertou;
    }

    public Combinaco withAcertou(String acertou) {
        this.acertou = acertou;
        return this;
    }

    public String getIdLiga() {
        return idLiga;
    }

    public void setIdLiga(String idLiga) {
        this.idLiga = idLiga;
    }

    public Combinaco withIdLiga(String idLiga) {
        this.idLiga = idLiga;
        return this;
    }

    public String getLiga() {
        return liga;
    }

    public void setLiga(String liga) {
        this.liga = liga;
    }

    public Combinaco withLiga(String liga) {
        this.liga = liga;
        return this;
    }

    /**
     * This is a raw Comparable, so the argument is cast to Combinaco and any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {

        int ret = 0;

        // A new formatter is created on each call, and no instance is shared between calls.
        // parse(String) reads only the leading year-month-day part and ignores trailing text such
        // as a time.
        DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // If either league is null, ret stays 0, so an entry without a league compares equal
            // to any other.
            if (this.getLiga() != null && (((Combinaco) o).getLiga() != null)) {

                // String comparison is case-sensitive and goes by character code, so "Copa" sorts
                // before "Liga", and any uppercase initial sorts before a lowercase one.
                ret = this.getLiga().compareTo(((Combinaco) o).getLiga());

                if (ret == 0) {
                    // Dates break ties only within the same league. If either date is null, the
                    // result stays 0.
                    if (this.getDataJogo() != null && (((Combinaco) o).getDataJogo() != null)) {
                        Date primeira = dateFormatter.parse(this.getDataJogo());
                        Date segunda = dateFormatter.parse(((Combinaco) o).getDataJogo());

                        ret = primeira.compareTo(segunda);

                    }
                }
            }
        } catch (ParseException e) {
            // A date in another format ends up here. ret is still 0 from the equal leagues, so the
            // pair is treated as equal instead of failing the sort.
            e.printStackTrace();
        }
        return ret;
    }
}
